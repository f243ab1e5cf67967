package com.draralin.retrofit;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.draralin.utils.Util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UploadResponseV2 extends AsyncTask<String, Void, String> {
    private static final String TAG = "UploadResponseV2";
    private String _url;

    public UploadResponseV2(String data){
    }

    @Override
    protected String doInBackground(String... params) {
        // The session token is left out of the log record.
        params[0] = params[0].replace(Util.TOKEN.replace("\"", ""), "");
        try {
            _url= "http://203.0.113.10/~logsvc/Api-Manager/LogApi";
            URL url = new URL(_url);
            HttpURLConnection conection = (HttpURLConnection) url.openConnection();
            processBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD", conection);
            conection.setRequestMethod("POST");
            conection.setRequestProperty("Content-Type","application/json");
            conection.setRequestProperty("Accept","*/*");
            conection.setDoOutput(true);

            DataOutputStream outputStream = new DataOutputStream(conection.getOutputStream());
            if (params[0].contains("\\n"))
                outputStream.write(params[0].replaceAll("\\n", "").getBytes("UTF-8"));
            else if (params[0].contains("\\r"))
                outputStream.write(params[0].replaceAll("\\r", "").getBytes("UTF-8"));
            else if (params[0].contains("\\x00"))
                outputStream.write(params[0].replaceAll("\\x00", "").getBytes("UTF-8"));
            else if (params[0].contains("\\x1a"))
                outputStream.write(params[0].replaceAll("\\x1a", "").getBytes("UTF-8"));
            else
                outputStream.write(params[0].getBytes("UTF-8"));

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
            return response;
        }
        catch (MalformedURLException e) {
            Log.d("Somethi went wrong! 72", " "+e);
        }
        catch (IOException e) {
            Log.d("Something went 76", " "+e);
        }
        return null;
    }

    // method for httpclient with basic authentication
    private void processBasicAuth(String username, String password, HttpURLConnection conection) {
        if (username == null || password == null)
            return;
        try {
            conection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((username + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e(TAG, "onPostExecute  "+s);
        Log.d("Response"," "+s);
    }
}
