/*
 * Uploads a signature image for the current assignment and, once the upload succeeds, posts a
 * pickup-completed or delivery-completed status with the device location. On a successful status
 * post it updates the shared load and app status and clears stored vehicle and document
 * preferences, then reports to the delegate. It can also fetch the assignment's current status for
 * the delegate. All calls read the stored assignment id, the static token and DraraLinApp's shared
 * fields. When a build flag is set, selected requests and responses are forwarded to a remote
 * logger.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.SignatureDelegate;
import com.draralin.Delegates.StopPickUpDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadRecord;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The delegate held by the base class as cb is cast to SignatureDelegate for most results, so
 * callers must pass a delegate of that type.
 */
public class SignatureViewModel extends BaseViewModel {

    private static final String TAG = "SignatureViewModel";
    WebRequest webRequest;
    /**
     * Set only by the four-argument constructor; in this class it is read only to build request
     * text for failure logs.
     */
    String API;

    /**
     * Use this constructor when calling the network methods, since they all read activity for
     * preferences and resources.
     */
    public SignatureViewModel(Activity activity, BaseDelegate delegate, WebRequest webRequest, String url) {
        super(activity, delegate);
        this.webRequest = webRequest;
        this.API = url;
    }

    /**
     * Leaves webRequest and API unassigned.
     */
    public SignatureViewModel(BaseDelegate delegate) {
        super(delegate);
    }

    /**
     * Result arrives through callbacks: on upload success the no-argument confirmPickedUP runs, on
     * error the delegate's onError gets the message.
     */
    public void uploadSignature(String photo, String isPickup) {

        String API = "";
        // Picks the base address from the stored country, compared case-insensitively; a country
        // other than the two handled leaves no base chosen.
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");

        if (country.equalsIgnoreCase("USA")) {
            API = "https://api.example/api/";
        } else if (country.equalsIgnoreCase("Canada")) {
            API = "https://api.example/Canada/api/";
        }

        HashMap<String, String> hashMap = null;
        try {
            hashMap = new HashMap<>();
            // Double quotes are stripped from the token, so a stored "abc" wrapped in quotes is
            // sent as abc.
            hashMap.put("Token", Util.TOKEN.replace("\"", ""));
            // The same assignment id, description and type id are also passed to the UploadRecord
            // constructor, so the body and those arguments must stay in step.
            hashMap.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));

            hashMap.put("Photo", photo);
            hashMap.put("ImageDescription", "Signature");
            hashMap.put("IsPickup", isPickup);
            hashMap.put("ImageTypeId", String.valueOf(1));
            hashMap.put("AssignId", DraraLinApp.AssignId);
            hashMap.put("LoadNumber", DraraLinApp.LoadNumber);
            // The map is sent as JSON to the upload endpoint on the chosen base.
            new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    Log.e(TAG, "onApiResponse1");
                    // The no-argument variant decides pickup versus delivery from
                    // DraraLinApp.status at response time; the isPickup argument of this method
                    // plays no part in that choice.
                    confirmPickedUP();
                }

                @Override
                public void onApiError(String error) {
                    ((SignatureDelegate) cb).onError(error);

                }
            }, Prefs.with(activity).getString("current_assignment_id", ""), "Signature", String.valueOf(1)).execute(API + "UploadImagebyAssignmentId", new Gson().toJson(hashMap, HashMap.class));

        } catch (Exception e) {

        }

    }

    /**
     * The parse below runs outside the try block, so a non-numeric status id or a null status
     * throws out of this method.
     */
    public void confirmPickedUP() {

        String statusId = "";

        // isPickupStart and isPickup always hold the same value here; the first is captured by the
        // callback, the second is sent.
        boolean isPickupStart = false;
        boolean isPickup = false;
        boolean isDelivery = false;

        // Status 3 or 2 completes a pickup, any other status completes a delivery
        if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 3 || Integer.parseInt(DraraLinApp.status.getStatusId()) == 2) {
            // Example: a current status of "2" or "3" gives StatusId 10, while "5" takes the else
            // branch and gives 11.
            isPickupStart = true;
            isPickup = true;
            statusId = String.valueOf(10);  //pickup completed
        } else {
            isPickupStart = false;
            isDelivery = true;
            statusId = String.valueOf(11);   //delivery completed
        }

        Log.e(TAG, "confirmPickedUP11 ");

        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Token", Util.TOKEN.replace("\"", ""));

            hashMap.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            hashMap.put("StatusId", statusId);
            hashMap.put("Latitude", "" + String.valueOf(DraraLinApp.lat));
            hashMap.put("Longitude", "" + String.valueOf(DraraLinApp.lng));
            hashMap.put("IsPickup", String.valueOf(isPickup));
            hashMap.put("IsDelivery", String.valueOf(isDelivery));

            new SavePref().SavePref(activity);
            hashMap.put("AssignId", DraraLinApp.AssignId);
            hashMap.put("LoadNumber", DraraLinApp.LoadNumber);
            hashMap.put("Track_Time", "" + Util.getCurrentDateTime());

            // This second map is never sent to the server; it only becomes the event_action text
            // in log calls.
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("driver_token", Util.TOKEN.replace("\"", ""));
            hashMap1.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
            hashMap1.put("latitude", "" + String.valueOf(DraraLinApp.lat));
            hashMap1.put("longitude", "" + String.valueOf(DraraLinApp.lng));
            hashMap1.put("track_time", "" + Util.getCurrentDateTime());

            // Final copies let the anonymous callback read the chosen status after this method has
            // returned.
            final String finalStatusId = statusId;
            final boolean finalIsPickup = isPickupStart;
            Log.e(TAG, "confirmPickedUP55 ");
            // The call is asynchronous; Retrofit on Android delivers onResponse and onFailure on
            // the main thread by default.
            RestClient.getApiServiceForPojo(activity).
                    sentAssignmentLocInfo(hashMap).
                    enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call,
                                               Response<JsonElement> response) {
                            // String.valueOf turns a null body into the text "null" for logging.
                            String responseString = String.valueOf(response.body());
                            Log.e(TAG, "confirmPickedUP22 " + responseString);
                            // Success is judged by a parsed body with non-null data, not by HTTP
                            // status; an error response has a null body and goes to
                            // errorOnPickUp(null).
                            PostApiResponse postApiResponse = response.body() == null ? null :
                                    new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            if (postApiResponse != null && postApiResponse.getData() != null) {
                                Log.e("Message1", postApiResponse.getMessage());
                                // Keeps the load held by LoadViewModel in step with the status
                                // just posted.
                                LoadViewModel.getRes().getCurrentAssignedLoad().setStatusId(String.valueOf(finalStatusId));

                                if (finalIsPickup) {
                                    // After a pickup completes the shared status becomes 10, so a
                                    // later no-argument confirmPickedUP call takes the delivery
                                    // branch and sends 11.
                                    DraraLinApp.status.setStatusId(String.valueOf(10));
                                    DraraLinApp.status.setStatusDesc("Pick Up Completed");
                                } else {
                                    DraraLinApp.status.setStatusId(String.valueOf(11));
                                    DraraLinApp.status.setStatusDesc("Delivery Completed");

                                }


                                // These stored entries are cleared only after a successful post;
                                // on failure they remain.
                                Prefs.with(activity.getApplicationContext()).save("vehicle_detail", null);
                                Prefs.with(activity.getApplicationContext()).save("vehicle_detail_for_sale", null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);


                                String SchedulePickup = "Delivery completed";
                                if (finalIsPickup) {
                                    SchedulePickup = "Pickup completed";
                                }
                                ((SignatureDelegate) cb).onPickUp(SchedulePickup);

                            } else {
                                ((SignatureDelegate) cb).errorOnPickUp(null);
                            }

                            // Logging runs after the delegate has been notified, on both the
                            // success and the error branch.
                            if (BuildConfig.isToStartApiLogger) {

                                String speed = Util.getRealSpeedString(activity);
                                String methodType = Util.getMethod;
                                String eventName = "confirmPickedUP";
                                // Uses the URL actually requested, taken from the raw response.
                                String requestSent = response.raw().request().url() + " (POST VALUES)" + hashMap.toString();
                                String responseReceived = responseString;
                                String eventAction = hashMap1.toString();

                                callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                            }
                        }

                        // Reached on network or conversion failure; the throwable's message, which
                        // may be null, goes to the delegate.
                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            Log.e(TAG, "confirmPickedUP44 ");
                            ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());

                            if (BuildConfig.isToStartApiLogger) {
                                String speed = Util.getRealSpeedString(activity);
                                String methodType = Util.getMethod;
                                String eventName = "confirmPickedUP";
                                // No response exists here, so the request text is built from the
                                // API field and the endpoint path instead.
                                String requestSent = API + "api/SentAssignmentLocInfo" + "  (POST VALUES)" + hashMap.toString();
                                String responseReceived = t.getMessage();
                                String eventAction = hashMap1.toString();

                                callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                            }
                        }
                    });
        } catch (Exception e) {

            // An exception while building the request is only logged; the delegate receives no
            // callback.
            Log.e(TAG, "confirmPickedUP33 ");
        }

    }

    /**
     * Shows a progress indicator, requests the current status for the stored assignment and passes
     * the first status entry to onStatusLoad.
     */
    public void getStausByAssignmentId() {
        startProgress(activity.getResources().getString(R.string.load_message));
        new SavePref().SavePref(activity);
        RestClient.getApiServiceForPojo(activity).
                getStatusByAssignmentId(Util.TOKEN.replace("\"", ""),
                        Prefs.with(activity).getString("current_assignment_id", ""),
                        DraraLinApp.AssignId,
                        DraraLinApp.LoadNumber).
                enqueue(new Callback<BaseStatusModal>() {
                    @Override
                    public void onResponse(Call<BaseStatusModal> call, Response<BaseStatusModal> response) {
                        // Progress is stopped on both the response and the failure path before
                        // anything else.
                        stopProgress();
                        BaseStatusModal post = response.body();
                        Log.d("SignViewModel", String.valueOf(post));
                        // A null body or null data skips the delegate entirely; an empty data list
                        // makes get(0) throw.
                        if (post != null && post.getData() != null) {
                            ((SignatureDelegate) cb).onStatusLoad(post.getData().get(0));
                        }

                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            String methodType = Util.getMethod;
                            String eventName = "GetStatusByAssignmentId";
                            // The parameters are written out by hand because this call sends them
                            // as separate arguments rather than one map.
                            String requestSent = response.raw().request().url() + " (POST VALUE ) {" + "Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" +
                                    Prefs.with(activity).getString("current_assignment_id", "") + "',, AssignId:'" +
                                    DraraLinApp.AssignId + ", LoadNumber:'" + DraraLinApp.LoadNumber + "}";
                            String responseReceived = String.valueOf(post);
                            String eventAction = "";

                            callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                        }


                    }

                    // On failure the delegate is not notified; only progress stops and the call
                    // may be logged.
                    @Override
                    public void onFailure(Call<BaseStatusModal> call, Throwable t) {
                        stopProgress();

                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            String methodType = Util.getMethod;
                            String eventName = "loadStatus";
                            // The text contains GetStatusByAssignmentId, which lets it pass the
                            // endpoint filter in callApiLogger.
                            String requestSent = API + "GetStatusByAssignmentId (POST VALUE) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" +
                                    Prefs.with(activity).getString("current_assignment_id", "") + "',, AssignId:'" +
                                    DraraLinApp.AssignId + ", LoadNumber:'" + DraraLinApp.LoadNumber + "}";
                            String responseReceived = t.getMessage();
                            String eventAction = "";

                            callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                        }

                    }
                });
    }

    /**
     * Same flow as the no-argument variant, but the caller chooses the branch, so no global status
     * is parsed; true sends StatusId 10, false sends 11.
     */
    public void confirmPickedUP(boolean isPickup) {

        String statusId = "";

        boolean isPickupStart = false;
        boolean isDelivery = false;

        if (isPickup) {
            isPickupStart = true;
            statusId = String.valueOf(10);  //pickup completed
        } else {
            isPickupStart = false;
            isDelivery = true;
            statusId = String.valueOf(11);   //delivery completed
        }


        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Token", Util.TOKEN.replace("\"", ""));

            hashMap.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            hashMap.put("StatusId", statusId);
            hashMap.put("Latitude", "" + String.valueOf(DraraLinApp.lat));
            hashMap.put("Longitude", "" + String.valueOf(DraraLinApp.lng));
            // IsPickup is sent straight from the argument and IsDelivery is its opposite.
            hashMap.put("IsPickup", String.valueOf(isPickup));
            hashMap.put("IsDelivery", String.valueOf(isDelivery));

            new SavePref().SavePref(activity);
            hashMap.put("AssignId", DraraLinApp.AssignId);
            hashMap.put("LoadNumber", DraraLinApp.LoadNumber);
            hashMap.put("Track_Time", "" + Util.getCurrentDateTime());

            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("driver_token", Util.TOKEN.replace("\"", ""));
            hashMap1.put("assignment_id", Prefs.with(activity).getString("current_assignment_id", ""));
            hashMap1.put("latitude", "" + String.valueOf(DraraLinApp.lat));
            hashMap1.put("longitude", "" + String.valueOf(DraraLinApp.lng));
            hashMap1.put("track_time", "" + Util.getCurrentDateTime());

            final String finalStatusId = statusId;
            final boolean finalIsPickup = isPickupStart;
            RestClient.getApiServiceForPojo(activity).
                    sentAssignmentLocInfo(hashMap).
                    enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call,
                                               Response<JsonElement> response) {
                            String responseString = String.valueOf(response.body());
                            PostApiResponse postApiResponse = response.body() == null ? null :
                                    new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            // As above, success needs a parsed body with non-null data.
                            if (postApiResponse != null && postApiResponse.getData() != null) {
                                Log.e("Message", postApiResponse.getMessage());
                                LoadViewModel.getRes().getCurrentAssignedLoad().setStatusId(String.valueOf(finalStatusId));

                                if (finalIsPickup) {
                                    // Sets the shared status to match the branch the caller chose.
                                    DraraLinApp.status.setStatusId(String.valueOf(10));
                                    DraraLinApp.status.setStatusDesc("Pick Up Completed");
                                } else {
                                    DraraLinApp.status.setStatusId(String.valueOf(11));
                                    DraraLinApp.status.setStatusDesc("Delivery Completed");

                                }


                                // Cleared only when the status post succeeds.
                                Prefs.with(activity.getApplicationContext()).save("vehicle_detail", null);
                                Prefs.with(activity.getApplicationContext()).save("vehicle_detail_for_sale", null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
                                Prefs.with(activity.getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);


                                String SchedulePickup = "Delivery completed";
                                // Reads the parameter directly; it always equals finalIsPickup.
                                if (isPickup) {
                                    SchedulePickup = "Pickup completed";
                                }
                                ((SignatureDelegate) cb).onPickUp(SchedulePickup);

                            } else {
                                ((SignatureDelegate) cb).errorOnPickUp(null);
                            }

                            if (BuildConfig.isToStartApiLogger) {

                                String speed = Util.getRealSpeedString(activity);
                                String methodType = Util.getMethod;
                                String eventName = "confirmPickedUP";
                                String requestSent = response.raw().request().url() + " (POST VALUES)" + hashMap.toString();
                                String responseReceived = responseString;
                                String eventAction = hashMap1.toString();

                                callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                            }

                        }

                        // Failure is reported to the delegate cast as StopPickUpDelgate, with the
                        // throwable's message.
                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            ((StopPickUpDelgate) cb).errorOnPickUp(t.getMessage());

                            if (BuildConfig.isToStartApiLogger) {
                                String speed = Util.getRealSpeedString(activity);
                                String methodType = Util.getMethod;
                                String eventName = "confirmPickedUP";
                                // Built from the API field because no response URL is available.
                                String requestSent = API + "api/SentAssignmentLocInfo (POST VALUES)" + hashMap.toString();
                                String responseReceived = t.getMessage();
                                String eventAction = hashMap1.toString();

                                callApiLogger(speed, methodType, eventName, requestSent, responseReceived, eventAction);
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * Forwards a log entry only when requestSent names one of the listed endpoints; otherwise it
     * returns without side effects.
     */
    private void callApiLogger(String speed, String methodType, String eventName, String requestSent, String responseReceived, String eventAction) {

        // Matching is a substring test on the whole request text, so any text containing the
        // endpoint name passes, for example a URL ending in SentAssignmentLocInfo.
        if (!(requestSent.contains("GetStatusByAssignmentId")
                || requestSent.contains("InsertVehDetail")
                || requestSent.contains("UploadImagebyAssignmentId")
                || requestSent.contains("authorize")
                || requestSent.contains("GetStatusByAssignmentId")
                || requestSent.contains("SentAssignmentLocInfo"))
        ) {
            return;
        }

        // The user name is added only when a stored user object can be read.
        UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userNameText = "";
        if (userModal != null) {
            userNameText = " userName: " + userModal.getUserName();
        }
        String assignMentIdText = " AssignmentID: " + Prefs.with(activity).getString("current_assignment_id", "");
        // Uses the token as stored, without removing quotes.
        String userIdText = " User_Id: " + Util.TOKEN;
        String eText = "event: ";
        // Combined prefix for event_action on the non-location branch, followed by the event name
        // and current time.
        String finaltext = userNameText + assignMentIdText + userIdText + " " + eText;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("project_name", activity.getResources().getString(R.string.proj_name)
                + ", " + Util.getDevice() + ", " + speed);
        hashMap.put("module_interface", "Upload Signature Image");
        hashMap.put("method_type", methodType);
        hashMap.put("request_sent", requestSent);
        hashMap.put("responce_received", responseReceived);
        String assignment = Prefs.with(activity).
                getString("current_assignment_id", "");
        // NONE is used only if the preference lookup returns null.
        if (assignment != null) {
            hashMap.put("assignment", assignment);
        } else {
            hashMap.put("assignment", "NONE");
        }
        // Location posts go through UploadResponseV2 with the tracking map text; other endpoints
        // go through UploadResponse with the composed user, assignment, event and time text.
        if (requestSent.contains("SentAssignmentLocInfo")) {
            hashMap.put("event_action", "" + eventAction);
            // The map is serialised to JSON twice, once for the constructor and once for execute.
            new UploadResponseV2(new Gson().toJson(hashMap, HashMap.class)).execute(new Gson().toJson(hashMap, HashMap.class));

        } else {

            hashMap.put("event_action", finaltext + eventName + " Date-Time: " + Util.getCurrentDateTime());
            new UploadResponse(new Gson().toJson(hashMap, HashMap.class)).execute(new Gson().toJson(hashMap, HashMap.class));
        }

    }


}
