/*
 * Displays one assignment (load) for the driver: pickup and delivery addresses, phone numbers,
 * comments and one action button whose label and handler depend on the load's status id. Each
 * onResume starts a callback chain: current address, comments, status, geocoded stop address, and
 * finally refreshAll, which lays out the buttons. The selected load is read from the static
 * LoadViewModel or OpenAssignmentViewModel results, chosen by the "screen" extra. Shared
 * preference keys named "current_running_load*" record which assignment is in progress, and the
 * resume path compares them with the shown load before starting MyService or opening the next
 * screen. The activity also hosts a WebView panel, a GPS check repeated every six minutes, an
 * odometer-gated pause and resume of location sharing, and Uber or Lyft deep links.
 */
package com.draralin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.uber.sdk.android.rides.RideRequestButton;
import com.draralin.BuildConfig;
import com.draralin.Delegates.AssignmentDetailDelgate;
import com.draralin.Delegates.CarWebViewDelgate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.adapter.CommentAdapter;
import com.draralin.enums.Screen;
import com.draralin.enums.StopList;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.AssigedLoadData;
import com.draralin.model.CarGuruWebViewModel;
import com.draralin.model.Status;
import com.draralin.model.UserComment;
import com.draralin.model.UserModal;
import com.draralin.model.googlemap_modal.Location;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.AssignmentDetailViewModel;
import com.draralin.viewmodel.ChangeGeoFencingModel;
import com.draralin.viewmodel.LoadViewModel;
import com.draralin.viewmodel.OpenAssignmentViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentDetailActivity extends BaseActivity implements AssignmentDetailDelgate, CarWebViewDelgate {
    Handler mHandler2;
    /**
     * Preference wrapper shared by the play/pause, signature, map-error and branding logic.
     * onCreate binds it to this activity through its SavePref call before initWebView first reads
     * from it.
     */
    SavePref pref = new SavePref();
    LinearLayout li_close_web;
    private ProgressBar progress;
    ImageView imageView;
    private WebView browser;
    RelativeLayout rl_WebView;
    private AssignmentDetailViewModel viewModal;
    private NestedScrollView layout_scroll;
    private LinearLayout layout_button;
    RelativeLayout rl_Detail;
    private TextView tv_title;
    CarGuruWebViewModel viewModal2;
    private ImageView img_cancel;
    private TextView page_button_addExpense, page_button_complete, page_button_resume;
    private View include_button;
    private ImageView img_play_pause;
    /**
     * Holds "play/pause" when the launching intent asked for the play/pause control, and ""
     * otherwise. It is forwarded unchanged to every screen this activity opens, so the next screen
     * sees the same mode.
     */
    private String intentString;
    private int pos;
    private TextView pickup_value, delivery_value, start_value, label_origin_mob, label_pick_mob, label_deliver_mob;
    private ImageView img_origin_mob, img_pick_mob, img_driver_no;
    /**
     * origin comes from onAddressLoaded and target from onReceiveCordinates. The Uber deep link
     * needs both for pickup and drop-off coordinates. target stays null until a geocode succeeds.
     */
    private Location origin, target;
    private UserModal user;
    private CommentAdapter adapter;
    private ListView list_comment;
    /**
     * Read from the intent's "screen" extra. Only Screen.LOADASSIGNMENT takes the assigned-load
     * branches. Any other value, including a missing extra (null), makes refreshAll and the phone
     * buttons read from OpenAssignmentViewModel instead.
     */
    private Screen screen;
    /**
     * Last status delivered by onStatusLoad. It is passed to viewModal.startLoad from
     * resumeListener and onSucess, so it is null if those run before the first status arrives.
     */
    private Status status;
    private ImageView img_lyft, img_uber;
    private RideRequestButton requestButton;
    /**
     * Delay in milliseconds between GPS re-checks: 360000 ms is 6 minutes.
     */
    private static final int INTERVAL = 360000;
    /**
     * Package name checked by deepLinkIntoLyft to decide between opening the app and opening the
     * signup page.
     */
    private static final String LYFT_PACKAGE = "me.lyft.android";
    private static final String TAG = "AssignmentDetailActivity";
    private static final String UBER_PACKAGE = "me.lyft.android";
    private static final String Uber_PACKAGE = "com.ubercab";
    /**
     * Sends the pause or resume request with the odometer reading entered in
     * showAlertWithEditText.
     */
    private ChangeGeoFencingModel changeGeoModel;
    /**
     * Last geo-fencing action sent, either "Pause" or "Resume".
     */
    String statusGeo;
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only when it still
     * points to this instance, so a newer instance's reference survives an older instance being
     * destroyed.
     */
    public static Activity activityAssignmentDetailActivity;
    Boolean click1 = true;
    Boolean click2 = true;
    WebRequest webRequest;
    /**
     * Most recent dialog from startProgress. Each call replaces the reference, so stopProgress can
     * dismiss only the latest one.
     */
    Dialog progressDialog;
    /**
     * Base URL handed to all three view models. It stays "" when the saved country is neither
     * "USA" nor "Canada".
     */
    String API = "";

    /**
     * Reads the country, creates the shared WebRequest and view models, starts the GPS check and
     * its repeating timer, binds the views and wires the click handlers. Loading the data itself
     * is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.assignment_detail_fragment);

        // Country matching ignores case. A missing COUNTRY preference reads as "", which matches
        // neither branch and leaves API empty.
        if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://prod.api.example/";
        } else if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://prod.api.example/Canada/";
        }

        // One WebRequest instance is shared by every view model built below.
        webRequest = new WebRequest(AssignmentDetailActivity.this);
        viewModal2 = new CarGuruWebViewModel(AssignmentDetailActivity.this, this, webRequest, API);
        // Checks GPS at once, then posts mHandlerTask to run after INTERVAL. The task re-posts
        // itself, so the check repeats every 6 minutes until onDestroy removes it.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);

        activityAssignmentDetailActivity = this;

        // Binds the preference wrapper to this activity. Every later pref read depends on this,
        // including the one inside initWebView.
        pref.SavePref(AssignmentDetailActivity.this);
        user = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        changeGeoModel = new ChangeGeoFencingModel(this, this, webRequest, API);

        viewModal = new AssignmentDetailViewModel(this, this, webRequest, API);
        // Must run after webRequest and API are set and pref is bound, because it builds
        // viewModal2 and loads the saved home URL.
        initWebView();
        adapter = new CommentAdapter(this);
        rl_Detail = findViewById(R.id.rl_detail);
        rl_WebView = findViewById(R.id.webview_rl);
        img_play_pause = findViewById(R.id.img_play_pause);
        pickup_value = findViewById(R.id.pickup_value);


        page_button_resume = findViewById(R.id.page_button_resume);
        page_button_complete = findViewById(R.id.page_button_complete);
        page_button_addExpense = findViewById(R.id.page_button_addExpense);
        delivery_value = findViewById(R.id.delivery_value);
        start_value = findViewById(R.id.start_value);
        label_origin_mob = findViewById(R.id.label_origin_mob);
        img_origin_mob = findViewById(R.id.img_origin_mob);
        img_pick_mob = findViewById(R.id.img_pick_mob);
        img_driver_no = findViewById(R.id.img_driver_no);
        label_pick_mob = findViewById(R.id.label_pick_mob);
        label_deliver_mob = findViewById(R.id.label_deliver_mob);
        list_comment = findViewById(R.id.list_comment);
        layout_scroll = findViewById(R.id.layout_scroll);
        layout_button = findViewById(R.id.layout_button);
        include_button = findViewById(R.id.include_button);
        pos = getIntent().getIntExtra("pos", 0);

        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        page_button = findViewById(R.id.page_button);
        // Hidden until refreshAll or onOrderAccept picks its label and listener. If the status
        // chain stops early (onErrorToLoadStatus), the button stays hidden.
        page_button.setVisibility(View.GONE);
        img_back_icon.setOnClickListener(backButtonListener);
        img_logout.setOnClickListener(logoutButtonListener);
        img_uber = findViewById(R.id.img_uber);
        img_lyft = findViewById(R.id.img_lyft);
        img_uber.setOnClickListener(uberListener);
        img_lyft.setOnClickListener(lyftListener);
        hideLogoutButton(img_logout);

        list_comment.setAdapter(adapter);

        if (getIntent() != null) {
            screen = (Screen) getIntent().getSerializableExtra("screen");
            // The play/pause icon appears only when the "process" extra equals "play/pause",
            // ignoring case. Its tint follows the saved flag: "" or "true" (sharing on) gives
            // white, "false" gives grey_brown, and any other value leaves no tint.
            if (getIntent().getStringExtra("process") != null && getIntent().getStringExtra("process").equalsIgnoreCase("play/pause")) {
                intentString = getIntent().getStringExtra("process");

                img_play_pause.setVisibility(View.VISIBLE);
                if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("true")) {
                    img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                } else if (pref.getPlayPause().equalsIgnoreCase("false")) {
                    img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.grey_brown), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                intentString = "";
                img_play_pause.setVisibility(View.GONE);
            }
        }

        img_pick_mob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the pickup phone from the assigned load or the open assignment, depending
                // on screen. ACTION_CALL dials immediately, which needs the CALL_PHONE permission
                // at runtime.
                String mob = screen == Screen.LOADASSIGNMENT ? LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationPhoneNumber() : OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getPickupLocationPhoneNumber();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mob));
                startActivity(intent);
            }
        });

        img_driver_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the pickup call button, but uses the delivery location's phone number.
                String mob = screen == Screen.LOADASSIGNMENT ? LoadViewModel.getRes().getCurrentAssignedLoad().getDeliveryLocationPhoneNumber() : OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getDeliveryLocationPhoneNumber();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mob));
                startActivity(intent);
            }
        });
        // The prompt describes the current state and the button label is the target state. For
        // example, a flag of "true" shows "...is ON, make it OFF..." with an "OFF" button, and
        // that button leads to the odometer dialog.
        img_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("true")) {
                    showDialogForPlayPause("Geo location sharing is ON, make it OFF, enter odometer reading", "OFF", pref, img_play_pause);
                } else if (pref.getPlayPause().equalsIgnoreCase("false")) {
                    showDialogForPlayPause("Geo location sharing is OFF, make it ON, enter odometer reading", "ON", pref, img_play_pause);
                }
            }
        });
    }

    /**
     * Binds the embedded web panel, loads the saved home URL and installs the close-panel handler
     * and WebViewClient. It replaces the viewModal2 built in onCreate with a new instance on the
     * same arguments.
     */
    private void initWebView() {
        viewModal2 = new CarGuruWebViewModel(AssignmentDetailActivity.this, this, webRequest, API);
        tv_title = findViewById(R.id.tv_heading);
        progress = findViewById(R.id.pb);
        img_cancel = findViewById(R.id.iv_cancel);
        imageView = findViewById(R.id.img_back_);
        browser = findViewById(R.id.wvLogin);
        String homeWebViewUrl = pref.getHomeWebViewUrl();
        browser.loadUrl(homeWebViewUrl);
        li_close_web = findViewById(R.id.li_close_web);
        li_close_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the web panel asks whether to continue the order. Both answers swap the
                // web panel back to the detail layout. "Yes" calls onAcceptorRejectAssigment and
                // "No" calls onRejectAssigment; their results return through this activity's
                // delegate callbacks.
                confirmDialog2(getString(R.string.alert_title), "Would you like to continue the order?", new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        rl_WebView.setVisibility(View.GONE);
                        rl_Detail.setVisibility(View.VISIBLE);
                        viewModal2.onAcceptorRejectAssigment();
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        viewModal2.onRejectAssigment();
                        rl_WebView.setVisibility(View.GONE);
                        rl_Detail.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // Clears back history, saved form data and the cache; the true argument also drops
        // disk-cached files.
        browser.clearHistory();
        browser.clearFormData();
        browser.clearCache(true);
        WebSettings webSettings = browser.getSettings();
        // JavaScript must be on for the javascript: URL that onPageFinished injects.
        webSettings.setJavaScriptEnabled(true);
        browser.setWebViewClient(new WebViewClient() {
            // Only the older errorCode overload below reacts to load errors. This request-based
            // overload does nothing.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url2) {
                // Pages whose URL contains "accept-terms" are left alone. Every other finished
                // page runs a script that passes the page's full outer HTML to
                // HTMLOUT.processHTML, which needs a JavaScript interface of that name on this
                // WebView.
                if (url2.contains("accept-terms")) {
                    return;
                }
                browser.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the page view and hides the spinner, so a failed load ends in a visible
                // view rather than a stuck progress bar.
                view.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssignmentDetailActivity.this);
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "Hostname mismatch";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    case SslError.SSL_INVALID:
                        message = "A generic error occurred";
                        break;

                    default:
                        message = "Error SSL certificate invalid";
                        break;
                }
                message += "\nThe page cannot be loaded securely.";
                final AlertDialog.Builder builder1 = builder.setMessage(message);
                builder1.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder1.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog alertDialog = builder1.create();
                alertDialog.setCancelable(false);
                alertDialog.show();

            }
        });
    }

    /**
     * When Util.CheckGpsStatu2 reports GPS on, starts a new LocationUtil whose fixes go both to
     * the static DraraLinApp.lat/lng and to the LAT/LNG preferences as strings. Otherwise it asks
     * the user to enable location. The six-minute timer calls this again, creating a new
     * LocationUtil each time.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(AssignmentDetailActivity.this)) {
            Log.e(TAG, "getGeoLocation11111");
            LocationUtil locationUtil = new LocationUtil(AssignmentDetailActivity.this, new LocationReceiver() {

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

    /**
     * "SETTING" opens the system location settings with request code 400. "CANCEL" calls
     * finishAffinity, which closes this activity and the ones below it in the same task with the
     * same affinity, because the screen cannot work without location.
     */
    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(viewIntent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
                finishAffinity();
                finish();
            }
        });
    }

    Handler mHandler = new Handler();

    /**
     * Each run re-posts itself with the same delay, which is what keeps the GPS check repeating.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * Removing the callbacks stops the repeating GPS task so the handler no longer posts work for
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mHandlerTask);
        if (activityAssignmentDetailActivity == this) {
            activityAssignmentDetailActivity = null;
        }
    }

    /**
     * First of two steps for toggling location sharing: a confirm dialog whose positive button,
     * labelled with the target state, opens the odometer entry dialog. The parameters shadow the
     * same-named fields but are given the same objects by the caller.
     */
    private void showDialogForPlayPause(String msg, String action, SavePref pref, ImageView img_play_pause) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AssignmentDetailActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton(action, new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int id) {
                showAlertWithEditText(pref, img_play_pause);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Second step of the toggle. It collects an odometer reading and sends the pause or resume
     * request, decided by the saved flag at the moment OK is tapped.
     */
    private void showAlertWithEditText(SavePref pref, ImageView img_play_pause) {
        final Dialog dialog = new Dialog(AssignmentDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_enter_odometer);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        EditText input = dialog.findViewById(R.id.rt_odometer_reading);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String odometerReading = input.getText().toString();
                // Only emptiness and length are checked here. For example, "1234" is rejected with
                // the five-number message, while "12345" or any longer text passes on to the
                // request.
                if (odometerReading.equalsIgnoreCase("") || odometerReading.isEmpty()) {
                    Toast.makeText(AssignmentDetailActivity.this, "Please enter odometer reading.", Toast.LENGTH_SHORT).show();
                } else if (odometerReading.length() < 5) {
                    Toast.makeText(AssignmentDetailActivity.this, "Please enter five number reading.", Toast.LENGTH_SHORT).show();
                } else {
                    // Sharing on ("" or "true") sends "Pause", and "false" sends "Resume". For any
                    // other stored value, OK leaves the dialog open and sends nothing.
                    if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("true")) {
                        statusGeo = "Pause";
                        changeGeoModel.changeGeoFencingStatus(odometerReading, statusGeo, pref, img_play_pause);
                        dialog.dismiss();
                    } else if (pref.getPlayPause().equalsIgnoreCase("false")) {
                        statusGeo = "Resume";
                        dialog.dismiss();
                        changeGeoModel.changeGeoFencingStatus(odometerReading, statusGeo, pref, img_play_pause);
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Re-applies the play/pause tint, because the flag may have changed on another screen, and
     * restarts the whole data chain on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("true")) {

            img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        } else if (pref.getPlayPause().equalsIgnoreCase("false")) {

            img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.grey_brown), PorterDuff.Mode.SRC_ATOP);
        }
        // Starts the chain: loadAddressFromLatLng → onAddressLoaded → loadComment → onCoomentLoad
        // or onErrorToLoadComment → loadStatus → onStatusLoad → getCordinateFromAddress →
        // onReceiveCordinates or onReceiveCordinatesError. The progress dialog opened here is
        // dismissed by the terminal or error callbacks.
        if (Util.checkInternetConnection(this)) {
            startProgress(getResources().getString(R.string.load_message));
            viewModal.loadAddressFromLatLng();
        } else {
            throwError("You have no internet connection!", false);
        }
    }

    /**
     * Accept button used while the load is at status 8. After confirmation it calls acceptLoad,
     * which reports back through onOrderAccept or errorOnOrderAccept.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog(getString(R.string.alert_title), "Do you want to accept selected order?", new DialogListener() {
                @Override
                public void onDialogClick(String value) {
                    viewModal.acceptLoad();
                }
            });
        }
    };

    /**
     * Start and resume handler for the page button. It compares the saved running assignment with
     * the shown one and either starts this load, resumes it, or blocks because another load is
     * unfinished.
     */
    View.OnClickListener resumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The four "current_running_load*" values describe the load last started on this
            // device. A null currentRunningLoad means no load is in progress.
            String currentRunningLoad = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
            Log.e(TAG, "SSSSSSS00 " + currentRunningLoad);
            String currentRunningLoad_statusId = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId", String.class);
            Log.e(TAG, "SSSSSSS01 " + currentRunningLoad_statusId);

            String currentRunningLoad_assid = Prefs.with(getApplicationContext()).getObject("current_running_load_assid", String.class);
            Log.e(TAG, "SSSSSSS02 " + currentRunningLoad_assid);
            String LoadNumberID = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID", String.class);
            Log.e(TAG, "SSSSSSS03 " + LoadNumberID);
            Log.e(TAG, "SSSSSSS1 " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            Log.e(TAG, "SSSSSSS2 " + LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());

            // No load is running: vehicle details are cleared and startLoad is called, then this
            // load's ids are written under both the plain keys and the "2"-suffixed keys. The
            // writes happen right after startLoad is called, without waiting for onstartLoad or
            // onErrorToStartLoad.
            if (currentRunningLoad == null) {
                Log.e(TAG, "SSSSSSS4 ");
                Util.clearVehicleDetailPref(getApplicationContext());
                viewModal.startLoad(status);
                Prefs.with(getApplicationContext()).save("current_running_load", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
                Prefs.with(getApplicationContext()).save("current_running_load_statusId", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
                Prefs.with(getApplicationContext()).save("current_running_load_assid", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
                Prefs.with(getApplicationContext()).save("current_running_load_LoadNumberID", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());

                Prefs.with(getApplicationContext()).save("current_running_load2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
                Prefs.with(getApplicationContext()).save("current_running_load_statusId2", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
                Prefs.with(getApplicationContext()).save("current_running_load_assid2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
                Prefs.with(getApplicationContext()).save("current_running_load_LoadNumberID2", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());
            } else {
                Log.e(TAG, "SSSSSS5 " + currentRunningLoad_statusId);
                // The running load is the one recorded under "current_assignment_id", so this is a
                // resume. Vehicle details are cleared only when the signature flag is "1".
                if (currentRunningLoad.equalsIgnoreCase(Prefs.with(getApplicationContext()).getString("current_assignment_id", ""))) {
                    Log.e(TAG, "SSSSSS6 ");
                    if (pref.getSignature().equalsIgnoreCase("1")) {
                        Util.clearVehicleDetailPref(getApplicationContext());
                    }
                    // Service rule used on resume: "true" starts MyService if it is not running,
                    // "false" stops it if it is running, and any other value (including "") starts
                    // it as well. From Android O onward, startForegroundService is needed to
                    // launch it from here.
                    if (pref.getPlayPause().equalsIgnoreCase("true")) {
                        if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                            startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AssignmentDetailActivity.this.startForegroundService(startIntent);
                            } else {
                                AssignmentDetailActivity.this.startService(startIntent);
                            }
                        }
                    } else if (pref.getPlayPause().equalsIgnoreCase("false")) {

                        if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                            startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");

                            stopService(startIntent);
                        }
                    } else {
                        if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                            startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AssignmentDetailActivity.this.startForegroundService(startIntent);
                            } else {
                                AssignmentDetailActivity.this.startService(startIntent);
                            }
                        }
                    }
                    // Status 16 goes straight to the pickup stop screen. Every other status opens
                    // the map and list screen. Both keep this activity on the back stack.
                    if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 16) {
                        Util.moveToNextWithOutFinish(AssignmentDetailActivity.this, StopActivity.class, StopList.PICKUP, intentString);
                    } else {
                        Util.moveToNextWithOutFinish(AssignmentDetailActivity.this, MapAndListActivity.class, intentString);
                    }

                } else {

                    Log.e(TAG, "SSSSSS7 " + currentRunningLoad_statusId);
                    Log.e(TAG, "SSSSSS8 " + LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());

                    // A different load is still recorded as running. If its saved status is 12 or
                    // 13 (pickup or delivery signature pending), the driver can only leave,
                    // because both buttons finish. Otherwise "Yes" asks the view model to update
                    // that older load's status, and "No" does nothing.
                    if (currentRunningLoad_statusId.equalsIgnoreCase("12")||currentRunningLoad_statusId.equalsIgnoreCase("13")) {
                        confirmSignatureDialog(getResources().getString(R.string.confirmation_title), "Your previous Pickup/Delivery for " + currentRunningLoad + " is not finished yet, Signature is pending. Please complete that assignment before resume this assignment.", "OK", "CANCEL", new ConfirmDialogListener() {

                            @Override
                            public void onPositiveButtonClick() {
                                finish();
                            }

                            @Override
                            public void onNegtiveButtonClick() {
                                finish();
                            }
                        });
                    } else {
                        confirmDialog(getResources().getString(R.string.confirmation_title), "Your previous Pickup/Delivery for " + currentRunningLoad + " is not finished yet. Do you agree to clear previous saved data ", "Yes", "No", new ConfirmDialogListener() {

                            @Override
                            public void onPositiveButtonClick() {
                                Log.e(TAG, "aaaaaaaaa56");
                                viewModal.updateStatus(currentRunningLoad);
                            }

                            @Override
                            public void onNegtiveButtonClick() {

                            }
                        });

                    }


                }
            }
        }
    };

    /**
     * Used while the status is delivery completed. It checks connectivity first, and completeLoad
     * reports back through onLoadComplete.
     */
    View.OnClickListener completeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkInternetConnection(AssignmentDetailActivity.this)) {
                viewModal.completeLoad();
            } else {
                throwError("You have no internet connection!", false);
            }
        }
    };

    /**
     * Opens the expense screen. Any exception thrown while navigating is swallowed, so a failed
     * launch does nothing visible.
     */
    View.OnClickListener expenseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Util.moveToNextWithOutFinish(AssignmentDetailActivity.this, ExpenceActivity.class, intentString);
            } catch (Exception ex) {
            }
        }
    };

    View.OnClickListener uberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            deepLinkIntoUber();
        }
    };

    View.OnClickListener lyftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            deepLinkIntoLyft();
        }
    };

    /**
     * Marks the shown load as the running one under both key sets, then asks for the pickup
     * (status 12) or delivery (status 13) signature. For any other status the message is empty. OK
     * fetches branding and opens the signature screen, and CANCEL finishes this activity.
     */
    private void showSignatureDialog() {
        Prefs.with(getApplicationContext()).save("current_running_load", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
        Prefs.with(getApplicationContext()).save("current_running_load_statusId", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
        Prefs.with(getApplicationContext()).save("current_running_load_assid", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
        Prefs.with(getApplicationContext()).save("current_running_load_LoadNumberID", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());

        Prefs.with(getApplicationContext()).save("current_running_load2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
        Prefs.with(getApplicationContext()).save("current_running_load_statusId2", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
        Prefs.with(getApplicationContext()).save("current_running_load_assid2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
        Prefs.with(getApplicationContext()).save("current_running_load_LoadNumberID2", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());

        String messageToSend = "";
        if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 12) {
            messageToSend = "Your Pickup details are completed, Pickup signature is required!";
        } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 13) {
            messageToSend = "Your Delivery details are completed, Delivery signature is required!";
        }
        confirmSignatureDialog(getResources().getString(R.string.confirmation_title), messageToSend, "OK", "CANCEL", new ConfirmDialogListener() {

            @Override
            public void onPositiveButtonClick() {
                try {
                    apiCallForSignature();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNegtiveButtonClick() {
                finish();
            }
        });
    }

    // Loads the customer branding for the signature screen, then opens it
    private void apiCallForSignature() {
        // Both id variables hold the current load's AssignmentId, or "" when there is no current
        // load. The quote characters are stripped from Util.TOKEN before sending.
        String assignmentIdBB = "";
        String assignmentIdBB2 = "";
        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
            assignmentIdBB = LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
            assignmentIdBB2 = LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
            Log.e(TAG, "assignmentIdBB " + assignmentIdBB);
        } else {
            assignmentIdBB = "";
            assignmentIdBB2 = "";
        }

        startProgress(getResources().getString(R.string.load_message));

        // The anonymous callback can only capture effectively final locals, so the id is copied
        // here for the logger calls.
        String finalAssignmtId = assignmentIdBB2;
        Call<JsonElement> call = RestClient.getApiServiceForPojo(AssignmentDetailActivity.this).GetLogoByAssignmentId(Util.TOKEN.replace("\"", ""), assignmentIdBB, DraraLinApp.AssignId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                try {
                    String jsonData = response.body() != null ? response.body().toString() : "";
                    Log.e(TAG, "successXXXX " + jsonData);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // Branding is stored only when "Message" is "Success". Any other message,
                        // a missing field, or a body that is not JSON (an empty body reads as "")
                        // sets all four values to "Default".
                        if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("Data");
                            String CustomerName = jsonObject2.getString("CustomerName");
                            String Logo = jsonObject2.getString("Logo");
                            String ColorCode = jsonObject2.getString("ColorCode");
                            String ForeColor = jsonObject2.getString("ForeColor");
                            pref.setLogo(Logo);
                            pref.setColorCode(ColorCode);
                            pref.setTextColorCode(ForeColor);
                            pref.setCustomName(CustomerName);
                            Log.e(TAG, "Logo " + Logo);
                            Log.e(TAG, "ColorCode " + ColorCode);
                        } else {
                            pref.setLogo("Default");
                            pref.setColorCode("Default");
                            pref.setCustomName("Default");
                            pref.setTextColorCode("Default");
                        }
                    } catch (Exception e) {
                        pref.setLogo("Default");
                        pref.setColorCode("Default");
                        pref.setCustomName("Default");
                        pref.setTextColorCode("Default");
                    }

                    // Same service rule as resume, except that only "false" stops MyService; every
                    // other value, including "", ensures it is running.
                    if (pref.getPlayPause().equalsIgnoreCase("false")) {

                        if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                            startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                            stopService(startIntent);
                        }
                    } else {
                        if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                            startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AssignmentDetailActivity.this.startForegroundService(startIntent);
                            } else {
                                AssignmentDetailActivity.this.startService(startIntent);
                            }
                        }
                    }
                    // The signature screen opens whatever the branding result was, unless
                    // something earlier in the outer try throws. The request is logged only when
                    // the build enables the API logger.
                    Util.moveToNextWithOutFinish(AssignmentDetailActivity.this, SignatureActivity.class, intentString);
                    if (BuildConfig.isToStartApiLogger) {
                        String speedString = Util.getRealSpeedString(AssignmentDetailActivity.this);
                        callApiLoggerDynamicSignature(speedString, Util.postMethod, "GetLogoByAssignmentId", response.raw().request().url() + " (POST VALUE ) { Token: '" + Util.TOKEN.replace("\"", "") + "', AssignmentId:'" + finalAssignmtId + "', AssignId:'," + DraraLinApp.AssignId + "' }", jsonData, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a transport failure, defaults are stored and the signature screen still
                // opens, so the driver is never blocked by the branding call.
                stopProgress();
                pref.setLogo("Default");
                pref.setColorCode("Default");
                pref.setCustomName("Default");
                pref.setTextColorCode("Default");
                Util.moveToNextWithOutFinish(AssignmentDetailActivity.this, SignatureActivity.class, intentString);
                if (BuildConfig.isToStartApiLogger) {
                    String speedString = Util.getRealSpeedString(AssignmentDetailActivity.this);
                    callApiLoggerDynamicSignature(speedString, Util.postMethod, "GetLogoByAssignmentId", API + "/api//GetLogoByAssignmentId (POST VALUE ) { Token: '" + Util.TOKEN.replace("\"", "") + "', AssignmentId:'" + finalAssignmtId + "', AssignId:'," + DraraLinApp.AssignId + "' }", t.getMessage(), "");
                }
            }
        });
    }

    /**
     * Builds a flat string map describing one API exchange and uploads it as JSON. A request text
     * containing "SentAssignmentLocInfo" uses activityName as the event and UploadResponseV2. Any
     * other request text uses a "userName/AssignmentID/User_Id/event/Date-Time" summary and
     * UploadResponse.
     */
    private void callApiLoggerDynamicSignature(String mobileSpeed, String method, String module, String request, String responce, String activityName) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("project_name", getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + mobileSpeed);
        hashMap.put("module_interface", module);
        hashMap.put("method_type", method);
        hashMap.put("request_sent", request);
        hashMap.put("responce_received", responce);
        // The assignment id falls back to "NONE" when no current load is set.
        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
            hashMap.put("assignment", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
        } else {
            hashMap.put("assignment", "NONE");
        }

        String userData = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null ? ("userName: " + Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class).getUserName()) : "";
        userData += " AssignmentID : " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
        userData += " User_Id: " + Util.TOKEN;
        String common = userData + " " + "event: ";
        String commonn = common + module + " Date-Time: " + Util.getCurrentDateTime();
        if (request.contains("SentAssignmentLocInfo")) {
            hashMap.put("event_action", "" + activityName);
            // Gson serialises the map as a JSON object of string pairs. The same JSON is both
            // given to the constructor and passed to execute.
            String jsonData = new Gson().toJson(hashMap, HashMap.class);
            UploadResponseV2 uploadResponse = new UploadResponseV2(jsonData);
            uploadResponse.execute(new String[]{new Gson().toJson(hashMap, HashMap.class)});
        } else {
            hashMap.put("event_action", commonn);
            String jsonData = new Gson().toJson(hashMap, HashMap.class);
            UploadResponse uploadResponse = new UploadResponse(jsonData);
            uploadResponse.execute(new String[]{new Gson().toJson(hashMap, HashMap.class)});
        }

    }

    /**
     * Shows the ride-hailing icons and re-attaches their listeners, undoing hideUberLyft.
     * Exceptions are ignored.
     */
    private void showUberLyft() {
        try {
            img_uber.setVisibility(View.VISIBLE);
            img_lyft.setVisibility(View.VISIBLE);
            img_uber.setOnClickListener(uberListener);
            img_lyft.setOnClickListener(lyftListener);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the icons and removes their listeners, so the hidden views no longer react to clicks.
     */
    private void hideUberLyft() {
        try {
            img_uber.setVisibility(View.GONE);
            img_lyft.setVisibility(View.GONE);
            img_uber.setOnClickListener(null);
            img_lyft.setOnClickListener(null);
        } catch (Exception e) {
        }
    }

    /**
     * First step of the resume chain. It stores the device position as the Uber pickup point and
     * continues with the comment load.
     */
    @Override
    public void onAddressLoaded(String address, Location origin) {
        start_value.setText(address);
        this.origin = origin;
        viewModal.loadComment(screen);
    }

    @Override
    public void onErrorToLoadAddress() {
        stopProgress();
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
     * Shows the comments, moves the chain on to the status load, then stretches the ListView to
     * the full height of its rows so every comment is visible inside the surrounding
     * NestedScrollView.
     */
    @Override
    public void onCoomentLoad(ArrayList<UserComment> comments) {
        Log.e(TAG, "onCoomentLoad " + new Gson().toJson(comments));
        adapter.setData(comments);
        adapter.notifyDataSetChanged();
        viewModal.loadStatus(screen);
        setListViewHeightBasedOnChildren(list_comment);
    }

    /**
     * A comment failure still moves on to the status load, so the page is laid out even without
     * comments.
     */
    @Override
    public void onErrorToLoadComment(String error) {
        viewModal.loadStatus(screen);
    }

    /**
     * Called after a successful accept. It marks a load as started and moves straight to the
     * start-pickup button; the status reload then runs the rest of the chain again.
     */
    @Override
    public void onOrderAccept() {
        DraraLinApp.isLoadStarted = true;

        // update the status locally before the status is reloaded
        LoadViewModel.getRes().getCurrentAssignedLoad().setStatusId(String.valueOf(9));

        page_button.setText(getResources().getString(R.string.button_start_pickup));
        viewModal.loadStatus(screen);
        page_button.setOnClickListener(resumeListener);
        page_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorOnOrderAccept(String error) {
        throwError(error == null ? getResources().getString(R.string.error_message) : error, false);
    }

    /**
     * Stores the status in this activity, in the static DraraLinApp.status (the same object) and
     * in the current load, and saves its id as the pickup/delivery preference. Integer.parseInt
     * throws if the id is not numeric.
     */
    @Override
    public void onStatusLoad(Status status) {
        this.status = status;
        DraraLinApp.status = status;
        Log.e(TAG,"statusAA " + status.getStatusId());
        pref.setIsPickupDelivery(Integer.parseInt(status.getStatusId()));
        DraraLinApp.status.setStatusId(status.getStatusId());
        DraraLinApp.status.setStatusDesc(status.getStatusDesc());
        LoadViewModel.getRes().getCurrentAssignedLoad().setStatusId(DraraLinApp.status.getStatusId());

        if (Integer.parseInt(status.getStatusId()) != Integer.parseInt(getResources().getString(R.string.assignment_pickup_completed)) && Integer.parseInt(status.getStatusId()) != Integer.parseInt(getResources().getString(R.string.assignment_delivery_completed))) {
            if (DraraLinApp.status != null) {
                pref.setIsPickupDelivery(Integer.parseInt(status.getStatusId()));
                DraraLinApp.status.setStatusId(status.getStatusId());
                DraraLinApp.status.setStatusDesc(status.getStatusDesc());
            } else {
                DraraLinApp.status = status;
            }
        }
        // Chooses which address to geocode. Statuses 8, 16, 9, 2, 3 and 12 use the pickup address,
        // and 10, 11, 4, 5, 6 and 13 use the delivery address. For example, status 4 geocodes the
        // delivery address. Any other status leaves null, which is passed to
        // Util.getAddressBySplit as is.
        String stopAddress = null;
        if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 8 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 16 ||
                Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 9 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 2 ||
                Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 3 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 12) {
            stopAddress = LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress();
        } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 10 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 11 ||
                Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 4 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 5 ||
                Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 6 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 13) {
            stopAddress = LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress();
        }
        Log.e(TAG,"statusAdrs " + stopAddress);
        viewModal.getCordinateFromAddress(Util.getAddressBySplit(stopAddress));
    }

    /**
     * Lays out the action buttons, ride icons and contact fields from the current status. It runs
     * after every geocode attempt, whether it succeeded or failed. The resource strings compared
     * with the status id must hold integers, or parseInt throws.
     */
    private void refreshAll() {
        Log.e(TAG, "getCurrentAssignedLoad " + LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());

        if (screen == Screen.LOADASSIGNMENT) {
            // Status 8 needs acceptance, so the page button becomes "accept" and the ride icons
            // are hidden until the load is accepted.
            if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 8) {
                layout_button.setVisibility(View.GONE);
                include_button.setVisibility(View.VISIBLE);
                page_button.setOnClickListener(pageButtonListener);
                page_button.setText(getResources().getString(R.string.button_accept));
                page_button.setVisibility(View.VISIBLE);
                hideUberLyft();
            } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == Integer.parseInt(getResources().getString(R.string.assignment_accepted))) {
                layout_button.setVisibility(View.GONE);
                include_button.setVisibility(View.VISIBLE);
                page_button.setText(getResources().getString(R.string.button_start_pickup));
                page_button.setOnClickListener(resumeListener);
                page_button.setVisibility(View.VISIBLE);
                showUberLyft();
            } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == Integer.parseInt(getResources().getString(R.string.assignment_pickup_completed))) {
                layout_button.setVisibility(View.GONE);
                include_button.setVisibility(View.VISIBLE);
                page_button.setText(getResources().getString(R.string.button_start_delivery));
                page_button.setOnClickListener(resumeListener);
                page_button.setVisibility(View.VISIBLE);
                showUberLyft();
            } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == Integer.parseInt(getResources().getString(R.string.assignment_delivery_completed))) {
                layout_button.setVisibility(View.VISIBLE);
                include_button.setVisibility(View.GONE);
                page_button_complete.setOnClickListener(completeListener);
                page_button_addExpense.setOnClickListener(expenseListener);
                page_button.setVisibility(View.VISIBLE);
                hideUberLyft();
            } else {
                // Any other status is an in-progress state. The label is chosen here from the
                // load's status id: 2, 3 or 12 gives resume pickup, 16 gives intake resume, and 4,
                // 5 or 13 gives resume delivery. Other ids keep the label and visibility set
                // earlier.
                layout_button.setVisibility(View.GONE);
                include_button.setVisibility(View.VISIBLE);
                showUberLyft();

                Log.e(TAG, "getStatusId " + DraraLinApp.status.getStatusId());
                Log.e(TAG, "getCurrentAssignedLoad2 " + LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());

                if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 2 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 3 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 12) {
                    page_button.setText(getResources().getString(R.string.button_resume_pickup));
                    page_button.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 16) {
                    page_button.setText(getResources().getString(R.string.button_intake_resume));
                    page_button.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 4 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 5 || Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 13) {
                    page_button.setText(getResources().getString(R.string.button_resume_delivery));
                    page_button.setVisibility(View.VISIBLE);
                }
                //Pickup signature is required
                SavePref pref = new SavePref();
                pref.SavePref(AssignmentDetailActivity.this);
                // A fresh wrapper is bound here and shadows the field. When the check-screen flag
                // is "1", status 12 or 13 goes to the signature prompt. Otherwise
                // DraraLinApp.status may override the label: 10 or 12 gives resume pickup, and 11
                // or 13 gives resume delivery. For example, status 10 gets its label only from
                // this second check.
                if (pref.getCheckScreen().equalsIgnoreCase("1")) {
                    if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 12) {
                        showSignatureDialog();
                    } else if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 13) {
                        showSignatureDialog();
                    }
                } else {
                    if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 10 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 12) {
                        page_button.setText(getResources().getString(R.string.button_resume_pickup));
                        page_button.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 11 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 13) {
                        page_button.setText(getResources().getString(R.string.button_resume_delivery));
                        page_button.setVisibility(View.VISIBLE);
                    }
                }
                // Every in-progress status, with or without a label set above, routes the page
                // button to resumeListener.
                page_button.setOnClickListener(resumeListener);
            }

            // The origin phone row is always hidden for assigned loads. Each location phone shows
            // its number and call icon only when it is non-null and non-empty, and otherwise shows
            // the unavailable text with the icon hidden.
            if (LoadViewModel.getRes() != null && LoadViewModel.getRes().getData() != null) {
                label_origin_mob.setVisibility(View.GONE);
                img_origin_mob.setVisibility(View.GONE);

                if (LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationPhoneNumber() != null && LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationPhoneNumber().length() > 0) {
                    label_pick_mob.setText(LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationPhoneNumber());
                    img_pick_mob.setVisibility(View.VISIBLE);
                } else {
                    label_pick_mob.setText(getResources().getString(R.string.unavailable));
                    img_pick_mob.setVisibility(View.GONE);
                }

                if (LoadViewModel.getRes().getCurrentAssignedLoad().getDeliveryLocationPhoneNumber() != null && LoadViewModel.getRes().getCurrentAssignedLoad().getDeliveryLocationPhoneNumber().length() > 0) {
                    label_deliver_mob.setText(LoadViewModel.getRes().getCurrentAssignedLoad().getDeliveryLocationPhoneNumber());
                    img_driver_no.setVisibility(View.VISIBLE);
                } else {
                    label_deliver_mob.setText(getResources().getString(R.string.unavailable));
                    img_driver_no.setVisibility(View.GONE);
                }


                // The toolbar reads "Load #" followed by the assignment id.
                setpageTitle(toolbar_heading, "Load #" + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
                pickup_value.setText(LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress());
                delivery_value.setText(LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress());
            }
        } else {
            // Non-assigned screens have no action buttons. The scroll area gets a 21 dp top
            // margin, converted to pixels for the current display density, in place of the button
            // row.
            include_button.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, Util.convertDpToPx(this, 21), 0, 0);
            layout_scroll.setLayoutParams(layoutParams);

            if (OpenAssignmentViewModel.getRes() != null && OpenAssignmentViewModel.getRes().getData() != null) {
                // Open assignments show no current address, and their title is the bare assignment
                // id without the "Load #" prefix.
                start_value.setText("");
                label_origin_mob.setVisibility(View.GONE);

                if (OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getPickupLocationPhoneNumber() != null && OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getPickupLocationPhoneNumber().length() > 0) {
                    label_pick_mob.setText(OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getPickupLocationPhoneNumber());
                    img_pick_mob.setVisibility(View.VISIBLE);
                } else {
                    label_pick_mob.setText(getResources().getString(R.string.unavailable));
                    img_pick_mob.setVisibility(View.GONE);
                }

                if (OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getDeliveryLocationPhoneNumber() != null && OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getDeliveryLocationPhoneNumber().length() > 0) {
                    label_deliver_mob.setText(OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getDeliveryLocationPhoneNumber());
                    img_driver_no.setVisibility(View.VISIBLE);
                } else {
                    label_deliver_mob.setText(getResources().getString(R.string.unavailable));
                    img_driver_no.setVisibility(View.GONE);
                }


                setpageTitle(toolbar_heading, OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getAssignmentId());
                pickup_value.setText(OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getPickUpAddress());
                delivery_value.setText(OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getDeleiveryAddress());
            }
        }

        label_pick_mob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Ends the chain without calling refreshAll, so the page button stays hidden as set in
     * onCreate.
     */
    @Override
    public void onErrorToLoadStatus() {
        stopProgress();
    }

    /**
     * After the error dialog, the driver is sent to the dashboard and this activity finishes.
     */
    @Override
    public void onSomethingWentWrong() {
        stopProgress();
        throwError("Something went wrong, please try again later.", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Util.moveToDashboardWithFinish(AssignmentDetailActivity.this, DashBoardActivity.class, "");
            }
        });
    }

    /**
     * Stops MyService if it is running (stopService stops it whatever action the intent carries),
     * resets the pickup/delivery flag to 0, and clears the running-load id and status under both
     * key sets. The assid and LoadNumberID keys are left as they are.
     */
    @Override
    public void onLoadComplete() {

        if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
            Intent startIntent = new Intent(getApplicationContext(), MyService.class);
            startIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            stopService(startIntent);
        }

        pref.setIsPickupDelivery(0);
        Prefs.with(getApplicationContext()).save("current_running_load", null);
        Prefs.with(getApplicationContext()).save("current_running_load_statusId", null);

        Prefs.with(getApplicationContext()).save("current_running_load2", null);
        Prefs.with(getApplicationContext()).save("current_running_load_statusId2", null);

        // Only after the user taps the dialog does the code clear vehicle details, open the
        // dashboard and close this task's activities.
        throwError("Load has completed", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Util.clearVehicleDetailPref(getApplicationContext());

                Intent intent = new Intent(AssignmentDetailActivity.this, DashBoardActivity.class);
                startActivity(intent);
                finishAffinity();
                finish();
            }
        });
    }

    /**
     * Generic message dialog. OK only dismisses it, and nothing else changes.
     */
    @Override
    public void onError(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));

        builder.setMessage(message);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Sizes a ListView to show every row at once by summing the rows' measured heights. Each row
     * is built by the adapter, given wrap-content params and measured at most as wide as the list,
     * with an unconstrained height.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int count = listAdapter.getCount();

        for (int size = 0; size < count; size++) {
            View listItem = listAdapter.getView(size, null, listView);
            if (listItem != null) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                listItem.measure(width, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height = padding + row heights + divider × (count − 1). For example, three 100 px rows,
        // 8 px top and bottom padding and a 2 px divider give 316 + 4 = 320 px. With zero rows,
        // one divider is subtracted from the padding, so 16 − 2 = 14 px.
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void updateToolBar() {

    }

    /**
     * Called after startLoad succeeds. It applies the service rule ("true" and any other value
     * ensure MyService runs, "false" stops it) and then opens the pickup stop screen for status
     * 16, or the map and list screen otherwise.
     */
    @Override
    public void onstartLoad() {
        if (pref.getPlayPause().equalsIgnoreCase("true")) {
            if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                startService(startIntent);
            }
        } else if (pref.getPlayPause().equalsIgnoreCase("false")) {

            if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                stopService(startIntent);
            }
        } else {
            if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                Intent startIntent = new Intent(getApplicationContext(), MyService.class);
                startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                startService(startIntent);
            }

        }
        if (Integer.parseInt(LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId()) == 16) {
            Util.moveToNextWithOutFinish(this, StopActivity.class, StopList.PICKUP, intentString);
        } else {
            Util.moveToNextWithOutFinish(this, MapAndListActivity.class, intentString);
        }
    }

    /**
     * A failed start shows the error and closes this screen once the dialog is acknowledged.
     */
    @Override
    public void onErrorToStartLoad(String error) {
        throwError(error, new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                finish();
            }
        });
    }

    /**
     * Stores the geocoded stop as the Uber drop-off, records the map flag as "1", closes the
     * progress dialog and lays out the page.
     */
    @Override
    public void onReceiveCordinates(Location target) {
        this.target = target;
        Log.e(TAG,"onReceiveCordinates1 " + target.getLat());
        Log.e(TAG,"onReceiveCordinates2 " + target.getLng());
        pref.setMapError("1");
        stopProgress();
        refreshAll();
    }

    /**
     * The page is still laid out on failure. target keeps its previous value, which is null on the
     * first run, so the Uber button then shows its "not available" toast. The map flag becomes
     * "0".
     */
    @Override
    public void onReceiveCordinatesError() {
        stopProgress();
        refreshAll();
        pref.setMapError("0");
        Util.isPickup().equalsIgnoreCase("yes");
    }

    private void showCustomDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.car_guru_webview);
        progress = dialog.findViewById(R.id.pb);
        imageView = dialog.findViewById(R.id.img_back_);
        browser = dialog.findViewById(R.id.wvLogin);
        browser.loadUrl("http://203.0.113.10/~example/Api-Manager/advance/login.php");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog2(getString(R.string.alert_title), "Would you like to continue the order?", new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        viewModal2.onAcceptorRejectAssigment();
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                    }
                });
            }
        });
        browser.clearHistory();
        browser.clearFormData();
        browser.clearCache(true);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.contains("accept-terms")) {
                    return;
                }
                browser.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssignmentDetailActivity.this);
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "Hostname mismatch";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    case SslError.SSL_INVALID:
                        message = "A generic error occurred";
                        break;

                    default:
                        message = "Error SSL certificate invalid";
                        break;
                }
                message += "\nThe page cannot be loaded securely.";
                final AlertDialog.Builder builder1 = builder.setMessage(message);
                builder1.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder1.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog alertDialog = builder1.create();
                alertDialog.setCancelable(false);
                alertDialog.show();

            }
        });
    }

    /**
     * A success reported through this delegate goes straight to acceptLoad, which ends in
     * onOrderAccept or errorOnOrderAccept.
     */
    @Override
    public void onSuccess(String msg) {
        viewModal.acceptLoad();
    }

    @Override
    public void onFailure(String error) {
        throwError("" + error, false);
    }

    @Override
    public void onError() {

    }

    /**
     * Clears vehicle details and starts the load with the last loaded status, then saves that
     * status id as the pickup/delivery flag.
     */
    @Override
    public void onSucess() {
        Util.clearVehicleDetailPref(getApplicationContext());
        viewModal.startLoad(status);
        pref.setIsPickupDelivery(Integer.parseInt(DraraLinApp.status.getStatusId()));
    }

    /**
     * After a rejection, opens the dashboard with "screen_" set to "2" and closes the current
     * task's activities.
     */
    @Override
    public void onRejectSuccess() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.putExtra("screen_", "2");
        startActivity(intent);
        finishAffinity();
        finish();
    }

    @Override
    public void onRejectFailure(String error) {
        throwError("" + error, false);
    }

    /**
     * Builds a ride request from the device position (origin) to the geocoded stop (target), with
     * both addresses URL-encoded by Uri.encode. The uber: scheme is used when the Uber app is
     * installed, and the mobile web page otherwise.
     */
    private void deepLinkIntoUber() {
        if (target == null) {
            Toast.makeText(AssignmentDetailActivity.this, "Destination location is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPackageInstalled(this, "com.ubercab")) {
            //open Uber app to book an Uber
            openLink(this, "uber://?client_id=YOUR_UBER_CLIENT_ID&action=setPickup" +
                    "&pickup[latitude]=" + origin.getLat() + "&" +
                    "pickup[longitude]=" + origin.getLng() + "&pickup[formatted_address]=" +
                    Uri.encode(LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress()) + "&dropoff[latitude]=" + target.getLat() + "&dropoff" +
                    "[longitude]=" + target.getLng() + "&dropoff[formatted_address]=" + Uri.encode(LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress()));

            Log.d("uber", "uber is already installed on your phone.");
        } else {
            openLink(this, "https://m.uber.com/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup" +
                    "&pickup[latitude]=" + origin.getLat() + "&" +
                    "pickup[longitude]=" + origin.getLng() + "&pickup[formatted_address]=" +
                    Uri.encode(LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress()) + "&dropoff[latitude]=" + target.getLat() + "&dropoff" +
                    "[longitude]=" + target.getLng() + "&dropoff[formatted_address]=" + Uri.encode(LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress()));
        }
    }

    /**
     * Lyft receives no trip details. An installed app is just opened through its scheme, and
     * otherwise the signup page is opened in a browser.
     */
    private void deepLinkIntoLyft() {
        if (isPackageInstalled(this, LYFT_PACKAGE)) {
            //Open Lyft app
            openLink(this, "lyft://");
            Log.d("", "Lyft is already installed on your phone.");
        } else {
            //Open Lyft signup page
            openLink(this, "https://www.lyft.com/signup/SDKSIGNUP?clientId=YOUR_LYFT_CLIENT_ID&sdkName=android_direct");
            Log.d("", "Lyft is not currently installed on your phone..");
        }
    }

    /**
     * Opens the URI with ACTION_VIEW in a new task. startActivity throws ActivityNotFoundException
     * when no installed app handles the URI.
     */
    static void openLink(Activity context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * Looking up the package info throws NameNotFoundException for an absent package, which is
     * turned into false. Any successful lookup returns true.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Shows a full-screen progress dialog that back or outside touches cannot dismiss; only its
     * close icon or stopProgress can. Exceptions while building or showing it are swallowed, so
     * the screen continues without a spinner.
     */
    protected void startProgress(String message) {

        try {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);

            ImageView closeProgress = progressDialog.findViewById(R.id.close);
            closeProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                }
            });

            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the latest progress dialog if it is showing. It does nothing when none was
     * created, and ignores any exception.
     */
    protected void stopProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String getAssigedLoadDataFromArray(ArrayList<AssigedLoadData> assigedLoadData) {
        if (assigedLoadData != null && assigedLoadData.size() > 0) {
            // Gson leaves the entries as LinkedTreeMap at runtime
            LinkedTreeMap<String, String> findObj = (LinkedTreeMap) (Object) assigedLoadData.get(0);
            String statusId = findObj.get("StatusId").toString();
            if (statusId.equalsIgnoreCase("12") || statusId.equalsIgnoreCase("13")) {
                String assignmentId = findObj.get("AssignmentId").toString();
                return assignmentId;
            }
        }
        return "";
    }
}
