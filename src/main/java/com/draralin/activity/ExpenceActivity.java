package com.draralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.ExpenseForm;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ExpenceViewModal;

import java.io.File;
import java.util.ArrayList;

/**
 * "Add expense" of the open load: uploads one expense with its bill for the load's ids.
 */
public class ExpenceActivity extends BaseActivity implements ExpenseDelgate {

    private ExpenceViewModal viewModel;
    private ExpenseForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expence);
        viewModel = new ExpenceViewModal(this, this, "Expense");
        updateToolBar();
        form = new ExpenseForm(this, findViewById(android.R.id.content));
        page_button = findViewById(R.id.page_button);
        page_button.setText(R.string.expense_submit);
        page_button.setOnClickListener(submitListener);
    }

    @Override
    public void updateToolBar() {
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        toolbar_heading.setText(R.string.expense_add_heading);
        hideLogoutButton(img_logout);
        img_back_icon.setOnClickListener(backButtonListener);
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = form.check();
            if (msg != null) {
                throwError(msg, false);
            } else if (!Util.checkInternetConnection(ExpenceActivity.this)) {
                throwError("You have no internet connection!", false);
            } else if (form.isPhoto()) {
                viewModel.uploadImage(form.name(), form.amount(), form.type(), form.date(), form.base64, new File(form.imagePath).getName());
            } else {
                String assignmentId = Prefs.with(ExpenceActivity.this).getString("current_assignment_id", "");
                String title = assignmentId + "-Expense-" + form.name() + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId + "-" + form.docName;
                viewModel.uploadDocument(form.name(), form.amount(), form.type(), form.date(), form.docPath, "2", title, form.docUri);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        form.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onExpenseUpload() {
        throwError(getString(R.string.expense_uploaded), msg -> finish());
    }

    /** Also called from the view model's upload thread. */
    @Override
    public void onError(String msg) {
        runOnUiThread(() -> throwError(msg, false));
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

    @Override
    public void onNextExpenseUpload() {
    }
}
