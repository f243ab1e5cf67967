/*
 * Runs as a started Android service whose main loop is a handler task that reposts itself every 30
 * seconds, and which listens for screen on/off and answer broadcasts while it is alive. It also
 * holds a geofence pipeline: FetchCordinates sets up GPS or network location updates on the main
 * thread, waits on a worker thread until VeggsterLocationListener or a cached fix fills the shared
 * volatile locationAA, then reads the current load from preferences. It measures the distance to
 * the stored location in miles, sets the in/out flags and posts them through UploadRecord. On a
 * 200 reply, UploadRecord can forward a copy to the API logger through callApiLogger. onDestroy
 * stops location updates and clears mLocationManager, which also ends any waiting FetchCordinates.
 */
package com.draralin.services;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.R;
import com.draralin.model.UserModal;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LoadViewModel;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UpdateService2 extends Service {

    /**
     * Delay in milliseconds between runs of mHandlerTask: 30 * 1000 = 30,000 ms, i.e. 30 seconds.
     */
    private static final int INTERVAL = 30*1000;
    String TAG = "UpdateService2";
    /**
     * Written by the location listener on the main thread and read by
     * FetchCordinates.doInBackground on a worker thread; volatile makes the new fix visible to
     * that busy-wait loop.
     */
    volatile Location locationAA = null;
    /**
     * Set in FetchCordinates.onPreExecute and cleared in onDestroy; the worker's wait loop also
     * reads it, so a null value tells the loop that no fix can arrive.
     */
    volatile LocationManager mLocationManager = null;
    /**
     * Created at most once, lazily, by FetchCordinates and reused on later runs; onDestroy
     * detaches it from the location manager.
     */
    public VeggsterLocationListener mVeggsterLocationListener;
    SavePref pref = new SavePref();
    Context context;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, the main
     * thread, so posted tasks and their toasts run on the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Each run logs, shows a toast and posts itself again with a 30 s delay, so one call keeps the
     * loop going until removeCallbacks ends it. Each onStartCommand starts one more chain, so
     * repeated start commands leave several pending posts.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "dddddddd");
            Toast.makeText(getApplicationContext(),"onServiceStart",Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    void startRepeatingTask() {
        // Runs the task at once on the calling thread instead of posting it; the run itself
        // schedules the next one.
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes every pending post of this Runnable, which stops all chains started so far.
        mHandler.removeCallbacks(mHandlerTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("onCreateUpdateService","Started");
        // Screen on and off broadcasts reach only receivers registered at runtime, so the filter
        // is registered here rather than declared in the manifest.
        final IntentFilter filter=new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_ANSWER);
        mReceiver=new MyReceiver();

        registerReceiver(mReceiver,filter);
    }


    /**
     * Set in onCreate and set to null by onTaskRemoved after it unregisters. Unregistering a
     * receiver twice throws IllegalArgumentException, so onDestroy checks for null first.
     */
    BroadcastReceiver mReceiver;
    @Override
    public void onDestroy(){
        // Pairs with the registerReceiver call in onCreate, unless onTaskRemoved already undid it.
        if (this.mReceiver != null) {
            unregisterReceiver(this.mReceiver);
        }
        Log.e("onDestroy Reciever","Called");
        // Updates are removed only if FetchCordinates created both objects. Setting the manager to
        // null afterwards makes a FetchCordinates still busy-waiting leave its loop.
        if (mLocationManager != null && mVeggsterLocationListener != null) {
            mLocationManager.removeUpdates(mVeggsterLocationListener);
        }
        mLocationManager = null;
        // Clears the pending handler posts so the 30 s loop does not outlive the service.
        stopRepeatingTask();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e(TAG,"onTaskRemoved END");
        // Runs when the app's task is removed from recents. Setting the field to null afterwards
        // keeps onDestroy from unregistering the same receiver again.
        unregisterReceiver(this.mReceiver);
        this.mReceiver = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, a restart after the system kills the service can deliver a null
        // intent, so the value logged here may be null.
        Log.e("screenON","intent: "+intent);
        startRepeatingTask();
        return START_STICKY;
    }

    /**
     * Sends a JSON body by HTTP POST and returns the reply text, or null on any failure. Arguments
     * are params[0] the URL, params[1] the JSON body and params[2] an extra string that is only
     * kept for the API logger.
     */
    public class UploadRecord extends AsyncTask<String, Void, String> {
        private String _url;
        String startTime = "";
        String endTime = "";
        String myData = "";
        String v2Response = "";
        /**
         * Used for both the connect timeout and the read timeout, 30,000 ms each.
         */
        int timeOut = 30 * 1000;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {
            startTime = Util.getCurrentDateTime();
            // This read happens before the try block, so callers must pass three strings; with
            // fewer, the index error is thrown instead of being turned into a null result.
            v2Response = params[2];
            String response = null;
            try {
                _url = params[0];
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setConnectTimeout(timeOut);
                urlConnection.setReadTimeout(timeOut);
                urlConnection.setDoOutput(true);


                DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());

                // The body is sent as UTF-8 bytes, matching the JSON content type set above.
                dataOutputStream.write(params[1].getBytes("UTF-8"));
                myData = params[1];
                dataOutputStream.flush();
                dataOutputStream.close();

                // HttpURLConnection throws IOException here for error statuses such as 404 or 500,
                // so such replies end in a null result rather than an error body.
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                // Builds the reply one character at a time until read() returns -1 at end of
                // stream. For example, {"Resp":200} is built from 12 single reads.
                int data = isw.read();
                response = "";
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    response += current;
                }
                return response;
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
            // Reached only through one of the catch blocks; onPostExecute then receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "onPostExecute " + s);
            try {
                // A body that is not JSON, or has no integer Resp, throws here; the empty catch
                // drops it and nothing is logged.
                JSONObject jobj = new JSONObject(s);
                if (jobj.getInt("Resp") == 200) {
                    // The logger runs only when the build flag is on and the server answered Resp
                    // 200.
                    if (BuildConfig.isToStartApiLogger) {
                        endTime = Util.getCurrentDateTime();
                        String speed = Util.getRealSpeedString(getApplicationContext());
                        // For the GeoFenceWithDistance URL built in FetchCordinates, the request
                        // text contains "GeoFence". callApiLogger therefore takes its V2 branch
                        // and sends v2Response (the params11 JSON) as event_action.
                        callApiLogger(speed, Util.postMethod,
                                "event Action: GeoFence ,startTime>>" + startTime + ", endTime>>" + endTime,
                                _url + " (POST VALUES) " + myData,
                                s,v2Response);
                    }
                }
            } catch (Exception e) {}
        }
    }





    /**
     * Collects the request, the reply, the device and the current assignment into a string map and
     * sends it as JSON through one of two uploaders. The same JSON string is passed both to the
     * constructor and to execute.
     */
    private void callApiLogger(String speed, String method, String
            event_action, String request, String responce, String outGeofence) {
        HashMap<String, String> params = new HashMap<>();
        // project_name joins the app's proj_name string resource, the device description from Util
        // and the measured network speed, separated by commas.
        params.put("project_name", getApplicationContext().getResources().getString(R.string.proj_name) +
                ", " + Util.getDevice() + ", " + speed);
        params.put("module_interface", "Random in 10 minutes");
        params.put("method_type", method);
        params.put("request_sent", request);
        params.put("responce_received", responce);
        // The stored current_running_load value is sent only while LoadViewModel reports an
        // assigned load; otherwise the literal "NONE" is sent.
        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null)
            params.put("assignment", Prefs.with(getApplicationContext()).getObject("current_running_load", String.class));
        else
            params.put("assignment", "NONE");
        // A request text containing "GeoFence" selects UploadResponseV2 and replaces event_action
        // with outGeofence. Any other request uses UploadResponse with the given event_action
        // text.
        if (request.contains("GeoFence")) {
            params.put("event_action", "" + outGeofence);
            Log.e(TAG,"UploadResponseV2");
            new UploadResponseV2(new Gson().toJson(params, HashMap.class)).execute(new Gson().toJson(params, HashMap.class));
        } else {
            params.put("event_action", event_action);
            Log.e(TAG,"UploadResponse");
            new UploadResponse(new Gson().toJson(params, HashMap.class)).execute(new Gson().toJson(params, HashMap.class));
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. Any unit other than "K" or "N" yields
     * statute miles. For example, (0,0) to (0,1) gives an angle of 1°, so 1 * 60 * 1.1515 = 69.09
     * miles, 69.09 * 1.609344 ≈ 111.19 km, or 69.09 * 0.8684 ≈ 60.0 nautical miles.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Identical points return exactly 0. For other points the cosine is clamped to [-1, 1],
        // so rounding cannot make acos return NaN.
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        }
        else {
            double theta = lon1 - lon2;
            double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
            dist = Math.min(1.0, Math.max(-1.0, dist));
            dist = Math.acos(dist);
            dist = Math.toDegrees(dist);
            // One minute of arc is one nautical mile, so degrees * 60 gives nautical miles; the
            // factor 1.1515 turns that into statute miles.
            dist = dist * 60 * 1.1515;
            if (unit.equals("K")) {
                dist = dist * 1.609344;
            } else if (unit.equals("N")) {
                dist = dist * 0.8684;
            }
            return (dist);
        }
    }

    /**
     * Runs in three stages. onPreExecute starts location updates on the main thread,
     * doInBackground waits on a worker for a fix, and onPostExecute builds and sends the geofence
     * record on the main thread.
     */
    public class FetchCordinates extends AsyncTask<String,Integer,String> {

        @Override
        protected String doInBackground(String... params) {
            // Busy-waits until a location fix has been received. Without a location manager
            // (no location permission, or the service was destroyed) no fix can come, so it ends.
            while (locationAA == null && mLocationManager != null);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // On API 23 and later, with neither location permission granted, this returns before
            // the manager is set. If mLocationManager is still null, doInBackground ends at once,
            // and onPostExecute sends nothing unless locationAA holds an earlier fix.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                if (mVeggsterLocationListener == null) {
                    mVeggsterLocationListener = new VeggsterLocationListener();
                }
                mLocationManager = (LocationManager) getApplicationContext()
                        .getSystemService(LOCATION_SERVICE);

                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest
                        .permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(
                                getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // A cached GPS fix, if any, is used at once. Updates are requested every 1000 ms
                // with no minimum distance. Because the request is made from the main thread, the
                // listener's callbacks arrive on the main looper.
                locationAA = mLocationManager.getLastKnownLocation(mLocationManager.GPS_PROVIDER);
                mLocationManager.requestLocationUpdates(
                        mLocationManager.GPS_PROVIDER, 1000L, 0, mVeggsterLocationListener);
                // The network provider is added only when GPS has no cached fix; if GPS had one,
                // only GPS updates are registered.
                if (locationAA == null) {
                    locationAA = mLocationManager.getLastKnownLocation(mLocationManager.NETWORK_PROVIDER);
                    mLocationManager.requestLocationUpdates(
                            mLocationManager.NETWORK_PROVIDER, 1000L, 0, mVeggsterLocationListener);
                }
            } else {

                // Below API 23, permissions are granted at install time, so this branch repeats
                // the setup without the earlier check.
                if (mVeggsterLocationListener == null) {
                    mVeggsterLocationListener = new VeggsterLocationListener();
                }
                mLocationManager = (LocationManager) getApplicationContext()
                        .getSystemService(LOCATION_SERVICE);

                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest
                        .permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(
                                getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationAA = mLocationManager.getLastKnownLocation(mLocationManager.GPS_PROVIDER);
                mLocationManager.requestLocationUpdates(
                        mLocationManager.GPS_PROVIDER, 1000L, 0, mVeggsterLocationListener);
                if (locationAA == null) {
                    locationAA = mLocationManager.getLastKnownLocation(mLocationManager.NETWORK_PROVIDER);
                    mLocationManager.requestLocationUpdates(
                            mLocationManager.NETWORK_PROVIDER, 1000L, 0, mVeggsterLocationListener);
                }

            }
        }

        @Override
        protected void onPostExecute(String s) {

            // Without a fix, nothing is built or sent.
            if (locationAA != null) {
                Log.e(TAG, "onPostExecutelocationAA " + locationAA.getLatitude());
                Log.e(TAG, "onPostExecutelocationAA " + locationAA.getLongitude());

                // Reads the current assignment, its status id, the assign id and the load number
                // from preferences; an empty or null assignment id stops processing below.
                String AssignmentId = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
                Log.e(TAG, "XXXXXX00 " + AssignmentId);
                String statusId = Prefs.with(getApplicationContext()).getObject("current_running_load_statusId", String.class);
                Log.e(TAG, "XXXXXX01 " + statusId);
                String AssignId = Prefs.with(getApplicationContext()).getObject("current_running_load_assid", String.class);
                Log.e(TAG, "XXXXXX02 " + AssignId);
                String LoadNumberId= Prefs.with(getApplicationContext()).getObject("current_running_load_LoadNumberID", String.class);
                Log.e(TAG, "XXXXXX03 " + LoadNumberId);
                if (AssignmentId!=null && !AssignmentId.equalsIgnoreCase("")) {
                    Log.e(TAG, "Util.getCurrentAssignedLoad " + AssignmentId);
                    // locType stays 0 when statusId is null or not a number, because the parse
                    // throws and the exception is swallowed. A locType of 0 skips the upload
                    // entirely.
                    int locType = 0;
                    try {
                        int statusIdInt = Integer.parseInt(statusId);
                        locType =  Util.isPickupDelivery(statusIdInt);
                    }catch (Exception e){}

                    Log.e(TAG, "Util.isPickupDelivery " + locType);
                    if (locType!=0) {

                    String country = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "");
                    // Any country other than USA or Canada leaves the base URL empty. UploadRecord
                    // then gets the bare text "GeoFenceWithDistance", which java.net.URL rejects
                    // with a MalformedURLException, and the result is null.
                    String Baseurl = "";
                    if(country.equalsIgnoreCase("USA"))
                        Baseurl = "https://prod.driver-api.example/api/";
                    else if(country.equalsIgnoreCase("Canada"))
                        Baseurl = "https://prod.driver-api.example/Canada/api/";

                        // The token is refreshed from the stored USERDATA user when there is one;
                        // otherwise Util.TOKEN keeps whatever value it already had.
                        if(Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class)!=null){
                            Util.TOKEN = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken();
                        }

                        // params becomes the POST body. A null pref value is sent as the text
                        // "null", because "" + null gives "null". Double quotes are removed from
                        // the token first.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Token", "" + Util.TOKEN.replace("\"", ""));
                        params.put("AssignmentId", "" + AssignmentId);
                        params.put("IsPickup", "" + locType);
                        params.put("Latitude", "" + locationAA.getLatitude());
                        params.put("Longitude", "" + locationAA.getLongitude());
                        params.put("Track_Time", "" + Util.getCurrentDateTime());
                        params.put("LoadNumber", "" + LoadNumberId);
                        params.put("AssignId", "" + AssignId);

                        // A smaller second payload that only travels as UploadRecord's third
                        // argument and ends up as event_action in the API logger.
                        HashMap<String, String> params11 = new HashMap<String, String>();
                        params11.put("driver_token", "" + Util.TOKEN.replace("\"", ""));
                        params11.put("assignment_id", "" + AssignmentId);
                        params11.put("latitude", "" + locationAA.getLatitude());
                        params11.put("longitude", "" + locationAA.getLongitude());
                        params11.put("track_time", "" + Util.getCurrentDateTime());

                        String userALocation = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LOCATIONN, "");
                        Log.e(TAG, "useraXXX " + userALocation);
                        Location latLng1 = new Location("loc");
                        if (userALocation != null) {
                            // The stored location text is split by Util.getAddressBySplit and
                            // turned into coordinates by Util.getLocationFromAddress, giving the
                            // point that the distance is measured to.
                            Location latLng = Util.getLocationFromAddress(getApplicationContext(),
                                    Util.getAddressBySplit(userALocation));
                            Log.e(TAG, "latLng11 " + latLng.toString());

                            // "M" is neither "K" nor "N", so Distance is in statute miles.
                            // DistanceKK, in kilometres, is only logged.
                            double Distance = distance(locationAA.getLatitude(),locationAA.getLongitude(),
                                    latLng.getLatitude(),latLng.getLongitude(),"M");

                            double DistanceKK = distance(locationAA.getLatitude(),locationAA.getLongitude(),
                                    latLng.getLatitude(),latLng.getLongitude(),"K");

                            Log.e(TAG, "latLng1111 " + Distance + " M");
                            Log.e(TAG, "latLng1111 " + DistanceKK + " K");

                            double distance = 0.0;
                            try {
                                // Rounds to at most two decimals. Locale.US keeps '.' as the
                                // decimal separator so parseDouble can read the text back; for
                                // example, 0.4567 is formatted as "0.46" and parsed as 0.46. If
                                // parsing fails, distance stays 0.0.
                                DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
                                distance = Double.parseDouble(df.format(Distance));
                            }
                            catch (Exception e){}

                            // The fence radius is 0.5 miles (about 0.8 km). For example, 0.46
                            // counts as inside and 0.51 as outside.
                            if(distance>=0.0 && 0.5>=distance) {
                                Log.e(TAG, "WWWWWWWWWW");
                                // For locType 1, status "10" sets GeoFenceOut True and GeoFenceIn
                                // False; any other status sets GeoFenceIn True. The locType 2
                                // branch below follows the same pattern with status "11".
                                if (locType == 1) {
                                    params.put("Distance", "" + distance);
                                    Log.e(TAG, "WWWWWTTTTTTTTT " + statusId);
                                    if(statusId.equalsIgnoreCase("10")){
                                        params.put("GeoFenceIn", "False");
                                        params.put("GeoFenceOut", "True");
                                    }else {
                                        params.put("GeoFenceIn", "True");
                                        params.put("GeoFenceOut", "False");
                                    }

                                } else if (locType == 2) {
                                    params.put("Distance", "" + distance);
                                    Log.e(TAG, "WWWWWLLLLLLLLLL " + statusId);
                                    if(statusId.equalsIgnoreCase("11")){
                                        params.put("GeoFenceIn", "False");
                                        params.put("GeoFenceOut", "True");
                                    }else {
                                        params.put("GeoFenceIn", "True");
                                        params.put("GeoFenceOut", "False");
                                    }


                                }else{
                                    params.put("Distance", "" + distance);
                                    params.put("GeoFenceIn", "False");
                                    params.put("GeoFenceOut", "False");
                                }
                            }
                            else{
                                // Outside the radius both flags are False, but the rounded
                                // distance is still sent.
                                Log.e(TAG, "EEEEEEEEEE");
                                params.put("Distance", "" + distance);
                                params.put("GeoFenceIn", "False");
                                params.put("GeoFenceOut", "False");
                            }

                            // Sent only when a stored location string was found: params is the
                            // POST body, and params11 goes along for the logger.
                            new UploadRecord().execute(Baseurl+"GeoFenceWithDistance", new Gson().toJson(params, HashMap.class), new Gson().toJson(params11, HashMap.class));
                        }


                    }
                }
            }
        }
    }

    /**
     * Only onLocationChanged has an effect: it replaces locationAA with the newest fix, which also
     * ends FetchCordinates' wait. The other callbacks only log.
     */
    public class VeggsterLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            locationAA = location;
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
     * These are static, so the values are shared across instances and survive service restarts
     * within the same process.
     */
    public static int countOn = 0;
    public static int countOff = 0;

}
