package com.draralin.activity;

import static com.draralin.activity.ExpenceActivityTest.expensesOf;
import static com.draralin.activity.ExpenceActivityTest.fill;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.utils.SavePref;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpensiveListActivityTest {

    private AddOldExpensiveActivity add;

    /** The expense form as the search tab opens it for order 5002. */
    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
        AppHost.logIn(1, "driver1", "pass1");
        Intent intent = new Intent(AppHost.app(), AddOldExpensiveActivity.class).putExtra("AssignmentId", "5002").putExtra("AssignId", "7002");
        add = Robolectric.buildActivity(AddOldExpensiveActivity.class, intent).setup().get();
    }

    /** Waits for the screen a to start and starts it. */
    private static <T extends Activity> T follow(Activity a, Class<T> next) {
        AppHost.idleUntil(() -> AppHost.nextStarted(a) == next);
        return Robolectric.buildActivity(next, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private static String row(Activity list, int pos, int id) {
        RecyclerView rv = list.findViewById(R.id.rv_expensive_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return ((TextView) rv.getChildAt(pos).findViewById(id)).getText().toString();
    }

    @Test
    public void expenseIsEditedInTheList() {
        fill(add, "Toll road", "12.5");
        add.findViewById(R.id.save_expense_button).performClick();
        ExpensiveListActivity list = follow(add, ExpensiveListActivity.class);
        assertEquals("5002", ((TextView) list.findViewById(R.id.tv_assignment_ID)).getText().toString());
        assertEquals("$12.50", row(list, 0, R.id.tv_expensive_amount));

        ((RecyclerView) list.findViewById(R.id.rv_expensive_list)).getChildAt(0).findViewById(R.id.li_edit_).performClick();
        EditExpenseActivity edit = follow(list, EditExpenseActivity.class);
        EditText amount = edit.findViewById(R.id.ed_expense_amount);
        assertEquals("12.5", amount.getText().toString());
        amount.setText("20");
        edit.findViewById(R.id.page_button).performClick();
        list = follow(edit, ExpensiveListActivity.class);
        assertEquals("$20.00", row(list, 0, R.id.tv_expensive_amount));
    }

    @Test
    public void submittedListIsKeptByTheBackend() {
        fill(add, "Parking", "8");
        add.findViewById(R.id.next_expense_button).performClick();
        AppHost.idleUntil(() -> ((EditText) add.findViewById(R.id.ed_expense_name)).getText().length() == 0);
        fill(add, "Lunch", "15.25");
        add.findViewById(R.id.save_expense_button).performClick();
        ExpensiveListActivity list = follow(add, ExpensiveListActivity.class);

        list.findViewById(R.id.submit_expensive_button).performClick();
        AppHost.dialogSaying("Expense is uploaded.");
        List<JsonObject> expenses = expensesOf("5002");
        assertEquals(2, expenses.size());
        assertEquals("Lunch", expenses.get(0).get("ExpenseName").getAsString());
        assertEquals("Parking", expenses.get(1).get("ExpenseName").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> AppHost.nextStarted(list) == DashBoardActivity.class);
        SavePref pref = new SavePref();
        pref.SavePref(list);
        assertEquals("", pref.getExpenseList());
    }
}
