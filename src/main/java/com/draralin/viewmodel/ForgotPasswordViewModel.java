/*
 * Sends a forgot-password request for an email address. It picks a base URL from the stored
 * country and posts the token and email as JSON through UploadRecord to that base plus
 * "Forgotpassword". UploadRecord's listener then reports success or the error text to the delegate
 * cast to Forgotpassworddelegate.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.Forgotpassworddelegate;
import com.draralin.model.UserModal;
import com.draralin.retrofit.UploadRecord;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;

import java.util.HashMap;

public class ForgotPasswordViewModel extends BaseViewModel {

    private static final String TAG = "ForgotPasswordViewModel";

    public ForgotPasswordViewModel(Activity act, BaseDelegate cb) {
        super(act, cb);
    }

    public ForgotPasswordViewModel(BaseDelegate cb) {
        super(cb);
    }


    public void forgotPassword(String email) {


        String url = "";

        // Country matching ignores case; a stored country other than USA or Canada keeps url at
        // its starting value.
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            url = "https://api.service.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            url = "https://api.service.example/Canada/api/";
        }

        try {

            HashMap<String, String> map = new HashMap<>();
            UserModal userModal = Prefs.with(activity).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            // Quotes are removed from the stored token before it goes into the body.
            map.put("Token", Util.TOKEN.replace("\"", ""));
            map.put("Email", email);

            Log.e(TAG, "uploadImage11");

            UploadRecord modal = new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    Forgotpassworddelegate delegate=(Forgotpassworddelegate) cb;
                    delegate.onPasswordChanged("Password emailed to driver's email.");
                }

                @Override
                public void onApiError(String error) {
                    Forgotpassworddelegate delegate=(Forgotpassworddelegate) cb;
                    delegate.onError(error);
                }
            });

            modal.execute(new String[]{url + "Forgotpassword", new Gson().toJson(map, HashMap.class)});

        } catch (Exception ex) {
            Log.e(TAG, "forgotPassword", ex);
            ((Forgotpassworddelegate) cb).onError("Something went wrong, please try again later.");
        }
    }
}
