package com.draralin.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.draralin.AppHost;
import com.draralin.PhoneGeocoder;
import com.draralin.activity.DashBoardActivity;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class MyServiceTest {

    @Test
    public void runningLoadIsTracked() {
        Locale.setDefault(Locale.GERMANY); // a phone that writes decimals with a comma
        AppHost.driverLoggedInAt(33.52, -112.20);
        // what the started pickup of load 5002 and its map screen leave behind
        Prefs prefs = Prefs.with(AppHost.app());
        prefs.save("current_running_load", "5002");
        prefs.save("current_running_load_statusId", "9");
        prefs.save("current_running_load_assid", "7002");
        prefs.save("current_running_load_LoadNumberID", "LN5002");
        prefs.save(SharedPreferencesName.LOCATIONN, "800 W Washington St, Phoenix, AZ, 85007");
        prefs.save("StartService", "1");
        PhoneGeocoder.place("Phoenix, AZ, 85007", 33.4481, -112.0830);

        Robolectric.buildActivity(DashBoardActivity.class).setup();
        Intent start = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(MyService.ACTION_START_FOREGROUND_SERVICE, start.getAction());
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        assertEquals("RouteKeeper is tracking.",
                shadowOf(service).getLastForegroundNotification().extras.getString(NotificationCompat.EXTRA_TITLE));

        List<JsonObject> track = backend.BackendStandIn.state().load("5002").Track;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        AppHost.idleUntil(() -> track.size() == 1);
        AppHost.setPosition(33.4490, -112.0835, 11.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHost.idleUntil(() -> track.size() == 2);

        assertEquals("33.52", track.get(0).get("Latitude").getAsString());
        assertEquals("False", track.get(0).get("GeoFenceIn").getAsString());
        assertEquals("33.449", track.get(1).get("Latitude").getAsString());
        assertEquals("True", track.get(1).get("GeoFenceIn").getAsString());
        // 11.2 m/s reported by the phone, sent in miles an hour
        assertEquals("25.06", track.get(1).get("DriverSpeed").getAsString());
        assertEquals(1, prefs.getInt("geo_fence_in", 0));
        assertEquals("9", prefs.getString("assstatus", ""));
        List<JsonObject> logs = backend.BackendStandIn.state().logs;
        AppHost.idleUntil(() -> logs.stream().filter(l -> l.get("assignment").getAsString().equals("5002")).count() == 2);
    }
}
