/*
 * Runs the REST calls behind a pick-up or delivery stop screen and reports each outcome to the
 * delegate held in the base class's cb field. Two loads read the assignment's current status and
 * its pick-up detail. Four posts send the device location with a status id to
 * SentAssignmentLocInfo, and confirmPickUP also writes the new status into LoadViewModel and the
 * application's shared status object. Before each request the code reads the assignment id from
 * Prefs and takes the load number and assign id from static fields on the application class,
 * refilling those from Prefs first. Replies arrive later on Retrofit's enqueue callbacks, and when
 * BuildConfig.isToStartApiLogger is set they are passed to callApiLogger, which uploads only
 * entries whose request text names an endpoint on its fixed list.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.StopPickUpDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BasePickUpDetailModal;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.model.googlemap_modal.Geometry;
import com.draralin.model.googlemap_modal.GoogleMapResponse;
import com.draralin.model.googlemap_modal.Location;
import com.draralin.model.googlemap_modal.Results;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every callback casts cb to StopPickUpDelgate, so the delegate given to either constructor must
 * implement that interface. Each request method returns as soon as its call is enqueued, and
 * results reach the delegate only later through the Retrofit callbacks.
 */
public class StopPickUpViewModel extends BaseViewModel {
    public int Image_Capture_Code = 100;
    private static final String TAG = "StopPickUpViewModel";
    /**
     * imageName and imagePath are written only by createImageFile: the temp-file prefix and the
     * absolute path of the file it created.
     */
    private String imageName;
    private String imagePath;

    /**
     * webRequest and API are filled only by the four-argument constructor. API is the base text
     * put in front of the endpoint name in the onFailure log entries of loadPickUpDetail, the
     * location posts and loadUpdatedStatusStatus.
     */
    WebRequest webRequest;
    String API;
    /**
     * Holds the folder name that createImageFile appends to the external storage root. It is set
     * on each call.
     */
    private String dir;

    /**
     * Needs an Activity because every request method reads Prefs, string resources and the
     * progress dialog through the activity field.
     */
    public StopPickUpViewModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String API) {
        super(activity, cb);
        this.webRequest = webRequest;
        this.API = API;
    }

    /**
     * Passes only the delegate to the base class, so webRequest and API stay null with this form.
     */
    public StopPickUpViewModel(BaseDelegate cb) {
        super(cb);
    }


    /**
     * Fetches the status records for the current assignment and hands the first one to
     * onStatusLoad. It reloads Util.TOKEN from TokenPref before the call, so methods that read
     * Util.TOKEN without reloading it, such as loadPickUpDetail and the location posts, send the
     * value set here.
     */
    public void loadStatus() {
        // The base URL chosen here from the saved country shadows the API field and reaches only
        // the log text, through finalAPI. The compare ignores case, so "usa" takes the first
        // branch, and any country other than USA or Canada gives "".
        String API = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA") ?
                "http://prod.vldriver.draralin.io/" : (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada") ?
                "http://prod.vldriver.draralin.io/Canada/" : "");
        try {
            new SavePref().SavePref(activity);
            String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");
           // Every use strips all double-quote characters with replace. A token stored as "abc"
           // with its quotes is therefore sent as abc, while callApiLogger records the unstripped
           // form.
           Util.TOKEN = TokenPref.with(activity).getString(SharedPreferencesName.DRIVERTOKEN, "");
           // An empty LoadNumber is refilled from the object saved under
           // current_running_load_LoadNumberID. Any non-empty value in memory takes precedence
           // over Prefs.
           if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
           DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
            // AssignId is refilled from Prefs only when it equals "1". Any other value, including
            // "", is sent unchanged.
            if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
            DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
            Log.d("usByAssignmentId ", " assignmentID " + assignmentID+" AssignId "+DraraLinApp.AssignId+" LoadNumber "+DraraLinApp.LoadNumber);
            String finalAPI = API;
            // The stripped token, the assignment id and both static load fields are read when the
            // call is built. The callbacks read the static fields again when they write the log,
            // so a change in between shows only in the log text.
            RestClient.getApiServiceForPojo(activity).getStatusByAssignmentId(Util.TOKEN.replace("\"", ""), assignmentID, DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<BaseStatusModal>() {
                @Override
                public void onResponse(Call<BaseStatusModal> call, Response<BaseStatusModal> response) {
                    try {
                        Log.d("usByAssignmentId ", response.body()+" ");
                        // Retrofit's body() is null for a non-2xx response as well as for an empty
                        // one. Both cases go to onSomethingWentWrong.
                        if (response.body() != null) {
                            Log.d("StopPickUp", response.body().toString());
                            BaseStatusModal baseStatusModal = response.body();
                            // Only element 0 of the data list is delivered. An empty list makes
                            // get(0) throw, and the catch below turns that into
                            // onSomethingWentWrong.
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                ((StopPickUpDelgate) cb).onStatusLoad(baseStatusModal.getData().get(0));
                            } else {
                                ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                            }
                            // The log entry records the URL the request actually used, the token
                            // and ids as text, and the whole body. callApiLogger keeps it only if
                            // that URL contains GetStatusByAssignmentId.
                            if (BuildConfig.isToStartApiLogger) {
                                Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + finalAPI);
                                String realSpeed = Util.getRealSpeedString(activity);
                                String retroUrls = " " + response.raw().request().url() + " ( POST VALUE) "
                                        + "{Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"'," +
                                        ", AssignId:'" + DraraLinApp.AssignId + "'" +
                                        ", LoadNumber:'" + DraraLinApp.LoadNumber + "'} ";
                                callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus", retroUrls, response.body().toString(), "");
                            }


                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + finalAPI);
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                        " " + response.raw().request().url() + " ( POST VALUE) {Token: '"
                                                + Util.TOKEN.replace("\"", "") + "'" +
                                                ",AssignmentId:'"+assignmentID+"'" +
                                                ", AssignId:'" + DraraLinApp.AssignId + "'" +
                                                ", LoadNumber:'" + DraraLinApp.LoadNumber + "'} ",
                                        "Null Res Exception: " + response.body(), "");
                            }

                        }
                    } catch (Exception e) {
                        // The catch can still build the URL because response.raw() exists even
                        // when body() is null. It logs first and then notifies the delegate.
                        if (BuildConfig.isToStartApiLogger) {
                            Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + finalAPI);
                            String realSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                    " " + response.raw().request().url() + " ( POST VALUE) {Token: '"
                                            + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"'" +
                                            ", AssignId:'" + DraraLinApp.AssignId + "'" +
                                            ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}  ",
                                    "EXCEPTION IN APP:: " + response.body(), "");
                        }
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    }
                }

                @Override
                public void onFailure(Call<BaseStatusModal> call, Throwable t) {
                    // SocketTimeoutException is itself an IOException, so both branches report
                    // onConnectionTimeOut. The isCanceled check is reached only for throwables
                    // that are not IOExceptions.
                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if (BuildConfig.isToStartApiLogger) {
                        Log.e("StopPickUpViewModel", "getStatusByAssignmentId2:: " + finalAPI);
                        String realSpeed = Util.getRealSpeedString(activity);
                        // The logged URL is built from finalAPI plus the endpoint name. Because
                        // that text contains GetStatusByAssignmentId, callApiLogger accepts it
                        // even when finalAPI is "".
                        callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                " " + finalAPI + "api/GetStatusByAssignmentId (POST VALUE){Token: '"
                                        + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"'" +
                                        ", AssignId:'" + DraraLinApp.AssignId + "'" +
                                        ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}",
                                " EXCEPTION IN APP:: " + t.getMessage(), "");
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown while building or enqueuing the request, for
            // example while reading Prefs. Errors raised later inside the callbacks are handled in
            // those callbacks.
            stopProgress();
            ((StopPickUpDelgate) cb).onErrorToLoadStatus();
        }
    }


    /**
     * Fetches the pick-up detail as raw JSON, parses it with Gson into BasePickUpDetailModal and
     * passes its data to onPickUpLoad. It uses Util.TOKEN as it stands, without reloading it from
     * TokenPref, and shows no progress dialog.
     */
    public void loadPickUpDetail() {
        try {

            String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");

            if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
                DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
            if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
                DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
            RestClient.getApiServiceForPojo(activity).assignmentPickupDetails(Util.TOKEN.replace("\"", ""), assignmentID, DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        if (response.body() != null) {
                            // The body text is kept in response1 so that the same string can be
                            // logged after it is parsed.
                            String response1 = response.body().toString();
                            Log.d("AssignmentPickupDetails", " " + response1);
                            // A body that does not map onto BasePickUpDetailModal makes Gson
                            // throw. The catch reports that as onSomethingWentWrong.
                            BasePickUpDetailModal baseStatusModal = new Gson().fromJson(response.body().toString(), BasePickUpDetailModal.class);
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                ((StopPickUpDelgate) cb).onPickUpLoad(baseStatusModal.getData());
                            } else {
                                // When data is null, the resp field picks the message: "404" gives
                                // the session_expire string, and any other number, such as "500",
                                // gives error_message. A null or non-numeric resp makes parseInt
                                // throw NumberFormatException, which ends in the catch.
                                String error = Integer.parseInt(baseStatusModal.getResp()) == 404 ? activity.getResources().getString(R.string.session_expire) : activity.getResources().getString(R.string.error_message);
                                int responsecode = Integer.parseInt(baseStatusModal.getResp());
                                ((StopPickUpDelgate) cb).errorOnPickUp(error);
                            }
                            if(BuildConfig.isToStartApiLogger){
                                String realSpeed =Util.getRealSpeedString(activity);
                                Log.d("Url", " "+response.raw().request().url());
                                // callApiLogger keeps this entry only if the request URL contains
                                // AssignmentPickupDetails. Both ids and the stripped token go into
                                // the text.
                                callApiLogger(realSpeed,  Util.getMethod,"loadPickUpDetail",
                                        response.raw().request().url()+" (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "',, AssignId:'" + DraraLinApp.AssignId + "'" + ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}",response1,"");
                            }


                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if(BuildConfig.isToStartApiLogger){
                                String realSpeed =Util.getRealSpeedString(activity);
                                Log.d("Url", " "+response.raw().request().url());
                                callApiLogger(realSpeed,  Util.getMethod,"loadPickUpDetail",
                                        response.raw().request().url()+" (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "',, AssignId:'" + DraraLinApp.AssignId + "'" + ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}","Null Res Exception","");
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if(BuildConfig.isToStartApiLogger){
                            String realSpeed =Util.getRealSpeedString(activity);
                            Log.d("Url", " "+response.raw().request().url());
                            callApiLogger(realSpeed,  Util.getMethod,"loadPickUpDetail",
                                    response.raw().request().url()+" (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "',, AssignId:'" + DraraLinApp.AssignId + "'" + ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}","Exception in APP: "+e,"");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Cancelled and other calls pass the throwable's message to errorOnPickUp, and
                    // Throwable.getMessage can be null. As with the other calls,
                    // onSomethingWentWrong follows.
                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if(BuildConfig.isToStartApiLogger){
                        String realSpeed =Util.getRealSpeedString(activity);
                        // The URL is assembled from the API field and the endpoint name, because
                        // the call produced no response to read it from.
                        callApiLogger(realSpeed,  Util.getMethod,"loadPickUpDetail",
                                API+"api/AssignmentPickupDetails (GET VALUES) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentID + "',, AssignId:'" + DraraLinApp.AssignId + "'" + ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}","Exception in APP"+t.getMessage(),"");
                    }
                }

            });
        } catch (Exception e) {
            // Only hides the progress dialog. The delegate gets no callback when the request
            // cannot be built.
            stopProgress();
        }
    }

    public  void loadDeliverDetail() {
    }

    /**
     * Posts the location with StatusId 17 to SentAssignmentLocInfo without a progress dialog, and
     * calls onStatusUpdate1 when the reply parses with non-null data. IsPickup is passed through
     * as given, while isDelivery is sent as the text "true" or "false".
     */
    public void updateStatus1(String isPickup, boolean isDelivery) {

        if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
           DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
           DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);

        // input is the request body and every value in it is a string, so latitude and longitude
        // travel as the String.valueOf text of the static location fields.
        HashMap<String, String> input = new HashMap<>();
        input.put("Token", Util.TOKEN.replace("\"", ""));
        input.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        input.put("StatusId", ""+17);
        input.put("Latitude", String.valueOf(DraraLinApp.lat));
        input.put("Longitude", String.valueOf(DraraLinApp.lng));
        input.put("IsPickup", isPickup);
        input.put("IsDelivery", String.valueOf(isDelivery));
        // SavePref runs after the refill steps and before AssignId and LoadNumber are copied into
        // the map.
        new SavePref().SavePref(activity);
        input.put("AssignId", DraraLinApp.AssignId);
        input.put("LoadNumber", DraraLinApp.LoadNumber);
        // Track_Time takes the device clock when the map is built, not when the reply arrives.
        input.put("Track_Time", "" + Util.getCurrentDateTime());
        // This JSON copy exists only for the log line below. The request itself is given the map.
        String usJson = new Gson().toJson(input, HashMap.class);

        Log.e(TAG, "uploadImage11 " + usJson);
        // inputV2 is not part of the request. It reaches callApiLogger as response2, and for
        // SentAssignmentLocInfo URLs it becomes the uploaded event_action.
        HashMap<String, String> inputV2 = new HashMap<>();
        inputV2.put("driver_token", Util.TOKEN.replace("\"", ""));
        inputV2.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
        inputV2.put("latitude",""+String.valueOf(DraraLinApp.lat));
        inputV2.put("longitude", ""+String.valueOf(DraraLinApp.lng));
        inputV2.put("track_time", ""+Util.getCurrentDateTime());


        try {

            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(input).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                    try {
                        if (response.body() != null) {
                            String response1 = response.body().toString();
                            // A body that is not a JSON object shaped like PostApiResponse makes
                            // Gson throw. The catch turns that into onSomethingWentWrong.
                            PostApiResponse baseStatusModal = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                Log.e("Message", baseStatusModal.getMessage());

                                ((StopPickUpDelgate) cb).onStatusUpdate1();

                            } else {
                                ((StopPickUpDelgate) cb).errorOnPickUp(null);
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                // If the request URL contains SentAssignmentLocInfo, callApiLogger
                                // sends this entry to UploadResponseV2 with inputV2's text as
                                // event_action. In that case the "confirmPickUP" module label
                                // never appears in the upload.
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), response1, inputV2.toString());
                            }


                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), "Null Res Exception: " + response.body(), inputV2.toString());
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String realSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                    response.raw().request().url() + " (POST VALUES) " + input.toString(), "EXCEPTION IN APP: " + e, inputV2.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    // Timeouts and other I/O errors share onConnectionTimeOut. Other throwables
                    // pass their message to errorOnPickUp, and onSomethingWentWrong follows in
                    // every case.
                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }

                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if (BuildConfig.isToStartApiLogger) {
                        String realSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                API + "api/SentAssignmentLocInfo (POST VALUES) " + input.toString(), " EXCEPTION IN APP: " + t.getMessage(), inputV2.toString());
                    }
                }

            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Posts the same location record as updateStatus1, but with a progress dialog and
     * onStatusUpdate on success. StatusId is sent as "3" whatever isDelivery is, and isDelivery
     * changes only the IsDelivery field.
     */
    public void updateStatus2(String isPickup, boolean isDelivery) {

        if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
           DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
           DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
       String statusId= isDelivery?String.valueOf(5):String.valueOf(3);
        HashMap<String, String> input = new HashMap<>();
        input.put("Token", Util.TOKEN.replace("\"", ""));
        input.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        input.put("StatusId", "3");
        input.put("Latitude", String.valueOf(DraraLinApp.lat));
        input.put("Longitude", String.valueOf(DraraLinApp.lng));
        input.put("IsPickup", isPickup);
        input.put("IsDelivery", String.valueOf(isDelivery));
        new SavePref().SavePref(activity);
        input.put("AssignId", DraraLinApp.AssignId);
        input.put("LoadNumber", DraraLinApp.LoadNumber);
        input.put("Track_Time", "" + Util.getCurrentDateTime());
        String usJson = new Gson().toJson(input, HashMap.class);

        Log.e(TAG, "uploadImage11 " + usJson);
        HashMap<String, String> inputV2 = new HashMap<>();
        inputV2.put("driver_token", Util.TOKEN.replace("\"", ""));
        inputV2.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
        inputV2.put("latitude",""+String.valueOf(DraraLinApp.lat));
        inputV2.put("longitude", ""+String.valueOf(DraraLinApp.lng));
        inputV2.put("track_time", ""+Util.getCurrentDateTime());

        // The progress dialog opens before enqueue. onResponse closes it as its first step and
        // onFailure closes it too, so every callback path clears it.
        startProgress(activity.getResources().getString(R.string.load_message));
        try {


            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(input).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Stopping first means the dialog closes even when the parsing below
                        // throws into the catch.
                        stopProgress();
                        if (response.body() != null) {
                            String response1 = response.body().toString();
                            PostApiResponse baseStatusModal = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            // A parsed reply with null data reports errorOnPickUp(null), so the
                            // delegate must accept a null message.
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                Log.e("Message", baseStatusModal.getMessage());

                                ((StopPickUpDelgate) cb).onStatusUpdate();

                            } else {
                                ((StopPickUpDelgate) cb).errorOnPickUp(null);
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), response1, inputV2.toString());
                            }


                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), "NullRes Exception: " + response.body(), inputV2.toString());
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            String realSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                    response.raw().request().url() + " (POST VALUES) " + input.toString(), " EXCEPTION IN APP: " + e, inputV2.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    // Here stopProgress runs after the specific failure callback and before
                    // onSomethingWentWrong.
                    stopProgress();
                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if (BuildConfig.isToStartApiLogger) {
                        String realSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                API + "api/SentAssignmentLocInfo (POST VALUES) " + input.toString(), "EXCEPTION IN APP: " + t.getMessage(), inputV2.toString());
                    }
                }

            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Posts the location with StatusId 16 and a progress dialog. When the reply parses, neither
     * the data case nor the no-data case calls the delegate; only a null body, an exception or a
     * failure reaches it.
     */
    public void updateStatus3(String isPickup, boolean isDelivery) {

        if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
           DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
           DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
        String statusId= isDelivery?String.valueOf(5):String.valueOf(3);
        HashMap<String, String> input = new HashMap<>();
        input.put("Token", Util.TOKEN.replace("\"", ""));
        input.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        input.put("StatusId", ""+16);
        input.put("Latitude", String.valueOf(DraraLinApp.lat));
        input.put("Longitude", String.valueOf(DraraLinApp.lng));
        input.put("IsPickup", isPickup);
        input.put("IsDelivery", String.valueOf(isDelivery));
        new SavePref().SavePref(activity);
        input.put("AssignId", DraraLinApp.AssignId);
        input.put("LoadNumber", DraraLinApp.LoadNumber);
        input.put("Track_Time", "" + Util.getCurrentDateTime());
        String usJson = new Gson().toJson(input, HashMap.class);

        Log.e(TAG, "uploadImage11 " + usJson);
        HashMap<String, String> inputV2 = new HashMap<>();
        inputV2.put("driver_token", Util.TOKEN.replace("\"", ""));
        inputV2.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
        inputV2.put("latitude",""+String.valueOf(DraraLinApp.lat));
        inputV2.put("longitude", ""+String.valueOf(DraraLinApp.lng));
        inputV2.put("track_time", ""+Util.getCurrentDateTime());

        startProgress(activity.getResources().getString(R.string.load_message));
        try {


            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(input).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // The dialog is closed before any branch, so a parsed reply needs no
                        // delegate call to clear it.
                        stopProgress();
                        if (response.body() != null) {
                            String response1 = response.body().toString();
                            PostApiResponse baseStatusModal = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            // A non-null data field only logs the server message; no state changes
                            // here.
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                Log.e("Message", baseStatusModal.getMessage());
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), response1, inputV2.toString());
                            }


                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                        response.raw().request().url() + " (POST VALUES) " + input.toString(), "Null Res Exception: " + response.body(), inputV2.toString());
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            String realSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                    response.raw().request().url() + " (POST VALUES) " + input.toString(), "EXCEPTION IN APP: " + response.body(), inputV2.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    stopProgress();
                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if (BuildConfig.isToStartApiLogger) {
                        String realSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed, Util.postMethod, "confirmPickUP",
                                API + "api/SentAssignmentLocInfo (POST VALUES) " + input.toString(), "EXCEPTION IN APP: " + t.getMessage(), inputV2.toString());
                    }
                }

            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Repeats loadStatus's token reload and request, but sends the first status to
     * onLoadStatusUpdate and uses the API field in its log text. When the request cannot be built
     * it only stops progress and makes no delegate call.
     */
    public void loadUpdatedStatusStatus() {
        try {

            if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
               DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
            if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
               DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
            new SavePref().SavePref(activity);
            String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");
            // Reloading the token here keeps Util.TOKEN current for the location posts and the
            // detail load, which read it without reloading.
            Util.TOKEN = TokenPref.with(activity).getString(SharedPreferencesName.DRIVERTOKEN, "");

            RestClient.getApiServiceForPojo(activity).getStatusByAssignmentId(Util.TOKEN.replace("\"", ""), assignmentID, DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<BaseStatusModal>() {
                @Override
                public void onResponse(Call<BaseStatusModal> call, Response<BaseStatusModal> response) {

                    try {
                        if (response.body() != null) {
                            Log.d("StopPickUp", response.body().toString());
                            BaseStatusModal baseStatusModal = response.body();
                            // As in loadStatus, an empty data list makes get(0) throw, and the
                            // catch reports onSomethingWentWrong.
                            if (baseStatusModal != null && baseStatusModal.getData() != null) {
                                ((StopPickUpDelgate) cb).onLoadStatusUpdate(baseStatusModal.getData().get(0));

                            } else {
                                ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + API);
                                String realSpeed = Util.getRealSpeedString(activity);
                                String retroUrls = " " + response.raw().request().url() + " ( POST VALUE) "
                                        + "{Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"'," +
                                        ", AssignId:'" + DraraLinApp.AssignId + "'" +
                                        ", LoadNumber:'" + DraraLinApp.LoadNumber + "'} ";
                                callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus", retroUrls, response.body().toString(), "");
                            }

                        } else {
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + API);
                                String realSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                        " " + response.raw().request().url() + " ( POST VALUE) {Token: '"
                                                + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"',, AssignId:'" + DraraLinApp.AssignId + "'" +
                                                ", LoadNumber:'" + DraraLinApp.LoadNumber + "'} ",
                                        "Null Res Exception: " + response.body(), "");
                            }


                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            Log.e("StopPickUpViewModel", "getStatusByAssignmentId:: " + API);
                            String realSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                    " " + response.raw().request().url() + " ( POST VALUE) {Token: '"
                                            + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"',, AssignId:'" + DraraLinApp.AssignId + "'" +
                                            ", LoadNumber:'" + DraraLinApp.LoadNumber + "'} ",
                                    "EXCEPTION IN APP:: " + response.body(), "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseStatusModal> call, Throwable t) {
                    // Failure handling matches loadStatus: the delegate gets onConnectionTimeOut
                    // or onErrorToLoadStatus, then onSomethingWentWrong.
                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).onErrorToLoadStatus();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }

                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if (BuildConfig.isToStartApiLogger) {
                        Log.e("StopPickUpViewModel", "getStatusByAssignmentId2:: " + API);
                        String realSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed, Util.getMethod, "StopPickup-loadStatus",
                                " " + API + "api/GetStatusByAssignmentId (POST VALUE){Token: '"
                                        + Util.TOKEN.replace("\"", "") + "',AssignmentId:'"+assignmentID+"',, AssignId:'" + DraraLinApp.AssignId + "'" +
                                        ", LoadNumber:'" + DraraLinApp.LoadNumber + "'}",
                                "EXCEPTION IN APP: " + t.getMessage(), "");
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }

    }

    /**
     * Posts the location with a status chosen from isDeliver. On success it writes that status
     * into LoadViewModel's current load and the shared status object before calling onPickUp, so
     * code that reads either one sees the new state.
     */
    public void confirmPickUP(String isPickup, boolean isDeliver) {
        // For example, isDeliver true gives "5" and false gives "3". The same string is sent as
        // StatusId and later stored in the load.
        String statusID= isDeliver?String.valueOf(5):String.valueOf(3);
        if(DraraLinApp.LoadNumber.equalsIgnoreCase(""))
           DraraLinApp.LoadNumber = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        if(DraraLinApp.AssignId.equalsIgnoreCase("1"))
           DraraLinApp.AssignId = Prefs.with(activity).getObject("current_running_load_assid", String.class);
        HashMap<String, String> input = new HashMap<>();
        input.put("Token", Util.TOKEN.replace("\"", ""));
        input.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
        input.put("StatusId", ""+statusID+"");
        input.put("Latitude", String.valueOf(DraraLinApp.lat));
        input.put("Longitude", String.valueOf(DraraLinApp.lng));
        input.put("IsPickup", isPickup);
        input.put("IsDelivery", String.valueOf(isDeliver));
      new SavePref().SavePref(activity);
        input.put("AssignId", DraraLinApp.AssignId);
        input.put("LoadNumber", DraraLinApp.LoadNumber);
        input.put("Track_Time", "" + Util.getCurrentDateTime());
        String usJson = new Gson().toJson(input, HashMap.class);

        Log.e(TAG, "uploadImage11 " + usJson);
        HashMap<String, String> inputV2 = new HashMap<>();
        inputV2.put("driver_token", Util.TOKEN.replace("\"", ""));
        inputV2.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
        inputV2.put("latitude",""+String.valueOf(DraraLinApp.lat));
        inputV2.put("longitude", ""+String.valueOf(DraraLinApp.lng));
        inputV2.put("track_time", ""+Util.getCurrentDateTime());
        startProgress(activity.getResources().getString(R.string.load_message));
        try {
            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(input).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Logs the body, the request map and the URL before any branch.
                        // response.raw() is present even for error responses, so this line runs
                        // for null bodies too.
                        Log.d("Respobnse<><> ",""+response.body()+" jsonBody "+input+" Url <<>"+response.raw().request().url());
                        if (response.body() != null) {
                            String response1 = response.body().toString();

                            // Both body branches call stopProgress themselves. The catch does not,
                            // and onFailure stops it separately.
                            stopProgress();
                            PostApiResponse baseStatusModal = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            if(baseStatusModal!=null&&baseStatusModal.getData()!=null){

                                Log.e("Message", baseStatusModal.getMessage());
                            // The current load takes the same id string that was sent to the
                            // server.
                            LoadViewModel.getRes().getCurrentAssignedLoad().setStatusId(String.valueOf(statusID));
                               // The descriptions follow the id chosen above: 5 is paired with
                               // "Reached Delivery" and 3 with "Reached at Pickup". Each id and
                               // its description are set together.
                               if( isDeliver){
                                  DraraLinApp.status.setStatusId(String.valueOf(5));
                                   DraraLinApp.status.setStatusDesc("Reached Delivery");
                               } else{
                                   DraraLinApp.status.setStatusId(String.valueOf(3));
                                   DraraLinApp.status.setStatusDesc("Reached at Pickup");
                               }
                              ((StopPickUpDelgate) cb).onPickUp();

                             }else{
                               ((StopPickUpDelgate) cb).errorOnPickUp(null);
                           }

                            if(BuildConfig.isToStartApiLogger){
                                String realSpeed =Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed,  Util.postMethod,"confirmPickUP",
                                response.raw().request().url()+" (POST VALUES) "+input.toString(),response1,inputV2.toString());
                            }
                        }else {
                            // A null body still closes the dialog before the delegate is told,
                            // matching the success path.
                            stopProgress();
                            ((StopPickUpDelgate) cb).onSomethingWentWrong();
                            if(BuildConfig.isToStartApiLogger){
                                String realSpeed =Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed,  Util.postMethod,"confirmPickUP",
                                        response.raw().request().url()+" (POST VALUES) "+input.toString(),"Null Res Exception: "+response.body(),inputV2.toString());
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if(BuildConfig.isToStartApiLogger){
                            String realSpeed =Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed,  Util.postMethod,"confirmPickUP",
                                    response.raw().request().url()+" (POST VALUES) "+input.toString(),"EXCEPTION IN APP:: "+response.body(),inputV2.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }

                    // stopProgress comes after the specific failure callback and before
                    // onSomethingWentWrong, as in updateStatus2.
                    stopProgress();

                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if(BuildConfig.isToStartApiLogger){
                        String realSpeed =Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed,  Util.postMethod,"confirmPickUP",
                                API+"api/SentAssignmentLocInfo (POST VALUES) "+input.toString(),"EXCEPTION IN APP: "+t.getMessage(),inputV2.toString());
                    }
                }

            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Geocodes a free-text address through a separate RestClient service, sending the
     * google_maps_key string resource, and reports the first result's location to
     * onReciveCordinates as two doubles. The dialog it opens is closed in both callbacks.
     */
    public void getCordinatesFromAddress(String address) {
        try {


            startProgress(activity.getResources().getString(R.string.load_message));
            RestClient.getApiServiceForChangeGeoFencing(activity).getCordinates(address, activity.getResources().getString(R.string.google_maps_key)).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d("Data coordinate "," body "+response.body()+" jsonElemnet "+response);
                    // Progress stops before parsing, so the dialog is closed even when the parsing
                    // throws.
                    stopProgress();

                    try {
                        if (response.body() != null) {
                            String response1 = response.body().toString();
                            GoogleMapResponse googleMapResponse = new Gson().fromJson(response.body().toString(), GoogleMapResponse.class);
                            // Only the exact status "OK" counts; equals is case-sensitive, so "ok"
                            // fails too. Every other status goes to onReciveCordinatesError and is
                            // not logged.
                            if (googleMapResponse.getStatus().equals("OK")) {
                                // When there are several results only index 0 is used. A null or
                                // empty array reports onReciveCordinatesError.
                                if (googleMapResponse.getResults() != null && googleMapResponse.getResults().length >= 1) {
                                    Results results = googleMapResponse.getResults()[0];
                                    if (results.getGeometry() != null) {
                                        Geometry geometry = results.getGeometry();
                                        // A missing location reports onError with the generic
                                        // message, while a missing geometry reports
                                        // onReciveCordinatesError instead.
                                        if (geometry.getLocation() != null) {
                                            Location location = geometry.getLocation();
                                            ((StopPickUpDelgate) cb).onReciveCordinates(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLng()));

                                        } else {
                                            ((StopPickUpDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                                        }
                                    } else {
                                        ((StopPickUpDelgate) cb).onReciveCordinatesError();
                                    }
                                } else {
                                    ((StopPickUpDelgate) cb).onReciveCordinatesError();
                                }
                                // "/geocode/json" contains none of the endpoint names
                                // callApiLogger accepts, so this entry and the two below upload
                                // nothing.
                                if(BuildConfig.isToStartApiLogger){
                                    String realSpeed =Util.getRealSpeedString(activity);
                                    callApiLogger(realSpeed,  Util.getMethod,"getCordinatesFromAddress",
                                            "/geocode/json",response1,"");
                                }
                            } else {
                                ((StopPickUpDelgate) cb).onReciveCordinatesError();
                            }
                        } else {
                            ((StopPickUpDelgate) cb).onReciveCordinatesError();
                            if(BuildConfig.isToStartApiLogger){
                                String realSpeed =Util.getRealSpeedString(activity);
                                callApiLogger(realSpeed,  Util.getMethod,"getCordinatesFromAddress",
                                        "/geocode/json","Null Res Exception: "+response.body(),"");
                            }
                        }
                    } catch (Exception e) {
                        ((StopPickUpDelgate) cb).onSomethingWentWrong();
                        if(BuildConfig.isToStartApiLogger){
                            String realSpeed =Util.getRealSpeedString(activity);
                            callApiLogger(realSpeed,  Util.getMethod,"getCordinatesFromAddress",
                                    "/geocode/json","Exception: "+e,"");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        ((StopPickUpDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((StopPickUpDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((StopPickUpDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    // The failure path closes the dialog too, after onError or onConnectionTimeOut
                    // and before onSomethingWentWrong.
                    stopProgress();
                    ((StopPickUpDelgate) cb).onSomethingWentWrong();
                    if(BuildConfig.isToStartApiLogger){
                        String realSpeed =Util.getRealSpeedString(activity);
                        callApiLogger(realSpeed,  Util.getMethod,"getCordinatesFromAddress",
                                "/geocode/json", "EXCEPTION IN APP: " + t.getMessage(),"");
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }
    /**
     * Creates an empty .jpg file in a fixed folder under the external storage root, creating the
     * folder when it is absent, and records the prefix and path in imageName and imagePath.
     * IOException from createTempFile propagates to the caller.
     */
    private File createImageFile() throws IOException {

        dir = "DraraLin";
        // The prefix is "JPEG_" plus a 14-digit local yyyyMMddHHmmss stamp plus "_".
        // createTempFile adds its own unique characters before ".jpg", so two calls within the
        // same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        imageName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dir);

        Log.e("storageDir", storageDir.getAbsolutePath());

        if (!storageDir.exists())
            storageDir.mkdirs();

        // createTempFile needs a prefix of at least three characters, which the fixed "JPEG_"
        // start always meets.
        File file = File.createTempFile(imageName, ".jpg", storageDir);

        imagePath = file.getAbsolutePath();

        Log.e("storageDir", storageDir.getAbsolutePath());

        return file;
    }
    /**
     * Uploads one log record, but only when retroUrl contains one of six endpoint names; any other
     * text, such as the geocoding path, is dropped without effect. The record always carries the
     * project, device and speed text, the method, the request and response text and the assignment
     * id. event_action depends on the endpoint: for location posts it is response2, otherwise a
     * built event string.
     */
    private void callApiLogger(String realSpeed, String Method, String Module, String retroUrl, String Response, String response2) {

        if(retroUrl.contains("GetStatusByAssignmentId")||retroUrl.contains("AssignmentPickupDetails")
                ||retroUrl.contains("InsertVehDetail")||retroUrl.contains("UploadImagebyAssignmentId")
                ||retroUrl.contains("authorize")||retroUrl.contains("SentAssignmentLocInfo")){
           // The user name comes from the UserModal saved under USERDATA. When none is saved the
           // name part is "".
           UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userName = ""; String AssignmentID;
        userName = userModal != null?" userName: " + userModal.getUserName():"";
        String User_Id = " User_Id: " ;
        String assignmentID = " AssignmentID: " + Prefs.with(activity).getString("current_assignment_id", "");
           AssignmentID = assignmentID;
        // Util.TOKEN is appended here without stripping quotes, unlike the request values.
        User_Id = User_Id + Util.TOKEN;
        // The prefix has the form " userName: <name> AssignmentID: <id> User_Id: <token> event: ".
        // Module and time are added only for uploads that do not go through the V2 branch.
        String event = userName + AssignmentID + User_Id + " event: ";
        HashMap<String, String> postParam = new HashMap<>();
        // project_name joins the proj_name resource, Util.getDevice() and realSpeed with ", ".
        postParam.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realSpeed);
        postParam.put("module_interface", "Pick/Delivery Stop Interface");
        postParam.put("method_type", Method);
        postParam.put("request_sent", retroUrl);
        postParam.put("responce_received", Response);
        String assignment = Prefs.with(activity).getString("current_assignment_id", "");
        // Prefs is asked with "" as its default, so an unset id is sent as "". "NONE" appears only
        // when Prefs itself returns null.
        if(assignment!=null)
            postParam.put("assignment",""+assignment);
        else
            postParam.put("assignment", "NONE");
           // location posts go to the V2 logger with the raw location body as the event
           if (retroUrl.contains("SentAssignmentLocInfo")){
            postParam.put("event_action", ""+response2);
            // The same JSON is produced twice, once for the constructor and once for execute. Both
            // carry identical text.
            new UploadResponseV2(new Gson().toJson(postParam, HashMap.class)).execute(new Gson().toJson(postParam, HashMap.class));

        }
        else {
            // For the other accepted endpoints, event_action reads for example " userName: <name>
            // AssignmentID: <id> User_Id: <token> event: loadPickUpDetail Date-Time: <time>".
            postParam.put("event_action", event + Module + " Date-Time: " + Util.getCurrentDateTime());

            // Non-location entries go to UploadResponse rather than UploadResponseV2, with the
            // same JSON given to the constructor and to execute.
            new UploadResponse(new Gson().toJson(postParam, HashMap.class)).execute(new Gson().toJson(postParam, HashMap.class));
        }

       }

    }

}
