package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.SavePref;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * Opens the load at row pos (its button showing the text), answers the signature it asks for ("Pickup" or
     * "Delivery"): signed on the pad, saved, the done message pressed; returns the load screen.
     */
    static AssignmentDetailActivity sign(int pos, String button, String stop) {
        AssignmentDetailActivity detail = AssignmentDetailTest.open(pos, button, false);
        RunningLoad.press(stop + " signature is required", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());

        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, next).setup().get();
        View pad = screen.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 150, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, 30, 0));
        screen.findViewById(R.id.page_button_save).performClick();
        if (stop.equals("Pickup")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_).performClick();
        }
        RunningLoad.press(stop + " completed", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(screen::isFinishing);
        return detail;
    }

    @Test
    public void pickupSignatureClosesThePickupAndTheDeliveryStarts() {
        AppHost.driverLoggedInAt(33.4484, -112.0740);
        SalesActivity sale = VehicleTest.toSale(VehicleTest.inspect());
        sale.findViewById(R.id.no_bill_of_sale).performClick();
        sale.findViewById(R.id.no_title_of_sale).performClick();
        sale.findViewById(R.id.page_button).performClick();
        VehicleTest.ok("Vehicle details has been uploaded");
        assertEquals(SignatureActivity.class, AppHost.nextStartedClass(shadowOf(sale).getNextStartedActivity()));
        Store.Load load = BackendStandIn.state().load("5002");
        assertEquals("12", load.StatusId);

        AssignmentDetailActivity signed = sign(1, "Resume Pickup", "Pickup");
        assertEquals("10", load.StatusId);
        JsonObject signature = load.Images.get(0);
        assertEquals("1", signature.get("ImageTypeId").getAsString());
        assertEquals("Signature", signature.get("PhotoDescription").getAsString());
        String blob = java.net.URI.create(signature.get("Photo").getAsString()).getPath();
        assertTrue(BackendStandIn.state().blobs.get(blob).length > 0);
        SavePref pref = new SavePref();
        pref.SavePref(signed);
        assertEquals("https://storage.example/logos/acme.png", pref.getLogo());
        assertNull(Prefs.with(AppHost.app()).getObject("current_running_load", String.class));

        AssignmentDetailActivity detail = AssignmentDetailTest.open(1, "Start Delivery", false);
        detail.findViewById(R.id.page_button).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        assertEquals(MapAndListActivity.class, AppHost.nextStarted(detail));
        assertEquals("4", load.StatusId);
    }
}
