/*
 * Shows the signed-in user's assigned loads in a list, fetched through LoadViewModel by the stored
 * user role, and opens the assignment detail screen when a load is tapped. onCreateView binds the
 * views through updateUI. onActivityCreated then picks a base URL from the stored country, builds
 * the view models and adapter, and calls checkRoleAndCallApi. The view model answers through the
 * LoadDelgate callbacks: onDataLoad keeps the list for tap positions, caches it as JSON and
 * refreshes the adapter, and onError logs the user out. When GPS is off, a tap leads to the
 * location settings screen. On return with request code 400, backthread polls once a second until
 * a location fix arrives, then opens the details.
 */
package com.draralin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.draralin.retrofit.WebRequest;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.ChangeGeoFencingModel;
import com.draralin.viewmodel.LoadViewModel;

import java.util.ArrayList;

public class PlayPauseLoadFragment extends BaseFragment implements LoadDelgate {


    /**
     * Set in onActivityCreated with this fragment as its delegate, so the loads it fetches come
     * back through onDataLoad, onError and the other LoadDelgate methods.
     */
    private LoadViewModel viewModel;
    private ListView list_load, list_load_openassignment;
    private LoadAdaper adapter;
    public static String tabString;
    SavePref pref = new SavePref();
    public static String message;
    /**
     * Reassigned in onCreateView; because the field is static, the new value applies to every
     * instance.
     */
    public static String TAG = "Loginfragment";
    private TextView page_button;

    private View include_page_button;
    private LinearLayout layout_listholder;
    private ProgressBar progressBar;
    private Handler hander;
    WebRequest webRequest;

    private ImageView img_refresh;

    private ImageView img_back_icon;

    /**
     * The same list that onDataLoad hands to the adapter, so a list position from the item click
     * listener indexes it directly.
     */
    ArrayList<AssigedLoadData> dataLoad = new ArrayList<>();
    private static PlayPauseLoadFragment fragment;
    private ImageView image_playpause;
    private ChangeGeoFencingModel changeGeoModel;
    /**
     * True while a LocationUtil request is in flight. backthread only reposts itself while it is
     * set, and onLocation and updateFragment clear it.
     */
    boolean isLoactionProcessStart;
    String intentString;
    /**
     * Base URL chosen in onActivityCreated from the stored country and passed to
     * ChangeGeoFencingModel. It stays null for any country other than USA or Canada.
     */
    String API;
    /**
     * Set to "Resume" when the odometer dialog turns the play/pause flag on and to "Pause" when it
     * turns it off.
     */
    String statusGeo;

    /**
     * A new instance for each dashboard: one still added to an earlier dashboard would not show.
     */
    public static PlayPauseLoadFragment newInstance() {
        PlayPauseLoadFragment fragment = new PlayPauseLoadFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DashBoardActivity)getActivity()).setFragmentListner(new FragmentListener() {
            @Override
            public void updateFragment() {
                // Cleared so that the next backthread run starts a new location request instead of
                // only reposting itself.
                isLoactionProcessStart=false;
                // With no stored user nothing is requested and no dialog is shown.
                if (Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null) {
                    UserModal data = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
                    if (Util.checkInternetConnection(getActivity())) {
                        // Quotes are stripped before comparing, so a stored value like
                        // "\"Driver\"" still counts as a driver. This check ignores case,
                        // like checkRoleAndCallApi.
                        if (data.getUserType().replace("\"", "").equalsIgnoreCase("Driver"))
                        {
                            Log.e(TAG,"loadDriverAssignment");
                            viewModel.loadDriverAssignment();
                        }

                        else {
                            Log.e(TAG,"loadAssignment");
                            viewModel.loadAssignment();
                        }

                    } else {

                        // Offline: the dialog offers the system settings screen, CANCEL does
                        // nothing, and no load is requested in either case.
                        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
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
        // Class.toString gives the word "class" followed by the fully qualified class name.
        TAG=getClass().toString();
        // Binds the shared SavePref to the activity before any listener or callback reads or
        // writes it.
        pref.SavePref(getActivity());
        View view = inflater.inflate(R.layout.play_pause_load_fragment, container, false);
        TextView title = (TextView) view.findViewById(R.id.toolbar_heading);
        title.setText("Loads");
        // Must run before onActivityCreated, which sets listeners and visibility on the views
        // found here.
        updateUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Compared ignoring case. An unset country reads as "" and matches neither branch.
        if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "http://api.example/";

        }else if (Prefs.with(getActivity()).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "http://api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(getActivity());

        // Created before checkRoleAndCallApi below, which calls it.
        viewModel = new LoadViewModel(getActivity(), this);

        changeGeoModel = new ChangeGeoFencingModel(getActivity(), this, webRequest, API);
        img_refresh.setOnClickListener(refreeshListener);
        img_back_icon.setOnClickListener(backListener);
        img_back_icon.setVisibility(View.GONE);
        image_playpause.setVisibility(View.GONE);
        // The adapter must exist before any request is made, since onDataLoad calls setData on it.
        adapter = new LoadAdaper(getActivity(), this);
        list_load.setAdapter(adapter);
        // A null divider together with zero height removes the separators between rows entirely.
        list_load.setDivider(null);
        list_load.setDividerHeight(0);

        this.checkRoleAndCallApi();


        list_load.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long id) {
                // Recorded before the GPS check, so the selection is kept when the GPS dialog is
                // shown instead.
                LoadViewModel.getRes().setCurrentLoad(pos);
                // The selection is stored in three places: SavePref, the Prefs key
                // "current_assignment_id", and static fields on the app class, so later screens
                // can read it from any of them.
                pref.setAssignId(dataLoad.get(pos).getAssignId());
                pref.setLoadNumber(dataLoad.get(pos).getLoadNumber());
                Prefs.with(getActivity()).save("current_assignment_id", dataLoad.get(pos).getAssignmentId());
                Log.e(TAG,"getAssignId "+dataLoad.get(pos).getAssignId() );
                Log.e(TAG,"getLoadNumber "+dataLoad.get(pos).getLoadNumber() );
                DraraLinApp.AssignId = dataLoad.get(pos).getAssignId();
                DraraLinApp.LoadNumber = dataLoad.get(pos).getLoadNumber();
                // With GPS on, the screen and click flags are set to "1" and the details open at
                // once. Otherwise the GPS dialog starts the settings-and-poll path.
                if (Util.CheckGpsStatus(getActivity())) {
                    pref.setCheckScreen("1");
                    pref.setClickLoad("1");
                    Util.moveToNextWithOutFinish(getActivity(), AssignmentDetailActivity.class, Screen.LOADASSIGNMENT, "play/pause");
                } else {
                    showGpsDialog();
                }

            }
        });
    }

    /**
     * Reads the stored user and requests loads by role. A driver gets the page button hidden, the
     * list holder pushed down by a 90 dp top margin, and loadDriverAssignment. Any other role gets
     * the page button shown and wired to OpenAssignmentActivity, and loadAssignment. Offline,
     * either branch shows the settings dialog instead, and with no stored user nothing happens at
     * all.
     */
    private void checkRoleAndCallApi() {
        if (Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null) {
            UserModal data = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            if (data.getUserType().replace("\"", "").equalsIgnoreCase("Driver")) {
                include_page_button.setVisibility(View.GONE);
                // Replaces the holder's layout params outright: full width, height wrapping the
                // content, and only the top margin set.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Util.convertDpToPx(getActivity(), 90), 0, 0);
                layout_listholder.setLayoutParams(params);
                if (Util.checkInternetConnection(getActivity()))
                {
                    viewModel.loadDriverAssignment();
                }

                else {

                    confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegtiveButtonClick() {

                        }
                    });

                }
            } else {
                include_page_button.setVisibility(View.VISIBLE);
                // The listener is attached only in the non-driver branch; drivers never see this
                // button.
                page_button.setOnClickListener(pageButtonListener);
                page_button.setEnabled(true);
                if (Util.checkInternetConnection(getActivity()))
                {
                    viewModel.loadAssignment();
                }

                else {

                    confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.internet_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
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
        list_load = (ListView) view.findViewById(R.id.list_load);


        image_playpause = (ImageView) view.findViewById(R.id.img_play_pause);
        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
        img_back_icon = (ImageView) view.findViewById(R.id.img_back_icon);
        image_playpause.setOnClickListener(PlayPauseListener);

        page_button = (TextView) view.findViewById(R.id.page_button);

        include_page_button = (View) view.findViewById(R.id.include_page_button);
        layout_listholder = (LinearLayout) view.findViewById(R.id.layout_listholder);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    }

    @Override
    public void onDataLoad(ArrayList<AssigedLoadData> data) {

        dataLoad = data;
        if (data != null) {
            Gson gson = new Gson();
            // Gson writes the list as a JSON array, so two loads become a string of the form
            // "[{...},{...}]".
            String array = gson.toJson(data);
            Log.e(TAG, "getAssigedLoadDataFrom" + array);
            pref.setLoadFeed(array);

        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onNetworkError(String error) {

        throwError(getActivity(), error, new DialogListener() {
            @Override
            public void onDialogClick(String ok) {

            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        throwError(getActivity(), errorMessage, new DialogListener() {
            @Override
            public void onDialogClick(String ok) {
                // The service is looked up by the class name of a throwaway MyService instance.
                if (ServiceTools.isServiceRunning(getActivity(), new MyService().getClass().getName())) {

                    Intent intent = new Intent(getActivity(), MyService.class);
                    intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                    getActivity().stopService(intent);
                }
                Util.onLogout(getActivity(), LoginActivity.class);
                Util.clearVehicleDetailPref(getActivity());
                Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_LONG).show();
                // Each key is cleared by saving null under it.
                Prefs.with(getActivity().getApplicationContext()).save("vehicle_detail_for_sale", null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
                Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
                Prefs.with(getActivity()).save("vehicle_detail", null);
                Prefs.with(getActivity()).save("current_running_load", null);
                Prefs.with(getActivity()).save("current_running_load_statusId", null);
                Prefs.with(getActivity()).save("current_running_load_assid", null);
                Prefs.with(getActivity()).save("current_running_load_LoadNumberID", null);

            }
        });
    }

    @Override
    public void onConnectionTimeOut() {

    }

    @Override
    public void onSomethingWentWrong() {

    }

    /**
     * Opens the open-assignments screen without finishing this one, tagged "play/pause".
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.moveToNextWithOutFinish(getActivity(), OpenAssignmentActivity.class, "play/pause");
        }
    };

    @Override
    public void onLoadOpenAssignments(ArrayList<OpenAssignmentdata> data) {

    }


    /**
     * The connection is checked first, so when offline a plain error is shown instead of the
     * settings dialog from checkRoleAndCallApi. Online, the role layout is reapplied and the loads
     * are re-requested.
     */
    View.OnClickListener refreeshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkInternetConnection(getActivity()))
            checkRoleAndCallApi();
            else {
                throwError(getActivity(),"You have no internet connection!");
            }
        }
    };
    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((DashBoardActivity) getActivity()).finish();
        }
    };
    /**
     * An empty or "false" flag is treated as one state and "true" as the other. Any other stored
     * value shows no dialog.
     */
    View.OnClickListener PlayPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("false")) {

                showDialogForPlayPause("Geo location sharing is ON, make it OFF, enter odometer reading", "OFF", pref);
            } else if (pref.getPlayPause().equalsIgnoreCase("true")) {

                showDialogForPlayPause("Geo location sharing is OFF, make it ON, enter odometer reading", "ON", pref);
            }
        }
    };

    /**
     * First of two steps: the positive button only opens the odometer dialog, and the flag is not
     * changed yet.
     */
    private void showDialogForPlayPause(String meassage, String buttonMessage, SavePref pref) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(meassage);
        builder.setPositiveButton(buttonMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAlertWithEditText(pref);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Second step. The flag is read again when OK is pressed and flipped: an empty or "false" flag
     * becomes "true", and "true" becomes "false". CANCEL leaves it unchanged.
     */
    private void showAlertWithEditText(SavePref pref) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Enter Odometer reading of vehicle.");

        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        InputFilter[] filterArray = new InputFilter[1];
        // AllCaps turns any letters typed into the field into upper case.
        filterArray[0] = new InputFilter.AllCaps();
        input.setFilters(filterArray);
        builder.setView(input);
        // Back presses and outside touches cannot close it; only OK or CANCEL can.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String m_Text = input.getText().toString();
                if (pref.getPlayPause().equalsIgnoreCase("") || pref.getPlayPause().equalsIgnoreCase("false")) {
                    statusGeo = "Resume";
                    pref.playPauseGeoFencing("true");
                } else if (pref.getPlayPause().equalsIgnoreCase("true")) {
                    statusGeo = "Pause";
                    pref.playPauseGeoFencing("false");
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Sends the user to the location source settings through the activity, using request code 400,
     * which onActivityResult checks.
     */
    private void showGpsDialog() {

        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivityForResult(intent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Polling only starts if GPS is now on. The progress indicator is started only then too.
        if (requestCode == 400) {

            if (Util.CheckGpsStatus(getActivity())) {
                // The handler is created here, so it stays null until this path has run at least
                // once, and onDestroy checks for that.
                hander = new Handler();
                hander.postDelayed(backthread, 1000);

                // The progress indicator stays up until the first location fix arrives in
                // onLocation.
                startProgress(getActivity().getResources().getString(R.string.load_message));
            }
        }
    }


    // Polls every second until a location fix arrives, then opens the load details
    Runnable backthread = new Runnable() {


        @Override
        public void run() {


            if (isLoactionProcessStart) {
                Log.e("Fetching", "Location");
                hander.postDelayed(backthread, 1000);
            } else {
                isLoactionProcessStart = true;

                LocationUtil loctaioin = new LocationUtil(getActivity(), new LocationReceiver() {
                    @Override
                    public void onLocation(double lat, double lng) {


                        Log.e(lat + "", lng + "");


                        // These are written before the activity check, so a fix that arrives after
                        // the screen was left still updates them.
                        DraraLinApp.lat = lat;
                        DraraLinApp.lng = lng;
                        // A fix that comes after the screen was left opens nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                        Prefs.with(getActivity().getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                        stopProgress();
                        // Drops the pending repost and clears the flag, which ends the one-second
                        // loop.
                        hander.removeCallbacks(backthread);
                        isLoactionProcessStart = false;
                        Log.e("stop", "Location");


                        // The load opened is the one already recorded at tap time, since the
                        // selection was saved before the GPS dialog was shown.
                        Util.moveToNextWithOutFinish(getActivity(), AssignmentDetailActivity.class, Screen.LOADASSIGNMENT, "play/pause");


                    }
                });
                loctaioin.start();
                hander.postDelayed(backthread, 1000);
            }

        }
    };

    @Override
    public void onDestroy() {
        if (hander != null) {
            hander.removeCallbacks(backthread);
        }
        super.onDestroy();
    }

}
