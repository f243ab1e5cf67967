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
import com.draralin.R;
import com.draralin.activity.AddOldExpensiveActivity;
import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.utils.Util;
import com.draralin.viewmodel.SearchExpenseModel;

import java.util.ArrayList;

/**
 * Dashboard expense tab: checks an order id, then opens the expense form of that order, whose
 * expenses are kept in the list (SavePref ExpenseList) until they are submitted together.
 */
public class SearchExpensiveFragment extends BaseFragment implements SearchExpemseDelgate {

    private static SearchExpensiveFragment fragment;
    private EditText ed_order_id;
    private SearchExpenseModel viewModel;
    private WebRequest webRequest;
    private String orderId = "";

    /**
     * Kept until destroyed, so reselecting the shown tab keeps its fields (see DashBoardActivity).
     */
    public static SearchExpensiveFragment newInstance() {
        if (fragment == null) {
            fragment = new SearchExpensiveFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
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
        view.findViewById(R.id.img_search).setOnClickListener(searchListener);
    }

    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            orderId = ed_order_id.getText().toString().trim();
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

    /** Called by DashBoardActivity when the tab is left. */
    public void clearFormFields() {
        if (ed_order_id != null) {
            ed_order_id.setText("");
        }
    }

    @Override
    public void onSearchSuccess(Data data) {
        stopProgress();
        startActivity(new Intent(getActivity(), AddOldExpensiveActivity.class)
                .putExtra("AssignmentId", orderId).putExtra("AssignId", data.getAssignId()));
    }

    @Override
    public void onError(String msg) {
        stopProgress();
        if (getActivity() != null) {
            throwError(getActivity(), msg);
        }
    }

    @Override
    public void onExpenseUpload() {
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
