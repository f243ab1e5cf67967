package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.services.MyService;
import com.draralin.utils.SavePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GeoSharingTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
    }

    /** The phone's list of running services: MyService or none. */
    private static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(AppHost.app(), MyService.class);
        List<ActivityManager.RunningServiceInfo> list = running ? Collections.singletonList(info) : Collections.emptyList();
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** Taps the play/pause icon, confirms and enters the reading in the odometer dialog. */
    private static void toggle(AssignmentDetailActivity detail, String reading) {
        detail.findViewById(R.id.img_play_pause).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rt_odometer_reading) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rt_odometer_reading)).setText(reading);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void pauseAndResumeSharing() {
        AssignmentDetailTest.open(0, "Accept", false);
        AssignmentDetailActivity detail = AssignmentDetailTest.open(1, "Start Pickup", true);
        Store.Load load = backend.BackendStandIn.state().load("5002");
        serviceRunning(true);
        toggle(detail, "54321");
        AppHost.idleUntil(() -> load.GeoFenceEvents.size() == 1 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Geo fencing status changed successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Pause", load.GeoFenceStatus);
        assertEquals("54321", load.GeoFenceEvents.get(0).get("OdometerMileage").getAsString());
        assertEquals("5002", load.GeoFenceEvents.get(0).get("AssignmentId").getAsString());
        SavePref pref = new SavePref();
        pref.SavePref(detail);
        assertEquals("false", pref.getPlayPause());
        assertEquals(MyService.class.getName(), shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());

        serviceRunning(false);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        toggle(detail, "54410");
        AppHost.idleUntil(() -> load.GeoFenceEvents.size() == 2);
        AppHost.idleUntil(() -> "true".equals(pref.getPlayPause()));
        assertEquals("Resume", load.GeoFenceStatus);
        assertEquals(MyService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void odometerNeedsFiveDigits() {
        AssignmentDetailActivity detail = AssignmentDetailTest.open(1, "Start Pickup", true);
        toggle(detail, "123");
        assertEquals("Please enter five number reading.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.BackendStandIn.state().load("5002").GeoFenceEvents.isEmpty());
    }
}
