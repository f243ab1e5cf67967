/*
 * Loads the pickup-item list for the current assignment and handles images scanned during pickup
 * or delivery, reporting each outcome to the delegate given at construction. loadItems sends a GET
 * with the token, the stored assignment id, DraraLinApp.AssignId and DraraLinApp.LoadNumber,
 * parses the body with Gson, caches it in the static res field and passes its data to the
 * delegate. uploadScannerImage decodes a base64 image on a background thread, uploads it through
 * ImageManager, then on the main thread hands the returned blob URL to loadImage, which posts that
 * URL with the assignment details. Shared state lives outside the instance: Util.TOKEN, the
 * DraraLinApp fields and the "current_assignment_id" preference. Request details and responses can
 * be sent to a logging endpoint through callApiLogger.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.PickupItemsDelegate;
import com.draralin.Delegates.VehicleDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BasePickupItemDetailModal;
import com.draralin.model.PickUpItemDetailModal;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses activity, cb, startProgress and stopProgress from BaseViewModel. cb is cast to
 * PickupItemsDelegate or VehicleDelegate depending on the path taken, so the delegate passed in
 * must implement whichever interface the called method casts to.
 */
public class PickUpItemViewModel extends BaseViewModel {

    /**
     * Base URL used only to build the logged request URL when loadItems fails with no response to
     * read it from.
     */
    String API;
    WebRequest webRequest;
    /**
     * Static, so the last successfully parsed item list is shared by every instance and stays
     * readable through getRes after this view model is gone.
     */
    public static BasePickupItemDetailModal res;
    private static final String TAG = "PickUpItemViewModel";
    private String imagePath;
    private String dir, imageName;

    /**
     * Constructor for callers that make network requests: it keeps the WebRequest and the API base
     * URL.
     */
    public PickUpItemViewModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String API) {
        super(activity, cb);
        this.webRequest = webRequest;
        this.API = API;
    }

    /**
     * Sets neither webRequest nor API, so API stays null here.
     */
    public PickUpItemViewModel(BaseDelegate cb) {
        super(cb);
    }

    public static BasePickupItemDetailModal getRes() {
        return res;
    }

    public static void setRes(BasePickupItemDetailModal res) {
        PickUpItemViewModel.res = res;
    }

    /**
     * Starts the progress dialog and enqueues the request asynchronously. Every onResponse branch
     * closes the dialog again, and onFailure closes it too.
     */
    public void loadItems() {
        try {
            startProgress(activity.getResources().getString(R.string.load_message));
            SavePref obj = new SavePref();
            obj.SavePref(activity);
            // An unset assignment id is sent as an empty string rather than failing locally.
            String assignmentId = Prefs.with(activity).getString("current_assignment_id", "");

            // Quotes are stripped from the stored token, so a token saved as "\"abc\"" is sent as
            // abc.
            Call<JsonElement> call = RestClient.getApiServiceForPojo(activity).getAssignmentPickupItemDetails(Util.TOKEN.replace("\"", ""), assignmentId, DraraLinApp.AssignId,DraraLinApp.LoadNumber);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // Closing the dialog before parsing means it also closes when parsing throws.
                    stopProgress();
                    try {
                        if (response.body() != null) {
                            // The raw body text is kept so the logger can record exactly what
                            // arrived.
                            String responseBody = String.valueOf(response.body());
                            Log.e(TAG, "abcAA "+responseBody);
                            Gson gson = new Gson();
                            // The JsonElement is turned back into text and parsed into
                            // BasePickupItemDetailModal. A body that does not match leaves fields
                            // null, which the checks below catch.
                            BasePickupItemDetailModal model = gson.fromJson(response.body().toString(), BasePickupItemDetailModal.class);
                            if (model != null) {
                                if (model.getData() != null) {
                                    // res is stored before the delegate is called, so the delegate
                                    // can already read getRes inside onItemsLoaded.
                                    setRes(model);
                                    ((PickupItemsDelegate) cb).onItemsLoaded(model.getData());
                                    if(BuildConfig.isToStartApiLogger) {
                                        String speed = Util.getRealSpeedString(activity);
                                        callApiLogger(speed, Util.getMethod, "loadItems", response.raw().request().url() + " (GET VALUES){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentId + "', AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}",responseBody);
                                    }
                                } else {
                                    ((PickupItemsDelegate) cb).onSomethingWentWrong();
                                }
                            } else {
                                ((PickupItemsDelegate) cb).onSomethingWentWrong();
                            }
                        } else {
                            ((PickupItemsDelegate) cb).onSomethingWentWrong();
                            // An empty body is logged with a "Null Res Exception" prefix so it can
                            // be told apart from parse failures.
                            if(BuildConfig.isToStartApiLogger) {
                                String speed = Util.getRealSpeedString(activity);
                                callApiLogger(speed, Util.getMethod, "loadItems", response.raw().request().url() + " (GET VALUES){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentId + "', AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Null Res Exception: " + response.body());
                            }
                        }

                    } catch (Exception e) {
                        // Catches parse errors and errors thrown by the delegate. Both end in
                        // onSomethingWentWrong.
                        stopProgress();
                        ((PickupItemsDelegate) cb).onSomethingWentWrong();
                        if(BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            callApiLogger(speed, Util.getMethod, "loadItems", response.raw().request().url() + " (GET VALUES){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentId + "',AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", "Exception: " + e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On a transport failure only the dialog is closed and the error is logged.
                    // The delegate gets no callback on this path.
                    stopProgress();
                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        // No response exists here, so the URL is rebuilt from API plus the
                        // endpoint name.
                        callApiLogger(speed, Util.getMethod, "loadItems", API + "api/GetAssignmentPickupItemDetails (GET VALUES){ Token: '" + Util.TOKEN.replace("\"", "") + "',AssignmentId:'" + assignmentId + "', AssignId:'" + DraraLinApp.AssignId + "', LoadNumber:'" + DraraLinApp.LoadNumber + "'}", t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or enqueuing the call, for example a missing
            // string resource.
            stopProgress();
            Log.e("exception", e.getMessage());
        }
    }

    /**
     * isPickup goes into the blob name only. The flag posted afterwards comes from
     * Util.isPickup().
     */
    public void uploadScannerImage(String finalImageDesc, String base64, String isPickup) {

        // Read on the calling thread, before the task starts, so the background thread does not
        // touch preferences.
        String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");

        startProgress(activity.getResources().getString(R.string.load_message));
        Util.getCurrentDateTime();
        // doInBackground decodes and uploads off the main thread. onPostExecute runs on the main
        // thread, where the dialog and delegate are handled.
        new AsyncTask<String, Void, URI>() {

            @Override
            protected URI doInBackground(String... strings) {

                URI storagePrimaryUri = null;
                try {

                    // strip an optional data-URI prefix before decoding
                    String imageData = base64.substring(base64.indexOf(",") + 1);

                    // DEFAULT mode accepts line breaks in the input. Malformed base64 throws
                    // IllegalArgumentException, which the last catch handles.
                    byte[] decodedString = Base64.decode(imageData.getBytes(), Base64.DEFAULT);
                    InputStream stream = new ByteArrayInputStream(decodedString);
                    // For a ByteArrayInputStream, available() is the full decoded size, because
                    // nothing has been read yet.
                    int imageLength = stream.available();
                    // Blob name example: assignment "A1", isPickup "yes", LoadNumber "L2",
                    // AssignId "7" gives "A1-yes-L2-7".
                    storagePrimaryUri = ImageManager.UploadImage(stream, imageLength, assignmentID + "-" + isPickup + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId);
                    Log.e(TAG, "stotagePrimaryUri " + storagePrimaryUri);
                }catch (FileNotFoundException ex) {
                    Log.e("FileNotFoundException", ex.getMessage());
                } catch(IOException ex){
                    Log.e("IOException", ex.getMessage());
                }catch (Exception ex) {
                    Log.e("Exception", ex.getMessage());
                }

                // Any exception leaves this null, and onPostExecute treats null as a storage
                // error.
                return storagePrimaryUri;

            }

            @Override
            protected void onPostExecute(URI storagePrimaryUri) {
                super.onPostExecute(storagePrimaryUri);
                stopProgress();
                Log.e(TAG, "Successfully. path " + storagePrimaryUri);
                Util.getCurrentDateTime();
                boolean pickup = false;
                if (isPickup.equalsIgnoreCase("yes")) {
                    pickup = true;
                }
                // only a URL on the blob storage host counts as a successful upload
                if (storagePrimaryUri != null && storagePrimaryUri.toString().contains("https://storage.blob.example")) {
                    // The returned URL goes on to loadImage, which posts it along with the
                    // assignment details.
                    loadImage(finalImageDesc, storagePrimaryUri.toString(), Util.isPickup());
                } else {
                    ((PickupItemsDelegate) cb).onError("Error in blob storage");
                }
            }
        }.execute();
    }

    /**
     * Posts an already-uploaded image URL. The description is prefixed with "VinScanner-", so
     * "front" is stored as "VinScanner-front".
     */
    public void loadImage(String finalImageDesc, String mImgUrl, String isPickup) {

        // The country chosen in preferences picks the base URL. That URL is used only for the
        // failure log, because the request itself goes through RestClient.
        String qr = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String api;
        if (qr.equalsIgnoreCase("USA")) {
            api = "http://prod.api-server.example/api/";
        } else if (qr.equalsIgnoreCase("Canada")) {
            api = "http://prod.api-server.example/Canada/api/";
        } else {
            // Any country other than USA or Canada leaves the logged base empty.
            api = "";
        }

        try {
            HashMap<String, String> postMap = new HashMap<>();

            postMap.put("Token", Util.TOKEN.replace("\"", ""));
            postMap.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            postMap.put("PhotoURL", mImgUrl);
            postMap.put("ImageDescription", "VinScanner-" + finalImageDesc);
            postMap.put("IsPickup", isPickup);
            postMap.put("ImageTypeId", String.valueOf(18));
            SavePref obj = new SavePref();
            obj.SavePref(activity);

            // AssignId and LoadNumber are read from the app-wide DraraLinApp fields when the map
            // is built, not when the request completes.
            postMap.put("AssignId", DraraLinApp.AssignId);
            postMap.put("LoadNumber", DraraLinApp.LoadNumber);

            String endTime = Util.getCurrentDateTime();
            Util.getRealSpeedString(activity);
            String startTime = Util.getCurrentDateTime();
            Call<JsonElement> call = RestClient.getApiServiceForPojo(activity).uploadImageURLbyAssignmentId(postMap);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // This closes the dialog that uploadScannerImage opened when the call came
                    // through that path.
                    stopProgress();
                    try {
                        Log.d("Error in res ", " " + response.body());
                        // Any non-null body counts as success. Its content is not inspected.
                        if (response.body() != null) {
                            ((PickupItemsDelegate) cb).onImageLoad();
                            String speed = Util.getRealSpeedString(activity);
                            // This success log is sent whatever BuildConfig.isToStartApiLogger is
                            // set to.
                            callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + postMap, "" + response.body());
                        } else {
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                            if (BuildConfig.isToStartApiLogger) {
                                String speed = Util.getRealSpeedString(activity);
                                callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + postMap, "" + response.body());
                            }
                        }

                    } catch (Exception e) {
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + postMap, "" + response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    ((VehicleDelegate) cb).onError(t.getMessage());
                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        callApiLogger(speed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, api + "UploadImageURLbyAssignmentId (POST VALUES) " + postMap, "EXCEPTION IN APP: " + t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            ((PickupItemsDelegate) cb).onError(activity.getResources().getString(R.string.error_message));
        }
    }

    /**
     * Drops the log silently unless the URL contains one of the listed endpoint names. Otherwise
     * it builds a parameter map and sends it through UploadResponse.
     */
    private void callApiLogger(String speed, String method, String eventAction, String URL, String responseReceived) {

        if (URL.contains("GetStatusByAssignmentId")|| URL.contains("GetAssignmentPickupItemDetails")||URL.contains("InsertVehDetail") || URL.contains("UploadImagebyAssignmentId") || URL.contains("UploadImageURLbyAssignmentId")||URL.contains("authorize")||URL.contains("GetStatusByAssignmentId")|| URL.contains("SentAssignmentLocInfo")) {
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userName = userModal != null ? " userName: " + userModal.getUserName() : "";
            String name2 = " AssignmentID: " + Prefs.with(activity).getString("current_assignment_id", "");
            String name3 = "";
            // The empty check matters: String.replace with an empty target would put "***" between
            // every character of the URL.
            if (!Util.TOKEN.replace("\"", "").isEmpty()) {
                // Masks the token wherever it appears in the URL. For a token abc, "...?Token=abc"
                // becomes "...?Token=***".
                URL = URL.replace(Util.TOKEN.replace("\"", ""), "***");
            }

            String name = userName + name2 + name3;

            // The user name and assignment id are put in front of the event text. name3 is always
            // empty.
            eventAction = name + " event: " + eventAction;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            param.put("module_interface", "Pickup/Delivery Item interface");
            param.put("event_action", eventAction + " Date-Time: " + Util.getCurrentDateTime());
            param.put("method_type", method);
            param.put("request_sent", URL);
            param.put("responce_received", responseReceived);
            // Null as the default tells "never set" apart from "set", so only a missing key
            // becomes "NONE". An empty string is sent as it is.
            String currentAssignmentID = Prefs.with(activity).getString("current_assignment_id", null);
            if (currentAssignmentID != null) {
                param.put("assignment", currentAssignmentID);
            } else {
                param.put("assignment", "NONE");
            }
            // The same JSON string is passed both to the constructor and to execute.
            UploadResponse response = new UploadResponse(new Gson().toJson(param, HashMap.class));
            response.execute(new Gson().toJson(param, HashMap.class));
        }
    }

    /**
     * Returns true only if every item is found. An empty list gives 0 == 0, so it returns true.
     * items must not be null.
     */
    public boolean isAllPicked(ArrayList<PickUpItemDetailModal> items) {
        int count = 0;
        for (PickUpItemDetailModal item : items) {
            if (item.isFound()) {
                count++;
            }
        }
        return (count == items.size());
    }

    /**
     * Compares VINs ignoring case. A null list returns false, but each item's VIN must be
     * non-null.
     */
    public boolean checkIfVinPresent(ArrayList<PickUpItemDetailModal> items, String vin) {
        if (items != null) {
            for (PickUpItemDetailModal item : items) {
                if (item.getItemVinNumber().equalsIgnoreCase(vin)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uploads in the background like uploadScannerImage, with no dialog and no follow-up request.
     * onPostExecute only logs.
     */
    public void UploadImage1(String appendText, String assignmentID, String base64) {
        Util.getCurrentDateTime();
        new AsyncTask<String, Void, URI>() {

            @Override
            protected URI doInBackground(String... strings) {

                URI storagePrimaryUri = null;
                try {

                    // strip an optional data-URI prefix before decoding
                    String imageData = base64.substring(base64.indexOf(",") + 1);

                    byte[] decodedString = Base64.decode(imageData.getBytes(), Base64.DEFAULT);
                    InputStream stream = new ByteArrayInputStream(decodedString);
                    int imageLength = stream.available();
                    // No separator follows appendText, so appendText "X", assignment "A1",
                    // LoadNumber "L2" and AssignId "7" give "XA1-L2-7".
                    storagePrimaryUri = ImageManager.UploadImage(stream, imageLength, appendText + assignmentID + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId);
                    Log.e(TAG, "stotagePrimaryUri " + storagePrimaryUri);
                }catch (FileNotFoundException ex) {
                    Log.e("FileNotFoundException", ex.getMessage());
                } catch(IOException ex){
                    Log.e("IOException", ex.getMessage());
                }catch (Exception ex) {
                    Log.e("Exception", ex.getMessage());
                }

                return storagePrimaryUri;

            }

            @Override
            protected void onPostExecute(URI storagePrimaryUri) {
                super.onPostExecute(storagePrimaryUri);
                Log.e(TAG, "Successfully. path " + storagePrimaryUri);
                Util.getCurrentDateTime();

            }
        }.execute();
    }
    /**
     * Unlike callApiLogger, this applies no URL filter. The module name comes from the action
     * argument, and appendText is logged as the assignment id.
     */
    private void callApiLoggerBlob(String speed, String method, String eventAction,String appendText,String URL,String action,String responseReceived) {
        UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userName = userModal != null ? userModal.getUserName() : "";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
        param.put("module_interface", action);
        param.put("event_action", "User_Id: " + Util.TOKEN+",userName: "+userName+" ,Assignment Id: "+appendText+"  "+eventAction);
        param.put("method_type", method);
        // Concatenating with "" turns a null URL into the text "null" instead of a null map value.
        param.put("request_sent", "" + URL);
        param.put("responce_received", responseReceived);
        String currentAssignmentID = Prefs.with(activity).getString("current_assignment_id", null);
        if (currentAssignmentID != null) {
            param.put("assignment", currentAssignmentID);
        } else {
            param.put("assignment", "NONE");
        }
        UploadResponse response = new UploadResponse(new Gson().toJson(param, HashMap.class));
        response.execute(new Gson().toJson(param, HashMap.class));
    }

}
