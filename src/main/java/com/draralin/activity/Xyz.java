package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.draralin.R;

/**
 * Activity that checks the Play in-app update state each time it resumes, then resumes, offers or
 * announces an update.
 */
public class Xyz extends AppCompatActivity implements OnSuccessListener<AppUpdateInfo> {



    private static final String TAG = "Xyz";


    private AppUpdateManager appUpdateManager; // variable for update manager instance
    private boolean mNeedsFlexibleUpdate;
    /**
     * Passed to startUpdateFlowForResult. onActivityResult handles only results that carry this
     * value.
     */
    public static final int REQUEST_CODE = 1234;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_1);

        //initialize variable
        mNeedsFlexibleUpdate = false;

        //initialize Update Manager
        appUpdateManager = AppUpdateManagerFactory.create(this);
    }


    /**
     * The update state is checked on every resume, not only on create, so an immediate update the
     * user left is picked up again on return.
     */
    protected void onResume() {
        super.onResume();

        //check if app needs to be resumed from the update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    /**
     * Branch order matters. An in-progress update is resumed first. A downloaded update is offered
     * for install next. Only after that is a new update looked for, and immediate is preferred
     * when both types are allowed.
     */
    @Override
    public void onSuccess(final AppUpdateInfo appUpdateInfo) {

        Log.e(TAG, "appUpdateInfo "+appUpdateInfo.updateAvailability());


        //check if an update is already in progress and resume the update
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Resumed as IMMEDIATE whatever type first started it.
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        }

        //check if an update is already downloaded but not yet installed
        else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        }

        else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Log.e(TAG, "updateAvailability "+appUpdateInfo.updateAvailability());

            //check if an update is available to download
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                //Start immediate update
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                //Flag the flexible update and notify the user
                mNeedsFlexibleUpdate = true;
                // Only flags and notifies here; no update flow is started in this branch.
                showFlexibleUpdateNotification();
            }
        }
    }

    /**
     * Results with any other request code are passed on to the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.i(Xyz.class.getSimpleName(), "Update flow completed! Result code: " + resultCode);
            } else {
                Log.e(Xyz.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The request runs on a new thread. A SendIntentException is only printed, so a failed launch
     * leaves no trace beyond the stack trace.
     */
    private void startUpdate(final AppUpdateInfo appUpdateInfo, final int appUpdateType) {

        Activity activity=Xyz.this;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    //Request the update
                    appUpdateManager.startUpdateFlowForResult(

                            //the returned object of checking for an update
                            appUpdateInfo,

                            //this is the update type (AppUpdateType.IMMEDIATE or AppUpdateType.FLEXIBLE)
                            appUpdateType,

                            //the current activity making the update request
                            activity,

                            //Include a request code to later monitor this update request
                            REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }




    /**
     * LENGTH_INDEFINITE keeps the snackbar until the user acts. RESTART calls completeUpdate to
     * install the downloaded update.
     */
    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.eee),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });

        snackbar.show();
    }

    /**
     * R.id.eee must exist in the current layout, because the snackbar needs it as its anchor view.
     */
    private void showFlexibleUpdateNotification() {
        Snackbar.make(findViewById(R.id.eee), "An update is available and accessible in More.",Snackbar.LENGTH_LONG)
                .show();
    }
}
