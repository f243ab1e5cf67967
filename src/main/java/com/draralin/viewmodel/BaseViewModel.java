/*
 * Base view model that holds the activity and delegate its subclasses share, and shows a blocking
 * progress dialog. startProgress builds a fresh dialog from custom_progress_dialog with no title,
 * a transparent background and no cancel, then shows it. stopProgress dismisses that dialog if it
 * is still showing. The request methods of the view models below call startProgress before
 * queueing a request and stopProgress in its callbacks.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.draralin.Delegates.BaseDelegate;
import com.draralin.R;

public  class BaseViewModel extends ViewModel {
    protected Activity activity;
    protected BaseDelegate cb;
    /**
     * Holds only the dialog from the latest startProgress call, so stopProgress can dismiss only
     * that one.
     */
    Dialog progressDialog;

    public BaseViewModel(Activity activity, BaseDelegate cb) {
        this.activity = activity;
        this.cb = cb;
    }
    /**
     * Leaves activity null, so startProgress and any subclass code that reads activity need the
     * other constructor.
     */
    public BaseViewModel( BaseDelegate cb) {
        this.cb = cb;
    }

    protected void startProgress(String msg) {
        // Any exception while building or showing the dialog is swallowed, and the caller goes on
        // with no dialog on screen.
        try {
            progressDialog = new Dialog(activity);

            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog.setContentView(R.layout.custom_progress_dialog);

            progressDialog.setCancelable(false);

            // The close icon lets the user dismiss a dialog that setCancelable(false) keeps from
            // closing with back or an outside touch.
            ImageView close_dialog = progressDialog.findViewById(R.id.close);

            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    protected void stopProgress() {
        try {
            // Null until startProgress has run, and a dismissed dialog is no longer showing, so a
            // second stopProgress call does nothing.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

}
