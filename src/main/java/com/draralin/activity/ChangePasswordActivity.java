/*
 * Lets a signed-in user change their password. The three fields are checked locally against the
 * stored user record, then the request goes to ChangePasswordViewModel, which reports back through
 * the ChangePasswordDelegate callbacks. onCreate picks the API base address from the saved
 * country, builds the view model, and starts a location check that repeats every six minutes
 * through mHandler until onDestroy removes it. Each check either records the current coordinates
 * in DraraLinApp and Prefs or asks the user to turn on GPS. On success the user confirms a dialog,
 * MyService is started or stopped, and the session is logged out to LoginActivity.
 */
package com.draralin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draralin.Delegates.ChangePasswordDelegate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.UserModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.utils.Validator;
import com.draralin.viewmodel.ChangePasswordViewModel;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordDelegate {


    /**
     * Delay between location checks: 1000 * 60 * 6 = 360000 ms, that is six minutes.
     */
    private static final int INTERVAL = 1000 * 60 * 6;
    String TAG = "ChangePasswordActivity";
    ChangePasswordViewModel viewModel;
    WebRequest webRequest;
    EditText ed_old_password;
    EditText ed_new_password;
    EditText ed_confirm_password;
    String API;
    SavePref pref = new SavePref();
    ImageView img_back_icon;

    Handler mHandler = new Handler();

    /**
     * Runs checkGPS, then posts itself again with the same delay. One post in onCreate therefore
     * gives a check every six minutes until onDestroy removes the callbacks.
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
        // The first check runs at once; the posted task handles every later one.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        setContentView(R.layout.activity_change_password);

        // The country match ignores case. Any other or missing country leaves API null, and that
        // null is passed to the view model.
        if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "https://api.driverapp.example/";
        } else if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "https://api.driverapp.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(this);
        // Called before onPasswordChange reads getPlayPause through this same pref instance.
        pref.SavePref(this);
        viewModel = new ChangePasswordViewModel(this, this, webRequest, API);

        ed_old_password = findViewById(R.id.ed_old_password);
        ed_new_password = findViewById(R.id.ed_new_password);
        ed_confirm_password = findViewById(R.id.ed_confirm_password);

        img_back_icon = findViewById(R.id.img_back_icon);
        img_back_icon.setOnClickListener((v) -> {
            finish();
        });
    }


    /**
     * When Util.CheckGpsStatu2 reports true, a LocationUtil is started. Its callback stores the
     * fix both in DraraLinApp's static fields and as strings in Prefs. Otherwise the GPS dialog is
     * shown, so a user who keeps GPS off sees it again on every six-minute check.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            LocationUtil locationUtil = new LocationUtil(ChangePasswordActivity.this, new LocationReceiver() {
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
     * SETTING opens the system location settings with request code 400. CANCEL calls
     * finishAffinity, which closes this activity and those below it in the same task, and then
     * finish.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting task; without this the Handler would keep calling checkGPS on a
        // destroyed activity.
        mHandler.removeCallbacks(mHandlerTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The checks run in order and stop at the first failure, and each failing step shows its own
     * message. The steps are: all fields pass Validator.isEmpty; the old password equals the one
     * in the stored USERDATA UserModal; new equals confirmation; new differs from old; the device
     * is online. Only then does the view model send the change.
     */
    public void performResetPassword(View view) {
        // obj is dereferenced at the old-password check, so if getObject returns null that call
        // throws; a stored user record is a precondition.
        UserModal obj = Prefs.with(ChangePasswordActivity.this).getObject(SharedPreferencesName.USERDATA, UserModal.class);

        // Proceeds only when Validator.isEmpty returns true for all three fields. If any returns
        // false, the user is asked to fill all fields.
        if (Validator.isEmpty(ed_new_password) && Validator.isEmpty(ed_old_password) && Validator.isEmpty(ed_confirm_password)) {
            if (ed_old_password.getText().toString().equals(obj.getPassWord())) {
                if (ed_new_password.getText().toString().equals(ed_confirm_password.getText().toString())) {

                    // Example: old "abc" with new and confirm both "abc" passes the confirmation
                    // check but is rejected here.
                    if (!ed_old_password.getText().toString().equals(ed_new_password.getText().toString())) {
                        if (Util.checkInternetConnection(this)) {
                            viewModel.changePassword(ed_old_password.getText().toString(), ed_new_password.getText().toString());
                        } else {
                            throwError("You have no internet connection!", false);
                        }

                    } else {
                        throwError("Your new password should not match with old password", false);
                    }


                } else {
                    throwError("Password missmatch please check it", false);
                }


            } else {
                throwError("Old password is wrong", false);
            }

        } else {
            throwError("Please fill All the fields", false);
        }


    }


    @Override
    public void onPasswordChange() {
        // Runs when the view model reports success; the service and logout work waits until the
        // user taps the dialog.
        throwError("Password has changed successfully", new DialogListener() {
            @Override
            public void onDialogClick(String val) {
                // Both branches behave the same, whatever getPlayPause holds. If ServiceTools
                // reports MyService is not running, it is started with the start action; otherwise
                // it is stopped.
                if(pref.getPlayPause().equalsIgnoreCase("false")) {
                    if(!ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                        Intent intent = new Intent(getApplicationContext(), MyService.class);
                        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                        // From Android O on, startForegroundService is used because background
                        // apps may not start plain services there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }

                    }else{
                        if(ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                            Intent intent = new Intent(getApplicationContext(), MyService.class);
                            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                            stopService(intent);
                        }else{
                            if(!ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                                Intent intent = new Intent(getApplicationContext(), MyService.class);
                                intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }

                            }
                        }
                    }

                }else{
                    if(!ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                        Intent intent = new Intent(getApplicationContext(), MyService.class);
                        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }

                    }else{
                        if(ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                            Intent intent = new Intent(getApplicationContext(), MyService.class);
                            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                            stopService(intent);
                        }else{
                            if(!ServiceTools.isServiceRunning(getApplicationContext(), MyService.class.getName())){
                                Intent intent = new Intent(getApplicationContext(), MyService.class);
                                intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }

                            }
                        }
                    }
                }
                // Runs after the service step in every case and sends the user to LoginActivity to
                // sign in again.
                Util.onLogout(ChangePasswordActivity.this, LoginActivity.class);
            }
        });



    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onError(String message) {
        // A null message falls back to the generic error_message string resource.
        throwError((message == null) ? getResources().getString(R.string.error_message) : message, false);
    }
}
