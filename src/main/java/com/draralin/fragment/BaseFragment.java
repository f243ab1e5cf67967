package com.draralin.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.activity.BaseActivity;

/**
 * Base of the app's fragments: the dialogs and progress of their BaseActivity host.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    /**
     * Finds the fragment's views in its inflated layout.
     */
    protected abstract void updateUI(View view);

    protected void startProgress(String message) {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    protected void stopProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected void throwError(Activity activity, String message) {
        ((BaseActivity) activity).throwError(message, false);
    }

    protected void throwError(Activity activity, String message, DialogListener callback) {
        if (callback == null) {
            throwError(activity, message);
        } else {
            ((BaseActivity) activity).throwError(message, callback);
        }
    }

    protected void confirmDialog(String message, String title, DialogListener callback) {
        ((BaseActivity) getActivity()).confirmDialog(message, title, callback);
    }

    protected void confirmDialog(String message, String title, String okButtonTitle, String cancelButtonTitle, ConfirmDialogListener callback) {
        ((BaseActivity) getActivity()).confirmDialog(message, title, okButtonTitle, cancelButtonTitle, callback);
    }
}
