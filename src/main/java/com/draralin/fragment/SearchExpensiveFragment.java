package com.draralin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralin.Delegates.SearchExpemseDelgate;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.ExpenseForm;
import com.draralin.utils.Util;
import com.draralin.viewmodel.SearchExpenseModel;

import java.util.ArrayList;

/**
 * Dashboard expense tab: checks an order id, then uploads one expense with its bill.
 */
public class SearchExpensiveFragment extends BaseFragment implements SearchExpemseDelgate {

    private static SearchExpensiveFragment fragment;
    private EditText ed_order_id;
    private View layout_expense_form;
    private ExpenseForm form;
    private SearchExpenseModel viewModel;
    private WebRequest webRequest;

    public static SearchExpensiveFragment newInstance() {
        if (fragment == null) {
            fragment = new SearchExpensiveFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_expensive_fragment, container, false);
        updateUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webRequest = WebRequest.getSingleton(getActivity());
        viewModel = new SearchExpenseModel(getActivity(), this, "Expense");
    }

    @Override
    protected void updateUI(View view) {
        ((TextView) view.findViewById(R.id.toolbar_heading)).setText(R.string.expense_heading);
        view.findViewById(R.id.img_back_icon).setVisibility(View.GONE);
        view.findViewById(R.id.img_logout).setVisibility(View.GONE);
        ed_order_id = view.findViewById(R.id.ed_order_id);
        layout_expense_form = view.findViewById(R.id.layout_expense_form);
        form = new ExpenseForm(getActivity(), view);
        ((TextView) view.findViewById(R.id.page_button)).setText(R.string.expense_submit);
        view.findViewById(R.id.img_search).setOnClickListener(searchListener);
        view.findViewById(R.id.page_button).setOnClickListener(submitListener);
    }

    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String orderId = ed_order_id.getText().toString().trim();
            layout_expense_form.setVisibility(View.GONE);
            if (orderId.isEmpty()) {
                throwError(getActivity(), getString(R.string.expense_enter_order_id));
            } else if (!Util.checkInternetConnection(getActivity())) {
                throwError(getActivity(), "You have no internet connection!");
            } else {
                startProgress(getString(R.string.load_message));
                viewModel.searchAssignmentVaild(orderId, webRequest);
            }
        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = form.check();
            String counter = ExpenseForm.counter();
            if (msg != null) {
                throwError(getActivity(), msg);
            } else if (!Util.checkInternetConnection(getActivity())) {
                throwError(getActivity(), "You have no internet connection!");
            } else if (form.isPhoto()) {
                viewModel.uploadImage(form.name(), form.amount(), form.type(), form.date(), form.base64, counter);
            } else {
                String assignmentId = Prefs.with(getActivity()).getString("current_assignment_id", "");
                String blobName = assignmentId + "-Expense-" + form.name() + "-" + DraraLinApp.AssignId + "-" + counter + "-" + form.docName;
                viewModel.uploadDocument(form.name(), form.amount(), form.type(), form.date(), form.docPath,
                        String.valueOf(form.docUri), blobName, form.docUri);
            }
        }
    };

    /** Called by DashBoardActivity when the tab is left. */
    public void clearFormFields() {
        if (ed_order_id != null) {
            ed_order_id.setText("");
            form.clear();
            layout_expense_form.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        form.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSearchSuccess(Data data) {
        stopProgress();
        layout_expense_form.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExpenseUpload() {
        clearFormFields();
        throwError(getActivity(), getString(R.string.expense_uploaded));
    }

    @Override
    public void onError(String msg) {
        stopProgress();
        if (getActivity() != null) {
            throwError(getActivity(), msg);
        }
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onItemsLoaded(ArrayList<ExpenseModal> items) {
    }

    @Override
    public void onlogout() {
    }

    @Override
    public void onlogoutError() {
    }

    @Override
    public void onSearchError() {
    }
}
