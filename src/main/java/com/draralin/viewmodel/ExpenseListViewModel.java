/*
 * Fetches the expense list for the current assignment and load through Retrofit and hands the
 * parsed items, or an error message, to the delegate cast to ExpenseDelgate. loadExpenseList shows
 * a progress message first and stops it on each path out: null body, parse result, exception or
 * network failure. When BuildConfig.isToStartApiLogger is set, each outcome is also passed to
 * callApiLogger. callApiLogger builds a key-value record and uploads it as JSON through
 * UploadResponse, but only for requests that name certain endpoints.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.ExpenseListModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpenseListViewModel  extends BaseViewModel {

    WebRequest webRequest;
    String API;


    /**
     * Hands the activity and delegate to BaseViewModel; loadExpenseList works through the
     * inherited activity and cb fields.
     */
    public ExpenseListViewModel(Activity atr, BaseDelegate delgate, WebRequest webRequest, String API) {
        super(atr, delgate);
    }

    public ExpenseListViewModel(BaseDelegate broser) {
        super(broser);
    }

    /**
     * Returns at once; the result reaches the delegate later through onItemsLoaded or onError from
     * the Retrofit callback.
     */
    public void loadExpenseList() {
        try {
            startProgress(activity.getResources().getString(R.string.load_message));

            Call<JsonElement> listCall = null;

            // Quotes are stripped from the stored token before it is sent. AssignId and LoadNumber
            // are read from the DraraLinApp statics at the moment of the call.
            listCall = RestClient.getApiServiceForPojo(activity).listOfExpensesWithAssignmentID(Util.TOKEN.replace("\"", ""), DraraLinApp.AssignId, DraraLinApp.LoadNumber);


            // enqueue runs the request off the calling thread, and Retrofit on Android delivers
            // these callbacks on the main thread, so the delegate calls below run there.
            listCall.enqueue(new Callback<JsonElement>() {

                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> resp) {
                    try {
                        // Retrofit leaves body() null for unsuccessful HTTP responses, so non-2xx
                        // replies end up in the error branch below.
                        if (resp.body() != null) {
                            // The raw JSON text is kept so the same string can be parsed and, if
                            // logging is on, sent as the response field.
                            String strLog = resp.body().toString();
                            stopProgress();
                            Gson json = new Gson();
                            ExpenseListModal bModal = json.fromJson(strLog, ExpenseListModal.class);
                            // A missing model and a model without data are treated alike: both
                            // give the generic error_message to the delegate.
                            if (bModal != null && bModal.getData() != null)
                                ((ExpenseDelgate) cb).onItemsLoaded(bModal.getData());
                            else
                                ((ExpenseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));

                            if (BuildConfig.isToStartApiLogger) {
                                String str = Util.getRealSpeedString(activity);
                                callApiLogger(str, Util.getMethod, "loadExpenseList", "/api/ListOfExpensesWithAssignmentID", strLog);
                            }
                        } else {
                            stopProgress();
                            ((ExpenseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                            if (BuildConfig.isToStartApiLogger) {
                                String str = Util.getRealSpeedString(activity);
                                callApiLogger(str, Util.getMethod, "loadExpenseList", "/api/ListOfExpensesWithAssignmentID", "Null res exception: " + resp.body());
                            }
                        }

                    } catch (Exception ex) {
                        stopProgress();
                        ((ExpenseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                        if (BuildConfig.isToStartApiLogger) {
                            String str = Util.getRealSpeedString(activity);
                            callApiLogger(str, Util.getMethod, "loadExpenseList", "/api/ListOfExpensesWithAssignmentID", "Exception: " + ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    ((ExpenseDelgate) cb).onError(t.getMessage());
                    if (BuildConfig.isToStartApiLogger) {
                        String str = Util.getRealSpeedString(activity);
                        callApiLogger(str, Util.getMethod, "loadExpenseList", "/api/ListOfExpensesWithAssignmentID", t.getMessage());
                    }
                }
            });


        } catch (Exception ex) {
            stopProgress();
            ((ExpenseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
        }
    }

    /**
     * Uploads a record only when the request text contains one of the listed endpoint names; for
     * any other request it does nothing. The record holds the project name, device and speed
     * string, a fixed module label, the event, method, request and response. The map is serialised
     * to JSON twice, once for the UploadResponse constructor and once as its execute argument.
     */
    private void callApiLogger(String s, String method, String eventaction, String request, String responce) {
        if (request.contains("GetStatusByAssignmentId") || request.contains("InsertVehDetail")
                || request.contains("UploadImagebyAssignmentId") || request.contains("authorize")
                || request.contains("GetStatusByAssignmentId") ||
                request.contains("SentAssignmentLocInfo")) {
            HashMap<String, String> map = new HashMap<>();
            // Joined with commas in this order: project name, then Util.getDevice(), then the
            // speed string s passed in.
            map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + s);
            map.put("module_interface", "Upload record to server");
            map.put("event_action", eventaction);
            map.put("method_type", method);
            map.put("request_sent", request);
            map.put("responce_received", responce);


            // A null default is used, so an assignment id that was never stored is recorded as
            // "NONE".
            String assignment_id = Prefs.with(activity).getString("current_assignment_id", null);

            if (assignment_id != null)
                map.put("assignment", assignment_id);
            else
                map.put("assignment", "NONE");

            new UploadResponse(new Gson().toJson(map, HashMap.class)).execute(new String[]{new Gson().toJson(map, HashMap.class)});

        }
    }
}
