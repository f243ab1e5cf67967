// Stand-in for material-datepicker's DatePickerFragmentDialog: a DialogFragment showing the platform DatePickerDialog.
package com.shagi.materialdatepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class DatePickerFragmentDialog extends DialogFragment {
    private OnDateSetListener onDateSetListener;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private Integer accentColor;

    public static DatePickerFragmentDialog newInstance(OnDateSetListener listener, int year, int monthOfYear,
                                                       int dayOfMonth) {
        DatePickerFragmentDialog dialog = new DatePickerFragmentDialog();
        dialog.onDateSetListener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, y, m, d) -> {
            if (onDateSetListener != null) {
                onDateSetListener.onDateSet(this, y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
        if (accentColor != null) {
            dialog.setOnShowListener(shown -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        }
        return dialog;
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth);
    }
}
