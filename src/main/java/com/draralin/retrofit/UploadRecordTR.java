package com.draralin.retrofit;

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
import com.draralin.activity.LoginActivity;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.services.UploadDataService;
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

public class UploadRecordTR extends AsyncTask<String, Void, String> {
    private static final String TAG = "UploadRecordTR";
    Activity activity;
    private Context applicationContext;
    ProgressDialog progressDialog = null;
    ApiResponseListener cb;

    private boolean isShowLoading, isformData;
    private String assignmentId, imageDesc, imageTypeId;
    int timeOut;

    // Api Logger
    String startTime = "", endTime = "";
    private String _url;
    String myData = "";  // getting the post method details

    public UploadRecordTR(Activity activity)
    {
        timeOut = 10000;
        isShowLoading = true;
        this.activity=activity;
    }

    public UploadRecordTR(Activity activity,ApiResponseListener cb)
    {
        timeOut = 10000;
        isShowLoading = true;
        this.activity=activity;
        this.cb=cb;
    }

    public UploadRecordTR(Activity activity, ApiResponseListener cb, String assignmentId, String imageDesc, String imageTypeId)
    {
        timeOut = 10000;
        isShowLoading = true;
        this.activity=activity;
        this.cb=cb;
        this.assignmentId = assignmentId;
        this.imageDesc = imageDesc;
        this.imageTypeId = imageTypeId;
    }

    public UploadRecordTR(Activity activity, ApiResponseListener cb, boolean isformData) {
        timeOut = 10000;
        isShowLoading = true;
        this.activity=activity;
        this.cb=cb;
        this.isformData=isformData;
    }

    public UploadRecordTR(Context applicationContext, UploadDataService cb, boolean isShowLoading) {
        timeOut = 10000;
        this.applicationContext=applicationContext;
        this.cb=cb;
        this.isShowLoading = isShowLoading;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading && activity != null) {
            progressDialog= new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.load_message));
            progressDialog.setCancelable(false);
            startTime = Util.getCurrentDateTime();
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conection = null;
        try{
            _url= params[0];
            URL url = new URL(params[0]);
            conection = (HttpURLConnection) url.openConnection();
            conection.setRequestMethod("POST");
            conection.setRequestProperty("Content-Type","application/json");
            conection.setRequestProperty("Accept","*/*");
            conection.setConnectTimeout(timeOut);
            conection.setReadTimeout(timeOut);
            conection.setDoOutput(true);

            DataOutputStream outputStream = new DataOutputStream(conection.getOutputStream());
            outputStream.write(params[1].getBytes("UTF-8"));
            // getting the post method details
            myData=params[1];
            outputStream.flush();
            outputStream.close();

            InputStream inputStream =  conection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int inputStreamData = inputStreamReader.read();

            String response = "";


            while (inputStreamData != -1) {
                char current = (char) inputStreamData;
                inputStreamData = inputStreamReader.read();
                response += current;
            }
            inputStreamReader.close();

            return response;
        }
        catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException "+e.getMessage());
        }
        catch (IOException e) {
            Log.e(TAG, "IOException "+e.getMessage());
        }
        catch (Exception e){
            Log.e(TAG, "Exception "+e.getMessage());
        }
        finally {
            if (conection != null)
                conection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        Log.e(TAG, "onPostExecute>> "+data);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (BuildConfig.isToStartApiLogger && activity != null) {
            endTime = Util.getCurrentDateTime();
            if (!_url.contains("UploadImageURLbyAssignmentId") && _url.contains("AcceptAssignment"))
                myData = "";
            callApiLogger(Util.getRealSpeedString(activity),
                    Util.postMethod,
                    "event Action: login ,startTime>>"+startTime+", endTime>>"+endTime,
                    _url + " (POST VALUES) " + myData,
                    data);
        }

        if (data != null) {
            Log.e(TAG, "1111111 ");
            PostApiResponse res = new Gson().fromJson(data.toString(), PostApiResponse.class);
            if(res!= null && res.getData() != null){
                cb.onApiResponse();
                Log.e(TAG, "33333 ");
            } else {
                Log.e(TAG, "22222 ");
                Log.e(TAG, "res.getResp() "+res);
                if (res != null && res.getResp() != null && res.getResp().length() > 0){
                    if (Integer.parseInt(res.getResp()) == 404 && activity != null){
                        throwError(activity, res.getMessage(), new DialogListener() {
                            @Override
                            public void onDialogClick(String str) {
                                Util.onLogout(activity, LoginActivity.class);
                                Util.clearVehicleDetailPref(activity);
                                Prefs.with(activity).save("current_running_load", null);
                            }
                        });
                    } else if (Integer.parseInt(res.getResp()) == 500 || Integer.parseInt(res.getResp()) == 404) {
                        cb.onApiError(res.getMessage());
                    }
                }
            }
        } else {
            if (_url.contains("UploadImageURLbyAssignmentId"))
                cb.onApiError("Image not uploaded");

        }
    }

    public void throwError(Activity activity, String errorMsg, DialogListener cb){
        AlertDialog.Builder builder;
        builder=new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));

        builder.setMessage(errorMsg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cb.onDialogClick(null);
            }
        });
        builder.show();
    }

    private void callApiLogger(String speed, String method, String eventAction, String requestUrl,
                               String response){
        // Complete ASSIGNMENT, upload image, upload expense,
        if(requestUrl.contains("GetStatusByAssignmentId") ||
                requestUrl.contains("Forgotpassword") || requestUrl.contains("UploadImageURLbyAssignmentId") ||
                requestUrl.contains("InsertVehDetail") || requestUrl.contains("UploadImagebyAssignmentId") ||
                requestUrl.contains("authorize") || requestUrl.contains("GetStatusByAssignmentId") ||
                requestUrl.contains("SentAssignmentLocInfo") ||
                requestUrl.contains("TandRCheckRequest") || requestUrl.contains("TandRcheckRequestNew") ) {

            String userName = "";

            UserModal userModal = Prefs.with(activity.getApplicationContext())
                    .getObject(SharedPreferencesName.USERDATA, UserModal.class);
            if (userModal != null)
                userName = userModal.getUserName();

            HashMap map = new HashMap(); // object initialise
            map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            map.put("event_action", "User_Id: "+Util.TOKEN+",userName: " + userName + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId+" "+eventAction);
            map.put("method_type", method);
            map.put("request_sent", requestUrl);
            map.put("responce_received", response);
            String current_assignment_id = Prefs.with(activity).getString("current_assignment_id", null);
            if (!requestUrl.contains("Forgotpassword") && !requestUrl.contains("TandRcheckRequestNew")){
                if (current_assignment_id != null)
                    map.put("assignment", current_assignment_id );
                else
                    map.put("assignment", "NONE" );

                map.put("module_interface", "Upload record to server");
            }
            else {
                if (requestUrl.contains("Forgotpassword")){
                    map.put("assignment", "NONE" );
                    map.put("module_interface", "Forgotpassword");
                } else {
                    map.put("assignment", "NONE" );
                    map.put("module_interface", "Upload record to server");
                }

            }
            String jsonString = new Gson().toJson(map, HashMap.class);
            new UploadResponse(jsonString).execute( new Gson().toJson(map, HashMap.class) );
        }

    }
}
