// Stand-in for Play services' GeofencingEvent: reads the transition that the geofence PendingIntent's sender put in.
package com.google.android.gms.location;

import android.content.Intent;

public class GeofencingEvent {
    /** The int extra (Geofence.GEOFENCE_TRANSITION_*) a geofence intent carries; a test sets it to fire a transition. */
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";

    private final int geofenceTransition;

    private GeofencingEvent(int geofenceTransition) {
        this.geofenceTransition = geofenceTransition;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) {
            return null;
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1));
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }
}
