/*
 * Sends a geo-fencing Pause or Resume to the server and, on success, mirrors it on the device in a
 * stored flag, in MyService and in the tint of a play/pause icon. changeGeoFencingStatus shows the
 * progress dialog, builds the body from DraraLinApp statics, the token and the stored assignment
 * id, and queues the request. Its callback closes the dialog, updates local state and shows an
 * alert. When BuildConfig.isToStartApiLogger is set, each outcome is also posted through
 * callApiLogger, which reuses the loadId field set by the request.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.model.ChangeGeoFencingResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeGeoFencingModel extends BaseViewModel {
    public static ChangeGeoFencingModel res;
    WebRequest webRequest;
    String loadId;
    /**
     * Hides BaseViewModel.progressDialog: only startProgressDriver and stopProgressDriver use this
     * field, while startProgress and stopProgress work on the inherited one.
     */
    ProgressDialog progressDialog = null;
    private static final String TAG = "LoadViewModel";
    String API;
    public static ChangeGeoFencingModel getRes() {
        return res;
    }

    public static void setRes(ChangeGeoFencingResponse res) {
    }

    public ChangeGeoFencingModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String api) {
        super(activity, cb);
        this.webRequest = webRequest;
        this.API = api;
    }

    public ChangeGeoFencingModel(BaseDelegate cb) {
        super(cb);
    }

    public void changeGeoFencingStatus(String odometerMileage, String statusGeo, SavePref pref, ImageView img_play_pause) {
        startProgress(activity.getResources().getString(R.string.load_message));
        // Kept in a field so callApiLogger can later send it under "assignment"; it is an empty
        // string when no assignment is stored.
        loadId = Prefs.with(activity).getString("current_assignment_id", "");
        Log.e(TAG, "XXXXXX00 " + loadId);
        Log.e(TAG, "XXXXXX01 " + Prefs.with(activity).getObject("current_running_load_statusId", String.class
        ));
        Log.e(TAG, "XXXXXX02 " + Prefs.with(activity).getObject("current_running_load_assid", String.class
        ));
        Log.e(TAG, "XXXXXX03 " + Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class
        ));

        HashMap<String, String> jsonBody = new HashMap<>();
        jsonBody.put("AssignId", DraraLinApp.AssignId);
        jsonBody.put("LoadNumber", DraraLinApp.LoadNumber);
        // The stored token has every double quote removed before sending, so a value held as
        // "\"abc\"" is sent as "abc".
        jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
        jsonBody.put("AssignmentId", loadId);
        jsonBody.put("OdometerMileage", odometerMileage);
        jsonBody.put("GeoFenceStatus", statusGeo);
        jsonBody.put("UpdateTime", Util.getCurrentDateTime());
        Log.e(TAG, "uploadImage11 " + new Gson().toJson(jsonBody, HashMap.class));
        RestClient.getApiServiceForPojo(activity).changeGeoFenceStatus(jsonBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                // A missing body, as Retrofit gives for a non-2xx status, gets the generic alert
                // and returns before the logging step.
                if (response.body() == null) {
                    showDialog("Something is wrong, please try again later");
                    return;
                }
                String result = response.body().toString();
                ChangeGeoFencingResponse res = new Gson().fromJson(result, ChangeGeoFencingResponse.class);
                setRes(res);
                Log.d("Response Chnge", " "+res);

                // Local state changes only when resp is 200; any other code shows the generic
                // alert and leaves the flag, the service and the icon as they were.
                if(res.getResp()==200){
                    // Matched without regard to case, so "resume" also works; a status that is
                    // neither Resume nor Pause changes nothing locally but still gets the success
                    // alert.
                    if(statusGeo.equalsIgnoreCase("Resume")){
                        pref.playPauseGeoFencing("true");
                        // MyService is started only if it is not already running, so repeated
                        // Resume calls do not start it again.
                        if(!ServiceTools.isServiceRunning(activity=activity,(new MyService().getClass().getName()))){
                            Intent myService = new Intent(activity, MyService.class);
                            myService.setAction("ACTION_START_FOREGROUND_SERVICE");
                            activity.startService(myService);
                        }
                        img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    }
                    else if(statusGeo.equalsIgnoreCase("Pause")){
                        img_play_pause.setColorFilter(img_play_pause.getContext().getResources().getColor(R.color.grey_brown), PorterDuff.Mode.SRC_ATOP);
                        pref.playPauseGeoFencing("false");
                        // Only a running service is stopped, but the tint and the flag above
                        // change whether or not it was running.
                        if(ServiceTools.isServiceRunning(activity=activity,(new MyService().getClass().getName()))){
                                Intent myService = new Intent(activity, MyService.class);
                                myService.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                                activity.stopService(myService);

                        }
                    }

                    showDialog("Geo fencing status changed successfully");

                }
                else{
                    showDialog("Something is wrong, please try again later");
                }

                // Runs after the alert for every non-null body, whether resp was 200 or not.
                if (BuildConfig.isToStartApiLogger) {
                    String getRealSpeed = Util.getRealSpeedString(activity);
                    callApiLogger(getRealSpeed, Util.postMethod, "ChangeGeoFencing", API + " (POST VALUES) " + jsonBody, result);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure closes the dialog but shows no alert.
                stopProgress();
                if (BuildConfig.isToStartApiLogger) {
                    String getRealSpeed = Util.getRealSpeedString(activity);
                    callApiLogger(getRealSpeed, Util.postMethod, "ChangeGeoFencing", "" + API, t.getMessage());
                }
            }
        });
    }

    /**
     * The alert is built on activity, so that activity must still be alive when the callback
     * fires.
     */
    private void showDialog(String message){
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Posts every call without filtering on the request text, unlike the loggers in the other view
     * models here. event_action joins the user name (when USERDATA is stored), the raw token, the
     * event name and the current time.
     */
    private void callApiLogger(String getRealSpeed, String methodType, String str, String str2, String result) {
        UserModal userdata=Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA,UserModal.class);

        String userInfo;
        if(userdata!=null)
            userInfo= " userName: "+userdata.getUserName();
        else
            userInfo="";
        // Util.TOKEN goes in unchanged here, quotes included, unlike the token in the request
        // body.
        userInfo += (" User_Id: "+ Util.TOKEN+ " event: ");

        HashMap<String,String> params=new HashMap<>();

        params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + getRealSpeed);
        params.put("module_interface","Driver Geo Fencing");
        params.put("event_action",userInfo+str+" Date-Time: "+Util.getCurrentDateTime());
        params.put("method_type", methodType);
        params.put("request_sent", str2);
        params.put("responce_received", result);
        params.put("assignment", loadId);
        Log.e(TAG, "jsonBodyAA  " + params);
        // The same JSON string is passed both to the UploadResponse constructor and to execute.
        new UploadResponse(new Gson().toJson(params, HashMap.class)).execute(new Gson().toJson(params, HashMap.class));
    }

    /**
     * Shows a platform ProgressDialog with the given message and keeps it in this class's own
     * progressDialog field.
     */
    protected void startProgressDriver(String msg) {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses only a dialog from startProgressDriver, never the one from startProgress.
     */
    protected void stopProgressDriver() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }


}
