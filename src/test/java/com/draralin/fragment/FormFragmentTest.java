package com.draralin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.activity.AllSubscriptions;
import com.draralin.activity.DashBoardActivity;
import com.draralin.utils.SavePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormFragmentTest {

    private DashBoardActivity dash;

    /** Logs driver1 in (USA), opens the dashboard and its activity-form tab. */
    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(32.78, -96.80);
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dash.findViewById(R.id.tab_notifications).performClick();
        SavePref pref = new SavePref();
        pref.SavePref(dash);
        AppHost.idleUntil(() -> pref.getDriverId().equals("301"));
    }

    private EditText field(int id) {
        return (EditText) dash.findViewById(id);
    }

    @Test
    public void formSavedThenListed() {
        field(R.id.orderid).setText("5001");
        int[] hours = {R.id.transit_hours, R.id.driving_hours, R.id.onduty_hours, R.id.inventory_hours, R.id.tr_hours};
        for (int i = 0; i < hours.length; i++) {
            field(hours[i]).setText(String.valueOf(i + 1));
        }
        field(R.id.notes).setText("Waited at the gate");
        dash.findViewById(R.id.submit_form).performClick();
        AppHost.dialogSaying("Activity saved").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> field(R.id.orderid).getText().length() == 0);
        assertEquals("", field(R.id.notes).getText().toString());
        assertEquals("15", backend.BackendStandIn.state().activities.get(0).get("TotalHours"));

        dash.findViewById(R.id.all_submissions).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(AllSubscriptions.class, AppHost.nextStartedClass(next));
        AllSubscriptions list = Robolectric.buildActivity(AllSubscriptions.class, next).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.actionable_items);
        AppHost.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("5001", ((TextView) rows.getChildAt(0).findViewById(R.id.label_order_id)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.label_date)).getText().length() > 0);
    }

    @Test
    public void detailsFetchedIntoFields() {
        Map<String, String> saved = new LinkedHashMap<>();
        String[][] kv = {{"Orderid", "5002"}, {"Driverid", "301"}, {"TransitTotalHrs", "2"}, {"DrivingTotalHrs", "6"},
                {"OnDutyTotalHrs", "8"}, {"InventoryTotalHrs", "1"}, {"TRTotalHrs", "0.5"}, {"TotalHours", "17.5"},
                {"Notes", "Two stops"}, {"Date", "2024-05-02"}};
        for (String[] p : kv) {
            saved.put(p[0], p[1]);
        }
        backend.BackendStandIn.state().activities.add(saved);
        field(R.id.orderid).setText("5002");
        dash.findViewById(R.id.get_details).performClick();
        AppHost.idleUntil(() -> field(R.id.notes).getText().toString().equals("Two stops"));
        assertEquals("6", field(R.id.driving_hours).getText().toString());
        assertEquals("0.5", field(R.id.tr_hours).getText().toString());
    }

    @Test
    public void submitWithoutOrderIdIsRefused() {
        field(R.id.transit_hours).setText("2");
        dash.findViewById(R.id.submit_form).performClick();
        AppHost.dialogSaying("Please enter Order Id");
        assertTrue(backend.BackendStandIn.state().activities.isEmpty());
    }
}
