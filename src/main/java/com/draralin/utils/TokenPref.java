package com.draralin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's token, kept in a file of its own.
 */
public class TokenPref {

    private static TokenPref singleton;
    private final SharedPreferences preferences;
    private final Context app;

    private TokenPref(Context context) {
        app = context.getApplicationContext();
        preferences = app.getSharedPreferences("draralin_token", Context.MODE_PRIVATE);
    }

    public static TokenPref with(Context context) {
        if (singleton == null || context != null && singleton.app != context.getApplicationContext()) { // one per application
            singleton = new TokenPref(context);
        }
        return singleton;
    }

    public void save(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
