// Stand-in for Play Core's AppUpdateManagerFactory: an app store that offers no update unless a test calls offerUpdate.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
    private static volatile int offeredVersionCode;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new Store(context.getApplicationContext());
    }

    /** Test hook: the store now offers this version code (0 withdraws the offer). */
    public static void offerUpdate(int versionCode) {
        offeredVersionCode = versionCode;
    }

    private static final class Store implements AppUpdateManager {
        private final Context context;

        Store(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            int offered = offeredVersionCode;
            boolean newer = offered > installedVersionCode();
            return Task.forResult(new AppUpdateInfo(
                    newer ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE,
                    newer ? offered : 0, InstallStatus.UNKNOWN));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                                int requestCode) throws IntentSender.SendIntentException {
            if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                return false;
            }
            Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                activity.startActivityForResult(storePage, requestCode);
            } catch (ActivityNotFoundException e) {
                throw new IntentSender.SendIntentException(e);
            }
            return true;
        }

        @Override
        public Task<Void> completeUpdate() {
            return Task.forException(new IllegalStateException("No downloaded update to install"));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            // This store never downloads in the background, so there is no install state to report.
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
        }

        @SuppressWarnings("deprecation")
        private int installedVersionCode() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
