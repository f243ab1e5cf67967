/*
 * Records an exception for a pickup or delivery item and uploads an exception photo, reporting
 * results to the delegate cast to PickUpItemExceptionDelegate. addException posts quantity, reason
 * and comment for the item currently held in PickUpItemViewModel's shared result. The photo path
 * runs in two stages: uploadExceptionImage decodes a base64 string on a worker thread and stores
 * it through ImageManager, then on the UI thread uploadExceptionImageBlob posts the stored URL to
 * the country-specific API through UploadRecord. Both stages read the current assignment id from
 * Prefs, and a 404 code on an exception response logs the user out after a dialog.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.PickUpItemExceptionDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.LoginActivity;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadRecord;
import com.draralin.retrofit.UploadResponse;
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
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickUpItemExceptionViewModel extends BaseViewModel {
    private static final String TAG = "PickUpItemExceptionViewModel";

    public PickUpItemExceptionViewModel(Activity c, BaseDelegate cb) {
        super(c, cb);

    }

    public PickUpItemExceptionViewModel(BaseDelegate cb) {
        super(cb);
    }

    /**
     * PickUpItemViewModel.getRes() and its current picked-up item must be set; if building the map
     * throws, for example on a null result, the error is logged and the method returns before any
     * progress or request starts. Outcomes: onAddException when the body has data, a logout dialog
     * for resp 404, onError with the server message for 500, and onError with the fallback text
     * for a missing body, a network failure or an exception while reading the body. Any other
     * non-empty resp code clears the progress without calling the delegate.
     */
    public void addException(int quantity, String reason, String comment){


            String COUNTRY = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
            Gson gson = new Gson();
            HashMap<String, String> map = new HashMap<String, String>();

            String json = "";

            if(COUNTRY.equalsIgnoreCase("USA")) {
            }else if(COUNTRY.equalsIgnoreCase("Canada")) {
            }
            try {

                String access_token = Util.TOKEN.replace("\"","");
                map.put("Token",access_token);
                // A missing assignment id is sent as the empty string.
                map.put("AssignmentId",Prefs.with(activity).getString("current_assignment_id", ""));
                map.put("Quantity" ,String.valueOf(quantity));
                map.put("ExceptionReason",reason);
                map.put("Comments", comment);
                map.put("ItemId",PickUpItemViewModel.getRes().getCurrentPickedUpItem().getItemId());
                SavePref sp = new SavePref();
                sp.SavePref(activity);
                map.put("AssignId", DraraLinApp.AssignId);
                map.put("LoadNumber", DraraLinApp.LoadNumber);
                // The request body is one JSON string of the map with every value as a string, so
                // a quantity of 2 is sent as "2".
                json = gson.toJson(map, HashMap.class);
            } catch (Exception e) {
                Log.e("exception------------- ",e.getMessage()+"");
                return;
            }

        try {
            startProgress("Please Wait...");

            RestClient.getApiServiceForPojo(activity).addPickupDetailWithException(json).enqueue(new Callback<PostApiResponse>() {
                @Override
                public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so those fall to the
                    // last else branch and report the fallback text.
                    if (response.body() != null ) {
                        try {
                            Log.d("response ", " " + String.valueOf(response.body()));
                            if (response.body() == null) {
                                stopProgress();
                                ((PickUpItemExceptionDelegate) cb).onError("Something went wrong, please try again later.");
                                return;
                            }
                        }catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                        PostApiResponse res = response.body();
                        try {
                        // Progress is cleared before branching, so each outcome below runs with it
                        // already hidden.
                        stopProgress();

                        if (res != null && res.getData() != null) {

                            ((PickUpItemExceptionDelegate) cb).onAddException();
                        } else {

                            Log.e("", "res.getResp() "+res.toString());
                            // An empty resp skips both branches. A non-numeric resp throws
                            // NumberFormatException, which the surrounding catch reports as a
                            // generic error.
                            if(res.getResp().length()>0){
                                if (Integer.parseInt(res.getResp()) == 404) {

                                    // Logging out, clearing vehicle details and clearing the
                                    // running load happen only when the user taps OK, not when the
                                    // dialog appears.
                                    throwError(activity, res.getMessage(), new DialogListener() {
                                        @Override
                                        public void onDialogClick(String btnName) {
                                            Util.onLogout(activity, LoginActivity.class);
                                            Util.clearVehicleDetailPref(activity);
                                            Prefs.with(activity).save("current_running_load", null);
                                        }
                                    });

                                }else if (Integer.parseInt(res.getResp()) == 500) {
                                    ((PickUpItemExceptionDelegate) cb).onError(res.getMessage());
                                }
                            }

                        }
                        }catch (Exception ex){
                            ((PickUpItemExceptionDelegate) cb).onError("Something went wrong, please try again later.");
                        }
                    } else {
                        stopProgress();
                        ((PickUpItemExceptionDelegate) cb).onError("Something went wrong, please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<PostApiResponse> call, Throwable t) {
                    stopProgress();
                    ((PickUpItemExceptionDelegate) cb).onError("Something went wrong, please try again later.");
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds and shows a dialog, so it must run on the UI thread; Retrofit callbacks on Android
     * run there. The listener receives null as the button name when OK is tapped.
     */
    public void throwError(Activity activity, String message, DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               listener.onDialogClick(null);
            }
        });
        builder.show();
    }

    public void uploadExceptionImage(String imageData, String isPickup){
          String assignmentID=Prefs.with(activity).getString("current_assignment_id","");

        String imageDesc="",imageTypeId="";
        // Util.isPickup(), not the isPickup argument, picks the description and type id; the
        // argument only goes into the blob name.
        if(Util.isPickup().equals("yes")){
            imageDesc=activity.getResources().getString(R.string.image_pickup_exception);
        }else {
            imageDesc=activity.getResources().getString(R.string.image_delivery_exception);
        }
        if(Util.isPickup().equals("yes")){
            imageTypeId=activity.getResources().getString(R.string.typeid_pickup_exception);
        }else {
            imageTypeId=activity.getResources().getString(R.string.typeid_delivery_exception);
        }

        startProgress(activity.getResources().getString(R.string.load_message));
        final  String finalImageDesc=imageDesc;
        final  String finalImageTypeId=imageTypeId;
        // The start time is taken on the calling thread before the worker starts; the end time is
        // taken after the upload, and both go into the logger's event text.
        String startTime = Util.getCurrentDateTime();
        new Thread(new Runnable() {
            public void run() {
                URI uri=null;
                try {
                    String imageStr=imageData;
                    // Everything up to and including the first comma is dropped, so
                    // "data:image/png;base64,AAAA" becomes "AAAA"; with no comma, indexOf returns
                    // -1 and the whole string is kept.
                    imageStr = imageStr.substring(imageStr.indexOf(",") + 1);
                    byte[] bytesRes = imageStr.getBytes();
                    // Base64.decode throws IllegalArgumentException on malformed input; the
                    // generic catch logs it, uri stays null, and the result is reported as a blob
                    // storage error.
                    InputStream is = new ByteArrayInputStream(Base64.decode(bytesRes, Base64.DEFAULT));
                    // The blob name joins five parts with dashes. Assignment "A1", isPickup "yes",
                    // load "L2", assign id "9" and the exception's item "I3" give "A1-yes-L2-9-I3".
                    uri =  ImageManager.UploadImage( is, is.available(),assignmentID+"-"+isPickup+"-"+DraraLinApp.LoadNumber+"-"+DraraLinApp.AssignId+"-"+PickUpItemViewModel.getRes().getCurrentPickedUpItem().getItemId());
                    Log.e(TAG, "stotagePrimaryUri "+uri);
                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
                // stopProgress runs on this worker thread. The delegate callbacks below are posted
                // to the UI thread.
                stopProgress();

                Log.e(TAG, "Successfully. path " + uri);
                String endTime = Util.getCurrentDateTime();
                // Only a URI whose text contains the expected storage prefix moves on to the
                // second stage; any other URI, or null, is reported as a blob storage error.
                if(uri!=null){
                    if(uri.toString().contains("https://storage.blob.example")){
                        final String photoUrl = uri.toString();
                        // runOnUiThread hands the second stage to the UI thread, so its delegate
                        // calls and progress handling run there.
                        activity.runOnUiThread(() -> uploadExceptionImageBlob(finalImageTypeId,finalImageDesc,photoUrl,Util.isPickup()));
                    }else {
                        activity.runOnUiThread(() -> ((PickUpItemExceptionDelegate) cb).onError("Error in blob storage"));
                    }
                }else {
                    activity.runOnUiThread(() -> ((PickUpItemExceptionDelegate) cb).onError("Error in blob storage"));
                }
                String speed = Util.getRealSpeedString(activity);
                String timeInterval = " startTime>>"+startTime+", endTime>>"+endTime;

                // Runs on the worker thread after either outcome; when the upload failed, uri + ""
                // sends the text "null" as the response.
                callApiLoggerBlob(speed,Util.postMethod,timeInterval,assignmentID,finalImageDesc, "AWS BLOB",uri+"");

            }
        }).start();
    }

    /**
     * The country match ignores case; for any other country, or none stored, API stays empty and
     * only the endpoint path is passed to UploadRecord.
     */
    public void uploadExceptionImageBlob( String imageTypeId,String imageDesc, String imgName_d,String isPickup){
        String COUNTRY = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String API = "";
        if(COUNTRY.equalsIgnoreCase("USA")) {
            API = "https://prod.driver-api.example/api/";
        }else if(COUNTRY.equalsIgnoreCase("Canada")) {
            API = "https://prod.driver-api.example/Canada/api/";
        }

        // A one-element array lets the anonymous listener below capture a final reference while
        // the text is still chosen inside the try.
        final String[] successMsg = new String[1];
        try {

            // Like the description and type id, the message follows Util.isPickup(), not the
            // isPickup parameter.
            if(Util.isPickup().equals("yes")){
                successMsg[0] = "Pickup Exception Image has uploaded to server";
            }else{
                successMsg[0] = "Delivery Exception Image has uploaded to server";
            }
            HashMap<String, String> map1 = new HashMap<String, String>();
            String access_token1 = Util.TOKEN.replace("\"","");
            map1.put("Token",access_token1);
            map1.put("AssignmentId",Prefs.with(activity).getString("current_assignment_id", ""));
            map1.put("ImageTypeId",imageTypeId);
            map1.put("ImageDesc",imageDesc);
            map1.put("IsPickup",isPickup);
            map1.put("PhotoURL",imgName_d);
            SavePref sp = new SavePref();
            sp.SavePref(activity);
            map1.put("AssignId", DraraLinApp.AssignId);
            map1.put("LoadNumber", DraraLinApp.LoadNumber);
            String json1 = new Gson().toJson(map1,HashMap.class);


            // The listener maps onApiResponse to onImageUploaded with the chosen message and
            // onApiError to onError; UploadRecord also receives the assignment id, description and
            // type id directly.
            UploadRecord uploadRecord = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((PickUpItemExceptionDelegate) cb).onImageUploaded(successMsg[0]);
                }

                @Override
                public void onApiError(String message) {
                    ((PickUpItemExceptionDelegate) cb).onError(message);
                }
            },Prefs.with(activity).getString("current_assignment_id",""),imageDesc,imageTypeId);
            // The endpoint URL and the JSON body are passed as the task's two arguments, in that
            // order.
            uploadRecord.execute(API +"UploadImageURLbyAssignmentId",json1);
        }
        catch (Exception ex){
            Log.e("Exception", ""+ex.getMessage());
        }
    }



    /**
     * Decodes and uploads the same way as uploadExceptionImage, but through an AsyncTask and with
     * imgName joined straight to assignmentID with no dash: "img" and "A1" with load "L2" and
     * assign id "9" give "imgA1-L2-9". The returned URI is only logged.
     */
    public void UploadImage1(final String imgName, final String assignmentID, final String imageData){
        Util.getCurrentDateTime();
        // doInBackground runs off the UI thread and its returned URI is handed to onPostExecute on
        // the UI thread.
        new AsyncTask<String, Void, URI>() {
            @Override
            protected URI doInBackground(String... params) {
                URI uri=null;
                try {
                    String imageStr=imageData;
                    imageStr = imageStr.substring(imageStr.indexOf(",") + 1);
                    byte[] bytesRes = imageStr.getBytes();
                    InputStream is = new ByteArrayInputStream(Base64.decode(bytesRes, Base64.DEFAULT));
                    uri =  ImageManager.UploadImage( is, is.available(),imgName+assignmentID+"-"+DraraLinApp.LoadNumber+"-"+DraraLinApp.AssignId);

                    Log.e(TAG, "stotagePrimaryUri "+uri);
                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
                return uri;
            }

            @Override
            protected void onPostExecute(URI path) {
                super.onPostExecute(path);

                Log.e(TAG, "Successfully. path " + path);
                Util.getCurrentDateTime();

            }
        }.execute();
    }


    /**
     * Runs on the upload worker thread. A missing stored user leaves the name empty; for user "u",
     * id "A1" and event " startTime>>x, endTime>>y", event_action becomes "userName: u ,Assignment
     * Id: A1   startTime>>x, endTime>>y".
     */
    private void callApiLoggerBlob(String speed, String methodType,String eventDetail,String asignID,  String imageDesc, String moduleName, String path){
        UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userName="";
        if(userModal!=null){userName=userModal.getUserName();}
        HashMap<String, String> lConmapBlob = new HashMap<String, String>();
        lConmapBlob.put("project_name", activity.getResources().getString(R.string.proj_name)+", "+Util.getDevice()+", "+speed);
        lConmapBlob.put("module_interface", moduleName);
        lConmapBlob.put("event_action","userName: "+userName+" ,Assignment Id: "+asignID+"  "+eventDetail);
        lConmapBlob.put("method_type", methodType);
        lConmapBlob.put("request_sent", ""+imageDesc);
        lConmapBlob.put("responce_received", path);
        // A missing current assignment id is logged as "NONE", the same as in callApiLogger.
        if(Prefs.with(activity).getString("current_assignment_id", null)!=null){
            lConmapBlob.put("assignment", Prefs.with(activity).getString("current_assignment_id", null));
        }else {
            lConmapBlob.put("assignment", "NONE");
        }

        UploadResponse lConuploadblob = new UploadResponse(new Gson().toJson(lConmapBlob,HashMap.class));
        lConuploadblob.execute(new Gson().toJson(lConmapBlob,HashMap.class));
        }
}
