package com.draralin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.activity.AddOldExpensiveActivity;
import com.draralin.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchExpensiveFragmentTest {

    private ActivityController<DashBoardActivity> controller;
    private DashBoardActivity dashboard;

    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(40.7128, -74.0060);
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dashboard = controller.get();
        dashboard.findViewById(R.id.tab_pause_expansive).performClick();
        AppHost.idleUntil(() -> dashboard.findViewById(R.id.ed_order_id) != null);
    }

    /** The tab's fragment is kept in a static: it leaves with its dashboard, as on the phone. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void search(String orderId) {
        ((EditText) dashboard.findViewById(R.id.ed_order_id)).setText(orderId);
        dashboard.findViewById(R.id.img_search).performClick();
    }

    @Test
    public void foundOrderOpensItsExpenseForm() {
        search("5002");
        AppHost.idleUntil(() -> AppHost.nextStarted(dashboard) == AddOldExpensiveActivity.class);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("5002", next.getStringExtra("AssignmentId"));
        assertEquals("7002", next.getStringExtra("AssignId"));
    }

    @Test
    public void unknownOrderIsRefused() {
        search("9999");
        AppHost.dialogSaying("Searched assignment is not valid.");
        assertNull(AppHost.nextStarted(dashboard));
    }
}
