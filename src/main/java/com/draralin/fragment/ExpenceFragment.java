/*
 * Screen that lists expenses. onCreateView binds the views through updateUI. onActivityCreated
 * then picks the API base from the saved country and builds an ExpenseListViewModel with this
 * fragment as its ExpenseDelgate. It requests the list only when a current running load is stored.
 * Results come back through the delegate callbacks: onItemsLoaded feeds the ExpenseAdapter,
 * onError shows a dialog through the base class, and the other callbacks hold no code.
 */
package com.draralin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.adapter.ExpenseAdapter;
import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.viewmodel.ExpenseListViewModel;

import java.util.ArrayList;

public class ExpenceFragment extends BaseFragment implements ExpenseDelgate {

    private ListView list_expense;
    private TextView page_button, lable_empty;
    private ExpenseAdapter adapter;

    private ImageView img_back_icon;
    private ExpenseListViewModel viewModel;
    String API;
    WebRequest webRequest;
    ArrayList<ExpenseModal> data;
    private static ExpenceFragment fragment;

    public static ExpenceFragment newInstance() {
        ExpenceFragment fragment = new ExpenceFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expence_fragment, container, false);
        // Views must be bound here, before onActivityCreated, which toggles list_expense,
        // lable_empty and img_back_icon.
        updateUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The country comparison ignores case, so "usa" also matches; for any other or missing
        // country API keeps its null default.
        if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://api.example/";
        } else if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(getActivity());
        viewModel = new ExpenseListViewModel(getActivity(), this, webRequest, API);

        img_back_icon.setVisibility(View.GONE);
        String currentRunningLoad = Prefs.with(getActivity().getApplicationContext()).getObject("current_running_load", String.class);
        // With no stored load there is nothing to fetch, so the list is hidden and the empty label
        // is shown instead.
        if (currentRunningLoad != null) {
            viewModel.loadExpenseList();
        } else {
            list_expense.setVisibility(View.GONE);
            lable_empty.setVisibility(View.VISIBLE);
        }

        adapter = new ExpenseAdapter(getActivity(), this);
        list_expense.setAdapter(adapter);
    }

    @Override
    protected void updateUI(View view) {
        page_button = view.findViewById(R.id.page_button);
        page_button.setText("Add Expense");
        list_expense = view.findViewById(R.id.list_expense);
        lable_empty = view.findViewById(R.id.lable_empty);
        img_back_icon = view.findViewById(R.id.img_back_icon);
        page_button.setOnClickListener(buttonListener);
    }

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onExpenseUpload() {
        // Shows the list and hides the empty label, the reverse of the no-load state set in
        // onActivityCreated.
        list_expense.setVisibility(View.VISIBLE);
        lable_empty.setVisibility(View.GONE);

    }

    @Override
    public void onNextExpenseUpload() {

    }

    @Override
    public void onItemsLoaded(ArrayList<ExpenseModal> data) {
        // Keeps the list in data and hands it to the adapter; notifyDataSetChanged makes the
        // ListView redraw with the new items.
        this.data = data;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onlogout() {

    }

    @Override
    public void onlogoutError() {

    }

    @Override
    public void onSearchSuccess(Data d) {

    }

    @Override
    public void onError(String error) {
        // Shows the message through the base class; the empty listener means dismissing the dialog
        // triggers no further action.
        throwError(getActivity(), error, new DialogListener() {
            @Override
            public void onDialogClick(String err) {
            }
        });
    }
}
