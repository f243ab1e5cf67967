/*
 * Wraps a Google Play services GoogleApiClient and the fused location provider to get one
 * high-accuracy location fix and pass its latitude and longitude to a LocationReceiver. A
 * constructor builds the client and the LocationRequest, and start() connects. onConnected then
 * either asks for a missing location permission or subscribes this object to updates.
 * onLocationChanged reports the first non-null fix and disconnects. The client sits in a static
 * field, so every instance shares it, and the class also offers a great-circle distance helper in
 * miles.
 */
package com.draralin.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationUtil implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String LAT = "latitude";
    public static final String LON = "longitude";
    public static final String ADDRESS = "address";
    public static String ALT;

    /**
     * LocationRequest.setInterval takes milliseconds, so this asks for updates every 10 ms, and
     * FASTEST_INTERVAL below is likewise 5 ms.
     */
    private final int INTERVAL = 10;
    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private final int FASTEST_INTERVAL = 5;

    /**
     * Smallest displacement in meters: a new fix is delivered only after the device has moved at
     * least 20 m.
     */
    private final float DISTANCE = 20;
    private final int RESOLUTION_RESULT = 100;


    static public boolean DISABLE_PERMISSION = false;

    /**
     * Request codes given to requestPermissions in onConnected: the coarse-location request
     * carries 12 and the fine-location request carries 11, so a result handler must match on those
     * values.
     */
    public static final int MY_PERMISSION_ACCESS_LOCATION = 11;
    public static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;


    /**
     * Static, so each constructor call replaces the client that every earlier instance uses, and
     * start, stop, unregistered and stopLocationUpdates all act on whichever client was built
     * last.
     */
    public static GoogleApiClient mGoogleApiClient;

    private LocationRequest locationRequest;

    private FusedLocationProviderApi fusedLocationProviderApi = null;
    boolean onFirstLocationUpodate = true;
    //callback
    private Context activity;
    LocationReceiver listener;


    /**
     * Registers this object as the connection and failure callback and prepares the request, but
     * nothing connects until start(). On any exception it prints the trace and shows a toast, and
     * fields not yet assigned stay null.
     */
    public LocationUtil(Activity activity, LocationReceiver listener) {

        try {
            fusedLocationProviderApi = LocationServices.FusedLocationApi;

            mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            this.activity = activity;
            this.listener = listener;

            initLocationRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error in Connecting with the GooglePlayServer. Please restart this app.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Like the Activity constructor, but takes any Context; onConnected casts it to Activity only
     * when it must ask for a permission, so a non-Activity context works only if both permissions
     * are already granted.
     */
    public LocationUtil(Context activity, LocationReceiver listener) {

        try {
            fusedLocationProviderApi = LocationServices.FusedLocationApi;
            mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            this.activity = activity;
            this.listener = listener;
            initLocationRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error in Connecting with the GooglePlayServer. Please restart this app.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Leaves listener null, so onLocationChanged still disconnects after the first fix but reports
     * it to no one.
     */
    public LocationUtil(Activity activity) {

        try {
            fusedLocationProviderApi = LocationServices.FusedLocationApi;

            mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            this.activity = activity;

            //initialize the location request.
            initLocationRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error in Connecting with the GooglePlayServer. Please restart this app.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Disconnects and nulls the shared static client, after which start() and stop() do nothing
     * for every instance until a constructor builds a new client.
     */
    public void unregistered() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = null;
    }


    public GoogleApiClient getGoogleApiInstance() {
        return mGoogleApiClient;
    }

    public void stopLocationUpdates() {
        fusedLocationProviderApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    private void initLocationRequest() {
        //create the location request
        locationRequest = new LocationRequest();
        //set the interval for active location updates.
        locationRequest.setInterval(INTERVAL);
        //set the fastest interval for active location updates.
        // This interval control which app change receives active location updates.
        // If a the app is receiving updates directly from another app,
        // Since the two apps are using the same sensor, updates will arrive at the FASTEST_INTERVAL
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(DISTANCE);
    }

    /**
     * method to connect the google api
     */
    public void start() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    private void logger(String message) {
        Log.e("location util ", message);
    }

    /**
     * method to disconnect the google api properly
     */
    public void stop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        try {
            // Coarse permission is checked first, and fine permission only once coarse is granted,
            // so at most one permission dialog is raised per connection; updates are requested
            // only when both are already granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);

            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_LOCATION);

            } else {
                // Fetch the user location
                fusedLocationProviderApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
            }
        } catch (Exception er) {
            // Failures, including a ClassCastException from a non-Activity context, are only
            // logged, and no updates start.
            Log.e(LocationUtil.class.getName() + " onConnected", "location setup failed", er);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Logs the suspension cause and reconnects the shared client through start().
        Log.e(LocationUtil.class.getName() + " onConnectionSuspended", " i :( " + i);
        start();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // The first non-null fix is passed on, then stop() disconnects, so each start() is a
        // one-shot lookup.
        if (location != null) {
            if (listener != null) {
                listener.onLocation(location.getLatitude(), location.getLongitude());
            }
            stop();
        }
    }

    // great-circle distance between two coordinates, in miles
    public double distance(double lat1, double lon1, double lat2, double lon2) {

        // Spherical law of cosines: for two points on the equator one degree of longitude apart,
        // theta is 1, the sum is cos(1°), acos gives 1°, and 1 × 60 × 1.1515 ≈ 69.09 miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Clamps rounding error into acos's domain; for identical points the sum can slightly
        // exceed 1, and acos would then return NaN.
        dist = Math.min(1.0, Math.max(-1.0, dist));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees of arc times 60 gives nautical miles, and 1.1515 converts those to statute
        // miles.
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);

    }


    private void processLocation(Location location) {


    }


}
