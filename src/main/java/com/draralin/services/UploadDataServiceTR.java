/*
 * Uploads one saved cheque-and-receipts form, kept under the "t_and_r_back" preference, in two
 * stages. onStartCommand picks the base URL from the saved country and starts a worker thread.
 * uploadData loads the form and, when it has a cheque image, getNewModels runs
 * addTandRFormModalImage and addChildImages in an AsyncTask. Those two methods decode each base64
 * image, upload it through ImageManager and put the returned URI in its place, returning null on
 * the first failure. The rewritten form is then posted as JSON by the inner UploadRecordTandR,
 * which logs the call, clears the saved form when the reply holds data, and stops the service.
 */
package com.draralin.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.draralin.BuildConfig;
import com.draralin.R;
import com.draralin.model.PostApiResponse;
import com.draralin.model.ReceiptImages;
import com.draralin.model.Receipts;
import com.draralin.model.UserModal;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.retrofit.UploadResponse;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadDataServiceTR extends Service {
    private boolean isRunning;
    /**
     * Application context set in onCreate; uploadData and the inner task read preferences through
     * it, so they rely on onCreate having run first.
     */
    Context context;
    String TAG = "UploadDataServiceTR";
    String API = "";
    /**
     * Form loaded by uploadData and handed to getNewModels; the image steps rewrite its image
     * fields in place.
     */
    TandRFormModal modal;

    public UploadDataServiceTR() {
        isRunning = false;
        API = "";
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "on Create");
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "on onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String country = "";
        try {
            country = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "");
            if (country.equalsIgnoreCase("USA")) {
                API = "http://api.example/api/";
            } else if (country.equalsIgnoreCase("Canada")) {
                API = "http://api.example/Canada/api/";
            }
        } catch (Exception e) {
        }

        // A new thread starts on each start command; nothing here checks whether an earlier one is
        // still working on the same form.
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadData();
            }
        });
        uploadThread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadData() {
        boolean isInternetOn = Util.checkInternetConnection(getApplicationContext());
        if (isInternetOn) {
            // When no form is stored, a fresh TandRFormModal takes its place and goes on to the
            // image check below.
            if (Prefs.with(context).getObject("t_and_r_back", TandRFormModal.class) != null) {
                modal = Prefs.with(context).getObject("t_and_r_back", TandRFormModal.class);
            } else {
                modal = new TandRFormModal();
            }

            // Only a form with a non-empty cheque image goes on to upload; otherwise the service
            // stops.
            if (modal != null && !modal.getCheckImage().equalsIgnoreCase("")) {
                getNewModels(modal);
            } else {
                stopSelf();
            }
        }
    }

    private void getNewModels(TandRFormModal modal) {
        // doInBackground runs the blocking image uploads off the main thread; onPostExecute then
        // starts the POST task, which makes its network call on another background thread.
        new AsyncTask<TandRFormModal, TandRFormModal, TandRFormModal>() {
            @Override
            protected TandRFormModal doInBackground(TandRFormModal... tandRFormBean) {
                return addTandRFormModalImage(modal);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(TandRFormModal modal) {
                super.onPostExecute(modal);
                // A null form means an image upload failed, so nothing is posted and the service
                // stops while the saved form stays in preferences.
                if (modal == null) {
                    stopSelf();
                    return;
                }
                String submitListenermainjsonBody = new Gson().toJson(modal);
                Log.e(TAG, "submitListenermainjsonBody " + submitListenermainjsonBody);
                // The endpoint is the country base plus "TandRcheckRequestNew", and the body is
                // the whole form with its image fields already replaced by URIs.
                new UploadRecordTandR(context).execute(API + "TandRcheckRequestNew", submitListenermainjsonBody);
            }
        }.execute();
    }

    private TandRFormModal addTandRFormModalImage(TandRFormModal modal) {
        InputStream stotage = null;
        Util.getCurrentDateTime();
        try {
            String checkNumber = modal.getCheckNo();
            String base64Image = modal.getCheckImage();
            // Handles data-URL strings: indexOf(",") finds the comma after a header such as
            // "data:image/png;base64," and the substring keeps the rest; with no comma indexOf
            // gives -1, so substring(0) keeps the whole string.
            String base64Image1 = base64Image.substring(base64Image.indexOf(",") + 1);
            stotage = new ByteArrayInputStream(Base64.decode(base64Image1.getBytes(), Base64.DEFAULT));
            // available() on a ByteArrayInputStream gives the full decoded length, which is passed
            // as the upload size; the blob name is "CheckImage-" plus the cheque number, e.g.
            // "CheckImage-1234".
            URI stotagePrimaryUri = ImageManager.UploadImage(stotage, stotage.available(), "CheckImage-" + checkNumber);
            modal.setCheckImage("" + stotagePrimaryUri.toString());

            Util.getCurrentDateTime();
        } catch (FileNotFoundException ex) {
            Log.e("FileNotFoundException", String.valueOf(ex.getMessage()));
            // Each failure returns null so onPostExecute stops the service instead of posting a
            // form that still holds a base64 image.
            return null;
        } catch (IOException ex) {
            Log.e("IOException", String.valueOf(ex.getMessage()));
            return null;
        } catch (Exception ex) {
            Log.e("Exception", String.valueOf(ex.getMessage()));
            return null;
        }
        // Receipt images are handled only after the cheque image has uploaded.
        return addChildImages(modal);
    }

    private TandRFormModal addChildImages(TandRFormModal modal) {
        InputStream stotage = null;
        ArrayList<Receipts> receiptsArrayList = new ArrayList<>();
        // Walks every receipt and each of its images in order, replacing each base64 string with
        // its uploaded URI inside the same list objects, so the returned modal carries every
        // change; the first failure returns null, with earlier images already replaced.
        receiptsArrayList = modal.getReceipts();
        Log.e(TAG, "receiptsArrayListSize " + receiptsArrayList.size());
        if (receiptsArrayList.size() > 0) {
            for (int i = 0; i < receiptsArrayList.size(); i++) {
                ArrayList<ReceiptImages> receiptImagesArrayList = new ArrayList<>();
                receiptImagesArrayList = receiptsArrayList.get(i).getReceiptImages();
                Log.e(TAG, "receiptImagesArrayListSize " + receiptImagesArrayList.size());
                String receiptPlateNo = receiptsArrayList.get(i).getPlateNo();
                Log.e(TAG, "receiptPlateNo " + receiptPlateNo);
                if (receiptImagesArrayList.size() > 0) {
                    for (int j = 0; j < receiptImagesArrayList.size(); j++) {
                        Log.e(TAG, "receiptPlateNo " + receiptPlateNo + "  ReceiptImage " + (j + 1) + " :: " + receiptImagesArrayList.get(j).getReceiptImage());
                        Util.getCurrentDateTime();
                        try {
                            // j counts from zero, so for cheque 1234, plate ABC1 and the second
                            // image the uploaded name is
                            // "ReceiptImage-CheckNo_1234-PlateNo_ABC1-ReceiptImage_2".
                            String imageFullIden = "CheckNo_"
                                    + modal.getCheckNo() + "-PlateNo_" + receiptPlateNo + "-ReceiptImage_" + (j + 1);
                            String base64Image = receiptImagesArrayList.get(j).getReceiptImage();
                            String base64Image1 = base64Image.substring(base64Image.indexOf(",") + 1);
                            stotage = new ByteArrayInputStream(Base64.decode(base64Image1.getBytes(), Base64.DEFAULT));
                            URI stotagePrimaryUri = ImageManager.UploadImage(stotage, stotage.available(), "ReceiptImage-" + imageFullIden);
                            receiptImagesArrayList.get(j).setReceiptImage(stotagePrimaryUri.toString());

                            Util.getCurrentDateTime();
                        } catch (FileNotFoundException ex) {
                            Log.e("FileNotFoundException", String.valueOf(ex.getMessage()));
                            return null;
                        } catch (IOException ex) {
                            Log.e("IOException", String.valueOf(ex.getMessage()));
                            return null;
                        } catch (Exception ex) {
                            Log.e("Exception", String.valueOf(ex.getMessage()));
                            return null;
                        }
                    }
                }
            }
        }
        return modal;
    }

    /**
     * Uploads a single base64 image in its own AsyncTask, named imgName followed by imageFullIden;
     * failures are only logged, and onPostExecute just logs the resulting URI, which is null on
     * failure.
     */
    public void UploadImage1(String imgName, String imageFullIden, String imgBase64) {
        Util.getCurrentDateTime();
        new AsyncTask<String, Void, URI>() {
            @Override
            protected URI doInBackground(String... voids) {
                // A one-element array holds the result, so every catch branch falls through to the
                // same return; it stays null when the upload fails.
                final URI[] stotagePrimaryUri = new URI[1];
                InputStream stotage = null;
                try {
                    String base64Image = imgBase64;
                    String base64Image1 = base64Image.substring(base64Image.indexOf(",") + 1);
                    stotage = new ByteArrayInputStream(Base64.decode(base64Image1.getBytes(), Base64.DEFAULT));
                    stotagePrimaryUri[0] = ImageManager.UploadImage(stotage, stotage.available(), imgName + imageFullIden);
                    Log.e(TAG, "stotagePrimaryUri " + stotagePrimaryUri[0]);

                } catch (FileNotFoundException ex) {
                    Log.e("FileNotFoundException", String.valueOf(ex.getMessage()));
                } catch (IOException ex) {
                    Log.e("IOException", String.valueOf(ex.getMessage()));
                } catch (Exception ex) {
                    Log.e("Exception", String.valueOf(ex.getMessage()));
                }
                return stotagePrimaryUri[0];
            }

            @Override
            protected void onPostExecute(URI aVoid) {
                super.onPostExecute(aVoid);
                Log.e(TAG, "Successfully. path " + aVoid);
                Util.getCurrentDateTime();
            }
        }.execute();
    }

    /**
     * Builds a log entry for one image upload, with the image identifier and description in
     * event_action and the cheque number in responce_received, then sends it as JSON through
     * UploadResponse.
     */
    private void callApiLoggerBlob(String realSpeed, String method, String descrp, String UrlName, String requestApi, String responseApi, String CheckNo) {
        UserModal userModalObject = Prefs.with(getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String userNamePrint = userModalObject != null ? userModalObject.getUserName() : "";
        Map<String, String> paramsMain = new HashMap<>();
        paramsMain.put("project_name", getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realSpeed);
        paramsMain.put("module_interface", responseApi);
        paramsMain.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userNamePrint + " ,Image Identifier: " + UrlName + "  " + descrp);
        paramsMain.put("method_type", method);
        paramsMain.put("request_sent", "" + requestApi);
        paramsMain.put("responce_received", CheckNo);
        // The assignment field falls back to "NONE" when no current assignment id is stored.
        String newNumber = Prefs.with(getApplicationContext()).getString("current_assignment_id", null);
        if (newNumber != null) {
            paramsMain.put("assignment", newNumber);
        } else {
            paramsMain.put("assignment", "NONE");
        }

        new UploadResponse(new Gson().toJson(paramsMain, HashMap.class)).execute(new Gson().toJson(paramsMain, HashMap.class));
    }

    private void callApiLogger(String realSpeedString, String method, String descrp, String requestApi, String response) {
        boolean isCall = false;
        // Only request strings that contain one of these endpoint names are logged, so the POST to
        // TandRcheckRequestNew from the inner task qualifies; any other URL returns without
        // sending anything.
        if (requestApi.contains("GetStatusByAssignmentId") ||
                requestApi.contains("InsertVehDetail") ||
                requestApi.contains("UploadImagebyAssignmentId") ||
                requestApi.contains("authorize") ||
                requestApi.contains("TandRCheckRequest") ||
                requestApi.contains("TandRcheckRequestNew") ||
                requestApi.contains("TandRcheckRequestNew") ||
                requestApi.contains("GetStatusByAssignmentId") ||
                requestApi.contains("SentAssignmentLocInfo") ||
                requestApi.contains("TandRCheckRequest")) {
            isCall = true;
        }
        if (isCall) {
            UserModal userModalObject = Prefs.with(context.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String userNamePrint = userModalObject != null ? userModalObject.getUserName() : "";
            Map<String, String> paramsMain = new HashMap<>();
            paramsMain.put("project_name", context.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realSpeedString);
            paramsMain.put("module_interface", "Upload record to server");
            paramsMain.put("event_action", "User_Id: " + Util.TOKEN + ",userName: " + userNamePrint + " ");
            paramsMain.put("method_type", method);
            paramsMain.put("request_sent", requestApi);
            paramsMain.put("responce_received", response);
            String newNumber = Prefs.with(getApplicationContext()).getString("current_assignment_id", null);
            if (newNumber != null) {
                paramsMain.put("assignment", newNumber);
            } else {
                paramsMain.put("assignment", "NONE");
            }

            // event_action carries the user token, keep it out of logcat
            Map<String, String> loggedParams = new HashMap<>(paramsMain);
            loggedParams.remove("event_action");
            Log.e(TAG, "callApiLogger " + loggedParams);
            // The JSON is built from the full map, so the remote log still receives event_action.
            new UploadResponse(new Gson().toJson(paramsMain, HashMap.class)).execute(new Gson().toJson(paramsMain, HashMap.class));
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * AsyncTask to upload record on server
     */
    public class UploadRecordTandR extends AsyncTask<String, Void, String> {
        private static final String TAG = "UploadRecordTandR";
        Context activity;
        String myData = "";
        //need params for request sent response received
        private String _url;

        //execute(url, jsonData)
        public UploadRecordTandR(Context context) {
            this.activity = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                // params[0] is the full URL and params[1] the JSON body; _url is kept for the
                // logger in onPostExecute.
                _url = params[0];
                URL url = new URL(params[0]);

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                // Connect and read each give up after 30000 ms (30 seconds); a timeout surfaces as
                // an IOException and a null result.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);

                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // The body is written as UTF-8 bytes to match the JSON content type.
                wr.write(params[1].getBytes("UTF-8"));
                myData = params[1];
                wr.flush();
                wr.close();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                // Reads the reply one char at a time until -1 and appends each char to a String;
                // the reader uses the platform default charset.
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
            // Every failure path ends here with null, after the finally block has disconnected.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("UploadRecordTandR", "onPostExecuteTR " + result);
            String realSpeedString = Util.getRealSpeedString(activity);
            // Logging happens before the null check, so a failed request is logged with a null
            // response.
            callApiLogger(realSpeedString, Util.postMethod, "", "" + _url, result);
            if (result != null) {
                PostApiResponse postApiResponse = null;
                try {
                    postApiResponse = new Gson().fromJson(result.toString(), PostApiResponse.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "JsonSyntaxException " + e.getMessage());
                }

                // The reply counts as accepted only if it parses and its data field is non-null; a
                // parse error leaves postApiResponse null and falls to the else branch.
                if (postApiResponse != null && postApiResponse.getData() != null) {
                    SavePref saveSharedPref;
                    saveSharedPref = new SavePref();
                    // On success the whole SavePref store is cleared and both saved form keys are
                    // set to null, so later starts no longer load this form.
                    saveSharedPref.SavePref(getApplicationContext());
                    saveSharedPref.clear();
                    Prefs.with(activity).save("t_and_r_back", null);
                    Prefs.with(getApplicationContext()).save("current_t_and_r", null);
                    if (BuildConfig.isToStartApiLogger) {
                        Log.e(TAG, "callApiLogger11");
                    }
                } else {
                    Log.e(TAG, "callApiLogger22");
                }
            }
            // The service stops after every outcome: accepted, rejected by the server, or failed
            // on the network.
            stopSelf();
        }
    }
}
