/*
 * Sends a text payload as a JSON POST body to a fixed log endpoint using HTTP Basic
 * authentication, off the main thread, and returns the response body text, or null if any I/O step
 * fails. doInBackground first removes the token text from the payload. It then opens the
 * connection and has processBasicAuth set the Authorization header before anything is written.
 * Finally it sends the body and reads the reply, which onPostExecute logs on the UI thread.
 */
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
import java.net.URL;

public class UploadStaticData extends AsyncTask<String, Void, String> {

    private String _url;
    private static final String TAG = "UploadResponse";

    @Override
    protected String doInBackground(String... voids) {
        // The session token is left out of the log record.
        voids[0] = voids[0].replace(Util.TOKEN.replace("\"", ""), "");

        try {
            _url = "http://203.0.113.10/~sampleuser/Api-Manager/LogApi";
            URL url = new URL(_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Headers must be set before getOutputStream is called, because request properties
            // cannot change once the body starts streaming.
            processBasicAuth("YOUR_USERNAME", "YOUR_PASSWORD", conn);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "*/*");
            conn.setDoOutput(true);
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());

            String sendString = "";
            // At most one substitution is made: the checks run in the order shown and the first
            // match wins, so later patterns are left in place; with no match the text goes out
            // unchanged.
            if (voids[0].contains("\\n")) {
                sendString = voids[0].replaceAll("\\n", "");
            } else if (voids[0].contains("\\r")) {
                sendString = voids[0].replaceAll("\\r", "");
            } else if (voids[0].contains("\\x00")) {
                sendString = voids[0].replaceAll("\\x00", "");
            } else if (voids[0].contains("\\x1a")) {
                sendString = voids[0].replaceAll("\\x1a", "");
            } else {
                sendString = voids[0];
            }
            os.write(sendString.getBytes("UTF-8"));

            os.flush();
            os.close();

            InputStream responseStream = conn.getInputStream();

            String response = "";

            InputStreamReader isr = new InputStreamReader(responseStream);

            // Reads one char at a time until read returns -1 at end of stream; InputStreamReader
            // decodes with the platform default charset.
            int ch = isr.read();

            while (ch != -1) {

                response = response + (char) ch;

                ch = isr.read();
            }
            Log.d("senddata", "updatedlocation hit");
            return response;
        } catch (IOException e) {
            // getInputStream throws IOException for HTTP error statuses too, so a rejected request
            // also yields null, which onPostExecute logs as "null".
            return null;
        }
    }

    private void processBasicAuth(String username, String password, HttpURLConnection urlConnection) {
        // If either credential is null, no Authorization header is added and the request goes out
        // unauthenticated.
        if ((username != null) && (password != null)) {
            try {
                // For example, "u" and "p" become "u:p", which is Base64-encoded from its UTF-8
                // bytes and prefixed with "Basic ".
                String userpassword = username + ":" + password;
                String encodedAuthorization = Base64.encodeToString(userpassword.getBytes("UTF-8"), Base64.DEFAULT);
                urlConnection.setRequestProperty("Authorization", "Basic " + encodedAuthorization);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e(TAG, "onPostExecute  " + s);
    }
}
