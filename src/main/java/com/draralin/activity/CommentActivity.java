/*
 * Shows the comments returned by CommentViewModel, split into stop comments and load comments.
 * They are fetched once in onCreate, and the results arrive through the CommentDelgate callbacks.
 * The API base is chosen from the saved country. Location is checked at start and then every six
 * minutes via mHandler, and that task is removed in onDestroy. A static reference to the live
 * instance is kept in activityCommentActivity while it exists.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralin.Delegates.CommentDelgate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.CommentModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;
import com.draralin.viewmodel.CommentViewModel;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity implements CommentDelgate {
    /**
     * Set in onCreate to the newest instance. onDestroy clears it only if it still points at the
     * instance being destroyed, so an older screen finishing late does not erase a newer one's
     * reference.
     */
    public static Activity activityCommentActivity;
    private TextView label_load_comment;
    private TextView label_stop_comment;
    String TAG = "CommentActivity";
    private CommentViewModel viewModel;
    WebRequest webRequest;
    String API;

    /**
     * Six minutes in milliseconds (360000), the spacing between repeated checkGPS calls.
     */
    private static final int INTERVAL = 1000 * 60 * 6;
    /**
     * Rebuilt on each onCommentLoad, so a second load replaces the earlier text instead of adding
     * to it.
     */
    StringBuilder stopComment;

    StringBuilder loadComment;
    Handler mHandler = new Handler();

    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            checkGPS();

            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        setContentView(R.layout.activity_comment);

        // With a country other than USA or Canada, API stays null when passed to the view model.
        if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "https://api.driverapp.example/";
        } else if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "https://api.driverapp.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(this);
        activityCommentActivity = this;
        viewModel = new CommentViewModel(this, this, webRequest, API);
        label_load_comment = findViewById(R.id.label_load_comment);
        label_stop_comment = findViewById(R.id.label_stop_comment);
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        img_back_icon.setOnClickListener(backButtonListener);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        setpageTitle(toolbar_heading, "Comments Detail");
        hideLogoutButton(img_logout);
        // Comments are requested only when online; offline, no request is made and only the error
        // dialog appears.
        if (Util.checkInternetConnection(this)) {

            viewModel.loadComments();
        } else {
            throwError("You have no internet connection!", false);
        }


    }

    @Override
    public void onNetworkError() {
        throwError("Network Connection Error!", false);
    }

    @Override
    public void onConnectionTimeOut() {
        // The listener does nothing, so dismissing the dialog leaves the screen as it is, with no
        // retry.
        throwError("Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(String val) {

            }
        });
    }

    /**
     * With GPS on, each fix is written to DraraLinApp and Prefs; with it off, the settings dialog
     * appears on every check.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            LocationUtil locationUtil = new LocationUtil(CommentActivity.this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                    Log.e(TAG, "onLocation1333333333333");

                }
            });
            locationUtil.start();
        } else {
            Log.e(TAG, "getGeoLocation22222");
            showGpsDialog();
        }
    }
    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
                finishAffinity();

                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mHandlerTask);
        if (activityCommentActivity == this) {
            activityCommentActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each comment goes to the stop text or the load text according to isStop, and ends with a
     * newline. Example: [stop "A", load "B", stop "C"] gives stop text "A\nC\n" and load text
     * "B\n". The labels are set inside the loop, so an empty list leaves them unchanged.
     */
    @Override
    public void onCommentLoad(ArrayList<CommentModal> commentModals) {

        stopComment = new StringBuilder();
        loadComment = new StringBuilder();
        for (CommentModal obj : commentModals) {
            if (obj.isStop()) {
                stopComment.append(obj.getComments() + "\n");
            } else {
                loadComment.append(obj.getComments() + "\n");
            }
            label_stop_comment.setText(stopComment);
            label_load_comment.setText(loadComment);
        }
    }

    @Override
    public void onError(String message) {
        // The message is shown as given, with no fallback for null, and the dialog's click does
        // nothing further.
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String val) {
            }
        });
    }

    @Override
    public void updateToolBar() {

    }
}
