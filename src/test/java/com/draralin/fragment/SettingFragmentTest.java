package com.draralin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.activity.DashBoardActivity;
import com.draralin.activity.LoginActivity;
import com.draralin.model.UserModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private ActivityController<DashBoardActivity> controller;
    private DashBoardActivity dash;

    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(40.7128, -74.0060);
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dash = controller.get();
        dash.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy(); // as the app's own logout ends it: the settings fragment is kept for the next one
    }

    @Test
    public void togglesAreSavedAndVersionShown() {
        dash.findViewById(R.id.list).performClick();
        ((CompoundButton) dash.findViewById(R.id.tgl_enable_camera)).setChecked(false);
        ((CompoundButton) dash.findViewById(R.id.tgl_enable_map)).setChecked(false);
        ((CompoundButton) dash.findViewById(R.id.tgl_manual_deleivery)).setChecked(true);
        Prefs prefs = Prefs.with(dash);
        assertFalse(prefs.getBoolean("is_map_enable", true));
        assertFalse(prefs.getBoolean("is_camera_enable", true));
        assertFalse(prefs.getBoolean("is_show_map", true));
        assertTrue(prefs.getBoolean("is_manual_delivery_enable", false));
        assertEquals("V1.0", ((TextView) dash.findViewById(R.id.label_version)).getText().toString());
        assertEquals("Connected", ((TextView) dash.findViewById(R.id.label_network)).getText().toString());
        assertEquals("driver1", ((TextView) dash.findViewById(R.id.heading)).getText().toString());

        controller.destroy();
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        controller.get().findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) controller.get().findViewById(R.id.tgl_manual_deleivery)).isChecked());
    }

    @Test
    public void logoutReturnsToLogin() {
        String token = Util.TOKEN;
        dash.findViewById(R.id.img_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(dash) != null);
        assertEquals(LoginActivity.class, AppHost.nextStarted(dash));
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
        assertNull(Prefs.with(dash).getObject(SharedPreferencesName.USERDATA, UserModal.class));
        assertNull(TokenPref.with(dash).getString(SharedPreferencesName.DRIVERTOKEN, null));
        assertFalse(backend.BackendStandIn.state().tokens.containsKey(token));
    }
}
