/*
 * Fetches the open assignment and its drivers for the current DraraLinApp assign id and load
 * number, and assigns a chosen driver, reporting each outcome to the delegate cast to
 * OpenAssignmentDelgate. Each public method shows a progress message, sends an asynchronous
 * Retrofit call with the token stripped of double quotes, and clears the progress in its callbacks
 * before notifying the delegate. A fetched assignment that carries data is kept in a static field
 * shared with other code through getRes. Every public method reads the activity's resources first,
 * so activity must be set before any call.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BaseDriverModal;
import com.draralin.basemodal.BaseOpenAssignmentModal;
import com.draralin.model.DriverModal;
import com.draralin.model.PostApiResponse;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenAssignmentViewModel extends BaseViewModel {
    WebRequest webRequest;

    public static BaseOpenAssignmentModal getRes() {
        return res;
    }

    public static void setRes(BaseOpenAssignmentModal res) {
        OpenAssignmentViewModel.res = res;
    }

    /**
     * Static, so it is shared across instances and readable from other classes; it stays null
     * until a load returns data.
     */
    public static BaseOpenAssignmentModal res;
String API;
    public OpenAssignmentViewModel(Activity c, BaseDelegate cb, WebRequest webRequest, String response) {
        super(c, cb);
    }

    public OpenAssignmentViewModel(BaseDelegate cb) {
        super(cb);
    }


    /**
     * The delegate gets onDataLoad once per call, either with the data or with null when the body
     * or its data is missing; a non-2xx response has a null body in Retrofit and so also gives
     * null.
     */
    public void loadData(){
        startProgress(activity.getResources().getString(R.string.load_message));
        RestClient.getApiServiceForPojo(activity).getOpenAssignments(Util.TOKEN.replace("\"","") ,DraraLinApp.AssignId,DraraLinApp.LoadNumber).enqueue(new Callback<BaseOpenAssignmentModal>() {
            @Override
            public void onResponse(Call<BaseOpenAssignmentModal> call, Response<BaseOpenAssignmentModal> response) {
                stopProgress();
                // This local shadows the static field; only setRes writes the shared copy.
                BaseOpenAssignmentModal res = response.body();
                // A body without data leaves the previous static value in place, yet still reaches
                // the delegate as null below.
                if(res!= null && res.getData()!= null ){
                    setRes(res);
                }
                ((OpenAssignmentDelgate)cb).onDataLoad(res != null ? res.getData() : null);
            }

            @Override
            public void onFailure(Call<BaseOpenAssignmentModal> call, Throwable t) {
                // A transport failure clears the progress indicator and the delegate is called
                // with null.
                stopProgress();
                ((OpenAssignmentDelgate)cb).onDataLoad(null);
                if(BuildConfig.isToStartApiLogger){
                }
            }
        });
    }



    /**
     * Unlike loadData, the delegate is called only on success: a missing body, missing data or a
     * network failure just clears the progress, so the screen must not wait on onDriverLoaded.
     */
    public void loadDrivers(){
        startProgress(activity.getResources().getString(R.string.load_message));
        RestClient.getApiServiceForPojo(activity).getAllDrivers(Util.TOKEN.replace("\"","") ,DraraLinApp.AssignId,DraraLinApp.LoadNumber).enqueue(new Callback<BaseDriverModal>() {
            @Override
            public void onResponse(Call<BaseDriverModal> call, Response<BaseDriverModal> response) {
                stopProgress();
                BaseDriverModal res = response.body();
                if(res != null && res.getData() != null ){
                    ((OpenAssignmentDelgate)cb).onDriverLoaded(res.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseDriverModal> call, Throwable t) {
                stopProgress();
                if(BuildConfig.isToStartApiLogger){
                }
            }
        });
    }

    /**
     * driverModal must be non-null because getDriverId is read from it. Success means a body with
     * non-null data; any other body reports its own message, and a missing body reports the
     * fallback text.
     */
    public void assignOpenAssignmentToDiver(DriverModal driverModal ){

        startProgress(activity.getResources().getString(R.string.load_message));
        String access_token = Util.TOKEN.replace("\"","");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("Token",access_token);
        map.put("AsssignmentId","4471268");
        map.put("DriverId" ,driverModal.getDriverId());
        // The same SavePref call comes before the AssignId and LoadNumber reads in every request
        // map built in these files.
        SavePref sp = new SavePref();
        sp.SavePref(activity);
        map.put("AssignId", DraraLinApp.AssignId);
        map.put("LoadNumber", DraraLinApp.LoadNumber);


        RestClient.getApiServiceForPojo(activity).assignOpenAssignmentToDriver(map).enqueue(new Callback<PostApiResponse>() {
            @Override
            public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                stopProgress();
                PostApiResponse res = response.body();
                if(res != null && res.getData() != null ){
                    ((OpenAssignmentDelgate)cb).onAssignDriver();
                }else {
                    ((OpenAssignmentDelgate)cb).onAssignDriverFailure(res != null ? res.getMessage() : "Something went wrong, please try again later.");
                }
            }

            @Override
            public void onFailure(Call<PostApiResponse> call, Throwable t) {
                // Network failures clear the progress indicator and report the fallback text.
                stopProgress();
                ((OpenAssignmentDelgate)cb).onAssignDriverFailure("Something went wrong, please try again later.");
                if(BuildConfig.isToStartApiLogger){
                }
            }
        });
    }

    // Sends request details of selected endpoints to the remote API logger
    private void callApiLogger(String speed, String method, String eventDetail, String requestResponse, String response){
        // Request text naming none of the listed endpoints returns without sending anything.
        if(requestResponse.contains("GetStatusByAssignmentId")||requestResponse.contains("InsertVehDetail")||requestResponse.contains("UploadImagebyAssignmentId")||requestResponse.contains("authorize")||requestResponse.contains("GetStatusByAssignmentId")||requestResponse.contains("SentAssignmentLocInfo")){
            HashMap<String, String> lConmap = new HashMap<String, String>();
            lConmap.put("project_name", activity.getResources().getString(R.string.proj_name)+", "+Util.getDevice()+", "+speed);
            lConmap.put("module_interface", "Upload record to server");
            lConmap.put("event_action", eventDetail);
            lConmap.put("method_type", method);
            lConmap.put("request_sent", requestResponse);
            lConmap.put("responce_received", response);
            // A missing current assignment id is logged as "NONE".
            if(Prefs.with(activity).getString("current_assignment_id", null)!=null){
                lConmap.put("assignment", Prefs.with(activity).getString("current_assignment_id", null));
            }else {
                lConmap.put("assignment", "NONE");
            }

            // The map is serialized to JSON both for the constructor and for execute; both calls
            // produce the same text.
            UploadResponse lConupload = new UploadResponse(new Gson().toJson(lConmap,HashMap.class));
            lConupload.execute(new Gson().toJson(lConmap,HashMap.class));
        }
    }
}
