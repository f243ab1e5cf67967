/*
 * Runs the assignment-detail screen's server calls and turns each reply into a call on the
 * AssignmentDetailDelgate that the base class callback is cast to. Each request method builds its
 * payload from the quote-stripped Util.TOKEN, the shared DraraLinApp location and ids, saved
 * preferences and the current load kept by LoadViewModel or OpenAssignmentViewModel, then enqueues
 * it through RestClient. Most onFailure handlers sort errors the same way into timeout, cancel and
 * generic network callbacks. With BuildConfig.isToStartApiLogger on, results pass to
 * callApiLogger, which uploads records for chosen endpoints only, as HttpURLConnection posts.
 * updateStatus hands the status it picks to changeStatus, which saves the running load in
 * preferences.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.AssignmentDetailDelgate;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.DashBoardActivity;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.basemodal.BaseUserCommentModal;
import com.draralin.enums.Screen;
import com.draralin.model.AssigedLoadData;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UnAssignedDeliveryOptionsRes;
import com.draralin.model.UserModal;
import com.draralin.model.googlemap_modal.Geometry;
import com.draralin.model.googlemap_modal.GoogleMapResponse;
import com.draralin.model.googlemap_modal.Location;
import com.draralin.model.googlemap_modal.Results;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentDetailViewModel extends BaseViewModel {
    /**
     * Also used by UploadRecordComplete, which declares no tag of its own; UploadResponseV21
     * shadows it with a TAG of its own.
     */
    private static final String TAG = "AssignmentDetailViewModel";
    private static final String TAG1 = "UploadResponse";
    /**
     * UploadResponse2 sets eventString on the calling thread and sets _url inside its worker
     * thread, then opens the URL read back from this field, so concurrent uploads share it; every
     * write stores the same fixed log URL.
     */
    private String _url;
    private String eventString;

    String intentString = "";
    SavePref pref = new SavePref();
    /**
     * Base address text that appears only inside log descriptions; it stays null under the
     * one-argument constructor, and string concatenation then writes the literal text null, e.g.
     * API + "GetStatusByAssignmentId" gives nullGetStatusByAssignmentId.
     */
    String API;

    WebRequest webRequest;

    /**
     * Keeps API for the log descriptions and hands activity and cb to BaseViewModel; the request
     * methods read preferences, resources and callbacks through those two.
     */
    public <T extends BaseDelegate> AssignmentDetailViewModel(Activity activity, T cb, WebRequest webRequest, String API) {

        super(activity, cb);
        this.API = API;
    }

    /**
     * Builds the view model from a callback alone; API is left null, and every request method
     * works with whatever activity BaseViewModel holds after this call.
     */
    public <T extends BaseDelegate> AssignmentDetailViewModel(T cb) {
        super(cb);
    }

    /**
     * Fetches comments for the current assignment and passes them to onCoomentLoad. The id comes
     * from LoadViewModel for LOADASSIGNMENT and from OpenAssignmentViewModel otherwise, and falls
     * back to an empty string when that holder has no response. The jsonBody map built first is
     * never sent; it only feeds log output. Its log description, /api/GetCommentsByAssignment,
     * names none of the endpoints callApiLogger filters on, so nothing is uploaded for this
     * method.
     */
    public void loadComment(Screen assignmentType) {
        String AssignID;
        // AssignID, read from preferences under current_assignment_id with an empty default, goes
        // only into jsonBody; the request itself uses the assignId chosen below.
        AssignID = Prefs.with(activity).getString("current_assignment_id", "");

        final HashMap jsonBody = new HashMap();
        jsonBody.put("driver_token", Util.TOKEN.replace("\"", ""));
        jsonBody.put("assignment_id", AssignID);
        jsonBody.put("latitude", "" + String.valueOf(DraraLinApp.lat));
        jsonBody.put("longitude", "" + String.valueOf(DraraLinApp.lng));
        jsonBody.put("track_time", "" + Util.getCurrentDateTime());
        // A copy without driver_token is what reaches logcat; jsonBody itself keeps the token.
        HashMap loggedBody = new HashMap(jsonBody);
        loggedBody.remove("driver_token");
        Log.e(TAG, "submitListenermainjsonBody " + new Gson().toJson(loggedBody));


        String assignId = "";

        // Any Screen value other than LOADASSIGNMENT takes the open-assignment holder. A non-null
        // holder whose current load is null throws NullPointerException here, and because this
        // method has no surrounding try, the exception reaches the caller.
        if (assignmentType == Screen.LOADASSIGNMENT) {
            if (LoadViewModel.getRes() != null) {
                assignId = LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
            }
        } else {
            if (OpenAssignmentViewModel.getRes() != null) {
                assignId = OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getAssignmentId();
            }
        }
        // Quotes are stripped from Util.TOKEN before sending: a stored value of abc wrapped in
        // double quotes goes out as abc. The same replace comes before each use of the token in
        // this class.
        RestClient.getApiServiceForPojo(activity).getCommentsByAssignment(Util.TOKEN.replace("\"", ""), assignId, DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().toString();
                        Log.d("commentapi", "" + response);
                        // The body is serialized back to text and parsed into
                        // BaseUserCommentModal; a result whose data is null falls to the else
                        // branch.
                        BaseUserCommentModal loadRes = new Gson().fromJson(response.body().toString(), BaseUserCommentModal.class);
                        if (loadRes != null && loadRes.getData() != null) {
                            ((AssignmentDetailDelgate) cb).onCoomentLoad(loadRes.getData());
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "loadComment", "/api/GetCommentsByAssignment", res, jsonBody.toString());
                            }
                        } else {
                            String error = "";
                            // If Gson returned null, getResp() throws NullPointerException, and a
                            // non-numeric resp throws NumberFormatException; either lands in the
                            // catch below and becomes onSomethingWentWrong. Resp 404 maps to the
                            // error_message text and any other value to the session_expire text.
                            if (Integer.parseInt(loadRes.getResp()) == 404) {
                                error = activity.getResources().getString(R.string.error_message);
                            } else {
                                error = activity.getResources().getString(R.string.session_expire);
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "loadComment", "/api/GetCommentsByAssignment", res, jsonBody.toString());
                            }
                            ((AssignmentDetailDelgate) cb).onErrorToLoadComment(error);
                        }
                    } else {
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "loadComment", "/api/GetCommentsByAssignment", "Null Res Exception " + String.valueOf(response.body()), jsonBody.toString());
                        }
                    }
                } catch (Exception e) {
                    ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                    e.printStackTrace();

                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "loadComment", "/api/GetCommentsByAssignment", "Null Res Exception " + e, jsonBody.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // SocketTimeoutException is itself an IOException, so the first two branches both
                // give onConnectionTimeOut. The cancelled check runs only for a throwable that is
                // not an IOException; a cancel reported as an IOException takes the timeout path.
                // getMessage may be null and then reaches onErrorToLoadComment as null.
                if (t instanceof SocketTimeoutException) {
                    //this is a time out exception
                    ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                } else if (t instanceof IOException) {
                    //this is a no internet exception
                    ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                } else if (call.isCanceled()) {
                    ((AssignmentDetailDelgate) cb).onErrorToLoadComment(t.getMessage());
                    System.out.println("Call was cancelled forcefully");
                } else {
                    //this is an unknown error
                    ((AssignmentDetailDelgate) cb).onNetworkError();
                    System.out.println("Network Error :: " + t.getLocalizedMessage());
                }
                if (BuildConfig.isToStartApiLogger) {
                    String netSpeed = Util.getRealSpeedString(activity);
                    callApiLogger(netSpeed, Util.getMethod, "loadComment", "/api/GetCommentsByAssignment", t.getMessage(), jsonBody.toString());
                }
            }
        });

    }

    /**
     * Posts acceptance of the assignment held by LoadViewModel and calls onOrderAccept when the
     * reply's Message equals Success, ignoring case; otherwise it calls errorOnOrderAccept with
     * that message. The base URL, chosen from the saved COUNTRY preference (USA or Canada, matched
     * without case, empty for anything else), appears only in the failure log text. An exception
     * while building the request, such as a null LoadViewModel response, is caught at the end and
     * only stops progress, with no delegate call.
     */
    public void acceptLoad() {

        String API_BASE_URL;
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API_BASE_URL = "http://prod.driver-api.example/api/";//usa
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API_BASE_URL = "http://prod.driver-api.example/Canada/api/";//canada
        } else {

            API_BASE_URL = "";
        }
        try {

            final HashMap jsonBody = new HashMap();
            jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
            // The key is sent spelled AsssignmentId, while the other request bodies in this class
            // use AssignmentId.
            jsonBody.put("AsssignmentId", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            // SavePref is set up with the activity just before DraraLinApp.AssignId and LoadNumber
            // are read; startLoad, loadStatus and completeLoad make the same call at the same
            // point.
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            jsonBody.put("AssignId", DraraLinApp.AssignId);
            jsonBody.put("LoadNumber", DraraLinApp.LoadNumber);

            HashMap loggedBody = new HashMap(jsonBody);
            loggedBody.remove("Token");
            Log.d("json rewuest", "" + loggedBody);
            RestClient.getApiServiceForPojo(activity).acceptAssignment(jsonBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d("Res<><", "" + response);
                    try {

                        if (response.body() != null) {
                            String res = response.body().toString();
                            // org.json throws if the body is not a JSON object or has no Message,
                            // and the catch then sends errorOnOrderAccept(null). Example: a body
                            // whose Message is success in lower case still counts as accepted,
                            // because the comparison ignores case.
                            String message = new org.json.JSONObject(res).getString("Message");
                            if (message.equalsIgnoreCase("Success")) {
                                ((AssignmentDetailDelgate) cb).onOrderAccept();
                            } else {
                                ((AssignmentDetailDelgate) cb).errorOnOrderAccept(message);
                            }

                        } else {
                            ((AssignmentDetailDelgate) cb).errorOnOrderAccept(null);
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                // This description uses the real request URL from response.raw();
                                // callApiLogger uploads it only if that URL text contains one of
                                // its filtered endpoint names.
                                callApiLogger(netSpeed, Util.postMethod, "AcceptAssignment", "" + response.raw().request().url() + " (POST VALUES) " + String.valueOf(jsonBody), "Null Res Exception: " + String.valueOf(response.body()), jsonBody.toString());
                            }
                        }
                    } catch (Exception e) {
                        ((AssignmentDetailDelgate) cb).errorOnOrderAccept(null);
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.postMethod, "AcceptAssignment", "" + response.raw().request().url() + " (POST VALUES) " + String.valueOf(jsonBody), "Exception: " + e, jsonBody.toString());
                        }
                    }
                }

                // The empty-string prefix turns a null message into the text null, so
                // errorOnOrderAccept always receives a non-null string from this handler.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    ((AssignmentDetailDelgate) cb).errorOnOrderAccept("" + t.getMessage());

                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        // The description names UnassignAssignmentFromDriver, which is in
                        // callApiLogger's filter, so a failed accept is uploaded under that name;
                        // with no country match the text starts at api/.
                        callApiLogger(netSpeed, Util.postMethod, "AcceptAssignment", API_BASE_URL + "api/UnassignAssignmentFromDriver (POST VALUES) " + String.valueOf(jsonBody), t.getMessage(), jsonBody.toString());
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Sends an unassign request with IsSuspend true for the assignment id saved under
     * current_assignment_id. On resp 200 it clears the running-load preferences and starts
     * DashBoardActivity, telling it which screen it came from, and finishes this activity's task
     * affinity. The parameter intentString shadows the field of the same name, and only the
     * parameter is read.
     */
    public void selectDeliveryOption(String intentString) {
        try {

            double latitude = DraraLinApp.lat;
            double longitude = DraraLinApp.lng;


            final HashMap jsonBody = new HashMap();
            String loadId = Prefs.with(activity).getString("current_assignment_id", "");

            jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
            jsonBody.put("AssignId", DraraLinApp.AssignId);
            jsonBody.put("AssignmentId", loadId);
            jsonBody.put("IsSuspend", "true");
            RestClient.getApiServiceForPojo(activity).deliveryOption(jsonBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d("Res<><", "" + response);
                    try {

                        if (response.body() != null) {
                            String res = response.body().toString();
                            UnAssignedDeliveryOptionsRes loadRes = new Gson().fromJson(response.body().toString(), UnAssignedDeliveryOptionsRes.class);
                            if (loadRes != null && loadRes.getResp() == 200) {

                                // Both running-load keys are set to null before navigation, so any
                                // later read of them finds no running load id or status.
                                Prefs.with(activity).save("current_running_load_statusId", null);
                                Prefs.with(activity).save("current_running_load", null);

                                Intent intent = new Intent(activity, DashBoardActivity.class);
                                // The match ignores case: play/pause or Play/Pause sends
                                // FromScreen Play/Pause, and any other value, including empty,
                                // sends Loads. A null intentString throws here after the
                                // preferences were already cleared, and the catch reports
                                // onSomethingWentWrong.
                                if (intentString.equalsIgnoreCase("play/pause")) {
                                    intent.putExtra("FromScreen", "Play/Pause");
                                } else {
                                    intent.putExtra("FromScreen", "Loads");
                                }
                                activity.startActivity(intent);
                                // finishAffinity closes this activity and those below it in the
                                // task that share its affinity, after the dashboard start was
                                // requested; the extra finish targets this same activity.
                                activity.finishAffinity();
                                activity.finish();

                                if (BuildConfig.isToStartApiLogger) {
                                    String netSpeed = Util.getRealSpeedString(activity);
                                    callApiLogger(netSpeed, Util.postMethod, "UnassignAssignmentFromDriver", "" + response.raw().request().url() + " (POST VALUES) " + String.valueOf(jsonBody), res, jsonBody.toString());
                                }
                            } else {
                                String error = "";
                                // A null loadRes reaches this branch and throws on getResp, ending
                                // in onSomethingWentWrong. Otherwise 404 gives the error_message
                                // text and any other code the session_expire text, both delivered
                                // through onErrorToLoadComment.
                                if (loadRes.getResp() == 404) {
                                    error = activity.getResources().getString(R.string.error_message);
                                } else {
                                    error = activity.getResources().getString(R.string.session_expire);
                                }
                                if (BuildConfig.isToStartApiLogger) {
                                    String netSpeed = Util.getRealSpeedString(activity);
                                    callApiLogger(netSpeed, Util.postMethod, "UnassignAssignmentFromDriver", "/api/UnassignAssignmentFromDriver (POST VALUES) " + String.valueOf(jsonBody), res, jsonBody.toString());
                                }
                                ((AssignmentDetailDelgate) cb).onErrorToLoadComment(error);
                            }
                        } else {
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.postMethod, "UnassignAssignmentFromDriver", "/api/UnassignAssignmentFromDriver (POST VALUES) " + String.valueOf(jsonBody), "Null Res Exception: " + String.valueOf(response.body()), jsonBody.toString());
                            }
                            ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.postMethod, "UnassignAssignmentFromDriver", "/api/UnassignAssignmentFromDriver (POST VALUES) " + String.valueOf(jsonBody), "Exception: " + e, jsonBody.toString());
                        }
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Same ordering as in loadComment; here a cancel that is not an IOException
                    // reports through onErrorToLoadAddress.
                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onErrorToLoadAddress();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.postMethod, "UnassignAssignmentFromDriver", "/api/UnassignAssignmentFromDriver (POST VALUES) " + String.valueOf(jsonBody), t.getMessage(), jsonBody.toString());
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Reverse-geocodes the current DraraLinApp location and passes the first result's formatted
     * address and location to onAddressLoaded. Example: lat 43.5 and lng -79.25 become the query
     * 43.5,-79.25, since the doubles are joined with a comma and no spaces. Exceptions while
     * setting up the call are dropped.
     */
    public void loadAddressFromLatLng() {
        try {
            String latLng = DraraLinApp.lat + "," + DraraLinApp.lng;
            // The maps key is read from the google_maps_key string resource on every call.
            RestClient.getApiServiceForChangeGeoFencing(activity).getAddress(latLng, activity.getResources().getString(R.string.google_maps_key)).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        Log.d("Values", " " + response + "  body " + String.valueOf(response.body()));

                        if (response.body() != null) {

                            String res = response.body().toString();
                            GoogleMapResponse res_get = new Gson().fromJson(response.body().toString(), GoogleMapResponse.class);
                            // A missing status is null and equals throws, which the catch turns
                            // into onSomethingWentWrong. Status OK with a null or empty results
                            // array goes to onErrorToLoadAddress.
                            String status = res_get.getStatus();
                            if (status.equals("OK") && res_get.getResults() != null && res_get.getResults().length >= 1) {
                                Results mainModal = res_get.getResults()[0];
                                Location coordinates = null;
                                String address = mainModal.getFormatted_address();

                                // Only the first result is used. If its geometry exists but
                                // carries no location, coordinates stays null and onAddressLoaded
                                // still receives it, so that callback has to accept a null
                                // Location.
                                if (mainModal.getGeometry() != null) {

                                    coordinates = mainModal.getGeometry() != null ? mainModal.getGeometry().getLocation() : coordinates;
                                    ((AssignmentDetailDelgate) cb).onAddressLoaded(address, coordinates);
                                } else {
                                    ((AssignmentDetailDelgate) cb).onErrorToLoadAddress();
                                }

                                // The description /geocode/json contains none of callApiLogger's
                                // filter words, so this and the other geocode log calls upload
                                // nothing.
                                if (BuildConfig.isToStartApiLogger) {
                                    String netSpeed = Util.getRealSpeedString(activity);
                                    callApiLogger(netSpeed, Util.getMethod, "loadAddressFromLatLng", "/geocode/json", res, "");
                                }
                            } else {
                                ((AssignmentDetailDelgate) cb).onErrorToLoadAddress();
                            }
                        } else {
                            ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "loadAddressFromLatLng", "/geocode/json", "Nul Res Exception: " + String.valueOf(response.body()), "");
                            }
                        }
                    } catch (Exception e) {
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "loadAddressFromLatLng", "/geocode/json", "Exception: " + e, "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Same ordering as in loadComment; a cancel that is not an IOException reports
                    // onErrorToLoadAddress.
                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onErrorToLoadAddress();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "loadAddressFromLatLng", "/geocode/json", "Exception in API Call" + t.getMessage(), "");
                    }
                }
            });
        } catch (Exception e) {
            // failures while setting up the request are ignored
        }
    }

    /**
     * Fetches status rows for the current assignment and passes the first to onStatusLoad. The id
     * is picked as in loadComment, but here a null current load inside a non-null holder throws
     * inside the try and only stops progress. Retrofit parses the body directly into
     * BaseStatusModal, so no Gson step appears.
     */
    public void loadStatus(Screen assignmentType) {
        Log.e(TAG, "loadStatus");

        try {
            String assignId = "";

            if (assignmentType == Screen.LOADASSIGNMENT) {
                if (LoadViewModel.getRes() != null) {
                    assignId = LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
                    Log.e(TAG, "assignmentIdAA " + assignId);

                }
            } else {
                if (OpenAssignmentViewModel.getRes() != null) {
                    assignId = OpenAssignmentViewModel.getRes().getCurrentOpenAssignedLoad().getAssignmentId();
                    Log.e(TAG, "assignmentIdBB " + assignId);

                }
            }
            new SavePref().SavePref(activity);
            Log.e(TAG, "assignmentIdFF " + assignId);
            // Copied into a final local because assignId is reassigned above, and the anonymous
            // callback can capture only effectively final locals.
            final String finalAssignmentId = assignId;
            RestClient.getApiServiceForPojo(activity).getStatusByAssignmentId(Util.TOKEN.replace("\"", ""), assignId, DraraLinApp.AssignId, DraraLinApp.LoadNumber).enqueue(new Callback<BaseStatusModal>() {
                @Override
                public void onResponse(Call<BaseStatusModal> call, Response<BaseStatusModal> response) {
                    try {
                        if (response.body() != null) {
                            String res = response.body().toString();
                            BaseStatusModal loadRes = response.body();
                            Log.d("AssignemtDetailViewmodel res", loadRes.toString() + " " + response.raw().request().url());
                            // Null data goes to onErrorToLoadStatus; an empty data list makes
                            // get(0) throw IndexOutOfBoundsException, which the catch turns into
                            // onSomethingWentWrong.
                            if (loadRes != null && loadRes.getData() != null) {
                                ((AssignmentDetailDelgate) cb).onStatusLoad(loadRes.getData().get(0));
                            } else {
                                ((AssignmentDetailDelgate) cb).onErrorToLoadStatus();
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                // This description embeds the unquoted token; UploadResponse2
                                // deletes each occurrence of that token text from the record's
                                // JSON before posting.
                                callApiLogger(netSpeed, Util.getMethod, "loadStatus", response.raw().request().url() + " (POST VALUE){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + finalAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", response.body().toString(), "");
                            }
                        } else {
                            ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                // API prefixes this fallback text, so with a null API it reads
                                // nullGetStatusByAssignmentId; the literal endpoint name still
                                // passes callApiLogger's filter.
                                callApiLogger(netSpeed, Util.getMethod, "loadStatus", API + "GetStatusByAssignmentId (POST VALUE){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + finalAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Null Exception: " + String.valueOf(response.body()), "");
                            }
                        }
                    } catch (Exception e) {
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "loadStatus", API + "GetStatusByAssignmentId (POST VALUE){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + finalAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Exception: " + e.getMessage(), "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseStatusModal> call, Throwable t) {
                    // Same ordering as in loadComment; a cancel that is not an IOException reports
                    // onErrorToLoadStatus.
                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onErrorToLoadStatus();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "loadStatus", API + "GetStatusByAssignmentId (POST VALUE){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + finalAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Exception in Api Call:" + t.getMessage(), "");
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Marks the current LoadViewModel assignment as under way. Status ids 2, 3, 16 and 9 map to
     * request status 2 with label On way to Pickup; 4, 5, 10 and 11 map to status 4 with label On
     * way to Delivery. Example: a current status of 10 sends StatusId 4. Any other id leaves both
     * values empty: the request still goes out with an empty StatusId, and on a Success reply
     * Integer.parseInt("") throws, so the catch reports onSomethingWentWrong instead of
     * onstartLoad.
     */
    public void startLoad(final com.draralin.model.Status currentStatus) {
        // This log line runs before the try, so a null currentStatus throws here and reaches the
        // caller.
        Log.e(TAG, "QQQQQ1 " + currentStatus.getStatusId());
        try {
            String setStatusId = "";
            String fcmStatusId = "";
            if (currentStatus.getStatusId().equalsIgnoreCase("2") || currentStatus.getStatusId().equalsIgnoreCase("3") || currentStatus.getStatusId().equalsIgnoreCase("16") || currentStatus.getStatusId().equalsIgnoreCase("9")) {
                fcmStatusId = "On way to Pickup";
                setStatusId = "2";
            } else if (currentStatus.getStatusId().equalsIgnoreCase("4") || currentStatus.getStatusId().equalsIgnoreCase("5") || currentStatus.getStatusId().equalsIgnoreCase("10") || currentStatus.getStatusId().equalsIgnoreCase("11")) {
                fcmStatusId = "On way to Delivery";
                setStatusId = "4";
            }
            AssigedLoadData currentSelectedAssignment = LoadViewModel.getRes().getCurrentAssignedLoad();
            final String assignId = currentSelectedAssignment.getAssignmentId();
            final HashMap jsonBody = new HashMap();
            jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
            jsonBody.put("AssignmentId", currentSelectedAssignment.getAssignmentId());
            jsonBody.put("StatusId", setStatusId);
            jsonBody.put("Latitude", String.valueOf(DraraLinApp.lat));
            jsonBody.put("Longitude", String.valueOf(DraraLinApp.lng));
            // IsPickup is true and IsDelivery false for both the pickup and the delivery mapping;
            // only StatusId differs between them.
            jsonBody.put("IsPickup", "true");
            jsonBody.put("IsDelivery", "false");
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            jsonBody.put("AssignId", DraraLinApp.AssignId);
            jsonBody.put("LoadNumber", DraraLinApp.LoadNumber);

            jsonBody.put("Track_Time", "" + Util.getCurrentDateTime());

            // jsonBody1 is never sent; it is the last argument to callApiLogger, which stores it
            // as event_action for descriptions naming SentAssignmentLocInfo.
            final HashMap jsonBody1 = new HashMap();
            jsonBody1.put("driver_token", Util.TOKEN.replace("\"", ""));
            jsonBody1.put("assignment_id", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            jsonBody1.put("latitude", "" + String.valueOf(DraraLinApp.lat));
            jsonBody1.put("longitude", "" + String.valueOf(DraraLinApp.lng));
            jsonBody1.put("track_time", "" + Util.getCurrentDateTime());

            HashMap loggedBody = new HashMap(jsonBody);
            loggedBody.remove("Token");
            Log.e(TAG, "QQQQQ2 " + new Gson().toJson(loggedBody));
            // Final copies let the callback read the chosen status and label after this method has
            // returned.
            final String finalFcmStatusId = fcmStatusId;
            final String finalSetStatusId = setStatusId;
            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(jsonBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                    if (response.body() != null) {
                        String res = response.body().toString();
                        PostApiResponse loadRes = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                        // Success needs Message exactly Success, case-sensitive here unlike
                        // acceptLoad, and resp parsing to 200. Util.updateStatus then receives the
                        // numeric status and its label, e.g. 2 and On way to Pickup, before
                        // onstartLoad. A null message or a non-numeric resp throws into the catch
                        // below.
                        if (loadRes.getMessage().equals("Success") && Integer.parseInt(loadRes.getResp()) == 200) {
                            Util.updateStatus(Integer.parseInt(finalSetStatusId), finalFcmStatusId);
                            ((AssignmentDetailDelgate) cb).onstartLoad();
                        } else {
                            ((AssignmentDetailDelgate) cb).onErrorToStartLoad(activity.getResources().getString(R.string.network_error));
                        }
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "startLoad", response.raw().request().url() + " (POST VALUES)" + jsonBody.toString(), res, jsonBody1.toString());
                        }
                    } else {
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            // This fallback text names SentAssignmentLocInfo, so callApiLogger
                            // uploads it through UploadResponseV2 with an empty event_action,
                            // because the last argument here is an empty string.
                            callApiLogger(netSpeed, Util.getMethod, "startLoad", API + "SentAssignmentLocInfo (POST VALUE){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Null Exception: " + String.valueOf(response.body()), "");
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((AssignmentDetailDelgate) cb).onSomethingWentWrong();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Same ordering as in loadComment; a cancel that is not an IOException passes
                    // its message to onErrorToStartLoad.
                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onErrorToStartLoad(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "startLoad", API + "api/SentAssignmentLocInfo (POST VALUES)" + jsonBody.toString(), t.getMessage(), jsonBody1.toString());
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }


    /**
     * Uploads a log record only when methodUrl contains one of seven endpoint names; anything
     * else, such as /geocode/json, returns at once. The record holds project name with device and
     * network speed, a fixed module name, the HTTP method, the description, the response text and
     * the current assignment id or NONE. SentAssignmentLocInfo records take event_action from the
     * jsonBody argument and go through UploadResponseV2; the rest get a built event text and go
     * through UploadResponse2. Once the filter passes, LoadViewModel.getRes() must be non-null or
     * NullPointerException reaches the calling callback.
     */
    private void callApiLogger(String netSpeed, String getMethod, String currentactivityName, String methodUrl, String response, String jsonBody) {

        if (methodUrl.contains("CompleteAssignment") || methodUrl.contains("GetStatusByAssignmentId") || methodUrl.contains("InsertVehDetail") ||
                methodUrl.contains("UploadImagebyAssignmentId") || methodUrl.contains("authorize") || methodUrl.contains("SentAssignmentLocInfo") || methodUrl.contains("UnassignAssignmentFromDriver")) {
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userDetail = "", assignmentDetail = "";
            String str_userName = "";

            if (userModal != null) {
                str_userName = "userName: " + userModal.getUserName();
            }
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                assignmentDetail = "AssignmentID : " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
            }

            String tokenString = "";
            // The parts are joined with no separators: user d1 and assignment 42 give userName:
            // d1AssignmentID : 42 event: , and the event_action built later appends the method
            // name and then Date-Time: directly after it.
            userDetail = str_userName + assignmentDetail + tokenString + " event: ";

            Map<String, String> myData = new HashMap<>();
            myData.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + netSpeed);
            myData.put("module_interface", "Assignment Detail");
            myData.put("method_type", getMethod);
            myData.put("request_sent", methodUrl);
            myData.put("responce_received", response);
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                myData.put("assignment", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            } else {
                myData.put("assignment", "NONE");
            }
            if (methodUrl.contains("SentAssignmentLocInfo")) {
                myData.put("event_action", "" + jsonBody);
                // The same JSON text goes to UploadResponseV2 both through its constructor and as
                // the execute argument.
                UploadResponseV2 up = new UploadResponseV2(new Gson().toJson(myData, HashMap.class));
                up.execute(new Gson().toJson(myData, HashMap.class));
            } else {
                myData.put("event_action", userDetail + currentactivityName + "Date-Time: " + Util.getCurrentDateTime());
                UploadResponse2(currentactivityName, new Gson().toJson(myData, HashMap.class));
            }
        }
    }

    /**
     * A variant of callApiLogger: its filter has six names, lacking UnassignAssignmentFromDriver;
     * it needs a non-null current load while building the event text; it adds Util.TOKEN as stored
     * to that text; and location-info records go through UploadResponseV21 instead of
     * UploadResponseV2.
     */
    private void callApiLogger22(String netSpeed, String getMethod, String currentactivityName, String methodUrl, String response, String jsonBody) {

        if (methodUrl.contains("CompleteAssignment") || methodUrl.contains("GetStatusByAssignmentId") || methodUrl.contains("InsertVehDetail") ||
                methodUrl.contains("UploadImagebyAssignmentId") || methodUrl.contains("authorize") || methodUrl.contains("SentAssignmentLocInfo")) {
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userDetail = "", assignmentDetail = "";
            String str_userName = "";

            if (userModal != null) {
                str_userName = "userName: " + userModal.getUserName();
            }
            assignmentDetail = "AssignmentID : " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();

            String tokenString = " User_Id: " + Util.TOKEN;
            userDetail = str_userName + assignmentDetail + tokenString + " event: ";

            Map<String, String> myData = new HashMap<>();
            myData.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + netSpeed);
            myData.put("module_interface", "Assignment Detail");
            myData.put("method_type", getMethod);
            myData.put("request_sent", methodUrl);
            myData.put("responce_received", response);
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                myData.put("assignment", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            } else {
                myData.put("assignment", "NONE");
            }
            if (methodUrl.contains("SentAssignmentLocInfo")) {
                myData.put("event_action", "" + jsonBody);
                UploadResponseV21 up = new UploadResponseV21();
                up.execute(new Gson().toJson(myData, HashMap.class));
            } else {
                myData.put("event_action", userDetail + currentactivityName + "Date-Time: " + Util.getCurrentDateTime());
                UploadResponse2(currentactivityName, new Gson().toJson(myData, HashMap.class));
            }
        }
    }

    /**
     * Background poster for one log record: doInBackground sends params[0] as JSON with basic auth
     * to the fixed log endpoint and returns the reply text, or null on IOException, and
     * onPostExecute only logs that result on the main thread. As with any AsyncTask, each instance
     * can be executed once.
     */
    public class UploadResponseV21 extends AsyncTask<String, Void, String> {
        private static final String TAG = "UploadResponse";

        private String _url;
        private String eventString;


        @Override
        protected String doInBackground(String... params) {
            try {
                _url = "http://203.0.113.10/Api-Manager/LogApi";
                URL url = new URL(_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Authorization, method and output flag are all set before getOutputStream, since
                // the request headers and method can no longer change once the connection is
                // opened for writing.
                processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", con);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                // only the first matching sequence is stripped
                String myData = params[0].replace(Util.TOKEN.replace("\"", ""), "");
                if (myData.contains("\\n")) {
                    myData = myData.replaceAll("\\n", "");
                } else if (myData.contains("\\r")) {
                    myData = myData.replaceAll("\\r", "");
                } else if (myData.contains("\\x00")) {
                    myData = myData.replaceAll("\\x00", "");
                } else if (myData.contains("\\x1a")) {
                    myData = myData.replaceAll("\\x1a", "");
                }
                // What is written has had each occurrence of the unquoted token removed by
                // String.replace, even inside longer strings: a token abc turns xabcx into xx. The
                // text is sent as UTF-8 bytes.
                wr.write(myData.getBytes("UTF-8"));

                wr.flush();
                wr.close();

                // For an HTTP error status getInputStream throws an IOException, which the outer
                // catch turns into a null result.
                InputStream input = con.getInputStream();

                InputStreamReader isr = new InputStreamReader(input);
                try {
                    // Reads one char at a time and appends it to a String until read returns -1,
                    // so the whole reply is kept; the reader uses the platform default charset.
                    // The finally closes the reader and disconnects even when reading fails.
                    int data = isr.read();
                    String content = "";
                    char ch;
                    while (data != -1) {
                        ch = (char) data;
                        data = isr.read();
                        content = content + ch;
                    }
                    Log.d("senddata", "updatedlocation hit");
                    return content;
                } finally {
                    isr.close();
                    con.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Adds a Basic header only when both user and password are non-null. Base64.DEFAULT ends
         * the encoded text with a line break, unlike the outer processBasicAuth, which uses
         * NO_WRAP.
         */
        private void processBasicAuth(String user, String password, HttpURLConnection con) {
            if (user != null && password != null) {
                String auth = user + ":" + password;
                try {
                    con.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Runs on the main thread after doInBackground; a failed upload shows up here as null.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "onPostExecute  " + result);
        }

    }

    /**
     * Posts one log record on a new plain Thread, so callers never wait and get no result back,
     * and IOExceptions end the thread quietly. The request matches UploadResponseV21's, but the
     * header comes from the outer NO_WRAP processBasicAuth and the reply is only logged.
     */
    public void UploadResponse2(String currentactivityName, String json) {
        // Stored on the caller's thread before the worker starts; each later call overwrites it.
        this.eventString = currentactivityName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _url = "http://203.0.113.10/Api-Manager/LogApi";
                    URL url = new URL(_url);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", con);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestProperty("Accept", "*/*");
                    con.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                    // only the first matching sequence is stripped
                    String myData = json.replace(Util.TOKEN.replace("\"", ""), "");
                    if (myData.contains("\\n")) {
                        myData = myData.replaceAll("\\n", "");
                    } else if (myData.contains("\\r")) {
                        myData = myData.replaceAll("\\r", "");
                    } else if (myData.contains("\\x00")) {
                        myData = myData.replaceAll("\\x00", "");
                    } else if (myData.contains("\\x1a")) {
                        myData = myData.replaceAll("\\x1a", "");
                    }

                    // As in UploadResponseV21, the token text has been deleted everywhere in the
                    // JSON before these UTF-8 bytes are written.
                    wr.write(myData.getBytes("UTF-8"));
                    wr.flush();
                    wr.close();

                    // For an HTTP error status getInputStream throws an IOException, which the
                    // catch below absorbs.
                    InputStream input = con.getInputStream();

                    InputStreamReader isr = new InputStreamReader(input);
                    int data = isr.read();
                    String content = "";
                    char ch;
                    while (data != -1) {
                        ch = (char) data;
                        data = isr.read();
                        content = content + ch;
                    }
                    Log.d("senddata", "updatedlocation hit " + content);
                } catch (IOException e) {
                    // remote logging is best-effort
                }
            }
        }).start();
    }

    /**
     * Sets a single-line Basic header: NO_WRAP keeps the encoded user:password free of line
     * breaks. A null user or password leaves the request without Authorization.
     */
    private void processBasicAuth(String user, String password, HttpURLConnection con) {
        if (user != null && password != null) {
            String auth = user + ":" + password;
            try {
                con.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forward-geocodes an address and passes the first result's location to onReceiveCordinates. A
     * non-OK status, a missing body or any exception yields onReceiveCordinatesError. With status
     * OK, though, a null or empty result list, a first result without geometry, or a geometry
     * without location only writes a log line, so the delegate then gets no callback at all.
     */
    public void getCordinateFromAddress(String address) {
        try {
            RestClient.getApiServiceForChangeGeoFencing(activity).getCordinates(address, activity.getResources().getString(R.string.google_maps_key)).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {

                        if (response.body() != null) {
                            String res = response.body().toString();
                            GoogleMapResponse res_get = new Gson().fromJson(response.body().toString(), GoogleMapResponse.class);
                            // A null status throws on equals and the catch reports
                            // onReceiveCordinatesError. In the OK case the logger runs before the
                            // results are examined, so it runs even when no location follows.
                            String status = res_get.getStatus();
                            if (status.equals("OK")) {
                                if (BuildConfig.isToStartApiLogger) {
                                    String netSpeed = Util.getRealSpeedString(activity);
                                    callApiLogger(netSpeed, Util.getMethod, "getCordinateFromAddress", "/geocode/json", res, "");
                                }

                                if (res_get.getResults() != null && res_get.getResults().length >= 1) {
                                    Results mainModal = res_get.getResults()[0];
                                    if (mainModal.getGeometry() != null) {
                                        Geometry geometry = mainModal.getGeometry();
                                        if (geometry.getLocation() != null) {
                                            Location location = geometry.getLocation();
                                            Log.e(TAG, "111111111111EEE");

                                            ((AssignmentDetailDelgate) cb).onReceiveCordinates(location);
                                        } else {
                                            Log.e(TAG, "111111111111DDD");
                                        }
                                    } else {
                                        Log.e(TAG, "111111111111CCC");
                                    }
                                } else {
                                    Log.e(TAG, "111111111111BBB");
                                }
                            } else {
                                Log.e(TAG, "111111111111AAA");

                                ((AssignmentDetailDelgate) cb).onReceiveCordinatesError();
                            }
                        } else {
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "getCordinateFromAddress", "/geocode/json", "Null Res Exception " + String.valueOf(response.body()), "");
                            }
                            ((AssignmentDetailDelgate) cb).onReceiveCordinatesError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "getCordinateFromAddress", "/geocode/json", "Exception: " + e, "");
                        }
                        ((AssignmentDetailDelgate) cb).onReceiveCordinatesError();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Logged before the usual sorting; a cancel that is not an IOException reports
                    // onReceiveCordinatesError.
                    Log.e(TAG, "111111111111FFF");

                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onReceiveCordinatesError();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "getCordinateFromAddress", "/geocode/json", t.getMessage(), "");
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Reads the running load's assign id and load number from preferences, fetches that
     * assignment's status, picks a new status text and hands it to changeStatus. Status 4, 5 or 10
     * picks the assignment_pickup_completed resource; any other picks assignment_accepted.
     * changeStatus later runs Integer.parseInt on this value, so both resources must hold integer
     * text. A null body, null data or any exception ends with no delegate callback; only onFailure
     * reports to the delegate.
     */
    public void updateStatus(String getAssignmentId) {
        new SavePref().SavePref(activity);
        // changeStatus writes these same keys after a successful save, so this query uses the load
        // recorded by the last success.
        String str_assign_id = Prefs.with(activity).getObject("current_running_load_assid", String.class);
        String str_loadnumberId = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);

        RestClient.getApiServiceForPojo(activity).getStatusByAssignmentId(Util.TOKEN.replace("\"", ""), getAssignmentId, str_assign_id, str_loadnumberId).enqueue(new Callback<BaseStatusModal>() {
            @Override
            public void onResponse(Call<BaseStatusModal> call, Response<BaseStatusModal> response) {
                try {
                    // Progress is stopped before anything can throw, so every outcome below,
                    // including an exception, leaves the indicator hidden.
                    stopProgress();
                    if (response.body() != null) {
                        String res_get = response.body().toString();
                        Log.d("AssignemtDetailViewmodel", response.body().toString());
                        Log.e(TAG, "abcCCCC " + res_get);
                        BaseStatusModal loadRes = response.body();
                        if (loadRes != null && loadRes.getData() != null) {
                            com.draralin.model.Status currentStatus = loadRes.getData().get(0);
                            String statusId = "";
                            // Each parseInt throws NumberFormatException on a non-numeric id, and
                            // an empty data list throws on get(0); both are caught below. Example:
                            // status 10 picks pickup-completed, while status 2 picks accepted.
                            if (Integer.parseInt(currentStatus.getStatusId()) == 4 || Integer.parseInt(currentStatus.getStatusId()) == 5 || Integer.parseInt(currentStatus.getStatusId()) == 10) {
                                statusId = activity.getResources().getString(R.string.assignment_pickup_completed);
                            } else {
                                statusId = activity.getResources().getString(R.string.assignment_accepted);
                                Log.e(TAG, "lastloadStatus " + currentStatus);
                                Log.e(TAG, "statusId " + statusId);
                            }
                            changeStatus(getAssignmentId, statusId);
                        }
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "loadStatus", response.raw().request().url() + " (POST VALUE) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + getAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", response.body().toString(), "");
                        }
                    } else {
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "loadStatus", response.raw().request().url() + " (POST VALUE) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + getAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Null Res Exception: " + String.valueOf(response.body()), "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "loadStatus", response.raw().request().url() + " (POST VALUE) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + getAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Exception: " + e, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseStatusModal> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    //this is a time out exception
                    ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                } else if (t instanceof IOException) {
                    //this is a no internet exception
                    ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                } else if (call.isCanceled()) {
                    ((AssignmentDetailDelgate) cb).onErrorToLoadStatus();
                    System.out.println("Call was cancelled forcefully");
                } else {
                    //this is an unknown error
                    ((AssignmentDetailDelgate) cb).onNetworkError();
                    System.out.println("Network Error :: " + t.getLocalizedMessage());
                }

                stopProgress();
                if (BuildConfig.isToStartApiLogger) {
                    String netSpeed = Util.getRealSpeedString(activity);
                    callApiLogger(netSpeed, Util.getMethod, "loadStatus", API + "api/GetStatusByAssignmentId (POST VALUE) { Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + getAssignmentId + "',, AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", t.getMessage(), "");
                }
            }
        });

    }

    /**
     * Posts a location-info status change for loadId using the running load's assign id and load
     * number from preferences, with progress shown during the call. On a reply with data it stores
     * the numeric status in SavePref, resets the pickup-delivery accept value to 0, copies the
     * current LoadViewModel load into preferences and calls onSucess. A reply without data calls
     * onError; a null body only stops progress.
     */
    public void changeStatus(String loadId, String statusId) {
        final HashMap jsonBody = new HashMap();

        jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
        jsonBody.put("AssignmentId", loadId);
        jsonBody.put("StatusId", statusId);
        jsonBody.put("Latitude", String.valueOf(DraraLinApp.lat));
        jsonBody.put("Longitude", String.valueOf(DraraLinApp.lng));
        jsonBody.put("IsPickup", "true");
        jsonBody.put("IsDelivery", "false");
        new SavePref().SavePref(activity);
        String str_assign_id = Prefs.with(activity).getObject("current_running_load_assid", String.class);
        String str_loadnumberId = Prefs.with(activity).getObject("current_running_load_LoadNumberID", String.class);
        jsonBody.put("AssignId", str_assign_id);
        jsonBody.put("LoadNumber", str_loadnumberId);

        jsonBody.put("Track_Time", "" + Util.getCurrentDateTime());
        Log.e(TAG, "loadId555 " + loadId);
        Log.e(TAG, "statusIdId555 " + statusId);
        Log.e(TAG, "loadAssId555 " + str_assign_id);
        Log.e(TAG, "loadLoadNumberId555 " + str_loadnumberId);
        HashMap loggedBody = new HashMap(jsonBody);
        loggedBody.remove("Token");
        Log.e(TAG, "jsonBody11111 " + new Gson().toJson(loggedBody));
        final HashMap jsonBody1 = new HashMap();
        jsonBody1.put("driver_token", Util.TOKEN.replace("\"", ""));
        // This runs before startProgress and outside the try, so a null LoadViewModel response
        // throws to the caller before progress appears; when the caller is updateStatus, its catch
        // absorbs it.
        jsonBody1.put("assignment_id", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
        jsonBody1.put("latitude", "" + String.valueOf(DraraLinApp.lat));
        jsonBody1.put("longitude", "" + String.valueOf(DraraLinApp.lng));
        jsonBody1.put("track_time", "" + Util.getCurrentDateTime());
        // Started just before the enqueue; both callbacks and the catch below stop it, so each
        // path hides it.
        startProgress(activity.getResources().getString(R.string.load_message));
        try {
            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(jsonBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        stopProgress();
                        if (response.body() != null) {
                            String res = response.body().toString();
                            PostApiResponse loadRes = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            if (loadRes != null && loadRes.getData() != null) {
                                SavePref pref = new SavePref();
                                pref.SavePref(activity);
                                // statusId must be integer text; otherwise parsing throws, the
                                // catch only logs, and neither the preference writes below nor
                                // onSucess are reached.
                                pref.setIsPickupDelivery(Integer.parseInt(statusId));
                                pref.setPickupDeliveryAccept(0);

                                // The saved values come from LoadViewModel's current load rather
                                // than from loadId; the same four values are stored under the
                                // plain keys and again under the keys ending in 2.
                                Prefs.with(activity).save("current_running_load", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
                                Prefs.with(activity).save("current_running_load_statusId", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
                                Prefs.with(activity).save("current_running_load_assid", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
                                Prefs.with(activity).save("current_running_load_LoadNumberID", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());
                                Prefs.with(activity).save("current_running_load2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
                                Prefs.with(activity).save("current_running_load_statusId2", LoadViewModel.getRes().getCurrentAssignedLoad().getStatusId());
                                Prefs.with(activity).save("current_running_load_assid2", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignId());
                                Prefs.with(activity).save("current_running_load_LoadNumberID2", LoadViewModel.getRes().getCurrentAssignedLoad().getLoadNumber());
                                ((AssignmentDetailDelgate) cb).onSucess();

                            } else {
                                ((AssignmentDetailDelgate) cb).onError(activity.getResources().getString(R.string.error_message));

                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + jsonBody.toString(), res, jsonBody1.toString());
                            }
                        } else {
                            if (BuildConfig.isToStartApiLogger) {
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + jsonBody.toString(), "Null Res: " + String.valueOf(response.body()), jsonBody1.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + jsonBody.toString(), "Exception: " + String.valueOf(response.body()), jsonBody1.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    if (t instanceof SocketTimeoutException) {
                        //this is a time out exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (t instanceof IOException) {
                        //this is a no internet exception
                        ((AssignmentDetailDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((AssignmentDetailDelgate) cb).onError(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //this is an unknown error
                        ((AssignmentDetailDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        callApiLogger(netSpeed, Util.getMethod, "updateStatus", API + "api/SentAssignmentLocInfo (POST VALUES)" + jsonBody.toString(), t.getMessage(), jsonBody1.toString());
                    }
                }
            });
        } catch (Exception e) {
            stopProgress();
        }
    }

    /**
     * Posts a completion for the current LoadViewModel assignment, with the JSON body passed as a
     * string, and calls onLoadComplete when Message equals Success ignoring case, otherwise
     * onError with the message or a fixed retry text. Any exception while building the body,
     * including a null LoadViewModel response, lands in the empty catch at the end before progress
     * starts, so nothing is shown or reported.
     */
    public void completeLoad() {
        String API_BASE_URL;
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API_BASE_URL = "http://prod.driver-api.example/api/";//usa
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API_BASE_URL = "http://prod.driver-api.example/Canada/api/";//canada
        } else {

            API_BASE_URL = "";
        }
        try {

            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("Token", Util.TOKEN.replace("\"", ""));
            jsonBody.put("AssignmentId", LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId());
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            jsonBody.put("AssignId", DraraLinApp.AssignId);
            jsonBody.put("LoadNumber", DraraLinApp.LoadNumber);

            // A one-element array lets the anonymous callbacks store the end time, since captured
            // locals must be effectively final; onFailure reads it still empty because only
            // onResponse fills it.
            final String[] endTime11 = {""};

            // Same country choice as API_BASE_URL, which it falls back to; finalUrl appears only
            // in the failure log text.
            String url;
            if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                url = "http://prod.driver-api.example/api/";//usa
            } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                url = "http://prod.driver-api.example/Canada/api/";//canada
            } else {
                url = API_BASE_URL;
            }

            startProgress("Please Wait...");
            final String finalUrl = url;

            RestClient.getApiServiceForPojo(activity).completeAssignment(jsonBody.toString()).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // The null-body case has its own try and returns early; in every log text
                        // here the startTime slot stays blank.
                        if (response.body() == null) {

                            stopProgress();
                            ((AssignmentDetailDelgate) cb).onError("Something went wrong, please try again later.");
                            if (BuildConfig.isToStartApiLogger) {
                                endTime11[0] = Util.getCurrentDateTime();
                                String netSpeed = Util.getRealSpeedString(activity);
                                callApiLogger(netSpeed, Util.postMethod, "event Action: onLoadComplete " + ",startTime>>" + "" + ", endTime>>" + endTime11[0], "" + response.raw().request().url() + " (POST VALUES) " + String.valueOf(jsonBody), "EXCEPTION IN APP: " + String.valueOf(response.body()), "");
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // Reached only if something in the null-body branch throws; the method
                        // then returns with no further callbacks.
                        e.printStackTrace();
                        return;
                    }
                    try {
                        stopProgress();
                        if (BuildConfig.isToStartApiLogger) {
                            endTime11[0] = Util.getCurrentDateTime();
                            String netSpeed = Util.getRealSpeedString(activity);
                            callApiLogger(netSpeed, Util.postMethod, "event Action: onLoadComplete " + ",startTime>>" + "" + ", endTime>>" + endTime11[0], "" + response.raw().request().url() + " (POST VALUES) " + String.valueOf(jsonBody), "" + String.valueOf(response.body()), "");
                        }
                        // Parsed after logging, so the log is written even when the reply has no
                        // Message. Example: a Message of SUCCESS still calls onLoadComplete
                        // because case is ignored.
                        String message = new org.json.JSONObject(response.body().toString()).getString("Message");
                        if (message.equalsIgnoreCase("Success")) {
                            ((AssignmentDetailDelgate) cb).onLoadComplete();
                        } else {
                            ((AssignmentDetailDelgate) cb).onError(message);
                        }
                    } catch (Exception e) {
                        // a response without a readable Message is reported as an error
                        ((AssignmentDetailDelgate) cb).onError("Something went wrong, please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    stopProgress();
                    ((AssignmentDetailDelgate) cb).onError("Something went wrong, please try again later.");
                    if (BuildConfig.isToStartApiLogger) {
                        String netSpeed = Util.getRealSpeedString(activity);
                        // This text names CompleteAssignment, which passes callApiLogger's filter,
                        // so failures are uploaded; with no country match finalUrl is empty and
                        // the text starts at api/.
                        callApiLogger(netSpeed, Util.postMethod, "event Action: onLoadComplete " + ",startTime>>" + "" + ", endTime>>" + endTime11[0], "" + finalUrl + "api/CompleteAssignment (POST VALUES) " + String.valueOf(jsonBody), "EXCEPTION IN APP: " + String.valueOf(t.getMessage()), "");
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * AsyncTask that posts params[1] as JSON to the URL in params[0] while a dialog is showing,
     * then reads the reply's Message as completeLoad does and calls onLoadComplete or onError. It
     * has to be started on the main thread, because onPreExecute builds and shows a Dialog.
     */
    public class UploadRecordComplete extends AsyncTask<String, Void, String> {
        private String _url;
        ProgressDialog progressDialog;
        String startTime = "";
        String endTime = "";
        String myData = "";

        /**
         * Milliseconds, used for both the connect and the read timeout: 30000 ms is 30 s each, so
         * a stalled call can take about a minute in total before failing.
         */
        int timeOut = 30000;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown and startTime recorded before the request, for the log
            // description built afterwards.
            showProgressDialog();
            startTime = Util.getCurrentDateTime();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                _url = params[0];
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setConnectTimeout(timeOut);
                con.setReadTimeout(timeOut);
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.write(params[1].getBytes("UTF-8"));

                // Stored only after the write succeeds, so a failed write leaves myData empty in
                // the log description.
                myData = params[1];
                wr.flush();
                wr.close();

                InputStream input = con.getInputStream();

                InputStreamReader isr = new InputStreamReader(input);
                int data = isr.read();
                String content = "";
                char ch;
                while (data != -1) {
                    ch = (char) data;
                    data = isr.read();
                    content = content + ch;
                }
                return content;
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
            // Each caught failure is logged under the outer TAG and ends here with a null result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "onPostExecute " + result);
            try {
                // Dismisses the dialog held by the outer instance, which showProgressDialog
                // assigned; the inner progressDialog field plays no part.
                if (AssignmentDetailViewModel.this.progressDialog != null && AssignmentDetailViewModel.this.progressDialog.isShowing()) {
                    AssignmentDetailViewModel.this.progressDialog.dismiss();
                }
            } catch (Exception ex){

            }
            String message;
            try {
                if (BuildConfig.isToStartApiLogger) {
                    endTime = Util.getCurrentDateTime();
                    String netSpeed = Util.getRealSpeedString(activity);
                    // Logged before parsing; the description starts with _url, so it passes
                    // callApiLogger's filter only when that URL contains one of its endpoint
                    // names.
                    callApiLogger(netSpeed, Util.postMethod, "event Action: onLoadComplete " + ",startTime>>" + startTime + ", endTime>>" + endTime, "" + _url + " (POST VALUES) " + myData, result, "");
                }
                // A null result from a failed request makes parsing throw, and the empty catch
                // drops it, so neither onLoadComplete nor onError is called in that case.
                message = new JSONObject(result).getString("Message");
                if (message.equalsIgnoreCase("Success")) {
                    ((AssignmentDetailDelgate) cb).onLoadComplete();
                } else {
                    ((AssignmentDetailDelgate) cb).onError(message);
                }
            } catch (Exception ex){

            }

        }
    }

    /**
     * Shows a simple alert titled with the app name; tapping OK calls onDialogClick(null) on the
     * DialogListener parameter, which shadows the field of the same name. It uses the passed
     * activity rather than the view model's and must run on the main thread.
     */
    public void throwError(Activity activity, String message, DialogListener cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cb.onDialogClick(null);
            }
        });
        builder.show();
    }


    /**
     * Builds a title-less, non-cancelable dialog from custom_progress_dialog with a transparent
     * window background so only the layout shows, stores it in progressDialog and shows it. Back
     * presses cannot close it; the close image and onPostExecute dismiss it. The layout must
     * contain a view with id close, or findViewById returns null and setting the listener throws.
     */
    private void showProgressDialog() {
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);

        ImageView closeImageView = (ImageView) progressDialog.findViewById(R.id.close);
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                progressDialog.dismiss();

            }
        });
        progressDialog.show();

    }
}
