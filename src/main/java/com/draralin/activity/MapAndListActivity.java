/*
 * Shows the current load's pickup or delivery stop either on a map or in a list, and sends taps on
 * either one to StopActivity. onCreate starts a GPS check that repeats every six minutes, picks
 * the API base from the stored country and asks for the map. onMapReady then has MapListViewModel
 * geocode one stop address, and the MapDelgate callbacks draw the marker. onResume chooses which
 * of the map or list is visible from preferences, and the toolbar button switches between them.
 * While the activity is started, sticky EventBus messages of "in" or "out" raise an alert listing
 * stored geofence diagnostics.
 */
package com.draralin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.MapDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.adapter.StopListAdapter;
import com.draralin.enums.StopList;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.MessageEvent;
import com.draralin.retrofit.WebRequest;
import com.draralin.services.GeofenceTrasitionService;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LoadViewModel;
import com.draralin.viewmodel.MapListViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the map callback, as the MapDelgate receiving geocoding, navigation and error results,
 * and as the GoogleApiClient listener that the geofence helpers pass in.
 */
public class MapAndListActivity extends BaseActivity implements OnMapReadyCallback, MapDelgate,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * onCreate calls its SavePref method with this activity before setSignature is called on it.
     */
    SavePref pref = new SavePref();
    private ListView stop_list;
    private GoogleMap mMap;
    private MapListViewModel viewModel;
    private LatLng pickUp, delivery;
    private SupportMapFragment mapFragment;
    private boolean isToShowMap;
    private StopListAdapter adapter;
    /**
     * Either "play/pause", when the launching intent carried that value, or an empty string, and
     * it is forwarded to StopActivity on every navigation.
     */
    private String intentString;
    private int pos;
    /**
     * Filled from the stored country in both onCreate and onMapReady, with one base for "USA" and
     * another for "Canada"; any other country leaves the earlier value.
     */
    String API = "";

    /**
     * Static handle to the live instance; onDestroy clears it only when it still points to this
     * instance, so an older instance being destroyed can't null a newer one.
     */
    public static Activity activityMapAndListActivity;

    /**
     * Swaps between map and list by flipping isMapViewVisible; the icon shown always names the
     * other mode, so the list view shows the map icon and the reverse.
     */
    View.OnClickListener logoutButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isToShowMap) {
                if (isMapViewVisible) {
                    isMapViewVisible = false;
                    img_logout.setImageDrawable(getResources().getDrawable(R.drawable.map_view_icon));
                    stop_list.setVisibility(View.VISIBLE);
                    mapFragment.getView().setVisibility(View.GONE);
                } else {
                    isMapViewVisible = true;
                    img_logout.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                    stop_list.setVisibility(View.GONE);
                    mapFragment.getView().setVisibility(View.VISIBLE);
                }
            } else {
                // When the "is_show_map" preference disables the map, the button only shows an
                // error and the list stays visible.
                throwError(getResources().getString(R.string.map_error), false);
            }
        }
    };

    /*****
     * Event Bus Subscriber
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Removing the sticky event first stops the same event from being delivered again at the
        // next registration.
        EventBus.getDefault().removeStickyEvent(event);

        // Only "in" and "out" are handled, ignoring case; any other message is dropped after being
        // removed. Both dialogs show the same stored values, with 0 or an empty string when a key
        // was never saved.
        if (event.getMessage().equalsIgnoreCase("in")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MapAndListActivity.this);
            builder1.setTitle(getResources().getString(R.string.alert_title));
            builder1.setMessage("you are entering in .5 miles radius of location" + "\n\n\n PICKUP-IN: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_in", 0) + "\n\n\n PICKUP-OUT: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_out", 0) + " \n\n\n DELIVERY-IN-2: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_in2", 0) + " \n\n\n DELIVERY-OUT-2: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_out2", 0) + " \n\n\n TYPE: "
                    + Prefs.with(getApplicationContext()).getInt("type", 0) + " \n\n\n CURRENT_LAT_LONG: "
                    + Prefs.with(getApplicationContext()).getString("currentlatandlon", "") + " \n\n\n DESTINATION_LAT_LONG: "
                    + Prefs.with(getApplicationContext()).getString("deslatandlon", "") + " \n\n\n DISTANCE: "
                    + Prefs.with(getApplicationContext()).getString("distancelatlong", "") + " \n\n\n STATUS: "
                    + Prefs.with(getApplicationContext()).getString("assstatus", ""));
            // OK only dismisses the dialog; the event has no other effect.
            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder1.show();
        } else if (event.getMessage().equalsIgnoreCase("out")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MapAndListActivity.this);
            builder1.setTitle(getResources().getString(R.string.alert_title));
            builder1.setMessage("you are leaving .5 miles radius of location" + "\n\n\n PICKUP-IN: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_in", 0) + "\n\n\n PICKUP-OUT: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_out", 0) + " \n\n\n DELIVERY-IN-2: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_in2", 0) + " \n\n\n DELIVERY-OUT-2: "
                    + Prefs.with(getApplicationContext()).getInt("geo_fence_out2", 0) + " \n\n\n TYPE: "
                    + Prefs.with(getApplicationContext()).getInt("type", 0) + " \n\n\n CURRENT_LAT_LONG: "
                    + Prefs.with(getApplicationContext()).getString("currentlatandlon", "") + " \n\n\n DESTINATION_LAT_LONG: "
                    + Prefs.with(getApplicationContext()).getString("deslatandlon", "") + " \n\n\n DISTANCE: "
                    + Prefs.with(getApplicationContext()).getString("distancelatlong", "") + " \n\n\n STATUS: "
                    + Prefs.with(getApplicationContext()).getString("assstatus", ""));
            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder1.show();
        }
    }

    WebRequest webRequest;
    /**
     * Created while the activity is constructed, so it posts mHandlerTask back to the thread that
     * built the activity.
     */
    Handler mHandler = new Handler();

    /**
     * Registration here pairs with unregistering in onStop, so events only reach the activity
     * while it is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private static final String TAG = "MapAndListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_and_list);
        checkGPS();
        mHandler.postDelayed(mHandlerTask, INTERVAL);
        activityMapAndListActivity = this;
        pref.SavePref(this);
        // Clears the stored signature each time this screen is created.
        pref.setSignature("");
        if (getIntent() != null) {
            // Any other or missing "process" extra gives an empty string, so StopActivity always
            // receives a non-null value here.
            if (getIntent().getStringExtra("process") != null && getIntent().getStringExtra("process").equalsIgnoreCase("play/pause")) {
                intentString = getIntent().getStringExtra("process");
            } else {
                intentString = "";
            }
        }

        if (Prefs.with(MapAndListActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "https://prod.driver-api.example/";
        } else if (Prefs.with(MapAndListActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "https://prod.driver-api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(MapAndListActivity.this);
        // The activity is passed twice; the MapDelgate methods below are where the view model's
        // geocoding and error results arrive.
        viewModel = new MapListViewModel(this, this, webRequest, API);
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        img_logout = (ImageView) findViewById(R.id.img_logout);
        toolbar_heading = (TextView) findViewById(R.id.toolbar_heading);
        img_back_icon.setOnClickListener(backButtonListener);
        img_logout.setOnClickListener(logoutButtonListener);
        stop_list = (ListView) findViewById(R.id.stop_list);
        // Both flags default to true when the preferences were never written.
        isToShowMap = Prefs.with(getApplicationContext()).getBoolean("is_show_map", true);
        isMapViewVisible = Prefs.with(getApplicationContext()).getBoolean("is_map_enable", true);

        replaceLogutButton(img_logout, R.drawable.list_view);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Loading is asynchronous, and marker drawing waits until onMapReady runs.
        mapFragment.getMapAsync(this);
        // An exception while building the title is swallowed, leaving the toolbar heading
        // unchanged.
        try {
            String assID = Prefs.with(getApplicationContext()).getString("current_assignment_id", "");
            setpageTitle(toolbar_heading, "Load #" + assID);
        } catch (Exception e) {

        }


    }


    private GeofencingClient geofencingClient;
    /**
     * 360000 ms, which is 6 minutes between GPS checks.
     */
    private static final int INTERVAL = 360000;

    // Re-checks the GPS state and schedules itself again
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkGPS();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };


    /**
     * When GPS is on, a location request starts and each fix is stored both in DraraLinApp and as
     * strings in preferences. When GPS is off, the user is asked to enable it instead.
     */
    private void checkGPS() {
        if (Util.CheckGpsStatu2(this)) {
            Log.e(TAG, "getGeoLocation11111");
            LocationUtil locationUtil = new LocationUtil(this, new LocationReceiver() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.e(TAG, lat + " LATT " + lng + " LONGG ");
                    // The static fields give other classes the latest fix as doubles, while the
                    // preferences keep it as strings after the process ends.
                    DraraLinApp.lat = lat;
                    DraraLinApp.lng = lng;
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LAT, String.valueOf(lat));
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.LNG, String.valueOf(lng));
                    Log.e(TAG, "onLocation1333333333333");
                }

            });
            locationUtil.start();
        } else {
            Log.e(TAG, "getGeoLocation22222");
            showGpsDialog();
        }
    }

    /**
     * SETTING opens the system location settings with request code 400, and CANCEL calls
     * finishAffinity to close this activity and those below it in the task.
     */
    private void showGpsDialog() {
        confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.gps_dialog), "SETTING", "CANCEL", new ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(viewIntent, 400);
            }

            @Override
            public void onNegtiveButtonClick() {
                finishAffinity();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mHandlerTask);
        if (activityMapAndListActivity == this) {
            activityMapAndListActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isToShowMap) {
            if (isMapViewVisible) {
                Util.isPickup().equalsIgnoreCase("yes");
                SavePref pref = new SavePref();
                pref.SavePref(MapAndListActivity.this);
                if (pref.getMapError().equalsIgnoreCase("0")) {
                    isMapViewVisible = false;
                    img_logout.setImageDrawable(getResources().getDrawable(R.drawable.map_view_icon));
                    stop_list.setVisibility(View.VISIBLE);
                    mapFragment.getView().setVisibility(View.GONE);
                } else {
                    img_logout.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
                    stop_list.setVisibility(View.GONE);
                    mapFragment.getView().setVisibility(View.VISIBLE);
                }
            } else {
                img_logout.setImageDrawable(getResources().getDrawable(R.drawable.map_view_icon));
                stop_list.setVisibility(View.VISIBLE);
                mapFragment.getView().setVisibility(View.GONE);
            }
        } else {
            img_logout.setImageDrawable(getResources().getDrawable(R.drawable.map_view_icon));
            stop_list.setVisibility(View.VISIBLE);
            mapFragment.getView().setVisibility(View.GONE);
        }
        // The adapter is rebuilt on each resume, so the list reflects the current load when the
        // user returns from StopActivity.
        adapter = new StopListAdapter(this, this);
        stop_list.setAdapter(adapter);
        stop_list.setDivider(null);
        stop_list.setDividerHeight(0);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {


        mMap = googleMap;
        int convertedValue = 0;
        try {
            convertedValue = Integer.parseInt(DraraLinApp.status.getStatusId());
        } catch (Exception e) {

        }
        if (Prefs.with(MapAndListActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            API = "https://prod.driver-api.example/";
        } else if (Prefs.with(MapAndListActivity.this).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            API = "https://prod.driver-api.example/Canada/";
        }
        webRequest = WebRequest.getSingleton(MapAndListActivity.this);

        // Each branch checks the connection first; offline, nothing is geocoded and only an error
        // dialog appears.
        if (convertedValue == 9 || convertedValue == 2 || convertedValue == 3) {
            if (Util.checkInternetConnection(this)) {
                String loc1 = LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress();
                String address = Util.getAddressBySplit(loc1);
                viewModel.getCordinatesFromAddress(address, true);
            } else {
                throwError("You have no internet connection!", false);
            }
        } else {
            if (Util.checkInternetConnection(this)) {
                String loc1 = LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress();
                String address = Util.getAddressBySplit(loc1);
                viewModel.getCordinatesFromAddress(address, false);
            } else {
                throwError("You have no internet connection!", false);
            }

        }

        /*****
         * Move to Stop Activity
         */
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getTitle().equals("-Pick Up-")) {
                    Util.moveToNextWithOutFinish(MapAndListActivity.this, StopActivity.class, StopList.PICKUP, intentString);
                } else {
                    Util.moveToNextWithOutFinish(MapAndListActivity.this, StopActivity.class, StopList.DELEIVER, intentString);
                }
            }
        });
    }

    @Override
    public void onPickUpClick() {
        Util.moveToNextWithOutFinish(MapAndListActivity.this, StopActivity.class, StopList.PICKUP, intentString);

    }

    @Override
    public void onDeliverClick() {
        Util.moveToNextWithOutFinish(MapAndListActivity.this, StopActivity.class, StopList.DELEIVER, intentString);
    }

    /**
     * showMarkerOnMap stores every marker it adds in pickUpMarker, including the delivery marker.
     */
    Marker pickUpMarker;
    Marker deliverMarker;
    //Location Latlng for pickup
    double pickUpLat, pickUpLng;

    @Override
    public void onReceiveLatLngfromAddressForPickUp(final double lat, final double lng) {
        pickUpLat = lat;
        pickUpLng = lng;
        Log.d("PICKUPLATLON", " " + lat + "  " + lng);
        final LatLng pickUp = new LatLng(lat, lng);

        showMarkerOnMap(pickUp, "-Pick Up-", LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress(), R.drawable.truck_one_red_1);

        String loc1 = LoadViewModel.getRes().getCurrentAssignedLoad().getPickUpAddress();
        String address = Util.getAddressBySplit(loc1);
        Prefs.with(getApplicationContext()).save(SharedPreferencesName.LOCATIONN, address);
    }


    /**
     * clear() first removes every marker and circle, so at most one stop marker is on the map. The
     * marker is added only in the map-loaded callback, and a second call before loading replaces
     * the pending callback, so only the last target is drawn. Any exception is swallowed.
     */
    private void showMarkerOnMap(final LatLng target, final String title, final String snipt, final int icon) {

        try {
            mMap.clear();
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    pickUpMarker = mMap.addMarker(new MarkerOptions().position(target).
                            title(title).
                            snippet(snipt).icon(BitmapDescriptorFactory.fromResource(icon)));

                    mMap.animateCamera(CameraUpdateFactory.newLatLng(target));
                    // Opening the info window right away gives the user a bubble to tap, which the
                    // listener in onMapReady turns into navigation.
                    pickUpMarker.showInfoWindow();
                }
            });
        } catch (Exception e) {

        }

    }

    //Location Latlng for delivery
    double deliverLat, deliverLng;

    @Override
    public void onReceiveLatLngfromAddressForDelivery(double lat, double lng) {
        deliverLat = lat;
        deliverLng = lng;
        Log.d("DELIVERYLATLON", " " + lat + "  " + lng);
        final LatLng delivery = new LatLng(lat, lng);
        showMarkerOnMap(delivery, "-Delivery-", LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress(), R.drawable.truck_two_red_2);

        String loc1 = LoadViewModel.getRes().getCurrentAssignedLoad().getDeleiveryAddress();
        String address = Util.getAddressBySplit(loc1);
        Prefs.with(getApplicationContext()).save(SharedPreferencesName.LOCATIONN, address);
    }

    @Override
    public void onLoadComplete() {
        Prefs.with(getApplicationContext()).save("current_running_load", null);
        throwError("Load has completed", false);
    }

    @Override
    public void onError(String string) {
        throwError(string, false);
    }

    @Override
    public void onConnectionTimeOut() {
        // The dialog's listener is empty, so closing it leaves the screen as it is.
        throwError("Socket Time out. Please check your network and try again.", new DialogListener() {
            @Override
            public void onDialogClick(String state) {
            }
        });
    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onDataLoad(Object... params) {

    }

    @Override
    public void onNetworkError() {
        throwError("Network Connection Error!", false);
    }

    private Marker geoFenceMarker;
    /**
     * 500 m, which is used both for the geofence region and for the circle drawn by drawGeofence.
     */
    private static final float GEOFENCE_RADIUS = 500.0f; // in meters
    private static final String GEOFENCE_REQ_ID = "My Geofence";

    /**
     * The title is the raw coordinates joined by a comma, for example "43.65, -79.38". The marker
     * is kept as the centre that startGeofence and drawGeofence read.
     */
    private void markerForGeofence(LatLng latLng) {
        String title = latLng.latitude + ", " + latLng.longitude;
        // Define marker options
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(title);
        geoFenceMarker = mMap.addMarker(markerOptions);
    }

    /**
     * Runs the create, request and add steps only once geoFenceMarker exists; otherwise it just
     * logs.
     */
    private void startGeofence() {
        if (geoFenceMarker != null) {
            Geofence geofence = createGeofence(geoFenceMarker.getPosition(), GEOFENCE_RADIUS);
            GeofencingRequest geofenceRequest = createGeofenceRequest(geofence);
            addGeofence(geofenceRequest);
        } else {
            Log.e("", "Geofence marker is null");
        }
    }

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, which makes each geofence expire after one hour.
     */
    private static final long GEO_DURATION = 60 * 60 * 1000;

    /**
     * Every geofence uses the same request id, so adding a new one replaces the earlier
     * registration with that id. It reports both entering and leaving the circle.
     */
    private Geofence createGeofence(LatLng latLng, float radius) {
        Log.e("createGeofence", "createGeofence");
        return new Geofence.Builder()
                .setRequestId(GEOFENCE_REQ_ID)
                .setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setExpirationDuration(GEO_DURATION)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * INITIAL_TRIGGER_ENTER makes an enter transition fire right away if the device is already
     * inside the region when it is added.
     */
    private GeofencingRequest createGeofenceRequest(Geofence geofence) {
        Log.d("createGeofenceRequest", "createGeofenceRequest");
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
    }

    private final int GEOFENCE_REQ_CODE = 0;

    /**
     * Returns the cached intent when one is set. Otherwise it builds a service PendingIntent for
     * GeofenceTrasitionService with request code 0, and FLAG_UPDATE_CURRENT updates the extras of
     * a matching existing intent.
     */
    private PendingIntent createGeofencePendingIntent() {
        Log.d("createGeofence", "createGeofencePendingIntent");
        if (geoFencePendingIntent != null)
            return geoFencePendingIntent;

        Intent intent = new Intent(this, GeofenceTrasitionService.class);
        return PendingIntent.getService(
                this, GEOFENCE_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each call builds a new GoogleApiClient with this activity as its listener. The circle is
     * drawn only when the result status is a success, and a failed status is ignored.
     */
    private void addGeofence(GeofencingRequest request) {
        LocationServices.GeofencingApi.addGeofences(
                new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(LocationServices.API).build(),
                request,
                createGeofencePendingIntent())
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            drawGeofence();
                        }
                    }
                });
    }


    /**
     * Removes the earlier circle first, so at most one is on screen. The circle is centred on
     * geoFenceMarker in translucent grey, with stroke alpha 50 and fill alpha 100 out of 255.
     */
    private void drawGeofence() {
        Log.d("drawGeofence()", "drawGeofence()");

        if (geoFenceLimits != null)
            geoFenceLimits.remove();

        CircleOptions circleOptions = new CircleOptions()
                .center(geoFenceMarker.getPosition())
                .strokeColor(Color.argb(50, 70, 70, 70))
                .fillColor(Color.argb(100, 150, 150, 150))
                .radius(GEOFENCE_RADIUS);
        geoFenceLimits = mMap.addCircle(circleOptions);
    }

    private PendingIntent geoFencePendingIntent;
    private Circle geoFenceLimits;

    /**
     * Required by GoogleApiClient.ConnectionCallbacks; a connection does nothing here.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * A failed connection is ignored, and the failure only shows through the addGeofences result
     * status.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A suspended connection is ignored as well.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

}
