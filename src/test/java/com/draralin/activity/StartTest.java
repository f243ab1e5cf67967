package com.draralin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.draralin.AppHost;
import com.draralin.model.UserModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Keeps the phone's position fresh until the splash opens its next screen. */
    private static Class<?> nextScreen(SplashActivity splash) {
        AppHost.idleUntil(() -> {
            AppHost.setPosition(40.7128, -74.0060);
            return AppHost.nextStarted(splash) != null;
        });
        return AppHost.nextStarted(splash);
    }

    @Test
    public void newUserReachesLogin() {
        AppHost.grantAll();
        AppHost.setPosition(40.7128, -74.0060);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class, nextScreen(splash));
    }

    @Test
    public void loggedInUserReachesDashboard() {
        AppHost.backend();
        AppHost.grantAll();
        assertEquals(DashBoardActivity.class, AppHost.logIn(1, "driver1", "pass1"));
        Util.TOKEN = ""; // a new start of the app
        AppHost.setPosition(40.7128, -74.0060);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashBoardActivity.class, nextScreen(splash));
        assertEquals(Prefs.with(splash).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken(), Util.TOKEN);
    }

    /** On Android 15 storage is never granted; background location is asked for once the rest is. */
    @Test
    public void backgroundLocationIsAskedForOnItsOwn() {
        AppHost.grantAll();
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.setPosition(40.7128, -74.0060);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, request.requestedPermissions);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        assertEquals(LoginActivity.class, nextScreen(splash));
        assertEquals(request, shadowOf(splash).getLastRequestedPermission());
    }
}
