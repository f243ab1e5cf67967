/*
 * Shows the loads assigned to the signed-in user on the dashboard and opens the chosen load's
 * detail screen. The stored user type picks the request: drivers get loadDriverAssignment, others
 * loadAssignment. LoadViewModel answers through the LoadDelgate callbacks, where onDataLoad keeps
 * the list in dataLoad, saves it as JSON and hands it to the adapter. Tapping a row writes that
 * load's ids to preferences and DraraLinApp, then opens AssignmentDetailActivity if GPS is on.
 * Otherwise the location settings open, and on return with GPS on, backthread polls every second
 * until a fix arrives and then opens the same screen.
 */
package com.draralin.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.FragmentListener;
import com.draralin.Delegates.LoadDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.AssignmentDetailActivity;
import com.draralin.activity.DashBoardActivity;
import com.draralin.activity.LoginActivity;
import com.draralin.activity.OpenAssignmentActivity;
import com.draralin.adapter.LoadAdaper;
import com.draralin.enums.Screen;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.AssigedLoadData;
import com.draralin.model.OpenAssignmentdata;
import com.draralin.model.UserModal;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LoadViewModel;

import java.util.ArrayList;

public class LoadFragment extends BaseFragment implements LoadDelgate {

    public static String TAG = "Loginfragment";
    private ImageView img_refresh;
    private ImageView img_back_icon;
    private TextView page_button;
    private ListView list_load;
    private ImageView image_playpause;
    private ListView list_load_openassignment;
    /**
     * Overwritten by each newInstance call, so it refers to the most recently created instance.
     */
    private static LoadFragment fragment;
    private ProgressBar progressBar;
    private LinearLayout layout_listholder;
    private LoadViewModel viewModel;
    /**
     * Created only in onActivityResult once GPS is on; before that it is null, which is why
     * onDestroy checks it.
     */
    private Handler hander;
    public static String message;
    public static String tabString;
    private LoadAdaper adapter;
    private View include_page_button;
    /**
     * Request code passed to requestPermissions in getLocation.
     */
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;
    /**
     * True while backthread has a LocationUtil running; a location fix clears it, and so does a
     * dashboard update through updateFragment.
     */
    boolean isLoactionProcessStart;
    /**
     * Filled by getLocation from the last GPS fix as decimal strings; both stay null when there is
     * no cached fix or no permission.
     */
    String latitude, longitude;
    /**
     * Row positions from the list index into this list, so it must hold the same items as the
     * adapter; onDataLoad sets both from one list.
     */
    ArrayList<AssigedLoadData> dataLoad = new ArrayList<>();
    /**
     * A new instance for each dashboard: one still added to an earlier dashboard would not show.
     */
    public static LoadFragment newInstance() {
        // The static field is set as well as the local one, so newInstance also replaces the
        // instance held in fragment.
        fragment = new LoadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DashBoardActivity) getActivity()).setFragmentListner(new FragmentListener() {
            @Override
            public void updateFragment() {
                // Clearing the flag lets a later backthread run start a fresh LocationUtil instead
                // of only re-polling.
                isLoactionProcessStart = false;
                // With no stored user, an update does nothing at all.
                if (Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null) {
                    UserModal userModal = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
                    if (Util.checkInternetConnection(getActivity())) {
                        // Quotes are stripped from the stored type first. This check ignores
                        // case, as checkRoleAndCallApi does.
                        if (userModal.getUserType().replace("\"", "").equalsIgnoreCase("Driver")) {
                            Log.e(TAG, "loadDriverAssignment");
                            viewModel.loadDriverAssignment();
                        } else {
                            Log.e(TAG, "loadAssignment");
                            viewModel.loadAssignment();
                        }
                    } else {
                        // Offline: SETTING opens the general system settings, while CANCEL only
                        // closes the dialog.
                        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }

                            @Override
                            public void onNegtiveButtonClick() {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        TAG = getClass().toString();
        View rootview = inflater.inflate(R.layout.load_fragment, container, false);
        TextView heading = (TextView) rootview.findViewById(R.id.toolbar_heading);
        heading.setText("Loads");
        // Must be set before getLocation, which reads the last fix from it.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        getLocation();
        // Binds the views here so that onActivityCreated can attach listeners and the adapter to
        // non-null fields.
        updateUI(rootview);
        return rootview;
    }

    private void getLocation() {
        // A request is made only when both fine and coarse location are denied, and it asks for
        // fine location alone; with either permission granted the last GPS fix is read.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            // Only the GPS provider is asked; this returns null when no fix is cached, leaving
            // latitude and longitude unchanged.
            Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location1 != null) {
                double latti = location1.getLatitude();
                double longi = location1.getLongitude();
                latitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
                Log.d("lat and long ", "\n" +"Latitude: " + latitude + "\n" + "Longitude: " + longitude);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built after updateUI has bound the views and before checkRoleAndCallApi, which needs it
        // to start the request.
        viewModel = new LoadViewModel(getActivity(), this);

        img_refresh.setOnClickListener(refreeshListener);
        img_back_icon.setOnClickListener(backListener);
        // The back and play/pause icons are hidden on this screen, so backListener is attached but
        // not reachable through a visible icon.
        img_back_icon.setVisibility(View.GONE);
        image_playpause.setVisibility(View.GONE);
        // The fragment is passed as the adapter's LoadDelgate as well as the list's host.
        adapter = new LoadAdaper(getActivity(),this);
        list_load.setAdapter(adapter);
        list_load.setDivider(null);
        list_load.setDividerHeight(0);

        // First request happens here; later ones come from the refresh icon or from the
        // dashboard's updateFragment.
        checkRoleAndCallApi();
        list_load.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Records the tapped index in the shared LoadViewModel resource before any screen
                // is opened.
                LoadViewModel.getRes().setCurrentLoad(pos);
                // Saved before the GPS check, so backthread opens the same load when GPS was off.
                SavePref pref = new SavePref();
                pref.SavePref(getActivity());
                pref.setCheckScreen("1");
                pref.setHomeWebViewUrl("");
                // pos indexes dataLoad directly, which holds only because onDataLoad gives the
                // adapter the same list.
                Prefs.with(getActivity()).save("web_view_url", dataLoad.get(pos).getHomePickupVerificationURL());
                pref.setClickLoad("1");
                    pref.setAssignId(dataLoad.get(pos).getAssignId());
                    pref.setLoadNumber(dataLoad.get(pos).getLoadNumber());
                    Prefs.with(getActivity()).save("current_assignment_id", dataLoad.get(pos).getAssignmentId());
                    Log.e(TAG,"getAssignId "+dataLoad.get(pos).getAssignId());
                    Log.e(TAG,"getLoadNumber "+dataLoad.get(pos).getLoadNumber());
                    // Static copies for code that reads DraraLinApp instead of the
                    // preferences.
                    DraraLinApp.AssignId = dataLoad.get(pos).getAssignId();
                    DraraLinApp.LoadNumber = dataLoad.get(pos).getLoadNumber();
                // With GPS on, the detail screen opens at once; otherwise the settings path
                // through onActivityResult and backthread opens it later.
                if (Util.CheckGpsStatus(getActivity())) {
                    Util.moveToNextWithOutFinish(getActivity(), AssignmentDetailActivity.class, Screen.LOADASSIGNMENT,"load");
                } else {
                    showGpsDialog();
                }

            }
        });

    }

    /**
     * Shared by the first load and the refresh icon; with no stored user it does nothing.
     */
    private void checkRoleAndCallApi() {
        if (Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null) {
            UserModal userModal = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            // Removing quotes lets a stored value like "\"driver\"" match, since the comparison
            // also ignores case.
            if (userModal.getUserType().replace("\"", "").equalsIgnoreCase("Driver")) {
                // The page button is hidden for both roles; drivers also get a top margin above
                // the list.
                include_page_button.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int marginLeft = 0;
                // The 90dp margin is converted to pixels for the current screen before being
                // applied.
                int marginTop = Util.convertDpToPx(getActivity(),90f);
                int marginRight = 0;
                int marginBottom = 0;
                params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                // The new params replace the holder's layout params entirely, so match-parent
                // width and wrap-content height are set here too.
                layout_listholder.setLayoutParams(params);
                if (Util.checkInternetConnection(getActivity())) {
                    viewModel.loadDriverAssignment();
                } else {
                    confirmDialog(getResources().getString(R.string.confirmation_title),
                            getResources().getString(R.string.internet_dialog), "SETTING",
                            "CANCEL", new ConfirmDialogListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }

                                @Override
                                public void onNegtiveButtonClick() {

                                }
                            });

                }
            } else {
                include_page_button.setVisibility(View.GONE);
                // Non-drivers get page_button wired to open the open-assignments screen.
                page_button.setOnClickListener(pageButtonListener);
                page_button.setEnabled(true);
                if (Util.checkInternetConnection(getActivity())) {
                    viewModel.loadAssignment();
                } else {
                    confirmDialog(getResources().getString(R.string.confirmation_title),
                            getResources().getString(R.string.internet_dialog), "SETTING",
                            "CANCEL", new ConfirmDialogListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }

                                @Override
                                public void onNegtiveButtonClick() {

                                }
                            });
                }
            }
        }
    }

    @Override
    protected void updateUI(View view) {

        // Called from onCreateView, so each of these fields is non-null from onActivityCreated
        // onward.
        list_load = (ListView) view.findViewById(R.id.list_load);
        image_playpause = (ImageView) view.findViewById(R.id.img_play_pause);
        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
        img_back_icon = (ImageView) view.findViewById(R.id.img_back_icon);
        page_button = (TextView) view.findViewById(R.id.page_button);
        include_page_button = view.findViewById(R.id.include_page_button);
        layout_listholder = (LinearLayout) view.findViewById(R.id.layout_listholder);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
    /**
     * Opens OpenAssignmentActivity without finishing the dashboard, so back returns here.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.moveToNextWithOutFinish(getActivity(), OpenAssignmentActivity.class, "");
        }
    };

    /**
     * Unlike the first load, an offline refresh shows an error message instead of the settings
     * dialog.
     */
    View.OnClickListener refreeshListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Util.checkInternetConnection(getActivity())) {
                checkRoleAndCallApi();
            } else {
                throwError(getActivity(), "You have no internet connection!");
            }
        }
    };

    /**
     * Finishes the whole hosting dashboard, not just this fragment.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((DashBoardActivity)getActivity()).finish();
        }
    };

    /**
     * Two-step dialog: confirming OFF leads to a second prompt for the vehicle's odometer reading,
     * while CANCEL just closes the first one.
     */
    View.OnClickListener PlayPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Geo location sharing is ON, make it OFF, enter odometer reading");

            builder.setPositiveButton("OFF", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showAlertWithEditText();
                }
            });

            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }

        private void showAlertWithEditText() {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Enter Odometer reading of vehicle.");
            final EditText input = new EditText(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            // AllCaps turns typed letters into upper case as they are entered.
            input.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            alert.setView(input);
            // Not cancelable, so only OK closes this prompt.
            alert.setCancelable(false);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog,
                                                                                          int whichButton) {
                    input.getText().toString();

                    dialog.dismiss();
                }
            });
            alert.show();
        }


    };
    Runnable backthread = new Runnable() {
        @Override
        public void run() {
            // A run while LocationUtil is already waiting only re-posts itself, polling every 1000
            // ms until the fix callback removes it.
            if(isLoactionProcessStart) {
                Log.e("Fetching","Location");
                hander.postDelayed(backthread, 1000);
            }else {
                // The first run sets the flag before starting LocationUtil, so each following run
                // takes the polling branch and no second LocationUtil is started.
                isLoactionProcessStart = true;
                LocationUtil locationUtil = new LocationUtil(getActivity(), new LocationReceiver() {
                    @Override
                    public void onLocation(double lat, double lg) {
                        Log.e(""+lat, ""+lg);
                        // The app-wide coordinates are updated even when the fragment has lost its
                        // activity.
                        DraraLinApp.lat = lat;
                        DraraLinApp.lng = lg;
                        // A fix that comes after the screen was left opens nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.LAT,""+lat);
                        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.LNG,""+lg);
                        stopProgress();
                        // Removing the pending run ends the polling; with the flag cleared, a
                        // later settings return can start a new fetch.
                        hander.removeCallbacks(backthread);
                        isLoactionProcessStart = false;
                        Log.e("stop","Location");
                        Util.moveToNextWithOutFinish(getActivity(), AssignmentDetailActivity.class, Screen.LOADASSIGNMENT,"load");
                    }
                });
                locationUtil.start();
                hander.postDelayed(backthread, 1000);
            }
        }
    };
    /**
     * Receives the list loaded by LoadViewModel; the JSON copy is saved only while attached and
     * only for a non-null list.
     */
    @Override
    public void onDataLoad(ArrayList<AssigedLoadData> datas) {
        this.dataLoad = datas;
        if (getActivity() != null && datas != null) {
            SavePref pref = new SavePref();
            pref.SavePref(getActivity());
            Gson gson = new Gson();
            // Gson writes the whole list as one JSON array, one object per load, so two loads give
            // an array of two objects.
            String jsonArray = gson.toJson(datas);
            Log.e(TAG,"getAssigedLoadDataFrom"+jsonArray);
            pref.setLoadFeed(jsonArray);
        }
        // The adapter gets the very list kept in dataLoad, which keeps tapped positions in step.
        this.adapter.setData(datas);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadOpenAssignments(ArrayList<OpenAssignmentdata> openAssignmentdataArrayList) {
    }

    /**
     * Shows the message only; the dialog click takes no action and the progress bar is not touched
     * here.
     */
    @Override
    public void onNetworkError(String error) {
        throwError(getActivity(), error, new DialogListener() {
            @Override
            public void onDialogClick(String reason) {}
        });
    }

    /**
     * Progress is stopped first so the error dialog is not shown under a running loader.
     */
    @Override
    public void onSomethingWentWrong() {
        stopProgress();
        throwError(getActivity(), "Something went wrong, please try again later.", new DialogListener() {
            @Override
            public void onDialogClick(String reason) {

            }
        });
    }

    @Override
    public void onConnectionTimeOut() {
        stopProgress();
        throwError(getActivity(), "Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(String reason) {

            }
        });
    }

    /**
     * Closing this dialog logs the user out: MyService is stopped if running, LoginActivity is
     * opened, and vehicle, bill-of-sale, title and current-load preferences are cleared.
     */
    @Override
    public void onError(String error) {
        throwError(getActivity(), error, new DialogListener() {
            @Override
            public void onDialogClick(String reason) {
                // MyService is asked to stop with the stop-foreground action only when
                // ServiceTools reports it running.
                if (ServiceTools.isServiceRunning(getActivity(), new MyService().getClass().getName())) {
                    Intent intent = new Intent(getActivity(), MyService.class);
                    intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                    getActivity().stopService(intent);
                }
                Util.onLogout(getActivity(), LoginActivity.class);
                Util.clearVehicleDetailPref(getActivity());
                Toast toast = Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_LONG);
                toast.show();
                // Saving null under each key removes the stored vehicle and running-load state for
                // the next login.
                Prefs.with(getActivity()).save("vehicle_detail",null);
                Prefs.with(getActivity().getApplicationContext()).save("vehicle_detail_for_sale",null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK,null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK,null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE,null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE,null);
                Prefs.with(getActivity()).save("current_running_load",null);
                Prefs.with(getActivity()).save("current_running_load_statusId",null);
                Prefs.with(getActivity()).save("current_running_load_assid",null);
                Prefs.with(getActivity()).save("current_running_load_LoadNumberID",null);
            }
        });
    }

    /**
     * The activity, not the fragment, starts the location settings screen, so its result arrives
     * at the host activity with request code 400.
     */
    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivityForResult(callGPSSettingIntent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
            }
        });

    }

    /**
     * Acts only on request code 400 from showGpsDialog; other codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings. backthread and progress are started only if GPS is now on.
        // Only a location fix in backthread stops the progress.
        if (requestCode == 400) {
            if (Util.CheckGpsStatus(getActivity())) {
                // A new Handler is made on each GPS-on return, and each one posts backthread after
                // one second.
                hander = new Handler();
                hander.postDelayed(backthread, 1000);
                startProgress(getActivity().getResources().getString(R.string.load_message));
            }
        }
    }

    /**
     * Removes a pending backthread so polling stops when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (hander != null) {
            hander.removeCallbacks(backthread);
        }
        super.onDestroy();
    }
}
