/*
 * Shows open assignments in a list and lets the user assign one to a driver. onCreate picks the
 * backend base URL from the saved country and builds an OpenAssignmentViewModel with it, the
 * shared WebRequest and this activity as delegate. onResume attaches a fresh adapter and asks the
 * view model to load data. Results come back through the delegate callbacks: onDataLoad fills the
 * list, onDriverLoaded opens a driver picker, and onDriverSelected sends the chosen driver to the
 * view model.
 */
package com.draralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.R;
import com.draralin.adapter.AssignmentAdapter;
import com.draralin.enums.Screen;
import com.draralin.model.DriverModal;
import com.draralin.model.OpenAssignmentdata;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.DriverDialog;
import com.draralin.utils.Util;
import com.draralin.viewmodel.OpenAssignmentViewModel;

import java.util.ArrayList;

public class OpenAssignmentActivity extends BaseActivity implements OpenAssignmentDelgate {

    private ListView list_assinments;
    private AssignmentAdapter adapter;

    OpenAssignmentViewModel viewModel;
    ArrayList<OpenAssignmentdata> data;
    private DriverModal modal;

    /**
     * Base URL handed to the view model; only "USA" or "Canada", matched ignoring case, set it, so
     * for any other stored country it is still null when the view model is built.
     */
    String API;
    WebRequest webRequest;

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // The confirm button only shows the task_progress message here.
            throwError(getResources().getString(R.string.task_progress), false);

        }
    };

    AdapterView.OnItemClickListener assignmentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {
            // The tapped row position is stored on the instance returned by getRes() before
            // AssignmentDetailActivity is started with Screen.OPENASSIGNMENT.
            OpenAssignmentViewModel.getRes().setCurrentOpenAssigment(i);
            Util.moveToNextWithOutFinish(OpenAssignmentActivity.this, AssignmentDetailActivity.class,
                    Screen.OPENASSIGNMENT,"");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The backend base URL depends on the configured country
        if (Prefs.with(OpenAssignmentActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("USA"))
        {
            API = "https://prod.api.example/";
        }
        else if (Prefs.with(OpenAssignmentActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("Canada"))
        {
            API = "https://prod.api.example/Canada/";
        }

        webRequest = WebRequest.getSingleton(this);
        setContentView(R.layout.assignment_fragment);
        page_button = (TextView) findViewById(R.id.page_button);
        page_button.setOnClickListener(pageButtonListener);
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        img_back_icon.setOnClickListener(backButtonListener);
        list_assinments = (ListView) findViewById(R.id.list_assinments);
        page_button.setOnClickListener(pageButtonListener);
        setpageButtonText(page_button, "CONFIRM");
        hideLogoutButton(img_refresh);
        // Built last because it needs API, which is decided above; onResume calls loadData on this
        // object.
        viewModel = new OpenAssignmentViewModel(OpenAssignmentActivity.this, this ,webRequest, API);
    }

    @Override
    public void updateToolBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is attached on every resume, before loadData, so the list that onDataLoad
        // delivers goes into the adapter now shown.
        adapter = new AssignmentAdapter(this, this);
        list_assinments.setAdapter(adapter);
        viewModel.loadData();

        list_assinments.setDivider(null);
        list_assinments.setDividerHeight(0);
        list_assinments.setOnItemClickListener(assignmentListener);
    }

    @Override
    public void loadDiver() {
        viewModel.loadDrivers();
    }

    @Override
    public void onDriverLoaded(ArrayList<DriverModal> drivers) {
        // This activity is passed to the dialog as its callback target.
        DriverDialog dialog = new DriverDialog(OpenAssignmentActivity.this, drivers, this);
        dialog.show();
    }

    @Override
    public void onDataLoad(ArrayList<OpenAssignmentdata> data) {
        this.data = data;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDriverSelected(DriverModal modal) {
        // The chosen driver is kept and passed to the view model; success or failure is shown
        // through onAssignDriver or onAssignDriverFailure.
        this.modal = modal;
        viewModel.assignOpenAssignmentToDiver(modal);
    }

    @Override
    public void onAssignDriver() {
        throwError("Driver has assigned sucessfully", false);
    }

    @Override
    public void onAssignDriverFailure(String message) {
        throwError(message, false);
    }
}
