/*
 * Loads the pickup item details for the current assignment. loadItems reads the assignment id from
 * preferences and the assign id and load number held on DraraLinApp, then sends the request with
 * the token stripped of double quotes. It passes the parsed data to the ViewItemDelgate in cb, and
 * sends failures to onConnectionTimeOut or onNetworkError. A progress indicator starts before the
 * request and is stopped in every callback branch. When the build flag is on, each outcome is also
 * sent to a remote logger through callApiLogger.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ViewItemDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BasePickupItemDetailModal;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewItemViewModal extends BaseViewModel {

    WebRequest webRequest;
    String API;

    public ViewItemViewModal(Activity context, BaseDelegate
            cb, WebRequest webRequest, String API) {
        super(context, cb);
    }

    public ViewItemViewModal(BaseDelegate cb) {
        super(cb);
    }

    public void loadItems() {

        startProgress(activity.getResources().getString(R.string.load_message));
        SavePref p = new SavePref();
        p.SavePref(activity);
        String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");
        // The same four values are repeated in each log text below, so the logged request matches
        // what was sent.
        Call<JsonElement> call = RestClient.getApiServiceForPojo(activity).getAssignmentPickupItemDetails(Util.TOKEN.replace("\"", ""), assignmentID, DraraLinApp.AssignId, DraraLinApp.LoadNumber);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response)
            {

                // Retrofit gives a null body for unsuccessful HTTP responses, so those reach the
                // network-error branch as well.
                if (response.body() != null) {

                    // Kept as the response text for the logger; the body is converted to a string
                    // again for parsing.
                    String responsee = response.body().toString();

                    stopProgress();


                    BasePickupItemDetailModal res = new Gson().fromJson(response.body().toString(), BasePickupItemDetailModal.class);


                    // A null res or null data produces no delegate callback. The progress
                    // indicator has already stopped, so the screen gets no result in that case.
                    if (res != null) {
                        if (res.getData() != null)
                            ((ViewItemDelgate) cb).onItemsLoaded(res.getData());

                    }

                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        callApiLogger(speed, Util.getMethod, "ViewItemViewModal-loadItems", "/api/GetAssignmentPickupItemDetails (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "'," + ", AssignId:'" + DraraLinApp.AssignId + ", LoadNumber:'" + DraraLinApp.LoadNumber + "}", responsee);
                    }
                } else {

                    stopProgress();
                    ((ViewItemDelgate) cb).onNetworkError();

                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        callApiLogger(speed, Util.getMethod, "ViewItemViewModal-loadItems", "/api/GetAssignmentPickupItemDetails (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "'," + ", AssignId:'" + DraraLinApp.AssignId + ", LoadNumber:'" + DraraLinApp.LoadNumber + "}", "Null Res exception: " + String.valueOf(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // SocketTimeoutException is itself an IOException, so every I/O failure, timeouts
                // included, is reported as a connection timeout. Any other throwable leads to
                // onNetworkError, whether or not the call was cancelled; only the printed text
                // differs.
                if (t instanceof SocketTimeoutException) {
                    ((ViewItemDelgate) cb).onConnectionTimeOut();
                } else if (t instanceof IOException) {
                    ((ViewItemDelgate) cb).onConnectionTimeOut();
                } else {
                    if (call.isCanceled()) {
                        ((ViewItemDelgate) cb).onNetworkError();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((ViewItemDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                }
                // Runs after the delegate callback in every failure branch, so the indicator is
                // always closed.
                stopProgress();
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(activity);
                    callApiLogger(speed, Util.getMethod, "ViewItemViewModal-loadItems", "/api/GetAssignmentPickupItemDetails (GET VALUES ){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "'," + ", AssignId:'" + DraraLinApp.AssignId + ", LoadNumber:'" + DraraLinApp.LoadNumber + "}", t.getMessage());
                }

            }
        });
    }

    /**
     * Forwards a record only when s contains one of the listed endpoint names; otherwise nothing
     * is sent. The event text combines the stored user name, the assignment id, the token, the
     * event label and the current time. The assignment id is read with an empty-string default.
     */
    private void callApiLogger(String speed, String method, String eventAction, String s, String message)
    {
        if (s.contains("GetStatusByAssignmentId")|| s.contains("InsertVehDetail")|| s.contains("UploadImagebyAssignmentId")|| s.contains("authorize")||s.contains("GetStatusByAssignmentId")||s.contains("SentAssignmentLocInfo")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);

            String userName = "";

            if (user != null) {
                userName = " userName: " + user.getUserName();
            }

            String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");

            HashMap<String, String> map = new HashMap<>();
            map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            map.put("module_interface", "View Item Interface");
            map.put("event_action", userName + " AssignmentID: " + assignmentID + " User_Id: " + Util.TOKEN + " event: " + eventAction + " Date-Time: " + Util.getCurrentDateTime());
            map.put("method_type", method);
            map.put("request_sent", s);
            map.put("responce_received", message);

            if (assignmentID != null)
                map.put("assignment", assignmentID);
            else
                map.put("assignment", "NONE");

            UploadResponse uploadResponse = new UploadResponse(new Gson().toJson(map, HashMap.class));
            uploadResponse.execute(new Gson().toJson(map, HashMap.class));
        }
    }
}
