/*
 * Submits a T and R form. saveData first checks that the form has a check image. It then uses a
 * background thread to decode each base64 image (the check image and each receipt image) and
 * upload it through ImageManager, replacing the base64 text with the upload result. It then posts
 * the whole form as JSON and reports the outcome to the TandRDelgate held in cb. saveDataInPref
 * instead stores the form as JSON in preferences. Both entry points end by deleting the files in
 * the app's external pictures directory, and responses can be echoed to a remote logger when the
 * build flag is on.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.TandRDelgate;
import com.draralin.R;
import com.draralin.activity.LoginActivity;
import com.draralin.model.PostApiResponse;
import com.draralin.model.ReceiptImages;
import com.draralin.model.Receipts;
import com.draralin.model.UserModal;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TandRViewModel extends BaseViewModel
{
    int counterMain = 0;
    int counterChild = 0;
    private static final String TAG="TandRViewModel";

    public TandRViewModel(Activity context, BaseDelegate cb)
    {
        super(context, cb);
    }

    public TandRViewModel(BaseDelegate cb)
    {
        super(cb);
    }

    /**
     * Only a non-null form with a non-empty check image is uploaded; otherwise no request is made
     * and the delegate gets no callback. A null check image throws inside the try and is only
     * logged. removeFolder runs in every case, straight after getNewModels has started its thread
     * rather than after the upload ends.
     */
    public void saveData(TandRFormModal formModal)
    {
        try {
            if (formModal != null) {
                if (!formModal.getCheckImage().equalsIgnoreCase("")) {
                    getNewModels(formModal);
                }
            }
        }catch (Exception e){
            Log.e("exception",""+e.getMessage());
        }
        removeFolder();
    }

    private void getNewModels(final TandRFormModal finalFormModal) {

            // The progress indicator starts on the calling thread. It is stopped from the worker
            // thread once the images are processed, before the form request is sent.
            startProgress(activity.getResources().getString(R.string.load_message));


        // Image decoding and uploads block, so they run on a new thread. The Retrofit call is
        // enqueued from that thread, and its callbacks report to cb.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned object is finalFormModal itself, with its image fields changed in
                // place.
                TandRFormModal tandRFormModal=addTandRFormModalImage(finalFormModal);
                stopProgress();
                // The form is serialised only after the image fields hold upload results. Any
                // image whose upload failed still carries its base64 text.
                String jsonBody = new Gson().toJson(tandRFormModal);
                Log.e(TAG, "submitListenermainjsonBody " + jsonBody);

                // The base URL is not used in the failure log text, which names the request URL.
                // It stays empty for any country other than USA or Canada.
                String API = "";
                if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                    API = "http://api.fleetapp.example/api/";
                } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                    API = "http://api.fleetapp.example/Canada/api/";
                }
                final String finalAPI = API;
                // The request body is the raw JSON string built above.
                RestClient.getApiServiceForPojo(activity).tandRcheckRequestNew(jsonBody.toString()).enqueue(new Callback<JsonElement>() {

                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        // Set once the delegate has been told the outcome. A later exception, such
                        // as one from the logger, then does not cause a second onError.
                        boolean answered = false;
                        try {

                            if (response.body() != null) {

                                PostApiResponse res = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                                // Success only needs a parsed response with non-null data; the
                                // content of data is not read.
                                if (res != null && res.getData() != null) {
                                    ((TandRDelgate) cb).onDataLoad();

                                } else {
                                    Log.e(TAG, "22222 ");
                                    // If res itself is null, this call throws, and the outer catch
                                    // sends the generic error because answered is still false.
                                    Log.e(TAG, "res.getResp() " + res.toString());
                                    // A non-numeric resp throws NumberFormatException, which the
                                    // outer catch reports as an error. An empty resp, or any code
                                    // other than 404, is reported to the delegate as an error.
                                    if (res.getResp().length() > 0) {
                                        if (Integer.parseInt(res.getResp()) == 404) {
                                            // A resp of "404" is treated as the end of the
                                            // session. The dialog's OK button logs out to
                                            // LoginActivity, clears the vehicle detail preferences
                                            // and nulls "current_running_load". A resp such as
                                            // "500" reaches onError instead.
                                            throwError(activity, res.getMessage(), new DialogListener() {
                                                @Override
                                                public void onDialogClick(String message) {
                                                    Util.onLogout(activity, LoginActivity.class);
                                                    Util.clearVehicleDetailPref(activity);
                                                    Prefs.with(activity).save("current_running_load", null);
                                                }
                                            });

                                        } else {
                                            ((TandRDelgate) cb).onError(res.getMessage());
                                        }
                                    } else {
                                        ((TandRDelgate) cb).onError(res.getMessage());
                                    }
                                }
                                answered = true;
                                // Logging runs only when the build flag is set. It sends the
                                // request URL with the posted JSON and the response body, and
                                // callApiLogger then filters by endpoint name.
                                if (BuildConfig.isToStartApiLogger) {
                                    String speed = Util.getRealSpeedString(activity);
                                    callApiLogger(speed, Util.getMethod, "  CompleteAssignment  ", response.raw().request().url() + " (Post Values)" + jsonBody.toString(), " " + String.valueOf(response.body()));
                                }
                            } else {
                                ((TandRDelgate) cb).onError("Something went wrong, please try again later.");
                                answered = true;
                                if (BuildConfig.isToStartApiLogger) {
                                    String speed = Util.getRealSpeedString(activity);
                                    callApiLogger(speed, Util.getMethod, "  CompleteAssignment  ", response.raw().request().url() + " (Post Values)" + jsonBody.toString(), "NULL RES EXCEPTION: " + String.valueOf(response.body()));
                                }
                            }

                        } catch (Exception e) {
                            // Reaching here after answered is true only prints the trace, so the
                            // user sees a single outcome.
                            e.printStackTrace();
                            if (!answered)
                                ((TandRDelgate) cb).onError("Something went wrong, please try again later.");
                        }
                    }

                    // Covers network failures and requests that could not be made. The delegate
                    // always gets the generic error first, and the logger call is wrapped so that
                    // its exceptions stay inside the callback.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        ((TandRDelgate) cb).onError("Something went wrong, please try again later.");
                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            try {
                                callApiLogger(speed, Util.getMethod, "CompleteAssignment", call.request().url() + " (POST Values) " + jsonBody.toString(), "EXCEPTION IN APP: " + t.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Strips any data-URI prefix by keeping the text after the first comma. For example,
     * "data:image/jpeg;base64,AAAA" becomes "AAAA". With no comma, indexOf returns -1 and
     * substring(0) keeps the whole string. Flag 0 is Base64.DEFAULT. available() on a fresh
     * ByteArrayInputStream equals the full decoded length. On any failure the check image keeps
     * its base64 text, and the receipt images are still processed.
     */
    private TandRFormModal addTandRFormModalImage(TandRFormModal formModal) {

        Util.getCurrentDateTime();
        try {
            String CheckNo=formModal.getCheckNo();
            String base64 = formModal.getCheckImage();
            byte[] decodeArray = Base64.decode(base64.substring(base64.indexOf(",") + 1).getBytes(), 0);
            final InputStream finalInputStream = new ByteArrayInputStream(decodeArray);
            formModal.setCheckImage(ImageManager.UploadImage(finalInputStream, finalInputStream.available(), "CheckImage-"+CheckNo).toString());
            Util.getCurrentDateTime();

        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", String.valueOf(e.getMessage()));
        } catch (IOException e) {
            Log.e("IOException", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
        return addChildImages(formModal);
    }

    /**
     * Uploads every image of every receipt, each in its own try, so one bad image does not stop
     * the rest. A failed image keeps its base64 text. Names are built from the check number, the
     * receipt plate and a 1-based image index. Check "12", plate "AB1", second image gives
     * "ReceiptImage-CheckNo_12-PlateNo_AB1-ReceiptImage_2".
     */
    private TandRFormModal addChildImages(TandRFormModal formModal) {
        ArrayList<Receipts>receiptsArrayList=new ArrayList<>();
        receiptsArrayList=formModal.getReceipts();
        Log.e(TAG,"receiptsArrayListSize "+receiptsArrayList.size());

        if(receiptsArrayList.size()>0){
            for (int i=0;i<receiptsArrayList.size();i++){
                ArrayList<ReceiptImages>receiptImagesArrayList=new ArrayList<>();
                receiptImagesArrayList=receiptsArrayList.get(i).getReceiptImages();
                Log.e(TAG,"receiptImagesArrayListSize "+receiptImagesArrayList.size());
                String receiptPlateNo=receiptsArrayList.get(i).getPlateNo();
                Log.e(TAG,"receiptPlateNo "+receiptPlateNo);
                if(receiptImagesArrayList.size() >0){
                    for (int j=0;j<receiptImagesArrayList.size();j++){
                        Util.getCurrentDateTime();
                        try {
                            String receiptImageName="CheckNo_"+formModal.getCheckNo()+"-PlateNo_"+receiptPlateNo+"-ReceiptImage_"+(j+1);
                            String base64 = receiptImagesArrayList.get(j).getReceiptImage();
                            byte[] decodeArray = Base64.decode(base64.substring(base64.indexOf(",") + 1).getBytes(), 0);
                            final InputStream finalInputStream = new ByteArrayInputStream(decodeArray);
                            receiptImagesArrayList.get(j).setReceiptImage(ImageManager.UploadImage(finalInputStream, finalInputStream.available(), "ReceiptImage-"+receiptImageName).toString());
                            Util.getCurrentDateTime();

                        } catch (FileNotFoundException e) {
                            Log.e("FileNotFoundException", String.valueOf(e.getMessage()));
                        } catch (IOException e) {
                            Log.e("IOException", String.valueOf(e.getMessage()));
                        } catch (Exception e) {
                            Log.e("Exception", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
        }

        return formModal;
    }

    /**
     * Deletes only the direct entries of the pictures directory and ignores each delete result;
     * File.delete leaves a non-empty subdirectory in place. If getExternalFilesDir returns null,
     * the NullPointerException from list() is swallowed and nothing is removed.
     */
    private void removeFolder() {
        // Delete all files in the app's external pictures directory
        try {
            File file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            for (String fileName : file.list())
            {
                File fileToRemove = new File(file.getPath(), fileName);
                fileToRemove.delete();
            }
        } catch (Exception s) {
            //failure ignore
        }
    }

    /**
     * onLocalSave is called whether serialising and saving succeed or throw, so the caller cannot
     * tell the two cases apart. The pictures folder is cleared afterwards either way.
     */
    public void saveDataInPref(TandRFormModal formModal) {
        try {
            String gson = new Gson().toJson(formModal);
            Prefs.with(activity).save("t_and_r_back", gson);
            ((TandRDelgate) cb).onLocalSave();
        } catch (Exception s) {
            ((TandRDelgate) cb).onLocalSave();
        }
        removeFolder();
    }

    /**
     * Builds a log record for one image, with the base64 data as the request text and the image
     * identifier and time in the event text. userName stays blank when no user is stored, and
     * assignment falls back to "NONE" when no current assignment id is saved. The same JSON is
     * passed to both the UploadResponse constructor and execute.
     */
    private void callApiLoggerBlob(String speed, String method, String datetime, String s, String bitmapbase64, String moduleInterface, String message)
    {
        UserModal user = Prefs.with(activity).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userName = "";

        if (user != null) {
            userName = user.getUserName();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
        map.put("module_interface", moduleInterface);
        map.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userName + " ,Image Identifier: " + s + "  " + datetime);
        map.put("method_type", method);
        map.put("request_sent", "" + bitmapbase64);
        map.put("responce_received", message);
        if (Prefs.with(activity).getString("current_assignment_id", null) != null)
            map.put("assignment", Prefs.with(activity).getString("current_assignment_id", null));
        else
            map.put("assignment", "NONE");

        UploadResponse uploadResponse = new UploadResponse(new Gson().toJson(map, HashMap.class));
        uploadResponse.execute(new Gson().toJson(map, HashMap.class));
    }

    /**
     * Shown from the Retrofit response callback, which Android delivers on the main thread. The
     * single OK button calls the listener with a null message.
     */
    public void throwError(final Activity context, String message, final DialogListener listener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onDialogClick(null);
            }
        });
        alertDialog.show();
    }

    /**
     * Forwards a record only when s contains one of the listed endpoint names; otherwise nothing
     * is sent. The assignment value is chosen by whether LoadViewModel holds a current load, but
     * it is read from preferences with an empty default.
     */
    private void callApiLogger(String speed, String method, String eventAction, String s, String message)
    {
        if (s.contains("TandRcheckRequestNew")||s.contains("CheckIfOrderValid")||s.contains("InsertVehDetail")||s.contains("UploadImagebyAssignmentId")|| s.contains("authorize")||s.contains("GetStatusByAssignmentId")||s.contains("authorize")||s.contains("UploadExpensebyAssignmentId")|| s.contains("SentAssignmentLocInfo")) {

            HashMap<String, String> map = new HashMap<>();
            map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            map.put("module_interface", "Upload record to server");
            map.put("event_action", eventAction);
            map.put("method_type", method);
            map.put("request_sent", s);
            map.put("responce_received", message);
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null)
                map.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
            else
                map.put("assignment", "NONE");

            UploadResponse uploadResponse = new UploadResponse(new Gson().toJson(map, HashMap.class));
            uploadResponse.execute(new Gson().toJson(map, HashMap.class));
        }
    }

}
