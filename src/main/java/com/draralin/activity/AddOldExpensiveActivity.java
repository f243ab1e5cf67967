package com.draralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;
import com.draralin.utils.ExpenseForm;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LatestExpenseModel;

import java.util.ArrayList;

/**
 * Adds an expense to the stored expense list of an order (opened from the search tab and from
 * ExpensiveListActivity).
 */
public class AddOldExpensiveActivity extends BaseActivity implements ExpenseDelgate {

    private LatestExpenseModel viewModel;
    private ExpenseForm form;
    private String assignmentId, assignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_old_expensive);
        assignmentId = getIntent().getStringExtra("AssignmentId");
        assignId = getIntent().getStringExtra("AssignId");
        viewModel = new LatestExpenseModel(this, this, "Expense");
        updateToolBar();
        ((TextView) findViewById(R.id.tv_assignment_ID)).setText(assignmentId);
        form = new ExpenseForm(this, findViewById(android.R.id.content));
        findViewById(R.id.save_expense_button).setOnClickListener(v -> save("1"));
        findViewById(R.id.next_expense_button).setOnClickListener(v -> save("2"));
    }

    @Override
    public void updateToolBar() {
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        toolbar_heading.setText(R.string.expense_add_heading);
        hideLogoutButton(img_logout);
        img_back_icon.setOnClickListener(v -> onBackPressed());
    }

    /** from "1" returns to the list, "2" stays for the next expense. */
    private void save(String from) {
        String msg = form.check();
        if (msg != null) {
            throwError(msg, false);
        } else if (!Util.checkInternetConnection(this)) {
            throwError("You have no internet connection!", false);
        } else if (form.isPhoto()) {
            viewModel.uploadImage(form.name(), form.amount(), form.type(), form.date(), form.base64, ExpenseForm.counter(),
                    form.imagePath, assignmentId, assignId, from);
        } else {
            viewModel.uploadDocument(form.name(), form.amount(), form.type(), form.date(), form.docPath, ExpenseForm.counter(),
                    form.docName, form.docUri, "", assignmentId, assignId, from);
        }
    }

    /** Back to the list, or to the search tab while the list is still empty. */
    @Override
    public void onBackPressed() {
        SavePref pref = new SavePref();
        pref.SavePref(this);
        if (pref.getExpenseList().isEmpty()) {
            finish();
        } else {
            Util.moveToNext(this, ExpensiveListActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        form.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onExpenseUpload() {
        Util.moveToNext(this, ExpensiveListActivity.class);
    }

    @Override
    public void onNextExpenseUpload() {
        form.clear();
        Toast.makeText(this, R.string.expense_saved, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String msg) {
        throwError(msg, false);
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onItemsLoaded(ArrayList<ExpenseModal> items) {
    }

    @Override
    public void onSearchSuccess(Data data) {
    }

    @Override
    public void onlogout() {
    }

    @Override
    public void onlogoutError() {
    }
}
