package com.draralin.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.model.Data;
import com.draralin.model.Expense;
import com.draralin.model.ExpenseModal;
import com.draralin.utils.ExpenseForm;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.EditExpenseModel;

import java.util.ArrayList;

/**
 * Edits entry "pos" of the stored expense list (opened from ExpensiveListActivity).
 */
public class EditExpenseActivity extends BaseActivity implements ExpenseDelgate {

    private EditExpenseModel viewModel;
    private ExpenseForm form;
    private Expense expense;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);
        pos = getIntent().getIntExtra("pos", 0);
        SavePref pref = new SavePref();
        pref.SavePref(this);
        ArrayList<Expense> list = new Gson().fromJson(pref.getExpenseList(), new TypeToken<ArrayList<Expense>>() {}.getType());
        expense = list.get(pos);
        viewModel = new EditExpenseModel(this, this, "Expense");
        updateToolBar();
        form = new ExpenseForm(this, findViewById(android.R.id.content));
        form.fill(expense);
        page_button = findViewById(R.id.page_button);
        page_button.setText(R.string.expense_update);
        page_button.setOnClickListener(v -> save());
    }

    @Override
    public void updateToolBar() {
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        toolbar_heading.setText(R.string.expense_edit_heading);
        hideLogoutButton(img_logout);
        img_back_icon.setOnClickListener(v -> onBackPressed());
    }

    private void save() {
        String msg = form.check();
        if (msg != null) {
            throwError(msg, false);
        } else if (!Util.checkInternetConnection(this)) {
            throwError("You have no internet connection!", false);
        } else if (form.isPhoto()) {
            viewModel.uploadImage(form.name(), form.amount(), form.type(), form.date(), form.base64, ExpenseForm.counter(),
                    pos, form.imagePath, expense.getAssignmentID(), expense.getAssignID());
        } else {
            viewModel.uploadDocument(form.name(), form.amount(), form.type(), form.date(), form.docPath, ExpenseForm.counter(),
                    form.docName, form.docUri, pos, "", expense.getAssignmentID(), expense.getAssignID());
        }
    }

    @Override
    public void onBackPressed() {
        Util.moveToNext(this, ExpensiveListActivity.class);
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
    public void onError(String msg) {
        throwError(msg, false);
    }

    @Override
    public void onNextExpenseUpload() {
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
