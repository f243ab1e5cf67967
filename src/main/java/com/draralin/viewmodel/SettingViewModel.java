/*
 * Logs the driver out by posting the token, a fixed device id, AssignId and LoadNumber through
 * Retrofit while a progress indicator shows. It calls the delegate's onLogout only when the reply
 * carries data. When the build flag is on, success and failure go to a remote API logger, whose
 * record adds the user name, assignment id and token read from Prefs and Util.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.SettingDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingViewModel extends BaseViewModel {

    /**
     * Both are set by the four-argument constructor and overwritten by logoutUser.
     */
    WebRequest webRequ;
    String  APIString;
    public SettingViewModel(Activity activity, BaseDelegate cb, WebRequest webReques,String APIString) {
        super(activity,cb);
        this.webRequ=webReques;
        this.APIString=APIString;
    }
    public SettingViewModel(BaseDelegate cb) {
        super(cb);
    }

    public void logoutUser(){
        final HashMap body = new HashMap();

        body.put("Token", Util.TOKEN.replace("\"", ""));
        body.put("DeviceID", "abc-def-mmm");
        body.put("AssignId", DraraLinApp.AssignId);
        body.put("LoadNumber", DraraLinApp.LoadNumber);
        // Progress starts here and is stopped first thing in both Retrofit callbacks.
        startProgress(activity.getResources().getString(R.string.load_message));

        // A copy without Token for the debug log and the logger's request text; it is final so the
        // callback can read it.
        final HashMap logBody = new HashMap(body);
        logBody.remove("Token");
        Log.d("Response", " " + logBody.toString());
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            APIString = "https://prod.api.example/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            APIString = "https://prod.api.example/Canada/";
        }
        webRequ = WebRequest.getSingleton(activity);

        Log.d("bodyyy", " " + logBody.toString());
        // The whole body map, token included, is the request payload.
        Call<PostApiResponse> call = RestClient.getApiServiceForPojo(activity).logout(body);
        call.enqueue(new Callback<PostApiResponse>() {
            @Override
            public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                stopProgress();
                Log.d("Logout data", " " + response.body());
                PostApiResponse logoutUserResponse = response.body();
                // A reply with no body or no data gets no delegate call at all.
                if (logoutUserResponse != null && logoutUserResponse.getData() != null) {

                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        // The request text uses the real URL from the raw response plus the
                        // token-free body.
                        callApiLogger(speed,Util.postMethod,"logoutUser",response.raw().request().url() + " (POST VALUES)"+logBody.toString(),logoutUserResponse.toString());
                    }


                    ((SettingDelgate) cb).onLogout();

                }
            }
            @Override
            public void onFailure(Call<PostApiResponse> call, Throwable t) {
                stopProgress();
                // A failure only stops progress and logs; the delegate is not called.
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.postMethod,"logoutUser","/api/logout",t.getMessage());
                }

            }
        });



    }

    /**
     * Posts a log record only when jsonService names a listed endpoint. The failure path's
     * /api/logout text matches; the success text passes only if the request URL contains one of
     * the listed names.
     */
    private void callApiLogger(String ispeed, String mMethod,String eventAction,String jsonService,String jsonResponse) {

        if(jsonService.contains("GetStatusByAssignmentId") || jsonService.contains("logout") || jsonService.contains("InsertVehDetail") || jsonService.contains("UploadImagebyAssignmentId") || jsonService.contains("authorize") || jsonService.contains("GetStatusByAssignmentId")  || jsonService.contains("SentAssignmentLocInfo")) {

            // The user name comes from the stored UserModal; without one, that part of the event
            // text is empty.
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String user_name= "";
            if(userModal != null) {
                user_name = " userName: " + userModal.getUserName();
            }
            // Defaults to null. The event text then reads AssignmentID: null, while the assignment
            // field is set to NONE.
            String assignment_id= Prefs.with(activity).getString("current_assignment_id", null);
            String assignment_info = " AssignmentID: " + assignment_id;
            String user_id= ""+" User_Id: " + Util.TOKEN;

            // For user driver1 and assignment 55, event_action starts with userName: driver1
            // AssignmentID: 55 User_Id: followed by the token, then event: logoutUser and the
            // date-time.
            String event= user_name + assignment_info + user_id + " event: ";


            final HashMap bodyLog = new HashMap();
            bodyLog.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + ispeed);
            bodyLog.put("module_interface", "Setting Interface");

            bodyLog.put("event_action", event+ eventAction + " Date-Time: " + Util.getCurrentDateTime());

            bodyLog.put("method_type", mMethod);
            bodyLog.put("request_sent", jsonService);
            bodyLog.put("responce_received", jsonResponse);


            if(assignment_id != null) {
                bodyLog.put("assignment", assignment_id);
            }
            else{
                bodyLog.put("assignment", "NONE");
            }
            // The map goes out as JSON through UploadResponse.
            String jsonString3 = new Gson().toJson(bodyLog, HashMap.class);
            UploadResponse uploadLogResponse = new UploadResponse(jsonString3);
            uploadLogResponse.execute(jsonString3);
        }

    }
}
