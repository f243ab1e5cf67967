package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.TokenPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private ChangePasswordActivity change;

    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(40.7128, -74.0060);
        change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private AlertDialog submit(String old, String now, String confirm) {
        ((EditText) change.findViewById(R.id.ed_old_password)).setText(old);
        ((EditText) change.findViewById(R.id.ed_new_password)).setText(now);
        ((EditText) change.findViewById(R.id.ed_confirm_password)).setText(confirm);
        change.performResetPassword(null);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newPasswordLogsInAfterForcedLogout() {
        AlertDialog done = submit("pass1", "pass9", "pass9");
        assertEquals("Password has changed successfully", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(change) != null);
        assertEquals(LoginActivity.class, AppHost.nextStartedClass(shadowOf(change).getNextStartedActivity()));
        assertNull(TokenPref.with(change).getString(SharedPreferencesName.DRIVERTOKEN, null));
        assertEquals(DashBoardActivity.class, AppHost.logIn(1, "driver1", "pass9"));
    }

    @Test
    public void mismatchIsRefused() {
        assertEquals("Password missmatch please check it", shadowOf(submit("pass1", "pass9", "pass8")).getMessage().toString());
        assertNull(AppHost.nextStarted(change));
    }
}
