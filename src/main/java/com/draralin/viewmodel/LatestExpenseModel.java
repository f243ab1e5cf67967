/*
 * Handles expense entry for an assignment: it asks the server whether a searched order is valid,
 * uploads an expense image or document to blob storage on a background thread, and then adds an
 * Expense record to a JSON list held through SavePref. It also posts expense records and load
 * completion through UploadRecord, choosing the base URL from the stored country. Results go back
 * through the delegate cb, cast to ExpenseDelgate, or to AddOldExpensiveActivity for storage
 * errors. Every public method reads preferences or resources through activity, which only the
 * three-argument constructor sets.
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
import com.google.gson.reflect.TypeToken;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.AddOldExpensiveActivity;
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
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LatestExpenseModel extends BaseViewModel {
    private static final String TAG = "ExpenceViewModal";
    SavePref pref = new SavePref();
    /**
     * Receives the parsed stored list when one exists; when none is stored, the new expense is
     * appended to whatever this field already holds on this instance.
     */
    ArrayList<Expense> expenseList = new ArrayList<Expense>();
    Activity activity;

    public LatestExpenseModel(Activity activity, BaseDelegate delegate, String from) {
        super(activity, delegate);
        this.activity = activity;
        pref = new SavePref();
    }

    public LatestExpenseModel(BaseDelegate cb) {
        super(cb);
    }

    /**
     * Sends the order id, the token, DraraLinApp.AssignId and the stored driver id (empty if none
     * is stored), then reports a valid order through onSearchSuccess and every other outcome
     * through onError.
     */
    public void searchAssignmentVaild(String OrderId, WebRequest webRequest) {
        // Used only for logging the request
        final HashMap<String, String> params = new HashMap<>();
        String DriverId = Prefs.with(activity).getString(SharedPreferencesName.DRIVERID, "");
        params.put("OrderId", OrderId);
        params.put("Driverid", DriverId);
        Log.d("Parameters", " " + params.toString());
        // The token has its double quotes stripped, so a stored value of "abc" wrapped in quotes
        // is sent as abc.
        Call<JsonElement> jsonElementCall = RestClient.getApiServiceForPojo(activity).searchAssignmentValid(Util.TOKEN.replace("\"", ""), OrderId, DraraLinApp.AssignId,DriverId);
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    Log.d("Error", response.body() + "");
                    Gson gson = new Gson();
                    // Any exception from here on, such as a null body or a non-numeric resp, is
                    // caught below and reported to the delegate as an error.
                    CheckAssignValid checkAssignValid = gson.fromJson(response.body().toString(),CheckAssignValid.class);
                    // Non-null data is a recognised answer: isValid "true" goes to onSearchSuccess
                    // and "false" to onError, matched ignoring case, while any other value
                    // triggers neither callback.
                    if (checkAssignValid != null && checkAssignValid.getData() != null) {
                        if (checkAssignValid.getData().getIsValid().equalsIgnoreCase("true")) {
                            ((ExpenseDelgate) cb).onSearchSuccess(checkAssignValid.getData());

                        } else if (checkAssignValid.getData().getIsValid().equalsIgnoreCase("false")) {
                            ((ExpenseDelgate) cb).onError("Searched assignment is not valid.");
                        }

                        // The logger is called only after a recognised answer and only when the
                        // build flag is on.
                        if (BuildConfig.isToStartApiLogger) {
                            String realSpeedString = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeedString, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values) " + params.toString(), "");
                        }

                    } else {
                        // Without data, resp picks the message: 404 gives the generic error string
                        // and any other number the session-expired string, so resp "401" gives
                        // session_expire. A null checkAssignValid makes getResp throw, and the
                        // catch below reports error_message instead.
                        String message ;
                        if (Integer.parseInt(checkAssignValid.getResp()) == 404) {
                              message = activity.getResources().getString(R.string.error_message);
                        }
                        else {
                            message = activity.getResources().getString(R.string.session_expire);
                        }
                        if (BuildConfig.isToStartApiLogger) {
                            String realSpeedString = Util.getRealSpeedString(activity);
                            callApiLogger(realSpeedString, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values)" + params.toString(), "");
                        }
                        ((ExpenseDelgate) cb).onError(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ExpenseDelgate) cb).onError(activity.getResources().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Every branch passes t.getMessage() to onError; they differ only in what they
                // print to the console.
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

                // The failure message is logged as the response text, unlike the success paths,
                // which log an empty one.
                if (BuildConfig.isToStartApiLogger) {
                    String realSpeedString = Util.getRealSpeedString(activity);
                    callApiLogger(realSpeedString, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (POST Values) " + params.toString(), t.getMessage());
                }
            }
        });

    }


    /**
     * Decodes a base64 image off the main thread and uploads it through ImageManager.UploadImage
     * under the name assignmentID-Expense-expenseName-assignID-counter. The progress indicator
     * started here is stopped in onPostExecute whether or not the upload worked.
     */
    public void uploadImage(String expenseName, String expenseAmount, String expenseType, String expenseDate, String base64, String counter, String selectedPath, String assignmentID, String assignID, final String from) {
        startProgress(activity.getResources().getString(R.string.load_message));
        Util.getCurrentDateTime();

        new AsyncTask<String, Void, URI>() {

            @Override
            protected URI doInBackground(String... strings) {
                URI stotagePrimaryUri = null;
                try {
                    // Everything up to and including the first comma is dropped, so
                    // "prefix,payload" becomes "payload"; with no comma, indexOf gives -1, the
                    // start index is 0 and the whole string is kept.
                    String image = base64.substring(base64.indexOf(",") + 1);
                    byte[] imageBytes = Base64.decode(image.getBytes(), Base64.DEFAULT);
                    InputStream uploadImg = new ByteArrayInputStream(imageBytes);
                    // For a ByteArrayInputStream, available() is the count of unread bytes, here
                    // the full decoded length.
                    int noOfByte = uploadImg.available();

                    if (Util.isPickup().equalsIgnoreCase("yes")) {
                        stotagePrimaryUri = ImageManager.UploadImage(uploadImg, noOfByte, assignmentID + "-Expense-" + expenseName + "-" + assignID + "-" + counter);
                    } else {
                        stotagePrimaryUri = ImageManager.UploadImage(uploadImg, noOfByte, assignmentID + "-Expense-" + expenseName + "-" + assignID + "-" + counter);
                    }
                    Log.e(TAG, "stotagePrimaryUri " + stotagePrimaryUri);

                } catch (FileNotFoundException fe) {
                    Log.e("FileNotFoundException", "File not found");
                } catch (IOException fe) {
                    Log.e("IOException", "Io Exception");
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

                return stotagePrimaryUri;
            }

            @Override
            protected void onPostExecute(URI uri) {
                super.onPostExecute(uri);
                stopProgress();
                Log.e(TAG, "license_plate_camera111");
                Log.e(TAG, "Successfully. path " + uri);
                Util.getCurrentDateTime();
                // SaveData runs only for a non-null URI containing the storage prefix, with
                // attachment type "1" and no document link; every other result goes to onError
                // through cb cast to AddOldExpensiveActivity.
                if (uri != null) {
                    if (uri.toString().contains("https://storage.blob.example")) {
                        SaveData(expenseName, expenseAmount, expenseType, expenseDate, uri, base64, "1", null, selectedPath, assignmentID, assignID, "", "", from);
                    } else {
                        ((AddOldExpensiveActivity) cb).onError("Error in blob storage");
                    }
                } else {
                    ((AddOldExpensiveActivity) cb).onError("Error in blob storage");
                }
            }
        }.execute();
    }

    /**
     * Reads a local file fully and uploads it through ImageManager.UploadDocument. The blob name
     * starts with the stored current_assignment_id, while the saved record uses searchedID as its
     * assignment id.
     */
    public void uploadDocument(String expenseName, String expenseAmount, String expenseType, String expenseDate, String fileName, String counter, String displayName, Uri doclink, String selectedPath, String searchedID, String assignID, final String from) {
        startProgress(activity.getResources().getString(R.string.load_message));

        // Read on the calling thread before the task starts, and captured by doInBackground.
        String AssignmentID = Prefs.with(activity).getString("current_assignment_id", "");
        Util.getCurrentDateTime();

        new AsyncTask<String, Void, URI>() {

            @Override
            protected URI doInBackground(String... strings) {

                URI stotagePrimaryUri = null;
                try {
                    File file = new File(fileName);
                    file.exists();
                    String path = file.getAbsolutePath();
                    // The file is read twice: this pass fills bos, whose length becomes noOfByte,
                    // and the IOUtils pass supplies the bytes actually sent. Both passes read the
                    // same file, so the two counts agree unless the file changes between them.
                    FileInputStream fis = new FileInputStream(path);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    try {
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        for (int readNum; (readNum = fis.read(buf)) != -1; ) {
                            bos.write(buf, 0, readNum);
                        }
                    } finally {
                        fis.close();
                    }
                    byte[] image = bos.toByteArray();
                    FileInputStream fis2 = new FileInputStream(file);
                    byte[] bytes;
                    try {
                        bytes = IOUtils.toByteArray(fis2);
                    } finally {
                        fis2.close();
                    }
                    InputStream uploadImg = new ByteArrayInputStream(bytes);
                    int noOfByte = image.length;

                    stotagePrimaryUri = ImageManager.UploadDocument(uploadImg, noOfByte, AssignmentID + "-" + "Expense" + "-" + expenseName + "-" + assignID + "-" + counter + "-" + displayName);
                    Log.e(TAG, "stotagePrimaryUri " + stotagePrimaryUri);

                } catch (Exception fe) {
                    Log.e("FileNotFoundException", "File not found ");
                    stotagePrimaryUri = null;
                }

                return stotagePrimaryUri;
            }

            @Override
            protected void onPostExecute(URI uri) {
                super.onPostExecute(uri);
                stopProgress();
                Log.e(TAG, "license_plate_camera111");
                Log.e(TAG, "Successfully. path " + uri);
                Util.getCurrentDateTime();
                if (uri != null) {
                    // On success the record is saved with attachment type "2", an empty base64
                    // string, the document link and the file path.
                    if (uri.toString().contains("https://storage.blob.example")) {
                        SaveData(expenseName, expenseAmount, expenseType, expenseDate, uri, "", "2", doclink, selectedPath, searchedID, assignID, displayName, fileName, from);
                    } else {
                        ((AddOldExpensiveActivity) cb).onError("Error in blob storage");
                    }
                } else {
                    ((AddOldExpensiveActivity) cb).onError("Error in blob storage");
                }
            }
        }.execute();
    }


    /**
     * Builds an Expense from the upload result, stores it at the head of the saved expense list,
     * then tells the delegate which flow finished: from "1" gives onExpenseUpload, "2" gives
     * onNextExpenseUpload, and any other value gives no callback.
     */
    private void SaveData(String descriptionTXT, String amountTXT, String selectedType, String billDate, URI path, String base64, String attachmentType, Uri doclink, String selectedPath, String searchedValue, String assignID, String displayName, String fileName, String from) {
        Expense expense = new Expense();
        expense.setAssignmentID(searchedValue);
        expense.setAssignID(assignID);
        expense.setExpenseAmount(amountTXT);
        expense.setExpenseDate(billDate);
        expense.setExpenseDescription(descriptionTXT);
        expense.setExpenseType(selectedType);
        expense.setBlobStorageLink(path);
        expense.setExpenseImageType(attachmentType);
        Log.d("doclink", " " + doclink);
        // Type "1" means an image: selectedPath goes in the image field and the document path is
        // cleared. Any other type is a document and gets the path, link and display name, with the
        // image field cleared.
        if (attachmentType.equalsIgnoreCase("1")) {
            expense.setExpenseImageBitmap(selectedPath);
            expense.setExpenseDocPath(null);
        } else {
            expense.setExpenseImageBitmap(null);
            expense.setExpenseDocPath(fileName);
            // String.valueOf stores a null doclink as the text "null" rather than as null.
            expense.setExpenseDocUriPath(String.valueOf(doclink));
            expense.setExpenseDocName(displayName);
        }
        pref.SavePref(activity);
        Gson gson = new Gson();
        String expenseListTxt = pref.getExpenseList();

        // An empty string means no list is stored yet. With a stored list [A, B], a new expense C
        // is saved as [C, A, B].
        if (!expenseListTxt.equalsIgnoreCase("")) {
            Type type = new TypeToken<ArrayList<Expense>>() {
            }.getType();

            // Newest expense goes to the top of the stored list
            expenseList = gson.fromJson(pref.getExpenseList(), type);
            expenseList.add(0, expense);
            Log.e(TAG, "submitListenermain " + expenseList);
            String expencesList = gson.toJson(expenseList);
            pref.setExpenseList(expencesList);

        } else {

            // When nothing is stored, the expense is appended to the in-memory list, so on a
            // reused instance earlier entries are written out again with it.
            expenseList.add(expense);
            String expencesList = gson.toJson(expenseList);
            pref.setExpenseList(expencesList);
            Log.e(TAG, "expenseList " + expencesList);
        }


        // The delegate is notified only after the list has been written, so a listener that
        // rereads the list sees the new entry.
        if (from.equalsIgnoreCase("1")) {
            ((ExpenseDelgate) cb).onExpenseUpload();
        } else if (from.equalsIgnoreCase("2")) {
            ((ExpenseDelgate) cb).onNextExpenseUpload();
        }
    }


    /**
     * Posts one expense to UploadExpensebyAssignmentId through UploadRecord, and reports
     * onExpenseUpload on success or onError with the message on failure.
     */
    public void uploadExpense(String expenseName, String expenseAmount, String expenseType, String expenseDate, String billImage) {
        String URLLoad = "", baseUrl = "";
        // Only "USA" and "Canada", matched ignoring case, give a full base URL; any other country
        // leaves it empty, so UploadRecord receives just the endpoint name.
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            URLLoad = "https://prod.driverapi.example/api/";
            baseUrl = URLLoad;
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            URLLoad = "https://prod.driverapi.example/Canada/api/";
            baseUrl = URLLoad;
        } else {
            baseUrl = "";
        }
        try {
            // Body values are the token without quotes, the stored current assignment id, the
            // given fields, the current time as Track_Time, and the assign id and load number held
            // in DraraLinApp.
            HashMap<String, String> body = new HashMap<>();
            body.put("Token", Util.TOKEN.replace("\"", ""));
            body.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            body.put("ExpenseName", expenseName);
            body.put("ExpenseType", expenseType);
            body.put("Amount", expenseAmount);
            body.put("Track_Time", Util.getCurrentDateTime());
            body.put("BillImage", billImage);
            body.put("Date", expenseDate);

            // This local SavePref hides the field of the same name.
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);

            // The log gets a copy without the token; the body that is sent still holds it.
            HashMap<String, String> loggedBody = new HashMap<>(body);
            loggedBody.remove("Token");
            Log.d("bodyexpnsive", "" + loggedBody);
            UploadRecord uploadRecord = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                     ((ExpenseDelgate) cb).onExpenseUpload();
                }

                @Override
                public void onApiError(String message) {
                    ((ExpenseDelgate) cb).onError(message);
                }
            });
            // UploadRecord receives a two-element array: the full URL first, then the body
            // serialised as JSON.
            uploadRecord.execute(new String[]{baseUrl + "UploadExpensebyAssignmentId", new Gson().toJson(body, HashMap.class)});
        } catch (Exception e) {
        }
    }

    /**
     * Sends a log record only when requestSent names one of the listed endpoints. Calls from this
     * class pass CheckIfOrderValid, so they always qualify.
     */
    private void callApiLogger(String networkSpeed, String methodType, String eventAction, String requestSent, String responseReceived) {

        if (requestSent.contains("GetStatusByAssignmentId") || requestSent.contains("CheckIfOrderValid") ||
                requestSent.contains("InsertVehDetail") || requestSent.contains("UploadImagebyAssignmentId") ||
                requestSent.contains("authorize") || requestSent.contains("GetStatusByAssignmentId") ||
                requestSent.contains("SentAssignmentLocInfo")) {
            HashMap<String, String> body = new HashMap<>();
            // project_name joins the app's project name, the device description and the measured
            // network speed, separated by commas.
            body.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + networkSpeed);
            body.put("module_interface", "Upload record to server");
            body.put("event_action", eventAction);
            body.put("method_type", methodType);
            body.put("request_sent", requestSent);
            body.put("responce_received", responseReceived);

            // The assignment is the stored current assignment id while LoadViewModel has a current
            // load, and "NONE" otherwise.
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null) {
                body.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
            } else {
                body.put("assignment", "NONE");
            }

            // The same JSON is built twice, once for the constructor and once as the single
            // execute argument.
            UploadResponse uploadResponse = new UploadResponse(new Gson().toJson(body, HashMap.class));
            uploadResponse.execute(new String[]{new Gson().toJson(body, HashMap.class)});
        }
    }

    /**
     * Marks the current assignment complete through CompleteAssignment, using the same
     * country-based URL choice and identifying fields as uploadExpense, and reports onLoadComplete
     * on success.
     */
    public void completeLoad() {
        String URLLoad = "", baseUrl = "";
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            URLLoad = "https://prod.driverapi.example/api/";
            baseUrl = URLLoad;
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            URLLoad = "https://prod.driverapi.example/Canada/api/";
            baseUrl = URLLoad;
        } else {
            baseUrl = "";
        }
        // Any exception while building or starting the request is swallowed, so the delegate then
        // gets no callback at all.
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("Token", Util.TOKEN.replace("\"", ""));
            body.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            SavePref pref = new SavePref();
            pref.SavePref(activity);
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);
            UploadRecord uploadRecord = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((ExpenseDelgate) cb).onLoadComplete();
                }

                @Override
                public void onApiError(String message) {
                    ((ExpenseDelgate) cb).onError(message);
                }
            });
            uploadRecord.execute(new String[]{baseUrl + "CompleteAssignment", new Gson().toJson(body, HashMap.class)});
        } catch (Exception e) {
        }
    }


}
