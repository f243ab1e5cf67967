package com.draralin.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.CarWebViewDelgate;
import com.draralin.Delegates.StopPickUpDelgate;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.Util;
import com.draralin.viewmodel.BaseViewModel;
import com.draralin.viewmodel.SendWebUrlResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outcome of the vehicle-validation web page. Accept reports status 17 through SendWebURLResponse,
 * reject unassigns the load from the driver, and startLoad posts a status through
 * SentAssignmentLocInfo.
 */
public class CarGuruWebViewModel extends BaseViewModel {
    private static final String TAG = "CarGuruWebViewModel";
    private static final String STATUS_VALIDATION_ACCEPTED = "17";

    WebRequest webRequest;
    String API;

    public CarGuruWebViewModel(Activity activity, CarWebViewDelgate cb, WebRequest webRequest, String API) {
        super(activity, cb);
        this.webRequest = webRequest;
        this.API = API;
    }

    private void loadRunningIds() {
        if (DraraLinApp.LoadNumber.equalsIgnoreCase(""))
            DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        if (DraraLinApp.AssignId.equalsIgnoreCase("1"))
            DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
    }

    /**
     * Success hands the response's Data (the order id) to onSuccess; anything else goes to onFailure.
     */
    public void onAcceptorRejectAssigment() {
        loadRunningIds();
        final String assignmentId = Prefs.with(activity).getString("current_assignment_id", "");
        final String logRequest = API + "api/SendWebURLResponse {AssignmentId:'" + assignmentId + "', AssignId:'"
                + DraraLinApp.AssignId + "', StatusId:'" + STATUS_VALIDATION_ACCEPTED + "'}";
        startProgress(activity.getResources().getString(R.string.load_message));
        RestClient.getApiServiceForPojo(activity).sendWebURLResponse(Util.TOKEN.replace("\"", ""), assignmentId,
                DraraLinApp.AssignId, STATUS_VALIDATION_ACCEPTED).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                try {
                    SendWebUrlResponse res = response.body() == null ? null
                            : new Gson().fromJson(response.body().toString(), SendWebUrlResponse.class);
                    if (res != null && "200".equals(res.getResp())) {
                        ((CarWebViewDelgate) cb).onSuccess(res.getData());
                    } else {
                        ((CarWebViewDelgate) cb).onFailure(res != null && res.getMessage() != null ? res.getMessage()
                                : activity.getResources().getString(R.string.error_message));
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        callApiLogger(Util.postMethod, "onAcceptorRejectAssigment", logRequest, String.valueOf(response.body()), "");
                    }
                } catch (Exception e) {
                    ((CarWebViewDelgate) cb).onFailure(activity.getResources().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                stopProgress();
                ((CarWebViewDelgate) cb).onFailure(t.getMessage());
                if (BuildConfig.isToStartApiLogger) {
                    callApiLogger(Util.postMethod, "onAcceptorRejectAssigment", logRequest, "EXCEPTION IN APP: " + t.getMessage(), "");
                }
            }
        });
    }

    /**
     * Removes the load from the driver (UnassignAssignmentFromDriver, not suspended). The screen
     * clears its running-load preferences in onRejectSuccess.
     */
    public void onRejectAssigment() {
        loadRunningIds();
        final HashMap<String, String> jsonBody = new HashMap<>();
        jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
        jsonBody.put("AssignId", DraraLinApp.AssignId);
        jsonBody.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        jsonBody.put("IsSuspend", "false");
        final HashMap<String, String> logged = new HashMap<>(jsonBody);
        logged.remove("Token");
        startProgress(activity.getResources().getString(R.string.load_message));
        RestClient.getApiServiceForPojo(activity).deliveryOption(jsonBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                try {
                    UnAssignedDeliveryOptionsRes res = response.body() == null ? null
                            : new Gson().fromJson(response.body().toString(), UnAssignedDeliveryOptionsRes.class);
                    if (res != null && res.getResp() == 200) {
                        ((CarWebViewDelgate) cb).onRejectSuccess();
                    } else {
                        ((CarWebViewDelgate) cb).onRejectFailure(res != null && res.getResp() == 404
                                ? activity.getResources().getString(R.string.session_expire)
                                : activity.getResources().getString(R.string.error_message));
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        callApiLogger(Util.postMethod, "onRejectAssigment", API + "api/UnassignAssignmentFromDriver (POST VALUES) " + logged, String.valueOf(response.body()), "");
                    }
                } catch (Exception e) {
                    ((CarWebViewDelgate) cb).onRejectFailure(activity.getResources().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                stopProgress();
                ((CarWebViewDelgate) cb).onRejectFailure(t.getMessage());
                if (BuildConfig.isToStartApiLogger) {
                    callApiLogger(Util.postMethod, "onRejectAssigment", API + "api/UnassignAssignmentFromDriver (POST VALUES) " + logged, "EXCEPTION IN APP: " + t.getMessage(), "");
                }
            }
        });
    }

    /**
     * Posts statusId for the pickup leg. Only the web-view screen calls this, and it also implements
     * StopPickUpDelgate, whose onPickUp moves on to the pickup items.
     */
    public void startLoad(String statusId) {
        loadRunningIds();
        final HashMap<String, String> input = new HashMap<>();
        input.put("Token", Util.TOKEN.replace("\"", ""));
        input.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        input.put("StatusId", statusId);
        input.put("Latitude", String.valueOf(DraraLinApp.lat));
        input.put("Longitude", String.valueOf(DraraLinApp.lng));
        input.put("IsPickup", "true");
        input.put("IsDelivery", "false");
        input.put("AssignId", DraraLinApp.AssignId);
        input.put("LoadNumber", DraraLinApp.LoadNumber);
        input.put("Track_Time", "" + Util.getCurrentDateTime());
        final HashMap<String, String> logged = new HashMap<>(input);
        logged.remove("Token");
        Log.e(TAG, "startLoad " + logged);
        startProgress(activity.getResources().getString(R.string.load_message));
        RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(input).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                try {
                    PostApiResponse res = response.body() == null ? null
                            : new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                    if (res != null && res.getData() != null) {
                        ((StopPickUpDelgate) cb).onPickUp();
                    } else {
                        ((CarWebViewDelgate) cb).onFailure(activity.getResources().getString(R.string.error_message));
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        callApiLogger(Util.postMethod, "startLoad", API + "api/SentAssignmentLocInfo (POST VALUES) " + logged, String.valueOf(response.body()), logged.toString());
                    }
                } catch (Exception e) {
                    ((CarWebViewDelgate) cb).onFailure(activity.getResources().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                stopProgress();
                ((CarWebViewDelgate) cb).onFailure(t.getMessage());
                if (BuildConfig.isToStartApiLogger) {
                    callApiLogger(Util.postMethod, "startLoad", API + "api/SentAssignmentLocInfo (POST VALUES) " + logged, "EXCEPTION IN APP: " + t.getMessage(), logged.toString());
                }
            }
        });
    }

    /**
     * Location posts go to the V2 logger with locBody as the event, the rest to the plain logger.
     */
    private void callApiLogger(String method, String module, String request, String response, String locBody) {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + Util.getRealSpeedString(activity));
        postParam.put("module_interface", "Vehicle Validation Web View");
        postParam.put("method_type", method);
        postParam.put("request_sent", request);
        postParam.put("responce_received", response);
        postParam.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
        boolean isLocation = request.contains("SentAssignmentLocInfo");
        postParam.put("event_action", isLocation ? locBody : module + " Date-Time: " + Util.getCurrentDateTime());
        String json = new Gson().toJson(postParam, HashMap.class);
        if (isLocation) {
            new UploadResponseV2(json).execute(json);
        } else {
            new UploadResponse(json).execute(json);
        }
    }
}
