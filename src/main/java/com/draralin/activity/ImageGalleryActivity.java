/*
 * Shows uploaded images in a two-column grid and opens a swipeable slideshow at the tapped image.
 * ImageGalleryViewModal loads the images, chosen by the showPickUpImages extra, and hands them
 * back through onImagesLoad, which fills the adapter and attaches the tap handler. Meanwhile a
 * Handler runs a GPS check at once and then every six minutes, from onCreate until onDestroy
 * removes it. A GPS fix is written to DraraLinApp's static fields and to Prefs. With GPS off, a
 * dialog offers the location settings or closes the task. A static field holds the running
 * instance and is cleared when that instance is destroyed.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.ImageGalleryDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.adapter.GalleryAdapter;
import com.draralin.fragment.SlideshowDialogFragment;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.ImageModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ImageGalleryViewModal;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity implements ImageGalleryDelegate {
    String  TAG = "ImageGalleryActivity";
    String API = "";
    private RecyclerView recyclerView;
    private GalleryAdapter mAdapter;
    private ImageGalleryViewModal viewModal;
    private ArrayList<ImageModal> data;
    TextView toolbar_heading;
    private LinearLayout layout_back_icon;
    private ImageView img_logout;
    WebRequest webRequest;
    /**
     * 360000 ms = 6 minutes × 60 s × 1000 ms.
     */
    private static final int INTERVAL = 360000; // 6 minutes in ms
    Handler mHandler = new Handler();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that same instance.
     */
    public static Activity activityImageGalleryActivity;
    /**
     * Each run reposts itself, so the check repeats every INTERVAL until onDestroy removes the
     * callbacks.
     */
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
        // The first check runs right away; the first repeat comes one INTERVAL later.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        activityImageGalleryActivity = this;
        // Same case-insensitive country test as the other screens; API stays empty for any other
        // value.
        if (Prefs.with(ImageGalleryActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("USA")){
            API = "http://api.fleet.example/";
        }
        else if (Prefs.with(ImageGalleryActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("Canada")){
            API = "http://api.fleet.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(ImageGalleryActivity.this);
        setContentView(R.layout.activity_image_gallery);
        viewModal = new ImageGalleryViewModal(ImageGalleryActivity.this, ImageGalleryActivity.this, webRequest,API);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        layout_back_icon = findViewById(R.id.layout_back_icon);
        img_logout = findViewById(R.id.img_logout);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // data is still null here; the real list arrives through setData in onImagesLoad.
        mAdapter = new GalleryAdapter(this, data);
        recyclerView.setAdapter(mAdapter);
        toolbar_heading.setText("Uploaded Images");
        hideLogoutButton(img_logout);
        layout_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String showPickUpImages;
        // Passed to the view model as-is, which may be null when the extra is absent.
        showPickUpImages = getIntent().getStringExtra("showPickUpImages");
        if (Util.checkInternetConnection(ImageGalleryActivity.this)) {
            viewModal.loadLiOfImages(showPickUpImages);
        }
        else {
            throwError("You have no internet connection!", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks ends the repeat loop, so the handler no longer runs checks
        // for a destroyed activity.
        mHandler.removeCallbacks(mHandlerTask);
        // Compares against this so a newer instance that already replaced the reference keeps it.
        if (activityImageGalleryActivity == this) {
            activityImageGalleryActivity = null;
        }
    }
    private void checkGPS() {
        // When GPS is on, each check starts a new LocationUtil; the fix goes into the app-wide
        // static fields and into Prefs as strings.
        if (Util.CheckGpsStatu2(ImageGalleryActivity.this)) {
            Log.e(TAG, "getGeoLocation11111");
            LocationUtil locationUtil = new LocationUtil(ImageGalleryActivity.this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(ImageGalleryActivity.this.getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(ImageGalleryActivity.this.getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                    Log.e(TAG, "onLocation1333333333333");
                }
            });
            locationUtil.start();

        } else {
            Log.e(TAG, "getGeoLocation22222");
            // With GPS off, the user is asked to open settings on every periodic check until it is
            // enabled.
            showGpsDialog();
        }
    }

    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title),
                getResources().getString(R.string.gps_dialog),
                "SETTING",
                "CANCEL", new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings using request code 400.
                        startActivityForResult(intent, 400);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        // Declining closes this activity and those below it in the task, leaving
                        // the app.
                        finishAffinity();
                        finish();
                    }
                });
    }

    @Override
    public void onImagesLoad(final ArrayList<ImageModal> data) {
        // The adapter gets the list first; the field keeps it for later use.
        mAdapter.setData(data);
        this.data = data;
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                // The whole list goes in as a Serializable with the tapped position, so the
                // slideshow opens on that image.
                bundle.putSerializable("images", data);
                bundle.putInt("position", position);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError(String msg) {
        // Errors only show a message; the screen stays open with whatever images it already has.
        throwError(msg, false);
    }

    @Override
    public void updateToolBar() {

    }
}
