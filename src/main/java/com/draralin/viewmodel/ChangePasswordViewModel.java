/*
 * Changes the user's password with one POST and reports the result to a ChangePasswordDelegate.
 * changePassword shows the progress dialog and sends the old and new passwords with the token,
 * AssignId and LoadNumber. Its callback maps the reply to onError or onPasswordChange. The
 * passwords are left out of every log line: a copy of the body without them is printed and also
 * passed to callApiLogger, which uploads a record only when the request text names one of a fixed
 * set of endpoints.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ChangePasswordDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.model.PostApiResponse;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordViewModel extends BaseViewModel {
    private static final String TAG = "ChangePasswordViewModel";
    WebRequest webRequest;
    String API;


    /**
     * cb must implement ChangePasswordDelegate, because every callback casts it to that type.
     */
    public ChangePasswordViewModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String api) {
        super(activity, cb);
        this.webRequest = webRequest;
        this.API = api;
    }

    public ChangePasswordViewModel( BaseDelegate cb) {
        super(cb);
    }

    public void changePassword(String oldPassword, String newPassword) {
        // An exception thrown before the request is queued, such as from reading resources through
        // a null activity, is swallowed, and cb gets no callback.
        try {
            startProgress(activity.getResources().getString(R.string.load_message));

        HashMap<String, String> jsonBody = new HashMap<>();
        // Double quotes are removed from the stored token before sending.
        jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
        jsonBody.put("OldPassword", oldPassword);
        jsonBody.put("NewPassword", newPassword);
        jsonBody.put("AssignId", DraraLinApp.AssignId);
        jsonBody.put("LoadNumber", DraraLinApp.LoadNumber);
        // request body without the passwords, for logging
        HashMap<String, String> loggedBody = new HashMap<>(jsonBody);
        loggedBody.remove("OldPassword");
        loggedBody.remove("NewPassword");
        Log.e(TAG, "uploadImage11 " + new Gson().toJson(loggedBody, HashMap.class));

            RestClient.getApiServiceForPojo(activity).changePassWord(jsonBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    stopProgress();
                    // Retrofit leaves the body null for a non-2xx status, and that case reports
                    // error_message to cb without logging.
                    if (response.body() == null) {
                        ((ChangePasswordDelegate) cb).onError(activity.getResources().getString(R.string.error_message));
                        return;
                    }
                    String res = response.body().toString();
                    // The body is turned back into a JSON string and parsed into PostApiResponse.
                    PostApiResponse postApiResponse = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                    if (postApiResponse == null || postApiResponse.getData() == null) {

                        // Worked cases: no parsed object gives error_message; null data with resp
                        // "404" gives error_message; null data with resp "401" gives
                        // session_expire. resp is parsed as an int, so it has to be numeric text.
                        String msg=postApiResponse == null || Integer.parseInt(postApiResponse.getResp()) == 404 ? activity.getResources().getString(R.string.error_message) : activity.getResources().getString(R.string.session_expire);
                        ((ChangePasswordDelegate) cb).onError(msg);
                    } else if (postApiResponse.getMessage().equalsIgnoreCase("Failure")) {
                        ((ChangePasswordDelegate) cb).onError(postApiResponse.getData());
                    } else {
                        ((ChangePasswordDelegate) cb).onPasswordChange();
                    }
                    // The request text is API plus "api/ChangePassWord", which matches the
                    // endpoint filter in callApiLogger, so this call is uploaded.
                    if (BuildConfig.isToStartApiLogger) {
                        String getRealSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(getRealSpeed, Util.postMethod, " User_Id: "+Util.TOKEN+ "event Action : changePassword", API + "api/ChangePassWord (POST VALUES) " + loggedBody.toString(), res);

                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    ((ChangePasswordDelegate) cb).onError(t.getMessage() + "");
                    if (BuildConfig.isToStartApiLogger) {
                        String getRealSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(getRealSpeed, Util.postMethod, " User_Id: "+Util.TOKEN+"event Action : changePassword", "" + API + "api/ChangePassWord (POST VALUES) " + loggedBody.toString(), t.getMessage());
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    private void callApiLogger(String getRealSpeed, String methodType, String str, String str2, String result) {
        // A record is uploaded only when str2 contains one of these endpoint names; any other
        // request is dropped without notice.
        if (str2.contains("GetStatusByAssignmentId") || str2.contains("ChangePassWord") || str2.contains("InsertVehDetail") || str2.contains("UploadImagebyAssignmentId") || str2.contains("authorize") || str2.contains("GetStatusByAssignmentId") || str2.contains("SentAssignmentLocInfo")) {
            HashMap<String,String> params=new HashMap<>();

            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + getRealSpeed);
            params.put("module_interface","Change Password");
            params.put("event_action",str+"Date-Time: "+Util.getCurrentDateTime());
            params.put("method_type", methodType);
            params.put("request_sent", str2);
            params.put("responce_received", result);

            // Gives an empty string when no assignment is stored; "NONE" is used only when Prefs
            // returns null.
            String assignId= Prefs.with(activity).getString("current_assignment_id","");
            if(assignId!=null)
                params.put("assignment", assignId);
            else
                params.put("assignment", "NONE");
            // The same JSON string is passed both to the UploadResponse constructor and to
            // execute.
            new UploadResponse(new Gson().toJson(params, HashMap.class)).execute(new Gson().toJson(params, HashMap.class));
        }

    }

}
