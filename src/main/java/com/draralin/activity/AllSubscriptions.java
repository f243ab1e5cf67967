/*
 * Lists a driver's subscription entries. onCreate picks a base address from the saved country,
 * wires a RecyclerView to the inner adapter and requests the list for the saved driver id. The
 * Retrofit callback parses the body through Util into AllSubscriptionsItem objects and hands them
 * to the adapter, which redraws its rows. Meanwhile a Handler re-runs checkGPS every six minutes
 * until onDestroy removes it; each run either stores a fresh location in DraraLinApp and Prefs or
 * prompts for GPS. When the build flag is set, each response or failure is also sent to a remote
 * logger.
 */
package com.draralin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.AllSubscriptionsItem;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllSubscriptions extends BaseActivity {

    private static final String TAG = "AllSubscriptions";
    VOHistoryAdapter historyAdapter;
    public static RecyclerView.LayoutManager voHistoryManager;
    RecyclerView recyclerViewHistory;
    WebRequest webRequest;
    /**
     * Appears only in log output and logger entries, not in the request itself; it stays empty
     * when the saved country is neither USA nor Canada.
     */
    String API = "";
    ProgressDialog progressDialog;
    /**
     * Shared with the adapter at construction, then replaced by a new list on each response, and
     * updateData passes that new list on.
     */
    ArrayList<AllSubscriptionsItem> allSubscriptionsItems = new ArrayList<>();
    /**
     * Initialised with this activity in onCreate before getDriverId is read for the request.
     */
    SavePref pref = new SavePref();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_subscriptions);
        // Checks GPS once at start; the posted task below repeats the check every INTERVAL
        // milliseconds.
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);

        pref.SavePref(this);

        // The comparison ignores case, so "usa" also matches; any other country leaves API as the
        // empty string.
        if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://api.driver-service.example/";

        } else if (Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://api.driver-service.example/Canada/";
        }


        webRequest = WebRequest.getSingleton(AllSubscriptions.this);
        // Applies a thread policy that detects every violation type and only logs it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        recyclerViewHistory = (RecyclerView) findViewById(R.id.actionable_items);
        voHistoryManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHistory.setHasFixedSize(true);
        recyclerViewHistory.setLayoutManager(voHistoryManager);
        // The adapter starts with the empty list, and getAllSubscriptions swaps in the results
        // later.
        historyAdapter = new VOHistoryAdapter(this, allSubscriptionsItems);
        recyclerViewHistory.setAdapter(historyAdapter);

        ((TextView) findViewById(R.id.toolbar_heading)).setText(getString(R.string.all_subscriptions));
        ((ImageView) findViewById(R.id.img_logout)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.img_back_icon)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.img_back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        // Runs last, after the adapter exists, because the response callback calls
        // historyAdapter.updateData.
        getAllSubscriptions(pref.getDriverId());
    }


    /**
     * If Util reports GPS on, starts a LocationUtil whose callback stores the position both in
     * DraraLinApp's static fields and as strings in Prefs; otherwise it shows the settings prompt.
     */
    private void checkGPS() {

        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");

            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    // Stored as strings, so readers must parse them back to doubles.
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                    Log.e(TAG, "onLocation1333333333333");
                }
            }).start();
        } else {
            Log.e(TAG, "getGeoLocation22222");
            showGpsDialog();
        }
    }

    private void showGpsDialog() {


        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog),
                "SETTING", "CANCEL", new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings; the next periodic checkGPS run sees
                        // whatever the user changed.
                        startActivityForResult(intent, 400);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        // Declining closes every activity in the task, not just this screen.
                        finishAffinity();
                        finish();
                    }
                });

    }


    @Override
    public void updateToolBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task ends the self-reposting GPS loop; otherwise the Handler would
        // keep firing after the screen is gone.
        mHandler.removeCallbacks(mHandlerTask);
    }


    /**
     * Binds each AllSubscriptionsItem's date and order id into a subscription_item row.
     */
    public class VOHistoryAdapter extends RecyclerView.Adapter<VOHistoryAdapter.ViewHolder> {
        private static final String TAG = "VOHistoryAdapter";
        Activity context;
        ArrayList<AllSubscriptionsItem> arrayList = new ArrayList<>();

        public VOHistoryAdapter(Activity ctx, ArrayList<AllSubscriptionsItem> list) {
            context = ctx;
            // Holds the caller's list reference, so the activity and the adapter share one list
            // until updateData swaps it.
            this.arrayList = list;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {

            holder.bindItems(arrayList.get(i), i, context);

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }


        /**
         * Replaces the list reference and redraws every row, with no item-level diffing.
         */
        public void updateData(ArrayList<AllSubscriptionsItem> list) {
            this.arrayList = list;
            this.notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            View view11 = null;

            public ViewHolder(View itemView) {
                super(itemView);
                view11 = itemView;
            }

            public void bindItems(final AllSubscriptionsItem allSubscriptionsItem, final int i, final Activity context) {

                TextView label_date = (TextView) this.itemView.findViewById(R.id.label_date);
                TextView label_order_id = (TextView) this.itemView.findViewById(R.id.label_order_id);
                label_date.setText(allSubscriptionsItem.getDate());
                label_order_id.setText(allSubscriptionsItem.getOrderId());
            }


        }
    }

    /**
     * Shows a non-cancelable progress dialog and enqueues the allSubscriptions call for driverId;
     * both the response and the failure path dismiss the dialog before doing anything else.
     */
    private void getAllSubscriptions(String driverId) {

        startProgress(getResources().getString(R.string.load_message));
        final Call<JsonElement> call = RestClient.getApiServiceForPojo(AllSubscriptions.this).allSubscriptions(driverId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                // error responses carry no body
                String response_json = response.body() != null ? response.body().toString() : "";
                Log.e(TAG,"uploadImageABC "+response_json);
                try {
                    // An empty body makes JSONObject throw, so the catch skips the update and the
                    // rows shown stay as they were.
                    JSONObject j_obj = new JSONObject(response_json);
                    // Util builds a fresh list from the JSON; the field is replaced and then given
                    // to the adapter.
                    allSubscriptionsItems = new Util().getAllSubscriptions(j_obj);
                    historyAdapter.updateData(allSubscriptionsItems);

                } catch (Exception e) {
                }

                // Logging runs whether or not parsing succeeded, using the raw body text, which is
                // empty for error responses.
                if (BuildConfig.isToStartApiLogger) {
                    String speedUnit = Util.getRealSpeedString(AllSubscriptions.this);
                    Log.e(TAG, "speedUnit " + speedUnit);
                    callApiLogger(speedUnit, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API, response_json, "GetAllActivities");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable e) {
                // Dismissed first so that a failed call does not leave the non-cancelable dialog
                // on screen.
                stopProgress();
                Log.e(TAG, "getMessage " + API + " //// " + e.getMessage());
                if (BuildConfig.isToStartApiLogger) {
                    String speedUnit = Util.getRealSpeedString(AllSubscriptions.this);
                    // Sends the exception message where a response body would otherwise go.
                    callApiLogger(speedUnit, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API, e.getMessage(), "GetAllActivities");
                }
            }
        });

    }

    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest one in
     * progressDialog; any exception from showing it is caught and ignored.
     */
    protected void startProgress(String message) {
        try {

            progressDialog = new ProgressDialog(AllSubscriptions.this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling this twice, or before
     * startProgress, does nothing.
     */
    protected void stopProgress() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    private static final int INTERVAL = 360000; //6 min
    /**
     * Created while the activity is constructed on the main thread, so the posted checkGPS runs on
     * that thread.
     */
    Handler mHandler = new Handler();

    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            // Reschedules itself after each run, so the loop ends only through removeCallbacks in
            // onDestroy.
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };


    /**
     * Packs device and request details into a string map, serialises it to JSON with Gson and
     * hands the result to UploadResponse to send. project_name joins the app name, the device
     * string and mobileInfo, separated by ", ".
     */
    private void callApiLogger(String mobileInfo, String methodName, String apiDetails, String api_account_url, String mApiResponse, String module_interface) {

        Map<String, String> mParams = new HashMap();

        mParams.put("project_name", getResources().getString(R.string.proj_name)
                + ", " + Util.getDevice() + ", " + mobileInfo);
        mParams.put("module_interface", module_interface);
        // Appends the current date and time so each entry records when it was made.
        mParams.put("event_action", apiDetails + " Date-Time: " + Util.getCurrentDateTime());

        mParams.put("method_type", methodName);

        mParams.put("request_sent", api_account_url);
        mParams.put("responce_received", mApiResponse);
        // This screen always logs the assignment as NONE.
        mParams.put("assignment", "NONE");
        Gson gson = new Gson();
        String newData = gson.toJson(mParams, HashMap.class);
        // UploadResponse receives the same JSON both in its constructor and as the execute
        // argument.
        new UploadResponse(newData).execute(new String[]{newData});
    }

}
