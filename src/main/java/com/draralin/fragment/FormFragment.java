/*
 * Driver activity form. On view creation it posts the saved ADPIDNum to getLoginDriver and stores
 * the returned DriverId in SavePref, which both buttons then require. The get-details button
 * fetches the record for that driver and the typed order id and fills the seven fields. The submit
 * button checks that each field is non-empty and posts the values with submitForm. Each call
 * starts a progress indicator and stops it in both callbacks. When BuildConfig.isToStartApiLogger
 * is set, each response or failure is also sent as a log record through callApiLogger.
 */
package com.draralin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.R;
import com.draralin.activity.AllSubscriptions;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormFragment extends BaseFragment {

    private static final String TAG = "FormFragment";
    /**
     * Holds the ADPIDNum and driver id shared by the requests and listeners; it is given the
     * activity in onCreateView before any getter is called on it.
     */
    SavePref pref = new SavePref();
    EditText editTextOrderId, editTextTransitTotalHrs, editTextDrivingTotalHrs, editTextOnDutyTotalHrs, editTextInventoryTotalHrs, editTextTRTotalHrs, editTextNotes;
    WebRequest webRequest;

    /**
     * Starts empty and is set only for USA or Canada (case ignored); it appears only in log text,
     * not in the requests, which go through RestClient.
     */
    String API = "";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sddd, container, false);
        if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://api.example/";
        } else if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://api.example/Canada/";
        }


        webRequest = WebRequest.getSingleton(getActivity());
        pref.SavePref(getActivity());

        // Applies to the calling thread, the main thread here, and stays in force after this
        // fragment goes; detected violations are only logged, not thrown.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        TextView pagebutton = (TextView) view.findViewById(R.id.toolbar_heading);
        pagebutton.setText(getActivity().getString(R.string.driver_activity));

        final ImageView img_logout = (ImageView) view.findViewById(R.id.img_logout);
        img_logout.setVisibility(View.GONE);

        ImageView img_back_icon = (ImageView) view.findViewById(R.id.img_back_icon);
        img_back_icon.setVisibility(View.GONE);

        TextView get_details = (TextView) view.findViewById(R.id.get_details);
        get_details.setOnClickListener(getDetailsListener);

        TextView submit_form = (TextView) view.findViewById(R.id.submit_form);
        submit_form.setOnClickListener(submitFormListener);

        TextView all_submissions = (TextView) view.findViewById(R.id.all_submissions);
        all_submissions.setOnClickListener(allSubmissionsListener);

        editTextOrderId = (EditText) view.findViewById(R.id.orderid);
        editTextTransitTotalHrs = (EditText) view.findViewById(R.id.transit_hours);
        editTextDrivingTotalHrs = (EditText) view.findViewById(R.id.driving_hours);
        editTextOnDutyTotalHrs = (EditText) view.findViewById(R.id.onduty_hours);
        editTextInventoryTotalHrs = (EditText) view.findViewById(R.id.inventory_hours);
        editTextTRTotalHrs = (EditText) view.findViewById(R.id.tr_hours);
        editTextNotes = (EditText) view.findViewById(R.id.notes);

        // Fires the driver lookup as soon as the view is built; both buttons stop at the driver id
        // check until its response stores a DriverId.
        getLoginDriver(pref.getADPIDNum());
        Log.e(TAG, "pref.getADPIDNum() " + pref.getADPIDNum());

        return view;
    }

    /**
     * Posts the ADPIDNum as a one-entry map; bodyToSend is that map as JSON and is only logged,
     * while the map itself goes to the API call.
     */
    private void getLoginDriver(final String ADPIDNum) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("ADPIDNum", ADPIDNum);

        String bodyToSend = new Gson().toJson(map, HashMap.class);

        Log.e(TAG, "uploadImage11 " + bodyToSend);

        startProgress(getResources().getString(R.string.load_message));

        Call<JsonElement> c = RestClient.getApiServiceForPojo(getActivity()).getLoginDriver(map);


        c.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                // String.valueOf turns a null body, as Retrofit gives for an error status, into
                // the text "null"; the JSONObject constructor rejects that, and the exception is
                // caught so nothing is stored.
                String responceToSend = String.valueOf(response.body());
                Log.e(TAG, "uploadImageABC " + responceToSend);
                try {
                    JSONObject object = new JSONObject(responceToSend);
                    // Only a true IsSuccess stores a DriverId, and false shows no message. Name is
                    // read first, so a missing Name, Data or DriverId key throws into the empty
                    // catch and leaves the stored id unchanged.
                    if (object.getBoolean("IsSuccess")) {
                        JSONObject data = object.getJSONObject("Data");
                        String Name = data.getString("Name");
                        String DriverId = data.getString("DriverId");


                        pref.setDriverId(DriverId);

                        Log.e(TAG, "DriverId:: " + DriverId);

                    }
                } catch (Exception e) {

                }

                // Logging runs after the parse whatever its outcome, with the raw response text
                // and the POSTed map.
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + ADPIDNum, API + " (POST VALUES) " + map.toString(),
                            responceToSend, "LoginDriver");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On failure only the progress is stopped and the message logged; the user sees no
                // dialog.
                stopProgress();
                Log.e(TAG, "getMessage " + API + " //// " + t.getMessage());

                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + ADPIDNum, API + " (POST VALUES) " + map.toString(),
                            t.getMessage(), "LoginDriver");
                }
            }
        });
    }

    View.OnClickListener getDetailsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks stop at the first failure, so only one dialog shows; equalsIgnoreCase("") is
            // an empty-string test, so a field holding only spaces passes.
            if (pref.getDriverId().equalsIgnoreCase("")) {
                showErrorDialog("You have no driver Id");
            } else if (editTextOrderId.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Order Id");
            } else {
                getDetails(pref.getDriverId(), editTextOrderId.getText().toString());
            }
        }
    };

    View.OnClickListener submitFormListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same first two checks as get-details, then each hour field and Notes in screen
            // order. With order id "A1" and Transit filled but Driving empty, the dialog asks for
            // Driving Total Hrs and the later fields are not checked. Values are only tested for
            // emptiness, not parsed as numbers.
            if (pref.getDriverId().equalsIgnoreCase("")) {
                showErrorDialog("You have no driver Id");
            } else if (editTextOrderId.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Order Id");
            } else if (editTextTransitTotalHrs.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Transit Total Hrs");
            } else if (editTextDrivingTotalHrs.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Driving Total Hrs");
            } else if (editTextOnDutyTotalHrs.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter On-Duty Total Hrs");
            } else if (editTextInventoryTotalHrs.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Inventory Total Hrs");
            } else if (editTextTRTotalHrs.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter TR Total Hrs");
            } else if (editTextNotes.getText().toString().equalsIgnoreCase("")) {
                showErrorDialog("Please enter Notes");
            } else {
                submitForm();
            }
        }
    };

    View.OnClickListener allSubmissionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the AllSubscriptions activity on top of this screen.
            startActivity(new Intent(getActivity(), AllSubscriptions.class));
        }
    };

    /**
     * Non-cancelable, so back and outside taps don't close it; the OK handler is empty because the
     * positive button already dismisses the dialog.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows the submit success message. Tapping OK clears all seven fields so the next entry
     * starts blank; while the dialog is open the submitted values stay on screen.
     */
    private void showErrorSubmitFormDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editTextOrderId.setText("");
                editTextTransitTotalHrs.setText("");
                editTextDrivingTotalHrs.setText("");
                editTextOnDutyTotalHrs.setText("");
                editTextInventoryTotalHrs.setText("");
                editTextTRTotalHrs.setText("");
                editTextNotes.setText("");
            }
        });
        builder.show();
    }

    private void getDetails(String DriverId, String OrderId) {
        startProgress(getResources().getString(R.string.load_message));

        Call<JsonElement> c = RestClient.getApiServiceForPojo(getActivity()).getDetails(DriverId, OrderId);


        c.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                String responceToSend = String.valueOf(response.body());
                Log.e(TAG, "uploadImageABC " + responceToSend);
                try {
                    JSONObject object = new JSONObject(responceToSend);
                    if (object.getBoolean("IsSuccess")) {
                        // All nine keys are read before any field is set, including TotalHours and
                        // Driverid, which are not shown. One missing key throws into the empty
                        // catch and leaves every field as it was.
                        JSONObject data = object.getJSONObject("Data");
                        String Orderid = data.getString("Orderid");
                        String Driverid = data.getString("Driverid");
                        String TransitTotalHrs = data.getString("TransitTotalHrs");
                        String DrivingTotalHrs = data.getString("DrivingTotalHrs");
                        String OnDutyTotalHrs = data.getString("OnDutyTotalHrs");
                        String InventoryTotalHrs = data.getString("InventoryTotalHrs");
                        String TRTotalHrs = data.getString("TRTotalHrs");
                        String TotalHours = data.getString("TotalHours");
                        String Notes = data.getString("Notes");

                        // The server's Orderid replaces the typed one, and each hour field and
                        // Notes are overwritten with the stored values.
                        editTextOrderId.setText(Orderid);
                        editTextTransitTotalHrs.setText(TransitTotalHrs);
                        editTextDrivingTotalHrs.setText(DrivingTotalHrs);
                        editTextOnDutyTotalHrs.setText(OnDutyTotalHrs);
                        editTextInventoryTotalHrs.setText(InventoryTotalHrs);
                        editTextTRTotalHrs.setText(TRTotalHrs);
                        editTextNotes.setText(Notes);

                        Log.e(TAG, "DriverId:: " + Notes);

                    } else {
                        // When IsSuccess is false the server's Message is shown; a missing Message
                        // key is swallowed like any parse error.
                        String Message = object.getString("Message");
                        showErrorDialog(Message);
                    }
                } catch (Exception e) {

                }

                // Logged under GetActivity; the request text is only the API string, as there is
                // no map to record here.
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API,
                            responceToSend, "GetActivity");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                stopProgress();
                Log.e(TAG, "getMessage " + API + " //// " + t.getMessage());

                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API,
                            t.getMessage(), "GetActivity");
                }
            }
        });
    }

    private void submitForm() {

        // Eight keys go out: Driverid from SavePref and the other seven from the fields, sent
        // exactly as typed; a HashMap keeps no key order.
        final HashMap<String, String> map = new HashMap<>();
        map.put("Orderid", editTextOrderId.getText().toString());
        map.put("Driverid", pref.getDriverId());
        map.put("TransitTotalHrs", editTextTransitTotalHrs.getText().toString());
        map.put("DrivingTotalHrs", editTextDrivingTotalHrs.getText().toString());
        map.put("OnDutyTotalHrs", editTextOnDutyTotalHrs.getText().toString());
        map.put("InventoryTotalHrs", editTextInventoryTotalHrs.getText().toString());
        map.put("TRTotalHrs", editTextTRTotalHrs.getText().toString());
        map.put("Notes", editTextNotes.getText().toString());

        // Serialised only for the debug log; the map is what the API call receives.
        String bodyToSend = new Gson().toJson(map, HashMap.class);

        Log.e(TAG, "uploadImage11 " + bodyToSend);

        startProgress(getResources().getString(R.string.load_message));

        Call<JsonElement> c = RestClient.getApiServiceForPojo(getActivity()).submitForm(map);


        c.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                stopProgress();
                String responceToSend = String.valueOf(response.body());
                Log.e(TAG, "uploadImageABC " + responceToSend);
                try {
                    JSONObject object = new JSONObject(responceToSend);
                    // Both outcomes show the server's Message; only the success path uses the
                    // dialog that clears the form on OK.
                    if (object.getBoolean("IsSuccess")) {

                        String Message = object.getString("Message");

                        showErrorSubmitFormDialog(Message);

                    } else {
                        String Message = object.getString("Message");
                        showErrorDialog(Message);
                    }
                } catch (Exception e) {

                }

                // Logged under SaveActivity with the full POSTed map, after the dialog has been
                // shown.
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API + " (POST VALUES) " + map.toString(),
                            responceToSend, "SaveActivity");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // As with the lookup, a failed save shows no dialog and keeps the typed values on
                // screen.
                stopProgress();
                Log.e(TAG, "getMessage " + API + " //// " + t.getMessage());

                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(getActivity());
                    callApiLogger(speed, Util.postMethod, " User_Id: " + Util.TOKEN + " ADPIDNum: " + pref.getADPIDNum() + " DriverID: " + pref.getDriverId(), API + " (POST VALUES) " + map.toString(),
                            t.getMessage(), "SaveActivity");
                }
            }
        });

    }

    /**
     * Builds a seven-key record. project_name joins the proj_name resource, Util.getDevice() and
     * the speed with commas. event_action appends the current date-time to the user text, and
     * assignment is always NONE.
     */
    private void callApiLogger(String speed, String methodtype, String usertoken, String requestsent, String responcereceived, String moduleinterface) {
        HashMap<String, String> logger = new HashMap<String, String>();
        logger.put("project_name", getActivity().getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
        logger.put("module_interface", moduleinterface);
        logger.put("event_action", usertoken + " Date-Time: " + Util.getCurrentDateTime());
        logger.put("method_type", methodtype);
        logger.put("request_sent", requestsent);
        logger.put("responce_received", responcereceived);
        logger.put("assignment", "NONE");
        // The same JSON is built twice, once for the UploadResponse constructor and once as the
        // execute argument.
        String json = new Gson().toJson(logger, HashMap.class);
        UploadResponse uploadResponse = new UploadResponse(json);
        uploadResponse.execute(new Gson().toJson(logger, HashMap.class));
    }

    /**
     * Overrides the BaseFragment hook with no body; views here are bound directly in onCreateView.
     */
    @Override
    protected void updateUI(View view) {
    }

}
