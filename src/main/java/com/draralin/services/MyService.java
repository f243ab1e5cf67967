/*
 * Runs a foreground service loop that, once a minute, checks a "StartService" preference, starts
 * location updates and, once a fix exists, reports geofence entry and exit events and periodic
 * positions for the active assignment to a country-specific HTTP endpoint. A start intent goes to
 * startSS, which posts the ongoing notification, and then to startRepeatingTask, which runs
 * mHandlerTask; that task posts itself again after each run. Each run calls firstCache when the
 * "current_running_load" preference is non-empty, and secondCache with the "2"-suffixed keys
 * otherwise. Both compute the distance to a stop address, keep one-shot geofence flags in Prefs
 * per assignment, and post through the UploadRecord AsyncTask, while updateStatus fetches the
 * server status through GetStatus into "assstatus". The listener callbacks and the task share
 * locationAA (the latest fix) and finalSpeed (the latest speed).
 */
package com.draralin.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.R;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.gps.GPSCallback;
import com.draralin.gps.GPSManager;
import com.draralin.model.Status;
import com.draralin.model.UserModal;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements GPSCallback so that gpsManager can push fixes into onGPSUpdate, which keeps
 * finalSpeed current for the DriverSpeed field of each upload.
 */
public class MyService extends Service implements GPSCallback {
    /**
     * The switch in onStartCommand matches the start action through this constant and the other
     * three actions through equal string literals, so changing a value here also requires changing
     * those cases.
     */
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String ACTION_PLAY = "ACTION_PLAY";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    private static final String TAG_FOREGROUND_SERVICE = "FOREGROUND_SERVICE";
    /**
     * Android creates services through a public no-argument constructor, so all real setup waits
     * for the start action in onStartCommand.
     */
    public MyService() {
    }
    String TAG = "MyService";
    /**
     * geo_fence_in, _out, _in2 and _out2 are in-memory copies of the Prefs flags of the same
     * names, reloaded on each run that has a target. geo_fence_ten counts such runs only in
     * memory, so it restarts from 0 whenever the service is recreated.
     */
    int geo_fence_ten = 0, geo_fence_in = 0, geo_fence_out = 0, geo_fence_in2 = 0, geo_fence_out2 = 0;
     /**
      * Set to 1 or 2 from isPickupDelivery and saved under "type". The geofence branches read it,
      * and firstCache and secondCache share it.
      */
     int type = 0;
    /**
     * Delay between loop runs: 1000 * 60 = 60,000 ms, one minute.
     */
    private static final int INTERVAL = 1000*60;
    private static final int INTERVAL2 = 1000*30;
    /**
     * A Handler made with no arguments uses the looper of the thread that creates it. Services are
     * created on the main thread, so mHandlerTask and every cache method run on the main looper.
     */
    Handler mHandler = new Handler();
    Handler mHandler2 = new Handler();
    Boolean isGPSEnabled = false;
    /**
     * Latest fix. It is seeded by getLastKnownLocation in each run and overwritten by
     * VeggsterLocationListener between runs. It stays null until some provider supplies a
     * location, and the cache methods run only when it is non-null.
     */
    Location locationAA = null;
    /**
     * Speed chain filled by onGPSUpdate: speed is the raw value, currentSpeed is that value
     * rounded, kmphSpeed is an intermediate, and finalSpeed is the value sent as DriverSpeed. All
     * four are 0.0 until the first callback.
     */
    private double speed = 0.0;
    double currentSpeed = 0.0;
    double kmphSpeed = 0.0;
    double finalSpeed = 0.0;
    LocationManager mLocationManager = null;
    int count = 0;

    /**
     * Removing first and then running directly keeps at most one copy of the task queued: run()
     * ends by posting itself, so a second start does not double the rate.
     */
    void startRepeatingTask() {
        mHandler.removeCallbacks(mHandlerTask);
        mHandlerTask.run();
    }
    /**
     * Only removes the pending post and does not stop location updates. stopForegroundService
     * calls this only when mLocationManager is non-null, and onDestroy removes the post as well.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mHandlerTask);
    }
    /**
     * Created lazily on the first run that gets past the permission check, then reused across
     * runs. onDestroy unregisters it if it exists.
     */
    private GPSManager gpsManager = null;
    /**
     * Body of the loop: gate on the preference, get a location, hand off to a cache method, then
     * reschedule itself after INTERVAL.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            // Any value other than "1" (compared ignoring case), including a missing value, skips
            // all location work; the run then only reschedules itself.
            String isStartService = Prefs.with(getApplicationContext()).getObject("StartService", String.class);
            Log.e(TAG, "isStartService " + isStartService);
            if (isStartService != null && isStartService.equalsIgnoreCase("1")) {

                Log.e(TAG, "FetchCordinates ");
                // Both branches perform the same steps. The M-and-later branch only adds an
                // earlier permission check and a second LocationManager lookup. Before M, location
                // permissions are granted at install time, so the check in the older branch passes
                // whenever the manifest declares them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // This return leaves run() before the postDelayed at its end. With neither
                    // location permission granted, the loop stops, and only a new start action
                    // runs it again.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    // One listener instance is kept for the service's lifetime, so
                    // stopForegroundService and onDestroy can pass the same object to
                    // removeUpdates.
                    if (mVeggsterLocationListener == null) {
                        mVeggsterLocationListener = new VeggsterLocationListener();
                    }
                    mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The second lookup replaces the one made above; both return the system
                    // LocationManager, and this one is used for the rest of the run.
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (gpsManager == null) {
                        gpsManager = new GPSManager(getApplicationContext());
                    }
                    // With GPS disabled, no updates are requested and locationAA keeps whatever an
                    // earlier run or callback stored, so a run can still report an older fix.
                    isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (isGPSEnabled) {

                        // The callback is attached right after listening starts. From then on
                        // onGPSUpdate refreshes the speed fields independently of this loop.
                        gpsManager.startListening(getApplicationContext());
                        gpsManager.setGPSCallback(MyService.this);
                        // The last known location gives a value at once, while the one-second,
                        // zero-metre update request lets the listener refresh locationAA before
                        // the next run.
                        locationAA = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mVeggsterLocationListener);

                        // Falls back to the network provider, for both a cached fix and live
                        // updates, only when GPS has no cached location. Once GPS has a fix,
                        // network updates are not requested on later runs.
                        if (locationAA == null) {
                            locationAA = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mVeggsterLocationListener);
                        }
                    }
                } else {

                    if (mVeggsterLocationListener == null) {
                        mVeggsterLocationListener = new VeggsterLocationListener();
                    }
                    mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    if (gpsManager == null) {
                        gpsManager = new GPSManager(getApplicationContext());
                    }
                    isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (isGPSEnabled) {

                        gpsManager.startListening(getApplicationContext());
                        gpsManager.setGPSCallback(MyService.this);
                        locationAA = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mVeggsterLocationListener);

                        if (locationAA == null) {
                            locationAA = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mVeggsterLocationListener);
                        }
                    }
                }
                // Both cache methods dereference locationAA without a null check, so this guard is
                // what keeps them from failing before any fix exists.
                if(locationAA!=null)
                {
                    Log.e(TAG,"onPostExecutelocationAA " +locationAA.getLatitude() );
                    Log.e(TAG,"onPostExecutelocationAA " +locationAA.getLongitude() );

                    // The token is masked so that the log shows only whether it is set.
                    Log.e(TAG,"Util.TOKEN " + (Util.TOKEN == null ? "null" : "***"));
                    String currentRunningLoad = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
                    Log.e(TAG, "XXXXXX00 " + currentRunningLoad);
                    String loadLoadStatusId = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId", String.class);
                    Log.e(TAG, "XXXXXX01 " + loadLoadStatusId);
                    String loadLoadAssId = Prefs.with(getApplicationContext()).getObject("current_running_load_assid", String.class);
                    Log.e(TAG, "XXXXXX02 " + loadLoadAssId);
                    String loadLoadAssIdLoadLoadNumberId = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID", String.class);
                    Log.e(TAG, "XXXXXX03 " + loadLoadAssIdLoadLoadNumberId);


                    // Chooses the primary slot whenever it is non-empty. Otherwise secondCache
                    // runs even if the second slot is empty: a null status id then fails to parse
                    // there, isPickupDelivery stays 0, and nothing is sent.
                    if (currentRunningLoad != null && !currentRunningLoad.equalsIgnoreCase("")) {

                        Log.e(TAG, "Util.getCurrentAssignedLoad " + currentRunningLoad);


                        firstCache();
                    } else {


                        // These reads only log the second slot; secondCache reads the same keys
                        // again itself.
                        String currentRunningLoad2 = Prefs.with(getApplicationContext()).getObject("current_running_load2", String.class);
                        Log.e(TAG, "XXXXXX00_AAAA " + currentRunningLoad2);
                        String loadLoadStatusId2 = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId2", String.class);
                        Log.e(TAG, "XXXXXX01_AAAA " + loadLoadStatusId2);
                        String loadLoadAssId2 = Prefs.with(getApplicationContext()).getObject("current_running_load_assid2", String.class);
                        Log.e(TAG, "XXXXXX02_AAAA " + loadLoadAssId2);
                        String loadLoadAssIdLoadLoadNumberId2 = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID2", String.class);
                        Log.e(TAG, "XXXXXX03_AAAA " + loadLoadAssIdLoadLoadNumberId2);

                        secondCache();
                    }
                }
            }
            Log.e(TAG,"ccccccccccccc");

            // A second start action first removes the pending post in startRepeatingTask and then
            // calls run() directly, so only one post stays queued. removeCallbacks clears every
            // pending post of this Runnable.
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };
    /**
     * Binding is rejected with an exception, so clients drive the service only through the start
     * intents handled in onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Only logs; the notification and the loop start when the start action arrives.
        super.onCreate();
        Log.e(TAG_FOREGROUND_SERVICE, "My foreground service onCreate().");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY restarts deliver a null intent, and that case matches no action here, so
        // after a system restart the loop stays idle until a new start intent arrives.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // startSS calls startForeground before any location work, as a service
                    // launched through startForegroundService must do promptly.
                    case ACTION_START_FOREGROUND_SERVICE:
                        startSS();
                        // Repeated start actions are harmless to the loop, because
                        // startRepeatingTask clears the pending post before running.
                        startRepeatingTask();
                        break;
                    // Literal strings equal to the constants above; the PLAY and PAUSE cases
                    // deliberately do nothing.
                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        stopForegroundService();
                        break;
                    case "ACTION_PLAY":
                        break;
                    case "ACTION_PAUSE":
                        break;
                }
            }
        }

        // Asks the system to recreate the service after it is killed for memory; see the
        // null-intent note above.
        return START_STICKY;
    }
    /**
     * Builds the ongoing tracking notification. From O onwards a channel id is required, so the
     * channel "ID" is created first; older versions use the builder without a channel.
     */
    private void startSS() {

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
            // content.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channel.getId());

        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

        }

        // setOngoing keeps the user from swiping the notification away. PRIORITY_MAX affects
        // ordering only before O, where channel importance takes over.
        NotificationCompat.Builder builder = notificationBuilder
                .setSmallIcon(R.drawable.ic_stat_app_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("RouteKeeper is tracking.").setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
;

        // The same id 11 is passed to startForeground below, so both calls refer to one
        // notification instead of creating two.
        notificationManager.notify(11, builder.build());

        startForeground(11, builder.build());

    }

    /**
     * Stops updates, the loop and the notification, then stops the service. The loop stop sits
     * inside the mLocationManager guard; when no run ever reached location setup, the pending post
     * is instead removed by onDestroy, which stopSelf leads to.
     */
    private void stopForegroundService() {

        if (mLocationManager != null){
            mLocationManager.removeUpdates(mVeggsterLocationListener);
            // Cleared so that a repeated stop action skips this block instead of unregistering
            // again.
            mLocationManager = null;

            stopRepeatingTask();
        }

        Log.d(TAG_FOREGROUND_SERVICE, "Stop foreground service.");

        // true removes the notification along with the foreground state.
        stopForeground(true);

        stopSelf();
    }
    /**
     * Converts the raw speed through two rounded steps. Example: 10.0 m/s becomes currentSpeed
     * 10.0, then 22.369... after the multiply, then 6.21 after dividing by 3.6 and rounding, then
     * finalSpeed 22.36 after multiplying by 3.6 and rounding. The divide and multiply by 3.6
     * cancel except for rounding.
     */
    @Override
    public void onGPSUpdate(Location location) {

        speed = location.getSpeed();


        currentSpeed = round(speed, 2, BigDecimal.ROUND_HALF_UP);

        kmphSpeed = 2.236936330795288d * currentSpeed;
        kmphSpeed = round(((kmphSpeed / 3.6)), 2, BigDecimal.ROUND_HALF_UP);


        finalSpeed = round((kmphSpeed * 3.6), 2, BigDecimal.ROUND_HALF_UP);

    }
/**
 * Public so that code outside the class can reach it. It is null until the first run creates it,
 * which is why onDestroy checks it.
 */
public VeggsterLocationListener mVeggsterLocationListener;

    /**
     * Receives the location updates requested in mHandlerTask. Those requests are made on the main
     * looper, so callbacks arrive on that same looper and do not interleave with a cache method
     * mid-run.
     */
    public class VeggsterLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // The newest fix from either provider replaces the previous one, and the next loop run
            // reads it.
            locationAA = location;
            Location loca = locationAA;

        }
        @Override
        public void onProviderDisabled(String provider) {
            Log.i("OnProviderDisabled", "OnProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.i("onProviderEnabled", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("onStatusChanged", "onStatusChanged");
        }
    }

    /**
     * AsyncTask that blocks its background thread until locationAA becomes non-null and then
     * finishes with a null result. Its onGPSUpdate writes the same outer speed fields as the
     * service's own callback.
     */
    public class FetchCordinates extends AsyncTask<String, Integer, String> implements GPSCallback {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {
            Log.e(TAG, "");
            // Busy-waits until a location fix has arrived
            while (locationAA == null) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String r) {

        }

        /**
         * Same conversion chain as the service's onGPSUpdate, writing the outer speed,
         * currentSpeed, kmphSpeed and finalSpeed fields.
         */
        @Override
        public void onGPSUpdate(Location location) {

            speed = location.getSpeed();

            currentSpeed = round(speed, 2, BigDecimal.ROUND_HALF_UP);

            kmphSpeed = 2.236936330795288d * currentSpeed;
            kmphSpeed = round(((kmphSpeed) / 3.6), 2, BigDecimal.ROUND_HALF_UP);

            finalSpeed = round((kmphSpeed * 3.6), 2, BigDecimal.ROUND_HALF_UP);

        }
    }

    /**
     * Writes sBody to TestFolder/<sFileName>.txt under external storage, creating the folder when
     * needed. FileWriter without an append flag truncates an existing file, so each call replaces
     * the file's content. IOExceptions are only printed.
     */
    public void generateNoteOnSD2(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "TestFolder");
            if (!root.exists()) {
                root.mkdirs();
            }
            File oFile = new File(root,sFileName+".txt");
            FileWriter writer = new FileWriter(oFile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as generateNoteOnSD2: it creates the folder when needed, replaces the file's
     * content, and prints I/O errors.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "TestFolder");
            if (!root.exists()) {
                root.mkdirs();
            }
            File oFile = new File(root,sFileName+".txt");
            FileWriter writer = new FileWriter(oFile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * new BigDecimal(double) takes the exact binary value, so halves that are not exact in binary
     * may not round up. For example, 2.675 is stored slightly below itself and becomes 2.67 with
     * HALF_UP, not 2.68.
     */
    public static double round(double value, int places, int roundingMode) {

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, roundingMode);
        return bd.doubleValue();
    }
    /**
     * Posts a JSON body and returns the response text, or null on any failure. param[0] is the
     * URL, param[1] the body and param[2] a second JSON string that is kept only for the API
     * logger.
     */
    public class UploadRecord extends AsyncTask<String, Void, String> {

        private String _url;
        /**
         * Applied to both connect and read, so a single request can wait up to about 60 seconds
         * before failing.
         */
        int timeOut = 30000;
        String startTime = "", endTime = "", myData="", v2Response="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... param) {
                startTime = Util.getCurrentDateTime();
            // Sits outside the try block, so every caller must pass all three parameters.
            v2Response = param[2];
            HttpURLConnection c = null;
            try {


                _url = param[0];
                URL url = new URL(param[0]);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json");
                c.setRequestProperty("Accept", "*/*");
                c.setConnectTimeout(timeOut);
                c.setReadTimeout(timeOut);
                c.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(c.getOutputStream());
                wr.writeBytes(param[1]);

                myData = param[1];
                wr.flush();
                wr.close();
                // For HTTP error statuses, getInputStream throws an IOException, which the catches
                // below turn into a null result.
                InputStream in = c.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                StringBuilder response = new StringBuilder();
                // Reads one char at a time with the platform default charset until end of stream
                // (-1).
                int data = isw.read();
                while (data != -1) {
                    response.append((char) data);
                    data = isw.read();
                }
                isw.close();
                return response.toString();
            } catch (MalformedURLException e) {
                Log.e(TAG,"MalformedURLException "+ e.getMessage());
            } catch (IOException e) {
                Log.e(TAG,"IOException "+ e.getMessage());
            } catch (Exception e) {
                Log.e(TAG,"Exception "+ e.getMessage());
            } finally {
                // Runs on success and on every caught failure, releasing the connection in both
                // cases.
                if (c != null) {
                    c.disconnect();
                }
            }


            return null;
        }

        /**
         * A null or non-JSON response makes the parsing throw, and the empty catch drops it, so
         * failures show only in the doInBackground log. The logger is called only when the "Resp"
         * field equals 200 and the build flag is on.
         */
        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);

            Log.e(TAG,"onPostExecute "+resp);
            try {
                JSONObject object = new JSONObject(resp);
                int respCode = object.getInt("Resp");
                if (respCode == 200) {
                    if (BuildConfig.isToStartApiLogger) {

                        endTime = Util.getCurrentDateTime();

                        String bm = Util.getRealSpeedString(getApplicationContext());

                        // requestSent begins with _url. For uploads from the cache methods that
                        // URL ends in GeoFenceWithDistanceSpeed, so callApiLogger takes its V2
                        // path and sends v2Response (the jsonBody2 text) as event_action.
                        callApiLogger(bm + " DriverApp-date-SpeedTest >>>" + finalSpeed, Util.postMethod, "event Action: GeoFence ,startTime>>" + startTime + ", endTime>>" + endTime + " DriverApp-date-SpeedTest >>>" + finalSpeed, _url + " (POST VALUES) " + myData, resp,v2Response);

                    }
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Fetches the server status for an assignment. The suffix selects which Prefs slot supplies
     * the assid and LoadNumber. Example: with current_running_load "A1" and current_running_load2
     * "B2", passing "B2" gives sfx "2". A null assig_id keeps sfx "" and is sent as the text
     * "null".
     */
    public void updateStatus(String assig_id,String url) {
        SavePref savePref = new SavePref();
        savePref.SavePref(getApplicationContext());
        String sfx = "";
        if (assig_id != null && !assig_id.equals(Prefs.with(getApplicationContext()).getObject("current_running_load", String.class))
                && assig_id.equals(Prefs.with(getApplicationContext()).getObject("current_running_load2", String.class))) {
            sfx = "2";
        }
        String loadLoadAssId = Prefs.with(getApplicationContext()).getObject("current_running_load_assid" + sfx, String.class);
        String loadLoadAssIdLoadLoadNumberId = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID" + sfx, String.class);
        HashMap<String, String> jsonBody = new HashMap();

        jsonBody.put("Token", "" + Util.TOKEN.replace("\"", ""));
        jsonBody.put("AssignmentId", "" + assig_id);
        jsonBody.put("AssignId", "" + loadLoadAssId);
        jsonBody.put("LoadNumber", "" + loadLoadAssIdLoadLoadNumberId);


        // Runs asynchronously. Its onPostExecute executes on the main looper after the current run
        // returns, so the status it saves to "assstatus" replaces the one that run stored, until
        // the next run stores its own.
        new MyService.GetStatus(loadLoadAssId,loadLoadAssIdLoadLoadNumberId).execute(url + "/GetStatusByAssignmentId", new Gson().toJson(jsonBody, HashMap.class));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending loop post, then unregisters both location listeners if they were
        // created.
        new UploadRecord().cancel(true);
        mHandler.removeCallbacks(mHandlerTask);
        if (mLocationManager != null && mVeggsterLocationListener != null) {
            mLocationManager.removeUpdates(mVeggsterLocationListener);
        }
        // removeUpdates accepts gpsManager, so GPSManager is a LocationListener; this removes any
        // updates registered with it on the system LocationManager.
        if (gpsManager != null) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(gpsManager);
        }

    }
    Boolean geoFenceIn = false, geoFenceOut = false;
    /**
     * Handles the primary slot: it resolves the assignment's leg, builds the upload body and a
     * secondary body, measures the distance to the stop address, and sends at most one one-shot
     * geofence event plus, on every tenth counted run, a plain position upload.
     */
    private void firstCache() {
        int isPickupDelivery = 0;
        String assignmentId = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
        Log.e(TAG, "XXXXXX00 " + assignmentId);
        String loadLoadStatusId = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId", String.class);
        Log.e(TAG, "XXXXXX01 " + loadLoadStatusId);
        String loadLoadAssId = Prefs.with(getApplicationContext()).getObject("current_running_load_assid", String.class);
        Log.e(TAG, "XXXXXX02 " + loadLoadAssId);
        String loadLoadAssIdLoadLoadNumberId = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID", String.class);
        Log.e(TAG, "XXXXXX03 " + loadLoadAssIdLoadLoadNumberId);
        // A null or non-numeric status id makes parseInt throw. The empty catch leaves
        // isPickupDelivery at 0, which skips the whole method body.
        try {
            isPickupDelivery = Util.isPickupDelivery(Integer.parseInt(loadLoadStatusId));
        } catch (Exception ex) {
        }




        Log.e(TAG, "Util.isPickupDelivery " + isPickupDelivery);
        if (isPickupDelivery != 0) {

            String url = "";

            // Only "USA" and "Canada" (compared ignoring case) select a base URL. Any other
            // country leaves url empty, so the uploads below get a URL without a scheme and fail
            // as MalformedURLException in doInBackground.
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                url = "https://prod.tracking-api.example/api/";
            } else if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                url = "https://prod.tracking-api.example/Canada/api/";
            }

            updateStatus(assignmentId,url);


            // Refreshes the shared token from the stored user on each run, so a new login takes
            // effect on the next minute's run.
            if(Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null){
                Util.TOKEN = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken();
            }

            HashMap<String, String> jsonBody = new HashMap();

            // Status ids of the pickup leg give 1, those of the delivery leg give 2
            try {
                // Each comparison parses the id again. Example: "10" fails the first group and
                // matches the second, giving 2. An id outside both groups keeps the value from the
                // Util lookup above.
                if (Integer.parseInt(loadLoadStatusId) == 2
                        || Integer.parseInt(loadLoadStatusId) == 3
                        || Integer.parseInt(loadLoadStatusId) == 9
                        || Integer.parseInt(loadLoadStatusId) == 12) {

                    isPickupDelivery = 1;

                } else if (Integer.parseInt(loadLoadStatusId) == 4
                        || Integer.parseInt(loadLoadStatusId) == 10
                        || Integer.parseInt(loadLoadStatusId) == 5
                        || Integer.parseInt(loadLoadStatusId) == 7
                        || Integer.parseInt(loadLoadStatusId) == 11
                        || Integer.parseInt(loadLoadStatusId) == 13) {

                    isPickupDelivery = 2;
                }


            } catch (Exception ex) {

                ex.printStackTrace();
            }

            // replace strips all double quotes, so a token stored as "\"abc\"" is sent as abc.
            jsonBody.put("Token", "" + Util.TOKEN.replace("\"", ""));
            jsonBody.put("AssignmentId", "" + assignmentId);
            jsonBody.put("IsPickup", "" + isPickupDelivery);
            // Safe to dereference because mHandlerTask calls this method only after checking
            // locationAA for null.
            jsonBody.put("Latitude", "" + locationAA.getLatitude());
            jsonBody.put("Longitude", "" + locationAA.getLongitude());
            jsonBody.put("Track_Time", "" + Util.getCurrentDateTime());
            jsonBody.put("LoadNumber", "" + loadLoadAssIdLoadLoadNumberId);
            jsonBody.put("AssignId", "" + loadLoadAssId);
            // finalSpeed is the latest value from onGPSUpdate, or 0.0 when no GPS callback has
            // arrived yet.
            jsonBody.put("DriverSpeed", "" + finalSpeed);




            // Secondary body in snake_case keys. It reaches the endpoint only as UploadRecord's
            // third parameter, which is forwarded to callApiLogger as event_action.
            HashMap<String, String> jsonBody2 = new HashMap();
            jsonBody2.put("driver_token", "" + Util.TOKEN.replace("\"", ""));
            jsonBody2.put("assignment_id", "" + assignmentId);
            jsonBody2.put("latitude", "" + locationAA.getLatitude());
            jsonBody2.put("longitude", "" + locationAA.getLongitude());
            jsonBody2.put("track_time", "" + Util.getCurrentDateTime());

            String stopLocationText = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LOCATIONN, "");
            Log.e(TAG, "useraXXX " + stopLocationText);
            String address = "";
            Location latLng2 = new Location("loc");
            if (stopLocationText != null) {
                address = Util.getAddressBySplit(stopLocationText);

                // The geocoded stop gives the target coordinates; the Location created above is
                // replaced by whatever this returns.
                latLng2 = Util.getLocationFromAddress(getApplicationContext(), address);
                Log.e(TAG, "latLng10 " + locationAA.toString());
                Log.e(TAG, "latLng20 " + latLng2.toString());

                double currentLat = locationAA.getLatitude(), currentLng = locationAA.getLongitude(), targetLat = latLng2.getLatitude(), targetLng = latLng2.getLongitude();
                // This first distance is only logged; the value used below is recomputed and
                // rounded.
                double check = Util.getKmFromLatLong(currentLat, currentLng, targetLat, targetLng);
                Log.e(TAG, "latLng1111 " + check + " M " + targetLat + "   lo2 " + targetLng);
                // A target of exactly 0,0 counts as "no target": no event is sent and
                // geo_fence_ten does not advance. Only the masked log line at the end runs.
                if (targetLat != 0 || targetLng != 0) {

                    Log.d("Distance", " " + 0.0);

                    double distance = 0.0;
                    try {

                        // The "###.##" pattern with US symbols always uses '.' as the decimal
                        // separator, so parseDouble can read the text whatever the device locale.
                        // DecimalFormat rounds HALF_EVEN by default, e.g. 0.4567 becomes "0.46",
                        // which parses to 0.46.
                        DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));

                        distance = Double.parseDouble(df.format(Util.getKmFromLatLong(currentLat, currentLng, targetLat, targetLng)));
                        Log.d("Distance", " " + distance);
                    }
                    catch (Exception e){
                        // A failed computation yields 0.0, which falls inside the 0.5 threshold
                        // below.
                        distance = 0.0;
                    }


                    jsonBody2.put("pickup-delivery-lat", "" + targetLat);
                    jsonBody2.put("pickup-delivery-long", "" + targetLng);

                    if(isPickupDelivery == 1){
                        type = 1;
                    }
                    else if(isPickupDelivery == 2){
                        type  = 2;
                    }
                    else {
                        type  = 0;
                    }


                    // Counts only runs that reach this point, i.e. runs with a non-zero target;
                    // the tenth such run triggers the plain upload below.
                    geo_fence_ten+=1;

                    // Resets the four one-shot flags whenever the stored Assignment_ID is empty or
                    // differs, so each event fires at most once per assignment. firstCache and
                    // secondCache share these keys, so alternating between the two slots resets
                    // the flags at every switch.
                    if(Prefs.with(getApplicationContext()).getString("Assignment_ID","").equalsIgnoreCase("")|| !Prefs.with(getApplicationContext()).getString("Assignment_ID","").equalsIgnoreCase(assignmentId)){
                        Prefs.with(getApplicationContext()).save("geo_fence_in", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_out", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_in2", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_out2", 0);
                        Prefs.with(getApplicationContext()).save("Assignment_ID", assignmentId);

                    }

                    // Reloaded after the possible reset, so the branches below see zeros for a new
                    // assignment.
                    geo_fence_in = Prefs.with(getApplicationContext()).getInt("geo_fence_in", 0);
                    geo_fence_out = Prefs.with(getApplicationContext()).getInt("geo_fence_out", 0);
                    geo_fence_in2 = Prefs.with(getApplicationContext()).getInt("geo_fence_in2", 0);
                    geo_fence_out2 = Prefs.with(getApplicationContext()).getInt("geo_fence_out2", 0);
                    Prefs.with(getApplicationContext()).save("type", type);
                    Prefs.with(getApplicationContext()).save("currentlatandlon", currentLat+" , "+currentLng);
                    Prefs.with(getApplicationContext()).save("deslatandlon", targetLat+" , "+targetLng);
                    Prefs.with(getApplicationContext()).save("distancelatlong", distance);
                    // "assstatus" now holds the slot's status id, which parsed as an integer to
                    // get this far, so the parseInt calls in the branches below read that same id.
                    Prefs.with(getApplicationContext()).save("assstatus", loadLoadStatusId);

                    // Added before branching, so every upload from this run carries the rounded
                    // distance.
                    jsonBody.put("Distance", distance+"");

                    // 5 * 0.1 evaluates to 0.5, in the units Util.getKmFromLatLong returns. Only
                    // the first matching branch of this chain sends. Because the second branch
                    // fires whenever type is 2 and geo_fence_out is 0, the third can fire only on
                    // a later run, e.g. distance 0.3 with status 4.
                    if(distance <= 5 * 0.1 && type == 1 && geo_fence_in == 0){
                        jsonBody.put("GeoFenceIn", "True");
                        jsonBody.put("GeoFenceOut", "False");
                        Prefs.with(getApplicationContext()).save("geo_fence_in", 1);
                        // Gson serializes the bodies to strings at this call, so the later edits
                        // to jsonBody for the tenth-run upload do not change this request.
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));


                    }
                    else if(type == 2 && geo_fence_out == 0){
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "True");
                        Prefs.with(getApplicationContext()).save("geo_fence_out", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));

                    }
                    else if(distance <= 5 * 0.1 && type == 2 && geo_fence_in2 == 0 &&(Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 4 || Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 5)){
                        jsonBody.put("GeoFenceIn", "True");
                        jsonBody.put("GeoFenceOut", "False");
                        Prefs.with(getApplicationContext()).save("geo_fence_in2", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));


                    }
                    else if(type == 2 && geo_fence_out2 == 0 &&Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 11){
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "True");
                        Prefs.with(getApplicationContext()).save("geo_fence_out2", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));
                    }
                    // Every tenth run sends a plain position update
                    if(geo_fence_ten % 10 == 0){
                        geo_fence_ten = 0;
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "False");
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));
                    }



                }

                // A copy without the token is logged, so the token never reaches the log.
                HashMap<String, String> logBody = new HashMap<>(jsonBody);
                logBody.remove("Token");
                Log.e(TAG, "jsonBodySSSS " + new Gson().toJson(logBody, HashMap.class));
            }

        }
    }

    /**
     * Posts to GetStatusByAssignmentId and, when "Resp" is 200, saves the first status entry's id
     * to "assstatus". A null response, a non-200 code or an empty data list all end in the empty
     * catch or skip the save.
     */
    public class GetStatus extends AsyncTask<String, Void, String> {

        /**
         * The constructor stores the slot's assid and LoadNumber, while the request body itself
         * comes in through execute.
         */
        private String _url;
        String loadAssId, loadLoadAssIdLoadLoadNumberId;
        int timeOut = 30000;
        String startTime = "", endTime = "", myData="", v2Response="";

        public GetStatus(String loadLoadAssId, String loadLoadAssIdLoadLoadNumberId) {
            this.loadAssId=loadLoadAssId;
            this.loadLoadAssIdLoadLoadNumberId=loadLoadAssIdLoadLoadNumberId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... param) {
            startTime = Util.getCurrentDateTime();

            HttpURLConnection c = null;
            try {
                // Same request pattern as UploadRecord: a JSON POST with 30-second timeouts,
                // returning the body text or null on failure.
                _url = param[0];
                URL url = new URL(param[0]);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json");
                c.setRequestProperty("Accept", "*/*");
                c.setConnectTimeout(timeOut);
                c.setReadTimeout(timeOut);
                c.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(c.getOutputStream());
                wr.writeBytes(param[1]);

                myData = param[1];
                wr.flush();
                wr.close();
                InputStream in = c.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                StringBuilder response = new StringBuilder();
                int data = isw.read();
                while (data != -1) {
                    response.append((char) data);
                    data = isw.read();
                }
                isw.close();

                return response.toString();
            } catch (MalformedURLException e) {
                Log.e(TAG,"MalformedURLException "+ e.getMessage());
            } catch (IOException e) {
                Log.e(TAG,"IOException "+ e.getMessage());
            } catch (Exception e) {
                Log.e(TAG,"Exception "+ e.getMessage());
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);

            Log.e(TAG,"onPostExecute "+resp);

            try {

                JSONObject object = new JSONObject(resp);
                int respCode = object.getInt("Resp");

                if (respCode == 200) {
                    // Re-parses the already-validated JSON with Gson into the status model; get(0)
                    // throws on an empty list, which the catch below absorbs.
                    BaseStatusModal data = new Gson().fromJson(object.toString(), BaseStatusModal.class);
                    if (data != null && data.getData() != null) {
                        com.draralin.model.Status status = data.getData().get(0);



                        Prefs.with(getApplicationContext()).save("assstatus", status.getStatusId());
                    }

                }
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Same flow as firstCache, reading the "2"-suffixed Prefs keys and sharing the geofence flags,
     * geo_fence_ten and type. Here type is set before the distance, and when isPickupDelivery is
     * neither 1 nor 2 it keeps its previous value instead of becoming 0.
     */
    private void secondCache() {
        int isPickupDelivery = 0;
        String assignmentId = Prefs.with(getApplicationContext()).getObject("current_running_load2", String.class);
        Log.e(TAG, "XXXXXX00_AAAA " + assignmentId);
        String loadLoadStatusId = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId2", String.class);
        Log.e(TAG, "XXXXXX01_AAAA " + loadLoadStatusId);
        String loadLoadAssId = Prefs.with(getApplicationContext()).getObject("current_running_load_assid2", String.class);
        Log.e(TAG, "XXXXXX02_AAAA " + loadLoadAssId);
        String loadLoadAssIdLoadLoadNumberId = Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID2", String.class);
        Log.e(TAG, "XXXXXX03_AAAA " + loadLoadAssIdLoadLoadNumberId);




        // A missing second slot leaves loadLoadStatusId null; the parse then throws,
        // isPickupDelivery stays 0, and the method does nothing more.
        try {
            isPickupDelivery = Util.isPickupDelivery(Integer.parseInt(loadLoadStatusId));
        } catch (Exception ex) {

        }
        Log.e(TAG, "Util.isPickupDelivery " + isPickupDelivery);
        if (isPickupDelivery != 0) {



            String url = "";

            // Same country choice as firstCache; any other country leaves url empty, and the later
            // requests fail as malformed URLs.
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                url = "https://prod.tracking-api.example/api/";
            } else if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                url = "https://prod.tracking-api.example/Canada/api/";
            }
            updateStatus(assignmentId,url);


            if(Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null){
                Util.TOKEN = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken();
            }

            // Status ids of the pickup leg give 1, those of the delivery leg give 2
            try {
                if (Integer.parseInt(loadLoadStatusId) == 2
                        || Integer.parseInt(loadLoadStatusId) == 3
                        || Integer.parseInt(loadLoadStatusId) == 9
                        || Integer.parseInt(loadLoadStatusId) == 12) {

                    isPickupDelivery = 1;

                } else if (Integer.parseInt(loadLoadStatusId) == 4
                        || Integer.parseInt(loadLoadStatusId) == 10
                        || Integer.parseInt(loadLoadStatusId) == 5
                        || Integer.parseInt(loadLoadStatusId) == 7
                        || Integer.parseInt(loadLoadStatusId) == 11
                        || Integer.parseInt(loadLoadStatusId) == 13) {

                    isPickupDelivery = 2;
                }


            } catch (Exception ex) {

                ex.printStackTrace();
            }

            // The body fields and the token quote stripping match firstCache, so the server cannot
            // tell the two slots apart except by AssignmentId.
            HashMap<String, String> jsonBody = new HashMap();
            jsonBody.put("Token", "" + Util.TOKEN.replace("\"", ""));
            jsonBody.put("AssignmentId", "" + assignmentId);
            jsonBody.put("IsPickup", "" + isPickupDelivery);
            jsonBody.put("Latitude", "" + locationAA.getLatitude());
            jsonBody.put("Longitude", "" + locationAA.getLongitude());
            jsonBody.put("Track_Time", "" + Util.getCurrentDateTime());
            jsonBody.put("LoadNumber", "" + loadLoadAssIdLoadLoadNumberId);
            jsonBody.put("AssignId", "" + loadLoadAssId);
            jsonBody.put("DriverSpeed", "" + finalSpeed);


            HashMap<String, String> jsonBody2 = new HashMap();
            jsonBody2.put("driver_token", "" + Util.TOKEN.replace("\"", ""));
            jsonBody2.put("assignment_id", "" + assignmentId);
            jsonBody2.put("latitude", "" + locationAA.getLatitude());
            jsonBody2.put("longitude", "" + locationAA.getLongitude());
            jsonBody2.put("track_time", "" + Util.getCurrentDateTime());

            String stopLocationText = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LOCATIONN, "");
            Log.e(TAG, "useraXXX " + stopLocationText);
            String address = "";
            Location latLng2 = new Location("loc");
            if (stopLocationText != null) {
                address = Util.getAddressBySplit(stopLocationText);

                latLng2 = Util.getLocationFromAddress(getApplicationContext(), address);
                Log.e(TAG, "latLng10 " + locationAA.toString());
                Log.e(TAG, "latLng20 " + latLng2.toString());

                double currentLat = locationAA.getLatitude(), currentLng = locationAA.getLongitude(), targetLat = latLng2.getLatitude(), targetLng = latLng2.getLongitude();
                double check = Util.getKmFromLatLong(currentLat, currentLng, targetLat, targetLng);
                Log.e(TAG, "latLng1111 " + check + " M " + targetLat + "   lo2 " + targetLng);
                // A 0,0 target skips everything down to the masked log, as in firstCache.
                if (targetLat != 0 || targetLng != 0) {
                    if(isPickupDelivery == 1){
                        type = 1;
                    }
                    else if(isPickupDelivery == 2){
                        type  = 2;
                    }

                    Log.d("Distance", " " + 0.0);

                    double distance = 0.0;
                    try {

                        DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));

                        distance = Double.parseDouble(df.format(Util.getKmFromLatLong(currentLat, currentLng, targetLat, targetLng)));
                        Log.d("Distance", " " + distance);
                    }
                    catch (Exception e){
                        distance = 0.0;
                    }


                    jsonBody2.put("pickup-delivery-lat", "" + targetLat);
                    jsonBody2.put("pickup-delivery-long", "" + targetLng);

                    jsonBody.put("Distance", distance+"");


                    geo_fence_ten+=1;
                    // The flags are reset by assignment id, so switching between the primary and
                    // secondary assignment re-arms all four events.
                    if(Prefs.with(getApplicationContext()).getString("Assignment_ID","").equalsIgnoreCase("")|| !Prefs.with(getApplicationContext()).getString("Assignment_ID","").equalsIgnoreCase(assignmentId)){
                        Prefs.with(getApplicationContext()).save("geo_fence_in", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_out", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_in2", 0);
                        Prefs.with(getApplicationContext()).save("geo_fence_out2", 0);
                        Prefs.with(getApplicationContext()).save("Assignment_ID", assignmentId);

                    }
                    geo_fence_in = Prefs.with(getApplicationContext()).getInt("geo_fence_in", 0);
                    geo_fence_out = Prefs.with(getApplicationContext()).getInt("geo_fence_out", 0);
                    geo_fence_in2 = Prefs.with(getApplicationContext()).getInt("geo_fence_in2", 0);
                    geo_fence_out2 = Prefs.with(getApplicationContext()).getInt("geo_fence_out2", 0);
                    Prefs.with(getApplicationContext()).save("type", type);
                    Prefs.with(getApplicationContext()).save("currentlatandlon", currentLat+" , "+currentLng);
                    Prefs.with(getApplicationContext()).save("deslatandlon", targetLat+" , "+targetLng);
                    Prefs.with(getApplicationContext()).save("distancelatlong", distance);
                    Prefs.with(getApplicationContext()).save("assstatus", loadLoadStatusId);

                    // Same one-shot chain as firstCache: only the first matching branch sends, and
                    // its flag is saved as 1 right away, so later runs skip it for this
                    // assignment.
                    if(distance <= 5 * 0.1 && type == 1 && geo_fence_in == 0){
                        jsonBody.put("GeoFenceIn", "True");
                        jsonBody.put("GeoFenceOut", "False");
                        Prefs.with(getApplicationContext()).save("geo_fence_in", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));

                    }
                    else if(type == 2 && geo_fence_out == 0){
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "True");
                        Prefs.with(getApplicationContext()).save("geo_fence_out", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));

                    }
                    else if(distance <= 5 * 0.1 && type == 2 && geo_fence_in2 == 0 &&(Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 4 || Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 5)){
                        jsonBody.put("GeoFenceIn", "True");
                        jsonBody.put("GeoFenceOut", "False");
                        Prefs.with(getApplicationContext()).save("geo_fence_in2", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));


                    }
                    else if(type == 2 && geo_fence_out2 == 0 &&Integer.parseInt(Prefs.with(getApplicationContext()).getString("assstatus","")) == 11){
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "True");
                        Prefs.with(getApplicationContext()).save("geo_fence_out2", 1);
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));
                    }
                    // Every tenth run sends a plain position update
                    if(geo_fence_ten % 10 == 0){
                        geo_fence_ten = 0;
                        jsonBody.put("GeoFenceIn", "False");
                        jsonBody.put("GeoFenceOut", "False");
                        new UploadRecord().execute(url + "GeoFenceWithDistanceSpeed", new Gson().toJson(jsonBody, HashMap.class), new Gson().toJson(jsonBody2, HashMap.class));
                    }



                }

                HashMap<String, String> logBody = new HashMap<>(jsonBody);
                logBody.remove("Token");
                Log.e(TAG, "jsonBodySSSS2 " + new Gson().toJson(logBody, HashMap.class));
            }

        }
    }
    /**
     * Builds the API log entry and sends it with UploadResponseV2 when requestSent contains
     * "GeoFence", using v2 as event_action, and with UploadResponse otherwise, using eventAction.
     * The same JSON string is passed to both the constructor and execute.
     */
    private void callApiLogger(String projectName, String method, String eventAction, String requestSent, String responseReceived, String v2) {
        HashMap<String, String> jsonBody = new HashMap();

        // Joins the app's project-name string resource, the device text from Util.getDevice and
        // the caller's projectName (which carries the speed string) into one field.
        jsonBody.put("project_name", getApplicationContext().getResources().getString(R.string.proj_name) + ", "+Util.getDevice()+", "+projectName);
        jsonBody.put("module_interface", "Random in 10 minutes");
        jsonBody.put("method_type", method);
        jsonBody.put("request_sent", requestSent);
        jsonBody.put("responce_received", responseReceived);

        String currentRunningLoad = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
        Log.e(TAG, "XXXXXXcallApiLogger " + currentRunningLoad);

        String currentRunningLoad2 = Prefs.with(getApplicationContext()).getObject("current_running_load2", String.class);
        Log.e(TAG, "XXXXXXcallApiLogger2 " + currentRunningLoad2);

        // The assignment recorded is the primary slot when it is non-empty, else the secondary
        // slot, else the text "NONE", mirroring the slot choice in mHandlerTask.
        if (currentRunningLoad != null && !currentRunningLoad.equalsIgnoreCase("")) {

            jsonBody.put("assignment", Prefs.with(getApplicationContext()).getObject("current_running_load", String.class));
        } else if (currentRunningLoad2 != null && !currentRunningLoad2.equalsIgnoreCase("")) {
            jsonBody.put("assignment", Prefs.with(getApplicationContext()).getObject("current_running_load2", String.class));
        } else {

            jsonBody.put("assignment", "NONE");
        }

        // From UploadRecord, requestSent begins with the request URL, so the
        // GeoFenceWithDistanceSpeed uploads always take this branch.
        if(requestSent.contains("GeoFence")){
            jsonBody.put("event_action", ""+v2);
            Log.e(TAG, "UploadResponseV2");
            new UploadResponseV2(new Gson().toJson(jsonBody, HashMap.class)).execute(new Gson().toJson(jsonBody, HashMap.class));
        }
        else {
            jsonBody.put("event_action", eventAction);
            Log.e(TAG, "UploadResponse");
            new UploadResponse(new Gson().toJson(jsonBody, HashMap.class)).execute(new Gson().toJson(jsonBody, HashMap.class));
        }
    }

}
