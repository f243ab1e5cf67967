/*
 * Sends a driver's order search to the server and passes a valid or invalid verdict to the
 * delegate. It also uploads an expense photo (base64) or a document file to blob storage, then
 * posts the expense record with the returned link, and can mark the assignment complete. The
 * server calls read the token from Util, AssignId and LoadNumber from DraraLinApp, and ids and the
 * country from Prefs. Uploads run on an AsyncTask background thread. Back on the main thread, they
 * call uploadExpense only when the returned link points at the blob host. Results reach cb, cast
 * to SearchExpemseDelgate, or to SearchExpensiveFragment for blob errors.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.SearchExpemseDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.fragment.SearchExpensiveFragment;
import com.draralin.model.CheckAssignValid;
import com.draralin.model.Expense;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadRecord;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchExpenseModel extends BaseViewModel {


    private static final String TAG = "ExpenceViewModal";
    /**
     * Used by SaveData to persist the expense list; the three-argument constructor replaces it
     * with a fresh SavePref.
     */
    SavePref pref = new SavePref();
    Activity activity;
    /**
     * Grows by one Expense per SaveData call and is written out whole each time, so the stored
     * JSON holds every entry added through this instance.
     */
    ArrayList<Expense> expenseList = new ArrayList<>();

    /**
     * Keeps the activity that the request methods use for Prefs and string resources.
     */
    public SearchExpenseModel(Activity activity, BaseDelegate cb, String APIString) {
        super(activity, cb);
        this.activity = activity;
        pref = new SavePref();
    }

    /**
     * Leaves this class's activity field unset, and every public method here reads it, so those
     * methods need the three-argument constructor.
     */
    public SearchExpenseModel(BaseDelegate cb) {
        super(cb);
    }

    //searchAssignmentVaild
    public void searchAssignmentVaild(String searchbardata, WebRequest webRequ) {
        final HashMap body = new HashMap();
        // An unset driver id is sent as an empty string.
        String driverid = Prefs.with(activity).getString(SharedPreferencesName.DRIVERID, "");
        // Removes every double-quote character from the stored token before it is used.
        body.put("Token", Util.TOKEN.replace("\"", ""));
        body.put("OrderId", searchbardata);
        body.put("Driverid", driverid);
        // A copy without Token, so the token stays out of the debug log line.
        HashMap logBody = new HashMap(body);
        logBody.remove("Token");
        Log.d("Parameters", " " + logBody.toString());
        // The assignment id sent comes from DraraLinApp.AssignId and has no entry in body.
        Call<JsonElement> call = RestClient.getApiServiceForPojo(activity).searchAssignmentValid(Util.TOKEN.replace("\"", ""), searchbardata, DraraLinApp.AssignId, driverid);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Set once a verdict has been handled, so an exception from the API logger
                // afterwards does not add a second, generic onError. If a delegate callback itself
                // throws, answered is still false and onError follows.
                boolean answered = false;
                try {

                    JsonElement responseObj = response.body();
                    Log.d("Error", "" + responseObj);
                    // If Retrofit returns no body, as on a non-2xx status, this throws. The catch
                    // below reports it to the delegate as an error.
                    String responseStr = responseObj.toString();

                    Gson gson = new Gson();
                    CheckAssignValid checkAssignValid = gson.fromJson(responseStr, CheckAssignValid.class);
                    // A reply that parses but has no data object falls to the resp-code branch. A
                    // JSON null body makes checkAssignValid null, so reading its resp throws into
                    // the generic error.
                    if (checkAssignValid != null && checkAssignValid.getData() != null) {
                        // The match ignores case. A missing value throws and is reported as an
                        // error. Any other value than "true" or "false" produces no callback.
                        if (checkAssignValid.getData().getIsValid().equalsIgnoreCase("true")) {
                            ((SearchExpemseDelgate) cb).onSearchSuccess(checkAssignValid.getData());
                        } else if (checkAssignValid.getData().getIsValid().equalsIgnoreCase("false")) {
                            ((SearchExpemseDelgate) cb).onError("Searched assignment is not valid.");
                        }
                        answered = true;


                        // The API logger runs only when the build flag is on, and only after the
                        // delegate has been answered.
                        if (BuildConfig.isToStartApiLogger) {
                            String speed1 = Util.getRealSpeedString(activity);
                            callApiLogger(speed1, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values) " + body.toString(), "");
                        }
                    } else {
                        // With no data, the resp code picks the message: 404 gives error_message
                        // and any other number gives session_expire. A non-numeric resp throws, is
                        // caught below, and is reported as an error.
                        int errorCode = Integer.parseInt(checkAssignValid.getResp());
                        String errorMsg;
                        if (errorCode == 404)
                            errorMsg = activity.getResources().getString(R.string.error_message);
                        else
                            errorMsg = activity.getResources().getString(R.string.session_expire);

                        // If the logger throws here, the catch sends error_message instead of
                        // errorMsg, because answered is still false at this point.
                        if (BuildConfig.isToStartApiLogger) {
                            String speed1 = Util.getRealSpeedString(activity);
                            callApiLogger(speed1, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values)" + body.toString(), "");
                        }
                        ((SearchExpemseDelgate) cb).onError(errorMsg);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (!answered)
                        ((SearchExpemseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Every branch passes t.getMessage() to onError; they differ only in the console
                // line printed, and the API logger then records the same message.
                if (t instanceof SocketTimeoutException) {
                    ((SearchExpemseDelgate) cb).onError(t.getMessage());
                } else if (t instanceof IOException) {
                    ((SearchExpemseDelgate) cb).onError(t.getMessage());
                } else {
                    if (call.isCanceled()) {
                        ((SearchExpemseDelgate) cb).onError(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        //Generic error handling
                        ((SearchExpemseDelgate) cb).onError(t.getMessage());
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                }

                if (BuildConfig.isToStartApiLogger) {
                    String speed1 = Util.getRealSpeedString(activity);
                    callApiLogger(speed1, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (POST Values) " + body.toString(), t.getMessage());
                }
            }
        });
    }


    public void uploadImage(final String counterPoint_info, final String editPrice, final String selectedRadioButtonText, final String currentDate, final String base64, final String counter) {

        startProgress(activity.getResources().getString(R.string.load_message));


        final String current_assignmentId = Prefs.with(activity).getString("current_assignment_id", "");

        final String currentDateandTime = Util.getCurrentDateTime();

        // doInBackground runs off the main thread and onPostExecute runs back on it, where
        // progress is stopped and the link is checked.
        new AsyncTask<String, Void, URI>() {


            @Override
            protected URI doInBackground(String... strings) {
                InputStream stotagePrimaryUri = null;
                // A single slot that stays null when decoding or upload throws; onPostExecute
                // turns null into the blob-storage error.
                URI[] uris = new URI[1];


                try {
                    // strip the data URI prefix before decoding
                    String imageDataString3 = base64.substring(base64.indexOf(",") + 1);
                    // Example: data:image/png;base64,AAAA keeps AAAA. Without a comma, indexOf
                    // gives -1, so substring(0) decodes the whole string.
                    stotagePrimaryUri = new ByteArrayInputStream(Base64.decode(imageDataString3.getBytes(), Base64.DEFAULT));

                    // On a fresh ByteArrayInputStream, available() is the full decoded length,
                    // since nothing has been read yet.
                    int len2 = stotagePrimaryUri.available();
                    Util.isPickup().equalsIgnoreCase("yes");

                    // The blob name joins the stored assignment id, Expense, the expense name,
                    // LoadNumber, AssignId and counter with hyphens, e.g. 12-Expense-Fuel-L7-34-1.
                    uris[0] = ImageManager.UploadImage(stotagePrimaryUri, len2, current_assignmentId + "-" + "Expense" + "-" + counterPoint_info + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId + "-" + counter);

                    Log.e(TAG, "stotagePrimaryUri " + uris[0]);


                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());

                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                } catch (Exception e) {

                    Log.e("Exception", e.getMessage());

                }


                // Null here means one of the catches above ran.
                return uris[0];
            }

            @Override
            protected void onPostExecute(URI uri) {
                super.onPostExecute(uri);
                String errorMsg;
                // Progress stops before the link is checked, so it closes on success and failure
                // alike.
                stopProgress();
                Log.e(TAG, "license_plate_camera111");
                Log.e(TAG, "Successfully. path " + uri);


                String currentDateandTime = Util.getCurrentDateTime();

                if (uri != null) {
                    // Only a link containing the blob host goes on to uploadExpense with the same
                    // form values. Errors here cast cb to SearchExpensiveFragment, so cb must be
                    // that type as well as a SearchExpemseDelgate.
                    if (uri.toString().contains("https://storage.blob.example")) {
                        uploadExpense(counterPoint_info, editPrice, selectedRadioButtonText, currentDate, uri.toString());
                    } else {
                        errorMsg = ("Error in blob storage");
                        ((SearchExpensiveFragment) cb).onError(errorMsg);
                    }
                } else {

                    errorMsg = ("Error in blob storage");
                    ((SearchExpensiveFragment) cb).onError(errorMsg);
                }


            }

        }.execute();

    }


    /**
     * Same flow as uploadImage, but reads the file at the path in UserChoosenTask and stores it
     * under file_name alone.
     */
    public void uploadDocument(final String counterPoint_info, final String editPrice, final String selectedRadioButtonText, final String currentDate, final String UserChoosenTask, final String mImageCaptureUri, final String file_name, final Uri documentUri) {

        startProgress(activity.getResources().getString(R.string.load_message));


        final String current_assignmentId = Prefs.with(activity).getString("current_assignment_id", "");

        final String currentDateandTime = Util.getCurrentDateTime();

        new AsyncTask<String, Void, URI>() {


            @Override
            protected URI doInBackground(String... strings) {
                InputStream stotagePrimaryUri = null;
                URI[] uris = new URI[1];


                try {

                    byte[] data;
                    byte[] fileData;

                    File file = new File(UserChoosenTask);

                    String currentPath = file.getAbsolutePath();

                    FileInputStream fileInputStream = new FileInputStream(currentPath);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();

                    byte[] buf = new byte[1024];

                    // Copies the file in 1024-byte chunks until read returns -1; this first copy
                    // is used only for its length.
                    for (int readNum; (readNum = fileInputStream.read(buf)) != -1; ) {

                        bos.write(buf, 0, readNum);

                    }

                    fileInputStream.close();

                    data = bos.toByteArray();


                    // A second full read supplies the bytes actually uploaded; the length from the
                    // first read matches them only if the file did not change between reads.
                    FileInputStream secondInputStream = new FileInputStream(file);
                    try {
                        fileData = IOUtils.toByteArray(secondInputStream);
                    } finally {
                        secondInputStream.close();
                    }
                    stotagePrimaryUri = new ByteArrayInputStream(fileData);

                    int len1 = data.length;

                    uris[0] = ImageManager.UploadDocument(stotagePrimaryUri, len1, file_name);

                    Log.e(TAG, "stotagePrimaryUri " + uris[0]);


                } catch (Exception e) {

                    // Any failure, including a missing file, is logged under this tag and yields a
                    // null link.
                    Log.e("FileNotFoundException", e.getMessage());
                    uris[0] = null;

                }


                return uris[0];
            }

            @Override
            protected void onPostExecute(URI uri) {
                super.onPostExecute(uri);
                String errorMsg;
                stopProgress();
                Log.e(TAG, "license_plate_camera111");
                Log.e(TAG, "Successfully. path " + uri);


                String currentDateandTime = Util.getCurrentDateTime();

                if (uri != null) {
                    // As in uploadImage, only a blob-host link reaches uploadExpense.
                    if (uri.toString().contains("https://storage.blob.example")) {
                        uploadExpense(counterPoint_info, editPrice, selectedRadioButtonText, currentDate, uri.toString());
                    } else {
                        errorMsg = ("Error in blob storage");
                        ((SearchExpensiveFragment) cb).onError(errorMsg);
                    }
                } else {

                    errorMsg = ("Error in blob storage");
                    ((SearchExpensiveFragment) cb).onError(errorMsg);
                }


            }

        }.execute();

    }

    /**
     * Builds one Expense, appends it to expenseList, then saves the whole list as JSON through
     * pref.
     */
    private void SaveData(String expenseName, String amount, String expenseType, String currentDate, URI expenseBlobUri, final String finalFirstBitmap, String radioButtonTxt, Uri documentUri) {
        Expense expenseData = new Expense();

        expenseData.setExpenseAmount(amount);

        expenseData.setExpenseDate(currentDate);

        expenseData.setExpenseDescription(expenseName);

        expenseData.setExpenseType(expenseType);

        expenseData.setBlobStorageLink(expenseBlobUri);
        expenseData.setExpenseImageType(radioButtonTxt);
        Log.d("doclink", " " + documentUri);
        // The value "1", in any case, stores the image string and clears the document path. Any
        // other value stores the document Uri as text, so a null documentUri becomes the string
        // null.
        if (radioButtonTxt.equalsIgnoreCase("1")) {
            expenseData.setExpenseImageBitmap(finalFirstBitmap);
            expenseData.setExpenseDocPath(null);

        } else {
            expenseData.setExpenseImageBitmap(null);
            expenseData.setExpenseDocPath(String.valueOf(documentUri));

        }


        pref.SavePref(activity);

        expenseList.add(expenseData);

        Gson gson = new Gson();
        String expenseListData = gson.toJson(expenseList);
        pref.setExpenseList(expenseListData);


        Log.e(TAG, "expenseList " + expenseListData);


    }


    /**
     * Posts one expense record, with imageLink as BillImage, and reports onExpenseUpload or
     * onError through cb.
     */
    public void uploadExpense(String counterPoint_info, String editPrice, String expenceType, String currentDate, final String imageLink) {
        String URLString = "";

        // The country, matched ignoring case, picks the base URL. Any other country leaves
        // URLString empty, so only the endpoint name is passed to UploadRecord.
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {


            URLString = "https://prod.api.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {

            URLString = "https://prod.api.example/Canada/api/";
        }

        // Anything thrown while building or starting the request is caught and dropped, so cb gets
        // no callback in that case.
        try {
            HashMap body = new HashMap();

            body.put("Token", Util.TOKEN.replace("\"", ""));
            body.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            body.put("ExpenseName", counterPoint_info);
            body.put("ExpenseType", expenceType);
            body.put("Amount", editPrice);
            // Track_Time is the moment of posting, while Date carries the caller's currentDate.
            body.put("Track_Time", Util.getCurrentDateTime());
            body.put("BillImage", imageLink);
            body.put("Date", currentDate);

            // A local SavePref, separate from the pref field.
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);
            String jsonBody = new Gson().toJson(body, HashMap.class);
            // Token is removed only from the logged copy; jsonBody still carries it.
            HashMap logBody = new HashMap(body);
            logBody.remove("Token");
            Log.d("bodyexpnsive", "" + logBody);
            UploadRecord request = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {

                    ((SearchExpemseDelgate) cb).onExpenseUpload();
                }

                @Override
                public void onApiError(String errorMsg) {
                    ((SearchExpemseDelgate) cb).onError(errorMsg);
                }
            });
            // Example: for Canada, the request goes to the Canada/api/ base followed by
            // UploadExpensebyAssignmentId.
            request.execute(URLString + "UploadExpensebyAssignmentId", jsonBody);


        } catch (Exception exx) {
        }
    }


    /**
     * Posts a log record only when jsonService contains one of the listed endpoint names; the
     * calls in this class pass CheckIfOrderValid text, which matches.
     */
    private void callApiLogger(String ispeed, String mMethod, String eventAction, String jsonService, String jsonResponse) {

        if (jsonService.contains("GetStatusByAssignmentId") || jsonService.contains("CheckIfOrderValid") || jsonService.contains("InsertVehDetail") || jsonService.contains("UploadImagebyAssignmentId") || jsonService.contains("authorize") || jsonService.contains("GetStatusByAssignmentId") || jsonService.contains("SentAssignmentLocInfo")) {

            final HashMap bodyLog = new HashMap();
            bodyLog.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + ispeed);
            bodyLog.put("module_interface", "Upload record to server");

            bodyLog.put("event_action", eventAction);

            bodyLog.put("method_type", mMethod);
            bodyLog.put("request_sent", jsonService);
            bodyLog.put("responce_received", jsonResponse);


            // The assignment field takes the stored current assignment id when LoadViewModel
            // reports a current load, and NONE otherwise.
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                bodyLog.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));

            } else {
                bodyLog.put("assignment", "NONE");
            }

            String jsonString3 = new Gson().toJson(bodyLog, HashMap.class);
            UploadResponse uploadLogResponse = new UploadResponse(jsonString3);
            // The log record is handed to UploadResponse as JSON.
            uploadLogResponse.execute(jsonString3);


        }


    }


    /**
     * Marks the stored assignment complete, choosing the base URL the same way as uploadExpense.
     * Success calls onLoadComplete and failure calls onError; an exception while building the
     * request is dropped.
     */
    public void completeLoad() {
        String URLString = "";

        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {


            URLString = "https://prod.api.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {

            URLString = "https://prod.api.example/Canada/api/";
        }

        try {
            HashMap body = new HashMap();

            body.put("Token", Util.TOKEN.replace("\"", ""));
            body.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));


            SavePref pref = new SavePref();
            pref.SavePref(activity);
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);
            String jsonBody = new Gson().toJson(body, HashMap.class);
            UploadRecord request = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {

                    ((SearchExpemseDelgate) cb).onLoadComplete();
                }

                @Override
                public void onApiError(String errorMsg) {
                    ((SearchExpemseDelgate) cb).onError(errorMsg);
                }
            });
            request.execute(URLString + "CompleteAssignment", jsonBody);


        } catch (Exception exx) {
        }
    }


}
