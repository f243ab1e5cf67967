package com.draralin;

import android.app.Application;

import com.draralin.model.Status;

/**
 * The application, and the state the screens share while the app runs: the selected load, the
 * last known position and whether an activity is in the foreground.
 */
public class DraraLinApp extends Application {

    public static String AssignId = "";
    public static String LoadNumber = "";
    public static double lat;
    public static double lng;
    public static Status status;
    public static String headerText;
    public static boolean isLoadStarted;
    public static boolean isReceiverRegistered;

    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
