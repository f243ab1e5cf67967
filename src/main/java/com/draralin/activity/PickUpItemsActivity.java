/*
 * Shows the items for a stop and lets the user mark each one found: by scanning a VIN, by typing a
 * VIN and photographing it, or by ticking a row. onCreate wires the views and asks the view model
 * to load items, and the view model reports back through the delegate callbacks (onItemsLoaded,
 * onError, onImageLoad and the rest). The item list in modal is shared by the adapter, the VIN
 * matching and the exception-reason result. onActivityResult handles request code 200 (scanner),
 * CameraUtil.CAMERA_REQUEST (photo) and 300 (exception reason). A handler task repeats the GPS
 * check until onDestroy.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.PickupItemsDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.adapter.ItemDetailAdapter;
import com.draralin.enums.StopList;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.PickUpItemDetailModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.Util;
import com.draralin.viewmodel.PickUpItemViewModel;

import java.util.ArrayList;

public class PickUpItemsActivity extends BaseActivity implements PickupItemsDelegate {

    private static final String TAG = "PickUpItemsActivity";

    private ListView list_itemdetail;
    private CheckBox cbk_item;
    private SearchView searchView;

    /**
     * Built with this activity as its delegate; its filter narrows the visible rows, so an adapter
     * position can differ from the item's index in modal.
     */
    private ItemDetailAdapter adapter;
    private StopList stopList;
    /**
     * Set by the camera helper when a photo is started, and read back in the CAMERA_REQUEST result
     * to build the image to upload.
     */
    private String imagePath;
    /**
     * Compared with "yes" to label uploads as pickup or delivery, so checkStatus must have run
     * before any photo result arrives.
     */
    private String isPickUp;
    private boolean isRotate;
    /**
     * Holds the list from the last onItemsLoaded call; it stays null until loading succeeds, which
     * the confirm button and checkForScannedVin both test for.
     */
    ArrayList<PickUpItemDetailModal> modal;

    private ImageView img_cam;
    private ImageView img_back_scanner;
    private PickUpItemViewModel viewModel;
    /**
     * Kept so that onImageLoad can mark the typed VIN's item as found once its photo has uploaded.
     */
    private String manuallyEnteredVin;
    WebRequest webRequest;
    Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between GPS checks: 360000 ms is six minutes.
     */
    private static final int INTERVAL = 360000;
    public static Activity activityPickUpItemsActivity;
    /**
     * Base address chosen from the saved country; for any country value other than the two tested
     * it keeps its default null and is passed on as it is.
     */
    String API;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickupitems);

        // The first GPS check runs at once, and the posted task then repeats it every INTERVAL.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
            if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                API = "http://prod.api.example/";
            } else if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                API = "http://prod.api.example/Canada/";
            }
        webRequest = WebRequest.getSingleton(this);
        activityPickUpItemsActivity = this;
        checkStatus();
        // The extra may be absent, leaving stopList null; onResume then shows the pickup heading,
        // while onItemClick treats anything other than PICKUP as a delivery.
        stopList = (StopList) getIntent().getSerializableExtra("stoplist");
        viewModel=new PickUpItemViewModel(this,this, webRequest, API);
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        img_logout = (ImageView) findViewById(R.id.img_logout);
        page_button = (TextView) findViewById(R.id.page_button);
        toolbar_heading = (TextView) findViewById(R.id.toolbar_heading);
        list_itemdetail = (ListView) findViewById(R.id.list_itemdetail);
        img_back_scanner = (ImageView) findViewById(R.id.img_back_scanner);
        cbk_item = (CheckBox) findViewById(R.id.cbk_item);
        searchView = (SearchView) findViewById(R.id.searchView);

        hideLogoutButton(img_logout);
        setpageButtonText(page_button, "CONFIRM");
        toolbar_heading.setText("Pickup Items");
        img_logout.setOnClickListener(logoutButtonListener);
        page_button.setOnClickListener(pageButtonListener);
        img_back_icon.setOnClickListener(backButtonListener);
        img_back_scanner.setOnClickListener(scannerListener);

        adapter = new ItemDetailAdapter(this, this, true);
        list_itemdetail.setAdapter(adapter);
        list_itemdetail.setOnItemClickListener(listeItemListener);
        searchView.setOnQueryTextListener(searchListener);

        // Items are requested only when a connection is present; the outcome comes back through
        // onItemsLoaded or one of the error callbacks.
        if (Util.checkInternetConnection(this)) {
            viewModel.loadItems();
        }
        else{
            throwError("You have no internet connection!", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task ends the GPS loop; otherwise the handler would keep posting it and
        // keep holding this activity.
        mHandler.removeCallbacks(mHandlerTask);
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that has already replaced it is not wiped.
        if (activityPickUpItemsActivity == this) {
            activityPickUpItemsActivity = null;
        }
    }

    /**
     * Re-posts itself after every run, so the check repeats until onDestroy removes it.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    private void checkGPS() {
        // With GPS on, the location reported is stored both in the static app fields and in
        // preferences as strings; with it off, the user is asked to open the location settings.
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));

                    Log.e(TAG, "onLocation1333333333333");
                }
            }).start();
        } else {
            Log.e(TAG, "getGeoLocation22222");
            showGpsDialog();
        }
    }


    /**
     * SETTING opens the system location settings with request code 400; CANCEL closes this
     * activity and every activity below it in the task through finishAffinity.
     */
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

    private void checkStatus() {
        isPickUp = Util.isPickup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only PICKUP gives the pickup heading; any other stop type gives the delivery heading,
        // and a null stop type falls back to pickup.
        if (stopList != null) {
            if (stopList==StopList.PICKUP) {
                toolbar_heading.setText("Pickup Items");
            } else {
                toolbar_heading.setText("Delivery Items");
            }
        } else {
            toolbar_heading.setText("Pickup Items");
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isRotate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The scanner returns the decoded text as "vin" with RESULT_OK; with RESULT_CANCELED
            // it sends a flag that is true after a timeout and false after the back button.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    String vin = data.getStringExtra("vin");
                    Log.e(TAG,"vinAAAA " +vin);
                    verifyScannedVin(vin);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e(TAG,"vinBBBBB ");
                    // A missing flag counts as true, so the manual VIN dialog is shown.
                    boolean isCameraNotScaned=data.getBooleanExtra(Util.showVinInputDialog,true);
                    if(isCameraNotScaned) {
                        this.showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
                            @Override
                            public void onDialogClick(String inputText) {
                                // A typed VIN the view model finds in the list marks its item
                                // found at once and then starts a photo, which comes back in the
                                // CAMERA_REQUEST case.
                                if (viewModel.checkIfVinPresent(modal, inputText)) {
                                    manuallyEnteredVin = inputText;
                                    checkForScannedVin(inputText);
                                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                                        CameraUtil cameraUtil = new CameraUtil(PickUpItemsActivity.this);
                                        cameraUtil.startCamera2(new CameraHandler2() {
                                            @Override
                                            public void onCameraStart2(String imgPath) {
                                                imagePath = imgPath;

                                            }
                                        });
                                    } else {
                                        throwError(getResources().getString(R.string.camera_error), false);
                                    }

                                } else {
                                    Toast.makeText(PickUpItemsActivity.this, "Vin is not present in the list.Please check it again", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }


                }
                break;
            // The photo at imagePath is decoded, resized to the screen and Base64-encoded, and
            // then the user types a message before the upload.
            case CameraUtil.CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Log.e(TAG,"AAAAAAA");
                    try {
                        Log.e(TAG,"CCCCCCCCCCC");
                        // A failure anywhere while loading, resizing or encoding the image ends up
                        // in the catch below, which asks the user to try again.
                        Bitmap b=getBitmapCo(imagePath);
                        final String encImage= Util.bitMapToBase64(b);
                        this.showAlertWithEditText(getResources().getString(R.string.enter_image_message), new DialogListener() {
                            @Override
                            public void onDialogClick(String inputText) {
                                if (Util.checkInternetConnection(PickUpItemsActivity.this)) {
                                    // The same upload call is used for both stop types; only the
                                    // label changes with isPickUp.
                                    if (isPickUp.equalsIgnoreCase("yes")) {
                                        viewModel.uploadScannerImage(inputText, encImage,"Pickup-VinScanner");
                                    } else {
                                        viewModel.uploadScannerImage(inputText,encImage, "Delivery-VinScanner");
                                    }
                                }
                                else{
                                    throwError("You have no internet connection!", false);
                                }

                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG,"DDDDDDDD");
                        e.printStackTrace();
                        throwError("Image could not be processed, please try again.", false);
                    }

                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e(TAG,"BBBBBBBBB");
                }
                break;
            case 300:
                // The exception screen's result goes to the item whose index listeItemListener
                // saved in the shared PickUpItemViewModel.getRes() state.
                if(resultCode == Activity.RESULT_OK){
                    int cnt = PickUpItemViewModel.getRes().getCurrentItem();
                    String cause = data.getStringExtra("exception");
                    modal.get(cnt).setExceptionReason(cause);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void verifyScannedVin(String vin) {
        switch (vin.length()){
            case 17:
                checkForScannedVin(vin);
                // Setting the query also fires onQueryTextChange, which filters the list down to
                // the rows that match the scanned VIN.
                searchView.setQuery(vin, true);
                Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
                break;
            case 18:
                // An 18-character code is accepted when it is a VIN prefixed with 'I'
                char firstChr = vin.charAt(0);
                if(firstChr=='i' || firstChr=='I'){
                    String vinNew = vin.substring(1);
                    checkForScannedVin(vinNew);
                    searchView.setQuery(vinNew, true);
                    Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
                }
                else{
                    Log.e(TAG,"vinBBBBB " +vin);
                    allowUserToCaptureVinMannually();
                    // An empty query clears any filter left over from an earlier scan.
                    searchView.setQuery("", false);
                }
                break;
            default:
                Log.e(TAG,"vinCCCCC " +vin);
                allowUserToCaptureVinMannually();
                break;
        }
    }

    /**
     * Runs a case-insensitive linear search, where cnt ends as the index of the first match or as
     * the list size when nothing matches. For example, with 3 items and no match cnt is 3 and
     * nothing changes; with duplicate VINs only the first is marked, and a null list is ignored.
     */
    private void checkForScannedVin(String vin) {
        if (modal != null) {
            int cnt = 0;
            for (PickUpItemDetailModal model : modal) {
                Log.e(TAG,model.getItemVinNumber() +":::cntAAA:::"+vin);
                if (model.getItemVinNumber().equalsIgnoreCase(vin)) {
                    break;
                } else {
                    cnt++;
                }
            }
            Log.e(TAG,modal.size() +" :cntBBB: "+ cnt);
            if (cnt != modal.size()) {
                modal.get(cnt).setFound(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<PickUpItemDetailModal> modal) {
        // Keeps the same list instance that the adapter shows, so changes to the found flags
        // through modal show up after notifyDataSetChanged.
        this.modal = modal;
        adapter.setData(modal);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateToolBar() {

    }


    @Override
    public void onItemClick() {
        // Opens the exception-reason screen with request code 300; any stop type other than
        // PICKUP, including null, is sent as a delivery.
        if(stopList == StopList.PICKUP) {
            Util.moveToNextWithOutFinishWithRequest(this, PickUpItemException.class, StopList.PICKUP,300);
        }
        else{
            Util.moveToNextWithOutFinishWithRequest(this, PickUpItemException.class, StopList.DELEIVER,300);
        }
    }

    /**
     * The position is an adapter position, so the flag is set through adapter.getItem, and the
     * header checkbox then follows the all-picked state of the full list.
     */
    @Override
    public void onChecked(int position, boolean value) {
        ((PickUpItemDetailModal) adapter.getItem(position)).setFound(value);
        if(viewModel.isAllPicked(modal)){
            cbk_item.setChecked(true);
        }
        else {
            cbk_item.setChecked(false);
        }
    }

    @Override
    public void onError(String message) {
        throwError(message,false);
    }

    @Override
    public void onNetworkError() {
        throwError("Network Connection Error!",false);
    }

    @Override
    public void onSomethingWentWrong() {
        // After this error, confirming the dialog leaves for the dashboard and finishes this
        // screen.
        throwError("Something went wrong, please try again later.", new DialogListener() {
            @Override
            public void onDialogClick(final String str) {
                Util.moveToDashboardWithFinish(PickUpItemsActivity.this,DashBoardActivity.class,"");
            }
        });
    }

    @Override
    public void onConnectionTimeOut(){
        // The timeout dialog's button does nothing further, so the user stays on this screen.
        throwError("Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(final String str) {
            }
        });    }

    /**
     * The flow started from the manual VIN dialog ends here: confirming the message marks that
     * VIN's item as found.
     */
    @Override
    public void onImageLoad() {
        throwError("Image has uploaded to server", new DialogListener() {
            @Override
            public void onDialogClick(String str) {
                checkForScannedVin(manuallyEnteredVin);
            }
        });
    }

    /**
     * The filter runs on every change to the text; returning false leaves the SearchView's default
     * handling in place.
     */
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            Log.e("Text", "--Submitted--");
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            adapter.getFilter().filter(s);
            return false;
        }
    };

    View.OnClickListener scannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scanner opens with request code 200 only while the "is_camera_enable" preference
            // is true, and that preference defaults to true when unset.
            if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                Util.moveToNextWithRequestCode(PickUpItemsActivity.this, ScannerActivity.class, 200);
            }  else {
                throwError(getResources().getString(R.string.camera_error), false);
            }
        }
    };

    AdapterView.OnItemClickListener listeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Turns the filtered row position into an index in the full list, so the result on
            // request code 300 updates the right item.
            PickUpItemViewModel.getRes().setCurrentItem(modal.indexOf(adapter.getItem(i)));
        }
    };

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(modal != null) {
                // Moves on to the vehicle screen without finishing this one, and only when the
                // view model reports every item picked.
                if (viewModel.isAllPicked(modal)) {
                    Util.moveToNextWithOutFinish(PickUpItemsActivity.this, VehicleActivity.class,stopList, "");
                }
                else{
                    throwError("Please select all items",false);
                }
            }
            else{
                throwError("There is no item in the list to confirm",false);
            }
        }
    };

    /**
     * Works like the timeout dialog in the 200 case, except that the item is not marked found
     * here; onImageLoad marks it after the photo uploads.
     */
    private void allowUserToCaptureVinMannually(){
        this.showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
            @Override
            public void onDialogClick(String inputText) {
                if (viewModel.checkIfVinPresent(modal, inputText)) {
                    manuallyEnteredVin = inputText;
                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil cameraUtil = new CameraUtil(PickUpItemsActivity.this);
                        cameraUtil.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String imgPath) {
                                imagePath = imgPath;

                            }
                        });
                    } else {
                        throwError(getResources().getString(R.string.camera_error), false);
                    }

                } else {
                    Toast.makeText(PickUpItemsActivity.this, "Vin is not present in the list.Please check it again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * After decoding and compressing, the screen's width and height are passed in that order for a
     * portrait image and swapped for a landscape one. For example, on a 1080x1920 screen a
     * 3000x4000 image gets (1080, 1920), while a 4000x3000 image gets (1920, 1080).
     */
    private Bitmap getBitmapCo(String filePath) {
        Bitmap bitmapq = Util.decodeFile(filePath);
        Bitmap bitmap = Util.compressBitmapToBitmp(bitmapq);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int hr = metrics.heightPixels;
        int wr = metrics.widthPixels;
        if (h > w) {
            bitmap = Util.BITMAP_RESIZER(bitmap, wr, hr);
        } else {
            bitmap = Util.BITMAP_RESIZER(bitmap, hr, wr);
        }
        return bitmap;
    }

}
