package com.draralin.gps;

import android.location.Location;

/**
 * An interface for classes to get GPS updates
 */
public interface GPSCallback {

    /**
     * Receives the full android Location, unlike LocationReceiver's bare latitude and longitude.
     */
    void onGPSUpdate(Location location);
}
