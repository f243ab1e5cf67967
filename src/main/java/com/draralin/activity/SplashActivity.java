/*
 * Runs the splash screen: it reconciles a background service with saved state, then walks the user
 * through a chain of checks before routing them on. On create, if a current load is stored,
 * MyService is started or stopped according to the saved play/pause flag. Each onResume checks
 * runtime permissions; once they are granted, backThread runs getInternet, then getGeoLocation,
 * then a one-time location fix, then a Play in-app update check, and finally continueWithTheLogin
 * opens DashBoardActivity or LoginActivity. The shared flags goNext and isfirstTime gate that last
 * step. Settings screens and the update flow report back through onActivityResult with request
 * codes 400, 500 and 600.
 */
package com.draralin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.SplashDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.UserModal;
import com.draralin.services.MyService;
import com.draralin.services.SensorService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.SplashViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Passes itself to SplashViewModel as both the context and the SplashDelgate callback target.
 */
public class SplashActivity extends BaseActivity implements SplashDelgate {

    private SplashViewModel splashViewModel;
    /**
     * Must be bound with pref.SavePref(this) in onCreate before getPlayPause() is read.
     */
    SavePref pref = new SavePref();
    /**
     * One request code serves every permission request, so onRequestPermissionsResult handles them
     * all in a single case.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1999;
    /**
     * Set true on every onResume and cleared by the first navigation, so continueWithTheLogin
     * opens at most one next screen per resume even when it is called more than once.
     */
    private boolean isfirstTime;
    private static final String TAG = "SplashActivity";
    public static final int SCHEDULE_ID = 12;
    /**
     * Tick counter for backThread. It is reset only in onCreate, so only the first run of the
     * chain gets the extra one-second wait.
     */
    private int SPLASH_TIME_OUT;
    private static final int INTERVAL =20000;
    /**
     * Created in onCreate without a looper argument, so it posts to the main thread, where the
     * dialogs and the navigation must run.
     */
    private Handler handler;
    private SensorService mSensorService;
    Intent mServiceIntent;
    Context ctx;
    public Context getCtx() {
        return ctx;
    }
    SplashActivity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pref.SavePref(this);
        // Kept so the anonymous update listeners can hand the activity to
        // startUpdateFlowForResult.
        mActivity = this;

        splashViewModel = new SplashViewModel(this, this);
        handler = new Handler();
        SPLASH_TIME_OUT = 0;
        Log.e("SplashActivity","getDevice "+Util.getVersionCode(this));

        // The service state is reconciled only when a non-empty current load has been saved;
        // otherwise onCreate leaves the service alone.
        String currentRunningLoad = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
        if(currentRunningLoad != null && !currentRunningLoad.equalsIgnoreCase("")) {

            // "true" starts the service with a plain startService call, and only when it is not
            // already running.
            if(pref.getPlayPause().equalsIgnoreCase("true")) {
                if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                    Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                    serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                    startService(serviceIntent);
                }
            }

            else if(pref.getPlayPause().equalsIgnoreCase("false")) {
                // "false" stops the service only if it is running. The action set on the intent
                // plays no part in stopping it.
                if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                    Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                    serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopService(serviceIntent);
                    } else {
                        stopService(serviceIntent);
                    }
                }
            }
            else {
                // Any other play/pause value starts the service if it is not running. From Android
                // O on this uses startForegroundService, which requires the service to call
                // startForeground soon after it starts.
                if(!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                    Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                    serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    }
                    else {
                        startService(serviceIntent);
                    }
                }
            }

        }

    }

    @Override
    public void updateToolBar() {

    }

    /**
     * Recreated on every inAppUpdate call. The listener on the previous instance is unregistered
     * first, so only one manager delivers install states, and onDestroy unregisters the current
     * one.
     */
    AppUpdateManager appUpdateManager;

    /**
     * Asks Play for update info asynchronously. Every outcome either starts an immediate update
     * flow, leaving goNext false so no navigation happens and the result arrives as request 600,
     * or sets goNext true and calls continueWithTheLogin.
     */
    private void inAppUpdate() {
        // Creates instance of the manager.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Returns a task that checks for an update.
        final Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfo.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e(TAG, "appUpdateInfo.updateAvailability() " + appUpdateInfo.updateAvailability());
                Log.e("AVAILABLE_VERSION_CODE1",""+appUpdateInfo.availableVersionCode());
                Log.e("AVAILABLE_VERSION_CODE2",""+appUpdateInfo.installStatus());
                 // Starts an immediate update flow only when an update exists and the immediate
                 // type is allowed. If the flow's intent cannot be sent, the code falls back to
                 // continuing.
                 if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.e("AVAILABLE_VERSION_CODE",""+appUpdateInfo.availableVersionCode());
                    // Request the update.
                    try {
                        goNext =false;
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mActivity, 600);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(TAG, "" + appUpdateInfo.availableVersionCode());
                        goNext =true;
                        continueWithTheLogin();
                    }

                }  else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                     Log.e("DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS",""+appUpdateInfo.availableVersionCode());
                     try {
                         goNext =false;
                         appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mActivity, 600);
                     } catch (IntentSender.SendIntentException e) {
                         goNext =true;
                         continueWithTheLogin();
                     }
                 } else if(appUpdateInfo.updateAvailability() ==  UpdateAvailability.UPDATE_NOT_AVAILABLE){
                     goNext =true;
                     continueWithTheLogin();
                     Log.e(TAG, "continueWithTheLoginTRUE");
                 }
                 else{
                     Log.e(TAG, "continueWithTheLoginELSE");
                     goNext =true;
                     continueWithTheLogin();
                }
            };
        });

        // A failed update check still continues, so the splash screen does not stall on a Play
        // error.
        appUpdateInfo.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "addOnFailureListener "+e.getMessage());
                goNext =true;
                continueWithTheLogin();
            }
        });
        // Registered after the task listeners so download progress is reported to
        // installStateUpdatedListener.
        appUpdateManager.registerListener(installStateUpdatedListener);
    }
    /**
     * Read by continueWithTheLogin. It stays false while an update flow is pending, which blocks
     * navigation.
     */
    boolean goNext = false;
    AppUpdateManager mAppUpdateManager = null;
    /**
     * Acts only on the DOWNLOADED status by showing the restart prompt; every other status is only
     * logged.
     */
    InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a dialog asking
            // the user to restart the app.
            Log.e(TAG, "installStateUpdatedListener111");
            goNext =false;
            popupSnackbarForCompleteUpdate();
        } else {
            Log.e("UPDATE", "Not downloaded yet");
        }
    };

    /**
     * Shows the prompt through throwError's dialog rather than a snackbar. Clicking it calls
     * completeUpdate, which has Play install the downloaded update and restart the app. Any
     * exception raised while building the dialog is printed and swallowed.
     */
    private void popupSnackbarForCompleteUpdate() {
        Log.e(TAG, "popupSnackbarForCompleteUpdate1111");
        try {
            throwError("Update finished!", "Restart", new DialogListener() {
                @Override
                public void onDialogClick(String msg) {
                    goNext =true;
                    appUpdateManager.completeUpdate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first run sees SPLASH_TIME_OUT at 0, raises it to 1 and reposts itself; the second run
     * calls getInternet, so the first pass waits about two seconds after being posted. Later
     * resumes find the counter already at 1 and go straight on after one second.
     */
    Runnable backThread = new Runnable() {
        @Override
        public void run() {
            if (SPLASH_TIME_OUT<1) {
                Log.e("waiting" ,"waiting" );
                SPLASH_TIME_OUT++;
                handler.postDelayed(backThread, 1000);
            } else {
                Log.e("start" ,"work" );
                // Clears pending copies of this runnable. If onResume and
                // onRequestPermissionsResult both posted it, the first copy reposts and the second
                // removes that repost, so getInternet runs once.
                handler.removeCallbacks(backThread);
                getInternet();
            }

        }
    };

    /**
     * Returns true only when nothing is missing. Otherwise it fires a request or a rationale
     * dialog and returns false, and the flow continues from onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, CAMERA);
        int write = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int accessCoarse = ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
        int accessFine = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
        int callPhone = ContextCompat.checkSelfPermission(this, CALL_PHONE);
        int cdpushService = ContextCompat.checkSelfPermission(this, INTERNET);
        int phoneState = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE);

        final List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(CAMERA);

        // storage can never be granted to this app from Android 11 (write) and 13 (read) on
        if (write != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);

        if (read != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);

        if (accessCoarse != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(ACCESS_COARSE_LOCATION);
        if (accessFine != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(ACCESS_FINE_LOCATION);
        if (callPhone != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(CALL_PHONE);
        if (cdpushService != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(INTERNET);
        if (phoneState != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(READ_PHONE_STATE);
            // Background location is a separate permission only from API 29 (Q). This check runs
            // whatever the READ_PHONE_STATE result was, because only the add above depends on that
            // if.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    listPermissionsNeeded.add(ACCESS_BACKGROUND_LOCATION);
            }


        if (!listPermissionsNeeded.isEmpty()) {
            // For example, on API 29 with every other permission granted, the list is just
            // [ACCESS_BACKGROUND_LOCATION] and this branch is taken.
            if (listPermissionsNeeded.size() == 1 && listPermissionsNeeded.contains(ACCESS_BACKGROUND_LOCATION)) {
                // background location can only be asked for on its own, once the others are granted
                ActivityCompat.requestPermissions(this, new String[]{ACCESS_BACKGROUND_LOCATION}, REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else if (!shouldShowRequestPermissionRationale(CAMERA) &&
                    !shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) &&
                    !shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) &&
                    !shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION) &&
                    !shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) &&
                    !shouldShowRequestPermissionRationale(CALL_PHONE) &&
                    !shouldShowRequestPermissionRationale(INTERNET) &&
                    !shouldShowRequestPermissionRationale(READ_PHONE_STATE)
            ) {
                // On a first launch no rationale flag is set, so this branch runs. It asks for the
                // fixed list of eight, not just the missing ones, and never includes background
                // location, which is requested on a later pass once it is the only one left.
                ActivityCompat.requestPermissions(this, new String[]
                        {READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION,
                                ACCESS_FINE_LOCATION , CALL_PHONE, INTERNET,READ_PHONE_STATE},
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                // At least one permission was denied before, so the user sees an explanation
                // before the request is repeated.
                showDialogOK("Please allow access to all asked permissions",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons share this listener. Only the positive button
                                // repeats the request; Cancel just closes the dialog.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]
                                                {READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE
                                                        , ACCESS_COARSE_LOCATION,
                                                        ACCESS_FINE_LOCATION, READ_PHONE_STATE, CALL_PHONE, INTERNET}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Storage results are ignored, and every other result must be granted. An empty grantResults,
     * as happens when the request is interrupted, counts as not granted. For example, on API 33 a
     * denied READ_EXTERNAL_STORAGE with everything else granted still gives allGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                boolean allGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    // storage can never be granted to this app from Android 11 (write) and 13 (read) on
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !permissions[i].equals(WRITE_EXTERNAL_STORAGE)
                            && !permissions[i].equals(READ_EXTERNAL_STORAGE)) allGranted = false;
                }
                if (allGranted) {
                    Log.d("First Permission ", "<><>");

                    // Starts the splash chain right away. onResume may also post backThread when
                    // the permission dialog closes, and backThread collapses the duplicates.
                    handler.postDelayed(backThread, 1000);
                } else {
                    // If any permission can still be asked for again, the user is offered a retry.
                    // When none can, no further action is taken here.
                    if (shouldShowRequestPermissionRationale(CAMERA) || shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) ||
                            shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) ||
                            shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION)
                            || shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)
                            || shouldShowRequestPermissionRationale(CALL_PHONE) ||
                            shouldShowRequestPermissionRationale(INTERNET) ||
                            shouldShowRequestPermissionRationale(READ_PHONE_STATE)) {

                        showDialogOK("Please allow access to all asked permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                    }

                }
                break;
        }
    }

    /**
     * Wires the same listener to both buttons, so the listener has to check which button was
     * pressed.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume so that returning from settings or an update flow allows one more
        // navigation.
        isfirstTime = true;
        // Coming back from any launched screen also runs onResume, which starts the whole check
        // chain again.
        if (checkAndRequestPermissions()) {
        // carry on the normal flow, as the case of  permissions  granted.
            Log.e(TAG, "checkAndRequestPermissions");

            handler.postDelayed(backThread, 1000);
        }
    }

    private void getInternet() {
        // Without a connection the user is asked to open settings; with one, the flow moves on to
        // the GPS check.
        if (Util.isNetworkConnected(SplashActivity.this)) {
            Log.e(TAG,"getInternet1111111");
            getGeoLocation();
        } else {
            Log.e(TAG,"getInternet222222");
            showInternetDialog();
        }
    }
    /**
     * Runs only with GPS enabled. The location fix is stored in DraraLinApp's statics and in Prefs
     * as strings, and only then does the update check start, so navigation waits for a location.
     */
    public void getGeoLocation() {
        if (Util.CheckGpsStatus(SplashActivity.this)) {
            Log.e(TAG,"getGeoLocation11111");
            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double latitude, double longitude) {
                    Log.e(TAG, latitude + " LATT " + longitude + " LONGG ");
                    DraraLinApp.lat = latitude;
                    DraraLinApp.lng = longitude;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(latitude));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(longitude));
                    Log.e(TAG,"onLocation1333333333333");
                    inAppUpdate();
                }
            }).start();
        } else {
            Log.e(TAG,"getGeoLocation22222");
            showGpsDialog();
        }
    }

    private void showGpsDialog() {
        // SETTING opens the location settings with request 400. CANCEL calls getGeoLocation again,
        // which shows this dialog again for as long as GPS stays off.
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
                getGeoLocation();
            }
        });
    }

    private void showInternetDialog() {
        // SETTING opens the system settings with request 500. CANCEL repeats the connectivity
        // check, so the dialog returns while the device stays offline.
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 500);
            }

            @Override
            public void onNegtiveButtonClick() {
                getInternet();
            }
        });
    }

    private void redirectUser() {
        continueWithTheLogin();
    }
    /**
     * Saves StartService as "1" on every call, even while goNext is false. With goNext true, saved
     * user data sets Util.TOKEN and leads to the dashboard; without it, the first call opens
     * LoginActivity. For example, with no USERDATA and isfirstTime true, LoginActivity opens and a
     * second call does nothing.
     */
    private void continueWithTheLogin(){
        Log.e(TAG, "continueWithTheLoginTTT");
        Prefs.with(getApplicationContext()).save("StartService","1");
        if(goNext) {
            UserModal userModal = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            if (userModal != null) {
                // Util.TOKEN is refreshed even when isfirstTime is already false and no navigation
                // follows.
                Util.TOKEN = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken();
                if (isfirstTime) {
                    isfirstTime = false;
                    Util.moveToNext(SplashActivity.this, DashBoardActivity.class);
                }
            } else if (isfirstTime) {
                isfirstTime = false;
                Util.moveToNext(SplashActivity.this, LoginActivity.class);
            }
        }
    }

    /**
     * Shows a full-window dialog holding a WebView. After each page finishes loading, except pages
     * whose URL contains "accept-terms", the page's HTML is handed to
     * MyJavaScriptInterface.processHTML through the HTMLOUT bridge.
     */
    private void showCustomDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.car_guru_webview);
        dialog.show();
        final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pb);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        final WebView browser = (WebView) dialog.findViewById(R.id.wvLogin);
        browser.loadUrl("http://203.0.113.10/~sampleapp/Api-Manager/advance/login.php");
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither choice in this confirmation has an action, so the web dialog stays open
                // either way.
                confirmDialog2(SplashActivity.this.getString(R.string.alert_title), "Would you like to continue the order?", new
                        ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onNegtiveButtonClick() {

                            }
                        });
            }
        });
        browser.clearHistory();
        browser.clearFormData();
        // The true argument also deletes the disk-cached files, not only the in-memory cache.
        browser.clearCache(true);

        browser.getSettings().setJavaScriptEnabled(true);
        // The name "HTMLOUT" must match the object used in the javascript: URL injected in
        // onPageFinished.
        browser.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!url.contains("accept-terms")) {
                    // Runs script in the loaded page that passes its full outerHTML to the bridge.
                    browser.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

            // Because the newer overload above is overridden with an empty body, the framework
            // calls this legacy overload only on devices below API 23.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.INVISIBLE);
                failingUrl = failingUrl.replace("https","http");
                view.loadUrl(failingUrl);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this);
                String message = "SSL Certificate error.";
                // The default label sits before SSL_INVALID, but Java matches case labels
                // regardless of their order, so SSL_INVALID still gets its own message.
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
                    default:
                        message = "Error SSL certificate invalid";
                        break;
                    case SslError.SSL_INVALID:
                        message = "A generic error occurred";
                        break;
                }
                message += "\nThe page cannot be loaded securely.";

                builder.setMessage(message);
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons cancel the SSL handler, so the page load is abandoned
                        // whichever one is chosen.
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                // Not cancelable, so the user has to press one of the two buttons.
                dialog.setCancelable(false);
                dialog.show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (appUpdateManager != null) {
            // Unregisters the listener so the update manager no longer calls back into this
            // activity after it is destroyed.
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onDestroy();
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        public void processHTML(String html) {
            // pull the first {...} block out of the page and parse it as JSON
            JSONObject jObject;
            try {
                Log.d("html ", "  " + html);
                // For example, "<p>{"result":"ok"}</p>" splits into "<p>" and
                // ""result":"ok"}</p>". The second part splits on "}" to give ""result":"ok"",
                // which is then wrapped as {"result":"ok"}. Only text up to the first "}" is kept,
                // so a nested object is cut short.
                String[] strArray = html.split("\\{");
                for (int i = 0; i < strArray.length; i++) {
                    Log.d("strArray", i + " " + strArray[i]);
                }
                // When the page has no "{", the split gives a single element, and the
                // index-out-of-bounds catch below ends the method.
                if (strArray.length > 0) {
                    Log.d("srtArray[1] ", " " + strArray[1]);
                    String[] srtArray2 = strArray[1].split("\\}");
                    Log.d("srtArray2 ", "  " + srtArray2);
                    Log.d("srtArray2[0]", " " + srtArray2[0]);

                    String strJsonForm = "\\{" + srtArray2[0] + "\\}";
                    // Removes the escaping backslashes added just above, along with any backslash
                    // inside the extracted text.
                    strJsonForm = strJsonForm.replace("\\", "");
                    Log.d("strJsonForm", " " + strJsonForm);
                    if (strJsonForm.trim().length() > 0) {
                        jObject = new JSONObject(strJsonForm);
                        Log.d("jObject", " " + jObject);
                        // optString returns an empty string when the key is absent, so the
                        // comparison below cannot throw.
                        String result = jObject.optString("result");
                        Log.d("Response Result", " " + result);
                        if (result.equalsIgnoreCase("error")) {

                        }
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. onResume runs after this method as well and restarts the
        // chain, so an OK result can start the steps twice.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 400:
                        // If GPS is now on, the location fix is taken; if it is still off, the
                        // location step is skipped and the update check runs directly.
                        if (Util.CheckGpsStatus(SplashActivity.this)) {
                            getGeoLocation();
                        } else {
                            inAppUpdate();
                        }
                        break;
                    case 500:
                        getInternet();
                        break;

                    case 600:
                        // REQUEST_APP_UPDATE
                        Log.e(TAG, "REQUEST_APP_UPDATE1111");
                        // After an update flow returns OK, availability is queried again so the
                        // current update state decides the next step.
                        inAppUpdate();

                        break;
                }
                break;

        }

    }

}
