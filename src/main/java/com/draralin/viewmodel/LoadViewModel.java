/*
 * Loads a driver's assignment list from a country-specific backend and reports the outcome to the
 * caller's LoadDelgate, showing a blocking progress dialog while the request runs. The two public
 * load methods enqueue Retrofit calls. Their callbacks close the dialog, store the parsed
 * ApiResponse in the static res field, and then hand the delegate either the data, a localized
 * error message, or a failure kind. Two inner AsyncTask classes do the same work with a plain
 * HttpURLConnection GET. When the build flag isToStartApiLogger is set, outcomes go to
 * callApiLogger, which filters by endpoint name, strips the token and uploads a JSON log entry.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.LoadDelgate;
import com.draralin.R;
import com.draralin.model.ApiResponse;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every result path casts cb to LoadDelgate, so the delegate given to a constructor has to
 * implement that interface for loads to report anything.
 */
public class LoadViewModel extends BaseViewModel
{
    /**
     * Holds only the dialog created by the most recent startProgressDriver call, and
     * stopProgressDriver acts on whatever this field references at that moment.
     */
    Dialog progressDialog = null;
    /**
     * Static, so it is shared by every instance: it holds the last response parsed on any path,
     * including responses that carry no data, and callApiLogger reads it through getRes.
     */
    public static ApiResponse res;

    public static ApiResponse getRes() {
        return res;
    }

    public static void setRes(ApiResponse res) {
        LoadViewModel.res = res;
    }

    public LoadViewModel(Activity activity, BaseDelegate cb)
    {
        super(activity,cb);
    }

    public LoadViewModel(BaseDelegate cb) {
        super(cb);
    }

    /**
     * Reads the stored country and driver token, shows the dialog, and enqueues
     * getDriverAssignments2. The result arrives later in onResponse or onFailure, not as a return
     * value.
     */
    public void loadAssignment()
    {
        String baseUrl="";
        // The country match ignores case, so "usa" also selects the first base. Any other value,
        // or a missing preference, leaves baseUrl empty.
        if(Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            baseUrl = "http://prod.api-host.example/";
        } else if(Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/";
        }
        // Util.TOKEN is a static global overwritten on every load. callApiLogger later reads it to
        // cut the token out of logged text. Quote characters are removed before use, so a stored
        // value of "abc" wrapped in double quotes is sent as abc.
        Util.TOKEN = TokenPref.with(activity).getString(SharedPreferencesName.DRIVERTOKEN,"");
        // This string is only used for logging in onFailure, where no response exists. The
        // Retrofit call builds its own request, and onResponse logs that request's real URL
        // instead.
        String url = baseUrl + "/api/GetAssignments?Token="+Util.TOKEN.replace("\"","");
        Log.d("Url assignment task"," "+baseUrl+"/api/GetAssignments");

        // The dialog is shown before enqueue, and both callbacks dismiss it as their first step.
        startProgressDriver(activity.getResources().getString(R.string.load_message));
         Call<ApiResponse> apiCall = RestClient.getApiServiceForPojo(activity).getDriverAssignments2(Util.TOKEN.replace("\"",""));
         apiCall.enqueue(new Callback<ApiResponse>()
         {
             @Override
             public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
             {
                 // Dismissing first means the dialog closes even if parsing or the delegate throws
                 // further down.
                 stopProgressDriver();
                 try
                 {
                     // Retrofit gives a null body for unsuccessful HTTP statuses, so any non-2xx
                     // reply takes the onSomethingWentWrong branch.
                     if (response.body() != null)
                     {
                         ApiResponse res = response.body();
                         setRes(res);
                         Log.d("Response of api 2"," "+res);
                         Gson g = new Gson();

                         // Without data, the numeric resp field decides the message: "404" gives
                         // session_expire and any other number, for example "500", gives
                         // error_message. A non-numeric resp throws NumberFormatException, which
                         // lands in the catch below.
                         if (res != null && res.getData()!=null) {
                             ((LoadDelgate) cb).onDataLoad(res.getData());
                         } else {
                             String msg = "";
                             int ss = Integer.parseInt(res.getResp());
                              if (ss == 404) {
                                 msg = activity.getResources().getString(R.string.session_expire);
                             } else {
                                 msg = activity.getResources().getString(R.string.error_message);
                             }
                             ((LoadDelgate) cb).onError(msg);
                         }

                         // Logging runs only when the build flag is on, and it sends the
                         // response's toString as the received text.
                         if(BuildConfig.isToStartApiLogger)
                         {
                             String speed = Util.getRealSpeedString(activity);
                             callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+response.raw().request().url(),res.toString());
                         }

                     } else
                         {
                         ((LoadDelgate) cb).onSomethingWentWrong();
                             // Here the logged response text reads "Null Api Res null", because
                             // the body was null.
                             if(BuildConfig.isToStartApiLogger)
                             {
                                 String speed = Util.getRealSpeedString(activity);
                                 callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+response.raw().request().url(),"Null Api Res "+String.valueOf(response.body()));
                             }
                         }
                 } catch (Exception t)
                 {
                     ((LoadDelgate) cb).onSomethingWentWrong();
                     // Catches exceptions from the resp parse, the delegate calls and the logging
                     // alike. The token is appended to the log text, but callApiLogger removes it
                     // again before upload.
                     t.printStackTrace();
                     if(BuildConfig.isToStartApiLogger)
                     {
                         String speed = Util.getRealSpeedString(activity);
                         callApiLogger(speed,Util.getMethod,"loadComment",""+response.raw().request().url(),"Exception "+t+" Parameters Values Token "+ Util.TOKEN.replace("\"",""));
                     }
                 }
             }

             @Override
             public void onFailure(Call<ApiResponse> call, Throwable t)
             {
                 stopProgressDriver();
                 // SocketTimeoutException and other IOExceptions both map to onConnectionTimeOut.
                 // The cancellation check is reached only for throwables outside those two types.
                 if(t instanceof SocketTimeoutException)
                 {
                     ((LoadDelgate) cb).onConnectionTimeOut();
                 }
                 else if(t instanceof IOException)
                 {
                     ((LoadDelgate) cb).onConnectionTimeOut();
                 }
                 else if (call.isCanceled())
                 {
                     ((LoadDelgate) cb).onNetworkError(t.getMessage());
                     System.out.println("Call was cancelled forcefully");
                 } else
                     {
                     ((LoadDelgate) cb).onConnectionTimeOut();
                     System.out.println("Network Error :: " + t.getLocalizedMessage());
                 }
                 if(BuildConfig.isToStartApiLogger)
                 {
                     String speed = Util.getRealSpeedString(activity);
                     // Uses the locally built url, since a failed call has no raw response to read
                     // the request from.
                     callApiLogger(speed,Util.getMethod,"loadComment",""+ url,"Exception "+t+" Parameters Values Token "+ Util.TOKEN.replace("\"",""));
                 }
             }
         });

    }

    /**
     * Runs a GET on a background thread and returns the body as text, or an empty string when
     * nothing could be read. onPostExecute then parses the text with the same data/resp rules as
     * the Retrofit path.
     */
    class AssignmentTask extends AsyncTask<String, String, String> {
        /**
         * Kept as a field so onPostExecute can name the requested URL in the log.
         */
        String urlString = "";
        @Override
        protected String doInBackground(String... urls) {
            // Only the first argument is used, and any further URLs are ignored.
            urlString = urls[0];
            String result = "";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 30 seconds. Exceeding either throws, and
                // the exception is caught below.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                InputStream in = urlConnection.getInputStream();
                // The reader uses the platform default charset, and the body is read one char at a
                // time until read returns -1.
                InputStreamReader isw = new InputStreamReader(in);
                int data = isw.read();
                while (data != -1) {

                    char current = (char) data;
                    data = isw.read();
                    System.out.print(current);
                    result = result + current;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the read succeeded or
                // failed.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDriver(activity.getResources().getString(R.string.load_message));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("LoadViewModel", "onPostExecuteDriver " + s);

            // An empty string covers both a failed fetch and an empty body. Malformed JSON makes
            // Gson throw, and nothing in this method catches that exception.
            if (!s.equalsIgnoreCase("")) {
                Gson g = new Gson();
                ApiResponse user = g.fromJson(s, ApiResponse.class);
                setRes(user);
                if (user != null && user.getData() != null) {
                    ((LoadDelgate) cb).onDataLoad(user.getData());
                } else {
                    String msg = "";
                    // Same mapping as the Retrofit path: resp 404 gives session_expire, and any
                    // other number gives error_message.
                    int ss = Integer.parseInt(user.getResp());
                    if (ss == 404) {
                        msg = activity.getResources().getString(R.string.session_expire);
                    } else {
                        msg = activity.getResources().getString(R.string.error_message);
                    }
                    ((LoadDelgate) cb).onError(msg);
                }

                if(BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.getMethod,"loadAssignment",""+urlString,s);
                }

            } else {
                ((LoadDelgate) cb).onError("Network Connection Error!");
                // Unlike the success branch, this failure log is sent without checking
                // isToStartApiLogger.
                String speed = Util.getRealSpeedString(activity);
                callApiLogger(speed,Util.getMethod,"loadAssignment",""+urlString,"Network Conection Error!");
            }
        }
    }
    /**
     * Follows the same flow as loadAssignment but calls getDriverAssignments. Results reach the
     * delegate through the same onDataLoad, onError and failure callbacks.
     */
    public void loadDriverAssignment()
    {
        String baseUrl="";
        if(Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            baseUrl = "http://prod.api-host.example/";
        } else if(Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/";
        }
        Util.TOKEN = TokenPref.with(activity).getString(SharedPreferencesName.DRIVERTOKEN,"");
        // This path has no leading slash after the base. The string contains
        // "GetDriverAssignments", which passes callApiLogger's endpoint filter when onFailure logs
        // it.
        String url = baseUrl + "api/GetDriverAssignments?Token="+Util.TOKEN.replace("\"","");
        startProgressDriver(activity.getResources().getString(R.string.load_message));
        Call<ApiResponse> apiCall = RestClient.getApiServiceForPojo(activity).getDriverAssignments(Util.TOKEN.replace("\"",""));
        apiCall.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
            {
                stopProgressDriver();
                try
                {
                    if (response.body() != null)
                    {
                        ApiResponse res = response.body();
                        Log.d("Response of api"," "+res);
                        // The response is stored before branching, so getRes reflects responses
                        // that carry no data as well.
                        setRes(res);
                        if (res != null && res.getData()!=null) {
                            ((LoadDelgate) cb).onDataLoad(res.getData());
                        } else {
                            String msg = "";
                            // With no data, resp "404" means session_expire and any other number
                            // means error_message. A non-numeric value falls into the catch and
                            // becomes onSomethingWentWrong.
                            int ss = Integer.parseInt(res.getResp());
                            if (ss == 404) {
                                msg = activity.getResources().getString(R.string.session_expire);
                            } else {
                                msg = activity.getResources().getString(R.string.error_message);
                            }
                            ((LoadDelgate) cb).onError(msg);
                        }
                        if(BuildConfig.isToStartApiLogger)
                        {
                            String speed = Util.getRealSpeedString(activity);
                            callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+response.raw().request().url(),res.toString());
                        }
                    } else
                    {
                        ((LoadDelgate) cb).onSomethingWentWrong();
                        // A null body here comes from an unsuccessful HTTP status, and it is
                        // logged as "Null Api Res null".
                        if(BuildConfig.isToStartApiLogger)
                        {
                            String speed = Util.getRealSpeedString(activity);
                            callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+response.raw().request().url(),"Null Api Res "+String.valueOf(response.body()));
                        }
                    }
                } catch (Exception t)
                {
                    ((LoadDelgate) cb).onSomethingWentWrong();
                    t.printStackTrace();
                    if(BuildConfig.isToStartApiLogger)
                    {
                        String speed = Util.getRealSpeedString(activity);
                        // The exception text and token are logged together, and callApiLogger
                        // strips the token out before upload.
                        callApiLogger(speed,Util.getMethod,"loadComment",""+response.raw().request().url(),"Exception "+t+" Parameters Values Token "+ Util.TOKEN.replace("\"",""));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                stopProgressDriver();
                // This is the same mapping as in loadAssignment, written as nested ifs: IO
                // failures and timeouts both report onConnectionTimeOut.
                if (t instanceof SocketTimeoutException) {
                    ((LoadDelgate) cb).onConnectionTimeOut();
                } else if (t instanceof IOException) {
                    ((LoadDelgate) cb).onConnectionTimeOut();
                } else {
                    // A cancelled call reports the throwable's message through onNetworkError, and
                    // other failures report onConnectionTimeOut.
                    if (call.isCanceled()) {
                        ((LoadDelgate) cb).onNetworkError(t.getMessage());
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((LoadDelgate) cb).onConnectionTimeOut();
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                }
                if(BuildConfig.isToStartApiLogger)
                {
                    String speed = Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.getMethod,"loadComment",""+ url,"Exception "+t+" Parameters Values Token "+ Util.TOKEN.replace("\"",""));
                }
            }
        });
    }
    /**
     * Works like AssignmentTask, except onPostExecute dismisses the dialog and reports an empty
     * result through onNetworkError rather than onError.
     */
    class DriverAssignmentTask extends AsyncTask<String, String, String> {
        String urlString = "";
        @Override
        protected String doInBackground(String... urls) {
            urlString = urls[0];
            String result = "";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                int data = isw.read();
                while (data != -1) {

                    char current = (char) data;
                    data = isw.read();
                    System.out.print(current);
                    result = result + current;

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDriver(activity.getResources().getString(R.string.load_message));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("LoadViewModel", "onPostExecuteDriver RESRES" + s);
            // The dialog is dismissed before parsing, so it closes even if Gson or parseInt throws
            // below.
            stopProgressDriver();
            if (!s.equalsIgnoreCase("")) {
                Gson g = new Gson();
                ApiResponse user = g.fromJson(s, ApiResponse.class);

                setRes(user);
                if (user != null && user.getData()!=null) {
                    ((LoadDelgate) cb).onDataLoad(user.getData());
                } else {
                    String msg = "";
                    // A resp of 404 selects session_expire, and any other number selects
                    // error_message.
                    int ss = Integer.parseInt(user.getResp());
                    if (ss == 404) {
                        msg = activity.getResources().getString(R.string.session_expire);
                    } else {
                        msg = activity.getResources().getString(R.string.error_message);
                    }
                    ((LoadDelgate) cb).onError(msg);
                }
                if(BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(activity);
                    callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+urlString,s);
                }
            } else {
                ((LoadDelgate) cb).onNetworkError("Network Connection Error!");
                String speed = Util.getRealSpeedString(activity);
                // This empty-result log is sent regardless of the isToStartApiLogger flag.
                callApiLogger(speed,Util.getMethod,"loadDriverAssignment",""+urlString,"Network Connection Error!");
            }

        }

    }
    // Uploads a log entry for the tracked assignment endpoints only.
    private void callApiLogger(String speed, String method, String apiName, String request, String response) {
        // Only requests containing one of these endpoint names are uploaded, and anything else
        // returns without doing work. For example, a URL ending
        // "api/GetDriverAssignments?Token=abc" passes the filter.
        if (request.contains("GetDriverAssignments") || request.contains("GetAssignments") ||
                request.contains("GetStatusByAssignmentId") || request.contains("InsertVehDetail") ||
                request.contains("UploadImagebyAssignmentId") ||
                request.contains("authorize") || request.contains("GetStatusByAssignmentId") ||
                request.contains("SentAssignmentLocInfo")) {
            String username = "";
            // The user name comes from the stored UserModal, and when none is saved the event text
            // simply starts with " event: ".
            UserModal data = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            if (data != null) {
                username = " userName: " + data.getUserName();
            }
            // Every occurrence of the current token is cut from both strings, so "...?Token=abc"
            // is logged as "...?Token=".
            String token = Util.TOKEN.replace("\"", "");
            String userIdTxt = "";
            request = request.replace(token, "");
            response = response.replace(token, "");
            // userIdTxt stays empty, so the event reads " userName: <name> event: " followed by
            // the API name and the current date-time.
            String eventTxt = username + userIdTxt + " event: ";
            HashMap jsonBodyAA = new HashMap();
            // The project field joins the app's proj_name string, the device description and the
            // measured speed, separated by commas.
            jsonBodyAA.put("project_name", activity.getResources().getString(R.string.proj_name) +
                    ", " + Util.getDevice() + ", " + speed);
            jsonBodyAA.put("module_interface", "Driver Assignment");
            jsonBodyAA.put("event_action", eventTxt + apiName + " Date-Time: " +
                    Util.getCurrentDateTime());
            jsonBodyAA.put("method_type", method);
            jsonBodyAA.put("request_sent", request);
            jsonBodyAA.put("responce_received", response);
            // Both branches store "NONE", so the assignment value does not depend on whether a
            // response was kept.
            if (getRes() != null) {
                jsonBodyAA.put("assignment", "NONE");
            } else {
                jsonBodyAA.put("assignment", "NONE");
            }
            Log.e("LoadViewModel", "jsonBodyAA  " + jsonBodyAA);
            // The map is serialized to JSON twice, once for the UploadResponse constructor and
            // once as the execute argument.
            new UploadResponse(new Gson().toJson(jsonBodyAA, HashMap.class)).
                    execute(new Gson().toJson(jsonBodyAA, HashMap.class));
        }
    }
    /**
     * Builds a fresh titleless dialog with a transparent background from custom_progress_dialog
     * and shows it. Any exception, such as a missing close view or an activity that can no longer
     * host windows, is swallowed and the dialog is simply not shown.
     */
    protected void startProgressDriver(String message)
    {
        try {

            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

            progressDialog.setContentView(R.layout.custom_progress_dialog);
            // With cancelable set to false, the back key cannot close it. Only the close icon or
            // stopProgressDriver dismisses it.
            progressDialog.setCancelable(false);
            ImageView close=(ImageView)progressDialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon dismisses only this dialog. The request keeps running, and
                    // its callback still reaches the delegate.
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
        } catch (Exception localException) {
        }
    }
    /**
     * Dismisses the current dialog only if it is showing, so calling it twice or before any dialog
     * exists does nothing. Exceptions are swallowed.
     */
    protected void stopProgressDriver()
    {
        try {
            if ((this.progressDialog != null) &&
                    (this.progressDialog.isShowing()))
                this.progressDialog.dismiss();
        } catch (Exception localException) {
        }
    }
}
