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
import com.draralin.enums.Screen;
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

    @Test
    public void pickupSignatureIsUploadedAndTheStopClosed() throws Exception {
        AppHost.backend();
        Store.Load load = BackendStandIn.state().load("5001");
        load.StatusId = "12";
        RunningLoad.resume("5001");
        SavePref pref = new SavePref();
        pref.SavePref(AppHost.app());
        pref.setCheckScreen("1");
        AssignmentDetailActivity detail = Robolectric.buildActivity(AssignmentDetailActivity.class,
                new Intent(AppHost.app(), AssignmentDetailActivity.class).putExtra("screen", Screen.LOADASSIGNMENT)).setup().get();
        RunningLoad.press("Pickup signature is required", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> AppHost.nextStarted(detail) != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        pref.SavePref(AppHost.app());
        assertEquals("https://storage.example/logos/acme.png", pref.getLogo());

        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, next).setup().get();
        View pad = screen.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 150, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, 30, 0));
        screen.findViewById(R.id.page_button_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_).performClick();
        RunningLoad.press("Pickup completed", DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(screen::isFinishing);

        JsonObject signature = load.Images.get(0);
        assertEquals("1", signature.get("ImageTypeId").getAsString());
        assertEquals("Signature", signature.get("PhotoDescription").getAsString());
        String blob = java.net.URI.create(signature.get("Photo").getAsString()).getPath();
        assertTrue(BackendStandIn.state().blobs.get(blob).length > 0);
        assertNull(Prefs.with(AppHost.app()).getObject("current_running_load", String.class));
    }
}
