/*
 * Handles the expense screen's server work for an activity: checking whether an order id is valid,
 * uploading a base64 image or a local file to blob storage, posting an expense record that carries
 * the stored link, and marking the load complete. The image and document uploads run on their own
 * thread, then call uploadExpense with the returned link. Results go to the delegate from the
 * constructor, cast to ExpenseDelgate or, on blob and completion failures, to ExpenceActivity, so
 * it must be both. The requests share Util.TOKEN, the assignment and driver ids kept in Prefs, and
 * DraraLinApp.AssignId and LoadNumber. When BuildConfig.isToStartApiLogger is set, each request
 * also sends a summary through callApiLogger.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.ExpenceActivity;
import com.draralin.activity.LoginActivity;
import com.draralin.model.CheckAssignValid;
import com.draralin.model.Expense;
import com.draralin.model.PostApiResponse;
import com.draralin.retrofit.RestClient;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpenceViewModal extends BaseViewModel {

  private static final String TAG = "ExpenceViewModal";
  /**
   * Used by SaveData, which points it at the activity before it writes the expense list.
   */
  SavePref pref = new SavePref();
  Activity activity;
  /**
   * Grows by one entry on each SaveData call, and the whole list is written to prefs each time, so
   * the stored list holds every expense added through this instance.
   */
  ArrayList<Expense> expenseList = new ArrayList<>();

  /**
   * Keeps the activity that the request methods need for prefs, string resources and dialogs.
   */
  public ExpenceViewModal(Activity activity, BaseDelegate cb, String docType) {
    super(activity, cb);
    this.activity = activity;
    pref = new SavePref();
  }
  /**
   * Leaves activity unset, and searchAssignmentVaild, uploadImage, uploadDocument, uploadExpense
   * and completeLoad all read it, so those calls need an instance built with the other
   * constructor.
   */
  public ExpenceViewModal(BaseDelegate cb) {
    super(cb);
  }

  // Masks the session token so it does not end up in the logs
  private static String withoutToken(String text) {
    // The token is kept with quotes and sent without them, so the quotes are removed before
    // masking. Every occurrence in text becomes ***. An empty token returns text unchanged,
    // because replacing an empty target would put the mask between every character.
    String token = Util.TOKEN == null ? "" : Util.TOKEN.replace("\"", "");
    return token.isEmpty() ? text : text.replace(token, "***");
  }

  /**
   * The map built here is used only for logging. The request itself passes the token,
   * assignmentId, DraraLinApp.AssignId and the driver id. A "true" IsValid reports onSearchSuccess
   * with the data, and "false" reports onError. Any other IsValid value, in any letter case,
   * produces no callback.
   */
  public void searchAssignmentVaild(String assignmentId, WebRequest request) {


    HashMap<String, String> hashMap = new HashMap<>();
    // The driver id is empty when prefs hold none, and it is sent as it is.
    String DRIVERid = Prefs.with(activity).getString(SharedPreferencesName.DRIVERID, "");

    hashMap.put("Token", Util.TOKEN.replace("\"",""));
    hashMap.put("OrderId", assignmentId);
    hashMap.put("Driverid", DRIVERid);


    // The map holds the raw token, so it goes through withoutToken before logging.
    Log.d("Parameters"," "+withoutToken(hashMap.toString()));

    RestClient.getApiServiceForPojo(activity)
        .searchAssignmentValid(Util.TOKEN.replace("\"",""),assignmentId, DraraLinApp.AssignId, DRIVERid)
        .enqueue(new Callback<JsonElement>() {
      @Override
      public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
          Log.d("Error","" +response.body());
          // A null body throws here and ends in the catch, which prints the trace and reports
          // onError.
          CheckAssignValid res2 =
              new Gson().fromJson(response.body().toString(), CheckAssignValid.class);
          // A parsed response whose data is missing falls to the else branch, where resp decides
          // which message is shown.
          if (res2 != null && res2.getData()!=null) {
            if(res2.getData().getIsValid().equalsIgnoreCase("true"))
             {
               ((ExpenseDelgate) cb).onSearchSuccess(res2.getData());
              } else if (res2.getData().getIsValid().equalsIgnoreCase("false")){

               ((ExpenseDelgate) cb).onError("Searched assignment is not valid.");
             }

            // This logs the success and invalid cases alike, once the data has been handled.
            if (BuildConfig.isToStartApiLogger) {
              String speed=Util.getRealSpeedString(activity);
              callApiLogger(speed,Util.getMethod,"CheckIfOrderValid","/api/CheckIfOrderValid (Post Values) "+hashMap.toString(),"");
            }


          } else {
            // The resp code picks the message: 404 gives error_message and any other number gives
            // session_expire. A null res2 or a resp that is not a number throws here, and the
            // catch then reports the generic message.
            String errorMessage="";
            if (Integer.parseInt(res2.getResp()) == 404) {
              errorMessage=activity.getResources().getString(R.string.error_message);
            }
            else{
              errorMessage=activity.getResources().getString(R.string.session_expire);;
            }

            if (BuildConfig.isToStartApiLogger) {
              String speed=Util.getRealSpeedString(activity);
              callApiLogger(speed,Util.getMethod,"CheckIfOrderValid","/api/CheckIfOrderValid (Post Values)"+hashMap.toString(),"");
            }

            ((ExpenseDelgate) cb).onError(errorMessage);

          }
        } catch (Exception e) {
          e.printStackTrace();
          ((ExpenseDelgate) cb).onError("Something went wrong, please try again later.");
        }
      }

      @Override
      public void onFailure(Call<JsonElement> call, Throwable e) {
        // Every branch passes e.getMessage() to onError, so the branches differ only in what they
        // print to the console.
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
        // This runs after onError in every failure branch and records the exception message as the
        // response.
        if (BuildConfig.isToStartApiLogger) {
          String speed=Util.getRealSpeedString(activity);
          callApiLogger(speed,Util.getMethod,"CheckIfOrderValid","/api/CheckIfOrderValid (POST Values) "+hashMap.toString(),e.getMessage());
        }


      }
    });

  }

  /**
   * bitmap is a base64 string that may begin with a prefix ending in a comma, such as
   * "prefix,payload". Only the part after the first comma is decoded. With no comma, indexOf gives
   * -1, so the substring starts at 0 and the whole string is decoded.
   */
  public void uploadImage(String documenttype, String imageid, String doccategory, String assignmentId,String bitmap,String pathimage) {

    // The progress indicator starts on the calling thread and is stopped by the worker thread once
    // the upload attempt ends.
    startProgress(activity.getResources().getString(R.string.load_message));
   // This is read before the thread starts, and the worker uses that value.
   String assignment_id= Prefs.with(activity).getString("current_assignment_id", "");


    Util.getCurrentDateTime();
    Thread t = new Thread(new Runnable() {
      public void run() {
        URI path = null;

        try {
          String base64Image = bitmap.substring(bitmap.indexOf(",") + 1);
          InputStream stream = new
              ByteArrayInputStream(Base64.decode(base64Image.getBytes(),  Base64.DEFAULT));

          // For a stream over an in-memory array, available() is the full decoded length, which is
          // passed on as the upload size.
          int streamLength = stream.available();
          String titleFile = "";
          // Both branches build the same name, for example "A1-Expense-Fuel-L9-55-pic.jpg" for
          // assignment A1, type Fuel, load L9, assign id 55 and pathimage "pic.jpg".
          if(Util.isPickup().equalsIgnoreCase("yes")){
             titleFile = assignment_id+"-Expense-"+documenttype + "-"+ DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId+ "-"+ pathimage;

          }else{
             titleFile = assignment_id+"-Expense-" + documenttype + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId+ "-"+pathimage;

          }
          // Any exception during decoding or upload is logged below and leaves path null, which
          // leads to the blob storage error.
          path = ImageManager.UploadImage(stream, streamLength, titleFile);
          Log.e(TAG,  "stotagePrimaryUri " + path);

        } catch (FileNotFoundException e) {
          Log.e("FileNotFoundException", e.getMessage());

        } catch (IOException e) {
          Log.e("IOException", e.getMessage());

        } catch (Exception e) {
          Log.e("Exception", e.getMessage());

        }
        // This runs whatever the outcome, so the indicator clears before the result is reported.
        stopProgress();
        Log.e(TAG,  "license_plate_camera111");
        Log.e(TAG,  "Successfully. path " + path);
        Util.getCurrentDateTime();

        // These delegate calls run on the worker thread, not the thread that called uploadImage.
        if (path != null) {
          // Only links from the expected blob storage are accepted
          if (path.toString().contains("https://storage.blob.example")) {

            // Parameters are passed by position, so documenttype becomes ExpenseName, imageid
            // becomes Amount, doccategory becomes ExpenseType and assignmentId becomes Date in the
            // expense body.
            uploadExpense(documenttype, imageid, doccategory, assignmentId,path.toString());

          } else {
            ((ExpenceActivity) cb).onError("Error in blob storage");


          }
        } else{
          ((ExpenceActivity) cb).onError("Error in blob storage");


        }


      }
    });
    t.start();
  }

  /**
   * Reads the whole file at docPath into memory, uploads it under documentTitle, then posts the
   * expense with the link. The work runs on a new thread, and progress is shown until it ends.
   */
  public void uploadDocument(String imageLabel, String imageName, String documentCategory, String billDate, String docPath, String docType,String documentTitle,Uri doclink) {

    startProgress(activity.getResources().getString(R.string.load_message));
    Prefs.with(activity).getString("current_assignment_id", "");


    Util.getCurrentDateTime();
    Thread t = new Thread(new Runnable() {
      public void run() {
        URI path = null;
        try {
          File file = new File(docPath);
          file.exists();

          String filePath = file.getAbsolutePath();
          FileInputStream fis = new FileInputStream(filePath);
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          byte[] buf = new byte[1024];
          // Copies the file 1024 bytes at a time until read returns -1 at end of file.
          for (int readNum; (readNum = fis.read(buf)) != -1; ) {
            bos.write(buf, 0, readNum);
          }
          fis.close();

          byte[] docBytes = bos.toByteArray();
          FileInputStream fis1 = new FileInputStream(file);
          // The file is read a second time. The size passed to UploadDocument comes from the first
          // read and the bytes from this one.
          byte[] docBytes1 = IOUtils.toByteArray(fis1);
          fis1.close();
          InputStream stream = new ByteArrayInputStream(docBytes1);

          path = ImageManager.UploadDocument(stream, docBytes.length, documentTitle);
          Log.e(TAG,  "stotagePrimaryUri " + path);

        } catch (Exception e) {
          Log.e("FileNotFoundException", e.getMessage());
          // A missing file and any other failure both end here, so the caller sees only the blob
          // storage error.
          path = null;

        }
        stopProgress();
        Log.e(TAG,  "license_plate_camera111");
        Log.e(TAG,  "Successfully. path " + path);
        Util.getCurrentDateTime();

        if (path != null) {
          // Only links from the expected blob storage are accepted
          if (path.toString().contains("https://storage.blob.example")) {

            // The arguments map by position to ExpenseName, Amount, ExpenseType and Date, so
            // billDate is sent as the expense Date.
            uploadExpense(imageLabel, imageName, documentCategory, billDate,path.toString());

          } else {
            ((ExpenceActivity) cb).onError("Error in blob storage");


          }
        } else{
          ((ExpenceActivity) cb).onError("Error in blob storage");


        }


      }
    });
    t.start();
  }

  /**
   * Builds an Expense from the arguments, adds it to expenseList and saves the whole list to prefs
   * as JSON.
   */
  private void SaveData(String description, String amount, String expenseType, String date, URI path,String bitmap,String type,Uri docLink) {
    Expense expense=new Expense();
    expense.setExpenseAmount(amount);
    expense.setExpenseDate(date);
    expense.setExpenseDescription(description);
    expense.setExpenseType(expenseType);
    expense.setBlobStorageLink(path);
    expense.setExpenseImageType(type);
    Log.d("doclink"," "+docLink);

    // Type "1", in any letter case, keeps the base64 image and clears the document path. Any other
    // type keeps docLink as text instead, and a null docLink is stored as the string "null".
    if (type.equalsIgnoreCase("1")){
      expense.setExpenseImageBitmap(bitmap);
      expense.setExpenseDocPath(null);
    }else {
      expense.setExpenseImageBitmap(null);
      expense.setExpenseDocPath(String.valueOf(docLink));
    }


    // The pref object must be bound to the activity before setExpenseList can write.
    pref.SavePref(activity);
    expenseList.add(expense);
    String  expenseListData=new Gson().toJson(expenseList);
    pref.setExpenseList(expenseListData);
    Log.e(TAG, "expenseList " + expenseListData);

  }

  /**
   * Posts one expense as a JSON string. ExpenseName comes from imageLabel, Amount from imageName,
   * ExpenseType from documentCategory, Date from assignmentId and BillImage from path.
   * AssignmentId is always read from prefs rather than taken from the arguments.
   */
  public void uploadExpense(String imageLabel, String imageName, String documentCategory, String assignmentId, String path) {
    String Url = "";

    // The country setting picks the base URL used in the failure log text. A country other than
    // USA or Canada leaves it empty.
    if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
      Url = "http://prod.api.example/api/";
    } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
      Url = "http://prod.api.example/Canada/api/";
    }

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("Token", Util.TOKEN.replace("\"",""));
      jsonObject.put("AssignmentId",
          Prefs.with(activity).getString("current_assignment_id", ""));
      jsonObject.put("ExpenseName", imageLabel);
      jsonObject.put("ExpenseType", documentCategory);
      jsonObject.put("Amount", imageName);
      jsonObject.put("Track_Time", Util.getCurrentDateTime());
      jsonObject.put("BillImage", path);
      jsonObject.put("Date", assignmentId);
      SavePref savePref=new SavePref();
      savePref.SavePref(activity);
      jsonObject.put("AssignId", DraraLinApp.AssignId);
      jsonObject.put("LoadNumber", DraraLinApp.LoadNumber);

      Log.d("bodyexpnsive", "" + withoutToken(jsonObject.toString()));
      // Url is assigned more than once, so the callback needs this single-assignment copy to
      // capture it.
      String finalApi = Url;
      RestClient.getApiServiceForPojo(activity).uploadExpensebyAssignmentId(jsonObject.toString())
          .enqueue(new Callback<PostApiResponse>() {
            @Override
            public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
              try {

                Log.e(TAG, "res.getResp() " + response.body() +"  url "+response.raw().request().url());

                // A null body reports the generic error and is logged with a NULL RES marker.
                if (response.body() != null) {
                  PostApiResponse res = response.body();

                  if (res != null && res.getData()!=null) {
                    ((ExpenseDelgate) cb).onExpenseUpload();

                  } else {

                    // The data is missing, so the resp code decides the outcome. 404 shows a
                    // dialog that logs out on OK, 500 reports the server message, and any other
                    // code produces no delegate call.
                    Log.e(TAG, "22222 ");
                    Log.e(TAG, "res.getResp() " + res.toString());


                    // An empty resp is skipped so parseInt never sees ""; a non-numeric resp
                    // throws into the catch below, which calls onError.
                    if (res.getResp().length() > 0) {
                      if (Integer.parseInt(res.getResp()) == 404) {
                        throwError(activity, res.getMessage(), new DialogListener() {
                          @Override
                          public void onDialogClick(String path) {
                            // The logout also clears the vehicle details and the running load held
                            // in prefs.
                            Util.onLogout(activity, LoginActivity.class);
                            Util.clearVehicleDetailPref(activity);

                            Prefs.with(activity).save("current_running_load", null);

                          }
                        });
                      } else if (Integer.parseInt(res.getResp()) == 500) {
                        ((ExpenseDelgate) cb).onError(res.getMessage());

                      }
                    }

                  }
                  // This logs only responses with a body, whatever the outcome.
                  if (BuildConfig.isToStartApiLogger) {
                    String speed=Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.getMethod,"  UploadExpensebyAssignmentId  ",""+response.raw().request().url()+" (Post Values)"+jsonObject.toString(),   " "+response.body());

                  }

                } else {
                  ((ExpenseDelgate) cb).onError("Something went wrong, please try again later.");

                  if (BuildConfig.isToStartApiLogger) {
                    String speed=Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.getMethod,"  UploadExpensebyAssignmentId  ",""+response.raw().request().url()+" (Post Values)"+jsonObject.toString(),"NULL RES EXCEPTION: "+response.body());
                  }

                }

              } catch (Exception e) {
                e.printStackTrace();
                ((ExpenseDelgate) cb).onError("Something went wrong, please try again later.");
              }
            }

            @Override
            public void onFailure(Call<PostApiResponse> call, Throwable e) {
              ((ExpenseDelgate) cb).onError("Something went wrong, please try again later.");
              if (BuildConfig.isToStartApiLogger) {
                String speed=Util.getRealSpeedString(activity);
                callApiLogger(speed,Util.getMethod,"UploadExpensebyAssignmentId", finalApi +"UploadExpensebyAssignmentId (POST Values) "+jsonObject.toString(),"EXCEPTION IN APP: "+e.getMessage());
              }


            }

          });


    } catch (Exception e) {


    }
  }

  /**
   * Sends a summary of one request only when params contains one of the listed endpoint names. Any
   * other params string sends nothing.
   */
  private void callApiLogger(String speed,String Method,String Action,String params, String res) {


    if (params.contains("GetStatusByAssignmentId") || params.contains("CheckIfOrderValid") || params.contains("InsertVehDetail") || params.contains("UploadImagebyAssignmentId") || params.contains("authorize") || params.contains("GetStatusByAssignmentId") || params.contains("authorize") || params.contains("UploadExpensebyAssignmentId")  || params.contains("SentAssignmentLocInfo")) {
      HashMap<String, String> hmap=new HashMap<>();
      // Combines the app's project name, the device string and the measured network speed into one
      // field.
      hmap.put("project_name", activity.getResources().getString(R.string.proj_name) + ", "+Util.getDevice()+", " +speed);
      hmap.put("module_interface", "Upload record to server");
      hmap.put("event_action", Action);

      hmap.put("method_type", Method);
      // params can contain the raw token in a JSON body, so it is masked before being sent.
      hmap.put("request_sent", withoutToken(params));
      hmap.put("responce_received", res);

      // The assignment id is included only while LoadViewModel holds a current assigned load, and
      // "NONE" is sent otherwise.
      if (LoadViewModel.getRes() != null && LoadViewModel.getRes().getCurrentAssignedLoad()!=null) {
        hmap.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
      }else {
        hmap.put("assignment", "NONE");
      }
      // The same map is serialized twice to identical JSON, once for the constructor and once for
      // execute.
      new UploadResponse(new Gson().toJson(hmap,HashMap.class)).execute(new Gson().toJson(hmap,HashMap.class));
    }
  }

  /**
   * Posts the token, the stored assignment id, AssignId and LoadNumber to mark the assignment
   * complete. Success calls onLoadComplete, and error handling follows the same resp rules as
   * uploadExpense.
   */
  public void completeLoad() {
    String Url = "";

    if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
      Url = "http://prod.api.example/api/";
    } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
      Url = "http://prod.api.example/Canada/api/";
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("Token", Util.TOKEN.replace("\"",""));
      jsonObject.put("AssignmentId",
          Prefs.with(activity).getString("current_assignment_id", ""));

      SavePref savePref=new SavePref();
      savePref.SavePref(activity);
      jsonObject.put("AssignId", DraraLinApp.AssignId);
      jsonObject.put("LoadNumber", DraraLinApp.LoadNumber);

      // The response comes back as a raw JsonElement and is turned into PostApiResponse with Gson
      // below.
      Call<JsonElement> res=
          RestClient.getApiServiceForPojo(activity).completeAssignment(jsonObject.toString());
      // Progress starts only after the body and call are built, and every callback path below
      // stops it.
      startProgress("Please Wait...");
      String finalApi = Url;
      res.enqueue(new Callback<JsonElement>() {
        @Override
        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
          try {

            if (response.body() != null) {
              PostApiResponse res2 =
                  new Gson().fromJson(response.body().toString(), PostApiResponse.class);
              if (res2 != null&& res2.getData()!=null) {
                stopProgress();
                ((ExpenseDelgate) cb).onLoadComplete();


              } else {

                stopProgress();
                Log.e(TAG, "22222 ");
                Log.e(TAG, "res.getResp() " + res2.toString());


                // As in uploadExpense, 404 shows the logout dialog, 500 reports the message, and
                // other codes only stop the progress indicator.
                if (res2.getResp().length() > 0) {
                  if (Integer.parseInt(res2.getResp()) == 404) {
                    throwError(activity, res2.getMessage(), new DialogListener() {
                      @Override
                      public void onDialogClick(String path) {
                        Util.onLogout(activity, LoginActivity.class);
                        Util.clearVehicleDetailPref(activity);

                        Prefs.with(activity).save("current_running_load", null);

                      }
                    });
                  } else if (Integer.parseInt(res2.getResp()) == 500) {
                    ((ExpenseDelgate) cb).onError(res2.getMessage());

                  }
                }

              }

              if (BuildConfig.isToStartApiLogger) {
                String speed=Util.getRealSpeedString(activity);
                callApiLogger(speed,Util.getMethod,"  CompleteAssignment  ", ""+response.raw().request().url()+" (Post Values)"+jsonObject.toString(), " "+response.body());
              }

            } else {
              stopProgress();
              ((ExpenseDelgate) cb).onError("Something went wrong, please try again later.");

              if (BuildConfig.isToStartApiLogger) {
                String speed=Util.getRealSpeedString(activity);
                callApiLogger(speed,Util.getMethod,"  CompleteAssignment  ", ""+response.raw().request().url()+" (Post Values)"+jsonObject.toString(),"NULL RES EXCEPTION: "+response.body());
              }
            }
          } catch (Exception e) {
            // A parsing or handling exception stops the indicator and prints the trace, but no
            // delegate call is made.
            stopProgress();
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable e) {
          stopProgress();
          ((ExpenceActivity) cb).onError("Something went wrong, please try again later.");
          if (BuildConfig.isToStartApiLogger) {
            String speed=Util.getRealSpeedString(activity);
            callApiLogger(speed,Util.getMethod,"CompleteAssignment", finalApi +"/CompleteAssignment (POST Values) "+jsonObject.toString(),"EXCEPTION IN APP: "+e.getMessage());
          }

        }


      });
    } catch (Exception e) {


    }
  }

  /**
   * Shows a dialog titled with the app name. Its OK button calls onDialogClick with null, which
   * the logout listeners above ignore. The cb parameter hides the field of the same name.
   */
  public void throwError(final Activity activity, String message, final DialogListener cb) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getResources().getString(R.string.app_name));
    builder.setMessage(message);

    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {

        cb.onDialogClick(null);
      }
    });

    builder.show();
  }

  }
