/*
 * Reports whether a service with the given fully qualified class name is running, by asking the
 * system ActivityManager for its running services and comparing each entry's class name exactly.
 */
package com.draralin.services;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceTools {

    private static String TAG = ServiceTools.class.getName();

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE is the cap on how many entries are returned, so no entry is cut off by
        // the limit.
        for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

}
