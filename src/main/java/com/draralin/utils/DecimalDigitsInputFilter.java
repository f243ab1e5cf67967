package com.draralin.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Allows at most digitsBeforeZero digits before the decimal point and digitsAfterZero after it.
 * An edit whose resulting text would not fit is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        this("", digitsBeforeZero, digitsAfterZero);
    }

    protected DecimalDigitsInputFilter(String prefix, int digitsBeforeZero, int digitsAfterZero) {
        pattern = Pattern.compile(prefix + "[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!pattern.matcher(result).matches()) {
            return "";
        }
        return null;
    }
}
