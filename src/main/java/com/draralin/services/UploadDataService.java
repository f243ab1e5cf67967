/*
 * Drains a queue of pending cheque records, stored as a JSON array under the "t_and_r" preference,
 * by posting one record at a time. onStartCommand picks the base URL from the saved country and
 * starts a worker thread unless one is already flagged as running. uploadData reads the queue and
 * sends its first entry through UploadRecordTandR, passing this service as listener. When
 * onApiResponse is invoked, it removes that first entry, saves the shorter array back and calls
 * uploadData again, and the service stops itself once the queue is empty or missing, or there is
 * no connection.
 */
package com.draralin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.retrofit.UploadRecord;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadDataService extends Service implements ApiResponseListener {
    String TAG;
    /**
     * Keeps a second upload thread from starting; it is set before the thread starts and cleared
     * only by onApiError or by an exception while a request is being built.
     */
    private boolean isRunning;
    String API = "";

    public UploadDataService() {
        isRunning = false;
        API = "";
    }

    @Override
    public void onCreate() {
        Log.e("Inside", "on Create");
        TAG = "Service";

        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Inside", "on onDestroy");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String country = Prefs.with(getApplicationContext()).getString(SharedPreferencesName.COUNTRY, "");
            // Only "USA" or "Canada" (case ignored) set the base URL; any other country keeps
            // whatever API held before.
            if (country.equalsIgnoreCase("USA")) {
                API = "http://api.example/api/";
            } else if (country.equalsIgnoreCase("Canada")) {
                API = "http://api.example/Canada/api/";
            }
        } catch (Exception e) {
        }

        if (!isRunning) {
            isRunning = true;
            Thread uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadData();
                }
            });
            uploadThread.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadData() {
        boolean isInternetOn = Util.checkInternetConnection(getApplicationContext());

        if (isInternetOn) {
            // The TypeToken captures the generic ArrayList<TandRFormModal> type, so Gson builds
            // TandRFormModal elements rather than plain maps.
            Type targetType = new TypeToken<ArrayList<TandRFormModal>>() {
            }.getType();

            String responce = Prefs.with(getApplicationContext()).getString("t_and_r", null);
            if (responce != null) {
                ArrayList<TandRFormModal> arrayList = new Gson().fromJson(responce, targetType);
                if (arrayList.size() > 0) {
                    // Only the first queued record is sent; the rest wait until onApiResponse
                    // removes it and calls back into uploadData.
                    uploadData(arrayList.get(0));
                } else {
                    stopSelf();
                }
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    private void uploadData(TandRFormModal modal) {
        try {
            // Null fields become empty strings, so the JSON body always carries all four keys.
            String str_CheckNo = modal.getCheckNo() != null ? modal.getCheckNo() : "";
            String str_CheckImage = modal.getCheckImage() != null ? modal.getCheckImage() : "";
            String str_CheckAmount = modal.getCheckAmount() != null ? modal.getCheckAmount() : "";

            final Map<String, String> paramsMain = new HashMap<>();
            // Quote characters are stripped from the token; a stored value of "abc" with quotes is
            // sent as abc.
            paramsMain.put("Token", Util.TOKEN.replace("\"",""));
            paramsMain.put("CheckNo", str_CheckNo);
            paramsMain.put("CheckImage", str_CheckImage);
            paramsMain.put("CheckAmount", str_CheckAmount);
            String jsonBody = new Gson().toJson(paramsMain, HashMap.class);

            // Passing false sets isShowLoading, so onPreExecute creates no progress dialog.
            new UploadRecord(getApplicationContext(), this, false).execute(API + "TandRchequeRequest", jsonBody);
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
            isRunning = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onApiResponse() {
        Type targetType = new TypeToken<ArrayList<TandRFormModal>>() {
        }.getType();

        String responce = Prefs.with(getApplicationContext()).getString("t_and_r", null);
        if (responce != null) {
            ArrayList<TandRFormModal> arrayList = new Gson().fromJson(responce, targetType);
            if (arrayList.size() > 0) {
                arrayList.remove(0);
            }
            String responce1 = new Gson().toJson(arrayList);
            Prefs.with(getApplicationContext()).save("t_and_r", responce1);
            uploadData();
        }
    }

    @Override
    public void onApiError(String message) {
        isRunning = false;
    }
}
