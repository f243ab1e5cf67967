/*
 * Drives the stop screen a driver sees for one stop of the current load, either pickup or
 * delivery, depending on the StopList passed in the launching intent. On create it picks the API
 * base from the saved country and builds the view models. It then asks StopPickUpViewModel for the
 * load status, and the status callback chains into loading the stop details, which fill the
 * labels. The main button decides from the numeric status id whether to confirm the stop, show a
 * vehicle-validation web page first, or go straight on to PickUpItemsActivity. Alongside this the
 * screen re-checks GPS every six minutes, shows geofence enter/leave alerts from sticky EventBus
 * messages, and lets the driver pause or resume location sharing after entering an odometer
 * reading.
 */
package com.draralin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralin.Delegates.CarWebViewDelgate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.StopPickUpDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.enums.StopList;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.AssigedLoadData;
import com.draralin.model.CarGuruWebViewModel;
import com.draralin.model.MessageEvent;
import com.draralin.model.PickUpDetailModal;
import com.draralin.model.Status;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ChangeGeoFencingModel;
import com.draralin.viewmodel.LoadViewModel;
import com.draralin.viewmodel.StopPickUpViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both delegate interfaces, so StopPickUpViewModel, ChangeGeoFencingModel and
 * CarGuruWebViewModel all report back into the callback methods near the end of this class.
 */
public class StopActivity extends BaseActivity implements StopPickUpDelgate, CarWebViewDelgate {
    private final static String TAG = "StopActivity";
    /**
     * Base URL handed to every view model; it stays null when the saved country is neither USA nor
     * Canada.
     */
    String API;
    private StopPickUpViewModel viewModel;
    ImageView imageView, img_cancel;
    TextView label_address_value, label_phone_value;

    private TextView status_value, label_status_value, label_pickup_by_name, label_pickup_from_value, label_pickup_by_value, label_weight_value, label_sig_value, label_pickup_from_name,label_bol,label_bil;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static Activity activityStopActivity;
    private ImageView img_capimag, img_capimag1, img_capimag2, img_capimag3, img_direction, img_call;
    private StopList stopList;
    /**
     * Picks the wording of the confirmation dialog shown by onPickUp(); true means "PickUp
     * confirmed", false means "Delivery confirmed".
     */
    private boolean isPickUp;
    private TextView page_button_comment, page_button_item;
    private TextView label_pickup;
    /**
     * showPickUpImages is set to "Yes" or "No" in onResume and forwarded to the image gallery;
     * intentString holds the "process" extra, or "", and is passed on to every screen opened from
     * here.
     */
    private String showPickUpImages, confirmationMessage,intentString;
    TextView textViewNext;
    private ImageView img_play_pause;
    /**
     * Delay between GPS checks in milliseconds: 360000 ms is 6 minutes.
     */
    private static final int INTERVAL = 360000;
    SavePref pref = new SavePref();
    /**
     * Handler created on the main thread, so mHandlerTask and its GPS dialog run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Status from the last successful load. Only the delivery branch of the main button reads it,
     * and it stays null until onStatusLoad or onLoadStatusUpdate runs.
     */
    private Status status;
    private ChangeGeoFencingModel changeGeoModel;
    /**
     * Holds "Resume" or "Pause", chosen from the saved play/pause flag when the odometer dialog is
     * confirmed.
     */
    String statusGeo;
    RelativeLayout rl_main_lay, rl_Detail, rl_WebView;
    LinearLayout li_close_web;
    Dialog progressDialog;
    TextView tv_title;
    private ProgressBar progress;

    CarGuruWebViewModel viewModal2;

    private WebView browser;

    WebRequest webRequest;

    /**
     * Sticky subscription on the main thread, so a geofence message posted before this screen
     * registered is still delivered as soon as onStart registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)

    public void onEvent(MessageEvent action) {
        // Removing the sticky event stops the same alert from showing again the next time onStart
        // re-registers, for example after returning from another screen.
        EventBus.getDefault().removeStickyEvent(action);
        // Only "in" and "out" produce an alert, matched without regard to case; any other message
        // is consumed silently.
        if (action.getMessage().equalsIgnoreCase("in")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage("you are entering in .5 miles radius of location");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (action.getMessage().equalsIgnoreCase("out")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage("you are leaving .5 miles radius of location");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop keeps geofence alerts to the time the
        // screen is visible; both calls must stay paired or EventBus throws on double
        // registration.
        super.onStart();
        //register for event's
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
        activityStopActivity = this;
        setContentView(R.layout.activity_stop);

        // The country string is compared without regard to case; if it is neither "USA" nor
        // "Canada", API is left null and the view models below receive null.
        if (Prefs.with(StopActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://api.example/";
        } else if (Prefs.with(StopActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(this);
        // Runs one GPS check right away, then schedules the repeating check six minutes out;
        // onDestroy cancels it.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        pref.SavePref(StopActivity.this);
        // Both view models are built before the views are bound, and both need API, which is why
        // the country check comes first.
        changeGeoModel = new ChangeGeoFencingModel(this, this, webRequest, API);
        viewModel = new StopPickUpViewModel(this, this, webRequest, API);
        Intent mIntent = getIntent();
        img_play_pause = findViewById(R.id.img_play_pause);
        stopList = (StopList) mIntent.getSerializableExtra("stoplist");
        // The detail panel field is bound to the rl_main_lay view. Swapping its visibility with
        // rl_WebView is how the screen moves between stop details and the validation web page.
        rl_Detail = findViewById(R.id.rl_main_lay);
        rl_WebView = findViewById(R.id.webview_rl);
        img_play_pause = findViewById(R.id.img_play_pause);

        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        img_direction = findViewById(R.id.img_direction);
        img_call = findViewById(R.id.img_call);
        toolbar_heading = findViewById(R.id.toolbar_heading);

        page_button_comment = findViewById(R.id.page_button_comment);
        page_button_item = findViewById(R.id.page_button_item);
        status_value = findViewById(R.id.status_value);
        label_status_value = findViewById(R.id.label_status_value);
        label_pickup_by_name = findViewById(R.id.label_pickup_by_name);
        label_pickup_from_value = findViewById(R.id.label_pickup_from_value);
        label_pickup_by_value = findViewById(R.id.label_pickup_by_value);
        label_bol = findViewById(R.id.label_bol);
        label_bil = findViewById(R.id.label_bil);
        label_weight_value = findViewById(R.id.label_weight_value);
        label_sig_value = findViewById(R.id.label_sig_value);
        label_pickup_from_name = findViewById(R.id.label_pickup_from_name);
        label_address_value = findViewById(R.id.label_address_value);
        label_phone_value = findViewById(R.id.label_phone_value);

        label_pickup = findViewById(R.id.label_pickup);
        img_back_icon.setOnClickListener(backButtonListener);
        img_logout.setOnClickListener(logoutButtonListener);
        img_logout.setVisibility(View.GONE);
        // The bottom page button shares logoutButtonListener with the hidden toolbar icon, so both
        // lead into the same confirm-or-continue logic.
        textViewNext = findViewById(R.id.page_button);
        textViewNext.setText(getString(R.string.button_tandr_check));
        textViewNext.setOnClickListener(logoutButtonListener);
        img_capimag = findViewById(R.id.img_capimag);
        // The first capture icon is wired but hidden at once; img_capimag1 is the visible gallery
        // entry, img_capimag2 opens comments and img_capimag3 opens items.
        img_capimag.setOnClickListener(getImagesListener);
        img_capimag.setVisibility(View.GONE);
        img_capimag1 = findViewById(R.id.img_capimag1);
        img_capimag1.setOnClickListener(getImagesListener);
        img_capimag2 = findViewById(R.id.img_capimag2);
        img_capimag2.setOnClickListener(getCommentListener);
        img_capimag3 = findViewById(R.id.img_capimag3);
        img_capimag3.setOnClickListener(getItemsListener);
        img_direction.setOnClickListener(directionListener);
        img_call.setOnClickListener(callListener);

        // Must run before loadStatus, because the web view model it creates is used by later
        // delegate callbacks such as onStatusUpdate and the reject path.
        initWebView();

        // The status load starts the chain onStatusLoad, then loadPickUpDetail, then onPickUpLoad,
        // which dismisses the progress dialog started here. Offline, only an error dialog appears
        // and the labels stay empty.
        if (Util.checkInternetConnection(this)) {
            startProgress(getResources().getString(R.string.load_message));
            viewModel.loadStatus();
        } else {
            throwError("Please check your Internet connection.", new DialogListener() {
                @Override
                public void onDialogClick(String value) {

                }
            });
        }

        if (getIntent() != null) {
            // Only the exact "play/pause" process, in any case, shows the location-sharing toggle;
            // that value is also kept in intentString and passed to the screens opened next.
            if (getIntent().getStringExtra("process") != null && getIntent().getStringExtra("process").equalsIgnoreCase(
                    "play/pause")) {
                intentString = getIntent().getStringExtra("process");
                img_play_pause.setVisibility(View.VISIBLE);
                // The saved flag "false" tints the icon grey-brown (sharing off), while "" or
                // "true" tints it white (sharing on); any other value leaves the tint unchanged.
                if (!pref.getPlayPause().equalsIgnoreCase("") && !pref.getPlayPause().equalsIgnoreCase("true")) {
                    if (pref.getPlayPause().equalsIgnoreCase("false")) {
                        img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.grey_brown), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                intentString = "";
                img_play_pause.setVisibility(View.GONE);
            }
        }


        img_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag decides the dialog: "false" offers turning sharing ON, "" or
                // "true" offers turning it OFF, and any other stored value makes the tap do
                // nothing.
                if (!pref.getPlayPause().equalsIgnoreCase("") && !pref.getPlayPause().equalsIgnoreCase("true")) {
                    if (pref.getPlayPause().equalsIgnoreCase("false")) {
                        showDialogForPlayPause("Geo location sharing is OFF, make it ON, enter odometer reading", "ON", pref, img_play_pause);
                    }
                } else {
                    showDialogForPlayPause("Geo location sharing is ON, make it OFF, enter odometer reading", "OFF", pref, img_play_pause);
                }
            }
        });


    }
    /**
     * Builds the web-validation panel: creates CarGuruWebViewModel, loads the URL saved under
     * "web_view_url" (empty if none was saved) and wires the close control and page callbacks.
     */
    private void initWebView() {
        viewModal2 = new CarGuruWebViewModel(this, this, webRequest, API);

        tv_title = (TextView) findViewById(R.id.tv_heading);
        progress = (ProgressBar) findViewById(R.id.pb);
        progress = (ProgressBar) findViewById(R.id.pb);
        img_cancel = (ImageView) findViewById(R.id.iv_cancel);
        imageView = (ImageView) findViewById(R.id.img_back_);
        browser = (WebView) findViewById(R.id.wvLogin);
        final String webUrl = Prefs.with(StopActivity.this).getString("web_view_url", "");
        browser.loadUrl(webUrl);


        li_close_web = findViewById(R.id.li_close_web);
        // Closing the web panel asks whether to continue: yes returns to the details and, for
        // pickups only, starts updateStatus1, while no moves on to the reject-or-confirm dialog.
        li_close_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDialog2(getString(R.string.alert_title), "Would you like to continue the order?",
                        new ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                                rl_WebView.setVisibility(View.GONE);
                                rl_Detail.setVisibility(View.VISIBLE);
                               if(stopList == StopList.PICKUP)
                               viewModel.updateStatus1("true", false);
                            }

                            @Override
                            public void onNegtiveButtonClick() {
                                showConfirmationDialog2();
                            }
                        });

            }
        });

        browser.clearHistory();
        browser.clearFormData();
        browser.clearCache(true);
        // JavaScript must be on for the outerHTML injection in onPageFinished to run.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // For pages whose URL contains "accept-terms", the page is not scraped and the
                // spinner stays up. Every other finished page sends its full markup to
                // HTMLOUT.processHTML and hides the spinner.
                if (!url.contains("accept-terms")) {
                    browser.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
                    progress.setVisibility(View.GONE);

                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

            // The four-argument overload is the one the platform calls on older API levels; it
            // keeps the page visible and hides the spinner.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // keep the page visible and stop the loading indicator
                view.setVisibility(View.VISIBLE);

                progress.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Shown after a pickup is confirmed while a validation URL is saved. Only the positive answer
     * swaps the detail panel for the web panel; the negative answer leaves the details on screen.
     */
    private void showBeginValidation() {
        confirmDialog4(getString(R.string.alert_title), "Vehicle Validation",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        rl_WebView.setVisibility(View.VISIBLE);
                        rl_Detail.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNegtiveButtonClick() {


                    }
                });
    }

    /**
     * Second step after the driver declines to continue the order. Yes rejects the assignment
     * through the web view model, whose result arrives in onRejectSuccess or onRejectFailure. No
     * returns to the details and confirms the pickup instead, as the plain pickup path does.
     */
    private void showConfirmationDialog2() {
        confirmDialog3(getString(R.string.alert_title), "Rejecting an order will remove the order from your list. Are you Sure?",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        viewModal2.onRejectAssigment();
                        rl_WebView.setVisibility(View.GONE);
                        rl_Detail.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        rl_WebView.setVisibility(View.GONE);
                        rl_Detail.setVisibility(View.VISIBLE);
                        // Set before confirmPickUP so the later onPickUp dialog reads "PickUp
                        // confirmed".
                        isPickUp = true;
                        Util.clearVehicleDetailPref(getApplicationContext());
                        if (Util.checkInternetConnection(StopActivity.this))
                            viewModel.confirmPickUP("true", false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the six-minute GPS loop; without this the handler would keep the finished activity
        // alive and keep showing dialogs against it.
        mHandler.removeCallbacks(mHandlerTask);
        // Another StopActivity may have replaced the static handle already, so it is only cleared
        // when it still refers to this instance.
        if (activityStopActivity == this) {
            activityStopActivity = null;
        }
    }

    /**
     * Self-rescheduling task: each run checks GPS and posts itself again, so it repeats every
     * INTERVAL until removeCallbacks in onDestroy.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * With GPS on, a fresh location fix is requested; with GPS off, the driver is asked to open
     * settings.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            getGeoCode();
        } else {
            Log.e(TAG, "getGeoLocation22222");
            showGpsDialog();
        }
    }

    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title),
                getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings with request code 400; the next
                        // repeat of mHandlerTask checks GPS again.
                        startActivityForResult(callGPSSettingIntent, 400);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        // Declining to enable GPS closes every activity in this task, not just
                        // this screen.
                        finishAffinity();
                        finish();
                    }
                });
    }


    /**
     * Each call builds and starts a new LocationUtil. Every fix is written both to the app-wide
     * static lat/lng and to shared preferences as strings, so other screens can read the last
     * known position.
     */
    private void getGeoCode() {
        LocationUtil locationUtil = new LocationUtil(this, new LocationReceiver() {
            @Override
            public void onLocation(double latitide, double longitude) {

                Log.e(TAG, latitide + " LATT " + longitude + " LONGG ");
                DraraLinApp.lat = latitide;
                DraraLinApp.lng = longitude;
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(latitide));
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(longitude));
                Log.e(TAG, "onLocation1333333333333");
            }
        });
        locationUtil.start();
    }

    /**
     * First step of toggling location sharing. The positive button, labelled ON or OFF by the
     * caller, opens the odometer entry dialog, and CANCEL just closes this prompt.
     */
    private void showDialogForPlayPause(String message, String yes, SavePref savePref, ImageView img_play_pause) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showAlertWithEditText(savePref, img_play_pause);
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Odometer entry dialog. OK validates the text and, once accepted, hands the reading plus
     * "Resume" or "Pause" to ChangeGeoFencingModel, which receives the pref and icon for updating.
     */
    private void showAlertWithEditText(final SavePref savePref, final ImageView img_play_pause) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_enter_odometer);

        EditText text = (EditText) dialog.findViewById(R.id.rt_odometer_reading);
        final EditText input = text;
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        dialog.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = input.getText().toString();
                // An empty field shows "Please enter odometer reading." and keeps the dialog open.
                if (!value.equalsIgnoreCase("") && !value.isEmpty()) {
                    // Fewer than five characters is rejected, so "1234" shows the five-number
                    // toast, while "12345" or longer is accepted; the content is not checked for
                    // digits here.
                    if (!(value.length() < 5)) {
                        // A saved "false" (sharing off) sends "Resume", and "" or "true" sends
                        // "Pause". For any other saved value the dialog stays open and nothing is
                        // sent.
                        if (!savePref.getPlayPause().equalsIgnoreCase("") && !savePref.getPlayPause().equalsIgnoreCase("true")) {
                            if (savePref.getPlayPause().equalsIgnoreCase("false")) {
                                statusGeo = "Resume";
                                dialog.dismiss();
                                changeGeoModel.changeGeoFencingStatus(value, statusGeo, savePref, img_play_pause);
                            }
                        } else {
                            statusGeo = "Pause";
                            dialog.dismiss();
                            changeGeoModel.changeGeoFencingStatus(value, statusGeo, savePref, img_play_pause);
                        }
                    } else {
                        Toast toast = Toast.makeText(StopActivity.this, "Please enter five number reading.", Toast.LENGTH_SHORT);
                        toast.show();

                    }
                } else {
                    Toast toast = Toast.makeText(StopActivity.this, "Please enter odometer reading.", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is re-tinted on every resume because the play/pause flag can change while
        // another screen is in front.
        if (!pref.getPlayPause().equalsIgnoreCase("") && !pref.getPlayPause().equalsIgnoreCase("true")) {
            if (pref.getPlayPause().equalsIgnoreCase("false")) {
                img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.grey_brown), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        // Toolbar title, confirmation text, gallery mode and section heading are all set here
        // rather than in onCreate, so they are reapplied each time the screen returns.
        if (stopList == StopList.PICKUP) {
            showPickUpImages = "Yes";
            confirmationMessage = "Please confirm you had reached pickup point.";
            toolbar_heading.setText("Pickup");
            replaceLogutButton(img_logout, R.drawable.next_pickup, R.color.text_white);
            int status = 0;
            // A null global status or a non-numeric id is swallowed and leaves status at 0, which
            // hides nothing.
            try {
                status = Integer.parseInt(DraraLinApp.status.getStatusId());
            } catch (Exception e) {
            }
            // For pickups, status ids 4, 5, 7, 10 and 11 hide the bottom button; for example, id 3
            // keeps it visible.
            if (status == 10 || status == 11 || status == 4 || status == 5 || status == 7) {
                hideTextNext(textViewNext);
            }
            label_pickup.setText("PICKUP DETAILS");
        } else {
            showPickUpImages = "No";
            confirmationMessage = "Please confirm you had reached delivery point.";
            toolbar_heading.setText("Delivery");
            replaceLogutButton(img_logout, R.drawable.next_delivery, R.color.text_white);
            label_pickup.setText("DELIVERY DETAILS");
            int status = 0;
            try {
                status = Integer.parseInt(DraraLinApp.status.getStatusId());
            } catch (Exception e) {
            }
            // For deliveries only id 11 hides anything, and then both the toolbar icon and the
            // bottom button go.
            if (status == 11) {
                hideLogoutButton(img_logout);
                hideTextNext(textViewNext);
            }
        }


    }

    View.OnClickListener pageButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == page_button_comment.getId()) {

            }

        }
    };

    /**
     * Main action for both the hidden toolbar icon and the bottom button. For pickups it reads the
     * status id from the shared current load; for deliveries it reads the status from the last
     * onStatusLoad.
     */
    View.OnClickListener logoutButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("confirmationMessage", " " + confirmationMessage);
            if (stopList == StopList.PICKUP) {
                // Pickup already past confirmation: an id of at least 3, other than 9 and 16, goes
                // straight to the items screen. For example, 3 or 5 continue, while 2, 9 or 16
                // show the confirmation dialog.
                if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) >= 3 && Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) != 9 && Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) != 16) {
                    onPickUp(null);
                }
                else {
                    confirmDialog(getString(R.string.alert_title), confirmationMessage,

                            new DialogListener() {
                                @Override
                                public void onDialogClick(String value) {
                                    // A saved validation URL means the pickup runs through the web
                                    // panel: clear vehicle details, send updateStatus3 if online,
                                    // and offer the validation dialog whether or not the request
                                    // was sent.
                                    if (!Prefs.with(StopActivity.this).getString("web_view_url", "").equalsIgnoreCase("")) {
                                        Util.clearVehicleDetailPref(getApplicationContext());
                                        if (Util.checkInternetConnection(StopActivity.this))
                                            viewModel.updateStatus3("true", false);
                                        showBeginValidation();
                                    } else {
                                        // Without a validation URL the pickup is confirmed
                                        // directly, and onPickUp() then shows "PickUp confirmed".
                                        isPickUp = true;
                                        Util.clearVehicleDetailPref(getApplicationContext());
                                        if (Util.checkInternetConnection(StopActivity.this))
                                            viewModel.confirmPickUP("true", false);
                                    }
                                }
                            });
                }
            } else {
                toolbar_heading.setText("Delivery");
                replaceLogutButton(img_logout, R.drawable.next_delivery, R.color.text_white);
                //Particular Code For Delivery
                if (status == null) {
                    throwError("Something went wrong, please try again later.", false);
                    return;
                }
                // Delivery ids 4, 7 and 10 ask the driver to confirm arrival, then call
                // confirmPickUP with "false", true and set isPickUp false so the result dialog
                // reads "Delivery confirmed".
                if (Integer.parseInt(status.getStatusId()) == 10 || Integer.parseInt(status.getStatusId()) == 4 || Integer.parseInt(status.getStatusId()) == 7) {
                    confirmDialog(getString(R.string.alert_title), confirmationMessage,

                            new DialogListener() {
                                @Override
                                public void onDialogClick(String value) {
                                    isPickUp = false;
                                    Util.clearVehicleDetailPref(getApplicationContext());
                                    if (Util.checkInternetConnection(StopActivity.this))
                                        viewModel.confirmPickUP("false", true);
                                }
                            });

                } else {
                    // Otherwise an id of 3 or below, or exactly 9, means the pickup is still
                    // pending and an error names the current running load. Any other id, such as 5
                    // or 11, goes on to the items screen.
                    if (!(Integer.parseInt(status.getStatusId()) > 3 && Integer.parseInt(status.getStatusId()) != 9)) {
                        throwError("Please confirm the pickup for " + Prefs.with(getApplicationContext()).getObject("current_running_load", String.class), false);
                    } else {
                        onPickUp(null);
                    }
                }
            }
        }
    };

    /**
     * Geocodes the stop address (pickup or delivery by stopList) after trimming it with
     * Util.getAddressBySplit. The coordinates come back in onReciveCordinates; offline, the tap
     * does nothing.
     */
    View.OnClickListener directionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Util.checkInternetConnection(StopActivity.this)) {
                if (stopList == StopList.PICKUP) {
                    Log.e(TAG, "locationAddrd " + LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress());
                    viewModel.getCordinatesFromAddress(Util.getAddressBySplit(LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress()));
                } else {
                    Log.e(TAG, "locationAddrd " + LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress());
                    viewModel.getCordinatesFromAddress(Util.getAddressBySplit(LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress()));
                }
            }
        }
    };

    View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The label must be non-empty and not the "unavailable" text. The number dialled,
            // though, is read again from the current load for the matching stop type.
            if (label_phone_value.getText().toString().length() > 0 && !label_phone_value.getText().toString().equals(getResources().getString(R.string.unavailable))) {
                if (stopList == StopList.PICKUP) {
                    String num = LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationPhoneNumber();
                    // ACTION_CALL dials immediately rather than opening the dialer, and the
                    // platform requires the CALL_PHONE permission for it.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    startActivity(intent);
                } else {
                    String num = LoadViewModel.getRes().getCurrentAssignedLoad().getDeliveryLocationPhoneNumber();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Public with a single View parameter, the signature a layout android:onClick attribute needs.
     * It does the same as getCommentListener.
     */
    public void viewComment(View view) {
        Util.moveToNextWithOutFinish(StopActivity.this, CommentActivity.class, intentString);
    }

    public void viewItem(View view) {
        Util.moveToNextWithOutFinish(StopActivity.this, ViewItemActivity.class, intentString);
    }

    View.OnClickListener getImagesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 100. The gallery is told by showPickUpImages, set in onResume, whether
            // to show pickup or delivery images.
            Intent intent = new Intent(StopActivity.this, ImageGalleryActivity.class);
            intent.putExtra("showPickUpImages", showPickUpImages);
            startActivityForResult(intent, 100);
        }
    };
    View.OnClickListener getCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Util.moveToNextWithOutFinish(StopActivity.this, CommentActivity.class, intentString);

        }
    };
    View.OnClickListener getItemsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Util.moveToNextWithOutFinish(StopActivity.this, ViewItemActivity.class, intentString);
        }
    };


    /**
     * Last step of the initial load chain; it ends the progress dialog whatever the outcome.
     */
    @Override
    public void onPickUpLoad(ArrayList<PickUpDetailModal> pickUpDetailModals) {

        stopProgress();
        try {
            AssigedLoadData assigedLoadData = LoadViewModel.getRes().getCurrentAssignedLoad();

            // The phone label and call icon come from the pickup phone number; an empty number
            // shows the "unavailable" text and hides the call icon.
            if (assigedLoadData.getPickupLocationPhoneNumber().length() > 0) {
                label_phone_value.setText(assigedLoadData.getPickupLocationPhoneNumber());
                img_call.setVisibility(View.VISIBLE);
            } else {
                label_phone_value.setText(getResources().getString(R.string.unavailable));
                img_call.setVisibility(View.GONE);
            }
            status_value.setText(assigedLoadData.getAssignmentId());

            // Only the first detail entry is used. An empty list throws here, the catch below logs
            // it, and the labels already set above stay filled while the rest stay blank.
            label_sig_value.setText(pickUpDetailModals.get(0).getIsSignatureRequired());
             label_bol.setText("BOL : "+pickUpDetailModals.get(0).getBOL());
             label_bil.setText("BILL TO : "+pickUpDetailModals.get(0).getBillTo());
            label_weight_value.setText(pickUpDetailModals.get(0).getWeight() + " GVM");
            label_status_value.setText(assigedLoadData.getStatus());
            // Pickup and delivery differ only in the headings, contact name and address; "picked
            // up by" is read from the same field in both modes.
            if (stopList == StopList.PICKUP) {
                label_pickup_from_name.setText("PICKUP FROM:");
                label_pickup_from_value.setText(assigedLoadData.getPickupLocationContactName());
                label_pickup_by_name.setText("PICKUP BY:");
                label_pickup_by_value.setText(pickUpDetailModals.get(0).getPickUpBy());
                label_address_value.setText(assigedLoadData.getPickUpAddress());
            } else {
                label_pickup_from_name.setText("DELIVERY T0:");
                label_pickup_from_value.setText(assigedLoadData.getDeliveryLocationContactName());
                label_pickup_by_name.setText("DELIVERY BY:");
                label_pickup_by_value.setText(pickUpDetailModals.get(0).getPickUpBy());
                label_address_value.setText(assigedLoadData.getDeleiveryAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback after a confirm request succeeds. It shows the pickup or delivery message chosen by
     * isPickUp, then opens the items screen in the mode matching stopList once the dialog is
     * dismissed.
     */
    @Override
    public void onPickUp() {
        throwError(isPickUp == true ? "PickUp confirmed" : "Delivery confirmed", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                if (stopList == StopList.PICKUP) {
                    Util.moveToNextWithOutFinish(StopActivity.this, PickUpItemsActivity.class,
                            StopList.PICKUP, intentString);
                } else {
                    Util.moveToNextWithOutFinish(StopActivity.this, PickUpItemsActivity.class,
                            StopList.DELEIVER, intentString);
                }
            }
        });
    }

    /**
     * Skips the confirmation message and opens the items screen at once. The main button uses it
     * when the status shows the stop is already confirmed.
     */
    public void onPickUp(String txt) {
        if (stopList == StopList.PICKUP) {
            Util.moveToNextWithOutFinish(StopActivity.this, PickUpItemsActivity.class,
                    StopList.PICKUP, intentString);
        } else {
            Util.moveToNextWithOutFinish(StopActivity.this, PickUpItemsActivity.class,
                    StopList.DELEIVER, intentString);
        }

    }

    @Override
    public void errorOnPickUp(String message) {
        stopProgress();
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String value) {

            }
        });

    }

    /**
     * Loads the stop details only after the status arrives, and stores the status both globally,
     * for onResume, and locally, for the delivery branch of the main button.
     */
    @Override
    public void onStatusLoad(Status status) {
        viewModel.loadPickUpDetail();
        //saving this status
        DraraLinApp.status = status;
        this.status = status;
    }

    @Override
    public void onErrorToLoadStatus() {
        stopProgress();
        throwError("Network Connection Error!", false);
        viewModel.loadPickUpDetail();
    }

    @Override
    public void onSomethingWentWrong() {
        stopProgress();
        throwError("Something went wrong, please try again later.", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                // The only failure that leaves the screen: dismissing the dialog returns to the
                // dashboard and finishes this activity.
                Util.moveToDashboardWithFinish(StopActivity.this, DashBoardActivity.class,"");
            }
        });
    }

    @Override
    public void onNetworkError() {
        stopProgress();
        throwError("Network Connection Error!", false);
    }

    @Override
    public void onConnectionTimeOut() {
        stopProgress();
        throwError("Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(String value) {

            }
        });

    }

    /**
     * Receives geocoded coordinates and starts turn-by-turn navigation to "lat,lon"; setPackage
     * limits the intent to the maps app with that package name.
     */
    @Override
    public void onReciveCordinates(double lat, double lon) {

        Log.e(TAG, "onReciveCordinates " + lat + "," + lon);

        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lon);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    public void onReciveCordinatesError() {
        Util.isPickup().equalsIgnoreCase("yes");
    }

    @Override
    public void onError(String msg) {
        throwError(msg, false);
    }

    /**
     * Marks the flow as a pickup, clears saved vehicle details and, if online, sends
     * updateStatus2.
     */
    @Override
    public void onStatusUpdate1() {
        isPickUp = true;
        Util.clearVehicleDetailPref(getApplicationContext());
        if (Util.checkInternetConnection(StopActivity.this))
            viewModel.updateStatus2("true", false);
    }

    /**
     * Passes the accept-or-reject step on to the web view model.
     */
    @Override
    public void onStatusUpdate() {
        viewModal2.onAcceptorRejectAssigment();
    }

    /**
     * Stores the refreshed status like onStatusLoad does, then always opens the items screen in
     * PICKUP mode, whatever stopList is.
     */
    @Override
    public void onLoadStatusUpdate(Status current_status) {
        DraraLinApp.status = current_status;
        this.status = current_status;
        Util.moveToNextWithOutFinish(StopActivity.this, PickUpItemsActivity.class, StopList.PICKUP, intentString);
    }

    @Override
    public void onDeliverLoad() {

    }

    /**
     * A new non-cancelable dialog is made on each call and replaces the field. The back key cannot
     * close it, but its close icon can, and any exception while building or showing it is
     * swallowed, so the screen carries on without a spinner.
     */
    protected void startProgress(String title) {
        try {
            progressDialog = new Dialog(StopActivity.this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            ImageView img_close=(ImageView)progressDialog.findViewById(R.id.close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                }
            });

            progressDialog.show();
        } catch (Exception error) {

        }
    }

    @Override
    public void updateToolBar() {

    }

    /**
     * Null-safe and only dismisses a showing dialog, so it can be called from every callback
     * whether or not startProgress ran.
     */
    protected void stopProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception error) {

        }
    }

    /**
     * A successful geofencing or web step is followed by a status reload through the stop view
     * model.
     */
    @Override
    public void onSuccess(String msg) {
        viewModel.loadUpdatedStatusStatus();
    }

    @Override
    public void onFailure(String msg) {
        throwError("" + msg, false);
    }

    /**
     * After a reject, the four current_running_load keys are overwritten with null, the dashboard
     * opens with screen_ "2", and finishAffinity closes the rest of this task so the back key
     * cannot return to the rejected stop.
     */
    @Override
    public void onRejectSuccess() {
        Prefs.with(getApplicationContext()).save("current_running_load", null);
        Prefs.with(getApplicationContext()).save("current_running_load_statusId", null);
        Prefs.with(getApplicationContext()).save("current_running_load_assid", null);
        Prefs.with(getApplicationContext()).save("current_running_load_LoadNumberID", null);
        Intent intent = new Intent(StopActivity.this, DashBoardActivity.class);
        intent.putExtra("screen_","2");
        startActivity(intent);
        finishAffinity();
        finish();
    }

    @Override
    public void onRejectFailure(String msg) {
        throwError("" + msg, false);
    }



}
