package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.sharedpreferences.Prefs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ExpenceActivityTest {

    private ExpenceActivity screen;

    /** Fills name, amount, type and date; the bill photo is answered by the camera. */
    static void fill(Activity a, String name, String amount) {
        ((EditText) a.findViewById(R.id.ed_expense_name)).setText(name);
        ((EditText) a.findViewById(R.id.ed_expense_amount)).setText(amount);
        ((Spinner) a.findViewById(R.id.spinner_expense_type)).setSelection(1);
        a.findViewById(R.id.tv_expense_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> ((TextView) a.findViewById(R.id.tv_expense_date)).length() > 0);
        a.findViewById(R.id.img_expense_camera).performClick();
        AppHost.takePhoto(a);
    }

    static List<JsonObject> expensesOf(String assignmentId) {
        return BackendStandIn.state().load(assignmentId).Expenses;
    }

    @Before
    public void setUp() {
        AppHost.backend();
        AppHost.grantAll();
        AppHost.logIn(1, "driver1", "pass1");
        Prefs.with(AppHost.app()).save("current_assignment_id", "5002");
        DraraLinApp.AssignId = "7002";
        DraraLinApp.LoadNumber = "LN5002";
        screen = Robolectric.buildActivity(ExpenceActivity.class).setup().get();
    }

    @Test
    public void expenseOfTheLoadIsUploaded() {
        fill(screen, "Diesel", "45.10");
        screen.findViewById(R.id.page_button).performClick();
        AppHost.dialogSaying("Expense is uploaded.");
        List<JsonObject> expenses = expensesOf("5002");
        assertEquals(1, expenses.size());
        assertEquals("Diesel", expenses.get(0).get("ExpenseName").getAsString());
        assertEquals("45.10", expenses.get(0).get("Amount").getAsString());
        assertTrue(expenses.get(0).get("BillImage").getAsString().startsWith("https://storage.blob.example"));
    }

    @Test
    public void emptyAmountIsRefused() {
        fill(screen, "Diesel", "");
        screen.findViewById(R.id.page_button).performClick();
        AppHost.dialogSaying("Please enter expense amount");
        assertTrue(expensesOf("5002").isEmpty());
    }
}
