package com.draralin.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.draralin.model.MessageEvent;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Target of the geofence PendingIntent. Entering posts a sticky MessageEvent "in", leaving posts
 * "out"; the screens subscribed to MessageEvent show the radius alert.
 */
public class GeofenceTrasitionService extends IntentService {
    private static final String TAG = "GeofenceTrasitionService";

    public GeofenceTrasitionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        Log.e(TAG, "transition " + transition);
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            EventBus.getDefault().postSticky(new MessageEvent("in"));
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            EventBus.getDefault().postSticky(new MessageEvent("out"));
        }
    }
}
