/*
 * Runs a background task that, when executed, stores the current date-time from Util in startTime
 * and returns an empty string as its result; the constructor only keeps the activity it is given.
 */
package com.draralin.services;

import android.app.Activity;
import android.os.AsyncTask;

import com.draralin.utils.Util;

public class NotificationTask extends AsyncTask<String, String, String> {
    private static final String TAG = "NotificationTask";
    String startTime = "";
    String endTime = "";
    Activity activity;
    public NotificationTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        startTime = Util.getCurrentDateTime();
        return "";
    }

}
