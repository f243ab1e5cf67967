/*
 * An AsyncTask that POSTs a JSON body to a URL and passes the reply to a remote logger depending
 * on its content. Five constructors each set a 30-second timeout and store the context, plus
 * whatever listener, flag or image details they take; execute expects the URL and then the body.
 * onPreExecute shows a non-cancelable progress dialog unless isShowLoading was turned off, and
 * doInBackground sends the request and reads the reply as text. onPostExecute dismisses the
 * dialog, parses the reply as PostApiResponse and may call callApiLogger. throwError is a separate
 * helper that shows an OK dialog and forwards the click to a DialogListener.
 */
package com.draralin.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.UploadResponse;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UploadRecordTandR extends AsyncTask<String, Void, String> {
    private static final String TAG = "UploadRecordTandR";
    Context activity;
    ApiResponseListener cb;
    ProgressDialog progressDialog;
    int timeOut;
    private boolean isformData;
    private String assignmentId;
    private String imageTypeId;
    private String imageDesc;
    /**
     * Defaults to true, so only the constructor that takes the flag can turn off the progress
     * dialog.
     */
    private boolean isShowLoading = true;
    String myData = "";
    //need params for request sent response received
    private String _url;
    private Context applicationContext;

    public UploadRecordTandR(Activity activity, ApiResponseListener cb, String assignmentId, String imageDesc, String imageTypeId) {
        timeOut = 30000;
        this.activity = activity;
        this.cb = cb;
        this.assignmentId = assignmentId;
        this.imageDesc = imageDesc;
        this.imageTypeId = imageTypeId;
    }

    public UploadRecordTandR(Activity activity, ApiResponseListener cb, boolean isformData) {
        timeOut = 30000;
        this.activity = activity;
        this.cb = cb;
        this.isformData = isformData;
    }

    public UploadRecordTandR(Activity activity, ApiResponseListener cb) {
        timeOut = 30000;
        this.activity = activity;
        this.cb = cb;
    }

    /**
     * Takes an UploadDataService as the listener and lets the caller switch the loading dialog
     * off.
     */
    public UploadRecordTandR(Context applicationContext, UploadDataService cb, boolean isShowLoading) {
        timeOut = 30000;
        this.activity = applicationContext;
        this.applicationContext = applicationContext;
        this.cb = cb;
        this.isShowLoading = isShowLoading;
    }

    /**
     * Leaves cb null and the loading flag true.
     */
    public UploadRecordTandR(Context activity) {
        timeOut = 30000;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.load_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            _url = params[0];
            URL url = new URL(params[0]);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "*/*");
            // The same 30000 ms limit applies to connecting and to reading.
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);

            conn.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(params[1].getBytes("UTF-8"));
            // myData keeps the sent body so onPostExecute can add it to the logged request after
            // "(POST VALUES)".
            myData = params[1];
            wr.flush();
            wr.close();

            InputStream in = conn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            String result = "";
            while (data != -1) {
                char current = (char) data;
                data = isw.read();
                result += current;
            }
            isw.close();

            return result;
        } catch (MalformedURLException e) {
            Log.e("UploadRecordTandR", "MalformedURLException " + e.getMessage());
        } catch (IOException e) {
            Log.e("UploadRecordTandR", "IOException " + e.getMessage());
        } catch (Exception e) {
            Log.e("UploadRecordTandR", "Exception " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("UploadRecordTandR", "onPostExecuteTR " + result);
        // A null result from any network failure skips parsing and logging entirely.
        if (result != null) {
            PostApiResponse postApiResponse = new Gson().fromJson(result.toString(), PostApiResponse.class);

            // When the reply has data, logging happens only if BuildConfig.isToStartApiLogger is
            // on; otherwise it is always attempted, and callApiLogger then filters by endpoint
            // name.
            if (postApiResponse != null && postApiResponse.getData() != null) {
                if (BuildConfig.isToStartApiLogger) {
                    callApiLogger(Util.getRealSpeedString(activity), Util.postMethod, "", _url + " (POST VALUES) " + myData, result);
                    Log.e("UploadRecordTandR", "callApiLogger11");
                }
            } else {
                callApiLogger(Util.getRealSpeedString(activity), Util.postMethod, "", _url + " (POST VALUES) " + myData, result);
                Log.e("UploadRecordTandR", "callApiLogger22");
            }
        }
    }


    /**
     * throw error on screen if problem occurred
     *
     * @param mainActivity
     * @param errorMessage
     */
    public void throwError(Activity mainActivity, String errorMessage, final DialogListener cb) {
        // The dialog title comes from the app_name string; cb must be non-null because the OK
        // click calls it with a null argument.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mainActivity);
        alertDialogBuilder.setTitle(mainActivity.getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage(errorMessage);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        cb.onDialogClick(null);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void callApiLogger(String realSpeedString, String method, String descrp, String requestApi, String response) {
        boolean isCall = false;
        // The request string here is the URL plus the posted body, so a body that mentions one of
        // these names also passes the filter.
        if (requestApi.contains("GetStatusByAssignmentId") ||
                requestApi.contains("InsertVehDetail") ||
                requestApi.contains("UploadImagebyAssignmentId") ||
                requestApi.contains("authorize") ||
                requestApi.contains("GetStatusByAssignmentId") ||
                requestApi.contains("SentAssignmentLocInfo")) {
            isCall = true;
        }
        if (isCall) {
            UserModal userModalObject = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userNamePrint = userModalObject != null ? userModalObject.getUserName() : "";
            Map<String, String> paramsMain = new HashMap<>();
            paramsMain.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realSpeedString);
            paramsMain.put("module_interface", "Upload record to server");
            // event_action joins the token, the user name, the image details from the first
            // constructor (they appear as "null" for the other constructors) and the current
            // date-time.
            paramsMain.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userNamePrint + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " ,Date-Time: " + Util.getCurrentDateTime());
            paramsMain.put("method_type", method);
            paramsMain.put("request_sent", requestApi);
            paramsMain.put("responce_received", response);
            // The assignment field falls back to "NONE" when no current assignment id is stored.
            String newNumber = Prefs.with(activity).getString("current_assignment_id", null);
            if (newNumber != null) {
                paramsMain.put("assignment", newNumber);
            } else {
                paramsMain.put("assignment", "NONE");
            }

            new UploadResponse(new Gson().toJson(paramsMain, HashMap.class)).execute(new Gson().toJson(paramsMain, HashMap.class));
        }
    }
}
