/*
 * Runs the main dashboard screen. A row of image tabs swaps fragments into one container, and the
 * launch intent's "screen_" extra picks the first fragment. GPS is checked on resume, on every
 * MessageEvent and every six minutes through a Handler task that reposts itself; each fix goes
 * into DraraLinApp statics and Prefs. onResume starts or stops MyService based on the saved
 * running-load id and the play/pause preference. Activity results go to whichever fragment sits in
 * R.id.container, and EventBus registration spans onStart to onStop.
 */
package com.draralin.activity;

import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.FragmentListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.broadcastreceiver.InternetConnector_Receiver;
import com.draralin.fragment.FormFragment;
import com.draralin.fragment.LoadFragment;
import com.draralin.fragment.PlayPauseLoadFragment;
import com.draralin.fragment.SearchExpensiveFragment;
import com.draralin.fragment.SettingFragment;
import com.draralin.fragment.TandRFragment;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.MessageEvent;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.utils.CameraUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashBoardActivity extends BaseActivity {
    public static final String ACTION_RESP =
            "MY_FILTER_NAME";
    private ViewPager viewPager;
    private ImageView tab_car, tab_expense, tab_notifications,
            tab_search_expensive, tab_setting, tab_pause_geo_fencing;
    Intent intent;
    /**
     * onCreate calls pref.SavePref(this) before any getter or setter of this object is used in the
     * class.
     */
    SavePref pref = new SavePref();
    private static final String TAG = "DashBoardActivity";
    /**
     * Stays null until a fragment calls setFragmentListner; onRestart uses it only when a
     * LoadFragment is showing.
     */
    private FragmentListener listener;
    Handler mHandler = new Handler();

    /**
     * 1000 ms × 60 × 6 = 360000 ms, so six minutes between periodic GPS checks.
     */
    private static final int INTERVAL = 1000 * 60 * 6;
    /**
     * Reposting itself after each run keeps the check repeating every INTERVAL until onDestroy
     * removes the callbacks.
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
        setContentView(R.layout.activity_main);
        // The first periodic check comes a full INTERVAL after creation; onResume covers the check
        // at startup.
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        Intent intent = getIntent();
        viewPager = findViewById(R.id.viewPager);
        pref.SavePref(this);
        tab_car = (ImageView) findViewById(R.id.tab_car);
        tab_notifications = (ImageView) findViewById(R.id.tab_notifications);
        tab_setting = (ImageView) findViewById(R.id.tab_setting);
        tab_expense = (ImageView) findViewById(R.id.tab_expense);
        tab_search_expensive = (ImageView) findViewById(R.id.tab_pause_expansive);
        tab_pause_geo_fencing = (ImageView) findViewById(R.id.tab_pause_geo_fencing);

        tab_car.setOnClickListener(loadListener);
        tab_notifications.setOnClickListener(notificationListener);
        tab_expense.setOnClickListener(expenceListener);
        tab_search_expensive.setOnClickListener(ExpansiveListener);
        tab_setting.setOnClickListener(settingListener);
        tab_pause_geo_fencing.setOnClickListener(PauseListener);

        // Both values are rounded to two places with HALF_UP and are only written to the debug
        // log.
        Double speedAt60 = round(37.28227403428819,2,BigDecimal.ROUND_HALF_UP);
        Double speedAt50 = round(31.06856028238932,2,BigDecimal.ROUND_HALF_UP);

        Log.d("Speed at 60 " ," "+speedAt60 +" 50 "+speedAt50);
        // Routes on "screen_", case-insensitively: "1" opens TandRFragment, "Expen" opens
        // SearchExpensiveFragment, and any other value, a missing extra or missing extras open
        // LoadFragment.
        if (intent != null) {
            if (intent.getExtras() != null) {
                try {
                    if (intent.getStringExtra("screen_") != null) {
                        if (intent.getStringExtra("screen_").equalsIgnoreCase("1")) {
                            Util.replaceFragment(getSupportFragmentManager(), new TandRFragment(), R.id.container, "TandRFragment");
                        } else if (intent.getStringExtra("screen_").equalsIgnoreCase("Expen")) {
                            // The stored expense list is reset to an empty string before the
                            // search screen opens; the write is skipped when it is already empty.
                            if (!pref.getExpenseList().equalsIgnoreCase("")){
                                pref.setExpenseList("");
                            }
                            Util.replaceFragment(getSupportFragmentManager(), new SearchExpensiveFragment(), R.id.container, "SearchExpensiveFragment");
                        } else {
                            Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");

                        }
                    } else {
                        Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");
                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the extras or replacing the fragment
                    // still leaves LoadFragment in the container, so the screen never starts
                    // empty.
                    Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");
                    e.printStackTrace();
                }

            } else {
                Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");

            }
        } else {
            Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");

        }
    }

    /**
     * BigDecimal(double) takes the exact binary value of the double before rounding, so
     * round(1.005, 2, ROUND_HALF_UP) gives 1.0, because 1.005 is stored slightly below 1.005.
     */
    public static double round(double value, int places, int mode) {
        return new BigDecimal(value)
                .setScale(places, mode)
                .doubleValue();
    }

    /**
     * Sticky delivery hands over the last posted MessageEvent as soon as onStart registers, and the
     * event is then removed so the alert shows only once. Messages other than "in" or "out"
     * only trigger the GPS check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getMessage().equalsIgnoreCase("in")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            String message = "you are entering in .5 miles radius of location";
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (event.getMessage().equalsIgnoreCase("out")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            String message ="you are leaving .5 miles radius of location";
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        // This runs for every event, including "in" and "out", after any alert has been shown.
        checkGPS();
    }

    /**
     * Each tab listener puts a fresh fragment instance into R.id.container under a fixed tag. Most
     * tabs first call checkPreviousTab so that a search form being left is cleared.
     */
    View.OnClickListener loadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkPreviousTab();
            Util.replaceFragment(getSupportFragmentManager(), LoadFragment.newInstance(), R.id.container, "LoadFragment");


        }
    };
    View.OnClickListener PauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkPreviousTab();
            Util.replaceFragment(getSupportFragmentManager(), PlayPauseLoadFragment.newInstance(), R.id.container, "PlayPauseFragment");

        }
    };
    /**
     * This tab does not call checkPreviousTab and uses the tag "Expansive", unlike the
     * "SearchExpensiveFragment" tag used in onCreate.
     */
    View.OnClickListener ExpansiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Util.replaceFragment(getSupportFragmentManager(), SearchExpensiveFragment.newInstance(), R.id.container, "Expansive");

        }
    };
    View.OnClickListener expenceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkPreviousTab();
            Util.replaceFragment(getSupportFragmentManager(), new TandRFragment(), R.id.container, "TandRFragment");


        }
    };
    View.OnClickListener notificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            checkPreviousTab();
            Util.replaceFragment(getSupportFragmentManager(), new FormFragment(), R.id.container, "FormFragment");

        }
    };
    View.OnClickListener settingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkPreviousTab();
            Util.replaceFragment(getSupportFragmentManager(), SettingFragment.newInstance(), R.id.container, "SettingFragment");

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with DraraLinApp.activityPaused in onPause.
        DraraLinApp.activityResumed();
        checkGPS();
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // Service control only happens when a running-load id is saved and is not empty; otherwise
        // the service is left as it is.
        String Load_Id = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);


        if (Load_Id != null) {
            if (!Load_Id.equalsIgnoreCase("")) {
                // "true" starts MyService with the start action if it is not already running.
                if (pref.getPlayPause().equalsIgnoreCase("true")) {
                    if (!ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                        Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                        serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");

                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    }
                } else if (pref.getPlayPause().equalsIgnoreCase("false")) {
                    if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                        Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                        serviceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");

                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    }
                } else {
                    // Any other play/pause value, such as an empty one, behaves like "true": the
                    // service is started if it is not running.
                    if (ServiceTools.isServiceRunning(getApplicationContext(), new MyService().getClass().getName())) {
                    } else {

                        Intent serviceIntent = new Intent(getApplicationContext(), MyService.class);
                        serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");

                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    }
                }

            }
        }


    }

    /**
     * When Util.CheckGpsStatu2 passes, LocationUtil delivers a fix to the callback, which stores
     * it both in the DraraLinApp statics and in Prefs as strings. When it fails, the settings
     * dialog is shown instead.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {

                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat=lat;
                    DraraLinApp.lng=lng;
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

    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 400 sends the return from location settings into onActivityResult,
                // where a LoadFragment receives it.
                startActivityForResult(intent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
                // Cancelling closes every activity in this task, because the screen does not go on
                // without GPS.
                finishAffinity();
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // runOnUiThread runs the block at once here, because onRestart is already on the main
        // thread. The refresh happens only with a LoadFragment showing and a registered listener;
        // otherwise an error is shown when offline.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoadFragment) {
            if (listener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Util.checkInternetConnection(DashBoardActivity.this)) {

                            listener.updateFragment();
                        } else {
                            throwError("You have no internet connection!", false);
                        }
                    }
                });
            }
        }
    }


    /**
     * The fragment that registers last replaces any earlier listener.
     */
    public void setFragmentListner(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DraraLinApp.activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the reposting GPS task would keep running after the activity is destroyed.
        mHandler.removeCallbacks(mHandlerTask);
        try {
            if (DraraLinApp.isReceiverRegistered)
                unregisterReceiver(new InternetConnector_Receiver());
        } catch (IllegalArgumentException e) {
        }

    }


    @Override
    public void updateToolBar() {

    }

    @Override
    public void onBackPressed() {
        try {
            checkPreviousTab();
            // With more than one back-stack entry only the top fragment is popped; otherwise the
            // default back handling runs and the activity finishes.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
                finish();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Clears the fields of a SearchExpensiveFragment when one is in the container; other fragments
     * are left untouched.
     */
    private void checkPreviousTab() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof SearchExpensiveFragment) {
            ((SearchExpensiveFragment) fragment).clearFormFields();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For 400 the switch continues through 233, so a current SearchExpensiveFragment
            // receives the result once for codes 400, 233 and 1.
            case 100:
                // This declaration sits in the switch's shared scope, so the later cases reuse the
                // variable but must assign it before use, as each one does.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof TandRFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 400:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof LoadFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                // falls through
            case CameraUtil.CAMERA_REQUEST:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof TandRFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                } else if (fragment instanceof SearchExpensiveFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // Request codes not listed here get only the super call.
            case 1:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof SearchExpensiveFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here lets a sticky MessageEvent posted while the activity was stopped arrive
        // at once. Registering twice makes EventBus throw, which is why onStop unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Non-sticky events posted while the activity is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Measures the distance between two fixed coordinate pairs with Location.distanceTo, using an
     * empty provider name because only the latitude and longitude matter.
     */
    public static double getKmFromLatLong() {
        Location loc1 = new Location("");
        loc1.setLatitude(30.8319281);
        loc1.setLongitude(76.5805872);

        Location loc2 = new Location("");
        loc2.setLatitude(30.7505282);
        loc2.setLongitude(76.642041);

        float distanceInMeters = loc1.distanceTo(loc2);
        // distanceTo returns metres; dividing by 1000 gives kilometres, and dividing again by 1.6
        // scales that, e.g. 16000 m gives 16 / 1.6 = 10.0.
        return distanceInMeters / 1000.0F / 1.6;
    }
}
