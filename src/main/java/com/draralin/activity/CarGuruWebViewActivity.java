/*
 * Shows a JavaScript-enabled WebView whose URL is read from saved preferences each time the screen
 * resumes, and builds two view models that both receive this activity. The back icon asks whether
 * to continue the order: continuing calls viewModal2.onAcceptorRejectAssigment, while declining
 * returns to DashBoardActivity. Delegate callbacks chain further steps: onSuccess and
 * onStatusUpdate1 start network work when online, onStatusUpdate repeats the accept call, and
 * onPickUp and onStatusLoad open the next screens.
 */
package com.draralin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draralin.Delegates.CarWebViewDelgate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.StopPickUpDelgate;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.draralin.model.CarGuruWebViewModel;
import com.draralin.model.PickUpDetailModal;
import com.draralin.model.Status;
import com.draralin.retrofit.WebRequest;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.StopPickUpViewModel;

import java.util.ArrayList;

/**
 * Implements both delegate interfaces so that this one activity receives the callbacks of both
 * view models.
 */
public class CarGuruWebViewActivity extends BaseActivity implements CarWebViewDelgate, StopPickUpDelgate {
    private WebView browser;
    CarGuruWebViewModel viewModal2;
    private StopPickUpViewModel viewModel;
    private ProgressBar progress;
    WebRequest webRequest;
    SavePref pref = new SavePref();
    String API = "";
    ImageView back, imageView, logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_guru_webview);
        webRequest = WebRequest.getSingleton(this);
        // pref must be bound to this context before onResume reads the home URL from it, and
        // onCreate always runs before the first onResume.
        pref.SavePref(this);
        viewModal2 = new CarGuruWebViewModel(this, this, webRequest, API);
        viewModel = new StopPickUpViewModel(this, this, webRequest, API);
        back = findViewById(R.id.img_back_icon);
        logout = findViewById(R.id.img_logout);
        logout.setVisibility(View.GONE);
        progress = findViewById(R.id.pb);
        browser = findViewById(R.id.wvLogin);
        // Clears history, form data and the cache, including disk files because of the true flag,
        // so each visit starts without pages or inputs from an earlier session.
        browser.clearHistory();
        browser.clearFormData();
        browser.clearCache(true);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the toolbar back icon asks this question; the system back key goes through
                // BaseActivity.onBackPressed and closes the screen directly.
                confirmDialog2(getString(R.string.alert_title),
                        "Would you like to continue the order?", new ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                viewModal2.onAcceptorRejectAssigment();

                            }

                            @Override
                            public void onNegtiveButtonClick() {
                                // DashBoardActivity receives the extra "screen_" set to "2".
                                // finishAffinity then closes this activity and the ones below it
                                // with the same affinity, so back from the dashboard cannot return
                                // here.
                                Intent intent = new Intent(CarGuruWebViewActivity.this, DashBoardActivity.class);
                                intent.putExtra("screen_", "2");
                                startActivity(intent);
                                finishAffinity();
                                finish();
                            }
                        });

            }
        });

        // Enable javascript
        browser.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen restarts the page at the
        // stored URL rather than where the user left it.
        String dummy = pref.getHomeWebViewUrl();
        browser.loadUrl(dummy);
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onConnectionTimeOut() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onRejectSuccess() {

    }

    @Override
    public void onRejectFailure(String message) {

    }

    @Override
    public void updateToolBar() {

    }


    @Override
    public void onSuccess(String message) {
        // Clears the saved vehicle details first, then starts the load only when a connection is
        // available; when offline, nothing further happens and no message is shown.
        Util.clearVehicleDetailPref(getApplicationContext());
        if (Util.checkInternetConnection(this)) {
            viewModal2.startLoad("9");
        }
    }

    @Override
    public void onErrorToLoadStatus() {

    }

    @Override
    public void onStatusUpdate() {
        // Re-enters the same accept call that the dialog's continue choice makes.
        viewModal2.onAcceptorRejectAssigment();

    }


    @Override
    public void onDeliverLoad() {

    }

    @Override
    public void onPickUp() {
        Util.moveToNextWithOutFinish(this, PickUpItemsActivity.class, StopList.PICKUP, "intentString");
    }

    @Override
    public void onStatusLoad(Status status) {
        Util.moveToNextWithOutFinish(this, AssignmentDetailActivity.class, "");

    }

    @Override
    public void onPickUpLoad(ArrayList<PickUpDetailModal> pickUpDetailModal) {

    }

    @Override
    public void errorOnPickUp(String message) {

    }

    @Override
    public void onLoadStatusUpdate(Status status) {

    }

    @Override
    public void onReciveCordinates(double lat, double log) {

    }

    @Override
    public void onReciveCordinatesError() {

    }

    @Override
    public void onSomethingWentWrong() {

    }

    @Override
    public void onStatusUpdate1() {
        // Uses the same clear-then-check-connection guard as onSuccess, but this path updates the
        // status through StopPickUpViewModel instead of starting a load.
        Util.clearVehicleDetailPref(getApplicationContext());
        if (Util.checkInternetConnection(this)) {
            viewModel.updateStatus1("true",false);
        }
    }
}
