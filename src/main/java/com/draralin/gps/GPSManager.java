package com.draralin.gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Listens to the GPS and network providers and hands every fix to the current GPSCallback.
 */
public class GPSManager implements LocationListener {
    private static final long MIN_TIME = 1000;
    private static final float MIN_DISTANCE = 0;

    private final LocationManager locationManager;
    private GPSCallback gpsCallback;

    public GPSManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setGPSCallback(GPSCallback gpsCallback) {
        this.gpsCallback = gpsCallback;
    }

    /**
     * Must run on a thread with a Looper (callers use the main thread); updates arrive there.
     */
    public void startListening(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
            }
        }
    }

    /**
     * The only caller passes the application context, which cannot host a dialog, so the
     * location settings screen is opened directly in a new task.
     */
    public void showSettingsAlert(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A fix that arrives while no callback is set is dropped.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (gpsCallback != null) {
            gpsCallback.onGPSUpdate(location);
        }
    }
}
