/*
 * Runs a form where the user answers two yes/no questions (is a bill of sale present, is a title
 * present), photographs the documents each "yes" requires, and submits the record. Each answer and
 * each confirmed image is written to Prefs under SharedPreferencesName keys as soon as it changes.
 * updateUIFromPref reads those keys back in onCreate, so a reopened screen shows the earlier
 * state. A photo goes from the camera to PhotoEditorActivity, is Base64-encoded and sent to
 * VehicleViewModel.uploadImage; the preview appears only when the view model calls
 * onImageUploaded, and currentClickedCamera says which slot it fills. Submitting runs saveRecord,
 * which validates and uploads temp through uploadVehicleDetailForSale; onRecordUploaded then
 * clears the stored answers and images and opens SignatureActivity.
 */
package com.draralin.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.VehicleDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.InsertVehicleModal;
import com.draralin.model.VehicleModal;
import com.draralin.model.getdocument.Data;
import com.draralin.photoeditor.PhotoEditorActivity;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.RadioButtonStatus;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ExpenceViewModal;
import com.draralin.viewmodel.VehicleViewModel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Implements VehicleDelegate so the view model can report upload, delete and error results back
 * here, and View.OnClickListener to handle taps on the three preview images.
 */
public class SalesActivity extends BaseActivity implements VehicleDelegate, View.OnClickListener {
    /**
     * Request code passed to requestPermissions when getLocation finds that neither location
     * permission is granted.
     */
    private static final int REQUEST_LOCATION = 1;
    private LinearLayout bill_info;
    RadioButton no_bill_of_sale;
    RadioButton no_title_of_sale;
    RadioButton yes_title_of_sale;
    private LinearLayout front_title_info;
    private LinearLayout back_title_info;
    private LinearLayout capture_bill_info_image;
    ImageView ds_back_title_camera;
    ImageView ds_front_title_camera;
    ImageView ds_bill_sale_camera;
    ImageView front_title_zoom_image;
    ImageView back_title_zoon_image;
    ImageView bill_of_sale_zoom_image;
    ImageView bill_of_sale_delete;
    ImageView front_title_delete;
    ImageView back_title_delete;
    LinearLayout front_title_image_preview;
    LinearLayout back_title_image_preview;
    LinearLayout bill_sale_image_preview;
    private RelativeLayout rl_bill_of_sale_question;
    private LinearLayout li_title_question;
    RadioButton yes_bill_of_sale;
    RadioGroup rg_bill_of_sale;
    RadioGroup rg_title_of_sale;
    /**
     * Index 0 tracks the bill-of-sale question and index 1 the title question. In the yes and no
     * listeners, the second argument of updateRadioButtonStatus is true for yes and false for no.
     * The list is saved as JSON by saveRecord and read back by getRadioList.
     */
    private ArrayList<RadioButtonStatus> radioButtonStatuses;
    private VehicleModal vehicleModal;
    /**
     * Filled by getLocation from the last known GPS fix, together with longitude. Both stay null
     * when no fix or no permission is available, and both are sent with the record.
     */
    String latitude;
    String longitude;
    /**
     * Set once by checkStatus in onCreate and passed to every image upload and delete call.
     */
    private String isPickUp;
    /**
     * Static reference to the running instance. It is set in onCreate and cleared in onDestroy
     * only if it still points to that same instance.
     */
    public static Activity activityVehicleActivity;
    LocationManager locationManager;
    /**
     * Replaced by the intent extras when they are present, otherwise left as empty lists;
     * documentID and documentName are forwarded unchanged to uploadVehicleDetailForSale.
     */
    ArrayList<String> documentID = new ArrayList<>();
    ArrayList<String> documentName = new ArrayList<>();
    /**
     * Loaded from the "vehicle_detail_for_sale" preference in onCreate. saveRecord sets the bill
     * and title flags on it just before the upload.
     */
    InsertVehicleModal temp;
    /**
     * Message from the most recent validateForm call that failed. When several checks fail, the
     * one assigned last remains: with both the bill photo and the front title photo missing, the
     * title message is kept.
     */
    private String errorMessage;
    /**
     * Static, so it holds the path that CameraUtil reports while the camera app is in front;
     * onActivityResult then hands it to the photo editor.
     */
    public static String selectedPath = "";
    /**
     * Bitmap of the last edited photo, decoded in onActivityResult and shown by onImageUploaded
     * once the server accepts it.
     */
    Bitmap imageBitmap = null;
    String stringImage1 = "";
    private LinearLayout layout_ds_back_title;
    private VehicleViewModel viewModel;
    /**
     * Base URL chosen from the stored country in onCreate. Any country other than the two matched
     * leaves it empty.
     */
    String API = "";
    /**
     * View id of the camera icon for the slot being captured, not the id of the tapped layout.
     * Only one capture can be in progress, because the next tap overwrites it.
     */
    int currentClickedCamera;
    private ExpenceViewModal viewModal;
    WebRequest webRequest;
    String TAG = "ExpenceActivity";
    int counter = 1;
    /**
     * Either "play/pause" or empty; forwarded to SignatureActivity after a successful upload.
     */
    String intentString;
    String contactEmail, contactName;
    private ArrayList<Boolean> interiorCabinStatus;
    private ArrayList<Boolean> accessoriesItemsStatus;
    private ArrayList<String> interior_cabin_items;
    private ArrayList<String> accessoriesItems;
    private ArrayList<String> gloveBoxItems;
    private ArrayList<Boolean> gloveBoxItemsStatus;
    private LinearLayout layout_ds_front_title;
    private LinearLayout layout_ds_front_panel;


    /**
     * Reads a Gson JSON array stored under key and parses it into RadioButtonStatus objects. It
     * returns null both when the key is absent and when parsing throws, so a corrupt stored value
     * is treated the same as a missing one.
     */
    private ArrayList<RadioButtonStatus> getRadioList(String key) {
        try {
            ArrayList<RadioButtonStatus> itemList = null;
            Gson gson = new Gson();
            String json = Prefs.with(getApplicationContext()).getString(key, null);

            if (json != null) {
                // A TypeToken is needed because ArrayList<RadioButtonStatus>.class cannot express
                // the element type after erasure, so Gson would otherwise produce untyped maps.
                Type type = new TypeToken<ArrayList<RadioButtonStatus>>() {
                }.getType();
                itemList = gson.fromJson(json, type);
                return itemList;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_of_sale);
        activityVehicleActivity = this;
        // Falls back to a new model so that the setters called in imageDeleted and onImageUploaded
        // always have an object to work on.
        if (Prefs.with(getApplicationContext()).getObject("vehicle_detail", VehicleModal.class) != null) {
            vehicleModal = Prefs.with(getApplicationContext()).getObject("vehicle_detail", VehicleModal.class);
        } else {
            vehicleModal = new VehicleModal();
        }
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("documentid") != null) {
                documentID = (ArrayList<String>) getIntent().getSerializableExtra("documentid");
            }
            if (getIntent().getSerializableExtra("documentName") != null) {
                documentName = (ArrayList<String>) getIntent().getSerializableExtra("documentName");
            }
            // intentString keeps the process extra only when it equals "play/pause", ignoring
            // case; any other value, or no value, becomes "".
            if (getIntent().getStringExtra("process") != null && getIntent().getStringExtra("process").equalsIgnoreCase("play/pause")) {
                intentString = getIntent().getStringExtra("process");
            } else {
                intentString = "";
            }

        }
        // Stored country, defaulting to "" so equalsIgnoreCase below can be called safely.
        String country = Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "");
        if (country.equalsIgnoreCase("USA")) {
            API = "https://api.example/";
        } else if (country.equalsIgnoreCase("Canada")) {
            API = "https://api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(this);
        // Results of the view model's network calls come back through the VehicleDelegate methods
        // this activity implements.
        viewModel = new VehicleViewModel(this, this, webRequest, API);
        checkStatus();
        accessoriesItemsStatus = new ArrayList<>();
        accessoriesItems = new ArrayList<>();

        // When nothing is stored, three (false, false) entries are created, so the get(0) and
        // get(1) calls in the listeners and in updateUIFromPref always find an element.
        if (getRadioList("sale_radio_button_status") != null) {
            radioButtonStatuses = getRadioList("sale_radio_button_status");
        } else {
            radioButtonStatuses = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                radioButtonStatuses.add(new RadioButtonStatus(false, false));
            }
        }

        if (Prefs.with(getApplicationContext()).getString("contact_email_for_sale", "") != null) {
            contactEmail = Prefs.with(getApplicationContext()).getString("contact_email_for_sale", "");
        }
        if (Prefs.with(getApplicationContext()).getString("contact_name_for_sale", "") != null) {
            contactName = Prefs.with(getApplicationContext()).getString("contact_name_for_sale", "");
        }
        if (Prefs.with(getApplicationContext()).getObject("vehicle_detail_for_sale", InsertVehicleModal.class) != null) {
            temp = Prefs.with(getApplicationContext()).getObject("vehicle_detail_for_sale", InsertVehicleModal.class);
        }
        getArrayList("accessories_item_status");
        getArrayList("interior_item_status");

        // These four fields are not declared in this class, so they are inherited from
        // BaseActivity.
        page_button = findViewById(R.id.page_button);
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        ds_back_title_camera = findViewById(R.id.ds_back_title_camera);
        ds_front_title_camera = findViewById(R.id.ds_front_title_camera);
        ds_bill_sale_camera = findViewById(R.id.ds_bill_sale_camera);
        rg_bill_of_sale = findViewById(R.id.toggle_bill_sale);
        rg_title_of_sale = findViewById(R.id.toggle_title_sale);
        yes_bill_of_sale = findViewById(R.id.yes_bill_of_sale);
        no_bill_of_sale = findViewById(R.id.no_bill_of_sale);
        yes_title_of_sale = findViewById(R.id.yes_title_of_sale);
        no_title_of_sale = findViewById(R.id.no_title_of_sale);
        li_title_question = findViewById(R.id.li_title_question);
        rl_bill_of_sale_question = findViewById(R.id.rl_bill_sale);
        bill_info = findViewById(R.id.lo_dsfp_i);
        front_title_info = findViewById(R.id.front_of_title_i);
        back_title_info = findViewById(R.id.lo_back_title_i);
        capture_bill_info_image = findViewById(R.id.layout_ds_front_panel);

        layout_ds_front_panel = findViewById(R.id.layout_ds_front_panel);
        layout_ds_back_title = findViewById(R.id.layout_ds_back_title);
        layout_ds_front_title = findViewById(R.id.layout_ds_front_title);
        bill_sale_image_preview = findViewById(R.id.layout_ds_front_panel_preview);
        front_title_image_preview = findViewById(R.id.layout_ds_front_title_preview);
        back_title_image_preview = findViewById(R.id.layout_ds_back_title_preview);
        bill_of_sale_zoom_image = findViewById(R.id.ds_front_panel_camera_show);
        front_title_zoom_image = findViewById(R.id.ds_front_title_camera_show);
        back_title_zoon_image = findViewById(R.id.ds_back_title_camera_show);
        bill_of_sale_delete = findViewById(R.id.ds_bill_of_sale_camera_delete);
        front_title_delete = findViewById(R.id.ds_front_title_camera_delete);
        back_title_delete = findViewById(R.id.ds_back_title_camera_delete);
        img_back_icon = findViewById(R.id.img_back_icon);
        // The tags "Bill" and "Title" let one shared yes listener and one shared no listener tell
        // which question a tap belongs to.
        yes_bill_of_sale.setOnClickListener(yesListener);
        yes_bill_of_sale.setTag("Bill");
        no_bill_of_sale.setOnClickListener(noListener);
        no_bill_of_sale.setTag("Bill");
        bill_of_sale_zoom_image.setOnClickListener(this);
        front_title_zoom_image.setOnClickListener(this);
        back_title_zoon_image.setOnClickListener(this);
        bill_of_sale_delete.setOnClickListener(deleteListener);
        front_title_delete.setOnClickListener(deleteListener);
        back_title_delete.setOnClickListener(deleteListener);
        img_back_icon.setOnClickListener(backButtonListener);

        yes_title_of_sale.setOnClickListener(yesListener);
        no_title_of_sale.setOnClickListener(noListener);
        yes_title_of_sale.setTag("Title");
        no_title_of_sale.setTag("Title");


        toolbar_heading.setText("Car Gurus");
        page_button.setText("Submit");
        hideLogoutButton(img_logout);
        img_back_icon.setOnClickListener(backButtonListener);
        page_button.setOnClickListener(pageButtonListener);

        // This call must come after the views are looked up and radioButtonStatuses is built,
        // because it checks radio buttons and updates entries 0 and 1.
        updateUIFromPref();

        // Each info area opens a non-cancelable dialog that shows the matching explanatory string
        // resource.
        bill_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info = getResources().getString(R.string.bill_of_sale_info);
                showInfoWindow(info);
            }
        });
        back_title_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info = getResources().getString(R.string.back_title_of_sale_info);
                showInfoWindow(info);
            }
        });
        front_title_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info = getResources().getString(R.string.front_title_of_sale_info);
                showInfoWindow(info);
            }
        });
        // Records the target slot before launching the camera, so that onActivityResult and
        // onImageUploaded later act on the bill-of-sale slot. The camera opens unless the
        // "is_camera_enable" preference is false; it defaults to true.
        layout_ds_front_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentClickedCamera = R.id.ds_bill_sale_camera;
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    new CameraUtil(SalesActivity.this).startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {
                            // The path is saved as soon as CameraUtil reports it, because the
                            // result callback arrives in onActivityResult without the path.
                            selectedPath = path;
                        }

                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }

            }
        });

        // Same flow as the bill-of-sale capture area, but with the front-of-title camera id as the
        // target slot.
        layout_ds_front_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentClickedCamera = R.id.ds_front_title_camera;
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    new CameraUtil(SalesActivity.this).startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {

                            selectedPath = path;
                        }
                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }

            }
        });

        // Same flow again, with the back-of-title camera id as the target slot.
        layout_ds_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentClickedCamera = R.id.ds_back_title_camera;
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    new CameraUtil(SalesActivity.this).startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {

                            selectedPath = path;
                        }
                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }

            }
        });

    }


    /**
     * Restores the two answers and the three photos from Prefs. A null check key means the
     * question was never answered, so neither radio button is checked. A stored "true", in any
     * case, selects yes, updates the status entry and shows the follow-up section; any other
     * stored value selects no. Each stored Base64 image is decoded into its preview, and the
     * capture area for that slot is hidden.
     */
    private void updateUIFromPref() {
        Log.d("CHECK<><><><>", " " + Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_CHECK, null));


        // The title answer is stored under FRONT_TITLE_CHECK, which the title yes and no listeners
        // write.
        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_CHECK, null) != null) {
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_CHECK, "false").equalsIgnoreCase("true")) {
                radioButtonStatuses.get(1).updateRadioButtonStatus(true, true);
                rg_title_of_sale.check(yes_title_of_sale.getId());
                li_title_question.setVisibility(View.VISIBLE);

            } else {
                rg_title_of_sale.check(no_title_of_sale.getId());

            }
        }
        Log.d("CHECK<><><><>", " " + Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_CHECK, null));

        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_CHECK, null) != null) {
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_CHECK, "false").equalsIgnoreCase("true")) {

                yes_bill_of_sale.setChecked(true);

                radioButtonStatuses.get(0).updateRadioButtonStatus(true, true);
                rg_bill_of_sale.check(yes_bill_of_sale.getId());
                rl_bill_of_sale_question.setVisibility(View.VISIBLE);
            } else {
                rg_bill_of_sale.check(no_bill_of_sale.getId());

            }
        }
        Log.d("Image URLS<><><><>", " " + Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_IMAGE, null));
        Log.d("Image URLS<><><><>", " " + Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BACK_TITLE_IMAGE, null));
        Log.d("Image URLS<><><><>", " " + Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_IMAGE, null));


        // Only images confirmed by onImageUploaded are stored under these keys, so a capture whose
        // upload never completed is not restored.
        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_IMAGE, null) != null) {
            bill_of_sale_zoom_image.setImageBitmap(Util.base64ToBitmap(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_IMAGE, null)));
            bill_sale_image_preview.setVisibility(View.VISIBLE);
            layout_ds_front_panel.setVisibility(View.GONE);

        }
        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_IMAGE, null) != null) {
            front_title_zoom_image.setImageBitmap(Util.base64ToBitmap(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_IMAGE, null)));
            layout_ds_front_title.setVisibility(View.GONE);
            front_title_image_preview.setVisibility(View.VISIBLE);

        }
        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BACK_TITLE_IMAGE, null) != null) {
            back_title_zoon_image.setImageBitmap(Util.base64ToBitmap(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BACK_TITLE_IMAGE, null)));
            layout_ds_back_title.setVisibility(View.GONE);
            back_title_image_preview.setVisibility(View.VISIBLE);

        }


    }

    /**
     * If neither fine nor coarse location permission is granted, it requests fine location and
     * returns without a fix. Otherwise it reads the last known GPS location, which can be null and
     * then leaves latitude and longitude unchanged. locationManager must be set before this is
     * called, as saveRecord does.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                double latti = location.getLatitude();
                double longi = location.getLongitude();
                latitude = String.valueOf(latti);
                longitude = String.valueOf(longi);

                Log.d("lat and long ", "\nLatitude: " + latitude + "\nLongitude: " + longitude);
            }
        }
    }

    /**
     * Collects two sets of coordinates: the device GPS fix through getLocation, and lat/lgn
     * geocoded from the stored address in LOCATIONN. It then validates the form. Only when
     * validation passes and a connection is available does it save the radio statuses, set the
     * bill and title flags on temp, and start the upload.
     */
    private void saveRecord() {
        // Assigned here, before getLocation, which uses it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        getLocation();
        Location lo = new Location("loc");
        String locationNot = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LOCATIONN, "");
        // These defaults remain 0.0 only when no LOCATIONN value comes back at all.
        double lat = 0.0;
        double lgn = 0.0;
        if (locationNot != null) {
            Location location = Util.getLocationFromAddress(getApplicationContext(), Util.getAddressBySplit(locationNot));
            Log.e(TAG, "latLng20 " + location.toString());
            lat = location.getLatitude();
            lgn = location.getLongitude();
        }

        if (validateForm()) {
            saveRadioList("sale_radio_button_status", radioButtonStatuses);

            // The flags are stored as the strings "true"/"false", taken from the yes buttons.
            temp.setIsBillOfSale(yes_bill_of_sale.isChecked() ? "true" : "false");
            temp.setIsTitle(yes_title_of_sale.isChecked() ? "true" : "false");

            if (Util.checkInternetConnection(SalesActivity.this)) {
                // Disabled so repeated taps cannot start duplicate uploads; onRecordUploaded
                // enables it again.
                page_button.setEnabled(false);
                viewModel.uploadVehicleDetailForSale(contactEmail, contactName, temp, page_button, lat, lgn, documentID, documentName, latitude, longitude);
            } else {
                page_button.setEnabled(true);
                throwError("You have no internet connection!", false);
            }
        } else {
            page_button.setEnabled(true);
            throwError(errorMessage, false);
        }
    }

    /**
     * Serializes the list with Gson and stores it under key. Any exception is swallowed, so a
     * failed save leaves the previously stored value in place.
     */
    private void saveRadioList(String key, ArrayList<RadioButtonStatus> items) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(items);
            Prefs.with(getApplicationContext()).save(key, json);
        } catch (Exception e) {

        }
    }


    /**
     * Marks the tagged question as answered yes, selects yes in its group and shows the section
     * that asks for photos. It writes "true" to Prefs immediately, so the answer survives a
     * restart and validateForm counts the question as answered. A view without a tag throws inside
     * the try and is ignored.
     */
    View.OnClickListener yesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String yesTag = v.getTag().toString();
                if (yesTag.equalsIgnoreCase("Bill")) {
                    radioButtonStatuses.get(0).updateRadioButtonStatus(true, true);
                    rg_bill_of_sale.check(yes_bill_of_sale.getId());
                    rl_bill_of_sale_question.setVisibility(View.VISIBLE);
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, "true");
                } else if (yesTag.equalsIgnoreCase("Title")) {
                    radioButtonStatuses.get(1).updateRadioButtonStatus(true, true);
                    rg_title_of_sale.check(yes_title_of_sale.getId());
                    li_title_question.setVisibility(View.VISIBLE);
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, "true");
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Counterpart of yesListener: it stores "false" and hides the photo section. Photos already
     * taken are neither deleted nor cleared here, and validateForm skips the photo checks for a
     * question answered no.
     */
    View.OnClickListener noListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String noTag = v.getTag().toString();
                if (noTag.equalsIgnoreCase("Bill")) {
                    radioButtonStatuses.get(0).updateRadioButtonStatus(true, false);
                    rg_bill_of_sale.check(no_bill_of_sale.getId());
                    rl_bill_of_sale_question.setVisibility(View.GONE);
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, "false");
                } else if (noTag.equalsIgnoreCase("Title")) {
                    radioButtonStatuses.get(1).updateRadioButtonStatus(true, false);
                    rg_title_of_sale.check(no_title_of_sale.getId());
                    li_title_question.setVisibility(View.GONE);
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, "false");
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * Event handler of the page button; submits the record.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        // Any exception from saveRecord is only printed, so the user sees no message for it.
        @Override
        public void onClick(View v) {
            try {
                saveRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Marks the pickup/delivery flag with 1 through SavePref and enables the submit button again.
     * Only after the user dismisses the message are the two answers and three images removed from
     * Prefs and SignatureActivity opened. This activity is not finished and gets intentString.
     * Clearing these keys means the next visit starts with an empty form.
     */
    @Override
    public void onRecordUploaded(String message, boolean status) {
        SavePref sp = new SavePref();
        sp.SavePref(SalesActivity.this);
        sp.setPickupDeliveryAccept(1);
        page_button.setEnabled(true);
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.BACK_TITLE_IMAGE, null);
                Util.moveToNextWithOutFinish(SalesActivity.this, com.draralin.activity.SignatureActivity.class, intentString);
            }
        });
    }

    @Override
    public void onRecordUploadedDelivery(String message, boolean status) {

    }

    /**
     * Closes any upload progress dialog before showing the message, so the failed request does not
     * leave the screen blocked.
     */
    @Override
    public void onError(String msg) {
        stopProgress();
        throwError(msg, false);
    }

    @Override
    public void updateToolBar() {

    }

    /**
     * First requires both questions to have a stored answer: the bill first, then the title. After
     * that, for each question answered yes, it requires the matching preview images. Example:
     * title yes with the front image present and the back image empty gives "Please take a picture
     * of Back Title .". A drawable set to null by updateUIAfterDelete counts as missing.
     */
    private boolean validateForm() {
        boolean valid = true;
        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_CHECK, null) == null) {
            valid = false;
            errorMessage = "check bill of sale is present or not.";
        } else if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.FRONT_TITLE_CHECK, null) == null) {
            valid = false;
            errorMessage = "Please check Title.";
        } else {
            if (yes_bill_of_sale.isChecked()) {
                if ((BitmapDrawable) bill_of_sale_zoom_image.getDrawable() == null) {
                    valid = false;
                    errorMessage = "Please take a picture of Bill of Sale.";
                }
            }
            if (yes_title_of_sale.isChecked()) {

                if ((BitmapDrawable) front_title_zoom_image.getDrawable() == null) {
                    valid = false;
                    errorMessage = "Please take a picture of Front Title .";
                } else if ((BitmapDrawable) back_title_zoon_image.getDrawable() == null) {
                    valid = false;
                    errorMessage = "Please take a picture of Back Title .";
                }
            }

        }
        return valid;
    }

    /**
     * Non-cancelable, so only the ok button closes it.
     */
    private void showInfoWindow(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SalesActivity.this);
        builder.setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The identity check keeps a newer instance's reference from being cleared when an older
     * instance is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityVehicleActivity == this) {
            activityVehicleActivity = null;
        }
    }

    /**
     * Handles two steps. A successful camera result opens PhotoEditorActivity on selectedPath with
     * request code 234. A successful editor result is turned into a Base64 string and uploaded for
     * the slot in currentClickedCamera. A cancel at either step changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Inside", "Inside on Result");
        if (requestCode == CameraUtil.CAMERA_REQUEST) { //for camera
            if (resultCode == Activity.RESULT_OK) {
                Intent photoEditor = new Intent(SalesActivity.this, PhotoEditorActivity.class);
                photoEditor.putExtra("selectedImagePath", selectedPath);
                startActivityForResult(photoEditor, 234);
            }
        } else if (requestCode == 234) { //for photo editor result

            if (resultCode == Activity.RESULT_OK) {
                try {
                    String imagePath = data.getStringExtra("imagePath");
                    Log.e(TAG, "imagePathAA " + imagePath);
                    imageBitmap = Util.bitmapShow(imagePath);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes the edited image as JPEG at quality 100. Base64.DEFAULT inserts
                    // line breaks into the resulting upload string.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    String imageString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    // Each slot sends its own type id string resource and label. The progress
                    // dialog stays up until onImageUploaded or onError. If no capture area was
                    // tapped in this instance, currentClickedCamera is still 0, no case matches
                    // and nothing is uploaded.
                    switch (currentClickedCamera) {
                        case R.id.ds_back_title_camera:
                            if (Util.checkInternetConnection(SalesActivity.this)) {
                                startProgress(getResources().getString(R.string.load_message));
                                viewModel.uploadImage(getResources().getString(R.string.typeid_back_title), "Back Of Title", imageString, isPickUp);
                            } else {
                                throwError("Mobile Network Not Available", false);
                            }
                            break;
                        case R.id.ds_bill_sale_camera:
                            if (Util.checkInternetConnection(SalesActivity.this)) {
                                startProgress(getResources().getString(R.string.load_message));
                                viewModel.uploadImage(getResources().getString(R.string.typeid_bill_of_sale), "Front Of Bill Of Sale", imageString, isPickUp);
                            } else {
                                throwError("Mobile Network Not Available", false);
                            }
                            break;
                        case R.id.ds_front_title_camera:
                            if (Util.checkInternetConnection(SalesActivity.this)) {
                                startProgress(getResources().getString(R.string.load_message));
                                viewModel.uploadImage(getResources().getString(R.string.typeid_front_title), "Front Of Title", imageString, isPickUp);
                            } else {
                                throwError("Mobile Network Not Available", false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e("Exception ", e.getMessage() + "");
                }
            }
        }
    }

    /***
     * This method to show the wait progress dialog
     */
    protected void startProgress(String msg) {
        try {
            progressDialog = new ProgressDialog(SalesActivity.this);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    ProgressDialog progressDialog;

    /**
     * Reads the pickup state once; isPickUp is not refreshed during the activity's lifetime.
     */
    private void checkStatus() {
        isPickUp = Util.isPickup();
    }


    /**
     * Same read-and-parse logic as getRadioList, for a stored JSON array of Booleans. It returns
     * null when the key is missing or parsing fails.
     */
    private ArrayList<Boolean> getArrayList(String key) {
        try {
            ArrayList<Boolean> items = null;
            Gson gson = new Gson();
            String json = Prefs.with(getApplicationContext()).getString(key, null);

            if (json != null) {
                Type type = new TypeToken<ArrayList<Boolean>>() {
                }.getType();
                items = gson.fromJson(json, type);
                return items;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Resets one slot to its empty state. It restores the camera icon, shows the capture area,
     * hides the preview and clears the zoom image, which is what validateForm checks to detect a
     * missing photo.
     */
    private void updateUIAfterDelete(ImageView cameraIcon, LinearLayout preview, LinearLayout layoutPrieview, ImageView zoomImage) {
        try {
            cameraIcon.setImageDrawable(getResources().getDrawable(R.drawable.camera_web));
            preview.setVisibility(View.VISIBLE);
            layoutPrieview.setVisibility(View.GONE);
            zoomImage.setImageBitmap(null);
            zoomImage.setImageDrawable(null);
        } catch (Exception e) {
        }
    }

    /**
     * Called by the view model after a server-side delete. typeId is compared with the integer
     * value of each slot's type id resource. The matching slot is reset, its model field is
     * cleared, and its stored image is removed so updateUIFromPref will not restore it. A typeId
     * that matches no slot changes nothing.
     */
    @Override
    public void imageDeleted(int typeId) {
        if (Integer.parseInt(getResources().getString(R.string.typeid_bill_of_sale)) == typeId) {
            updateUIAfterDelete(ds_bill_sale_camera, layout_ds_front_panel, bill_sale_image_preview, bill_of_sale_zoom_image);
            vehicleModal.setBillOfSale(null);
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);

        } else if (Integer.parseInt(getResources().getString(R.string.typeid_front_title)) == typeId) {
            updateUIAfterDelete(ds_front_title_camera, layout_ds_front_title, front_title_image_preview, front_title_zoom_image);
            vehicleModal.setFrontTitle(null);
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
        } else if (Integer.parseInt(getResources().getString(R.string.typeid_back_title)) == typeId) {
            updateUIAfterDelete(ds_back_title_camera, layout_ds_back_title, back_title_image_preview, back_title_zoon_image);
            vehicleModal.setBackTitle(null);
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.BACK_TITLE_IMAGE, null);
        }
    }

    @Override
    public void imageEntryDeleted(int typeId) {

    }

    @Override
    public void imageImageDeleted(int typeId) {

    }

    @Override
    public void onGetDocSuccess(ArrayList<Data> dataArrayList) {

    }

    @Override
    public void onGetDocError(String msg) {

    }

    /**
     * The preview is updated only after the server accepts the upload, so the screen shows only
     * images that were uploaded. The stored copy is produced by Util.bitMapToBase64, not taken
     * from the string that was uploaded. The slot is chosen by currentClickedCamera, as in
     * onActivityResult.
     */
    @Override
    public void onImageUploaded() {
        stopProgress();
        try {
            if (imageBitmap != null) {

                switch (currentClickedCamera) {
                    case R.id.ds_back_title_camera:
                        back_title_zoon_image.setImageBitmap(imageBitmap);
                        layout_ds_back_title.setVisibility(View.GONE);
                        back_title_image_preview.setVisibility(View.VISIBLE);
                        vehicleModal.setBackTitle(Util.bitMapToBase64(imageBitmap));
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.BACK_TITLE_IMAGE, Util.bitMapToBase64(imageBitmap));
                        break;
                    case R.id.ds_bill_sale_camera:
                        bill_of_sale_zoom_image.setImageBitmap(imageBitmap);
                        layout_ds_front_panel.setVisibility(View.GONE);
                        bill_sale_image_preview.setVisibility(View.VISIBLE);
                        vehicleModal.setBillOfSale(Util.bitMapToBase64(imageBitmap));
                        Log.d("Bitmap<><>"," "+imageBitmap);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, Util.bitMapToBase64(imageBitmap));
                        Log.d("Bitmap<><>"," "+Prefs.with(getApplicationContext()).getString(SharedPreferencesName.BILL_OF_SALE_IMAGE, null));
                        break;
                    case R.id.ds_front_title_camera:
                        front_title_zoom_image.setImageBitmap(imageBitmap);
                        layout_ds_front_title.setVisibility(View.GONE);
                        front_title_image_preview.setVisibility(View.VISIBLE);
                        vehicleModal.setFrontTitle(Util.bitMapToBase64(imageBitmap));
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, Util.bitMapToBase64(imageBitmap));
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("Exception ", e.getMessage() + "");
        }
    }

    /**
     * Tapping a preview opens it larger. The BitmapDrawable cast relies on the image having been
     * set with setImageBitmap, as onImageUploaded and updateUIFromPref do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ds_back_title_camera_show:
                if (back_title_zoon_image.getDrawable() != null)
                    showImagDialog(((BitmapDrawable) back_title_zoon_image.getDrawable()).getBitmap());
                break;
            case R.id.ds_front_title_camera_show:
                if (front_title_zoom_image.getDrawable() != null)
                    showImagDialog(((BitmapDrawable) front_title_zoom_image.getDrawable()).getBitmap());
                break;
            case R.id.ds_front_panel_camera_show:
                if (bill_of_sale_zoom_image.getDrawable() != null)
                    showImagDialog(((BitmapDrawable) bill_of_sale_zoom_image.getDrawable()).getBitmap());
                break;
        }
    }

    /**
     * Shows the bitmap in a dialog without a title bar, using the preview_image_custom_dialog
     * layout.
     */
    public void showImagDialog(Bitmap bmp) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView previewImage = (ImageView) dialog.findViewById(R.id.preview_image);
        previewImage.setImageBitmap(bmp);
        dialog.show();
    }

    /**
     * Only asks the view model to delete the image on the server. The local slot is reset later,
     * in imageDeleted, so nothing changes here when the device is offline.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkInternetConnection(SalesActivity.this)) {
                switch (v.getId()) {
                    case R.id.ds_back_title_camera_delete:
                        viewModel.deleteImage(getResources().getString(R.string.typeid_back_title), isPickUp);
                        break;
                    case R.id.ds_bill_of_sale_camera_delete:
                        viewModel.deleteImage(getResources().getString(R.string.typeid_bill_of_sale), isPickUp);
                        break;
                    case R.id.ds_front_title_camera_delete:
                        viewModel.deleteImage(getResources().getString(R.string.typeid_front_title), isPickUp);
                        break;
                }
            } else {
                throwError("You have no internet connection!", false);
            }
        }
    };

    /*** Stop progress dialog. */
    protected void stopProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When the GPS status check passes, it starts LocationUtil and stores each reported position
     * both in the DraraLinApp statics and in Prefs under LAT and LNG. Otherwise it asks the user
     * to turn GPS on.
     */
    private void checkGPS() {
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
            showGpsDialog();
        }
    }

    /**
     * The positive button opens the system location settings with request code 400. The negative
     * button calls finishAffinity, which closes this activity and the ones below it in the task.
     */
    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title),
                getResources().getString(R.string.gps_dialog), "SETTING",
                "CANCEL",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 400);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        finishAffinity();
                        finish();
                    }
                });
    }
}
