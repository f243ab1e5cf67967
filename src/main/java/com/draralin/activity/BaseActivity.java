/*
 * Provides a base activity that subclasses use for alert and confirmation dialogs and for small
 * toolbar adjustments. Subclasses must implement updateToolBar and pass their own views into the
 * hide, title and icon helpers, which act only on the view they are given. The dialogs come in two
 * families: platform AlertDialogs (throwError, throwMessage, showAlertWithEditText) and
 * FancyAlertDialog builders (the confirmDialog variants). The FancyAlertDialog builders share one
 * colour scheme and POP animation and differ only in labels, cancellability and which callback
 * they fire. Results return through DialogListener, which receives null or the typed text, or
 * through ConfirmDialogListener, which has separate positive and negative handlers.
 */
package com.draralin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.R;

/**
 * Abstract because each subclass must supply updateToolBar; back presses end the activity through
 * the onBackPressed override below.
 */
public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Toolbar views kept for subclasses; the helper methods below take their target view as an
     * argument rather than reading these fields.
     */
    protected ImageView img_logout, img_refresh, img_back_icon;
    protected TextView toolbar_heading, page_button;
    protected boolean isMapViewVisible;
    private static final String QUERY_KEY = "fixed_search_term";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    View.OnClickListener logoutButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    /**
     * Closes the current screen, so the user returns to whichever activity is below it in the
     * task.
     */
    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Subclasses set up their own toolbar here, using the helpers below and passing in the views
     * to change.
     */
    public abstract void updateToolBar();

    protected void setpageTitle(TextView txt_page_title, String strtext) {
        txt_page_title.setText(strtext);
    }

    protected void setpageButtonText(TextView text_button, String strText) {
        text_button.setText(strText);
    }


    /**
     * GONE rather than INVISIBLE, so the icon also gives up its layout space; the two hide methods
     * that follow behave the same way.
     */
    protected void hideLogoutButton(ImageView img_lougout_icon) {
        img_lougout_icon.setVisibility(View.GONE);
    }

    protected void hideTextNext(TextView txt_next_button) {
        txt_next_button.setVisibility(View.GONE);
    }

    protected void hidebackButton(ImageView img_back_button) {
        img_back_button.setVisibility(View.GONE);
    }


    /**
     * Replaces only the drawable shown in the given view; its click listener and visibility stay
     * as they were.
     */
    public void replaceLogutButton(ImageView img_lougout_icon, int resId) {
        img_lougout_icon.setImageDrawable(getResources().getDrawable(resId));
    }


    /**
     * Same swap, then tints the image with an opaque white colour filter (alpha 255, RGB
     * 255/255/255), so every opaque pixel of the drawable shows as solid white.
     */
    public void replaceLogutButton(ImageView img_lougout_icon, int resId, int corId) {
        img_lougout_icon.setImageDrawable(getResources().getDrawable(resId));
        img_lougout_icon.setColorFilter(Color.argb(255, 255, 255, 255));
    }


    /**
     * Shows a cancelable platform alert titled with R.string.alert_title. Only the OK button can
     * finish the activity, and only when istoKillActivity is true; dismissing with back or an
     * outside tap leaves the activity open. Any exception thrown while building or showing the
     * dialog is printed and swallowed, so the caller gets neither a dialog nor an error.
     */
    public void throwError(String result, final boolean istoKillActivity) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage(result);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (istoKillActivity) {
                        finish();
                    }
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Non-cancelable message box, so the user must press OK, which calls
     * callback.onDialogClick(null). The callback is called without a null check, so it must be
     * non-null. Behaves the same as throwError(String, DialogListener).
     */
    public void throwMessage(String result, final DialogListener callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage(result);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onDialogClick(null);
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Like the flag version, but setCancelable(false) forces an OK press, and what happens next is
     * left to callback, which receives null.
     */
    public void throwError(String result, final DialogListener callback) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage(result);
            builder.setCancelable(false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                     callback.onDialogClick(null);

                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The title argument labels the positive button, not the dialog; the dialog title is always
     * R.string.alert_title. For example, throwError(msg, "Retry", cb) shows a "Retry" button that
     * calls cb.onDialogClick(null).
     */
    public void throwError(String result, String title, final DialogListener callback) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setMessage(result);
            builder.setCancelable(false);

            builder.setPositiveButton(title, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    callback.onDialogClick(null);

                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // fancydialog

    public void confirmDialogShowInternet(String message, String title, final DialogListener callback) {

        // Single-button fancy dialog that shows message as its title; OK calls callback with null.
        // Because the dialog is cancellable, a dismissal without OK never reaches callback.
        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("OK")
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        callback.onDialogClick(null);
                    }
                })

                .build();


    }


    /**
     * The message argument becomes the fancy dialog's title and title becomes its body text. OK
     * calls callback.onDialogClick(null), while the CANCEL handler is empty. As a result, the
     * caller hears nothing on cancel or on a dismissal, and dismissal is possible because the
     * dialog is cancellable.
     */
    public void confirmDialog(String message, String title, final DialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText("CANCEL")
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("OK")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        callback.onDialogClick(null);
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();


    }

    /**
     * Two-choice CONFIRM/REJECT dialog in which each button reports to the matching
     * ConfirmDialogListener method, and a null callback is tolerated. The dialog is cancellable,
     * so dismissing it calls neither method, and callers cannot count on one of them firing.
     */
    public void confirmDialog2(String message, String title, final ConfirmDialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText("REJECT")
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("CONFIRM")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onPositiveButtonClick();
                        }
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onNegtiveButtonClick();
                        }
                    }
                })
                .build();


    }



    /**
     * Same flow as confirmDialog2, with YES and NO labels.
     */
    public void confirmDialog3(String message, String title, final ConfirmDialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText("NO")
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("YES")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onPositiveButtonClick();
                        }
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onNegtiveButtonClick();
                        }
                    }
                })
                .build();


    }

    /**
     * Same flow as confirmDialog2, with CONFIRM and BACK labels.
     */
    public void confirmDialog4(String message, String title, final ConfirmDialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText("BACK")
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("CONFIRM")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onPositiveButtonClick();
                        }
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null){
                            callback.onNegtiveButtonClick();
                        }
                    }
                })
                .build();


    }

    /**
     * General form with caller-chosen button labels. Unlike the fixed-label variants it is not
     * cancellable, so the dialog ends only through a button press, which reaches the matching
     * callback method when callback is non-null.
     */
    public void confirmDialog(String message, String title, String okButtonTitle,String cancelButtonTitle, final ConfirmDialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText(cancelButtonTitle)
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText(okButtonTitle)
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(false)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null)
                        callback.onPositiveButtonClick();
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null)
                        callback.onNegtiveButtonClick();
                    }
                })
                .build();


    }


    /**
     * Same behaviour as the five-argument confirmDialog, under a separate name.
     */
    public void confirmSignatureDialog(String message, String title, String okButtonTitle,String cancelButtonTitle, final ConfirmDialogListener callback) {

        new FancyAlertDialog.Builder(this)
                .setTitle(message)
                .setBackgroundColor(Color.parseColor("#f97d13"))//Don't pass R.color.colorvalue
                .setMessage(title)
                .setNegativeBtnText(cancelButtonTitle)
                .setPositiveBtnBackground(Color.parseColor("#f97d13"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText(okButtonTitle)
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.POP)
                .isCancellable(false)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null)
                            callback.onPositiveButtonClick();
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        if (callback!=null)
                        callback.onNegtiveButtonClick();
                    }
                })
                .build();


    }
    /**
     * finish() runs after the default back handling, so back always closes this activity, even
     * when the default handling only pops a fragment.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for one line of text in a non-cancelable dialog and hands the entered text to callback
     * when OK is pressed. InputFilter.AllCaps uppercases letters as they are entered, so typing
     * "ab12" delivers "AB12". A null callback is allowed, in which case OK just closes the dialog.
     */
    public void showAlertWithEditText(String result, final DialogListener callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(result);
        final EditText input = new EditText(this);
        // MATCH_PARENT on both axes makes the field fill the dialog's custom view area.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.AllCaps();
        input.setFilters(filterArray);
        // With single-line mode and IME_ACTION_DONE, the keyboard shows a Done key instead of a
        // newline key. Done only closes the keyboard; the text is delivered only through OK.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        builder.setView(input);
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback!=null){
              callback.onDialogClick(input.getText().toString());
              input.clearFocus();
                }
            }

        });
        builder.show();

    }


}
