package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.draralin.AppHost;
import com.draralin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private ForgotPassword forgot;

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
        forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
    }

    private String send(int country, String user) {
        ((Spinner) forgot.findViewById(R.id.spinner645657)).setSelection(country);
        ((EditText) forgot.findViewById(R.id.ed_user)).setText(user);
        forgot.findViewById(R.id.img_changepassword).performClick();
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void knownUserGetsPasswordEmailed() {
        assertEquals("Password emailed to driver's email.", send(1, "driver1"));
        assertTrue(backend.BackendStandIn.state().passwordResets.contains("driver1"));
    }

    @Test
    public void countryMustBeSelected() {
        assertEquals("Please Select country", send(0, "driver1"));
        assertTrue(backend.BackendStandIn.state().passwordResets.isEmpty());
    }
}
