package com.draralin.utils;

import android.widget.EditText;

/**
 * Checks on form fields.
 */
public class Validator {

    /**
     * True when the field holds text: its one caller goes on only when every field passes.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
