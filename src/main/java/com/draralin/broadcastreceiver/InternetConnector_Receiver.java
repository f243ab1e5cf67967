/*
 * On each broadcast the receiver marks itself registered in DraraLinApp, makes sure
 * UploadDataService is running, and, when an activity is visible, pushes the current connection
 * state to SettingFragment. The service start and the state update are separate steps. An
 * exception from either is caught and printed, so a failure does not propagate out of onReceive.
 */
package com.draralin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.draralin.DraraLinApp;
import com.draralin.fragment.SettingFragment;
import com.draralin.services.ServiceTools;
import com.draralin.services.UploadDataService;

public class InternetConnector_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Set on every delivery, so the flag is true once any broadcast has arrived.
            DraraLinApp.isReceiverRegistered = true;
            boolean isactivityvisible = DraraLinApp.isActivityVisible();
            Log.e("Activity is Visible ", "Is activity visible : " + isactivityvisible);
            if (isactivityvisible) {
                // Running services are checked by the service class name, and the service is
                // started only when it is absent. On Android O and later startForegroundService is
                // used, and the service must then call startForeground as the platform requires.
                if (!ServiceTools.isServiceRunning(context, new UploadDataService().getClass().getName())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, UploadDataService.class));
                    } else {
                        context.startService(new Intent(context, UploadDataService.class));
                    }
                }

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no active network. That case is
                // treated as disconnected, the same as a network that exists but is not connected.
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    // changeTextStatus gets true when connected and false otherwise. The null
                    // check skips the update when newInstance gives no fragment.
                    if (SettingFragment.newInstance() != null) {
                        SettingFragment.newInstance().changeTextStatus(true);
                    }
                } else {
                    if (SettingFragment.newInstance() != null) {
                        SettingFragment.newInstance().changeTextStatus(false);
                    }
                }
            } else {
                // While not visible, Android O and later also need startForegroundService.
                if (!ServiceTools.isServiceRunning(context, new UploadDataService().getClass().getName())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, UploadDataService.class));
                    } else {
                        context.startService(new Intent(context, UploadDataService.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
