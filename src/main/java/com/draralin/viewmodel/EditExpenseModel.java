/*
 * Edits a single stored expense and talks to the server for the expense screen. It can check an
 * order number, upload a receipt image or document to blob storage off the main thread, post
 * expense records and mark a load complete. Upload results are written back into the expense list
 * that `SavePref` keeps as Gson JSON. `SaveData` reads that list, replaces the entry at the given
 * position and writes it back, so `position` must index the saved list. Results reach the screen
 * through `cb`, cast to ExpenseDelgate, or to EditExpenseActivity on upload failure. Every request
 * and save method reads `activity`, so build this model with the three-argument constructor.
 */
package com.draralin.viewmodel;

import android.annotation.SuppressLint;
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
import com.draralin.activity.EditExpenseActivity;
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

public class EditExpenseModel extends BaseViewModel {
    private static final String TAG = "ExpenceViewModal";

    /**
     * Holds the saved expense list; each save path binds it with `SavePref(activity)` before
     * reading or writing.
     */
    SavePref pref=new SavePref();
    /**
     * `SaveData` replaces this with the list parsed from preferences, while `SaveData2` appends to
     * whatever this instance currently holds.
     */
    ArrayList<Expense> expenseList=new ArrayList<Expense>();
    Activity activity;
    /**
     * Only this constructor sets `activity`, which every request, upload and save method
     * dereferences.
     */
    public EditExpenseModel(Activity activity, BaseDelegate baseDelegate, String TYPE) {
        super(activity, baseDelegate);
        this.activity=activity;
        pref=new SavePref();
    }

    public EditExpenseModel(BaseDelegate cb) {
        super(cb);
    }



    /**
     * Asks the server whether order `searchData` is valid for this driver. The driver id comes
     * from preferences and is an empty string when none is stored. A valid result goes to
     * `onSearchSuccess` with the response data, and an invalid one goes to `onError`.
     */
    public void searchAssignmentVaild(String searchData, WebRequest request)
    {
        HashMap<String, String> body = new HashMap<>();
        String DriverID=Prefs.with(activity).getString(SharedPreferencesName.DRIVERID,"");
        body.put("Token", Util.TOKEN.replace("\"",""));
        body.put("OrderId", searchData);
        body.put("Driverid",DriverID );

        Log.d("Parameters"," " +body.toString());
        // The request sends the token, order id, `DraraLinApp.AssignId` and driver id as call
        // arguments. The `body` map above is only used in the log text.
        Call<JsonElement> temp = RestClient.getApiServiceForPojo(activity).searchAssignmentValid(Util.TOKEN.replace("\"",""),searchData, DraraLinApp.AssignId,DriverID);
        temp.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try{
                    Log.d("Error",""+response.body());
                    // A missing response body, for example on a non-2xx reply, throws here and is
                    // reported as the generic error by the catch below.
                    String parseString = response.body().toString();
                    Gson gson =new Gson();
                    CheckAssignValid res =gson.fromJson(parseString,CheckAssignValid.class);
                    // The outcome depends on the `isValid` text, compared without case: "true" or
                    // "false". Any other value calls neither delegate method, though the logger
                    // call below still runs.
                    if(res!=null && res.getData()!=null){

                        if (res.getData().getIsValid().equalsIgnoreCase("true")) {

                            ((ExpenseDelgate)cb).onSearchSuccess(res .getData());

                        }
                        else if (res.getData().getIsValid().equalsIgnoreCase("false")) {

                            ((ExpenseDelgate)cb).onError("Searched assignment is not valid.");

                        }

                        // Logging happens only when the build flag is set. `callApiLogger` then
                        // sends it because this text contains "CheckIfOrderValid".
                        if (BuildConfig.isToStartApiLogger) {
                            String result = Util.getRealSpeedString(activity);
                            callApiLogger(result, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values) " + body.toString(), "");
                        }
                    }else {
                        String errorMessage = "";
                        // If `res` is null or `resp` is not numeric, the exception is caught below
                        // and the delegate gets the generic error. A 404 shows the generic error;
                        // any other code shows the session-expired message.
                        if(Integer.parseInt(res.getResp()) == 404) {
                            // Error code is 404
                            errorMessage=activity.getResources().getString(R.string.error_message);
                        }else {
                            errorMessage=activity.getResources().getString(R.string.session_expire);
                        }

                        if (BuildConfig.isToStartApiLogger) {
                            String result = Util.getRealSpeedString(activity);
                            callApiLogger(result, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (Post Values)" + body.toString(), "");
                        }

                        ((ExpenseDelgate)cb).onError(errorMessage);

                    }
                }catch(Exception e){
                    e.printStackTrace();
                    ((ExpenseDelgate)cb).onError(activity.getResources().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Every branch passes `t.getMessage()` to the delegate; the branches differ only
                // in what they print to the console.
                if (t instanceof SocketTimeoutException) {
                    ((ExpenseDelgate)cb).onError(t.getMessage());
                }
                else if (t instanceof IOException) {
                    ((ExpenseDelgate)cb).onError(t.getMessage());
                }
                else if(call.isCanceled()) {
                    ((ExpenseDelgate)cb).onError(t.getMessage());
                    System.out.println("Call was cancelled forcefully");
                } else {
                    ((ExpenseDelgate)cb).onError(t.getMessage());
                    //Generic error handling
                    System.out.println("Network Error :: " + t.getLocalizedMessage());
                }

                if (BuildConfig.isToStartApiLogger) {
                    String result = Util.getRealSpeedString(activity);
                    callApiLogger(result, Util.getMethod, "CheckIfOrderValid", "/api/CheckIfOrderValid (POST Values) " + body.toString(), t.getMessage());
                }

            }
        });


    }


    /**
     * Decodes a Base64 image and uploads it under a name built from loadNumber, "-Expense-",
     * description, AssignId and counter. For example, "L7", "Fuel", "42" and "3" give
     * "L7-Expense-Fuel-42-3". A blob link is then saved as an image-type ("1") expense at
     * `position`.
     */
    public void uploadImage(String expenseDescription, String expenseAmount, String expenseType, String expenseDate, String imageBitmap,String counter,int position,String selectedPath,String loadNumber,String AssignId)
    {
        // The progress indicator shown here is hidden in `onPostExecute`, which runs whether the
        // upload worked or not.
        startProgress(activity.getResources().getString(R.string.load_message));

        String TimeStemp= Util.getCurrentDateTime();

        // `doInBackground` does the decode and upload off the main thread; `onPostExecute` runs on
        // the main thread and may touch the UI.
        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, URI> ippAsync = new AsyncTask<String, Void, URI>() {
            protected URI doInBackground(String... args) {
                URI stotagePrimaryUri = null;

                InputStream inputStream = null;

                try {
                    // drop a data-URL prefix such as "data:image/...;base64," before decoding
                    String base64Data = imageBitmap.substring(imageBitmap.indexOf(",")+1);
                    byte[] decodedString = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
                    inputStream = new ByteArrayInputStream(decodedString);
                    // For a `ByteArrayInputStream`, `available()` is the whole decoded length, so
                    // the upload is told the full image size.
                    int len1 = inputStream.available();

                    Util.isPickup().equalsIgnoreCase("yes");

                    stotagePrimaryUri= ImageManager.UploadImage(inputStream,len1,loadNumber+"-Expense-"+expenseDescription+"-"+AssignId+"-"+counter);

                    Log.e(TAG, "stotagePrimaryUri "+stotagePrimaryUri);

                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }


                return stotagePrimaryUri;
            }
            protected void onPostExecute(URI result) {
                super.onPostExecute(result);
                stopProgress();
                Log.e(TAG, "license_plate_camera"+111);
                Log.e(TAG, "Successfully" + ". path " + result);
                String TimeStemp=Util.getCurrentDateTime();
                // Success means a non-null URI whose text contains the expected blob storage host.
                // Anything else reports "Error in blob storage" through a cast to
                // EditExpenseActivity, so `cb` must be that activity here.
                if(result!=null){
                    if ((result.toString()).contains("https://storage.blob.example"))
                    {
                        // `selectedPath` is passed on so that `SaveData` keeps the entry's
                        // previous image when no new path was chosen, that is, when it is empty.
                        SaveData(expenseDescription,expenseAmount,expenseType,expenseDate,result,imageBitmap,"1",null,position,selectedPath,loadNumber,"","");
                    }
                    else {

                       ((EditExpenseActivity)cb).onError("Error in blob storage");
                    }
                }else {
                    ((EditExpenseActivity)cb).onError("Error in blob storage");}
            }
        };

        ippAsync.execute();


    }

    /**
     * Reads the file at `fileName` and uploads it under a name joined from the saved
     * current_assignment_id, "-Expense-", description, AssignId, counter and `imageBitmap`. For
     * example, "55", "Toll", "42", "1" and "r.pdf" give "55-Expense-Toll-42-1-r.pdf". A blob link
     * is then saved as a document-type ("2") expense.
     */
    public void uploadDocument(String expenseDescription, String expenseAmount, String expenseType, String expenseDate,String fileName,String counter,String imageBitmap,Uri doclink, int position,String selectedPath,String loadNumber,String AssignId)
    {
        startProgress(activity.getResources().getString(R.string.load_message));
      // Preference value used as the first part of the blob name, separate from the `AssignId`
      // argument that appears later in it.
      String AssignID= Prefs.with(activity).getString("current_assignment_id","");
        String TimeStemp=Util.getCurrentDateTime();
        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, URI> ippAsync = new AsyncTask<String, Void, URI>() {
            protected URI doInBackground(String... args) {
                URI stotagePrimaryUri = null;

                try {
                    File docFile=new File(fileName);
                    docFile.exists();
                    String AbsolutePath=docFile.getAbsolutePath();

                    FileInputStream fis = new FileInputStream(AbsolutePath);

                    // This first full read of the file yields only `readbyte`, the length passed
                    // to the upload; the bytes actually uploaded come from the second read below.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream( );
                    byte[ ] buf = new byte[1024];
                    for(int readNum; (readNum = fis.read(buf)) != -1;) {
                        bos.write(buf, 0, readNum);
                    }
                    fis.close();
                    byte [] bytes = bos.toByteArray();
                    int readbyte=bytes.length;

                   byte[] contentAsBytes;
                   // try-with-resources closes the second stream even when reading fails.
                   try (FileInputStream docStream = new FileInputStream(docFile)) {
                       contentAsBytes = IOUtils.toByteArray(docStream);
                   }

                    stotagePrimaryUri= ImageManager.UploadDocument(new ByteArrayInputStream(contentAsBytes),readbyte,AssignID+"-Expense-"+expenseDescription+"-"+AssignId+"-"+counter+"-"+imageBitmap);

                    Log.e(TAG, "stotagePrimaryUri "+stotagePrimaryUri);

                } catch (Exception e) {
                    Log.e("FileNotFoundException", e.getMessage());
                    stotagePrimaryUri=null;
                }

                return stotagePrimaryUri;
            }
            protected void onPostExecute(URI result) {
                super.onPostExecute(result);
                stopProgress();
                Log.e(TAG, "license_plate_camera"+111);
                Log.e(TAG, "Successfully" + ". path " + result);
                String TimeStemp=Util.getCurrentDateTime();
                if(result!=null){
                    if ((result.toString()).contains("https://storage.blob.example"))
                    {
                        // Argument order matters: the image slot gets "", `imageBitmap` becomes
                        // the stored document name, and `fileName` becomes the stored document
                        // path.
                        SaveData(expenseDescription,expenseAmount,expenseType,expenseDate,result,"","2",doclink,position,selectedPath,loadNumber,imageBitmap,fileName);
                    }
                    else {

                        ((EditExpenseActivity)cb).onError("Error in blob storage");
                    }
                }else {
                    ((EditExpenseActivity)cb).onError("Error in blob storage");}
            }
        };

        ippAsync.execute();


    }


    /**
     * Builds a fresh Expense from the edited fields and the blob link. It reloads the saved list,
     * copies some values from the old entry at `position`, replaces that entry and saves the list
     * as JSON before calling `onExpenseUpload`. A missing saved list, which Gson parses to null,
     * or an out-of-range position throws here uncaught.
     */
    private void SaveData(String expenseDescription, String expenseAmount, String expenseType, String expenseDate, URI stotagePrimaryUri, String imageBitmap,String expenseImageType,Uri doclink,int position,String selectedPath,String loadNumber,String orginalfilename,String uploadOrginal)
    {
        Expense expense=new Expense();
        expense.setExpenseAmount(expenseAmount);
        expense.setExpenseDate(expenseDate);
        expense.setExpenseDescription(expenseDescription);
        expense.setExpenseType(expenseType);
        expense.setBlobStorageLink(stotagePrimaryUri);
        expense.setExpenseImageType(expenseImageType);
        Log.d("doclink"," " + doclink);
        pref.SavePref(activity);
        Gson gson = new Gson();
        expenseList = gson.fromJson(pref.getExpenseList(), new TypeToken<ArrayList<Expense>>(){}.getType());

        // For images, an empty `selectedPath` means no new picture was picked, so the old entry's
        // image value is carried over.
        if(expenseImageType.equalsIgnoreCase("1")) {

            if(selectedPath.equalsIgnoreCase("")) {
                expense.setExpenseImageBitmap(expenseList.get(position).getExpenseImageBitmap());
            }
            else {
                expense.setExpenseImageBitmap(selectedPath);
            }

            expense.setExpenseDocPath(null);


        }
        else {
            expense.setExpenseImageBitmap(null);
            expense.setExpenseDocPath(uploadOrginal);

                // A null or empty `uploadOrginal` keeps the old entry's document name and URI.
                // Otherwise the new file name and `doclink` are stored, and a null `doclink` is
                // stored as the text "null".
                if(uploadOrginal==null || uploadOrginal.equalsIgnoreCase(""))
                {
                    expense.setExpenseDocName(expenseList.get(position).getExpenseDocName());
                    expense.setExpenseDocUriPath(expenseList.get(position).getExpenseDocUriPath());
                }
                else {
                    expense.setExpenseDocName(orginalfilename);
                    expense.setExpenseDocUriPath(String.valueOf(doclink));
                }


        }
        // Assignment ids are copied from the entry being replaced, so an edit keeps the expense
        // tied to its original assignment.
        expense.setAssignmentID(expenseList.get(position).getAssignmentID());
        expense.setAssignID(expenseList.get(position).getAssignID());
        expenseList.set(position, expense);
        Log.e(TAG, "submitListenermain "+expenseList);
        String json2 = gson.toJson(expenseList);
        pref.setExpenseList(json2);
        Log.e(TAG, "expenseList "+json2);

        ((ExpenseDelgate)cb).onExpenseUpload();
    }

    /**
     * Appends a new expense rather than replacing one. It does not reload the saved list first; it
     * writes this instance's in-memory `expenseList` plus the new entry over the stored JSON.
     */
    private void SaveData2(String expenseDescription, String expenseAmount, String expenseType, String expenseDate, URI stotagePrimaryUri, String imageBitmap,String expenseImageType,Uri doclink)
    {
        Expense expense=new Expense();
        expense.setExpenseAmount(expenseAmount);
        expense.setExpenseDate(expenseDate);
        expense.setExpenseDescription(expenseDescription);
        expense.setExpenseType(expenseType);
        expense.setBlobStorageLink(stotagePrimaryUri);
        expense.setExpenseImageType(expenseImageType);
        Log.d("doclink"," " + doclink);


        if(expenseImageType.equalsIgnoreCase("1")) {
            expense.setExpenseImageBitmap(imageBitmap);
            expense.setExpenseDocPath(null);
        }
        else {
            expense.setExpenseImageBitmap(null);
            // Document expenses store the URI text of `doclink` as their path and no image.
            expense.setExpenseDocPath(String.valueOf(doclink));
        }
        pref.SavePref(activity);
        expenseList.add(expense);
        Gson gson = new Gson();
        String json2 = gson.toJson(expenseList);
        pref.setExpenseList(json2);
        Log.e(TAG, "expenseList "+json2);

        ((ExpenseDelgate)cb).onExpenseUpload();
    }



    /**
     * Posts one expense record with the blob link as BillImage. The base URL depends on the saved
     * country, "USA" or "Canada" without regard to case. Any other value leaves the URL empty, so
     * only the endpoint name is requested. Success calls `onExpenseUpload` and failure calls
     * `onError`.
     */
    public void uploadExpense(String expenseDescription, String expenseAmount, String expenseType, String expenseDate,String expenseLink)
    {
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String url = "";
        if (country.equalsIgnoreCase("USA")) {
            url = "https://api.sample-host.example/api/";
        } else if (country.equalsIgnoreCase("Canada")) {
            url = "https://api.sample-host.example/Canada/api/";
        }

        try {
            HashMap<String, String> body = new HashMap<String, String>();

            body.put("Token",Util.TOKEN.replace("\"",""));
            body.put("AssignmentId",Prefs.with(activity).getString("current_assignment_id","") );
            body.put("ExpenseName",expenseDescription);
            body.put("ExpenseType", expenseType);
            body.put("Amount", expenseAmount);
            body.put("Track_Time",Util.getCurrentDateTime());
            body.put("BillImage", expenseLink);
            body.put("Date", expenseDate);


            SavePref pref1 = new SavePref();
            pref1.SavePref(activity);
            // AssignId and LoadNumber come from app-wide static fields, not from preferences.
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);

            Log.d("bodyexpnsive",""+body);
            UploadRecord passData = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((ExpenseDelgate)cb).onExpenseUpload();
                }

                @Override
                public void onApiError(String errorMessage) {
                    ((ExpenseDelgate)cb).onError(errorMessage);
                }
            });
            // Gson serializes the map as a flat JSON object, which `UploadRecord` sends to the
            // endpoint.
            passData.execute(url+"UploadExpensebyAssignmentId",new Gson().toJson(body, HashMap.class));
        } catch (Exception e) {

        }
    }

    /**
     * Sends a diagnostic record only when `requestSent` names one of the listed endpoints; all
     * other calls are ignored. The record holds the project, device and speed string, the action,
     * the method, the request text and the response or error text.
     */
    private void callApiLogger(String netSpeed, String requestType, String eventAction, String requestSent, String errorCode) {

        if (requestSent.contains("GetStatusByAssignmentId") ||

                requestSent.contains("CheckIfOrderValid") ||
                requestSent.contains("InsertVehDetail") ||
                requestSent.contains("UploadImagebyAssignmentId") ||
                requestSent.contains("authorize")||
                requestSent.contains("GetStatusByAssignmentId") ||
                requestSent.contains("SentAssignmentLocInfo")) {
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + netSpeed);
            errorMap.put("module_interface", "Upload record to server");
            errorMap.put("event_action", eventAction);
            errorMap.put("method_type", requestType);
            errorMap.put("request_sent", requestSent);
            errorMap.put("responce_received", errorCode);
            // The current assignment id is recorded only while `LoadViewModel` reports a current
            // assigned load; otherwise the record says "NONE".
            if (LoadViewModel.getRes().getCurrentAssignedLoad() != null)
                errorMap.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
            else
                errorMap.put("assignment", "NONE");
            UploadResponse passData = new UploadResponse(new Gson().toJson(errorMap, HashMap.class));
            passData.execute(new Gson().toJson(errorMap, HashMap.class));
        }
    }

    /**
     * Marks the current assignment complete by posting the token, the saved assignment id,
     * AssignId and LoadNumber to the same country-selected base URL. Success calls
     * `onLoadComplete` and failure calls `onError`.
     */
    public void completeLoad()
    {
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String url = "";
        if (country.equalsIgnoreCase("USA")) {
            url = "https://api.sample-host.example/api/";
        } else if (country.equalsIgnoreCase("Canada")) {
            url = "https://api.sample-host.example/Canada/api/";
        }

        try {
            HashMap<String, String> body = new HashMap<String, String>();
            body.put("Token",Util.TOKEN.replace("\"",""));
            body.put("AssignmentId",Prefs.with(activity).getString("current_assignment_id","") );


            SavePref pref1 = new SavePref();
            pref1.SavePref(activity);
            body.put("AssignId", DraraLinApp.AssignId);
            body.put("LoadNumber", DraraLinApp.LoadNumber);

            UploadRecord passData = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((ExpenseDelgate)cb).onLoadComplete();
                }

                @Override
                public void onApiError(String errorMessage) {
                    ((ExpenseDelgate)cb).onError(errorMessage);
                }
            });
            passData.execute(url+"CompleteAssignment",new Gson().toJson(body, HashMap.class));
        } catch (Exception e) {

        }
    }







}
