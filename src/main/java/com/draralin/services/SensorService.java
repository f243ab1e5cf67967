package com.draralin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started-only service with no work of its own; the system recreates it after it is killed.
 */
public class SensorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
