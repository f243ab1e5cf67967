package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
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
        AssignmentDetailActivity detail = AssignmentDetailTest.deliver();
        detail.findViewById(R.id.page_button_addExpense).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExpenceActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ExpenceActivity.class, next).setup().get();
    }

    @Test
    public void expenseOfTheLoadIsUploaded() {
        fill(screen, "Diesel", "45.10");
        screen.findViewById(R.id.page_button).performClick();
        AppHost.dialogSaying("Expense is uploaded.");
        List<JsonObject> expenses = expensesOf("5003");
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
        assertTrue(expensesOf("5003").isEmpty());
    }
}
