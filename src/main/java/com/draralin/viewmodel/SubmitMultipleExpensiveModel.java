/*
 * Runs the expense flow for an assignment against the driver backend: it checks that an order is
 * valid, uploads a receipt image or document to blob storage, posts the expense record, posts a
 * batch of expenses, completes the load and logs the driver out. Image and document uploads run on
 * an AsyncTask, and uploadExpense is called only when the returned storage URI passes a host
 * check, so the record post happens only after a finished upload. Results go back through the
 * inherited delegate cb, cast to ExpenseDelgate or, for storage failures, to
 * ExpensiveListActivity. Request values come from Prefs, Util.TOKEN and the static AssignId and
 * LoadNumber on DraraLinApp. When the build flag is set, outcomes also go to a remote logger
 * through callApiLogger, with the token masked by maskToken.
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
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.ExpensiveListActivity;
import com.draralin.model.CheckAssignValid;
import com.draralin.model.Expense;
import com.draralin.model.PostApiResponse;
import com.draralin.model.SubmitExpensiveRes;
import com.draralin.model.UserModal;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the inherited cb delegate and on startProgress/stopProgress from BaseViewModel; every
 * method here that starts progress stops it again in its completion callback.
 */
public class SubmitMultipleExpensiveModel extends BaseViewModel {

    private static final String TAG = "ExpenceViewModal";
    /**
     * Used by SaveData to persist the accumulated expense list as JSON.
     */
    SavePref pref = new SavePref();
    /**
     * Grows by one entry on each SaveData call and is never cleared here, so each save writes
     * every expense this instance has collected.
     */
    ArrayList<Expense> expenseList = new ArrayList<>();
    /**
     * Context for Prefs, resources and RestClient; only the three-argument constructor sets it, so
     * the methods that read it need an instance built that way.
     */
    Activity activity;

    public SubmitMultipleExpensiveModel(Activity activity, BaseDelegate cb, String tag) {
        super(activity, cb);
        this.activity = activity;
        pref = new SavePref();

    }

    /**
     * Leaves activity unset, while every public method below reads activity.
     */
    public SubmitMultipleExpensiveModel(BaseDelegate cb) {
        super(cb);

    }

    /**
     * Asks the server whether an order id is a valid assignment for this driver and reports the
     * result through onSearchSuccess or onError; no progress indicator is shown.
     */
    public void searchAssignmentVaild(String assignmentid, WebRequest task) {
        HashMap<String, Object> body = new HashMap<>();
        // A missing driver id falls back to the empty string and is still sent.
        String DRIVERID = Prefs.with(activity).getString(SharedPreferencesName.DRIVERID, "");

        // Util.TOKEN has its double quotes stripped before use, as every request in this class
        // does.
        body.put("Token", Util.TOKEN.replace("\"",""));
        body.put("OrderId", assignmentid);
        body.put("Driverid", DRIVERID);

        Log.d("Parameters", " " + maskToken(body.toString()));

        // The body map serves only the console log and the logger text; the request itself takes
        // token, order id, DraraLinApp.AssignId and driver id as separate arguments.
        RestClient.getApiServiceForPojo(activity).searchAssignmentValid(Util.TOKEN.replace("\"",""),assignmentid,DraraLinApp.AssignId,DRIVERID).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    Log.d("Error", "" + response.body() + "");
                    // A null body throws here and lands in the catch below, which reports the
                    // error to the delegate.
                    CheckAssignValid simpleResponse = new Gson().fromJson(response.body().toString(), CheckAssignValid.class);

                    // Reached only with a parsed object carrying data; a missing body or missing
                    // data falls to the else branch.
                    if (simpleResponse != null && simpleResponse.getData() != null) {

                        // Three outcomes: "true" in any case gives onSearchSuccess, "false" gives
                        // onError, and any other value reaches neither callback but still runs the
                        // logger below.
                        if (simpleResponse.getData().getIsValid().equalsIgnoreCase("true")) {

                            ((ExpenseDelgate) cb).onSearchSuccess(simpleResponse.getData());
                        } else if (simpleResponse.getData().getIsValid().equalsIgnoreCase("false")) {
                            ((ExpenseDelgate) cb).onError("Searched assignment is not valid.");

                        }
                        // Logging runs after the delegate has been told, so a slow logger does not
                        // hold back the result.
                        if (BuildConfig.isToStartApiLogger) {
                            String realMbps = Util.getRealSpeedString(activity);
                            callApiLogger(realMbps, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid" + " (Post Values) " + body.toString(), "");
                        }


                    } else {
                        // If the body parsed to null, this dereference throws and the catch
                        // reports the exception message instead of a resource string.
                        String respCode = simpleResponse.getResp();
                        String msg = "";

                        // For example a resp of "404" selects error_message, "401" selects
                        // session_expire, and a non-numeric resp throws NumberFormatException into
                        // the catch.
                        if (Integer.parseInt(respCode) == 404) {
                            msg = activity.getResources().getString(R.string.error_message);
                        } else {
                            msg = activity.getResources().getString(R.string.session_expire);
                        }
                        if (BuildConfig.isToStartApiLogger) {
                            String realMbps = Util.getRealSpeedString(activity);
                            callApiLogger(realMbps, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid" + " (Post Values)" + body.toString(), "");
                        }
                        ((ExpenseDelgate) cb).onError(msg);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or dispatching ends here, so the delegate gets
                    // onError even for unexpected response shapes; the message may be null.
                    e.printStackTrace();
                    ((ExpenseDelgate) cb).onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable e) {

                // All four branches send the throwable's message to onError; they differ only in
                // what is printed to the console.
                if (e instanceof SocketTimeoutException) {
                    ((ExpenseDelgate) cb).onError(e.getMessage());
                } else if (e instanceof IOException) {
                    ((ExpenseDelgate) cb).onError(e.getMessage());
                } else if (call.isCanceled()) {
                    ((ExpenseDelgate) cb).onError(e.getMessage());
                    System.out.println("Call was cancelled forcefully");
                } else {
                    ((ExpenseDelgate) cb).onError(e.getMessage());
                    System.out.println("Network Error :: " + e.getLocalizedMessage());

                }
                // Transport failures are also logged, with the error message as the response text.
                if (BuildConfig.isToStartApiLogger) {
                    String realMbps = Util.getRealSpeedString(activity);
                    callApiLogger(realMbps, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid" + " (POST Values) " + body.toString(), e.getMessage());
                }

            }
        });
    }

    /**
     * Uploads a base64 image as an expense receipt, then posts the expense record with the
     * resulting storage URI; progress is shown until the background upload returns.
     */
    public void uploadImage(String expenseDesc, final String expenseAmount, final String expenseType,
                            String expenseDate, String byts, final String imgLabel) {

        startProgress(activity.getResources().getString(R.string.load_message));

        final String bytes = byts;
        // Read on the calling thread and captured by the task, so the blob name uses the
        // assignment id current at call time.
        String AssignmentID = Prefs.with(activity).getString("current_assignment_id", "");
        Util.getCurrentDateTime();

        // doInBackground runs the upload off the main thread; onPostExecute then runs on the main
        // thread, where progress and delegate calls happen.
        final AsyncTask<String, Void, URI> loadImage = new AsyncTask<String, Void, URI>() {
            @Override
            protected URI doInBackground(String... params) {
                URI url = null;
                try {
                    // strip the data-URI prefix before decoding the base64 payload
                    InputStream uploadImagePath = new ByteArrayInputStream(Base64.decode(bytes.substring(bytes.indexOf(",") + 1).getBytes(), Base64.DEFAULT));

                    // available() on a ByteArrayInputStream is the whole decoded length, passed as
                    // the upload size. If bytes has no comma, indexOf gives -1 and the full string
                    // is decoded.
                    int imgBytesSize = uploadImagePath.available();
                    Util.isPickup().equalsIgnoreCase("yes");

                    // The blob name joins six parts with dashes, e.g. assignment "A12",
                    // description "Fuel", load "L7", AssignId "99" and label "front" give
                    // "A12-Expense-Fuel-L7-99-front".
                    url = ImageManager.UploadImage(uploadImagePath, imgBytesSize, AssignmentID + "-" + "Expense" + "-" + expenseDesc + "-"
                            + DraraLinApp.LoadNumber
                            + "-" + DraraLinApp.AssignId + "-" + imgLabel);

                    Log.e(TAG, "stotagePrimaryUri "+url);

                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }

                // Null whenever any step above threw, which onPostExecute treats as a storage
                // error.
                return url;
            }

            // Runs on the main thread after the upload. A null URI, or one without the expected
            // blob-storage host, gives onError; this cast requires cb to be an
            // ExpensiveListActivity.
            @Override
            protected void onPostExecute(URI stotagePrimaryUri) {
                super.onPostExecute(stotagePrimaryUri);
                stopProgress();
                Log.e("ExpenceViewModal","license_plate_camera111");

                Log.e("ExpenceViewModal", "Successfully. path " + stotagePrimaryUri);
                Util.getCurrentDateTime();
                if (stotagePrimaryUri != null) {
                    if(stotagePrimaryUri.toString().contains("https://storage.blob.example")){
                    uploadExpense(expenseDesc, expenseAmount, expenseType, expenseDate, stotagePrimaryUri.toString());
                }else{
                    ((ExpensiveListActivity) cb).onError("Error in blob storage");

                }
                } else {
                    ((ExpensiveListActivity) cb).onError("Error in blob storage");

                }

            }
        };

        loadImage.execute();
    }

    /**
     * Uploads a local file as an expense document under the name docName, then posts the expense
     * record just as uploadImage does; doc_name must be a readable file path.
     */
    public void uploadDocument(String expenseDesc, final String expenseAmount, final String expenseType,
                            String expenseDate, String doc_name, final String doc_name1,String docName, Uri mCapturedImageURI) {

        startProgress(activity.getResources().getString(R.string.load_message));

        Prefs.with(activity).getString("current_assignment_id", "");
        Util.getCurrentDateTime();

        final AsyncTask<String, Void, URI> loadImage = new AsyncTask<String, Void, URI>() {
            @Override
            protected URI doInBackground(String... params) {
                URI url = null;
                try {
                    // The file is read twice: this first pass fills bFile, whose length is passed
                    // as the upload size.
                    byte[] bFile = null;
                        File file = new File(doc_name);
                        file.exists();
                        String filePath = file.getAbsolutePath();
                        FileInputStream fio = new FileInputStream(filePath);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int n;
                        while (-1 != (n = fio.read(buf)))
                            baos.write(buf, 0, n);

                        fio.close();
                        bFile = baos.toByteArray();
                        File file1 = new File(doc_name);

                    // The second pass supplies the bytes behind the upload stream; both passes
                    // read the same path, so the size matches while the file is unchanged between
                    // them.
                    FileInputStream fio1 = new FileInputStream(file1);
                    byte[] fileBytes = IOUtils.toByteArray(fio1);
                    fio1.close();

                        InputStream uploadImagePath = new ByteArrayInputStream(fileBytes);

                        url = ImageManager.UploadDocument(uploadImagePath,bFile.length,docName);
                    Log.e(TAG, "stotagePrimaryUri "+url);

                } catch (Exception e) {
                    // A missing or unreadable file, or any upload failure, is logged and yields
                    // null, which onPostExecute reports as a blob storage error.
                    Log.e("FileNotFoundException", e.getMessage());
                    url=null;
                }

                return url;
            }

            // Same rule as uploadImage: only a non-null URI with the blob-storage host goes on to
            // uploadExpense, and anything else calls onError on cb cast to ExpensiveListActivity.
            @Override
            protected void onPostExecute(URI stotagePrimaryUri) {
                super.onPostExecute(stotagePrimaryUri);
                stopProgress();
                Log.e("ExpenceViewModal","license_plate_camera111");

                Log.e("ExpenceViewModal", "Successfully. path " + stotagePrimaryUri);
                Util.getCurrentDateTime();
                if (stotagePrimaryUri != null) {
                    if(stotagePrimaryUri.toString().contains("https://storage.blob.example")){
                        uploadExpense(expenseDesc, expenseAmount, expenseType, expenseDate, stotagePrimaryUri.toString());
                    }else{
                        ((ExpensiveListActivity) cb).onError("Error in blob storage");

                    }
                } else {
                    ((ExpensiveListActivity) cb).onError("Error in blob storage");

                }

            }
        };

        loadImage.execute();
    }

    /**
     * Builds an Expense and appends it to expenseList, then writes the whole list to prefs. A type
     * of "1" keeps value as the image and clears the doc path; any other type keeps the doc URI,
     * where a null docUri is stored as the string "null". A null type throws.
     */
    private void SaveData(String expenseDesc, String expenceAmount, String expenseType, String currentTime, URI s, String value, String type,Uri docUri) {
        Expense expense = new Expense();
        expense.setExpenseAmount(expenceAmount);
        expense.setExpenseDate(currentTime);
        expense.setExpenseDescription(expenseDesc);
        expense.setExpenseType(expenseType);
        expense.setBlobStorageLink(s);
        expense.setExpenseImageType(type);
        Log.d("doclink"," "+docUri);
        if(type.equalsIgnoreCase("1")){
            expense.setExpenseImageBitmap(value);
            expense.setExpenseDocPath(null);
        }else {
            expense.setExpenseImageBitmap(null);
            expense.setExpenseDocPath(String.valueOf(docUri));
        }



        pref.SavePref(activity);
        expenseList.add(expense);
        // The full list is serialized on each call, so after three saves prefs hold a
        // three-element JSON array.
        String json = new Gson().toJson(expenseList);
        pref.setExpenseList(json);
        Log.e("ExpenceViewModal", "expenseList " + json);


    }

    /**
     * Posts one expense, whose BillImage is the storage URI from an upload, to the
     * UploadMultipleExpensebyAssignmentId endpoint and reports success through onExpenseUpload.
     */
    public void uploadExpense(String expenseDesc, final String expenseAmount, final String expenseType,
                              final String currentTime, final String imageUri) {
        String Url;

        // The base URL depends on the stored country; any value other than USA or Canada leaves it
        // empty, so only the bare endpoint name is passed to UploadRecord.
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            Url = "https://prod.driver-api.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            Url = "https://prod.driver-api.example/Canada/api/";
        } else
            Url = "";

        try {
            // The server payload holds token, assignment ids, name, type, amount, the current time
            // as Track_Time, the image URI and the caller's date.
            HashMap<String, Object> upExpense = new HashMap<String, Object>();
            upExpense.put("Token", Util.TOKEN.replace("\"",""));
            String assignId = Prefs.with(activity).getString("current_assignment_id", "");
            upExpense.put("AssignmentId", assignId);
            upExpense.put("AssignId", DraraLinApp.AssignId);
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("ExpenseAmount", null);
                object.put("ExpenseImage", true);
                object.put("ExpenseDate", true);
                object.put("ExpenseType", true);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            upExpense.put("ExpenseName", expenseDesc);
            upExpense.put("ExpenseType", expenseType);
            upExpense.put("Amount", expenseAmount);
            upExpense.put("Track_Time", Util.getCurrentDateTime());
            upExpense.put("BillImage", imageUri);
            upExpense.put("Date", currentTime);

            SavePref pref = new SavePref();
            pref.SavePref(activity);

            Log.d("bodyexpnsive", "" + maskToken(upExpense.toString()));


            // UploadRecord takes the full URL and the JSON body; its listener maps success to
            // onExpenseUpload and errors to onError on the delegate.
            new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((ExpenseDelgate) cb).onExpenseUpload();
                }

                @Override
                public void onApiError(String error) {
                    ((ExpenseDelgate) cb).onError(error);


                }
            }).execute(Url + "UploadMultipleExpensebyAssignmentId", new Gson().toJson(upExpense, HashMap.class));


        } catch (Exception e) {

        }


    }

    /**
     * Sends a log record only when baseUrl contains one of the listed endpoint names; for example
     * "/api/CheckIfOrderValid (Post Values) {...}" matches, while "/api/logout" matches none and
     * is dropped.
     */
    private void callApiLogger(String finalMpbs, String getMethod, String current_assignment, String baseUrl, String message) {
        if (baseUrl.contains("GetStatusByAssignmentId") ||
                baseUrl.contains("UploadMultipleExpensebyAssignmentId") ||
                baseUrl.contains("CheckIfOrderValid") ||
                baseUrl.contains("InsertVehDetail") ||
                baseUrl.contains("UploadImagebyAssignmentId") ||
                baseUrl.contains("authorize") ||
                baseUrl.contains("GetStatusByAssignmentId") ||
                baseUrl.contains("SentAssignmentLocInfo")) {

            // The user name stays empty when no user is stored.
            UserModal userModal1 = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userName = "";
            if (userModal1 != null)
                userName = userModal1.getUserName();
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The project name, device and measured speed are joined into one field, e.g.
            // "<proj_name>, <device>, <speed>".
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + finalMpbs);
            params.put("module_interface", "Upload record to server");
            // The token appears in this text and in request_sent, so both pass through maskToken
            // before upload; the response text is sent unmasked.
            params.put("event_action", maskToken("User_Id: " + Util.TOKEN + ",userName: " + userName + " ,Assignment Id: " + current_assignment + " ,Image Desc:  ,Image Type Id:  " + current_assignment));
            params.put("method_type", getMethod);
            params.put("request_sent", maskToken(baseUrl));
            params.put("responce_received", message);
            params.put("assignment", current_assignment);

            // The same JSON is given to the constructor and again to execute.
            UploadResponse uploadResponse = new UploadResponse(new Gson().toJson(params, HashMap.class));
            uploadResponse.execute(new Gson().toJson(params, HashMap.class));
        }
    }

    // keeps the session token out of local log output and the uploaded log record
    private static String maskToken(String text) {
        // The empty check avoids String.replace with an empty target, which would insert the mask
        // between every character of the text.
        String token = Util.TOKEN.replace("\"", "");
        return token.isEmpty() ? text : text.replace(token, "***");
    }

    /**
     * This posts CompleteAssignment with the token, the stored assignment id, and the AssignId and
     * LoadNumber held in DraraLinApp. Success calls onLoadComplete.
     */
    public void completeLoad() {
        // Uses the same country-based base URL selection as uploadExpense, with an empty base for
        // other countries.
        String Url;
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            Url = "https://prod.driver-api.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            Url = "https://prod.driver-api.example/Canada/api/";
        } else
            Url = "";

        // Any exception while building or starting the request is swallowed, and the delegate then
        // gets no callback.
        try {
            HashMap<String, Object> upExpense = new HashMap<String, Object>();
            upExpense.put("Token", Util.TOKEN.replace("\"",""));
            String assignId = Prefs.with(activity).getString("current_assignment_id", "");
            upExpense.put("AssignmentId", assignId);

            SavePref pref = new SavePref();
            pref.SavePref(activity);
            upExpense.put("AssignId", DraraLinApp.AssignId);
            upExpense.put("LoadNumber", DraraLinApp.LoadNumber);

            // Success maps to onLoadComplete and errors to onError; no progress indicator is
            // shown.
            new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((ExpenseDelgate) cb).onLoadComplete();

                }

                @Override
                public void onApiError(String error) {
                    ((ExpenseDelgate) cb).onError(error);

                }
            }).execute(Url + "CompleteAssignment", new Gson().toJson(upExpense, HashMap.class));

        } catch (Exception e) {

        }

    }

    /**
     * Posts a batch of expenses in one request; the assignment ids come from the first element
     * only, so all entries are expected to share one assignment.
     */
    public void uploadExpense(ArrayList<Expense> expenseList) {

        if (!Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada");
        }

        try {
            JSONObject upExpense = new JSONObject();
            upExpense.put("Token", Util.TOKEN.replace("\"",""));
            // An empty list makes get(0) throw before any request; the outer catch ends the method
            // with no progress shown and no delegate call.
            upExpense.put("AssignmentId", expenseList.get(0).getAssignmentID());
            upExpense.put("AssignId", expenseList.get(0).getAssignID());
            upExpense.put("DriverId", Prefs.with(activity).getString(SharedPreferencesName.DRIVERID, ""));
            String AssignmentIDfrnt=expenseList.get(0).getAssignmentID();
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            JSONObject object = null;
            if (expenseList.size() != 0) {
                // Each expense becomes one object with name, amount, image link, date and type; a
                // JSON failure skips only that entry.
                for (int i = 0; i < expenseList.size(); i++) {
                    try {
                        object = new JSONObject();
                        object.put("ExpenseName", expenseList.get(i).getExpenseDescription());
                        object.put("ExpenseAmount", expenseList.get(i).getExpenseAmount());
                        // Concatenation turns a null storage link into the string "null" rather
                        // than leaving the field out.
                        object.put("ExpenseImage", "" + expenseList.get(i).getBlobStorageLink());
                        object.put("ExpenseDate", expenseList.get(i).getExpenseDate());
                        object.put("ExpenseType", expenseList.get(i).getExpenseType());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The entries go under ExpenseImages, alongside token, AssignmentId, AssignId and
            // DriverId at the top level.
            upExpense.put("ExpenseImages", jsonArray);
            Log.d("bodyexpnsive", "" + maskToken(upExpense.toString()));

            Log.d("jsov",""+maskToken(upExpense.toString()));
            // Progress starts only once the body is fully built, and both callbacks stop it.
            startProgress("Please wait...");

            // The JSON body is passed as a string to the service method.
            RestClient.getApiServiceForPojo(activity).uploadMultipleExpe(upExpense.toString())
                    .enqueue(new Callback<SubmitExpensiveRes>() {
                        @Override
                        public void onResponse(Call<SubmitExpensiveRes> call, Response<SubmitExpensiveRes> response) {
                            stopProgress();
                            // A null body, as for a non-2xx reply, only stops progress: neither
                            // onExpenseUpload nor onError is called.
                            SubmitExpensiveRes data = response.body();

                            Log.e("ExpenceViewModal", "successXXXX " + data + "  datatat " + response);
                            Log.d("Expen url"," <><>"+response.raw().request().url());

                            if (data != null) {
                                String number = data.getResp();
                                // A resp of "200" is success; "404" gives error_message and any
                                // other code session_expire, as in searchAssignmentVaild.
                                if (Integer.parseInt(number) == 200) {
                                    String data1 = data.getData();
                                    ((ExpenseDelgate) cb).onExpenseUpload();

                                    if (BuildConfig.isToStartApiLogger) {
                                        String realMbps = Util.getRealSpeedString(activity);
                                        // Logs the request URL plus the posted body, masked inside
                                        // callApiLogger, with the server's data as the response
                                        // text.
                                        callApiLogger(realMbps, Util.getMethod, AssignmentIDfrnt, response.raw().request().url() + " (Post Values)" + upExpense.toString(), data1);
                                    }
                                } else {

                                    String respCode = data.getResp();
                                    String msg = "";

                                    if (Integer.parseInt(respCode) == 404) {
                                        msg = activity.getResources().getString(R.string.error_message);
                                    } else {
                                        msg = activity.getResources().getString(R.string.session_expire);
                                    }

                                    ((ExpenseDelgate) cb).onError(msg);
                                    if (BuildConfig.isToStartApiLogger) {
                                        String realMbps = Util.getRealSpeedString(activity);
                                        callApiLogger(realMbps, Util.getMethod, AssignmentIDfrnt, response.raw().request().url() + " (Post Values)" + upExpense.toString(), msg);
                                    }
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<SubmitExpensiveRes> call, Throwable t) {
                            Log.e("ExpenceViewModal", "getUrl " + t.getMessage());
                            stopProgress();
                            // Every failure kind sends the throwable's message to onError; the
                            // branches differ only in console output.
                            if (t instanceof SocketTimeoutException) {
                                ((ExpenseDelgate) cb).onError(t.getMessage());
                            } else if (t instanceof IOException) {
                                ((ExpenseDelgate) cb).onError(t.getMessage());
                            } else if (call.isCanceled()) {
                                ((ExpenseDelgate) cb).onError(t.getMessage());
                                System.out.println("Call was cancelled forcefully");
                            } else {
                                ((ExpenseDelgate) cb).onError(t.getMessage());
                                System.out.println("Network Error :: " + t.getLocalizedMessage());

                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String realMbps = Util.getRealSpeedString(activity);
                                callApiLogger(realMbps, Util.getMethod, AssignmentIDfrnt, call.request().url() + " (Post Values) " + upExpense.toString(), t.getMessage());

                            }

                        }
                    });

        } catch (Exception e) {

            }

    }

    /**
     * Logs the driver out and calls onlogout when the server returns data; progress is shown while
     * the request runs.
     */
    public void logoutUser() {

        HashMap<String, String> body = new HashMap<>();

        body.put("Token", Util.TOKEN.replace("\"",""));
        // The DeviceID sent is a fixed string, not read from the device.
        body.put("DeviceID", "abc-def-mmm");
        body.put("AssignId", DraraLinApp.AssignId);
        body.put("LoadNumber", DraraLinApp.LoadNumber);

        startProgress(activity.getResources().getString(R.string.load_message));
        Log.d("Response", " " + maskToken(body.toString()));
        if (!Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada");
        }
        RestClient.getApiServiceForPojo(activity).logout(body).enqueue(new Callback<PostApiResponse>() {
            @Override
            public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                stopProgress();
                Log.d("Logout data", " " + response.body() + "");
                PostApiResponse simpleResponse = response.body();

                // Only a body with non-null data triggers onlogout; a null body or null data stops
                // progress and leaves the delegate uncalled.
                if (simpleResponse != null && simpleResponse.getData() != null) {

                    if (BuildConfig.isToStartApiLogger) {
                        String realMbps = Util.getRealSpeedString(activity);
                        callApiLogger(realMbps, Util.postMethod, "logoutUser", response.raw().request().url() + " (POST VALUES)" + body.toString(), simpleResponse.toString());
                    }
                    ((ExpenseDelgate) cb).onlogout();


                }
            }

            // Failure calls no delegate method, and the "/api/logout" text matches none of
            // callApiLogger's endpoint names, so nothing is logged remotely either.
            @Override
            public void onFailure(Call<PostApiResponse> call, Throwable t) {
                stopProgress();
                if (BuildConfig.isToStartApiLogger) {
                    String realMbps = Util.getRealSpeedString(activity);
                    callApiLogger(realMbps, Util.postMethod, "logoutUser", "/api/logout", t.getMessage());
                }
            }
        });
    }
}
