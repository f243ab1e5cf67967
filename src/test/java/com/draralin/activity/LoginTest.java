package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.model.UserModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(int country, String user, String password) {
        ((Spinner) login.findViewById(R.id.spinner645657)).setSelection(country);
        ((EditText) login.findViewById(R.id.ed_user)).setText(user);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.performLogin(null);
    }

    @Test
    public void driverLogsInToDashboard() {
        enter(1, "driver1", "pass1");
        AppHost.idleUntil(() -> AppHost.nextStarted(login) != null);
        assertEquals(DashBoardActivity.class, AppHost.nextStarted(login));
        UserModal user = Prefs.with(login).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        assertEquals("driver1", user.getUserName());
        assertNotNull(user.getToken());
    }

    @Test
    public void wrongPasswordShowsFailure() {
        enter(1, "driver1", "nope");
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Fail to login either user name or password is wrong",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(AppHost.nextStarted(login));
        assertNull(Prefs.with(login).getObject(SharedPreferencesName.USERDATA, UserModal.class));
    }

    @Test
    public void emptyUserNameIsRefused() {
        enter(1, "", "pass1");
        assertEquals("Please enter user name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(AppHost.nextStarted(login));
    }
}
