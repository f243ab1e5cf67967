/*
 * Shows the settings screen: the signed-in user's name, the app version and the network state,
 * plus controls whose states are saved as boolean preferences. onCreateView binds the views
 * through updateUI; onActivityCreated then picks the API base from the stored country, builds the
 * SettingViewModel with this fragment as its SettingDelgate, attaches the listeners and loads the
 * saved values into the controls. Logout runs from a confirm dialog to viewModel.logoutUser. The
 * onLogout callback stops the service, clears stored session and load data, empties the pictures
 * folder and then opens LoginActivity. A static field holds the shared instance until that
 * instance is destroyed.
 */
package com.draralin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.SettingDelgate;
import com.draralin.R;
import com.draralin.activity.ChangePasswordActivity;
import com.draralin.activity.LoginActivity;
import com.draralin.model.UserModal;
import com.draralin.retrofit.WebRequest;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.SettingViewModel;

import java.io.File;

public class SettingFragment extends BaseFragment implements SettingDelgate {
    /**
     * Shared instance handed out by newInstance; onDestroy clears it only if it still points to
     * the instance being destroyed.
     */
    private static SettingFragment fragment;
    private SettingViewModel viewModel;
    String TAG = "SettingFragment";
    private TextView label_heading, page_button;
    private TextView label_network, label_version, img_change_password;
    private ImageView img_logout, img_back_icon;
    private RadioGroup toggle;
    RadioButton map, list;
    private SwitchCompat tgl_enable_camera;
    private SwitchCompat tgl_enable_map;
    private SwitchCompat tgl_manual_deleivery;
    /**
     * Base URL passed to the view model; it stays null when the stored country is neither "USA"
     * nor "Canada" (case is ignored).
     */
    String API;
    WebRequest webRequest;


    /**
     * Once an instance exists, it is cached in the static field and returned on every later call
     * until it is destroyed. InternetConnector_Receiver reaches the shown screen this way. Its
     * arguments bundle is always empty.
     */
    public static SettingFragment newInstance() {
        if (fragment != null) {
            return fragment;
        }
        fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        updateUI(view);
        return view;
    }

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The button label passed to onDialogClick is not checked, so any button that reaches
            // this callback starts the logout.
            confirmDialog(getActivity().getString(R.string.alert_title), "Do you want to logout?", new DialogListener() {
                @Override
                public void onDialogClick(String btn) {
                    viewModel.logoutUser();
                }
            });
        }
    };
    CompoundButton.OnCheckedChangeListener mapToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This key is separate from "is_map_enable", which the map and list radio buttons
            // write, so the switch and the map/list mode are stored independently.
            Prefs.with(getActivity()).save("is_show_map", isChecked);

        }
    };
    CompoundButton.OnCheckedChangeListener toggleCameraListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Prefs.with(getActivity()).save("is_camera_enable", isChecked);
        }
    };
    CompoundButton.OnCheckedChangeListener toggleManualListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Prefs.with(getActivity()).save("is_manual_delivery_enable", isChecked);
        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The country is read with a default of "", so a missing value matches neither branch and
        // API stays null.
        if(Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("USA")) {
            API = "https://prod.fleet-api.example/";
        }
        else if(Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("Canada")) {
            API = "https://prod.fleet-api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(getActivity());
        // The view model has to exist before the logout listener below can be used, because that
        // listener calls viewModel.logoutUser.
        viewModel = new SettingViewModel(getActivity(), this, webRequest, API);
        img_logout.setOnClickListener(logoutListener);
        tgl_enable_map.setOnCheckedChangeListener(mapToggleListener);
        tgl_enable_camera.setOnCheckedChangeListener(toggleCameraListener);
        tgl_manual_deleivery.setOnCheckedChangeListener(toggleManualListener);
        label_version.setText("V" + Util.getVersionName(getActivity()));
        img_back_icon.setVisibility(View.GONE);
        img_change_password.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Util.moveToNextWithOutFinish(getActivity(), ChangePasswordActivity.class,"");
            }
        });
        // This runs after the switch listeners are set, so any setChecked that changes a switch
        // fires its listener, which saves the value just read. The radio buttons use click
        // listeners, and toggle.check does not fire those.
        updateUiWithPref();
        // Sets the first network label. Later changes arrive through changeTextStatus.
        changeTextStatus(Util.checkInternetConnection(getActivity()));
    }

    View.OnClickListener mapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The mode is saved on click rather than on a checked change, so only a tap by the
            // user writes it.
            Prefs.with(getActivity()).save("is_map_enable", true);
        }
    };

    View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Prefs.with(getActivity()).save("is_map_enable", false);
        }
    };

    /**
     * When a key has never been saved, it reads as true: map mode, map shown, camera enabled. The
     * manual delivery switch keeps its layout state until it has been saved.
     */
    private void updateUiWithPref() {
        boolean isMap = Prefs.with(getActivity()).getBoolean("is_map_enable", true);
        toggle.check(isMap ? R.id.map : R.id.list);
        tgl_enable_map.setChecked(Prefs.with(getActivity()).getBoolean("is_show_map", true));
        tgl_enable_camera.setChecked(Prefs.with(getActivity()).getBoolean("is_camera_enable", true));
        tgl_manual_deleivery.setChecked(Prefs.with(getActivity()).getBoolean("is_manual_delivery_enable", tgl_manual_deleivery.isChecked()));
    }

    @Override
    protected void updateUI(View view) {
        // Called from onCreateView, so every field below is set before onActivityCreated uses it.
        img_logout = view.findViewById(R.id.img_logout);
        img_back_icon = view.findViewById(R.id.img_back_icon);
        tgl_enable_map = view.findViewById(R.id.tgl_enable_map);
        tgl_enable_camera = view.findViewById(R.id.tgl_enable_camera);
        tgl_manual_deleivery = view.findViewById(R.id.tgl_manual_deleivery);
        img_change_password = view.findViewById(R.id.img_change_password);
        label_version = view.findViewById(R.id.label_version);
        label_heading = view.findViewById(R.id.heading);
        label_network = view.findViewById(R.id.label_network);
        toggle = view.findViewById(R.id.toggle);
        map = view.findViewById(R.id.map);
        list = view.findViewById(R.id.list);
        map.setOnClickListener(mapListener);
        list.setOnClickListener(listListener);
        // The heading shows the user name from the stored USERDATA object. If nothing is stored,
        // the heading keeps its layout text.
        UserModal userModal = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        if (userModal != null) {
            label_heading.setText(userModal.getUserName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already be cached. Clearing the field only when it is this instance
        // keeps that newer one.
        if (fragment == this) {
            fragment = null;
        }
    }

    public void changeTextStatus(boolean isConnected) {
        // May be called before onCreateView has bound the label. The null check skips the update
        // in that case.
        if (label_network != null) {
            label_network.setText(isConnected ? "Connected" : "Not connected");
        }
    }

    @Override
    public void onLogout() {
        // The service is looked up by its class name, and the stop intent with its action is sent
        // only if it is running.
        if (ServiceTools.isServiceRunning(getActivity(), new MyService().getClass().getName())) {
            Intent startActivity = new Intent(getActivity(), MyService.class);
            startActivity.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            getActivity().stopService(startActivity);
        }
        Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_LONG).show();
        // Writes null for the vehicle, driver token, bill-of-sale and front-title values, then for
        // the current-load keys below.
        Prefs.with(getActivity()).save("vehicle_detail", null);
        TokenPref.with(getActivity()).save(SharedPreferencesName.DRIVERTOKEN, null);
        Prefs.with(getActivity().getApplicationContext()).save("vehicle_detail_for_sale", null);
        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
        Util.clearVehicleDetailPref(getActivity());
        // SavePref is given the activity first, then cleared.
        SavePref savePref = new SavePref();
        savePref.SavePref(getActivity());
        savePref.clear();
        Prefs.with(getActivity()).save("t_and_r_back", null);
        Prefs.with(getActivity()).save("current_running_load", null);
        Prefs.with(getActivity()).save("current_running_load_statusId", null);
        Prefs.with(getActivity()).save("current_running_load_assid", null);
        Prefs.with(getActivity()).save("current_running_load_LoadNumberID", null);
        // removeFolder ends by moving to the login screen, so it has to be the last step here.
        removeFolder();
    }

    private void removeFolder() {
        try {
            // The app's external pictures folder; each direct child is deleted. Any exception from
            // the lookup or the deletes is caught, so Util.onLogout below still runs.
            File myDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            String[] children = myDir.list();

            for (String child : children) {
                new File(myDir.getPath(), child).delete();
            }
        } catch (Exception ex) {

        }
        Util.onLogout(getActivity(), LoginActivity.class);
    }
}
