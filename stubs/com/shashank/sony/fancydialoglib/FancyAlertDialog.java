// Stand-in for FancyAlertDialog: the Builder shows a plain AppCompat AlertDialog with the same texts and buttons.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class FancyAlertDialog {
    private FancyAlertDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private Integer positiveBtnBackground;
        private Integer negativeBtnBackground;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return this; // the plain dialog has no coloured header
        }

        public Builder setPositiveBtnText(String text) {
            positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            positiveBtnBackground = color;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            negativeBtnBackground = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            return this; // shown without animation
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        public AlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable);
            if (positiveBtnText != null) {
                builder.setPositiveButton(positiveBtnText, clickTo(positiveListener));
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, clickTo(negativeListener));
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancellable);
            dialog.show();
            if (positiveBtnBackground != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(positiveBtnBackground);
            }
            if (negativeBtnBackground != null && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeBtnBackground);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener clickTo(final FancyAlertDialogListener listener) {
            return (dialog, which) -> {
                if (listener != null) {
                    listener.OnClick();
                }
            };
        }
    }
}
