/*
 * Runs a started service that, every ten minutes, takes a device location and posts it to a
 * tracking API along with speed, distance to the load's address and geofence flags. It posts only
 * when a load id is stored and Util.isPickupDelivery gives a non-zero stage. The handler task
 * launches FetchCordinates. Its onPreExecute registers location listeners on the main thread,
 * doInBackground spins until the shared volatile currentLocation is set or mLocationManager is
 * cleared, and onPostExecute builds the request. UploadRecord sends the request, and on a 200
 * reply callApiLogger reports the exchange. onDestroy and onTaskRemoved unregister the listeners
 * and stop the loop.
 */
package com.draralin.services;

import android.Manifest;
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
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.gps.GPSCallback;
import com.draralin.gps.GPSManager;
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
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class LocationBackgroundService extends Service implements GPSCallback {

    /**
     * Written by VeggsterLocationListener on the main thread and polled by
     * FetchCordinates.doInBackground on a worker thread; volatile makes each write visible to that
     * loop.
     */
    volatile Location currentLocation = null;
    String TAG = LocationBackgroundService.class.getSimpleName();
    /**
     * 600,000 ms, the same ten-minute delay that mHandlerTask passes to postDelayed as a literal.
     */
    private static final int INTERVAL = 1000 * 60 * 10; /* 10 mins */

    /**
     * Volatile for the same loop: setting it to null in onDestroy or onTaskRemoved ends a pending
     * doInBackground wait. Whenever it is non-null, mVeggsterLocationListener already exists,
     * because onPreExecute creates the listener before assigning the manager.
     */
    volatile LocationManager mLocationManager = null;
    SavePref pref = new SavePref();
    public VeggsterLocationListener mVeggsterLocationListener;
    Boolean isGPSEnabled = false;
    private GPSManager gpsManager = null;
    /**
     * Raw speed from the latest GPS callback, in metres per second.
     */
    private double speed = 0.0; //in meters/second
    double currentSpeed;
    /**
     * Holds miles per hour: currentSpeed times 2.236936330795288, rounded to two places.
     * onPostExecute sends it as DriverSpeed.
     */
    double kmphSpeed;
    /**
     * Created with the service on the main thread, so its posts run on the main Looper;
     * mHandlerTask re-posts itself through it.
     */
    Handler mHandler = new Handler();

    /**
     * Calls run directly instead of posting, so the first fetch starts at once; the task itself
     * schedules the following ones.
     */
    void startRepeatingTask() {
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes every pending post of mHandlerTask, which breaks the self-rescheduling chain; a
        // FetchCordinates already running is not cancelled by this.
        mHandler.removeCallbacks(mHandlerTask);
    }

    /**
     * Each run starts a new FetchCordinates and then queues itself ten minutes later, so fetches
     * repeat until stopRepeatingTask.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            new FetchCordinates().execute();
            mHandler.postDelayed(mHandlerTask, 1000 * 60 * 10);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand Service Started");
        pref.SavePref(getApplicationContext());
        startRepeatingTask();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which restarts the repeating task.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy Service Destroyed");
        // Non-null only after onPreExecute has set up location; nulling it here also releases any
        // doInBackground still spinning.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mVeggsterLocationListener);
            if (gpsManager != null) {
                mLocationManager.removeUpdates(gpsManager);
            }
            mLocationManager = null;
        }
        stopRepeatingTask();
        stopSelf();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed and performs the same teardown as onDestroy before
        // stopping the service.
        Log.e(TAG, "onTaskRemoved END");
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mVeggsterLocationListener);
            if (gpsManager != null) {
                mLocationManager.removeUpdates(gpsManager);
            }
            mLocationManager = null;
        }
        stopRepeatingTask();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Keeps only the newest fix: every callback overwrites currentLocation, which ends the
     * doInBackground wait. The provider and status callbacks only log.
     */
    public class VeggsterLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.i("OnProviderDisabled", "OnProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String s) {
            Log.i("onProviderEnabled", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Log.i("onStatusChanged", "onStatusChanged");
        }
    }

    //to get the current speed
    @Override
    public void onGPSUpdate(Location location) {
        // Location.getSpeed gives metres per second, or 0 when the fix carries no speed.
        speed = location.getSpeed();
        currentSpeed = round(speed, 2, 4); //rounding off to two places
        // Example: 10 m/s gives currentSpeed 10.0 and 10.0 * 2.236936330795288 = 22.369... mph,
        // stored as 22.37, the same speed MyService sends.
        kmphSpeed = round(currentSpeed * 2.236936330795288, 2, 4); //rounding off to two places
    }


    /**
     * Rounds through BigDecimal using the given scale and rounding mode; callers pass 4,
     * BigDecimal.ROUND_HALF_UP. new BigDecimal(double) takes the exact binary value, so 22.369363
     * becomes 22.37, but 1.005 gives 1.0 because its binary value lies slightly below 1.005.
     */
    public static double round(double value, int places, int type) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, type);
        return bd.doubleValue();
    }

    /**
     * One location round trip. onPreExecute on the main thread registers listeners and seeds
     * currentLocation, doInBackground waits on a worker thread, and onPostExecute, back on the
     * main thread, builds and sends the upload. It is also the GPSManager callback, so speed
     * updates reach the outer fields.
     */
    public class FetchCordinates extends AsyncTask<String, Integer, String> implements GPSCallback {

        // Busy-waits until a location fix is available. Without a location manager (no location
        // permission, or the service was destroyed) no fix can come, so it ends.
        @Override
        protected String doInBackground(String... uri) {
            while (currentLocation == null && mLocationManager != null) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

            // From API 23 location permissions are granted at runtime and may be missing. If
            // neither fine nor coarse is held, it returns before assigning mLocationManager, so on
            // a first run doInBackground finishes at once.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }

                if (mVeggsterLocationListener == null) {
                    mVeggsterLocationListener = new VeggsterLocationListener();
                }
                mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);

                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // GPSManager is created once and reused across the ten-minute runs.
                if (gpsManager == null) {
                    gpsManager = new GPSManager(getApplicationContext());
                }
                isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // With GPS on, speed updates flow to this task's onGPSUpdate. With GPS off,
                // GPSManager shows its settings prompt and the speed fields keep their previous
                // values.
                if (isGPSEnabled) {
                    gpsManager.startListening(getApplicationContext());
                    gpsManager.setGPSCallback(this);
                } else {
                    gpsManager.showSettingsAlert(getApplicationContext());
                }

                // Seeds currentLocation from the cached GPS fix so doInBackground can finish
                // without waiting; updates are requested every 1000 ms with no minimum distance.
                // The network provider is used only when no cached GPS fix exists, and both
                // providers then feed the same listener.
                currentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mVeggsterLocationListener);
                if (currentLocation == null) {
                    currentLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mVeggsterLocationListener);
                }
            } else {

                // Below API 23 permissions are granted at install. This path creates the listener
                // and the manager before its check, then follows the same GPS-then-network order
                // without GPSManager, so speed is not updated here.
                if (mVeggsterLocationListener == null) {
                    mVeggsterLocationListener = new VeggsterLocationListener();
                }
                mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                currentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mVeggsterLocationListener);
                if (currentLocation == null) {
                    currentLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mVeggsterLocationListener);
                }


            }


        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing is sent unless all of these hold: a fix exists, a load id is stored, the
            // status maps to a non-zero stage, and LoadViewModel has a current assigned load.
            if (currentLocation != null) {
                Log.e(TAG, "onPostExecutelocationAA " + currentLocation.getLatitude());
                Log.e(TAG, "onPostExecutelocationAA " + currentLocation.getLongitude());
                // Logs only whether the token, with quotes stripped, is non-empty, never the token
                // text.
                Log.e(TAG, "Util.TOKEN set " + !Util.TOKEN.replace("\"", "").isEmpty());
                String loadId = Prefs.with(getApplicationContext()).getObject("current_running_load", String.class);
                Log.e(TAG, "loadIdXX " + loadId);

                if (loadId != null && !loadId.equalsIgnoreCase("")) {
                    Log.e(TAG, "Util.getCurrentAssignedLoad " + loadId);
                    // A null status is passed as 0 to Util.isPickupDelivery. Below, stages 1 and 2
                    // get geofence handling, and any other non-zero stage sends both flags as
                    // False.
                    int PickupDelivery = 0;
                    if (DraraLinApp.status != null) {
                        Log.e(TAG, "DraraLinAppPickupDelivery if " + DraraLinApp.status.getStatusId());
                        PickupDelivery = Util.isPickupDelivery(Integer.parseInt(DraraLinApp.status.getStatusId()));
                    } else {
                        Log.e(TAG, "DraraLinAppPickupDelivery else " + DraraLinApp.status);
                        PickupDelivery = Util.isPickupDelivery(0);
                    }
                    Log.e(TAG, "Util.isPickupDelivery " + PickupDelivery);
                    if (PickupDelivery != 0) {
                        // Only USA and Canada get a base URL. For any other country it stays
                        // empty, so new URL receives a relative path and throws
                        // MalformedURLException, which UploadRecord logs before returning null.
                        String baseUrl = "";
                        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                            baseUrl = "https://prod.fleet-tracker.example/api/";
                        } else if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                            baseUrl = "https://prod.fleet-tracker.example/Canada/api/";
                        }

                        // Body of the POST. Every value is built by string concatenation, so
                        // numbers and nulls arrive as text; for example, a null LoadNumber becomes
                        // "null".
                        HashMap<String, String> mappedValues = new HashMap<String, String>();
                        mappedValues.put("Token", "" + Util.TOKEN.replace("\"", ""));
                        mappedValues.put("AssignmentId", "" + loadId);
                        mappedValues.put("IsPickup", "" + PickupDelivery);
                        mappedValues.put("Latitude", "" + currentLocation.getLatitude());
                        mappedValues.put("Longitude", "" + currentLocation.getLongitude());
                        mappedValues.put("Track_Time", "" + Util.getCurrentDateTime());

                        mappedValues.put("LoadNumber", "" + DraraLinApp.LoadNumber);
                        mappedValues.put("AssignId", "" + DraraLinApp.AssignId);
                        mappedValues.put("DriverSpeed", "" + kmphSpeed);

                        // Second payload with lower-case keys. UploadRecord does not send it but
                        // passes it to callApiLogger as the event_action text.
                        HashMap<String, String> mappedValuesAsync2 = new HashMap<String, String>();
                        mappedValuesAsync2.put("driver_token", "" + Util.TOKEN.replace("\"", ""));
                        mappedValuesAsync2.put("assignment_id", "" + loadId);
                        mappedValuesAsync2.put("latitude", "" + currentLocation.getLatitude());
                        mappedValuesAsync2.put("longitude", "" + currentLocation.getLongitude());
                        mappedValuesAsync2.put("track_time", "" + Util.getCurrentDateTime());


                        // Target for the distance check. A fresh Location has latitude and
                        // longitude 0, and those are compared if neither address is set.
                        Location location = new Location("loc");

                        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                            Log.e(TAG, "getPickUpAddress " + LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress());
                            Log.e(TAG, "getDeleiveryAddress " + LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress());


                            // When both addresses are set, the delivery address is resolved last,
                            // so it is the one measured against.
                            if (LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress() != null) {
                                location = Util.getLocationFromAddress(getApplicationContext(), Util.getAddressBySplit(LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress()));
                            }
                            if (LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress() != null) {
                                location = Util.getLocationFromAddress(getApplicationContext(), Util.getAddressBySplit(LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress()));
                            }

                            Log.e(TAG, "latLng11 " + location.toString());

                            double latCur = currentLocation.getLatitude();
                            double lngCur = currentLocation.getLongitude();
                            double latPac = location.getLatitude();
                            double lngpac = location.getLongitude();
                            Log.e(TAG, "latLng1111 " + distance(latCur, lngCur, latPac, lngpac, "M") + " M");
                            Log.e(TAG, "latLng1111 " + distance(latCur, lngCur, latPac, lngpac, "K") + " K");

                            // DecimalFormat with US symbols rounds to at most two decimals with a
                            // dot separator, so parseDouble can read the text back. For example,
                            // 0.5049 miles parses back as 0.5 and counts as inside, while 0.506
                            // becomes 0.51 and is outside. On any failure the distance is 0, which
                            // falls inside the fence.
                            double distanceFrom = 0;
                            try {
                                DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
                                String roundedMilesText = df.format(distance(latCur, lngCur, latPac, lngpac, "M"));
                                distanceFrom = Double.parseDouble(roundedMilesText);
                            } catch (Exception e) {
                                distanceFrom = 0;
                            }
                            // The fence radius is half a mile. Inside it, stage 1 with status 10
                            // and stage 2 with status 11 report GeoFenceOut, other statuses in
                            // those stages report GeoFenceIn, and any other stage reports neither.
                            // Outside it both flags are False, and the distance is sent in every
                            // case.
                            if (distanceFrom >= 0 && distanceFrom <= 0.500000) {
                                Log.e(TAG, "WWWWWWWWWW");
                                mappedValues.put("Distance", "" + distanceFrom);
                                if (PickupDelivery == 1) {
                                    Log.e(TAG, "WWWWWTTTTTTTTT " + DraraLinApp.status.getStatusId());
                                    if (DraraLinApp.status.getStatusId().equalsIgnoreCase("10")) {
                                        mappedValues.put("GeoFenceIn", "False");
                                        mappedValues.put("GeoFenceOut", "True");
                                    } else {
                                        mappedValues.put("GeoFenceIn", "True");
                                        mappedValues.put("GeoFenceOut", "False");
                                    }

                                } else if (PickupDelivery == 2) {

                                    Log.e(TAG, "WWWWWLLLLLLLLLL " + DraraLinApp.status.getStatusId());
                                    if (DraraLinApp.status.getStatusId().equalsIgnoreCase("11")) {
                                        mappedValues.put("GeoFenceIn", "False");
                                        mappedValues.put("GeoFenceOut", "True");
                                    } else {
                                        mappedValues.put("GeoFenceIn", "True");
                                        mappedValues.put("GeoFenceOut", "False");
                                    }
                                } else {
                                    mappedValues.put("GeoFenceIn", "False");
                                    mappedValues.put("GeoFenceOut", "False");
                                }
                            } else {
                                Log.e(TAG, "EEEEEEEEEE");
                                mappedValues.put("Distance", "" + distanceFrom);
                                mappedValues.put("GeoFenceIn", "False");
                                mappedValues.put("GeoFenceOut", "False");
                            }

                            // The three params are the URL, the JSON body and the second JSON, in
                            // the order UploadRecord.doInBackground reads them.
                            UploadRecord UploadRecord = new UploadRecord();
                            UploadRecord.execute(baseUrl + "GeoFenceWithDistanceSpeed", new Gson().toJson(mappedValues, HashMap.class), new Gson().toJson(mappedValuesAsync2, HashMap.class));

                            // Copies the map and drops Token so the logged JSON omits it; the
                            // request JSON was already built and is unchanged.
                            HashMap<String, String> loggedValues = new HashMap<String, String>(mappedValues);
                            loggedValues.remove("Token");
                            Log.e(TAG, "jsonBodySSSS " + new Gson().toJson(loggedValues, HashMap.class));
                        }

                    }
                }
            }
        }

        /**
         * Same conversion as the service's onGPSUpdate: metres per second rounded, then miles per
         * hour into kmphSpeed. GPSManager calls this method because onPreExecute registers the
         * task as its callback.
         */
        @Override
        public void onGPSUpdate(Location location) {
            speed = location.getSpeed();
            currentSpeed = round(speed, 2, 4); //rounding off to two places
            kmphSpeed = round(currentSpeed * 2.236936330795288, 2, 4); //rounding off to two places
        }
    }


    /**
     * Posts one JSON body and returns the raw reply text, or null on any failure. When the reply's
     * Resp is 200 and the build enables the logger, it hands the request, reply and timing to
     * callApiLogger.
     */
    public class UploadRecord extends AsyncTask<String, Void, String> {

        /**
         * These are fields because doInBackground records them on the worker thread and
         * onPostExecute reads them on the main thread for the logger.
         */
        String startTime = "", EndTime = "";
        String myData = "";
        String v2Response = "";
        private String url;
        /**
         * Connect and read timeout in milliseconds, 30 seconds each.
         */
        int timeout = 30000;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            startTime = Util.getCurrentDateTime();
            // params[2] is never sent; it is kept only for the logger.
            v2Response = params[2];
            HttpURLConnection urlConnection = null;
            try {
                // The field url keeps the text for the logger; from the next line the local URL
                // shadows it.
                url = params[0];
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setConnectTimeout(timeout);
                urlConnection.setReadTimeout(timeout);
                urlConnection.setDoOutput(true);
                // The body goes out as UTF-8 bytes. getInputStream below completes the request and
                // waits for the reply, throwing IOException on an HTTP error status.
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(params[1].getBytes("UTF-8"));
                myData = params[1];

                wr.flush();
                wr.close();

                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                // Reads one char at a time in the platform default charset until end of stream
                // (-1); an empty body returns an empty string, not null.
                int data = isw.read();
                String Returned = "";
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    Returned += current;
                }
                return Returned;

            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }

            // Reached after any caught exception; the null result then makes the JSON parse in
            // onPostExecute fail.
            return null;
        }

        @Override
        protected void onPostExecute(String responseAsync2) {
            super.onPostExecute(responseAsync2);
            Log.e(TAG, "onPostExecute " + responseAsync2);
            try {
                // The reply must be a JSON object with an integer Resp. A null or non-JSON reply,
                // or a missing Resp, ends in the empty catch, so nothing is logged.
                JSONObject arr = new JSONObject(responseAsync2);

                if (arr.getInt("Resp") == 200) {
                    if (BuildConfig.isToStartApiLogger) {
                        EndTime = Util.getCurrentDateTime();
                        String speedStatus = Util.getRealSpeedString(getApplicationContext());

                        callApiLogger(speedStatus,
                                Util.postMethod,
                                "event Action: " +
                                        "GeoFence " +
                                        " ," +
                                        "startTime>>" + startTime +
                                        ", " +
                                        "endTime>>" + EndTime,
                                url + " (POST VALUES) " + myData,
                                responseAsync2,
                                v2Response

                        );
                    }

                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. The angle in degrees times 60 gives
     * nautical miles, and times 1.1515 statute miles, the result for any unit other than K or N.
     * For example, points one degree of latitude apart give 60 × 1.1515 = 69.09 miles, or 111.19
     * with K. Identical points return 0 directly.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        } else {
            double theta = lon1 - lon2;
            double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
            // Rounding can push the cosine just past ±1 for nearly equal points, and acos would
            // then return NaN; clamping yields 0 instead.
            dist = Math.min(1.0, Math.max(-1.0, dist));
            dist = Math.acos(dist);
            dist = Math.toDegrees(dist);
            dist = dist * 60 * 1.1515;
            if (unit.equals("K")) {
                dist = dist * 1.609344;
            } else if (unit.equals("N")) {
                dist = dist * 0.8684;
            }
            return dist;
        }
    }

    /**
     * Builds a log record of one API exchange and sends it with UploadResponseV2 or
     * UploadResponse. The url argument holds the request URL plus its POST body. From UploadRecord
     * it always contains GeoFence, so the V2 branch runs and event_action carries the second
     * payload instead of value.
     */
    private void callApiLogger(String speedStatus, String postMethod, String value, String url, String response, String v2Response) {
        HashMap<String, String> mappedValues = new HashMap<String, String>();
        mappedValues.put("project_name", getApplicationContext().getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speedStatus);
        mappedValues.put("module_interface", "Random in 10 minutes");
        mappedValues.put("method_type", postMethod);
        mappedValues.put("request_sent", url);
        mappedValues.put("responce_received", response);
        // assignment is the stored current_running_load only while LoadViewModel has a current
        // load; otherwise it is NONE.
        if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
            mappedValues.put("assignment", Prefs.with(getApplicationContext()).getObject("current_running_load", String.class));
        } else {
            mappedValues.put("assignment", "NONE");
        }
        if (url.contains("GeoFence")) {
            mappedValues.put("event_action", "" + v2Response);
            //V2
            Log.e(TAG, "UploadResponseV2");
            UploadResponseV2 UploadResponse = new UploadResponseV2(new Gson().toJson(mappedValues, HashMap.class));
            UploadResponse.execute(new Gson().toJson(mappedValues, HashMap.class));
        } else {
            mappedValues.put("event_action", value);
            //OLD
            Log.e(TAG, "UploadResponse");
            UploadResponse UploadResponse = new UploadResponse(new Gson().toJson(mappedValues, HashMap.class));
            UploadResponse.execute(new Gson().toJson(mappedValues, HashMap.class));
        }
    }
}
