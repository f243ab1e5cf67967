/*
 * Collects a drawn signature and reports it to the server, choosing pickup or delivery handling
 * from the numeric status ID in the shared DraraLinApp.status. The save button encodes the pad to
 * Base64 and either opens a drop-off choice dialog (statuses 2, 3, 12) or uploads at once
 * (statuses 4, 5, 13). uploadSignature decodes the image on a worker thread and streams it to
 * storage through ImageManager.UploadImage. uploadImage2 then posts the returned URL with the
 * assignment data through Retrofit. On success it moves the shared status to 10 or 11, shows a
 * message, finishes the other screens held in static fields and clears the running-load
 * preferences. While the activity runs, a Handler re-checks GPS every six minutes, and an EventBus
 * subscriber shows geofence enter and leave alerts while the activity is started.
 */
package com.draralin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.SignatureDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.MessageEvent;
import com.draralin.model.Status;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.AssignmentDetailViewModel;
import com.draralin.viewmodel.LoadViewModel;
import com.draralin.viewmodel.SignatureViewModel;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed as the delegate to both view models built in onCreate, so their results come back through
 * onError, onPickUp, errorOnPickUp and the other delegate hooks below.
 */
public class SignatureActivity extends BaseActivity implements SignatureDelegate {

    private SignaturePad signaturePad;
    private TextView page_button_clear;
    private TextView page_button_save;

    private SignatureViewModel viewModel;
     WebRequest webRequest;
    private AssignmentDetailViewModel viewModal2;
    private Status status;
    /**
     * Base URL for both view models, chosen in onCreate from the stored country; when the country
     * is neither USA nor Canada it stays a single space.
     */
    String API = " ";
    /**
     * Per-row toggles for showDialog1: true means the next tap on that row selects it, false means
     * the next tap clears it. showDialog1 resets both to true each time it opens.
     */
    Boolean click1 = true, click2 = true;
    RelativeLayout toolbar_heading_top12;
    TextView toolbarheading;
    ProgressDialog progressDialog;

    /**
     * Sticky events are redelivered on every registration until removed, so removing it first
     * keeps the same alert from reappearing after the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only the messages "in" and "out" (any case) produce an alert; any other message is
        // dropped after removal.
        if (event.getMessage().equalsIgnoreCase("in")) {

            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(getResources().getString(R.string.alert_title));
            // Shows the four geofence counters stored in Prefs; a counter that was never saved
            // shows as 0.
            ab.setMessage("you are entering in "+ ".5 miles radius of location" +"\n\n\n PICKUP-IN: " + Prefs.with(getApplicationContext()).getInt("geo_fence_in",0) + "\n\n\n PICKUP-OUT: " + Prefs.with(getApplicationContext()).getInt("geo_fence_out",0) + " \n\n\n DELIVERY-IN-2: " + Prefs.with(getApplicationContext()).getInt("geo_fence_in2",0) + " \n\n\n DELIVERY-OUT-2: " + Prefs.with(getApplicationContext()).getInt("geo_fence_out2",0));

            ab.setPositiveButton("OK", new Dialog.OnClickListener() {
                public void onClick(DialogInterface d, int arg) {
                    d.dismiss();
                }
            });
            ab.show();

        } else if (event.getMessage().equalsIgnoreCase("out")) {

            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(getResources().getString(R.string.alert_title));
            ab.setMessage("you are leaving .5 miles radius of location" +"\n\n\n PICKUP-IN: " + Prefs.with(getApplicationContext()).getInt("geo_fence_in",0) + "\n\n\n PICKUP-OUT: " + Prefs.with(getApplicationContext()).getInt("geo_fence_out",0) + " \n\n\n DELIVERY-IN-2: " + Prefs.with(getApplicationContext()).getInt("geo_fence_in2",0) + " \n\n\n DELIVERY-OUT-2: " + Prefs.with(getApplicationContext()).getInt("geo_fence_out2",0));
            ab.setPositiveButton("OK", new Dialog.OnClickListener() {
                public void onClick(DialogInterface d, int arg) {
                    d.dismiss();
                }
            });
            ab.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the geofence alerts to the time the
        // activity is started; sticky events posted while it is stopped arrive at the next
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // Matched case-insensitively, so "usa" and "USA" choose the same base URL. A missing
        // country reads as "" and matches neither branch.
        if(Prefs.with(this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("USA")){
            API = "http://prod.fleet-app.example/";
        }else if(Prefs.with(this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("Canada")){
            API = "http://prod.fleet-app.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(this);
        // One GPS check runs now; the posted task then repeats it every INTERVAL milliseconds
        // until onDestroy.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        // Both view models get API by value, so they must be built after the country branch above
        // has set it.
        viewModel = new SignatureViewModel(this,this,webRequest,API);
        viewModal2 = new AssignmentDetailViewModel(this, this, webRequest,API);
        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        page_button_clear = (TextView) findViewById(R.id.page_button_clear);
        page_button_save = (TextView) findViewById(R.id.page_button_save);
        signaturePad.setOnSignedListener(signedListener);
        toolbar_heading_top12 = (RelativeLayout) findViewById(R.id.toolbar_heading_top12);
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        img_logout = (ImageView) findViewById(R.id.img_logout);
        toolbarheading = (TextView) findViewById(R.id.text_heading);
        // Back and logout icons are hidden, and onBackPressed is empty, so the screen can only be
        // left through the upload flow or the GPS dialog.
        hideLogoutButton(img_logout);
        hidebackButton(img_back_icon);
        page_button_clear.setOnClickListener(clearListener);
        page_button_save.setOnClickListener(saveListener);

        ImageView imageView = (ImageView) findViewById(R.id.img_center);
        RelativeLayout layout_top_bar = (RelativeLayout) findViewById(R.id.layout_top_bar);
        RelativeLayout toolbar_heading_top = (RelativeLayout) findViewById(R.id.toolbar_heading_top);
        SavePref sp = new SavePref();
        sp.SavePref(this);

        // The stored value "Default" means no custom logo, so the bundled drawable is loaded
        // instead of the stored logo reference.
        if (!sp.getLogo().equalsIgnoreCase("Default")) {
            Glide.with(this).load(sp.getLogo()).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(R.drawable.vin_logo).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        Log.d("Color code", " " + sp.getTextColorCode());

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a
        // non-"Default" code must be in a form such as "#RRGGBB".
        if (!sp.getTextColorCode().equalsIgnoreCase("Default")) {
            String Hexcode = sp.getTextColorCode().toUpperCase().toString();
            toolbarheading.setTextColor(Color.parseColor(Hexcode));
        }

        Log.d("getColorCode code", " " + sp.getColorCode());

        // The same stored color paints both bars; "Default" leaves their layout colors unchanged.
        if (!sp.getColorCode().equalsIgnoreCase("Default")) {
            Log.e("SignatureActivity", "pref.getColorCode() " + sp.getColorCode().toUpperCase());
            layout_top_bar.setBackgroundColor(Color.parseColor(sp.getColorCode().toUpperCase()));
            toolbar_heading_top.setBackgroundColor(Color.parseColor(sp.getColorCode().toUpperCase()));
        }

        // intentString is kept only when the extra equals "play/pause" (any case); otherwise it
        // becomes "". It is later passed to selectDeliveryOption.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("process") != null && getIntent().getStringExtra("process").equalsIgnoreCase("play/pause")) {
                intentString = getIntent().getStringExtra("process");
            } else {
                intentString = "";
            }
        }
    }

    /**
     * When Util reports GPS as enabled, a LocationUtil is started whose callback stores each fix
     * both in the static DraraLinApp fields and in Prefs as strings. Otherwise the settings dialog
     * is shown. The six-minute task calls this again, so a new LocationUtil is started on each run
     * while GPS is on.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(SignatureActivity.this)) {
            Log.e("SignatureActivity", "getGeoLocation11111");
            LocationUtil location = new LocationUtil(SignatureActivity.this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e("SignatureActivity", lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                    Log.e("SignatureActivity", "onLocation1333333333333");
                }
            });
            location.start();
        } else {
            Log.e("SignatureActivity", "getGeoLocation22222");
            showGpsDialog();
        }

    }

    /**
     * SETTING opens the system location settings with request code 400. CANCEL finishes every
     * activity in this task's affinity, so refusing GPS ends the whole flow, not just this screen.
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
    /**
     * Delay in milliseconds between GPS checks: 360000 ms is 6 minutes.
     */
    private static final int INTERVAL = 360000;
    Handler mHandler = new Handler();
    /**
     * Each run re-posts itself, so the check repeats on the main thread until removeCallbacks in
     * onDestroy breaks the chain.
     */
    Runnable mHandlerTask = new Runnable()
    {
        @Override
        public void run() {
            checkGPS();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-repeating GPS task, which would otherwise keep being re-posted after the
        // activity is gone.
        mHandler.removeCallbacks(mHandlerTask);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The heading text is set again on every resume, not only in onCreate.
        toolbarheading.setText("Signature Confirmation");

    }


    /**
     * Drop-off choice shown only for pickup statuses. Tapping the first row uploads at once with
     * dropoffclicked "1". Tapping the second row asks for confirmation in showSureDialog and then
     * uploads with "2". OK skips the upload and calls selectDeliveryOption directly.
     */
    private void showDialog1(String imageTypeId, String imageDesc, String base64, String isPickUp) {
        Dialog dialog = new Dialog(SignatureActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delivery_options);
        TextView ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        RelativeLayout rl_1 = (RelativeLayout) dialog.findViewById(R.id.rl_);
        RelativeLayout rl_2 = (RelativeLayout) dialog.findViewById(R.id.rl_1);
        ImageView check = (ImageView) dialog.findViewById(R.id.check);
        ImageView check1 = (ImageView) dialog.findViewById(R.id.check1);
        check.setBackgroundResource(R.drawable.ic_uncheck);
        check1.setBackgroundResource(R.drawable.ic_uncheck);
        // Resets both toggles so a reopened dialog starts with neither row selected, even if the
        // last dialog ended with one selected.
        click1 = true;
        click2 = true;
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click1) {
                    rl_1.setBackgroundColor(getResources().getColor(R.color.toolbar_divider_color));
                    rl_2.setBackgroundColor(getResources().getColor(R.color.white));
                    check.setBackgroundResource(R.drawable.ic_check);
                    check1.setBackgroundResource(R.drawable.ic_uncheck);
                    click1 = false;
                    click2 = true;
                    // Passing "1" as dropoffclicked means a successful upload will not call
                    // selectDeliveryOption; only "2" does that in uploadImage2.
                    uploadSignature("1", "Signature", base64, "yes", "1");
                    dialog.dismiss();
                } else {
                    rl_1.setBackgroundColor(getResources().getColor(R.color.white));
                    rl_2.setBackgroundColor(getResources().getColor(R.color.white));
                    check1.setBackgroundResource(R.drawable.ic_uncheck);
                    check.setBackgroundResource(R.drawable.ic_uncheck);
                    click1 = true;
                    click2 = true;


                }
            }
        });
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click2) {
                    rl_1.setBackgroundColor(getResources().getColor(R.color.white));
                    rl_2.setBackgroundColor(getResources().getColor(R.color.toolbar_divider_color));
                    check.setBackgroundResource(R.drawable.ic_uncheck);
                    check1.setBackgroundResource(R.drawable.ic_check);
                    click2 = false;
                    click1 = true;
                    // The second row does not upload itself. The upload waits for "Yes" in
                    // showSureDialog, which also dismisses this dialog; the row stays highlighted
                    // meanwhile.
                    showSureDialog(dialog, base64, "2");
                } else {
                    rl_1.setBackgroundColor(getResources().getColor(R.color.white));
                    rl_2.setBackgroundColor(getResources().getColor(R.color.white));
                    check1.setBackgroundResource(R.drawable.ic_uncheck);
                    check.setBackgroundResource(R.drawable.ic_uncheck);
                    click2 = true;
                }
            }
        });
        // OK skips the signature upload and the status change and goes straight to the
        // delivery-option flow with intentString.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                viewModal2.selectDeliveryOption(intentString);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Confirms the drop-off using the stored assignment ID as title. "Yes" uploads with
     * dropoffclicked and closes both dialogs. "No" closes both without uploading, so the driver
     * must press save again.
     */
    private void showSureDialog(Dialog dialog, String base64, String dropoffclicked) {
        String assignmnetNo = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");

        AlertDialog.Builder ab = new AlertDialog.Builder(SignatureActivity.this);
        ab.setTitle("Assignment: " + assignmnetNo);
        ab.setMessage("Do you want to drop off this vehicle/order?");
        ab.setPositiveButton("Yes", new Dialog.OnClickListener() {
            public void onClick(DialogInterface d, int arg) {
                d.dismiss();
                Log.d("dropoffclicked", " " + dropoffclicked);
                uploadSignature("1", "Signature", base64, "yes", dropoffclicked);
                dialog.dismiss();
            }
        });
        ab.setNegativeButton("No", new Dialog.OnClickListener() {
            public void onClick(DialogInterface d, int arg) {
                d.dismiss();
                dialog.dismiss();
            }
        });
        ab.show();
    }

    /**
     * Any error reported through the delegate ends this screen once the message dialog is
     * acknowledged.
     */
    @Override
    public void onError(String message) {
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                finish();
            }
        });
    }

    @Override
    public void updateToolBar() {
    }

    @Override
    public void onSignatureUpload() {
    }


    SignaturePad.OnSignedListener signedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {
        }

        @Override
        public void onSigned() {
        }

        @Override
        public void onClear() {
        }
    };

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only wipes the pad; no state in this class depends on whether anything was drawn.
            signaturePad.clear();
        }
    };


    boolean isPickup = false;
    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Without a connection no bitmap is taken and nothing is uploaded; only the error is
            // shown.
            if (Util.checkInternetConnection(SignatureActivity.this)) {
                Bitmap bitmap;
                try {
                    // The pad bitmap is Base64-encoded by Util, then the status ID is parsed. For
                    // example, "12" opens the drop-off dialog, "4" uploads at once with isPickUp
                    // "no" and an empty dropoffclicked, and any other number does nothing.
                    bitmap = signaturePad.getSignatureBitmap();
                    String base64String = Util.bitmapToBase64(bitmap);
                    Log.d("Sttus", "" + DraraLinApp.status.getStatusId());
                    if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 3 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 2 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 12) {
                        isPickup = true;
                        showDialog1("1", "Signature", base64String, "yes");
                    } else {
                        if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 5 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 4 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 13) {
                            isPickup = false;
                            uploadSignature("1", "Signature", base64String, "no","");
                        }
                    }

                } catch (Exception e) {
                    // Covers bitmap capture, encoding and the parseInt calls, so a non-numeric
                    // status ID (NumberFormatException) ends here with the generic message.
                    Log.e("SignatureActivity", "save failed: " + e);
                    errorOnPickUp("Something went wrong!");
                }
            } else {
                SignatureActivity.this.throwError("You have no internet connection!", false);
            }

        }
    };
    /**
     * Written by whichever Retrofit callback runs, only to build the logger text.
     */
    String endTime="";
    /**
     * Strips spaces from the description and names the blob
     * assignment-type-description-load-assign. For example, assignment "42" at pickup becomes
     * "42-Pickup-Signature-" followed by the load number and assign ID. The progress dialog opens
     * on the caller's thread before the worker starts, and each worker exit path calls
     * stopProgress.
     */
    public void uploadSignature(String imageTypeId, String imageDesc, String imageStr, String isPickUp,String dropoffclicked) {
        String imgDesc = imageDesc.replaceAll(" ", "");
        String AssignmetnId = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
        startProgress(getResources().getString(R.string.load_message));
        Util.getCurrentDateTime();

        new Thread(new Runnable() {
            @Override
            public void run() {
                URI query;
                try {
                    // strip datatype (first substring before coma)
                    String imageDataBytes = imageStr.substring(imageStr.indexOf(",") + 1);
                    // If the string has no comma, indexOf gives -1 and substring(0) keeps the
                    // whole string, so plain Base64 without a data prefix also decodes.
                    InputStream stream = new ByteArrayInputStream(Base64.decode(imageDataBytes.getBytes(), Base64.DEFAULT));
                    // For a ByteArrayInputStream, available() is the count of bytes not yet read,
                    // here the full decoded image size passed to UploadImage.
                    int length = stream.available();

                    String type;
                    // Any isPickUp other than "yes" (any case) is named as a delivery image.
                    if (isPickUp.equalsIgnoreCase("yes")) {
                        type = "Pickup";
                    } else {
                        type = "Delivery";
                    }
                    query = ImageManager.UploadImage(stream, length, AssignmetnId + "-" + type + "-" + imgDesc + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId);
                    Log.e("SignatureActivity", "Successfully. path " + query);
                    Util.getCurrentDateTime();
                    if(query !=null) {
                        // Only a returned URI containing the expected blob-storage prefix is
                        // forwarded; a null or different URI is reported through onError.
                        if(query.toString().contains("https://storage.blob.example")) {
                            // Called on the worker thread. uploadImage2 only enqueues the Retrofit
                            // call, so the network request runs asynchronously and its callbacks
                            // come back on the Android main thread.
                            uploadImage2(imageTypeId,imageDesc,query.toString(),isPickUp,dropoffclicked);
                            stopProgress();
                        } else {
                            stopProgress();
                            onError("Error in blob storage");
                        }
                    } else {
                        stopProgress();
                        onError("Error in blob storage");
                    }
                } catch (Exception e) {
                    // Any failure in decoding or uploading is only logged here and the progress
                    // dialog closed; no message is shown to the driver on this path.
                    Log.e("FileNotFoundException", e.getMessage());
                    query = null;
                    stopProgress();
                }
            }
        }).start();
    }

    /**
     * Posts the uploaded image URL with the assignment ID, image type, description, pickup flag,
     * assign ID and load number, then acts on the server's Message field.
     */
    public void uploadImage2(String imageTypeId,String imageDesc,String imgePath, String isPickUp,String dropoffclicked) {
        String startTime = Util.getCurrentDateTime();
        startProgress(getResources().getString(R.string.load_message));

        try {
            String assignmetnId = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
            HashMap<String, String> reqParams = new HashMap<>();
            // Double quotes are stripped from the stored token, so a token saved as "\"abc\"" is
            // sent as abc.
            reqParams.put("Token", Util.TOKEN.replace("\"", ""));
            reqParams.put("AssignmentId", assignmetnId);
            reqParams.put("ImageTypeId", imageTypeId);
            reqParams.put("PhotoDescription", imageDesc);
            reqParams.put("IsPickup", isPickUp);
            reqParams.put("PhotoURL", imgePath);
            SavePref sp = new SavePref();
            sp.SavePref(this);
            reqParams.put("AssignId", DraraLinApp.AssignId);
            reqParams.put("LoadNumber", DraraLinApp.LoadNumber);
            new Gson().toJson(reqParams, HashMap.class);

            Call<JsonElement> call = RestClient.getApiServiceForPojo(this).signatureImage(reqParams);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> res) {
                    stopProgress();
                    Log.d("Response ", res + "  body ");
                    Log.e("SignatureActivity", "jsonElement:: ");
                    // API logging only runs when the build flag is set. It records the start and
                    // end times plus the request URL and parameters, then passes them to
                    // callApiLogger, which filters by endpoint name.
                    if(BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(getApplicationContext());
                        endTime = Util.getCurrentDateTime();
                        callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, res.raw().request().url() + " (POST VALUES) " + new Gson().toJson(reqParams, HashMap.class), String.valueOf(res.body()), "");
                    }
                    try {
                        // A null body makes toString throw; that, malformed JSON and a missing
                        // Message key all fall into the catch below with the generic message.
                        JSONObject jsonObject = new JSONObject(res.body().toString());
                        if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                            String sucessmsg = "";
                            Boolean is = false;
                            // Pickup statuses 2, 3 and 12 move to 10 with "Pick Up Completed" and
                            // clear the stored document ID and name. Delivery statuses 4, 5 and 13
                            // move to 11. removeFolder later reads this new value to decide
                            // whether to finish.
                            if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 3 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 2 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 12) {
                                DraraLinApp.status.setStatusId(String.valueOf(10));
                                DraraLinApp.status.setStatusDesc("Pick Up Completed");
                                sp.setDocumentID(null);
                                sp.setDocumentName(null);
                                Log.d("Dropoffoption ", " " + dropoffclicked);
                                // "2" comes only from a confirmed drop-off in showSureDialog; "1"
                                // and "" skip the delivery-option step.
                                if (dropoffclicked.equalsIgnoreCase("2")) {
                                    viewModal2.selectDeliveryOption(intentString);
                                }
                                is = true;
                            } else if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 5 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 4 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 13) {
                                DraraLinApp.status.setStatusId(String.valueOf(11));
                                DraraLinApp.status.setStatusDesc("Delivery Completed");
                            }
                            // Only the pickup branch sets is, so any other successful reply,
                            // including a status in neither set, reports "Delivery completed".
                            if (is == true) {
                                sucessmsg = "Pickup completed";
                            } else {
                                sucessmsg = "Delivery completed";
                            }
                            onPickUp(sucessmsg);
                        } else {
                            Log.d("Sometwent wrong 496", " " + res);
                            errorOnPickUp("Something went wrong!");
                        }
                    } catch (Exception e) {
                        Log.d("Sometwent wrong 500", " " + e);
                        errorOnPickUp("Something went wrong!");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e("SignatureActivity", "failure:: " + t.getMessage());
                    stopProgress();
                    if(BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(getApplicationContext());
                        endTime = Util.getCurrentDateTime();
                        // No raw response exists on failure, so the logged URL is rebuilt from API
                        // and the endpoint path, which keeps it inside callApiLogger's endpoint
                        // filter.
                        callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, API + "/api/UploadImageURLbyAssignmentId" + " (POST VALUES) " + new Gson().toJson(reqParams, HashMap.class), t.getMessage(),"");
                    }
                    // Shows the throwable's own message, which can differ from the generic text
                    // used elsewhere.
                    errorOnPickUp(t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Someth went wrong 529", " "+ e.getMessage() + "  <><><><><><><> " + e);
            errorOnPickUp("Something went wrong!");
        }
    }

    /**
     * Shows the success message. When it is acknowledged, a new thread finishes every tracked
     * screen whose static reference is set, then runs removeFolder to clear images and possibly
     * end the load.
     */
    @Override
    public void onPickUp(String msg) {
        throwError(msg, new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Each static reference is checked because the screen it points to may not
                        // be open.
                        if (MapAndListActivity.activityMapAndListActivity != null) {
                            MapAndListActivity.activityMapAndListActivity.finish();
                        }

                        if (StopActivity.activityStopActivity != null) {
                            StopActivity.activityStopActivity.finish();
                        }
                        if (PickUpItemsActivity.activityPickUpItemsActivity != null) {
                            PickUpItemsActivity.activityPickUpItemsActivity.finish();
                        }

                        if (CommentActivity.activityCommentActivity != null) {
                            CommentActivity.activityCommentActivity.finish();
                        }

                        if (ViewItemActivity.activityViewItemActivity != null) {
                            ViewItemActivity.activityViewItemActivity.finish();
                        }

                        if (ImageGalleryActivity.activityImageGalleryActivity != null) {
                            ImageGalleryActivity.activityImageGalleryActivity.finish();
                        }

                        if (PickUpItemException.activityPickUpItemException != null) {
                            PickUpItemException.activityPickUpItemException.finish();
                        }

                        if (VehicleActivity.activityVehicleActivity != null) {
                            VehicleActivity.activityVehicleActivity.finish();
                        }

                        if (SalesActivity.activityVehicleActivity != null) {
                            SalesActivity.activityVehicleActivity.finish();
                        }
                        removeFolder();
                    }
                })).start();
            }
        });
    }
    @Override
    public void errorOnPickUp(String msg) {
        throwError(msg, false);
        Log.e("Somethwent wrong 583", " " + msg + "  <><><><><><><> " + msg);
    }
    /**
     * Deletes every file directly inside the app's external Pictures directory.
     * getExternalFilesDir can return null when storage is unavailable; that and any delete failure
     * are swallowed. It then finishes only for statuses 10, 11, 12 or 13; after a successful
     * upload the status is 10 or 11.
     */
    private void removeFolder() {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            for (String file : dir.list()) {
                File fil = new File(dir.getPath(), file);
                fil.delete();
            }
        } catch (Exception e) {

        }

        if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 10 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 12) {
            callFinishMethod();
        }else if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 11 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 13) {
            callFinishMethod();
        }
    }

    /**
     * Marks the flow as done in SavePref (check screen "2", signature "1"). It clears the vehicle
     * details and the four running-load keys by saving null, finishes the tracked screens again,
     * and finally finishes this one.
     */
    private void callFinishMethod() {
        SavePref p = new SavePref();
        p.SavePref(this);
        p.setCheckScreen("2");
        p.setSignature("1");
        Util.clearVehicleDetailPref(getApplicationContext());
        Prefs.with(this.getApplicationContext()).save("current_running_load",null);
        Prefs.with(this.getApplicationContext()).save("current_running_load_statusId",null);
        Prefs.with(this.getApplicationContext()).save("current_running_load_assid",null);
        Prefs.with(this.getApplicationContext()).save("current_running_load_LoadNumberID",null);
        if (MapAndListActivity.activityMapAndListActivity != null) {
            MapAndListActivity.activityMapAndListActivity.finish();
        }

        if (StopActivity.activityStopActivity != null) {
            StopActivity.activityStopActivity.finish();
        }
        if (PickUpItemsActivity.activityPickUpItemsActivity != null) {
            PickUpItemsActivity.activityPickUpItemsActivity.finish();
        }

        if (CommentActivity.activityCommentActivity != null) {
            CommentActivity.activityCommentActivity.finish();
        }

        if (ViewItemActivity.activityViewItemActivity != null) {
            ViewItemActivity.activityViewItemActivity.finish();
        }

        if (ImageGalleryActivity.activityImageGalleryActivity != null) {
            ImageGalleryActivity.activityImageGalleryActivity.finish();
        }

        if (PickUpItemException.activityPickUpItemException != null) {
            PickUpItemException.activityPickUpItemException.finish();
        }

        if (VehicleActivity.activityVehicleActivity != null) {
            VehicleActivity.activityVehicleActivity.finish();
        }

        if (SalesActivity.activityVehicleActivity != null) {
            SalesActivity.activityVehicleActivity.finish();
        }
        finish();
    }
    /**
     * Empty on purpose of flow: the back key does nothing, so the driver cannot leave mid-upload.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStatusLoad(Status status) {
    }

    /**
     * Set once in onCreate from the launching intent, and read when OK is pressed in showDialog1
     * and after a confirmed drop-off.
     */
    private String intentString;

    /**
     * Sends a log record only when the request text contains one of the listed endpoint names; the
     * signature upload URL contains UploadImageURLbyAssignmentId, so it passes. The assignment
     * field is the stored ID when LoadViewModel has a current load, otherwise "NONE".
     * SentAssignmentLocInfo requests go through UploadResponseV2 with the raw action_event_. All
     * others go through UploadResponse with an event text built from the token, user name and
     * assignment.
     */
    private void callApiLogger(String speed, String methodType, String action_event_info, String request_sent, String response_received, String action_event_) {
        if (request_sent.contains("GetStatusByAssignmentId") || request_sent.contains("UploadImageURLbyAssignmentId") ||
                request_sent.contains("InsertVehDetail") || request_sent.contains("UploadImagebyAssignmentId") ||
                request_sent.contains("authorize") || request_sent.contains("GetStatusByAssignmentId") || request_sent.contains("SentAssignmentLocInfo")) {
            UserModal userModal = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userName = "";
            // With no stored user object the user name is logged as "".
            if (userModal != null) {
                userName = userModal.getUserName();
            }
            HashMap<String, String> jsonBody = new HashMap<>();
            jsonBody.put("project_name", getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", "+speed);
            jsonBody.put("module_interface", "Upload record to server");
            jsonBody.put("method_type", methodType);
            jsonBody.put("request_sent", request_sent);
            jsonBody.put("responce_received", response_received);

            String assId = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                jsonBody.put("assignment", assId);
            } else {
                jsonBody.put("assignment", "NONE");
            }

            if (request_sent.contains("SentAssignmentLocInfo")){
                jsonBody.put("event_action", ""+action_event_);
                Log.d("Res get from upload ", " " + request_sent + " <><><><> " + response_received + "   jsonbody " + jsonBody);
                new UploadResponseV2(new Gson().toJson(jsonBody, HashMap.class)).execute(new Gson().toJson(jsonBody, HashMap.class));
            }else {
                String AssignmetnId = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
                jsonBody.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userName + " ,Assignment Id: " + AssignmetnId + " ,Image Desc: Signature ,Image Type Id: "+  (1) +" " + action_event_info);
                // the body carries the user token, so it is not written to the log
                Log.d("Res get from upload ", " " + request_sent + " <><><><> " + response_received);
                new UploadResponse(new Gson().toJson(jsonBody, HashMap.class)).execute(new Gson().toJson(jsonBody, HashMap.class));
            }
        }
    }

    private void callApiLoggerBlob(String speed, String methodType, String action_event_info, String AssignmetnId, String request_sent, String module_interface, String response_received) {
        UserModal userModal = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userName = "";
        if (userModal != null) {
            userName = userModal.getUserName();
        }
        HashMap<String, String> jsonBody = new HashMap<>();
        jsonBody.put("project_name", getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", "+speed);
        jsonBody.put("module_interface", module_interface);
        jsonBody.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userName + " ,Assignment Id: " + AssignmetnId + "  " + action_event_info);
        jsonBody.put("method_type", methodType);
        jsonBody.put("request_sent", "" + request_sent);
        jsonBody.put("responce_received", response_received);
        String assId = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
            jsonBody.put("assignment", assId);
        } else {
            jsonBody.put("assignment", "NONE");
        }
        new UploadResponse(new Gson().toJson(jsonBody, HashMap.class)).execute(new Gson().toJson(jsonBody, HashMap.class));
    }
    /**
     * Creates a new non-cancelable dialog on every call and replaces the field, so stopProgress
     * can only reach the most recent one. Failures to show it are swallowed.
     */
    protected void startProgress(String msg) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses only the dialog the field currently holds, and only if it is showing; errors
     * during dismissal are swallowed.
     */
    protected void stopProgress() {
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    private void sureDialog2(Dialog dialog, String dropoffclicked) {
    }
}
