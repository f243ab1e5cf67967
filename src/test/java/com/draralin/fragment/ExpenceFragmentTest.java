package com.draralin.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.activity.DashBoardActivity;
import com.draralin.retrofit.RestClient;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpenceFragmentTest {

    @Test
    public void listsExpensesOfRunningLoad() throws Exception {
        AppHost.backend();
        AppHost.grantAll();
        AppHost.logIn(1, "driver1", "pass1");

        // The running load, as LoadFragment and AssignmentDetailActivity keep it.
        DraraLinApp.AssignId = "7002";
        DraraLinApp.LoadNumber = "LN5002";
        Prefs.with(AppHost.app()).save("current_assignment_id", "5002");
        Prefs.with(AppHost.app()).save("current_running_load", "5002");

        // An expense on the load, with the body ExpenceViewModal sends.
        JSONObject body = new JSONObject();
        body.put("Token", Util.TOKEN.replace("\"", ""));
        body.put("AssignmentId", "5002");
        body.put("ExpenseName", "Fuel");
        body.put("ExpenseType", "Diesel");
        body.put("Amount", "84.50");
        body.put("Track_Time", Util.getCurrentDateTime());
        body.put("BillImage", "");
        body.put("Date", "2024-05-02T10:15:00");
        body.put("AssignId", "7002");
        body.put("LoadNumber", "LN5002");
        RestClient.getApiServiceForPojo(AppHost.app()).uploadExpensebyAssignmentId(body.toString()).execute();

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        Util.replaceFragment(dashboard.getSupportFragmentManager(), ExpenceFragment.newInstance(), R.id.container, "ExpenceFragment");
        AppHost.idleUntil(() -> dashboard.findViewById(R.id.list_expense) != null);
        ListView list = dashboard.findViewById(R.id.list_expense);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Fuel", ((TextView) row.findViewById(R.id.label_expense_name)).getText().toString());
        assertEquals("84.50", ((TextView) row.findViewById(R.id.label_expense_amount_value)).getText().toString());
        assertEquals("2024-05-02", ((TextView) row.findViewById(R.id.label_date_value)).getText().toString());
    }
}
