/*
 * Handles each connectivity broadcast in two steps, each guarded against NullPointerException:
 * first update the online counter, then read the saved form and start UploadDataServiceTR. The
 * service is started whether or not the device is online, and a failure in the first step does not
 * skip the second.
 */
package com.draralin.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;

/**
 * Counts consecutive online broadcasts and loads the stored "t_and_r_back" form on every
 * connectivity broadcast; UploadDataServiceTR uploads it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    Context context;
    /**
     * Online broadcasts seen in a row by this receiver instance; any offline broadcast resets it
     * to 0.
     */
    int count = 0;
    TandRFormModal modal;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        try {
            if (isOnline(context)) {
                Log.e("netcheck", "Online Connect Intenet ");
                count++;
            } else {
                count = 0;
                Log.e("netcheck", "Conectivity Failure !!! ");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            if (Prefs.with(context).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            } else if (Prefs.with(context).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            }
            // Falls back to an empty TandRFormModal, so modal is non-null when nothing is stored.
            if (Prefs.with(context).getObject("t_and_r_back", TandRFormModal.class) != null) {
                modal = Prefs.with(context).getObject("t_and_r_back", TandRFormModal.class);
            } else {
                modal = new TandRFormModal();
            }
            context.startService(new Intent(context, UploadDataServiceTR.class));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for an active network that reports connected. No active network, or a
     * NullPointerException while querying, gives false.
     */
    private boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
