/*
 * Shows pickup item details loaded from a backend while keeping the device location stored.
 * onCreate checks GPS right away, then repeats the check every six minutes through mHandler until
 * onDestroy. It picks the backend base URL from the saved country and builds ViewItemViewModal
 * with the shared WebRequest. It asks for items only when online. The view model reports back
 * through onItemsLoaded, onNetworkError and onConnectionTimeOut. onResume creates the
 * ItemDetailAdapter that onItemsLoaded fills.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.ViewItemDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.adapter.ItemDetailAdapter;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.PickUpItemDetailModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ViewItemViewModal;

import java.util.ArrayList;

public class ViewItemActivity extends BaseActivity implements ViewItemDelgate {


    private ListView list_itemdetail;
    private ItemDetailAdapter adapter;
    public static Activity activityViewItemActivity;
    private ViewItemViewModal viewModal;
    String TAG = "ViewItemActivtiy";

    WebRequest webRequest;
    String API;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_item);
        checkGPS();
        // The first repeat runs after INTERVAL, in addition to the immediate check above.
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        // Holds the most recently created instance until it is destroyed.
        activityViewItemActivity = this;

        // The country is compared ignoring case. Any value other than "USA" or "Canada", including
        // an empty one, leaves API null when it is passed to the view model.
        if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "https://prod.backend.example/";
        } else {
            if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                API = "https://prod.backend.example/Canada/";

            }
        }
        // One shared WebRequest instance, passed to the view model with the chosen base URL.
        webRequest = WebRequest.getSingleton(this);
        viewModal = new ViewItemViewModal(this, this, webRequest,API);

        list_itemdetail = (ListView) findViewById(R.id.list_itemdetail);
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        toolbar_heading = (TextView) findViewById(R.id.toolbar_heading);
        setpageTitle(toolbar_heading, "Items Detail");
        img_logout = (ImageView) findViewById(R.id.img_logout);
        hideLogoutButton(img_logout);

        img_back_icon.setOnClickListener(backButtonListener);

        // Offline, only an error is shown, loadItems is never called and the list stays empty.
        if (Util.checkInternetConnection(ViewItemActivity.this)) {

            viewModal.loadItems();

        } else {
            throwError("You have no internet connection!", false);
        }

    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onNetworkError() {
        throwError("Network Connection Error!", false);
    }

    @Override
    public void onConnectionTimeOut() {
        // This overload's dialog click does nothing, so the user stays on the screen.
        throwError("Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(String successMessage) {

            }
        });

    }

    private void checkGPS() {

        // With GPS on, each fix is stored both in the DraraLinApp fields and as strings under LAT
        // and LNG. With GPS off, the user is prompted instead.
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double latitude, double longitude) {
                    Log.e(TAG, latitude + " LATT " + longitude + " LONGG ");
                    DraraLinApp.lat = latitude;
                    DraraLinApp.lng = longitude;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(latitude));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(longitude));
                    Log.e(TAG, "onLocation1333333333333");

                }
            }).start();

        } else {

            Log.e(TAG, "getGeoLocation22222");


            // The dialog's buttons lead to location settings or close the app's activities.
            showGpsDialog();
        }
    }

    /**
     * 1000 * 60 * 6 = 360000 ms, that is six minutes between GPS checks.
     */
    private static final int INTERVAL = 1000 * 60 * 6;


    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // After the settings screen, location starts only when the next check finds GPS
                // on.
                startActivityForResult(intent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {

                // Declining to enable GPS closes this activity and those under it in the task that
                // share its affinity.
                finishAffinity();
                finish();
            }
        });

    }

    /**
     * Created during construction on the main thread, so it posts to the main looper and checkGPS
     * runs on the UI thread.
     */
    Handler mHandler = new Handler();
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            // The task reposts itself, so checks repeat until onDestroy removes it.
            mHandler.postDelayed(this, INTERVAL);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the repeating task from running checkGPS and showing
        // dialogs after the activity is gone.
        mHandler.removeCallbacks(mHandlerTask);
        // Cleared only when it still points here, so a newer instance's reference is kept.
        if (activityViewItemActivity == this) activityViewItemActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created on the first resume and kept, and onItemsLoaded fills it.
        // Item clicks are disabled.
        if (adapter == null) {
            adapter = new ItemDetailAdapter(this, this);
            list_itemdetail.setAdapter(adapter);
        }
        list_itemdetail.setOnItemClickListener(null);
    }

    @Override
    public void onItemsLoaded(ArrayList<PickUpItemDetailModal> pickUpItemDetailModals) {
        // Fills the adapter created in onResume and redraws the whole list.
        adapter.setData(pickUpItemDetailModals);
        adapter.notifyDataSetChanged();
    }
}
