package com.draralin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.activity.AssignmentDetailActivity;
import com.draralin.activity.DashBoardActivity;
import com.draralin.activity.LoginActivity;
import com.draralin.sharedpreferences.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoadFragmentTest {

    private ActivityController<DashBoardActivity> dash;

    @After
    public void tearDown() {
        if (dash != null) dash.pause().stop().destroy();
    }

    private DashBoardActivity dashboard() {
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup();
        return dash.get();
    }

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
    }

    /** The dashboard with its loads listed. */
    public static ListView loads(DashBoardActivity dashboard, int count) {
        ListView list = dashboard.findViewById(R.id.list_load);
        AppHost.idleUntil(() -> {
            AppHost.setPosition(32.7831, -96.8217);
            return list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(ListView list, int pos) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.label_assignment_id)).getText().toString();
    }

    @Test
    public void driverSeesLoadsAndOpensOne() {
        AppHost.logIn(1, "driver1", "pass1");
        DashBoardActivity dashboard = dashboard();
        ListView list = loads(dashboard, 3);
        assertEquals("Load #5001", row(list, 0));
        assertEquals("Load #5003", row(list, 2));
        dashboard.findViewById(R.id.img_refresh).performClick();
        loads(dashboard, 3);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AssignmentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", Prefs.with(dashboard).getString("current_assignment_id", ""));
    }

    @Test
    public void fixAfterTheLoadsWereLeftOpensNothing() {
        AppHost.logIn(1, "driver1", "pass1");
        DashBoardActivity dashboard = dashboard();
        ListView list = loads(dashboard, 3);
        LocationManager gps = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(dashboard).receiveResult(settings, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dash.pause().stop().destroy();
        dash = null;
        AppHost.setPosition(32.7831, -96.8217);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void dispatcherSeesAllLoads() {
        AppHost.logIn(1, "dispatch1", "pass2");
        DashBoardActivity dashboard = dashboard();
        ListView list = loads(dashboard, 4);
        assertEquals("Load #5004", row(list, 3));
    }

    @Test
    public void expiredSessionLeadsToLogin() {
        AppHost.logIn(1, "driver1", "pass1");
        backend.BackendStandIn.state().tokens.clear();
        DashBoardActivity dashboard = dashboard();
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.session_expire), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(dashboard) != null);
        assertEquals(LoginActivity.class, AppHost.nextStarted(dashboard));
    }
}
