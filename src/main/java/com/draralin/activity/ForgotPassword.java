/*
 * Asks for a password reset by username after the user picks a country. Each spinner pick saves
 * the country to Prefs right away, and other screens read that value to choose their base address.
 * The reset button checks the country, then that a username was typed, then connectivity, before
 * calling ForgotPasswordViewModel.forgotPassword with the trimmed name. Success and error both end
 * in a dialog that closes this screen.
 */
package com.draralin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.Forgotpassworddelegate;
import com.draralin.R;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ForgotPasswordViewModel;

public class ForgotPassword extends BaseActivity implements Forgotpassworddelegate {
    EditText ed_user;
    ForgotPasswordViewModel viewModel;
    ImageView img_changepassword,back_icon;
    Spinner spinnerCountry;
    String stringCountry ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        viewModel = new ForgotPasswordViewModel(this, this);
        ed_user = findViewById(R.id.ed_user);
        img_changepassword = findViewById(R.id.img_changepassword);
        img_changepassword.setOnClickListener(changePasswordListener);
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(backButtonListener);
        spinnerCountry = findViewById(R.id.spinner645657);
        // Index 0 is a placeholder; the click handler rejects it by text, and other screens
        // compare the saved value ignoring case.
        final String[] country = {"Please Select","USA","CANADA"};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.item_list_regione_drop_down, country);
        aa.setDropDownViewResource(R.layout.item_list_regione_drop_down);
        spinnerCountry.setAdapter(aa);
        // Saves to Prefs on every pick, so the stored country can change even if the request is
        // never sent.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringCountry = country[position];
                // The application context is used for storage, so the write does not depend on
                // this activity's lifetime.
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.COUNTRY, stringCountry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    View.OnClickListener changePasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks run in order and stop at the first one that fails, showing only that
            // message.
            if (!stringCountry.equalsIgnoreCase("Please Select")) {
                if (ed_user.getText().toString().length() > 0) {
                    if (Util.checkInternetConnection(ForgotPassword.this)) {
                        // Whitespace is trimmed only from the value sent; the emptiness check
                        // above uses the raw text.
                        viewModel.forgotPassword(ed_user.getText().toString().trim());
                    } else {
                        throwError("You have no internet connection!", false);
                    }
                } else {
                    throwError("Please Enter user name", false);
                }
            }else {
                throwError("Please Select country", false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onPasswordChanged(String msg) {
        // On success the dialog shows the server message, and closing it finishes this screen.
        throwError(msg, new DialogListener() {
            @Override
            public void onDialogClick(String msg) {
                finish();
            }
        });
    }

    @Override
    public void onError(String msg) {
        // An error also closes the screen once dismissed, returning the user to the previous
        // screen.
        throwError(msg, new DialogListener() {
            @Override
            public void onDialogClick(String msg) {
                finish();
            }
        });
    }
}
