package com.draralin.activity;

import static org.junit.Assert.assertEquals;

import com.draralin.AppHost;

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
}
