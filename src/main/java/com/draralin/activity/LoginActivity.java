/*
 * Runs a login screen where the user picks a country, enters a user name and password, and
 * submits. performLogin checks the country, the user name, the password and connectivity in that
 * order, then passes the credentials to a LoginfragmentViewModel, which answers through the
 * LoginDelgate callbacks implemented here. On success the country, a UserModal and the token are
 * stored and the dashboard opens; on failure a message is shown through throwError. stringCountry
 * is state shared by the spinner listener, performLogin and onLoginSucess. A GPS routine can store
 * the device coordinates app-wide and in preferences, or send the user to the location settings.
 */
package com.draralin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.LoginDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.UserModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LoginfragmentViewModel;

public class LoginActivity extends BaseActivity implements LoginDelgate {

    EditText ed_user,ed_password;
    WebRequest webRequest;
    private CheckBox chb_loggedin;
    LoginfragmentViewModel viewModel;
    TextView label_reset_pwd;
    Spinner spinnerCountry;
    private final static String TAG = "LoginActivity";
    /**
     * Set by the spinner listener to the chosen entry; the "Please Select" prompt value blocks
     * login.
     */
    String stringCountry="";
    String API ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        label_reset_pwd =(TextView)findViewById(R.id.label_reset_pwd);
        label_reset_pwd.setLinkTextColor(Color.WHITE);
        ed_user=(EditText)findViewById(R.id.ed_user);
        ed_password=(EditText)findViewById(R.id.ed_password);
        chb_loggedin=(CheckBox)findViewById(R.id.chb_loggedin);
        spinnerCountry=(Spinner)findViewById(R.id.spinner645657);


        // Index 0 is a prompt, not a country; the listener indexes this array by spinner position,
        // so its order must match the adapter's.
        String[] country = {"Please Select","USA", "CANADA"};


        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.item_list_regione_drop_down, country) ;
        aa.setDropDownViewResource( R.layout.item_list_regione_drop_down);
        spinnerCountry.setAdapter(aa);

        // Saves each selection at once, the prompt included; choosing position 2, for example,
        // sets stringCountry to "CANADA" and stores it under COUNTRY.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringCountry = country[position];
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.COUNTRY, stringCountry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void checkGPS() {
        // When GPS is on, LocationUtil delivers coordinates asynchronously; the callback copies
        // them into the DraraLinApp statics and saves them to preferences as strings.
        if(Util.CheckGpsStatu2(this)) {
            Log.e(TAG,"getGeoLocation11111");
            new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT,String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG,String.valueOf(lng));
                    Log.e(TAG,"onLocation1333333333333");
                }
            }).start();
        }else {
            Log.e(TAG,"getGeoLocation22222");
            showGpsDialog();
        }

    }

    private void showGpsDialog(){
        // The positive button opens the location settings with request code 400; the negative
        // button calls checkGPS again, so the dialog returns for as long as GPS stays off.
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog),
                "SETTING", "CANCEL", new ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,400);
                    }

                    @Override
                    public void onNegtiveButtonClick() {
                        checkGPS();
                    }

                });
    }
    /**
     * Only the first failed check shows its message. For example, with a country chosen, a user
     * name of "a" and an empty password, the result is "Please enter password" and no request is
     * sent.
     */
    public void performLogin(View view){
        if (!stringCountry.equalsIgnoreCase("Please Select")){
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.COUNTRY, stringCountry);
            // A new view model is built for each attempt, with this activity as both its context
            // and the delegate that receives the result.
            viewModel = new LoginfragmentViewModel(this, this);
            if (ed_user.getText().toString().length()>0) {
                if (ed_password.getText().toString().length()>0) {
                    if (Util.checkInternetConnection(this)) {
                        viewModel.login(ed_user.getText().toString(), ed_password.getText().toString(), webRequest,API);
                    } else {
                        // When offline, the positive button opens the Wi-Fi settings with request
                        // code 500; cancel does nothing, so the user must tap login again.
                        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog),
                                "SETTING", "CANCEL", new ConfirmDialogListener() {
                                    @Override
                                    public void onPositiveButtonClick() {
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivityForResult(intent, 500);
                                    }

                                    @Override
                                    public void onNegtiveButtonClick() {
                                    }

                                });
                    }
                }else {
                    throwError("Please enter password",false);
                }

            }else {
                throwError("Please enter user name",false);
            }
        }else {
            throwError("Please select country",false);

        }
    }
    public void resetPassword(View view){
        // Opens ForgotPassword without finishing this screen, so going back returns to the login
        // form.
        Util.moveToNextWithOutFinish(this,ForgotPassword.class,"");
    }

    @Override
    public void onLoginSucess(String token,String locationID) {

        // Stores the country again, so the saved value matches the country used for this login.
        Prefs.with(getApplicationContext()).save(SharedPreferencesName.COUNTRY, stringCountry);

        // In either checkbox state, a UserModal is built from the current field text plus the
        // returned token and location ID.
        if (chb_loggedin.isChecked()){
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.USERDATA,new UserModal(ed_user.getText().toString(),ed_password.getText().toString(),token,locationID));

        }else {
            Prefs.with(getApplicationContext()).save(SharedPreferencesName.USERDATA,new UserModal(ed_user.getText().toString(),ed_password.getText().toString(),token,locationID));

        }
        // The SavePref instance is initialised with the application context before setToken is
        // called on it.
        SavePref savePref = new SavePref();
        savePref.SavePref(getApplicationContext());


        Log.e(TAG,"token::: received");

        savePref.setToken(token);
        Util.moveToNext(this,DashBoardActivity.class);
    }

    @Override
    public void onLoginFailure(String message) {
        // A null message falls back to the generic error string resource.
        throwError(message==null?getResources().getString(R.string.error_message):message,false);

    }

    @Override
    public void onSomethingWentWrong(String message) {
        // Unexpected errors use the same fallback to the generic error string when no message is
        // given.
        throwError(message==null?getResources().getString(R.string.error_message):message,false);

    }

    /**
     * Left empty, so nothing on this screen changes when the toolbar is asked to update.
     */
    @Override
    public void updateToolBar() {

    }
}
