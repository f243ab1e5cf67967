package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.draralin.fragment.LoadFragmentTest;
import com.draralin.services.MyService;
import com.draralin.sharedpreferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssignmentDetailTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
    }

    /** Opens the load at row pos and waits until its button shows the given text. */
    static AssignmentDetailActivity open(int pos, String button, boolean playPauseTab) {
        return open(pos, R.id.page_button, button, playPauseTab);
    }

    /** Logs in as the driver and taps the load's row (the dashboard stays below), optionally after the play/pause tab. */
    static AssignmentDetailActivity open(int pos, int id, String button, boolean playPauseTab) {
        AppHost.logIn(1, "driver1", "pass1");
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        if (playPauseTab) {
            LoadFragmentTest.loads(dashboard.get(), 3);
            dashboard.get().findViewById(R.id.tab_pause_geo_fencing).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = LoadFragmentTest.loads(dashboard.get(), 3);
        list.performItemClick(list.getChildAt(pos), pos, 0);
        dashboard.pause().stop();
        Intent intent = shadowOf(dashboard.get()).getNextStartedActivity();
        AssignmentDetailActivity detail = Robolectric.buildActivity(AssignmentDetailActivity.class, intent).setup().get();
        TextView page = detail.findViewById(id);
        AppHost.idleUntil(() -> button.contentEquals(page.getText()) && page.isShown());
        return detail;
    }

    private static String text(AssignmentDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void newLoadIsShownAndAccepted() {
        AssignmentDetailActivity detail = open(0, "Accept", false);
        assertEquals("1200 Industrial Blvd, Dallas, TX 75207, USA", text(detail, R.id.start_value));
        assertEquals("2145550101", text(detail, R.id.label_pick_mob));
        assertEquals("8175550102", text(detail, R.id.label_deliver_mob));
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_comment)).getAdapter().getCount());
        detail.findViewById(R.id.page_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> "Start Pickup".equals(text(detail, R.id.page_button)));
        assertEquals("9", backend.BackendStandIn.state().load("5001").StatusId);
    }

    @Test
    public void loadAcceptedMeanwhileIsRefused() {
        AssignmentDetailActivity first = open(0, "Accept", false);
        AssignmentDetailActivity second = open(0, "Accept", false);
        first.findViewById(R.id.page_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> "Start Pickup".equals(text(first, R.id.page_button)));
        second.findViewById(R.id.page_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.dialogSaying("Assignment 5001 is not new");
        assertEquals("Accept", text(second, R.id.page_button));
    }

    @Test
    public void startPickupSavesRunningLoadAndStartsTracking() {
        AssignmentDetailActivity detail = open(1, "Start Pickup", false);
        detail.findViewById(R.id.page_button).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        assertEquals(MapAndListActivity.class, AppHost.nextStarted(detail));
        assertEquals("2", backend.BackendStandIn.state().load("5002").StatusId);
        assertEquals("5002", Prefs.with(detail).getObject("current_running_load", String.class));
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void contactAndTravelButtonsFireTheirIntents() {
        AssignmentDetailActivity detail = open(1, "Start Pickup", false);
        detail.findViewById(R.id.img_pick_mob).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:6025550103", call.getDataString());
        detail.findViewById(R.id.img_uber).performClick();
        assertEquals("https://m.uber.com/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup&pickup[latitude]=32.7831"
                + "&pickup[longitude]=-96.8217&pickup[formatted_address]=Ana%20Cruz%2C%20800%20W%20Washington%20St%2C%20Phoenix%2C%20AZ%2C%2085007"
                + "&dropoff[latitude]=33.4481&dropoff[longitude]=-112.083&dropoff[formatted_address]=Ray%20Stone%2C%202100%20E%20Camelback%20Rd%2C%20Phoenix%2C%20AZ%2C%2085016",
                shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.img_lyft).performClick();
        assertEquals("https://www.lyft.com/signup/SDKSIGNUP?clientId=YOUR_LYFT_CLIENT_ID&sdkName=android_direct",
                shadowOf(detail).getNextStartedActivity().getDataString());
        StopActivity stop = Robolectric.buildActivity(StopActivity.class,
                new Intent().putExtra("stoplist", StopList.PICKUP).putExtra("process", "")).setup().get();
        stop.findViewById(R.id.img_direction).performClick();
        AppHost.idleUntil(() -> shadowOf(stop).peekNextStartedActivity() != null);
        Intent navigation = shadowOf(stop).getNextStartedActivity();
        assertEquals("google.navigation:q=33.4481,-112.083", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    /**
     * Delivers load 5003 (status 4) through the app: its items confirmed, the delivery inspection, the customer's
     * signature asked for on the load screen. Returns the load screen opened again, with its "Complete" button.
     */
    static AssignmentDetailActivity deliver() {
        AppHost.driverLoggedInAt(33.4484, -112.0740);
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class, VehicleTest.confirmItems(2, StopList.DELEIVER)).setup().get();
        VehicleTest.submit(vehicle);
        VehicleTest.ok("Vehicle details has been uploaded");
        assertEquals(SignatureActivity.class, AppHost.nextStartedClass(shadowOf(vehicle).getNextStartedActivity()));
        SignatureActivityTest.sign(2, "Resume Delivery", "Delivery");
        assertEquals("11", backend.BackendStandIn.state().load("5003").StatusId);
        return open(2, R.id.page_button_complete, "Complete", false);
    }

    @Test
    public void deliveredLoadIsCompleted() {
        AssignmentDetailActivity detail = deliver();
        detail.findViewById(R.id.page_button_complete).performClick();
        AppHost.dialogSaying("Load has completed").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        assertTrue(backend.BackendStandIn.state().load("5003").Completed);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.close) != null));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        LoadFragmentTest.loads(Robolectric.buildActivity(DashBoardActivity.class, next).setup().get(), 2);
    }

    @Test
    public void startingAnotherLoadSetsTheRunningOneBack() {
        AssignmentDetailActivity first = open(1, "Start Pickup", false);
        first.findViewById(R.id.page_button).performClick();
        AppHost.idleUntil(() -> shadowOf(first).getNextStartedActivity() != null);
        AssignmentDetailActivity detail = open(2, "Resume Delivery", false);
        detail.findViewById(R.id.page_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        assertEquals(MapAndListActivity.class, AppHost.nextStarted(detail));
        assertEquals("9", backend.BackendStandIn.state().load("5002").StatusId);
        assertEquals("4", backend.BackendStandIn.state().load("5003").Locations.get(0).get("StatusId").getAsString());
        assertEquals("5003", Prefs.with(detail).getObject("current_running_load", String.class));
    }
}
