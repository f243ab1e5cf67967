/*
 * Handles the map-and-list screen's network work for the current assignment: posting the driver's
 * position, turning an address into coordinates through a geocoding call, and marking the load
 * complete. updateLocation and completeLoad both send the static Util.TOKEN with quotes removed,
 * the assignment id stored in Prefs under "current_assignment_id", and DraraLinApp's AssignId and
 * LoadNumber. Results reach the delegate cb cast to MapDelgate, except in updateLocation, which
 * only logs. When BuildConfig.isToStartApiLogger is on, outcomes go to callApiLogger, which
 * uploads a summary only for requests naming certain endpoints.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.ApiResponseListener;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.MapDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.location.LocationReceiver;
import com.draralin.location.LocationUtil;
import com.draralin.model.PostApiResponse;
import com.draralin.model.UserModal;
import com.draralin.model.googlemap_modal.Geometry;
import com.draralin.model.googlemap_modal.GoogleMapResponse;
import com.draralin.model.googlemap_modal.Location;
import com.draralin.model.googlemap_modal.Results;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadRecord;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapListViewModel extends BaseViewModel {
    WebRequest webReqt;
    private LocationUtil locaionUtil;
    private GoogleMap map;
    /**
     * APIStr is the API base string from the four-argument constructor and is used only to build
     * the failure log text in updateLocation. The one-argument constructor leaves it empty and
     * leaves webReqt and both markers null.
     */
    String APIStr = "";

    private MarkerOptions place1, place2;

    public MapListViewModel(Activity activity, BaseDelegate baseDelegate, WebRequest restClient, String apiString) {
        super(activity, baseDelegate);
        webReqt = restClient;
        APIStr = apiString;
        // place1 and place2 are assigned only here, with fixed positions titled for pick-up and
        // delivery.
        place1 = new MarkerOptions().position(new LatLng(30.7333, 76.7794)).title("Pick Up");
        place2 = new MarkerOptions().position(new LatLng(31.6340, 74.8723)).title("Delivery");
    }

    public MapListViewModel(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }

    /**
     * Each location fix is only written to the log and nothing here posts it; calling again
     * replaces the stored LocationUtil reference.
     */
    public void getLocationAtInterval() {
        locaionUtil = new LocationUtil(activity, new LocationReceiver() {
            @Override
            public void onLocation(double lat, double lng) {
                Log.e("Location Received", lat + " " + lng);
            }
        });
        locaionUtil.start();
    }

    /**
     * Posts the position without a progress dialog and makes no delegate call on any outcome; an
     * exception while building the request is swallowed by the outer catch. StatusId 1, IsPickup
     * true and IsDelivery false are fixed values.
     */
    public void updateLocation(double latitude, double longitude) {
        try {
            String assignmentId = Prefs.with(activity).getString("current_assignment_id", "");
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // Double quotes are stripped, so a token stored as "abc" with quotes is sent as abc.
            hashmap.put("Token", String.valueOf(Util.TOKEN.replace("\"", "")));
            hashmap.put("AssignmentId", assignmentId);
            hashmap.put("StatusId", String.valueOf(1));
            hashmap.put("Latitude", String.valueOf(latitude));
            hashmap.put("Longitude", String.valueOf(longitude));
            hashmap.put("IsPickup", "true");
            hashmap.put("IsDelivery", "false");
            SavePref ObjSavePref = new SavePref();
            ObjSavePref.SavePref(activity);
            hashmap.put("AssignId", DraraLinApp.AssignId);
            hashmap.put("LoadNumber", DraraLinApp.LoadNumber);
            // Track_Time is the device's current time as formatted by Util at send time; no time
            // is passed in with the coordinates.
            hashmap.put("Track_Time", Util.getCurrentDateTime() + "");
            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(hashmap).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        if (response.body() != null) {
                            // The body is turned back into JSON text and parsed into
                            // PostApiResponse. A null message makes the equals call throw, and the
                            // catch below logs that case.
                            PostApiResponse res = new Gson().fromJson(response.body().toString(), PostApiResponse.class);
                            if (res.getMessage().equals("Success")) {
                                int resCode = Integer.parseInt(res.getResp());
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String s = Util.getRealSpeedString(activity);
                                // The request text starts with the response URL, so it passes the
                                // endpoint filter only if that URL contains SentAssignmentLocInfo.
                                callApiLogger(s, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + hashmap.toString(), res.toString());
                            }
                        } else {
                            if (BuildConfig.isToStartApiLogger) {
                                String s = Util.getRealSpeedString(activity);
                                callApiLogger(s, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + hashmap.toString(), "Null Res Exception: " + String.valueOf(response.body()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String s = Util.getRealSpeedString(activity);
                            callApiLogger(s, Util.getMethod, "updateStatus", response.raw().request().url() + " (POST VALUES)" + hashmap.toString(), "Exception: " + e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable e) {
                    if (BuildConfig.isToStartApiLogger) {
                        String s = Util.getRealSpeedString(activity);
                        // With no response, the text is built from APIStr plus
                        // "SentAssignmentLocInfo", which always passes the endpoint filter.
                        callApiLogger(s, Util.getMethod, "updateStatus", APIStr + "SentAssignmentLocInfo (POST VALUES)" + hashmap.toString(), e.getMessage());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Looks up an address with the geocoding service and hands the first result's latitude and
     * longitude to the pick-up or delivery delegate method, chosen by isForPickUp. A status other
     * than "OK", no results, or a missing geometry or location leads to no delegate call, only the
     * log. Coordinates arrive as strings and are parsed with Double.parseDouble; a bad value
     * throws into the catch.
     */
    public void getCordinatesFromAddress(String address, boolean isForPickUp) {
        try {
            startProgress(activity.getResources().getString(R.string.load_message));
            Log.d("Address","<><><><><>" + address);
            RestClient.getApiServiceForChangeGeoFencing(activity).getCordinates(address, activity.getResources().getString(R.string.google_maps_key)).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Progress is closed before parsing, so the catch below needs no
                        // stopProgress of its own.
                        stopProgress();
                        if (response.body() != null) {
                            String res = response.body().toString();
                            GoogleMapResponse responseMap = new Gson().fromJson(response.body().toString(), GoogleMapResponse.class);
                            // For example, a "ZERO_RESULTS" status skips the delegate entirely,
                            // leaving the screen without new coordinates.
                            if (responseMap.getStatus().equals("OK")) {
                                if (responseMap.getResults() != null && responseMap.getResults().length >= 1) {
                                    // Only the first result is used, even when the address matches
                                    // several places.
                                    Results results = responseMap.getResults()[0];
                                    if (results.getGeometry() != null) {
                                        Geometry geometry = results.getGeometry();
                                        if (geometry.getLocation() != null) {
                                            Location location = geometry.getLocation();
                                            if (isForPickUp) {
                                                ((MapDelgate) cb).onReceiveLatLngfromAddressForPickUp(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLng()));
                                            } else {
                                                ((MapDelgate) cb).onReceiveLatLngfromAddressForDelivery(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLng()));
                                            }
                                        }
                                    }
                                }
                            }
                            if (BuildConfig.isToStartApiLogger) {
                                String s = Util.getRealSpeedString(activity);
                                // The request text "/geocode/json" contains none of the endpoint
                                // names callApiLogger checks, so these geocoding records are never
                                // uploaded.
                                callApiLogger(s, Util.getMethod, "getCordinatesFromAddress", "/geocode/json", res);
                            }
                        } else {
                            if (BuildConfig.isToStartApiLogger) {
                                String s = Util.getRealSpeedString(activity);
                                callApiLogger(s, Util.getMethod, "getCordinatesFromAddress", "/geocode/json", "Null Res Exception: " + response.body());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String s = Util.getRealSpeedString(activity);
                            callApiLogger(s, Util.getMethod, "getCordinatesFromAddress", "/geocode/json", "Exception: " + e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable e) {
                    stopProgress();
                    // SocketTimeoutException is itself an IOException, so the first two branches
                    // both give onConnectionTimeOut. isCanceled is checked only for other
                    // throwables, which get onNetworkError either way.
                    if (e instanceof SocketTimeoutException) {
                        ((MapDelgate) cb).onConnectionTimeOut();
                    } else if (e instanceof IOException) {
                        ((MapDelgate) cb).onConnectionTimeOut();
                    } else if (call.isCanceled()) {
                        ((MapDelgate) cb).onNetworkError();
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        ((MapDelgate) cb).onNetworkError();
                        System.out.println("Network Error :: " + e.getLocalizedMessage());
                    }
                    if (BuildConfig.isToStartApiLogger) {
                        String s = Util.getRealSpeedString(activity);
                        callApiLogger(s, Util.getMethod, "getCordinatesFromAddress", "/geocode/json", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call throws, the dialog is closed and the delegate
            // hears nothing.
            stopProgress();
        }
    }

    /**
     * Picks the server base by stored country, "USA" or "Canada" ignoring case; any other value
     * leaves subURL empty, so only "CompleteAssignment" is passed as the address. The body is the
     * JSON form of the map, sent through UploadRecord, whose listener maps success to
     * onLoadComplete and errors to onError with the error text.
     */
    public void completeLoad() {
        String subURL = "";
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            subURL = "https://prod.driver-api.example/api/";
        } else if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            subURL = "https://prod.driver-api.example/Canada/api/";
        }
        try {
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("Token", String.valueOf(Util.TOKEN.replace("\"", "")));
            hashmap.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            SavePref ObjSavePref = new SavePref();
            ObjSavePref.SavePref(activity);
            hashmap.put("AssignId", DraraLinApp.AssignId);
            hashmap.put("LoadNumber", DraraLinApp.LoadNumber);

            // UploadRecord receives the full address first and the JSON body second.
            new UploadRecord(activity, new ApiResponseListener() {
                @Override
                public void onApiResponse() {
                    ((MapDelgate) cb).onLoadComplete();
                }

                @Override
                public void onApiError(String error) {
                    ((MapDelgate) cb).onError(error);
                }
            }).execute(subURL + "CompleteAssignment" , new Gson().toJson(hashmap, HashMap.class));
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same endpoint filter as LoginfragmentViewModel.callApiLogger. The event text is
     * prefixed with the stored user name (when a UserModal is saved under USERDATA), the
     * assignment id and the token labelled User_Id, then the event and the current time, e.g. "
     * userName: d1 AssignmentID: 12 User_Id: t event: updateStatus Date-Time: ...".
     */
    private void callApiLogger(String speed, String method, String event, String req, String res) {
        if (req.contains("GetStatusByAssignmentId") || req.contains("InsertVehDetail") || req.contains("UploadImagebyAssignmentId") || req.contains("authorize") || req.contains("GetStatusByAssignmentId") || req.contains("SentAssignmentLocInfo")) {
            String eventAction = "";
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            if (userModal != null) eventAction = (" userName: " + userModal.getUserName());
            eventAction = eventAction + " AssignmentID: " + Prefs.with(activity).getString("current_assignment_id", "");
            eventAction = eventAction + " User_Id: " + String.valueOf(Util.TOKEN);
            eventAction = eventAction + " event: ";

            HashMap<String, String> param = new HashMap<>();
            param.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            param.put("module_interface", "MapAndList Interface");
            param.put("event_action", eventAction + event + " Date-Time: " + Util.getCurrentDateTime());
            param.put("method_type", method);
            param.put("request_sent", req);
            param.put("responce_received", res);
            // Reading with a null default separates an unset id, reported as "NONE", from a stored
            // one, which is sent even when empty.
            if (Prefs.with(activity).getString("current_assignment_id", null) != null) {
                param.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
            } else {
                param.put("assignment", "NONE");
            }
            // The map is serialized to JSON and handed to UploadResponse both as the constructor
            // argument and as the execute argument.
            new UploadResponse(new Gson().toJson(param, HashMap.class)).execute(new Gson().toJson(param, HashMap.class));
        }
    }
}
