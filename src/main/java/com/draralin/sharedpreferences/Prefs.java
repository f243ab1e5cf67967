package com.draralin.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key/value store of the app. Objects are kept as JSON; saving null removes the key.
 */
public class Prefs {

    private static final String NAME = "draralin_prefs";
    private static Prefs singleton;
    private final SharedPreferences preferences;
    private final Context app;
    private final Gson gson = new Gson();

    protected Prefs(Context context, String name) {
        app = context.getApplicationContext();
        preferences = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        if (singleton == null || !singleton.isFor(context)) {
            singleton = new Prefs(context, NAME);
        }
        return singleton;
    }

    /**
     * One store per application: a new application (a new process) gets a new one.
     */
    protected boolean isFor(Context context) {
        return context == null || app == context.getApplicationContext();
    }

    public void save(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, double value) {
        save(key, String.valueOf(value));
    }

    public void save(String key, Object value) {
        save(key, value == null ? null : gson.toJson(value));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public <T> T getObject(String key, Class<T> type) {
        String value = preferences.getString(key, null);
        if (value == null || type == String.class) {
            return type.cast(value);
        }
        return gson.fromJson(value, type);
    }
}
