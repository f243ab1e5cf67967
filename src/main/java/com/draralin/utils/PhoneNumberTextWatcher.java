/*
 * Formats an EditText's characters into a dash-separated number as the user types, so "1234567890"
 * becomes "123-456-7890". The constructor attaches a key listener that flags a delete key. The
 * next afterTextChanged clears that flag and skips formatting, so a deleted dash is not put
 * straight back. The caller must still register the watcher with addTextChangedListener.
 */
package com.draralin.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class PhoneNumberTextWatcher implements TextWatcher {

    private static final String TAG = PhoneNumberTextWatcher.class.getSimpleName();

    private EditText edTxt;
    private boolean isDelete;

    public PhoneNumberTextWatcher(final EditText edTxt) {
        this.edTxt = edTxt;

        this.edTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    isDelete = true;

                // Returning false leaves the key to normal handling, so the delete still takes
                // effect.
                return false;
            }
        });

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = "";
        String enterNo = "";
        String fNo = "";
        String lNo = "";

        if (isDelete) {
            isDelete = false;
            return;
        }

        text = s.toString();


        if (text != null && text.length() > 0) {

            // Existing dashes are stripped first, so reformatting already formatted text gives the
            // same result. The output is the first three characters plus a dash, then up to three
            // more, then a dash and the rest. For example, "12" stays "12", "123" gives "123-",
            // "1234" gives "123-4" and "123456" gives "123-456-".
            enterNo = text.replace("-", "");
            if (enterNo.length() >= 3) {
                fNo = enterNo.substring(0, 3);
            } else if (enterNo.length() < 3) {
                fNo = enterNo.substring(0, enterNo.length());
            }

            if (enterNo.length() >= 6) {
                lNo = enterNo.substring(3, 6);
                lNo = lNo + "-" + enterNo.substring(6, enterNo.length());
            } else if (enterNo.length() > 3 && enterNo.length() < 6) {
                lNo = enterNo.substring(3, enterNo.length());
            }

            StringBuffer str = new StringBuffer();
            if (fNo != null && fNo.length() > 0) {
                str.append(fNo);
                if (fNo.length() == 3)
                    str.append("-");
            }

            if (lNo != null && lNo.length() > 0) {
                str.append(lNo);

            }


            // The watcher removes itself around setText so that its own change does not re-enter
            // afterTextChanged. It then moves the cursor to the end.
            edTxt.removeTextChangedListener(this);
            edTxt.setText(str.toString());
            edTxt.setSelection(edTxt.getText().toString().length());
            edTxt.addTextChangedListener(this);
        } else {
            edTxt.removeTextChangedListener(this);
            edTxt.setText("");
            edTxt.addTextChangedListener(this);
        }


    }


}
