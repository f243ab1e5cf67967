package com.draralin.activity;

import static org.junit.Assert.assertEquals;

import com.draralin.AppHost;
import com.draralin.model.UserModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserReachesLogin() {
        AppHost.grantAll();
        AppHost.setPosition(40.7128, -74.0060);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleUntil(() -> {
            AppHost.setPosition(40.7128, -74.0060);
            return AppHost.nextStarted(splash) != null;
        });
        assertEquals(LoginActivity.class, AppHost.nextStarted(splash));
    }

    @Test
    public void loggedInUserReachesDashboard() {
        AppHost.backend();
        AppHost.grantAll();
        assertEquals(DashBoardActivity.class, AppHost.logIn(1, "driver1", "pass1"));
        Util.TOKEN = ""; // a new start of the app
        AppHost.setPosition(40.7128, -74.0060);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleUntil(() -> {
            AppHost.setPosition(40.7128, -74.0060);
            return AppHost.nextStarted(splash) != null;
        });
        assertEquals(DashBoardActivity.class, AppHost.nextStarted(splash));
        assertEquals(Prefs.with(splash).getObject(SharedPreferencesName.USERDATA, UserModal.class).getToken(), Util.TOKEN);
    }
}
