package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    private StopActivity arrive(StopList stop) {
        StopActivity screen = Robolectric.buildActivity(StopActivity.class,
                new Intent(AppHost.app(), StopActivity.class).putExtra("stoplist", stop)).setup().get();
        TextView bol = screen.findViewById(R.id.label_bol);
        AppHost.idleUntil(() -> bol.getText().toString().equals("BOL : BOL5002"));
        screen.findViewById(R.id.page_button).performClick();
        return screen;
    }

    private static List<String> statusesSent() {
        List<String> sent = new ArrayList<>();
        BackendStandIn.state().load("5002").Locations.forEach(l -> sent.add(l.get("StatusId").getAsString()));
        return sent;
    }

    @Test
    public void confirmingThePickupReportsArrivalAndOpensTheItems() throws Exception {
        RunningLoad.open("5002");
        StopActivity screen = arrive(StopList.PICKUP);
        assertEquals("Accepted", ((TextView) screen.findViewById(R.id.label_status_value)).getText().toString());
        RunningLoad.press("Please confirm you had reached pickup point.", DialogInterface.BUTTON_POSITIVE);
        RunningLoad.press("PickUp confirmed", DialogInterface.BUTTON_POSITIVE);
        assertEquals(PickUpItemsActivity.class, AppHost.nextStarted(screen));
        assertEquals("3", BackendStandIn.state().load("5002").StatusId);
    }

    @Test
    public void deliveryBeforeItsPickupIsRefused() throws Exception {
        RunningLoad.open("5002");
        StopActivity screen = arrive(StopList.DELEIVER);
        RunningLoad.dialog("Please confirm the pickup for 5002");
        assertNull(AppHost.nextStarted(screen));
        assertEquals("9", BackendStandIn.state().load("5002").StatusId);
    }

    private StopActivity validate(String answer) throws Exception {
        AppHost.backend();
        Store.Load load = BackendStandIn.state().load("5002");
        load.HomePickupVerificationURL = "https://verify.example/vehicle/5002";
        RunningLoad.resume("5002");
        StopActivity screen = arrive(StopList.PICKUP);
        RunningLoad.press("Please confirm you had reached pickup point.", DialogInterface.BUTTON_POSITIVE);
        RunningLoad.press("Vehicle Validation", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> "16".equals(load.StatusId));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webview_rl).getVisibility());
        WebView page = screen.findViewById(R.id.wvLogin);
        assertEquals(load.HomePickupVerificationURL, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, load.HomePickupVerificationURL);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:HTMLOUT.processHTML("));
        screen.findViewById(R.id.li_close_web).performClick();
        RunningLoad.press("Would you like to continue the order?", answer.equals("continue")
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        return screen;
    }

    @Test
    public void continuingTheValidationConfirmsThePickup() throws Exception {
        StopActivity screen = validate("continue");
        AppHost.idleUntil(() -> AppHost.nextStarted(screen) != null);
        assertEquals(PickUpItemsActivity.class, AppHost.nextStarted(screen));
        assertEquals(List.of("16", "17", "3"), statusesSent().subList(0, 3));
        assertEquals("3", BackendStandIn.state().load("5002").StatusId);
    }

    @Test
    public void rejectingTheValidationGivesTheLoadBack() throws Exception {
        StopActivity screen = validate("reject");
        RunningLoad.press("Rejecting an order will remove the order from your list", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> AppHost.nextStarted(screen) != null);
        assertEquals(DashBoardActivity.class, AppHost.nextStarted(screen));
        assertEquals("", BackendStandIn.state().load("5002").DriverId);
    }
}
