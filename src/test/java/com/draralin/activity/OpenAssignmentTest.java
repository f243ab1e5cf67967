package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.draralin.AppHost;
import com.draralin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenAssignmentTest {

    @Test
    public void openLoadIsAssignedToDriver() {
        AppHost.backend();
        AppHost.grantAll();
        AppHost.logIn(1, "dispatch1", "pass2");
        OpenAssignmentActivity screen = Robolectric.buildActivity(OpenAssignmentActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_assinments);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.label_driver_name).performClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_driver) != null);
        Dialog drivers = ShadowDialog.getLatestDialog();
        ListView names = drivers.findViewById(R.id.list_driver);
        assertEquals("Sam Hauler", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 0);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Driver has assigned sucessfully", shadowOf(done).getMessage().toString());
        assertEquals("302", backend.BackendStandIn.state().load("4471268").DriverId);
    }
}
