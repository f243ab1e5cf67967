package com.draralin.utils;

import android.content.Context;

import com.draralin.sharedpreferences.Prefs;

/**
 * The driver's token, kept in a preference file of its own.
 */
public class TokenPref extends Prefs {

    private static TokenPref singleton;

    private TokenPref(Context context) {
        super(context, "draralin_token");
    }

    public static TokenPref with(Context context) {
        if (singleton == null || !singleton.isFor(context)) {
            singleton = new TokenPref(context);
        }
        return singleton;
    }
}
