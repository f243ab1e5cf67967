/*
 * Loads the pickup comments of the current assignment and hands them, or an error, to a
 * CommentDelgate. loadComments shows the progress dialog and requests the comments with the token,
 * the stored assignment id, AssignId and LoadNumber. Its callback closes the dialog before calling
 * onCommentLoad, onError, onConnectionTimeOut or onNetworkError. When
 * BuildConfig.isToStartApiLogger is set, each outcome goes to callApiLogger, which uploads only
 * when the request text matches its endpoint list and reads the current load from LoadViewModel.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ChangePasswordDelegate;
import com.draralin.Delegates.CommentDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BasePickupAssignmentComment;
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

public class CommentViewModel extends BaseViewModel {
    String API;
    WebRequest webRequest;

    /**
     * cb must implement CommentDelgate, because every callback and the catch below cast it to that
     * type.
     */
    public CommentViewModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String api) {
        super(activity, cb);
    }

    public CommentViewModel(BaseDelegate cb) {
        super(cb);
    }

    public void loadComments() {
        try {
        startProgress(activity.getResources().getString(R.string.load_message));
        new SavePref().SavePref(activity);
        // Gives an empty string when no assignment is stored, and the request is still sent with
        // that value.
        String assignId= Prefs.with(activity).getString("current_assignment_id","");

            RestClient.getApiServiceForPojo(activity).getAssignmentPickupComments(Util.TOKEN.replace("\"", ""),assignId,DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // The progress dialog is closed in both branches, but a null body, as Retrofit
                    // gives for a non-2xx status, is only logged, and cb gets no callback.
                    if (response.body() != null) {
                        String responseStr = response.body().toString();
                        stopProgress();
                        // The body is turned back into a JSON string and parsed into
                        // BasePickupAssignmentComment.
                        BasePickupAssignmentComment res = new Gson().fromJson(response.body().toString(), BasePickupAssignmentComment.class);
                        // Errors and data both go through CommentDelgate. For null data, 404
                        // gives error_message and anything else gives session_expire.
                        if (res == null || res.getData() == null ) {
                            // Here a missing parse result gives session_expire, unlike in
                            // ChangePasswordViewModel: res null gives session_expire, null data
                            // with resp "404" gives error_message, and null data with any other
                            // numeric resp gives session_expire.
                            String message = res != null && Integer.parseInt(res.getResp()) == 404 ? activity.getResources().getString(R.string.error_message) : activity.getResources().getString(R.string.session_expire);
                            ((CommentDelgate) cb).onError(message);
                        } else {
                            ((CommentDelgate) cb).onCommentLoad(res.getData());
                        }
                        if (BuildConfig.isToStartApiLogger) {
                            String getRealSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(getRealSpeed, Util.getMethod, "loadComments", "/api/GetAssignmentPickupComments", responseStr);
                        }
                    } else {
                        stopProgress();
                        if (BuildConfig.isToStartApiLogger) {
                            String getRealSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(getRealSpeed, Util.getMethod, "loadComments", "/api/GetAssignmentPickupComments",  "null Res Exception: " + response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    // SocketTimeoutException is itself an IOException, so both checks lead to
                    // onConnectionTimeOut. The cancel check runs only for failures that are not
                    // IOExceptions, so a cancelled call that failed with an IOException is
                    // reported as a timeout.
                    if (t instanceof SocketTimeoutException) {

                        ((CommentDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {

                        ((CommentDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((CommentDelgate) cb).onNetworkError();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((CommentDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String getRealSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(getRealSpeed, Util.getMethod, "loadComments", "/api/GetAssignmentPickupComments", t.getMessage());
                    }
                }
            });

    }catch (Exception e){
    // An exception while building or queueing the request closes the progress and reports a
    // network error to cb.
    stopProgress();
    ((CommentDelgate) cb).onNetworkError();
}
    }

    /**
     * A record is uploaded only when str2 contains one of the listed endpoint names; loadComments
     * passes "/api/GetAssignmentPickupComments" as str2.
     */
    private void callApiLogger(String getRealSpeed, String methodType, String str, String str2, String result) {
        if (str2.contains("GetStatusByAssignmentId") || str2.contains("InsertVehDetail") || str2.contains("UploadImagebyAssignmentId") || str2.contains("authorize") || str2.contains("GetStatusByAssignmentId") || str2.contains("SentAssignmentLocInfo")) {

            UserModal userdata=Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA,UserModal.class);

            String userInfo;
            if(userdata!=null)
                userInfo= " userName: "+userdata.getUserName();
            else
                userInfo="";
            // LoadViewModel.getRes() and its current assigned load must both be non-null when this
            // line runs.
            userInfo += " AssignmentID: " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId() + " User_Id: "+Util.TOKEN+ " event: ";

            HashMap<String,String> params=new HashMap<>();

            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + getRealSpeed);
            params.put("module_interface","Expense");
            // Unlike the other loggers here, event_action gets no date-time appended.
            params.put("event_action",userInfo+str);
            params.put("method_type", methodType);
            params.put("request_sent", str2);
            params.put("responce_received", result);


            if(LoadViewModel.getRes().getCurrentAssignedLoad()!=null)
                params.put("assignment", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            else
                params.put("assignment", "NONE");
            // The same JSON string is passed both to the UploadResponse constructor and to
            // execute.
            new UploadResponse(new Gson().toJson(params, HashMap.class)).execute(new Gson().toJson(params, HashMap.class));
        }
    }
}
