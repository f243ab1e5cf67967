/*
 * Builds and sends vehicle inspection records, image records and image deletions for the current
 * assignment, and reports each outcome through the VehicleDelegate held in cb. The two upload
 * entry points turn an InsertVehicleModal into one JSON string and pass it to a sender that posts
 * it with Retrofit. When the response carries data, the sender follows with a status and location
 * post: "12" for a pickup, "13" for a delivery. Image uploads decode a base64 string on a
 * background AsyncTask, store the bytes through ImageManager, and then post the returned storage
 * URI as an image record. Shared state comes from the assignment id in Prefs, the static AssignId,
 * LoadNumber, lat and lng on DraraLinApp, the startTime field, and several progress dialogs; each
 * dialog's stop method must run only after its start method has created it. When
 * BuildConfig.isToStartApiLogger is set, most paths also send a log record through the
 * callApiLogger helpers.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.VehicleDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.LoginActivity;
import com.draralin.model.InsertVehicleModal;
import com.draralin.model.PickUpItemDetailModal;
import com.draralin.model.PostApiResponse;
import com.draralin.model.SelectedDocumentList;
import com.draralin.model.UserModal;
import com.draralin.model.VehicleModal;
import com.draralin.model.getdocument.GetDocumentResponse;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.UploadResponseV2;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.ImageManager;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View model for the vehicle inspection screens. It inherits activity, cb, progressDialog and the
 * one-argument startProgress/stopProgress from BaseViewModel, and casts cb to VehicleDelegate
 * wherever it reports a result.
 */
public class VehicleViewModel extends BaseViewModel {

    /**
     * Log tag for the outer class; UploadRecordImage declares no tag of its own, so its log lines
     * also use this value.
     */
    private static final String TAG = "VehicleViewModel";
    /**
     * Written only by the UploadRecordImage constructor and read by callApiLogger2 and the
     * callApiLoggerPickUpDelivery variants to fill event_action; they stay null until an
     * UploadRecordImage has been built.
     */
    private String assignmentId, imageDesc, imageTypeId;
    /**
     * Appended to by uploadVehicleDetailForSale: one SelectedDocumentList per selected document id
     * on each pickup call.
     */
    ArrayList<SelectedDocumentList> selectedDocList = new ArrayList<>();
    /**
     * Holds the most recent SelectedDocumentList built in the document loop of
     * uploadVehicleDetailForSale.
     */
    SelectedDocumentList selecDoc;

    WebRequest webRequest;
    /**
     * Read only when building the failure log text in confirmPickedUP and confirmDelivery, where
     * it is prefixed to the location-info path.
     */
    String API;

    /**
     * These dialogs are created when the model is constructed. Each start method replaces its
     * dialog with a fresh instance before showing it, and the matching stop method dismisses
     * whichever instance the field holds at that moment.
     */
    ProgressDialog progressDialogDelivery = new ProgressDialog(activity);
    ProgressDialog progressDialogPickupInsetVehicle = new ProgressDialog(activity);
    ProgressDialog progressDialogDeliveryInsetVehicle = new ProgressDialog(activity);
    /**
     * Stays null until startProgressPickup runs; stopProgressPickup dereferences it, so the two
     * must be paired as confirmPickedUP does.
     */
    Dialog progressDialogPickup;
    /**
     * Shared timestamp written by deleteImage and both deleteDamagedImage methods and read in the
     * log text of those callbacks and of the image-record uploads. uploadDamagedImage and
     * ImageUploadBg keep their own startTime instead.
     */
    String startTime;

    /**
     * Passes the activity and delegate to BaseViewModel, which supplies the activity and cb fields
     * that every method here reads for Prefs, resources, dialogs and callbacks.
     */
    public VehicleViewModel(Activity activity, BaseDelegate cb, WebRequest webRequest, String url2) {
        super(activity, cb);
    }

    /**
     * Builds the model with only a delegate, leaving activity to whatever BaseViewModel's
     * one-argument constructor sets.
     */
    public VehicleViewModel(BaseDelegate cb) {
        super(cb);
    }

    /**
     * Builds the inspection record as one JSONObject from the modal, the current picked-up item,
     * the current load's zip code and saved preferences, then sends it according to getPickOrDel.
     * "Pickup" adds DocumentDetails and goes through getInsertVehicleIssue; "Delivery" goes
     * through getDeliveryInsertVehicleIssue. Any other value builds the body but sends nothing. Of
     * the document lists, only the id list is read here.
     */
    public void uploadVehicleDetail(HashMap<String, Boolean> lamp_warning_flash, HashMap<String, Boolean> extra_info_flash,
                                    String EmailAddress, String Contactname, String issue_list, InsertVehicleModal tempModal, TextView page_button
            , ArrayList<String> selectedDocumentIdsToPost, ArrayList<String> selectedDocumentNamesToPost, String currentLat, String currentLng) {

        // Make and Model both take this item's name. The catch below handles only JSON exceptions,
        // so a NullPointerException from a missing item or a null modal field reaches the caller,
        // and nothing is sent.
        PickUpItemDetailModal currentPickedUpItem = PickUpItemViewModel.getRes().getCurrentPickedUpItem();
        try {

            JSONObject object = new JSONObject();
            // Strips double quotes from the stored token before sending; for example, a stored
            // value of "\"abc123\"" becomes "abc123". Every request body in this class does the
            // same.
            object.put("Token", Util.TOKEN.replace("\"", ""));
            // Read from Prefs with an empty-string default, so a missing assignment id is sent as
            // "" rather than failing. The same value is sent again as CrLoadNumber below.
            object.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            object.put("Make", currentPickedUpItem.getItemName());
            object.put("Model", currentPickedUpItem.getItemName());
            // Color is not collected on this screen and is always sent as the literal "NA".
            object.put("Color", "NA");
            object.put("HeadLightsWorking", tempModal.getToggleHeadLight());
            object.put("TurnSignalWorking", tempModal.getToggleTurnSignal());
            object.put("WindShieldCondition", tempModal.getWindshield());
            object.put("BrakeLightWorking", tempModal.getToggleBrakeLight());
            object.put("WindowsWorking", tempModal.getToggleWindow());
            object.put("HornWorking", tempModal.getToggleHorn());
            object.put("WipersWorking", tempModal.getToggleWiper());
            object.put("HeaterWorking", tempModal.getToggleHeat());
            object.put("RadioWorking", tempModal.getToggleRadio());
            object.put("ServiceLightsWorking", tempModal.getToggleServiceLight());
            object.put("AirConditionerWorking", tempModal.getToggleAC());
            object.put("PremiumWashRequired", tempModal.getPremiumWashRequired());
            object.put("BodyRrepairRequired", tempModal.getBodyRrepairRequired());
            object.put("MechRepairRequired", tempModal.getMechRepairRequired());
            // The zip code always comes from the pickup location of the load held by
            // LoadViewModel, even when the record is for a delivery.
            object.put("LocationZipCode", LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationZipcode());
            object.put("CrLoadNumber", Prefs.with(activity).getString("current_assignment_id", ""));
            object.put("VehicleContentPresent", tempModal.getVehicleContentPresent());
            object.put("AddressLine1", tempModal.getAddressLine1());
            object.put("AddressLine2", tempModal.getAddressLine2());
            object.put("FuelLevel", tempModal.getFuelLevel());
            // Sent uppercased, for example "Pickup" becomes "PICKUP". The branch tests below
            // compare the original value ignoring case, so either spelling selects the same path.
            object.put("PickOrDel", tempModal.getPickOrDel().toUpperCase());

            object.put("ContactEmailAddress", EmailAddress);
            object.put("Loc_ContactName", Contactname);
            object.put("Loc_City", tempModal.getLoc_City());
            object.put("Loc_State", tempModal.getLoc_State());
            // Concatenating with "" turns whatever getOdometerMileage returns into text; for
            // example, 45210 is sent as "45210".
            object.put("OdometerMileage", tempModal.getOdometerMileage() + "");
            // Only the exact, case-sensitive "Yes" becomes the string "true"; "yes", "No" or ""
            // all become "false". The values are strings, not JSON booleans.
            object.put("Sticker_State_Present",  tempModal.getSticker_State_Present().equals("Yes")? "true":"false");
            object.put("GLOVEBOX_RegistrationExpiration", tempModal.getGlovebox_RegistrationExpiration());
            object.put("GLOVEBOX_InsuranceCardExpiration", tempModal.getGlovebox_InsuranceCardExpiration());
            object.put("HardPlate_Expiration", tempModal.getHardPlate_Expiration());
            object.put("IsThereHardPlatePresent", tempModal.getHardPlate());
            // The plate number and issuing state are sent only when the hard-plate answer is "Yes"
            // in any case. Otherwise both keys are still present with empty strings, so the body
            // always has the same shape.
            if (tempModal.getHardPlate().equalsIgnoreCase("Yes")) {
                object.put("HardPlate_Number", tempModal.getHardPlate_Number());
                object.put("HardPlate_issueingState", tempModal.getHardPlate_issueingState());
            } else {
                object.put("HardPlate_Number", "");
                object.put("HardPlate_issueingState", "");
            }

            object.put("Ext_TempPlateExpiration", tempModal.getTempPlate_Expiration());
            object.put("TempPlatePresent", tempModal.getTransPlate());
            // Temp plate details are sent only for the answer "Yes Temp", compared ignoring case,
            // so "yes temp" matches but a plain "Yes" does not. Otherwise empty strings are sent.
            if (tempModal.getTransPlate().equalsIgnoreCase("Yes Temp")) {
                object.put("TempPlate_Number", tempModal.getTempPlate_Number());
                object.put("TempPlate_Issuing_State", tempModal.getTempPlate_Issuing_State());
            } else {
                object.put("TempPlate_Number", "");
                object.put("TempPlate_Issuing_State", "");
            }
            object.put("accessToRoof", tempModal.getAccessToRoof());
            object.put("backUpCamera_present", tempModal.getBackUpCamera_present());
            object.put("damagedExterior_present", tempModal.getDamagedExterior_present());
            object.put("damagedInterior_present", tempModal.getDamagedInterior_present());
            object.put("Sticker_State_Expiration", tempModal.getSticker_State_Expiration());
            object.put("INT_Rear_Present", tempModal.getInt_Rear_Present());
            object.put("GLOVEBOX_RegistationCardPresent", tempModal.getRegistrationCard());
            object.put("GLOVEBOX_InsuranceCardPresent", tempModal.getInsuranceCard());
            object.put("GLOVEBOX_FuelCardPresent", tempModal.getFuelCard());
            object.put("GLOVEBOX_MaintenanceCardPresent", tempModal.getMaintenance());
            object.put("GLOVEBOX_OwnersMannualPresent", tempModal.getOwnerManual());
            object.put("PetHairInterior", tempModal.getTogglePetHair());
            object.put("OdorInterior", tempModal.getToggleOdorpresent());
            object.put("FloorMatPresent", tempModal.getToggleFrontFlor());
            object.put("CarpetCondition", tempModal.getToggleCarpet());
            object.put("InteriorSeatCondition", tempModal.getToggleSeat());
            // The coordinates are the strings the caller passed in, sent unchanged.
            // uploadVehicleDetailForSale uses the app-wide DraraLinApp.lat and lng instead.
            object.put("Latitude", currentLat);
            object.put("Longitude", currentLng);

            // The location type is always "Storage"; which side it applies to is set by the
            // PickupLocationType or DeliveryLocationType written in the branch below.
            object.put("Loc_Type", "Storage");
            Log.d("Pickup/delivery ", " "+ tempModal.getPickOrDel());
            // Pickup records get CrFaxType "1", a storage pickup location and an empty delivery
            // location, plus the document list.
            if(tempModal.getPickOrDel().equalsIgnoreCase("Pickup")){


                object.put("CrFaxType", "1");
                object.put("PickupLocationType", "Storage");
                object.put("DeliveryLocationType", "");

                // The array is created even when no documents are selected, so every pickup body
                // carries a DocumentDetails key, possibly [].
                JSONArray DocumentDetails = new JSONArray();

                // A null or empty id list skips the loop and leaves the array empty.
                if(selectedDocumentIdsToPost !=null && selectedDocumentIdsToPost.size() !=0) {

                    Log.d("DocumentID", ""+selectedDocumentIdsToPost);
                    for(int i=0; i< selectedDocumentIdsToPost.size(); i++) {

                        // Each document is built in its own try, so a JSONException on one id
                        // drops only that entry and the loop continues.
                        try {
                            JSONObject docObject = new JSONObject();

                            docObject.put("DocumentId", selectedDocumentIdsToPost.get(i));
                            // org.json's put with a null value removes the key instead of writing
                            // JSON null, so each serialized entry holds DocumentId, Required and
                            // Received only.
                            docObject.put("TrackingNumber", null);
                            docObject.put("Required", true);
                            docObject.put("Received", true);

                            DocumentDetails.put(docObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Example: ids ["4","9"] produce
                // [{"DocumentId":"4","Required":true,"Received":true},{"DocumentId":"9","Required":true,"Received":true}].
                object.put("DocumentDetails", DocumentDetails);

                Log.d("Value in array", " "+DocumentDetails);
            }
           else if(tempModal.getPickOrDel().equalsIgnoreCase("Delivery")){


                // Delivery records get CrFaxType "2", an empty pickup location and a storage
                // delivery location. No DocumentDetails key is added.
                object.put("CrFaxType", "2");
                object.put("PickupLocationType", "");
                object.put("DeliveryLocationType", "Storage");
            }

            // SavePref runs on the activity just before the static DraraLinApp.AssignId and
            // LoadNumber are read into the body.
            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            object.put("AssignId", DraraLinApp.AssignId);
            object.put("LoadNumber", DraraLinApp.LoadNumber);

            Log.e("VehicleViewModel", "tempModal.getHardPlate() "+tempModal.getHardPlate());

            // The body is serialized once. The same string is posted by the sender and reused
            // verbatim in its log records.
            String temp = object.toString();

            Log.d("jsonbody", ""+temp);

            // The dispatch tests the same value as the branch above, so a pickup body always
            // carries DocumentDetails and a delivery body never does.
            if (tempModal.getPickOrDel().equalsIgnoreCase("Pickup")) {

                // The two timing helpers run here only when logging is enabled, and their results
                // are discarded. The delivery branch below calls them unconditionally.
                if (BuildConfig.isToStartApiLogger) {
                    Util.getCurrentDateTime();
                    Util.getRealSpeedString(activity);
                }
                // page_button is handed on so the sender can re-enable it on every outcome except
                // a response that carries data.
                getInsertVehicleIssue(temp, tempModal, page_button, currentLat, currentLng);


            } else if (tempModal.getPickOrDel().equalsIgnoreCase("Delivery")) {

                Util.getCurrentDateTime();
                Util.getRealSpeedString(activity);

                getDeliveryInsertVehicleIssue(temp, tempModal, page_button, currentLat, currentLng);


            }

        } catch (JsonIOException | JSONException e) {
            // A JSON error is only printed: no request is made, the delegate is not told, and
            // page_button is left as the caller set it.
            e.printStackTrace();
        }
    }

    /**
     * Requests the document list for the saved assignment id through Retrofit, sending the
     * unquoted token. The result goes to onGetDocSuccess when the body has data and to
     * onGetDocError when the server answers without data. Parse and transport failures go to
     * onError. The url argument only shapes the failure log text; the Retrofit service decides the
     * real endpoint.
     */
    public void getDocumentList(String url)
    {
        try {
            String assignId=Prefs.with(activity).getString("current_assignment_id", "");

            // This URL is used only in the failure log below, because onFailure has no response to
            // read the URL from.
            String GetAllDocument = url +  "api/GetAllDocuments";

            Log.d("Url assignment task", " " + GetAllDocument);
            // enqueue returns at once. Retrofit on Android runs the callbacks on the main thread,
            // which is why they can call the delegate and read resources directly.
            RestClient.getApiServiceForPojo(activity)
                    .getDocumentList(Util.TOKEN.replace("\"", ""), assignId).enqueue(new Callback<GetDocumentResponse>() {
                @Override
                public void onResponse(Call<GetDocumentResponse> call, Response<GetDocumentResponse> response) {
                    try {

                        Log.d("Get Doc res", " " + response.body() + " url " + response.raw().request().url());
                        if (response.body() != null) {
                            try {

                                GetDocumentResponse body = response.body();
                                // The non-null body was checked just above, so reaching the else
                                // branch means the server answered without data.
                                if (body != null && body.getData() != null) {
                                    ((VehicleDelegate) cb).onGetDocSuccess(body.getData());

                                } else {

                                    // Resp is parsed as an integer. "404" maps to the
                                    // session-expired string and any other number to the generic
                                    // error string; for example, Resp "500" yields
                                    // R.string.error_message. Text that is not a number throws
                                    // NumberFormatException, and the catch below reports it
                                    // through onError.
                                    String error = "";
                                    String response_code = body.getResp();
                                    if (Integer.parseInt(response_code) == 404) {

                                        error = activity.getResources().getString(R.string.session_expire);
                                        ((VehicleDelegate) cb).onGetDocError(error);

                                    } else {

                                        error = activity.getResources()
                                                .getString(R.string.error_message);
                                        ((VehicleDelegate) cb).onGetDocError(error);
                                    }

                                }

                                // callApiLogger forwards the record only when this URL text
                                // contains one of the endpoint names it checks for; otherwise the
                                // call is dropped.
                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", response.raw().request().url() + "", response.body().toString(), "");
                                }

                            } catch (Exception e) {
                                ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", response.raw().request().url() + "", response.body().toString(), "");
                                }
                            }
                        } else {
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            // Retrofit gives a null body for non-2xx responses, so HTTP errors end
                            // up in this branch with the generic message.
                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", response.raw().request().url() + "", String.valueOf(response.body()), "");
                            }
                        }

                    } catch (Exception e) {
                                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                        // Anything thrown outside the inner try, for example while logging, also
                        // reaches the user as the generic message.
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", response.raw().request().url() + "", String.valueOf(response.body()), "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDocumentResponse> call, Throwable t) {

                    // SocketTimeoutException is itself an IOException, so both branches give the
                    // same timeout text; only non-IO failures reach the cancel test.
                    if (t instanceof SocketTimeoutException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");

                    } else if (t instanceof IOException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");
                    } else {
                        // A call cancelled through Retrofit passes the raw throwable message to
                        // the delegate. Any other non-IO failure gives the fixed network-error
                        // text.
                        if (call.isCanceled()) {
                            ((VehicleDelegate) cb).onError(t.getMessage());
                            System.out.println("Call was cancelled forcefully");
                        } else {

                            ((VehicleDelegate) cb).onError("Network error please try again later!");
                            System.out.println("Network Error :: " + t.getLocalizedMessage());
                        }
                    }

                    if (BuildConfig.isToStartApiLogger) {

                        String realspeed = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", GetAllDocument + "", t.getMessage() + "", "");
                    }

                }
            });

        }catch(Exception e){
            // Exceptions while building or enqueuing the call are only logged; the delegate gets
            // no callback.
            Log.e("exception", "" + e.getMessage());
        }
    }


    /**
     * Builds the same inspection body as uploadVehicleDetail, with three differences. Latitude and
     * Longitude come from DraraLinApp.lat and lng as strings. A pickup also records each selected
     * document in selectedDocList. Sending goes through getInsertVehicleIssue2 or
     * getDeliveryInsertVehicleIssue2, which post to the second insert endpoint behind a progress
     * dialog. currentLat and currentLng are only passed on to those senders.
     */
    public void uploadVehicleDetailForSale(String EmailAddress, String Contactname, InsertVehicleModal tempModal,
                                           TextView page_button, double gpsLatitude, double gpsLongitude, ArrayList< String> selectedDocumentIdsToPost, ArrayList<String> selectedDocumentNamesToPost, String currentLat, String currentLng) {

        // As in uploadVehicleDetail, a null item or modal field throws outside the JSON-only catch
        // and reaches the caller.
        PickUpItemDetailModal currentPickedUpItem = PickUpItemViewModel.getRes().getCurrentPickedUpItem();
        try {

            JSONObject object = new JSONObject();
            object.put("Token", Util.TOKEN.replace("\"", ""));
            object.put("AssignmentId", Prefs.with(activity).getString("current_assignment_id", ""));
            object.put("Make", currentPickedUpItem.getItemName());
            object.put("Model", currentPickedUpItem.getItemName());
            object.put("Color", "NA");
            object.put("HeadLightsWorking", tempModal.getToggleHeadLight());
            object.put("TurnSignalWorking", tempModal.getToggleTurnSignal());
            object.put("WindShieldCondition", tempModal.getWindshield());
            object.put("BrakeLightWorking", tempModal.getToggleBrakeLight());
            object.put("WindowsWorking", tempModal.getToggleWindow());
            object.put("HornWorking", tempModal.getToggleHorn());
            object.put("WipersWorking", tempModal.getToggleWiper());
            object.put("HeaterWorking", tempModal.getToggleHeat());
            object.put("RadioWorking", tempModal.getToggleRadio());
            object.put("ServiceLightsWorking", tempModal.getToggleServiceLight());
            object.put("AirConditionerWorking", tempModal.getToggleAC());
            object.put("PremiumWashRequired", tempModal.getPremiumWashRequired());
            object.put("BodyRrepairRequired", tempModal.getBodyRrepairRequired());
            object.put("MechRepairRequired", tempModal.getMechRepairRequired());
            // As in uploadVehicleDetail, the zip code always comes from the current load's pickup
            // location.
            object.put("LocationZipCode", LoadViewModel.getRes().getCurrentAssignedLoad().getPickupLocationZipcode());
            object.put("CrLoadNumber", Prefs.with(activity).getString("current_assignment_id", ""));
            object.put("VehicleContentPresent", tempModal.getVehicleContentPresent());
            object.put("AddressLine1", tempModal.getAddressLine1());
            object.put("AddressLine2", tempModal.getAddressLine2());
            object.put("FuelLevel", tempModal.getFuelLevel());
            object.put("PickOrDel", tempModal.getPickOrDel().toUpperCase());

            object.put("ContactEmailAddress", EmailAddress);
            object.put("Loc_ContactName", Contactname);
            object.put("Loc_City", tempModal.getLoc_City());
            object.put("Loc_State", tempModal.getLoc_State());
            object.put("OdometerMileage", tempModal.getOdometerMileage() + "");
            // Only the exact string "Yes" becomes "true"; any other value, including "yes",
            // becomes "false".
            object.put("Sticker_State_Present", tempModal.getSticker_State_Present().equals("Yes")? "true":"false");
            object.put("GLOVEBOX_RegistrationExpiration", tempModal.getGlovebox_RegistrationExpiration());
            object.put("GLOVEBOX_InsuranceCardExpiration", tempModal.getGlovebox_InsuranceCardExpiration());
            object.put("HardPlate_Expiration", tempModal.getHardPlate_Expiration());
            object.put("IsThereHardPlatePresent", tempModal.getHardPlate());
            // The same hard-plate rule as uploadVehicleDetail: the number and state are sent only
            // for "Yes" in any case, and empty strings otherwise.
            if (tempModal.getHardPlate().equalsIgnoreCase("Yes")) {
                object.put("HardPlate_Number", tempModal.getHardPlate_Number());
                object.put("HardPlate_issueingState", tempModal.getHardPlate_issueingState());
            } else {
                object.put("HardPlate_Number", "");
                object.put("HardPlate_issueingState", "");
            }

            object.put("Ext_TempPlateExpiration", tempModal.getTempPlate_Expiration());
            object.put("TempPlatePresent", tempModal.getTransPlate());
            // Temp plate details are sent only for "Yes Temp" in any case; any other answer sends
            // empty strings.
            if (tempModal.getTransPlate().equalsIgnoreCase("Yes Temp")) {
                object.put("TempPlate_Number", tempModal.getTempPlate_Number());
                object.put("TempPlate_Issuing_State", tempModal.getTempPlate_Issuing_State());
            } else {
                object.put("TempPlate_Number", "");
                object.put("TempPlate_Issuing_State", "");
            }
            object.put("Sticker_State_Expiration", tempModal.getSticker_State_Expiration());
            object.put("INT_Rear_Present", tempModal.getInt_Rear_Present());
            object.put("GLOVEBOX_RegistationCardPresent", tempModal.getRegistrationCard());
            object.put("GLOVEBOX_InsuranceCardPresent", tempModal.getInsuranceCard());
            object.put("GLOVEBOX_FuelCardPresent", tempModal.getFuelCard());
            object.put("GLOVEBOX_MaintenanceCardPresent", tempModal.getMaintenance());
            object.put("GLOVEBOX_OwnersMannualPresent", tempModal.getOwnerManual());
            object.put("PetHairInterior", tempModal.getTogglePetHair());
            object.put("OdorInterior", tempModal.getToggleOdorpresent());
            object.put("FloorMatPresent", tempModal.getToggleFrontFlor());
            object.put("CarpetCondition", tempModal.getToggleCarpet());
            object.put("InteriorSeatCondition", tempModal.getToggleSeat());
            object.put("accessToRoof", tempModal.getAccessToRoof());
            object.put("backUpCamera_present", tempModal.getBackUpCamera_present());
            object.put("damagedExterior_present", tempModal.getDamagedExterior_present());
            object.put("damagedInterior_present", tempModal.getDamagedInterior_present());
            // String.valueOf turns the app-wide coordinate into text, for example 43.65 into
            // "43.65". The currentLat argument is not used for the body.
            object.put("Latitude", String.valueOf(DraraLinApp.lat));
            object.put("Longitude", String.valueOf(DraraLinApp.lng));

            object.put("Loc_Type", "Storage");
            Log.d("Pickup/delivery ", " "+ tempModal.getPickOrDel());
            if(tempModal.getPickOrDel().equalsIgnoreCase("Pickup")){


                // Pickup: fax type "1", a storage pickup location and an empty delivery location,
                // as in uploadVehicleDetail.
                object.put("CrFaxType", "1");
                object.put("PickupLocationType", "Storage");
                object.put("DeliveryLocationType", "");

                JSONArray DocumentDetails = new JSONArray();

                // A null or empty id list leaves DocumentDetails as an empty array.
                if (selectedDocumentIdsToPost != null && selectedDocumentIdsToPost.size() != 0) {
                    for (int i = 0; i < selectedDocumentIdsToPost.size(); i++) {


                        try {

                            // The names list must be at least as long as the ids list. get(i)
                            // throws IndexOutOfBoundsException otherwise, and neither the inner
                            // nor the outer catch (both JSONException only) handles it.
                            String   DocumentId = selectedDocumentIdsToPost.get(i).trim();
                            Boolean    Required = true;
                            Boolean    Received = true;
                            String   DocumentName = selectedDocumentNamesToPost.get(i).trim();

                            // The recorded entry uses the trimmed id and name, with Required and
                            // Received both true.
                            selecDoc = new SelectedDocumentList(DocumentId,Required, Received, DocumentName);
                            selectedDocList.add(selecDoc);

                            JSONObject docObject = new JSONObject();
                            // The posted entry uses the untrimmed id, so an id such as " 7 " is
                            // recorded as "7" but sent as " 7 ". As in uploadVehicleDetail, the
                            // null TrackingNumber drops that key.
                            docObject.put("DocumentId", selectedDocumentIdsToPost.get(i));
                            docObject.put("TrackingNumber", null);
                            docObject.put("Required", true);
                            docObject.put("Received", true);

                            DocumentDetails.put(docObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // The array goes into the body even when empty, so every pickup body has the key.
                object.put("DocumentDetails", DocumentDetails);

                Log.d("Value in array", " "+DocumentDetails);
            }
            else if(tempModal.getPickOrDel().equalsIgnoreCase("Delivery")){


                // Delivery: fax type "2" and no document list.
                object.put("CrFaxType", "2");
                object.put("PickupLocationType", "");
                object.put("DeliveryLocationType", "Storage");
            }

            // SavePref runs before the static AssignId and LoadNumber are read, the same order as
            // in uploadVehicleDetail.
            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            object.put("AssignId", DraraLinApp.AssignId);
            object.put("LoadNumber", DraraLinApp.LoadNumber);

            Log.e("VehicleViewModel", "tempModal.getHardPlate() "+tempModal.getHardPlate());

            String temp = object.toString();

            Log.d("jsonbody", ""+temp);

            // The timing helpers run only when logging is enabled on the pickup path, and on every
            // delivery call; their results are not kept.
            if (tempModal.getPickOrDel().equalsIgnoreCase("Pickup")) {

                if (BuildConfig.isToStartApiLogger) {
                    Util.getCurrentDateTime();
                    Util.getRealSpeedString(activity);
                }
                // The senders with a 2 suffix differ from the plain ones in the endpoint they post
                // to and in showing a progress dialog around the request.
                getInsertVehicleIssue2(temp, tempModal, page_button, currentLat, currentLng);


            } else if (tempModal.getPickOrDel().equalsIgnoreCase("Delivery")) {
                Util.getCurrentDateTime();
                Util.getRealSpeedString(activity);

                getDeliveryInsertVehicleIssue2(temp, tempModal, page_button,currentLat, currentLng);


            }

        } catch (JSONException e) {
            // A JSON error is only printed: nothing is sent and the delegate is not told.
            e.printStackTrace();
        }

    }

    /**
     * Posts a finished delivery body through insertVehicleDetail. When the response carries data,
     * it starts confirmDelivery with status "13" and reports onRecordUploaded. Every other outcome
     * re-enables page_button and reports an error, except an unhandled Resp code, which only
     * re-enables the button. temp is the serialized JSON from uploadVehicleDetail.
     */
    private void getDeliveryInsertVehicleIssue(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "temp11 " + temp);

        // The country saved in Prefs picks the base URL used only in the failure log text. "USA"
        // and "Canada" match ignoring case; any other value leaves it empty, so that log shows
        // only the endpoint name.
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }


        try {

            // The copy is needed because the anonymous callback can capture only effectively final
            // locals, and baseUrl is reassigned above.
            String finalAPI = baseUrl;
            RestClient.getApiServiceForPojo(activity).insertVehicleDetail(temp).enqueue(new Callback<PostApiResponse>() {
                @Override
                public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                    try {

                        Log.d("Insert Vehicle ", " " + response.body() + " url " + response.raw().request().url());
                        if (response.body() != null) {

                            try {

                                PostApiResponse body = response.body();
                                if (body != null && body.getData() != null) {

                                      // confirmDelivery shows its own dialog and posts
                                      // asynchronously, so the delegate hears onRecordUploaded
                                      // before the status post finishes. Any failure of that post
                                      // arrives later as a separate onError.
                                      confirmDelivery("13", temp, tempModal, currentlat, currentlng);
                                    ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);

                                } else {
                                    // Without data the submit button is enabled again. An empty
                                    // Resp, or a code other than 404 or 500, then ends here with
                                    // no delegate callback.
                                    page_button.setEnabled(true);
                                    if (body.getResp().length() > 0) {

                                        // A 404 Resp shows the server message. When OK is tapped,
                                        // the listener logs the user out to LoginActivity, clears
                                        // the saved vehicle details and saves null as
                                        // current_running_load.
                                        if (Integer.parseInt(body.getResp()) == 404) {

                                            throwError(activity, body.getMessage(), new DialogListener() {
                                                @Override
                                                public void onDialogClick(String text) {
                                                    Util.onLogout(activity, LoginActivity.class);
                                                    Util.clearVehicleDetailPref(activity);
                                                    Prefs.with(activity).save("current_running_load", null);
                                                }
                                            });
                                        } else if (Integer.parseInt(body.getResp()) == 500) {
                                            ((VehicleDelegate) cb).onError(body.getMessage());
                                        }
                                    }
                                }

                                // The body is known to be non-null on this path, so toString is
                                // used directly. callApiLogger keeps the record because this URL
                                // text contains InsertVehDetail.
                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + "( POST VALUES )"+ temp, response.body().toString(), "");
                                }

                            } catch (Exception e) {
                                // Reached, for example, when Resp is text such as "abc" and
                                // parseInt throws; the user sees the generic message.
                                page_button.setEnabled(true);
                                ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + "( POST VALUES )" + temp, response.body().toString(), "");
                                }
                            }
                        } else {
                            // A null body, which Retrofit gives for non-2xx responses, re-enables
                            // the button and shows the generic error.
                            page_button.setEnabled(true);
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + "( POST VALUES )" + temp, String.valueOf(response.body()), "");
                            }

                        }
                    } catch (Exception e) {

                        // Errors outside the inner try, for example while reading the raw request
                        // for the log, are handled the same way.
                        page_button.setEnabled(true);
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + "( POST VALUES )" + temp, String.valueOf(response.body()), "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<PostApiResponse> call, Throwable t) {
                    ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                    // On a transport failure the button is re-enabled after the error is reported.
                    // The log line uses the country-based base URL because there is no response to
                    // read the URL from.
                    page_button.setEnabled(true);

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", finalAPI + "InsertVehDetail ( POST VALUES )" + temp, t.getMessage() + "", "");
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions from building or enqueuing the call reach here; the button is
            // re-enabled so the user can retry.
            page_button.setEnabled(true);
            Log.e("exception", "" + e.getMessage());
        }
    }


    /**
     * Pickup counterpart of getDeliveryInsertVehicleIssue. It posts through insertVehicleDetail,
     * and a response with data starts confirmPickedUP with status "12" before reporting
     * onRecordUploaded. Error handling and button re-enabling follow the same rules as the
     * delivery sender.
     */
    private void getInsertVehicleIssue(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "temp11 " + temp);

        // As in the other senders, the country only chooses the base URL for the failure log; an
        // unknown country leaves it empty.
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }


        try {
            String finalAPI = baseUrl;
            RestClient.getApiServiceForPojo(activity).insertVehicleDetail(temp).enqueue(new Callback<PostApiResponse>() {
                @Override
                public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                    try {

                        Log.d("Insert Vehicle ", " " + response.body() + " url " + response.raw().request().url());
                        if (response.body() != null) {

                            try {

                                PostApiResponse body = response.body();
                                if (body != null && body.getData() != null) {

                                      // confirmPickedUP opens the pickup dialog and posts on its
                                      // own, so onRecordUploaded fires before that status post
                                      // completes.
                                      confirmPickedUP("12", temp, tempModal, currentlat, currentlng);
                                    ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);

                                } else {
                                    // A Resp other than 404 or 500, or an empty Resp, only
                                    // re-enables the button.
                                    page_button.setEnabled(true);
                                    if (body.getResp().length() > 0) {

                                        if (Integer.parseInt(body.getResp()) == 404) {

                                            // After the user taps OK, a 404 logs the user out and
                                            // clears the saved vehicle details and the running
                                            // load.
                                            throwError(activity, body.getMessage(), new DialogListener() {
                                                @Override
                                                public void onDialogClick(String text) {
                                                    Util.onLogout(activity, LoginActivity.class);
                                                    Util.clearVehicleDetailPref(activity);
                                                    Prefs.with(activity).save("current_running_load", null);
                                                }
                                            });
                                        } else if (Integer.parseInt(body.getResp()) == 500) {
                                            ((VehicleDelegate) cb).onError(body.getMessage());
                                        }

                                    }
                                }

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    // The log string joins the request URL with the full posted
                                    // JSON, so the record holds the whole inspection body.
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) "+ temp, response.body().toString(), "");
                                }

                            } catch (Exception e) {
                                page_button.setEnabled(true);
                                ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) " + temp, response.body().toString(), "");
                                }

                            }

                        } else {

                            // A null body, as Retrofit gives for non-2xx responses, produces the
                            // generic error and a re-enabled button.
                            page_button.setEnabled(true);
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions outside the inner try get the same recovery: the button is
                        // re-enabled and the generic message is shown.
                        page_button.setEnabled(true);
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                        }
                    }
                }


                @Override
                public void onFailure(Call<PostApiResponse> call, Throwable t) {
                    // On transport failure the button is re-enabled first, then the error is
                    // reported.
                    page_button.setEnabled(true);

                    ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", finalAPI + "InsertVehDetail (POST VALUES ) " + temp, t.getMessage() + "", "");
                    }

                }
            });
        } catch (Exception e) {
            // Covers only failures in building or enqueuing the call.
            page_button.setEnabled(true);
            Log.e("exception", "" + e.getMessage());
        }
    }



    /**
     * Delivery sender for uploadVehicleDetailForSale. It wraps the request in BaseViewModel's
     * progress dialog and posts through insertCarGuruVehicleDetail. Success starts confirmDelivery
     * with status "13" and reports onRecordUploaded. Other outcomes follow
     * getDeliveryInsertVehicleIssue, including the 404 logout and the 500 message.
     */
    private void getDeliveryInsertVehicleIssue2(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "temp11 " + temp);

        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }


        try {


            // The dialog opens before enqueue, and both callbacks close it as their first step, so
            // it is gone whichever branch follows.
            startProgress("Please Wait...");


            String finalAPI = baseUrl;
            RestClient.getApiServiceForPojo(activity).insertCarGuruVehicleDetail(temp).enqueue(new Callback<PostApiResponse>() {
                @Override
                public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                    // The dialog closes before confirmDelivery opens its own ProgressDialog, so
                    // only one dialog is visible at a time.
                    stopProgress();
                    try {

                        Log.d("Insert Vehicle ", " " + response.body() + " url " + response.raw().request().url());
                        if (response.body() != null) {

                            try {

                                PostApiResponse body = response.body();
                                if (body != null && body.getData() != null) {

                                      // The status post starts before the upload is reported to
                                      // the delegate; its result arrives later.
                                      confirmDelivery("13", temp, tempModal, currentlat, currentlng);
                                    ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);

                                } else {
                                    // Without data the button is enabled again. Only Resp 404 and
                                    // 500 produce further feedback.
                                    page_button.setEnabled(true);
                                    if (body.getResp().length() > 0) {

                                        if (Integer.parseInt(body.getResp()) == 404) {

                                            throwError(activity, body.getMessage(), new DialogListener() {
                                                @Override
                                                public void onDialogClick(String text) {
                                                    Util.onLogout(activity, LoginActivity.class);
                                                    Util.clearVehicleDetailPref(activity);
                                                    Prefs.with(activity).save("current_running_load", null);
                                                }
                                            });
                                        } else if (Integer.parseInt(body.getResp()) == 500) {
                                            ((VehicleDelegate) cb).onError(body.getMessage());
                                        }
                                    }
                                }

                                // The module name in these log records tells them apart from the
                                // plain insert endpoint's records.
                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) "+ temp, response.body().toString(), "");
                                }

                            } catch (Exception e) {
                                page_button.setEnabled(true);
                                ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) " + temp, response.body().toString(), "");
                                }
                            }
                        } else {
                            page_button.setEnabled(true);
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                            }

                        }
                    } catch (Exception e) {

                        page_button.setEnabled(true);
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<PostApiResponse> call, Throwable t) {
                    // On transport failure the dialog is closed first, then the button is
                    // re-enabled and the error reported.
                    stopProgress();
                    page_button.setEnabled(true);

                    ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", finalAPI + "InsertVehDetail (POST VALUES ) " + temp, t.getMessage() + "", "");
                    }
                }
            });
        } catch (Exception e) {
            page_button.setEnabled(true);
            Log.e("exception", "" + e.getMessage());
        }
    }

    /**
     * Pickup sender for uploadVehicleDetailForSale. It shows BaseViewModel's progress dialog,
     * posts through insertCarGuruVehicleDetail, and on data starts confirmPickedUP with status
     * "12" before reporting onRecordUploaded.
     */
    private void getInsertVehicleIssue2(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "temp11 " + temp);

        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }


        try {


            // Opened before the call is enqueued; onResponse and onFailure both dismiss it first.
            startProgress("Please Wait...");


            String finalAPI = baseUrl;
            RestClient.getApiServiceForPojo(activity).insertCarGuruVehicleDetail(temp).enqueue(new Callback<PostApiResponse>() {
                @Override
                public void onResponse(Call<PostApiResponse> call, Response<PostApiResponse> response) {
                    // Closing this dialog first lets confirmPickedUP's own dialog appear alone.
                    stopProgress();
                    try {

                        Log.d("Insert Vehicle ", " " + response.body() + " url " + response.raw().request().url());
                        if (response.body() != null) {

                            try {

                                PostApiResponse body = response.body();
                                if (body != null && body.getData() != null) {

                                        // The status post runs on its own; the delegate hears of
                                        // the upload before it finishes.
                                        confirmPickedUP("12", temp, tempModal, currentlat, currentlng);
                                    ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);

                                } else {
                                    page_button.setEnabled(true);
                                    if (body.getResp().length() > 0) {

                                        if (Integer.parseInt(body.getResp()) == 404) {

                                            throwError(activity, body.getMessage(), new DialogListener() {
                                                @Override
                                                public void onDialogClick(String text) {
                                                    Util.onLogout(activity, LoginActivity.class);
                                                    Util.clearVehicleDetailPref(activity);
                                                    Prefs.with(activity).save("current_running_load", null);
                                                }
                                            });
                                        } else if (Integer.parseInt(body.getResp()) == 500) {
                                            ((VehicleDelegate) cb).onError(body.getMessage());
                                        }

                                    }
                                }

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    // The success-path log uses the module name of the plain
                                    // insert endpoint, while the error paths below use the name
                                    // with the suffix.
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) "+ temp, response.body().toString(), "");
                                }

                            } catch (Exception e) {
                                page_button.setEnabled(true);
                                ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) " + temp, response.body().toString(), "");
                                }

                            }

                        } else {

                            page_button.setEnabled(true);
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed, Util.getMethod, "InsertVehDetail_CarGuru", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                            }

                        }
                    } catch (Exception e) {
                        page_button.setEnabled(true);
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", response.raw().request().url() + " (POST VALUES ) " + temp, String.valueOf(response.body()), "");
                        }
                    }
                }


                @Override
                public void onFailure(Call<PostApiResponse> call, Throwable t) {
                    // On failure the dialog closes, the error is reported, and then the button is
                    // enabled again.
                    stopProgress();
                    ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                    page_button.setEnabled(true);

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed, Util.getMethod, "InsertVehDetail", finalAPI + "InsertVehDetail (POST VALUES ) " + temp, t.getMessage() + "", "");
                    }

                }
            });
        } catch (Exception e) {
            page_button.setEnabled(true);
            Log.e("exception", "" + e.getMessage());
        }
    }

    /**
     * Posts one damage image record whose DamageImages array holds a single PhotoURL, tagged with
     * the damaged part, damage type, image type and pickup flag. It is called by
     * uploadDamagedImage once the image is in storage. A "Success" Message, in any case, reports
     * onImageUploaded; any other Message is passed to onError as is.
     */
    public void uploadDamagedImage2(String imageTypeId, String imageDesc, String imageUrl, String isPickUp, String DamagePartId, String damageTypeId) {

        // The country only sets the base URL shown in the failure log; an unknown country leaves
        // it empty.
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }

        try {
            // Example: an imageUrl of U yields DamageImages [{"PhotoURL":"U"}].
            JSONArray imageArray = new JSONArray();
            JSONObject object2 = new JSONObject();
            JSONObject imageObject = new JSONObject();
            imageObject.put("PhotoURL", imageUrl);

            imageArray.put(imageObject);

            object2.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");
            // Unlike the other bodies, AssignId here comes from the saved
            // current_running_load_assid preference, with an empty default, not from
            // DraraLinApp.AssignId.
            String tempAssignId = Prefs.with(activity).getString("current_running_load_assid", "");
            object2.put("AssignmentId", assigmentID);
            object2.put("AssignId", tempAssignId);
            object2.put("DamagePartId", DamagePartId);
            object2.put("DamageTypeId", damageTypeId);
            object2.put("ImageTypeId", imageTypeId);
            // isPickUp is sent as the caller's text; uploadDamagedImage uses the same value to
            // pick the Pickup or Delivery label in the storage name.
            object2.put("IsPickup", isPickUp);
            object2.put("DamageImages", imageArray);

            SavePref savePref = new SavePref();
            savePref.SavePref(activity);


            String temp = object2.toString();
            Log.e("VehicleViewModel", "uploadImage11 " + temp);

            // endTime is taken before the request is enqueued, so the logged endTime marks when
            // the request was sent. The startTime in the log is the shared field last set by a
            // delete call.
            String endTime = Util.getCurrentDateTime();
            Util.getRealSpeedString(activity);

            String finalAPI = baseUrl;
            // The endpoint receives the serialized JSON string rather than the JSONObject itself.
            RestClient.getApiServiceForPojo(activity).UploadRecordImage2(temp).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        Log.d("Error in res ", " " + String.valueOf(response.body()));
                        if (response.body() != null) {
                            // callApiLogger2 forwards only when this URL text contains one of its
                            // listed endpoint names.
                            if (BuildConfig.isToStartApiLogger) {
                                String currentDateTime = Util.getCurrentDateTime();
                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLogger2(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + currentDateTime, response.raw().request().url() + " (POST VALUES) " + temp, response.body().toString() + "");
                            }

                            try {
                                // The JsonElement is rendered to text and re-parsed with org.json.
                                // A body without a Message key throws, and the catch reports
                                // "Error upload image".
                                JSONObject object = new JSONObject(response.body().toString());
                                String msg = object.getString("Message");

                                if (msg.equalsIgnoreCase("Success")) {
                                    ((VehicleDelegate) cb).onImageUploaded();

                                } else {
                                    ((VehicleDelegate) cb).onError(msg);
                                }

                            } catch (Exception e) {
                                ((VehicleDelegate) cb).onError("Error upload image");
                            }

                        } else {
                            ((VehicleDelegate) cb).onError("Image not uploaded");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed2 = Util.getRealSpeedString(activity);
                                callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + temp, String.valueOf(response.body()));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions outside the inner try are printed and logged only, so the
                        // delegate gets no callback in that case.
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed2 = Util.getRealSpeedString(activity);
                            callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + temp, String.valueOf(response.body()));
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Timeouts and other IO failures show the same timeout text; cancelled calls
                    // pass the raw message, and any other failure shows the network text.
                    if (t instanceof SocketTimeoutException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");

                    } else if (t instanceof IOException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");
                    } else {
                        if (call.isCanceled()) {
                            ((VehicleDelegate) cb).onError(t.getMessage());
                            System.out.println("Call was cancelled forcefully");
                        } else {

                            ((VehicleDelegate) cb).onError("Network error please try again later!");
                            System.out.println("Network Error :: " + t.getLocalizedMessage());
                        }
                    }

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed2 = Util.getRealSpeedString(activity);
                        callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, finalAPI + "UploadImageURLbyAssignmentId (POST VALUES) " + temp, t.getMessage() + "");
                    }

                }
            });

        } catch (Exception e) {
            // A failure while building the body or enqueuing the call is reported as an upload
            // error.
            Log.e("Exception in image", "" + e.getMessage());
            ((VehicleDelegate) cb).onError("Error upload image");
        }

    }


    /**
     * Posts one image record holding the stored photo URL, its type and description, the pickup
     * flag and the current assignment. It is called from ImageUploadBg after the image reaches
     * storage. The map itself is handed to Retrofit; the Gson string built from it only feeds the
     * log records.
     */
    public void uploadImage2(String imageTypeId, String imageDesc, String imageUrl, String isPickUp) {

        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }

        try {

            // Every value is a String, so the body has no numbers or booleans. For example,
            // IsPickup is sent as the caller's text, such as "yes".
            HashMap<String, String> obj = new HashMap<>();
            obj.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");
            obj.put("AssignmentId", assigmentID);
            obj.put("ImageTypeId", imageTypeId);
            obj.put("PhotoDescription", imageDesc);
            obj.put("IsPickup", isPickUp);
            obj.put("PhotoURL", imageUrl);

            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            // SavePref runs just before these statics are read, in the same order as the vehicle
            // detail bodies.
            obj.put("AssignId", DraraLinApp.AssignId);
            obj.put("LoadNumber", DraraLinApp.LoadNumber);

            Gson gson = new Gson();
            // The JSON text follows HashMap's iteration order, which Java leaves unspecified, so
            // key order in the log can vary.
            String temp = gson.toJson(obj, HashMap.class);
            Log.e("VehicleViewModel", "uploadImage11 " + temp);


            // Taken before enqueue; the logs pair it with the shared startTime field.
            String endTime = Util.getCurrentDateTime();
            Util.getRealSpeedString(activity);

            String finalAPI = baseUrl;

            // The endpoint takes the map, which Retrofit's converter serializes.
            RestClient.getApiServiceForPojo(activity).UploadRecordImage(obj).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Only a non-null body is parsed. A "Success" Message reports
                        // onImageUploaded, and any other Message goes to onError verbatim.
                        if (response.body() != null) {
                            if (BuildConfig.isToStartApiLogger) {
                                String currentDateTime = Util.getCurrentDateTime();
                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLogger2(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + currentDateTime, response.raw().request().url() + " (POST VALUES) " + temp, response.body().toString() + "");
                            }

                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                String msg = object.getString("Message");
                                if (msg.equalsIgnoreCase("Success")) {
                                    ((VehicleDelegate) cb).onImageUploaded();
                                } else {
                                    ((VehicleDelegate) cb).onError(msg);
                                }

                            } catch (Exception e) {
                                ((VehicleDelegate) cb).onError("Error upload image");
                            }

                        } else {
                            ((VehicleDelegate) cb).onError("Image not uploaded");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed2 = Util.getRealSpeedString(activity);
                                callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + temp, String.valueOf(response.body()));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions outside the parse are printed and logged only; the delegate
                        // gets no callback.
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed2 = Util.getRealSpeedString(activity);
                            callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + temp, String.valueOf(response.body()));
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");

                    } else if (t instanceof IOException) {
                        ((VehicleDelegate) cb).onError("Socket time out exception, please try again later");
                    } else {
                        if (call.isCanceled()) {
                            ((VehicleDelegate) cb).onError(t.getMessage());
                            System.out.println("Call was cancelled forcefully");
                        } else {

                            ((VehicleDelegate) cb).onError("Network error please try again later!");
                            System.out.println("Network Error :: " + t.getLocalizedMessage());
                        }
                    }

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed2 = Util.getRealSpeedString(activity);
                        callApiLogger2(realspeed2, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, finalAPI + "UploadImageURLbyAssignmentId (POST VALUES) " + temp, t.getMessage() + "");
                    }

                }
            });

        } catch (Exception e) {
            // A failure before the call starts is reported as "Error upload image".
            Log.e("Exception", "" + e.getMessage());
            ((VehicleDelegate) cb).onError("Error upload image");
        }


    }

    /**
     * Entry point for a regular photo. It removes spaces from the description to make the storage
     * name part, so "Front Left Door" becomes "FrontLeftDoor", then starts ImageUploadBg to store
     * the image and post its record. The Prefs read and the timestamp call on the next two lines
     * discard their results.
     */
    public void uploadImage(String imageTypeId, String imageDesc, String imageUrl, String isPickUp) {

        String imgName = imageDesc.replaceAll(" ", "");
        Prefs.with(activity).getString("current_assignment_id", "");
        Util.getCurrentDateTime();
        new ImageUploadBg(imgName, imageTypeId, imageDesc, imageUrl, isPickUp).execute();
    }

    /**
     * Variant of startProgress whose close button both dismisses the dialog and cancels the given
     * ImageUploadBg. It assigns BaseViewModel's progressDialog field, so the one-argument
     * stopProgress dismisses this same dialog. Any exception while building the dialog is
     * swallowed, and no dialog appears.
     */
    protected void startProgress(String message, final ImageUploadBg bgImage) {

        try {
            progressDialog = new Dialog(activity);

            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.custom_progress_dialog);

            // Back and outside taps cannot dismiss it, so the close button is the only way out
            // before the work finishes.
            progressDialog.setCancelable(false);

            ImageView close_btn = progressDialog.findViewById(R.id.close);
            close_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    progressDialog.dismiss();
                    // cancel(true) interrupts the background upload, and AsyncTask then calls
                    // onCancelled instead of onPostExecute, so no record is posted and the
                    // delegate is not told.
                    bgImage.cancel(true);
                }

            });
            progressDialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * Stores a damage photo and then posts its record. A background task decodes the base64 string
     * and stores it through ImageManager. The main thread then writes the returned URI into the
     * exterior or interior list at pos, saves that list on vehicleModal, and calls
     * uploadDamagedImage2. pos must be a valid index in the list for the selected tab, since
     * List.set throws there with no catch around it.
     */
    public void uploadDamagedImage(String imageTypeId, String imageDesc, String imageUrl, String isPickUp, String causePartId, String causeTypeId, int image_count, int pos, ArrayList<String> finalImageList, ArrayList<String> interiorblobImage, VehicleModal vehicleModal, String selectedTab) {

        // The description with spaces removed becomes part of the storage name, for example "Rear
        // Bumper" becomes "RearBumper".
        String imgName = imageDesc.replaceAll(" ", "");
        String assignmentID = Prefs.with(activity).getString("current_assignment_id", "");
        // This local shadows the startTime field, so the blob log below uses the time this call
        // started rather than the shared value.
        String startTime = Util.getCurrentDateTime();
        new AsyncTask<String, Void, URI>() {
            @Override
            protected URI doInBackground(String... AStrRea) {

                URI stotagePrimaryUri2 = null;
                try {

                    // Drops everything up to and including the first comma of a data URI; for
                    // example, "data:image/jpeg;base64,QUJD" leaves "QUJD". With no comma, indexOf
                    // gives -1, so the whole string is kept.
                    String base64Image = imageUrl.substring(imageUrl.indexOf(",") + 1);

                    // Invalid base64 throws IllegalArgumentException, which the catch below
                    // absorbs, leaving the URI null.
                    InputStream stream = new ByteArrayInputStream(Base64.decode(base64Image.getBytes(), Base64.DEFAULT));

                    // For a ByteArrayInputStream, available() is the number of unread bytes, so
                    // this is the full decoded length.
                    int streamLength = stream.available();

                    // Only "yes" in any case yields "Pickup"; any other text, including "true",
                    // yields "Delivery".
                    String registration = isPickUp.equalsIgnoreCase("yes") ? "Pickup" : "Delivery";

                    // The name joins the assignment, label, image name, load number, assign id and
                    // image count with hyphens. Example: "A1", Pickup, "RearBumper", "L5", "9" and
                    // count 2 give "A1-Pickup-RearBumper-L5-9-2". The count lets several photos
                    // share one description.
                    String PriceSureUri = assignmentID + "-" + registration + "-" + imgName + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId + "-" +image_count;
                    stotagePrimaryUri2 = ImageManager.UploadImage(stream, streamLength, PriceSureUri);
                    Log.e("VehicleViewModel", "stotagePrimaryUri " + stotagePrimaryUri2);


                } catch (Exception e1) {
                    Log.e("FileNotFoundException", e1.getMessage());
                }
                // Null means decoding or storage failed; onPostExecute turns that into an error.
                return stotagePrimaryUri2;
            }

            @Override
            protected void onPostExecute(URI s) {
                super.onPostExecute(s);

                Log.e("VehicleViewModel", "license_plate_camera111");
                Log.e("VehicleViewModel", "Successfully. path " + s);

                String endTime = Util.getCurrentDateTime();
                Log.d("damaged image data ", " " + imageTypeId + " " + imageDesc);

                if (s != null) {

                    // A URI is accepted only if its text contains the storage host prefix; any
                    // other URI is treated as a storage error.
                    if (s.toString().contains("https://storage.blob.example")) {
                        // The tab is matched ignoring case. A tab other than "exterior" or
                        // "interior" updates neither list, but the record is still posted.
                        if (selectedTab.equalsIgnoreCase("exterior")) {

                            // The same list object is stored back on vehicleModal, so the caller's
                            // list and the model both see the new URL at pos.
                            finalImageList.set(pos, s.toString());
                            vehicleModal.setExteriorDamagedBlobImages(finalImageList);

                            Log.d("ExteriorBlobUrl ", " " + vehicleModal.getExteriorDamagedBlobImages());

                        } else if(selectedTab.equalsIgnoreCase("interior")){

                            interiorblobImage.set(pos, s.toString());
                            vehicleModal.setInteriorDamagedBlobImages(interiorblobImage);

                            Log.d("InteriorBlobUrl ", " " + vehicleModal.getInteriorDamagedBlobImages());
                        }
                        // Runs only after the list update, so the model holds the stored URL
                        // before the server record is requested.
                        uploadDamagedImage2(imageTypeId, imageDesc, s.toString(), isPickUp, causePartId, causeTypeId);
                    }
                    else{
                        ((VehicleDelegate) cb).onError("Error in blob storage");
                    }

                } else {
                    ((VehicleDelegate) cb).onError("Error in blob storage");
                }

                // This log goes out on every completion, whatever the logger flag, because
                // callApiLoggerBlob has no flag or endpoint filter. A null URI is logged as
                // "null".
                String realspeed1 = Util.getRealSpeedString(activity);
                callApiLoggerBlob(realspeed1, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assignmentID, imgName, "AWS BLOB", s + "");
            }
        }.execute();


    }

    /**
     * Builds a log record from a username from the saved user, the device description and network
     * speed, and sends it as JSON through an UploadResponse task. Unlike the other logger helpers,
     * it checks no endpoint name and no build flag, so every call sends. Parameter to field
     * mapping: imageSent goes to module_interface, ImageId to request_sent, and imageUrl to
     * responce_received.
     */
    public void callApiLoggerBlob(String realspeed, String method, String toString, String assignmentID, String ImageId, String imageSent, String imageUrl) {

        // With no saved user the name stays empty, and the record is still sent.
        UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        String name = "";
        if (user != null) {
            name = user.getUserName();
        }

        Map<String, String> params = new HashMap<>();
        // The project field joins the app's proj_name string, the device text and the speed, each
        // separated by a comma and a space.
        params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
        params.put("module_interface", imageSent);
        params.put("event_action", "userName: " + name + " ,Assignment Id: " + assignmentID + "  " + toString + "");
        params.put("method_type", method);
        params.put("request_sent", "" + ImageId);
        params.put("responce_received", imageUrl);

        String latestass = Prefs.with(activity).getString("current_assignment_id", "");

        if (latestass != null) {
            params.put("assignment", latestass);
        } else {
            params.put("assignment", "NONE");
        }

        Gson gson = new Gson();

        // Serialized with Gson; key order follows HashMap iteration.
        String jsonBody = gson.toJson(params, HashMap.class);

        UploadResponse uploadResponse = new UploadResponse(jsonBody);
        // UploadResponse receives the JSON both in its constructor and as the execute argument.
        uploadResponse.execute(jsonBody);

    }

    /**
     * Sends a log record only when apiCalled, the URL plus posted values, contains one of the
     * listed endpoint names; other calls are dropped silently. event_action combines the raw
     * token, the saved username and the three fields set by UploadRecordImage with the timing
     * text.
     */
    private void callApiLogger2(String realspeed, String method, String toString, String apiCalled, String apiResponse) {

        // Example: a string containing "UploadImageURLbyAssignmentId (POST VALUES)" passes, while
        // one for a document-list URL without these names is dropped.
        if (apiCalled.contains("InsertVehImage") || apiCalled.contains("UploadImageURLbyAssignmentId") || apiCalled.contains("UploadMultipleDamageImagebyAssignmentId")|| apiCalled.contains("InsertVehDetail") || apiCalled.contains("UploadImagebyAssignmentId") || apiCalled.contains("authorize") || apiCalled.contains("GetStatusByAssignmentId") || apiCalled.contains("SentAssignmentLocInfo") || apiCalled.contains("TandRCheckRequestNew") || apiCalled.contains("TandRcheckRequestNew") ) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("module_interface", "Upload record to server");
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + toString + "");
            params.put("method_type", method);
            params.put("request_sent", apiCalled);
            params.put("responce_received", apiResponse);

            // The null default means a missing assignment is logged as "NONE".
            String latestass = Prefs.with(activity).getString("current_assignment_id", null);

            if (latestass != null) {
                params.put("assignment", latestass);
            } else {
                params.put("assignment", "NONE");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            UploadResponse uploadResponse = new UploadResponse(jsonBody);
            uploadResponse.execute(jsonBody);


        }
    }


    /**
     * Sends a log record when apiCalled contains one of the listed endpoint names. Records for the
     * location-info endpoint use requestSent as event_action and go through UploadResponseV2. All
     * others use moduleInterface as event_action and go through UploadResponse.
     */
    private void callApiLogger(String realspeed, String method, String moduleInterface, String apiCalled, String apiResponse, String requestSent) {

        if (apiCalled.contains("GetStatusByAssignmentId") || apiCalled.contains("InsertVehDetail") || apiCalled.contains("UploadImagebyAssignmentId") || apiCalled.contains("authorize") || apiCalled.contains("GetStatusByAssignmentId") || apiCalled.contains("SentAssignmentLocInfo")) {

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("module_interface", moduleInterface);
            params.put("method_type", method);
            params.put("request_sent", apiCalled);
            params.put("responce_received", apiResponse);

            String latestass = Prefs.with(activity).getString("current_assignment_id", null);

            if (latestass != null) {
                params.put("assignment", latestass);
            } else {
                params.put("assignment", "NONE");
            }

            // Only location-info records carry the separate request text, here the map of driver
            // token, coordinates and track time built in the confirm methods.
            if(apiCalled.contains("SentAssignmentLocInfo")) {
                params.put("event_action", "" + requestSent);
            }
            else {
                params.put("event_action", moduleInterface);
            }
            if(apiCalled.contains("SentAssignmentLocInfo")){
                Gson gson = new Gson();

                String jsonBody = gson.toJson(params, HashMap.class);

                // Location-info records use the V2 uploader; the rest use UploadResponse.
                UploadResponseV2 uploadResponse = new UploadResponseV2(jsonBody);
                uploadResponse.execute(jsonBody);

            } else {

                Gson gson = new Gson();

                String jsonBody = gson.toJson(params, HashMap.class);

                UploadResponse uploadResponse = new UploadResponse(jsonBody);
                uploadResponse.execute(jsonBody);
            }

        }
    }

    /**
     * Asks the server to delete the image of a given type for the saved assignment, behind
     * BaseViewModel's progress dialog. Resp "200" reports imageDeleted with the type parsed as an
     * int, and other Resp values pass the server message to onError. imageTypeId must be numeric
     * text: "3" reports 3, while "x" throws inside the try and ends as the generic error.
     */
    public void deleteImage(String imageTypeId, String isPickUp) {


        // The country only affects the base URL shown in the failure log.
        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }

        try {

            // The map's HashMap JSON text is what the delete endpoint receives.
            HashMap<String, String> obj = new HashMap<>();
            obj.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");

            obj.put("AssignmentId", assigmentID);
            obj.put("ImageTypeId", imageTypeId);
            obj.put("IsPickup", isPickUp);

            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            obj.put("AssignId", DraraLinApp.AssignId);
            obj.put("LoadNumber", DraraLinApp.LoadNumber);

            Gson gson = new Gson();
            String temp = gson.toJson(obj, HashMap.class);
            Log.e("VehicleViewModel", "deleteImage11 " + temp);
            // Both times are read here, before the request; startTime goes into the shared field,
            // which the callbacks and the image-record logs read.
            String endTime = Util.getCurrentDateTime();
            startTime = Util.getCurrentDateTime();

            // The dialog opens after the body is built. Every callback branch calls stopProgress.
            startProgress("Please Wait...");

            String finalAPI = baseUrl;

            RestClient.getApiServiceForPojo(activity).deleteImagesByAssignmentId(temp).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Closed first inside the try; the catch closes it again, so it is closed
                        // even when parsing fails.
                        stopProgress();
                        Log.d("Error in res ", " " + String.valueOf(response.body()));
                        if (response.body() != null) {

                            // The response text is re-parsed with Gson into PostApiResponse. A
                            // null Resp throws on the comparison, and the catch reports the
                            // generic error.
                            PostApiResponse postApiResponse = new Gson().fromJson(response.body().toString(), PostApiResponse.class);

                            if (postApiResponse.getResp().equalsIgnoreCase("200")) {
                                ((VehicleDelegate) cb).imageDeleted(Integer.parseInt(imageTypeId));

                            } else {
                                ((VehicleDelegate) cb).onError(postApiResponse.getMessage() + "");
                            }

                            String realspeed3 = Util.getRealSpeedString(activity);

                            // Unlike the other branches, this success-path log is sent whatever
                            // the logger flag, since neither this line nor callApiLoggerBlob
                            // checks it.
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId, "DELETE IMAGE", response.raw().request().url() + "( RESPONSE ) " + String.valueOf(response.body()));

                        } else {
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {

                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId, "DELETE IMAGE", response.raw().request().url() + " NULL RESPONSE " + String.valueOf(response.body()));
                            }

                        }
                    } catch (Exception e) {
                        // A parse or type error closes the dialog and shows the generic message.
                        stopProgress();
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        e.printStackTrace();

                        if (BuildConfig.isToStartApiLogger) {

                            String realspeed3 = Util.getRealSpeedString(activity);
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId, "DELETE IMAGE", response.raw().request().url() + " EXCEPTION IN APP " + String.valueOf(response.body()));
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On transport failure the dialog closes and the raw throwable message is
                    // shown.
                    stopProgress();
                    ((VehicleDelegate) cb).onError(t.getMessage());

                    if (BuildConfig.isToStartApiLogger) {

                        String realspeed3 = Util.getRealSpeedString(activity);
                        callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId, "DELETE IMAGE", finalAPI + "DeleteImagesByAssignmentId EXCEPTION IN APP " + t.getMessage());
                    }

                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Deletes one damage image identified by its stored URL, behind BaseViewModel's dialog. It
     * calls the same endpoint as deleteDamagedImage; the difference is the success callback: Resp
     * "200" reports imageImageDeleted with the numeric type. Here the catch also closes the
     * dialog.
     */
    public void deleteDamagedImage2(String imageTypeId, String isPickUp, String imageURL) {

        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }

        try {

            HashMap<String, String> obj = new HashMap<>();
            obj.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");

            obj.put("AssignmentId", assigmentID);
            obj.put("ImageTypeId", imageTypeId);
            obj.put("IsPickup", isPickUp);

            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            obj.put("AssignId", DraraLinApp.AssignId);
            // PhotoURL picks which image of the type to delete; no LoadNumber is sent in the
            // damage deletions.
            obj.put("PhotoURL", imageURL);

            Gson gson = new Gson();
            String temp = gson.toJson(obj, HashMap.class);
            Log.e("VehicleViewModel", "deleteImage11 " + temp);
            String endTime = Util.getCurrentDateTime();
            // The shared startTime is set just before the request, and endTime a moment earlier,
            // so both mark the send time.
            startTime = Util.getCurrentDateTime();
            Util.getRealSpeedString(activity);

            startProgress("Please Wait...");

            String finalAPI = baseUrl;
            // The same JSON-string style as deleteImage, sent to the damage-by-URL endpoint.
            RestClient.getApiServiceForPojo(activity).deleteDamageImagesByAssignmentUrl(temp).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // Closed before the try, so parsing errors below still leave the dialog
                    // closed.
                    stopProgress();
                    try {
                        Log.d("Error in res ", " " + String.valueOf(response.body()));
                        if (response.body() != null) {

                            PostApiResponse postApiResponse = new Gson().fromJson(response.body().toString(), PostApiResponse.class);

                            // Resp is compared as text, so "200" must match exactly; a non-numeric
                            // imageTypeId then throws and becomes the generic error.
                            if (postApiResponse.getResp().equalsIgnoreCase("200")) {
                                ((VehicleDelegate) cb).imageImageDeleted(Integer.parseInt(imageTypeId));

                            } else {
                                ((VehicleDelegate) cb).onError(postApiResponse.getMessage() + "");
                            }

                            String realspeed3 = Util.getRealSpeedString(activity);
                            // Success and server-error responses both log whatever the flag; the
                            // null-body branch below checks it.
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId + " imageURL " + imageURL, "DELETE IMAGE", response.raw().request().url() + "( RESPONSE DELETE IMAGE  )" + String.valueOf(response.body()));

                        } else {
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId + " imageURL " + imageURL, "DELETE IMAGE", response.raw().request().url() + " NULL RES EXCEPTION " + String.valueOf(response.body()));
                            }

                        }
                    } catch (Exception e) {
                        stopProgress();
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {

                            String realspeed3 = Util.getRealSpeedString(activity);
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, " ImageTypeid " + imageTypeId + " imageURL " + imageURL, "DELETE IMAGE", response.raw().request().url() + " EXCEPTION IN APP: " + String.valueOf(response.body()));

                        }

                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    ((VehicleDelegate) cb).onError(t.getMessage());

                    if (BuildConfig.isToStartApiLogger) {

                        String realspeed3 = Util.getRealSpeedString(activity);
                        callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, imageTypeId + " imageURL " + imageURL, "DELETE IMAGE", finalAPI + "DeleteDamageImagesByURL EXCEPTION IN APP: " + t.getMessage());

                    }

                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Deletes a damage image entry by URL and reports success through imageEntryDeleted. It builds
     * the same body as deleteDamagedImage2 and calls the same endpoint. The Call object is created
     * before the timestamps and the dialog, and is only started by enqueue further down.
     */
    public void deleteDamagedImage(String imageTypeId, String isPickUp, String imageURL) {

        String country = Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "");
        String baseUrl = "";
        if (country.equalsIgnoreCase("USA")){
            baseUrl = "http://prod.api-host.example/api/";
        }
        else if (country.equalsIgnoreCase("Canada")){
            baseUrl = "http://prod.api-host.example/Canada/api/";
        }

        try {

            HashMap<String, String> obj = new HashMap<>();
            obj.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");

            obj.put("AssignmentId", assigmentID);
            obj.put("ImageTypeId", imageTypeId);
            obj.put("IsPickup", isPickUp);

            SavePref savePref = new SavePref();
            savePref.SavePref(activity);

            obj.put("AssignId", DraraLinApp.AssignId);
            obj.put("PhotoURL", imageURL);

            Gson gson = new Gson();
            String temp = gson.toJson(obj, HashMap.class);
            Log.e("VehicleViewModel", "deleteImage11 " + temp);
            // A Retrofit Call does nothing until enqueue or execute, so building it here sends
            // nothing yet.
            Call<JsonElement> deleteDamageImagesByURL = RestClient.getApiServiceForPojo(activity).deleteDamageImagesByAssignmentUrl(temp);
            String endTime = Util.getCurrentDateTime();
            Util.getRealSpeedString(activity);
            startTime = Util.getCurrentDateTime();

            // Opened just before enqueue; both callbacks close it at their start.
            startProgress("Please Wait...");

            String finalAPI = baseUrl;
            deleteDamageImagesByURL.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    stopProgress();
                    try {
                        Log.d("Error in res ", " " + String.valueOf(response.body()));
                        if (response.body() != null) {

                            PostApiResponse postApiResponse = new Gson().fromJson(response.body().toString(), PostApiResponse.class);

                            // Only Resp "200" counts as deleted; the type must parse as an int, or
                            // the catch reports the generic error.
                            if (postApiResponse.getResp().equalsIgnoreCase("200")) {
                                ((VehicleDelegate) cb).imageEntryDeleted(Integer.parseInt(imageTypeId));

                            } else {
                                ((VehicleDelegate) cb).onError(postApiResponse.getMessage() + "");
                            }
                            String realspeed3 = Util.getRealSpeedString(activity);
                            // The log tag text tells this entry deletion apart from the image
                            // deletion in deleteDamagedImage2.
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, "ImageTypeid " + imageTypeId + " imageUrl " + imageURL, "DELETE IMAGE", response.raw().request().url() + "( RESPONSE DELETE ENTRY ): " + String.valueOf(response.body()));

                        } else {
                            ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");

                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, "ImageTypeid " + imageTypeId + " imageUrl " + imageURL, "DELETE IMAGE", response.raw().request().url() + "  EXCEPTION IN APP " + String.valueOf(response.body()));
                            }

                        }
                    } catch (Exception e) {
                        ((VehicleDelegate) cb).onError("Something went wrong, please try again later.");
                        // The exception message, not the body, goes into this log record.
                        e.printStackTrace();
                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed3 = Util.getRealSpeedString(activity);
                            callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, "ImageTypeid " + imageTypeId + " imageUrl " + imageURL, "DELETE IMAGE", response.raw().request().url() + " EXCEPTION IN APP " + e.getMessage());

                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    ((VehicleDelegate) cb).onError(t.getMessage());
                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed3 = Util.getRealSpeedString(activity);
                        callApiLoggerBlob(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assigmentID, "ImageTypeid " + imageTypeId + " imageUrl " + imageURL, "DELETE IMAGE", finalAPI + "/api/DeleteDamageImagesByURL  EXCEPTION IN APP : " + t.getMessage());
                    }
                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Posts the pickup status (statusId, "12" from the senders) with IsPickup "true", the app-wide
     * coordinates and the current time, behind the custom pickup dialog. A Message other than
     * "Success" reports "Something went wrong!", and a parse failure reports its message. Success
     * gives no delegate callback; the senders have already reported the upload. The coordinate
     * arguments go only into the log map.
     */
    public void confirmPickedUP(String statusId, String temp, InsertVehicleModal tempModal, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "confirmPickedUP11 ");

        // startProgressPickup must run before the request, because both callbacks call
        // stopProgressPickup, which dereferences progressDialogPickup.
        startProgressPickup(activity.getResources().getString(R.string.load_message));

        try {

            // Every value is text; for example, DraraLinApp.lat of 43.65 is sent as "43.65".
            HashMap<String, String> object = new HashMap<String, String>();
            object.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");
            object.put("AssignmentId", assigmentID);
            object.put("StatusId", statusId);
            object.put("Latitude", "" + DraraLinApp.lat);
            object.put("Longitude", "" + DraraLinApp.lng);
            object.put("IsPickup", "true");
            object.put("IsDelivery", "false");

            object.put("AssignId", DraraLinApp.AssignId);
            object.put("LoadNumber", DraraLinApp.LoadNumber);
            // The track time is read once here; the log map below reads the clock again, so the
            // two can differ slightly.
            object.put("Track_Time", Util.getCurrentDateTime() + "");

            // HashMap.toString gives "{key=value, ...}" form, not JSON; it is used only in log
            // text.
            String tempBody = object.toString();

            // Driver token, assignment and the caller's coordinates are collected only for the log
            // record's request text.
            HashMap<String, String> tempH = new HashMap<>();
            tempH.put("driver_token", Util.TOKEN.replace("\"", ""));
            tempH.put("assignment_id", assigmentID);
            tempH.put("latitude", "" + currentlat);
            tempH.put("longitude", "" + currentlng);
            tempH.put("track_time", "" + Util.getCurrentDateTime());

            // The map is posted through Retrofit's converter.
            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(object).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    stopProgressPickup();
                    // String.valueOf turns a null body into "null", which new JSONObject rejects,
                    // so a missing body reaches onError with the parse message.
                    String temp = String.valueOf(response.body());
                    Log.e("VehicleViewModel", "confirmPickedUP22 " + temp);

                    try {
                        JSONObject object = new JSONObject(temp);
                        String msg = object.getString("Message");
                        // Only a non-"Success" Message produces an error; success is silent.
                        if (!msg.equalsIgnoreCase("Success")) {
                            ((VehicleDelegate) cb).onError("Something went wrong!");
                        }
                    } catch (Exception e) {
                        ((VehicleDelegate) cb).onError(e.getMessage());
                    }

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed3 = Util.getRealSpeedString(activity);
                        // Because this URL text contains SentAssignmentLocInfo, callApiLogger uses
                        // the log map text as event_action and sends through UploadResponseV2.
                        callApiLogger(realspeed3, Util.getMethod, "confirmPickup", response.raw().request().url() + " (POST VALUES) " + tempBody, temp, tempH.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // The dialog closes before the raw failure message is shown.
                    stopProgressPickup();
                    ((VehicleDelegate) cb).onError(t.getMessage());

                    if (BuildConfig.isToStartApiLogger) {
                        String realspeed3 = Util.getRealSpeedString(activity);
                        // The failure log prefixes the API field to the endpoint path.
                        callApiLogger(realspeed3, Util.getMethod, "confirmPickup", API + "api/SentAssignmentLocInfo (POST VALUES) " + tempBody, t.getMessage(), tempH.toString());
                    }
                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Posts the delivery status (statusId, "13" from the senders) with IsPickup "false" and
     * IsDelivery "true", behind a ProgressDialog. A non-"Success" Message or a parse failure
     * reports the generic retry message. A null body or a successful reply sends nothing to the
     * delegate.
     */
    public void confirmDelivery(String statusId, String temp, InsertVehicleModal tempModal, String currentlat, String currentlng) {
        Log.e("VehicleViewModel", "confirmPickedUP11 ");
        // Replaces progressDialogDelivery with a new dialog; stopProgressDelivery in the callbacks
        // dismisses that one.
        startProgressDelivery(activity.getResources().getString(R.string.load_message));

        try {

            HashMap<String, String> object = new HashMap<String, String>();
            object.put("Token", Util.TOKEN.replace("\"", ""));
            String assigmentID = Prefs.with(activity).getString("current_assignment_id", "");
            object.put("AssignmentId", assigmentID);
            object.put("StatusId", statusId);
            // Like the pickup post, coordinates come from the app-wide statics; the caller's
            // values appear only in the log map.
            object.put("Latitude", "" + DraraLinApp.lat);
            object.put("Longitude", "" + DraraLinApp.lng);
            object.put("IsPickup", "false");
            object.put("IsDelivery", "true");
            object.put("AssignId", DraraLinApp.AssignId);
            object.put("LoadNumber", DraraLinApp.LoadNumber);
            object.put("Track_Time", Util.getCurrentDateTime() + "");

            String tempBody = object.toString();

            HashMap<String, String> tempH = new HashMap<>();
            tempH.put("driver_token", Util.TOKEN.replace("\"", ""));
            tempH.put("assignment_id", assigmentID);
            tempH.put("latitude", "" + currentlat);
            tempH.put("longitude", "" + currentlng);
            tempH.put("track_time", "" + Util.getCurrentDateTime());

            RestClient.getApiServiceForPojo(activity).sentAssignmentLocInfo(object).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // Closed before any parsing, so every outcome leaves it dismissed.
                    stopProgressDelivery();
                    try {

                    // A null body, which Retrofit gives for non-2xx responses, skips all handling
                    // without telling the delegate.
                    if (response.body() != null) {

                        String temp = response.body().toString();
                        Log.e("VehicleViewModel", "confirmPickedUP22 " + temp);

                        try {
                            JSONObject object = new JSONObject(temp);
                            String msg = object.getString("Message");
                            // On success only the optional log runs; the delegate has already
                            // heard of the upload from the sender.
                            if (msg.equalsIgnoreCase("Success")) {
                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed3 = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed3, Util.getMethod, "confirmPickup", response.raw().request().url() + " (POST VALUES) " + tempBody, temp, tempH.toString());
                                }
                            } else {
                                ((VehicleDelegate) cb).onError("Something went wrong. Please try again later.");

                                // The log still records the raw body when the Message is not
                                // "Success".
                                if (BuildConfig.isToStartApiLogger) {
                                    String realspeed3 = Util.getRealSpeedString(activity);
                                    callApiLogger(realspeed3, Util.getMethod, "confirmPickup", response.raw().request().url() + " (POST VALUES) " + tempBody, "Null Exception: " + response.body(), tempH.toString());
                                }
                            }
                        } catch (Exception e) {
                            ((VehicleDelegate) cb).onError("Something went wrong. Please try again later.");
                            if (BuildConfig.isToStartApiLogger) {
                                String realspeed3 = Util.getRealSpeedString(activity);
                                callApiLogger(realspeed3, Util.getMethod, "confirmPickup", response.raw().request().url() + " (POST VALUES) " + tempBody, "Exception: " + e, tempH.toString());
                            }
                        }
                    }
                    } catch (Exception e) {
                        ((VehicleDelegate) cb).onError("Something went wrong. Please try again later.");
                        // The outer catch covers failures such as reading the request URL for
                        // logging.
                        if (BuildConfig.isToStartApiLogger) {
                            String realspeed3 = Util.getRealSpeedString(activity);
                            callApiLogger(realspeed3, Util.getMethod, "confirmPickup", response.raw().request().url() + " (POST VALUES) " + tempBody, "Exception: " + e, tempH.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On transport failure the dialog closes and the throwable's message goes to
                    // the delegate.
                    stopProgressDelivery();
                    ((VehicleDelegate) cb).onError(t.getMessage());

                    if (BuildConfig.isToStartApiLogger) {

                        String realspeed3 = Util.getRealSpeedString(activity);
                        callApiLogger(realspeed3, Util.getMethod, "confirmPickup", API + "api/SentAssignmentLocInfo (POST VALUES) " + tempBody, t.getMessage(), tempH.toString());
                    }

                }
            });
        } catch (Exception ex) {

        }

    }


    /**
     * Logger used by UploadRecordPickupTask and UploadRecordDeliveryTask. It sends through
     * UploadResponse when apiCalled contains one of the listed names. A Forgotpassword URL is
     * logged with assignment "NONE" and module "Forgotpassword"; other URLs carry the saved
     * assignment and the upload module name.
     */
    private void callApiLoggerPickUpDelivery(String realspeed, String post, String defaultStorage, String apiCalled, String apiResponse) {

        // Any URL containing none of these names is dropped without a record.
        if (apiCalled.contains("GetStatusByAssignmentId") || apiCalled.contains("Forgotpassword") || apiCalled.contains("UploadImageURLbyAssignmentId") || apiCalled.contains("InsertVehDetail") || apiCalled.contains("UploadImagebyAssignmentId") || apiCalled.contains("authorize") || apiCalled.contains("GetStatusByAssignmentId") || apiCalled.contains("SentAssignmentLocInfo") || apiCalled.contains("TandRCheckRequestNew")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            // event_action includes the raw token and the image fields set by UploadRecordImage;
            // they are null when no UploadRecordImage has run.
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + defaultStorage + "");
            params.put("method_type", post);
            params.put("request_sent", apiCalled);
            params.put("responce_received", apiResponse);

            // With an empty-string default, a missing assignment is logged as "" rather than
            // "NONE".
            String latestass = Prefs.with(activity).getString("current_assignment_id", "");
            if (!apiCalled.contains("Forgotpassword")) {
                if (latestass != null) {
                    params.put("assignment", latestass);
                } else {
                    params.put("assignment", "NONE");
                }
                params.put("module_interface", "Upload record to server");
            } else
            {
                params.put("assignment", "NONE");
                params.put("module_interface", "Forgotpassword");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            UploadResponse uploadResponse = new UploadResponse(jsonBody);
            // The JSON text is passed both to the constructor and to execute.
            uploadResponse.execute(jsonBody);


        }
    }

    /**
     * Same record as callApiLoggerPickUpDelivery, but sent through UploadStaticData3, which also
     * receives the insert body, modal, button and coordinates. Its filter also lists the second
     * insert endpoint's log name, which the InsertVehDetail check already covers.
     */
    private void callApiLoggerPickUpDelivery4(String realspeed, String post, String defaultStorage, String baseUrl, String s, String temp,
                                              InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {

        // The check runs on the baseUrl argument, so the caller must pass text that contains an
        // endpoint name.
        if (baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("Forgotpassword") || baseUrl.contains("UploadImageURLbyAssignmentId") || baseUrl.contains("InsertVehDetail")|| baseUrl.contains("InsertVehDetail_CarGuru") || baseUrl.contains("UploadImagebyAssignmentId") || baseUrl.contains("authorize") || baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("SentAssignmentLocInfo") || baseUrl.contains("TandRCheckRequestNew")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + defaultStorage + "");
            params.put("method_type", post);
            params.put("request_sent", baseUrl);
            params.put("responce_received", s);

            String latestass = Prefs.with(activity).getString("current_assignment_id", "");
            if (!baseUrl.contains("Forgotpassword")) {
                if (latestass != null) {
                    params.put("assignment", latestass);
                } else {
                    params.put("assignment", "NONE");
                }
                params.put("module_interface", "Upload record to server");
            } else
            {
                params.put("assignment", "NONE");
                params.put("module_interface", "Forgotpassword");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            // UploadStaticData3 strips the unquoted token from the JSON before posting it to the
            // log endpoint.
            UploadStaticData3 uploadStaticData = new UploadStaticData3(temp, tempModal, page_button, currentlat, currentlng);
            uploadStaticData.execute(jsonBody);

        }
    }

    /**
     * Same record, sent through UploadStaticData4 with the insert context; its name filter matches
     * callApiLoggerPickUpDelivery's.
     */
    private void callApiLoggerPickUpDelivery5(String realspeed, String post, String defaultStorage, String baseUrl, String s, String temp,
                                              InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {

        // Records whose URL matches none of these names are not sent.
        if (baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("Forgotpassword") || baseUrl.contains("UploadImageURLbyAssignmentId") || baseUrl.contains("InsertVehDetail") || baseUrl.contains("UploadImagebyAssignmentId") || baseUrl.contains("authorize") || baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("SentAssignmentLocInfo") || baseUrl.contains("TandRCheckRequestNew")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + defaultStorage + "");
            params.put("method_type", post);
            params.put("request_sent", baseUrl);
            params.put("responce_received", s);

            String latestass = Prefs.with(activity).getString("current_assignment_id", "");
            if (!baseUrl.contains("Forgotpassword")) {
                if (latestass != null) {
                    params.put("assignment", latestass);
                } else {
                    params.put("assignment", "NONE");
                }
                params.put("module_interface", "Upload record to server");
            } else
            {
                params.put("assignment", "NONE");
                params.put("module_interface", "Forgotpassword");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            // The task keeps the insert context, while the posted text is only this log JSON.
            UploadStaticData4 uploadStaticData = new UploadStaticData4(temp, tempModal, page_button, currentlat, currentlng);
            uploadStaticData.execute(jsonBody);

        }
    }

    /**
     * Same record again, sent through UploadStaticData1 with the insert context.
     */
    private void callApiLoggerPickUpDelivery2(String realspeed, String post, String defaultStorage, String baseUrl, String s, String temp,
                                              InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {

        // Since InsertVehDetail is also tested, both insert endpoints pass this filter.
        if (baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("Forgotpassword") || baseUrl.contains("InsertVehDetail_CarGuru") || baseUrl.contains("UploadImageURLbyAssignmentId") || baseUrl.contains("InsertVehDetail") || baseUrl.contains("UploadImagebyAssignmentId") || baseUrl.contains("authorize") || baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("SentAssignmentLocInfo") || baseUrl.contains("TandRCheckRequestNew")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + defaultStorage + "");
            params.put("method_type", post);
            params.put("request_sent", baseUrl);
            params.put("responce_received", s);

            String latestass = Prefs.with(activity).getString("current_assignment_id", "");
            if (!baseUrl.contains("Forgotpassword")) {
                if (latestass != null) {
                    params.put("assignment", latestass);
                } else {
                    params.put("assignment", "NONE");
                }
                params.put("module_interface", "Upload record to server");
            } else
            {
                params.put("assignment", "NONE");
                params.put("module_interface", "Forgotpassword");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            // The record is posted to the log endpoint with basic authorization.
            UploadStaticData1 uploadStaticData = new UploadStaticData1(temp, tempModal, page_button, currentlat, currentlng);
            uploadStaticData.execute(jsonBody);

        }
    }

    /**
     * Builds a Basic authorization value from user:pass in UTF-8 base64. Example: "u" and "p" give
     * "u:p", which encodes to "dTpw", so the result is "Basic dTpw" followed by the newline that
     * Base64.DEFAULT appends. If either argument is null, the result is "Basic " alone.
     */
    private String processBasicAuth(String user, String pass) {
        String addHeader = "";

        // A null user or password skips encoding and leaves addHeader empty.
        if (user != null && pass != null) {
            try {
                String userpass = user + ":" + pass;
                addHeader = Base64.encodeToString(userpass.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "Basic " + addHeader;
    }

    /**
     * Same record, sent through UploadStaticData2. It reads the saved assignment with a null
     * default, so a missing one is logged as "NONE".
     */
    private void callApiLoggerPickUpDelivery3(String realspeed, String post, String defaultStorage, String baseUrl, String s, String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {

        // One of these tests looks for the second insert name with a trailing space, which the
        // plain InsertVehDetail test already covers.
        if (baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("Forgotpassword") || baseUrl.contains("UploadImageURLbyAssignmentId") || baseUrl.contains("UploadImageURLbyAssignmentId") || baseUrl.contains("InsertVehDetail_CarGuru ")|| baseUrl.contains("InsertVehDetail") || baseUrl.contains("UploadImagebyAssignmentId") || baseUrl.contains("authorize") || baseUrl.contains("GetStatusByAssignmentId") || baseUrl.contains("SentAssignmentLocInfo") || baseUrl.contains("TandRCheckRequestNew")) {
            UserModal user = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String name = "";
            if (user != null) {
                name = user.getUserName();
            }

            Map<String, String> params = new HashMap<>();
            params.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + realspeed);
            params.put("event_action", "User_Id: " + Util.TOKEN + "," + "userName: " + name + " ,Assignment Id: " + assignmentId + " ,Image Desc: " + imageDesc + " ,Image Type Id: " + imageTypeId + " " + defaultStorage + "");
            params.put("method_type", post);
            params.put("request_sent", baseUrl);
            params.put("responce_received", s);

            // With a null default, a missing assignment reaches the "NONE" branch below.
            String latestass = Prefs.with(activity).getString("current_assignment_id", null);
            if (!baseUrl.contains("Forgotpassword")) {
                if (latestass != null) {
                    params.put("assignment", latestass);
                } else {
                    params.put("assignment", "NONE");
                }
                params.put("module_interface", "Upload record to server");
            } else
            {
                params.put("assignment", "NONE");
                params.put("module_interface", "Forgotpassword");
            }

            Gson gson = new Gson();

            String jsonBody = gson.toJson(params, HashMap.class);

            // UploadStaticData2 posts this JSON to the log endpoint and only logs the reply.
            UploadStaticData2 uploadStaticData = new UploadStaticData2(temp, tempModal, page_button, currentlat, currentlng);
            uploadStaticData.execute(jsonBody);

        }
    }

    /**
     * Fetches the document list with a plain HTTP GET on params[0] and maps the result the same
     * way as getDocumentList. Any failure leaves the result empty, and that becomes onGetDocError.
     */
    class GetListOfDocuments extends AsyncTask<String, String, String> {

        /**
         * Kept so onPostExecute can log the URL that was requested.
         */
        String urlString = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            urlString = params[0]; // URL to call

            String string = "";
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 30000 ms, that is 30 seconds, and the
                // exception leaves the result empty.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);

                // getInputStream throws for HTTP status 400 and above, so error responses also
                // give an empty result.
                InputStream in = urlConnection.getInputStream();

                InputStreamReader isw = new InputStreamReader(in);
                int inData = 0;
                inData = isw.read();
                // The reader decodes with the platform default charset (UTF-8 on Android) and
                // appends one character per read until -1.
                while (inData != -1) {
                    char autoCompleteData = (char) inData;
                    inData = isw.read();

                    System.out.print(autoCompleteData);
                    string += autoCompleteData;

                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            // An empty string means nothing was read or an exception occurred.
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("VehicleViewModel", "onPostExecuteDriver " + result);

            // An empty result reports the generic document error and sends a log record whatever
            // the logger flag.
            if (result == null || result.equalsIgnoreCase("")) {

                ((VehicleDelegate) cb).onGetDocError("Something went wrong, please try again alter.");
                String realspeed = Util.getRealSpeedString(activity);
                callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", urlString + "", "Exception null res ", "");

            } else {

                Gson gson = new Gson();
                // Gson maps the text to GetDocumentResponse; the else branch reads Resp from it,
                // so the text must parse to an object.
                GetDocumentResponse body = gson.fromJson(result, GetDocumentResponse.class);
                if (body != null && body.getData() != null) {
                    ((VehicleDelegate) cb).onGetDocSuccess(body.getData());

                } else {

                    String error = "";
                    // Resp "404" picks the session-expired text; any other number picks the
                    // generic text, and non-numeric text throws NumberFormatException.
                    String response_code = body.getResp();
                    if (Integer.parseInt(response_code) == 404) {

                        error = activity.getResources().getString(R.string.session_expire);
                    } else {

                        error = activity.getResources().getString(R.string.error_message);

                    }

                    ((VehicleDelegate) cb).onGetDocError(error);
                }

                if (BuildConfig.isToStartApiLogger) {
                    String realspeed = Util.getRealSpeedString(activity);
                    callApiLogger(realspeed, Util.getMethod, "GetAllDocuments", urlString + "", result, "");
                }
            }
        }
    }

    /**
     * Stores a regular photo and then posts its record. doInBackground decodes the base64 string
     * and stores it through ImageManager. onPostExecute accepts only a URI on the storage host and
     * hands it to uploadImage2. Every completion sends a blob log record.
     */
    class ImageUploadBg extends AsyncTask<String, String, URI> {

        String urlString = "";

        /**
         * Field initializers run when uploadImage constructs the task on the caller's thread, so
         * the assignment id and startTime reflect the moment the task was created.
         */
        String assignmentID = Prefs.with(activity.getApplicationContext()).getString("current_assignment_id", "");
        String startTime = Util.getCurrentDateTime();

        /**
         * imageBase64 holds the value passed as imageUrl, which is expected to be base64 text,
         * optionally with a data-URI prefix.
         */
        String imgName, imageTypeId, imageDesc, imageBase64, isPickUp;

        public ImageUploadBg(String imgName, String imageTypeId, String imageDesc, String imageUrl, String isPickUp) {
            this.imgName = imgName;
            this.imageTypeId = imageTypeId;
            this.imageDesc = imageDesc;
            this.imageBase64 = imageUrl;
            this.isPickUp = isPickUp;
        }

        @Override
        protected URI doInBackground(String... AStrRea) {

            URI stotagePrimaryUri2 = null;
            try {

                // Keeps only the text after the first comma; without a comma, the whole string is
                // decoded.
                String base64Image = imageBase64.substring(imageBase64.indexOf(",") + 1);

                InputStream stream = new ByteArrayInputStream(Base64.decode(base64Image.getBytes(), Base64.DEFAULT));

                int streamLength = stream.available();

                // "yes" in any case gives "Pickup"; every other value gives "Delivery".
                String registration = isPickUp.equalsIgnoreCase("yes") ? "Pickup" : "Delivery";

                // Unlike uploadDamagedImage, the name has no count. Example: "A1", Pickup,
                // "FrontDoor", "L5", "9" give "A1-Pickup-FrontDoor-L5-9".
                String PriceSureUri = assignmentID + "-" + registration + "-" + imgName + "-" + DraraLinApp.LoadNumber + "-" + DraraLinApp.AssignId;
                stotagePrimaryUri2 = ImageManager.UploadImage(stream, streamLength, PriceSureUri);
                Log.e("VehicleViewModel", "stotagePrimaryUri " + stotagePrimaryUri2);


            } catch (Exception e1) {
                Log.e("FileNotFoundException", e1.getMessage());
            }
            // Null when decoding or storing failed.
            return stotagePrimaryUri2;
        }

        @Override
        protected void onPostExecute(URI s) {
            super.onPostExecute(s);


            Log.e("VehicleViewModel", "license_plate_camera111");
            Log.e("VehicleViewModel", "Successfully. path " + s);

            String endTime = Util.getCurrentDateTime();
            if (s != null) {

                // Only a URI on the storage host leads to the record post; anything else is
                // reported as a storage error.
                if (s.toString().contains("https://storage.blob.example")) {
                    uploadImage2(imageTypeId, imageDesc, s.toString(), isPickUp);
                }
                else{
                    ((VehicleDelegate) cb).onError("Error in blob storage");
                }

            } else {

                ((VehicleDelegate) cb).onError("Error in blob storage");
            }

            String realspeed1 = Util.getRealSpeedString(activity);

            // Sent on every completion with no flag check; a null URI is logged as "null".
            callApiLoggerBlob(realspeed1, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, assignmentID, imgName, "AWS BLOB", s + "");
        }

    }

    /**
     * Posts params[1] as JSON to the URL in params[0] with HttpURLConnection, inside the pickup
     * insert dialog. It maps the reply's Resp: 200 reports onRecordUploaded, 404 runs the logout
     * dialog, 500 passes Message, and any other code or a null result reports "Something went
     * wrong!".
     */
    public class UploadRecordPickupTask extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadRecordPickupTask";

        private String _url;
        /**
         * Left at 0 unless the caller sets it; HttpURLConnection treats 0 as no timeout for both
         * connect and read.
         */
        int timeOut;
        private Context applicationContext;
        private boolean isShowLoading;
        private boolean isformData;
        String startTime = "";
        String endTime = "";
        String myData = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the main thread before doInBackground starts; onPostExecute
            // dismisses it.
            startProgressPickupInsetVehicle(activity.getResources().getString(R.string.load_message));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                _url = params[0];

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(params[0]))
                        .openConnection();

                // A POST with a JSON body; setDoOutput must be true before getOutputStream is
                // called.
                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type", "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setConnectTimeout(timeOut);
                httpConnection.setReadTimeout(timeOut);
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(httpConnection.getOutputStream());

                // The body is sent as UTF-8 bytes and kept in myData for the log record.
                responseStream.write(params[1].getBytes("UTF-8"));
                myData = params[1];
                responseStream.flush();
                responseStream.close();

                // For HTTP status 400 and above getInputStream throws IOException, so the task
                // returns null and the user sees the generic error.
                InputStream in = httpConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                // The reply is read one character at a time with the platform default charset
                // until the stream ends.
                int data = isw.read();
                String stringData = "";
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();

                    stringData += current;
                }

                return stringData;

            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());

            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());

            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
            // Every caught exception ends here, and onPostExecute treats the null as a failure.
            return null;
        }




        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute " + s);
            // The dialog closes before logging and result handling, so it never outlives the
            // task's completion.
            stopProgressPickupInsetVehicle();
            // The login event text and the unset startTime go into the record; the filter in
            // callApiLoggerPickUpDelivery decides whether it is sent.
            if (BuildConfig.isToStartApiLogger) {
                endTime = Util.getCurrentDateTime();
                String realspeed = Util.getRealSpeedString(activity);
                callApiLoggerPickUpDelivery(realspeed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, _url + " (POST VALUES) " + myData, s);
            }


            if (s != null) {
                Log.e(TAG, "1111111 ");
                try {

                    JSONObject obj = new JSONObject(s);
                    String msg = obj.getString("Message");
                    // org.json's getInt also accepts numeric text, so Resp "200" and 200 are
                    // treated alike; a missing Resp throws, and the catch passes the exception
                    // message to onError.
                    int response_code = obj.getInt("Resp");

                    if (response_code == 200) {
                        ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);
                    } else if (response_code == 404) {
                        // A 404 shows the server message. Tapping OK logs out to LoginActivity,
                        // clears the saved vehicle details and saves null as current_running_load.
                        throwError(activity, msg, new DialogListener() {
                            @Override
                            public void onDialogClick(String text) {
                                Util.onLogout(activity, LoginActivity.class);
                                Util.clearVehicleDetailPref(activity);

                                Prefs.with(activity).save("current_running_load", null);
                            }
                        });
                    } else if (response_code == 500) {
                        ((VehicleDelegate) cb).onError(msg);
                    } else {
                        ((VehicleDelegate) cb).onError("Something went wrong!");
                    }
                } catch (Exception e) {
                    ((VehicleDelegate) cb).onError(e.getMessage());
                }
            } else {
                ((VehicleDelegate) cb).onError("Something went wrong!");
            }


        }
    }
    /**
     * Delivery twin of UploadRecordPickupTask with the same request, reply handling and timeout
     * rule. It differs only in showing and dismissing the delivery insert dialog.
     */
    public class UploadRecordDeliveryTask extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadRecordPickupTask";

        private String _url;
        /**
         * As in the pickup task, 0 means HttpURLConnection waits with no timeout unless the caller
         * changes it.
         */
        int timeOut;
        private Context applicationContext;
        private boolean isShowLoading;
        private boolean isformData;
        String startTime = "";
        String endTime = "";
        String myData = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the delivery insert dialog, which onPostExecute closes before handling the
            // reply.
            startProgressDeliveryInsetVehicle(activity.getResources().getString(R.string.load_message));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                _url = params[0];

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(params[0]))
                        .openConnection();

                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type", "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setConnectTimeout(timeOut);
                httpConnection.setReadTimeout(timeOut);
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(httpConnection.getOutputStream());

                // The JSON body is written as UTF-8 and kept for the log record.
                responseStream.write(params[1].getBytes("UTF-8"));
                myData = params[1];
                responseStream.flush();
                responseStream.close();

                // HTTP error statuses throw here, which leads to a null result and the generic
                // error.
                InputStream in = httpConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                String stringData = "";
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();

                    stringData += current;
                }

                return stringData;

            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());

            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());

            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute " + s);
            // Dismissed first, so the dialog closes whatever the reply says.
            stopProgressDeliveryInsetVehicle();
            if (BuildConfig.isToStartApiLogger) {
                endTime = Util.getCurrentDateTime();
                String realspeed = Util.getRealSpeedString(activity);
                callApiLoggerPickUpDelivery(realspeed, Util.postMethod, "event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, _url + " (POST VALUES) " + myData, s);
            }


            if (s != null) {
                Log.e(TAG, "1111111 ");
                try {

                    JSONObject obj = new JSONObject(s);
                    String msg = obj.getString("Message");
                    // A numeric or numeric-text Resp is accepted; anything else falls into the
                    // catch.
                    int response_code = obj.getInt("Resp");

                    if (response_code == 200) {
                        ((VehicleDelegate) cb).onRecordUploaded("Vehicle details has been uploaded", true);
                    } else if (response_code == 404) {
                        throwError(activity, msg, new DialogListener() {
                            @Override
                            public void onDialogClick(String text) {
                                Util.onLogout(activity, LoginActivity.class);
                                Util.clearVehicleDetailPref(activity);

                                Prefs.with(activity).save("current_running_load", null);
                            }
                        });
                    } else if (response_code == 500) {
                        ((VehicleDelegate) cb).onError(msg);
                    } else {
                        ((VehicleDelegate) cb).onError("Something went wrong!");
                    }
                } catch (Exception e) {
                    ((VehicleDelegate) cb).onError(e.getMessage());
                }
            } else {
                ((VehicleDelegate) cb).onError("Something went wrong!");
            }


        }
    }

    /**
     * Posts an image record JSON (params[1]) to params[0] with a 30 second timeout. A "Success"
     * Message reports onImageUploaded, any other Message goes to onError, and a null result
     * reports "Image not uploaded".
     */
    public class UploadRecordImage extends AsyncTask<String, Void, String> {

        private String _url;

        String startTime = "";
        String endTime = "";
        /**
         * 30000 ms, or 30 seconds, for both connect and read.
         */
        int timeOut = 30000;

        String myData = "";

        /**
         * Writes the assignment, description and type into the outer class's fields, so the next
         * callApiLogger2 or callApiLoggerPickUpDelivery record names this image. A later task
         * overwrites them.
         */
        public UploadRecordImage(String assignmentId, String imageDesc, String imageTypeId) {
            VehicleViewModel.this.assignmentId = assignmentId;
            VehicleViewModel.this.imageDesc = imageDesc;
            VehicleViewModel.this.imageTypeId = imageTypeId;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the request starts; endTime is set in onPostExecute,
            // so together they bracket the request.
            startTime = Util.getCurrentDateTime();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                _url = params[0];

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(params[0])).openConnection();


                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type", "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setConnectTimeout(timeOut);
                httpConnection.setReadTimeout(timeOut);
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(httpConnection.getOutputStream());
                // The body is posted as UTF-8 and kept for the log record.
                responseStream.write(params[1].getBytes("UTF-8"));
                myData = params[1];
                responseStream.flush();
                responseStream.close();

                // Throws for HTTP errors, so those return null and report "Image not uploaded".
                InputStream in = httpConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                String stringData = "";
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();

                    stringData += current;
                }

                return stringData;

            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException " + e.getMessage());

            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());

            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute " + s);

            if (BuildConfig.isToStartApiLogger) {

                endTime = Util.getCurrentDateTime();
                // For the upload-by-assignment endpoint the posted body is left out of the log
                // record and only the URL is kept.
                if (_url.contains("UploadImagebyAssignmentId")) {
                    myData = "";
                }

                String realspeed3 = Util.getRealSpeedString(activity);
                // callApiLogger2 reads the outer fields set by this task's constructor for
                // event_action.
                callApiLogger2(realspeed3, Util.postMethod, " startTime>>" + startTime + ", endTime>>" + endTime, _url + " (POST VALUES) " + myData, s);
            }

            if (s == null) {

                ((VehicleDelegate) cb).onError("Image not uploaded");
            } else {


                try {
                    // A reply without a Message key throws and is reported as "Error upload
                    // image".
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("Message");
                    if (msg.equalsIgnoreCase("Success")) {
                        ((VehicleDelegate) cb).onImageUploaded();
                    } else {
                        ((VehicleDelegate) cb).onError(msg);
                    }

                } catch (Exception e) {
                    ((VehicleDelegate) cb).onError("Error upload image");
                }

            }

        }
    }

    /**
     * Shows the custom progress layout for the pickup status post. Its close button only dismisses
     * the dialog; the request keeps running, and stopProgressPickup later dismisses the same
     * dialog again. Any exception while building it is swallowed.
     */
    protected void startProgressPickup(String message) {
        try {
            progressDialogPickup = new Dialog(activity);

            progressDialogPickup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialogPickup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialogPickup.setContentView(R.layout.custom_progress_dialog);

            // Not cancelable, so back and outside taps do nothing; only the close button or
            // stopProgressPickup removes it.
            progressDialogPickup.setCancelable(false);

            ImageView close_btn = progressDialogPickup.findViewById(R.id.close);
            close_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    progressDialogPickup.dismiss();
                }

            });
            progressDialogPickup.show();
        } catch (Exception e) {

        }
    }

    /**
     * Must follow startProgressPickup; before that progressDialogPickup is null.
     */
    protected void stopProgressPickup() {
        progressDialogPickup.dismiss();
    }

    /**
     * Replaces the delivery dialog with a new plain ProgressDialog showing the message; a failure
     * to show it is ignored.
     */
    protected void startProgressDelivery(String message) {
        try {
            progressDialogDelivery = new ProgressDialog(activity);
            progressDialogDelivery.setMessage(message);
            progressDialogDelivery.setCancelable(false);
            progressDialogDelivery.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses whichever delivery dialog the field holds, including the one created when the
     * model was constructed.
     */
    protected void stopProgressDelivery() {
        progressDialogDelivery.dismiss();
    }

    /**
     * Creates and shows the dialog used by UploadRecordPickupTask; the matching stop method runs
     * in that task's onPostExecute.
     */
    protected void startProgressPickupInsetVehicle(String message) {
        try {
            progressDialogPickupInsetVehicle = new ProgressDialog(activity);
            progressDialogPickupInsetVehicle.setMessage(message);
            progressDialogPickupInsetVehicle.setCancelable(false);
            progressDialogPickupInsetVehicle.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the current pickup insert dialog.
     */
    protected void stopProgressPickupInsetVehicle() {
        progressDialogPickupInsetVehicle.dismiss();
    }


    /**
     * Creates and shows the dialog used by UploadRecordDeliveryTask.
     */
    protected void startProgressDeliveryInsetVehicle(String message) {
        try {
            progressDialogDeliveryInsetVehicle = new ProgressDialog(activity);
            progressDialogDeliveryInsetVehicle.setMessage(message);
            progressDialogDeliveryInsetVehicle.setCancelable(false);
            progressDialogDeliveryInsetVehicle.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the current delivery insert dialog.
     */
    protected void stopProgressDeliveryInsetVehicle() {
        progressDialogDeliveryInsetVehicle.dismiss();
    }

    /*====================== THROW ERROR ======================*/
    public void throwError(Activity ctx, String message, final DialogListener listener) {
        // Shows an alert titled with the app name and the given message. OK calls the listener
        // with null text, and the listeners here ignore it. The dialog stays cancelable, so
        // dismissing it with back does not call the listener.
        AlertDialog.Builder d = new AlertDialog.Builder(ctx);
        d.setTitle(ctx.getResources().getString(R.string.app_name));
        d.setMessage(message);
        d.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onDialogClick(null);

            }
        });
        d.show();
    }

    /**
     * Posts a log JSON (params[0]) to the fixed log endpoint with basic authorization, after
     * removing the unquoted session token from the text. The insert context passed to the
     * constructor is only stored. Any IOException returns null, and onPostExecute only logs the
     * result.
     */
    public class UploadStaticData2 extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadResponse";
        String temp = "";
        InsertVehicleModal tempModal;
        TextView page_button;
        String currentlat;
        String currentlng;

        private String _url;

        /**
         * Keeps the insert body, modal, button and coordinates handed over by
         * callApiLoggerPickUpDelivery3.
         */
        public UploadStaticData2(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
            this.temp = temp;
            this.tempModal = tempModal;
            this.page_button = page_button;
            this.currentlat = currentlat;
            this.currentlng = currentlng;

        }

        @Override
        protected String doInBackground(String... params) {
            // The session token is left out of the log record.
            params[0] = params[0].replace(Util.TOKEN.replace("\"", ""), "");
            try {

                String _response = "";

                // The log endpoint is fixed, not chosen by country.
                _url = String.valueOf(new URL("http://203.0.113.10/~logs/Api-Manager/LogApi"));

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
                        _url))
                        .openConnection();
                // The Authorization header value carries the trailing newline that Base64.DEFAULT
                // adds.
                processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", httpConnection);

                // A JSON POST; output is enabled so the body can be written.
                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type",
                        "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(
                        httpConnection.getOutputStream());

                // Only the first branch whose test matches runs. Each test looks for a backslash
                // followed by letters, as in Gson's escaped text, while each replaceAll reads its
                // pattern as a regex: "\\n" there removes real newline characters and "\\x00"
                // removes NUL characters.
                if (params[0].contains("\\n")) {

                    String replaceEnter = params[0].replaceAll("\\n", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\r")) {

                    String replaceEnter = params[0].replaceAll("\\r", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x00")) {

                    String replaceEnter = params[0].replaceAll("\\x00", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x1a")) {

                    String replaceEnter = params[0].replaceAll("\\x1a", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else {

                    // With none of the escape sequences present, the JSON is written unchanged as
                    // UTF-8.
                    responseStream.write(params[0].getBytes("UTF-8"));
                }

                responseStream.flush();
                responseStream.close();

                // HTTP error statuses throw IOException here, which the empty catch turns into a
                // null result.
                InputStream in = httpConnection.getInputStream();

                InputStreamReader isw = new InputStreamReader(in);

                // The reply is read one character at a time with the platform default charset.
                int data = isw.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    _response += current;
                }
                Log.d("senddata", "updatedlocation hit");

                return _response;

            } catch (IOException e) {

            }

            // Null signals any IO failure, including an error status.
            return null;
        }

        /**
         * Sets the Authorization header to "Basic " plus base64 of user:pass; with a null
         * argument, no header is set.
         */
        private void processBasicAuth(String user, String pass, HttpURLConnection connection2) {
            if (user != null && pass != null) {
                try {
                    String userpass = user + ":" + pass;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes("UTF-8"), Base64.DEFAULT);
                    connection2.setRequestProperty("Authorization", basicAuth);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The result is only written to the log; no delegate is told.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute  " + s);

        }

    }

    /**
     * Same log post as UploadStaticData2, used by callApiLoggerPickUpDelivery4; it also removes
     * the token, adds basic authorization and ignores IO failures.
     */
    public class UploadStaticData3 extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadResponse";
        String temp = "";
        InsertVehicleModal tempModal;
        TextView page_button;
        String currentlat;
        String currentlng;

        private String _url;

        /**
         * Stores the insert context; doInBackground reads only the log JSON passed to execute.
         */
        public UploadStaticData3(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
            this.temp = temp;
            this.tempModal = tempModal;
            this.page_button = page_button;
            this.currentlat = currentlat;
            this.currentlng = currentlng;
        }

        @Override
        protected String doInBackground(String... params) {
            // The session token is left out of the log record.
            params[0] = params[0].replace(Util.TOKEN.replace("\"", ""), "");
            try {

                String _response = "";

                // Same fixed log endpoint as the other UploadStaticData tasks.
                _url = String.valueOf(new URL("http://203.0.113.10/~logs/Api-Manager/LogApi"));

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
                        _url))
                        .openConnection();

                // Adds the Basic header, base64 text with the trailing newline from
                // Base64.DEFAULT, before the request method is set.
                processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", httpConnection);

                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type",
                        "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(
                        httpConnection.getOutputStream());

                // Exclusive branches: only the first matching escape text leads to a removal, and
                // the regex removes the real control character, as in UploadStaticData2.
                if (params[0].contains("\\n")) {

                    String replaceEnter = params[0].replaceAll("\\n", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\r")) {

                    String replaceEnter = params[0].replaceAll("\\r", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x00")) {

                    String replaceEnter = params[0].replaceAll("\\x00", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x1a")) {

                    String replaceEnter = params[0].replaceAll("\\x1a", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else {

                    responseStream.write(params[0].getBytes("UTF-8"));
                }

                responseStream.flush();
                responseStream.close();

                // An error status throws here and ends in a null result.
                InputStream in = httpConnection.getInputStream();

                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    _response += current;
                }
                Log.d("senddata", "updatedlocation hit");

                return _response;

            } catch (IOException e) {

            }

            // Null covers every IO failure.
            return null;
        }

        /**
         * A null user or password leaves the request without an Authorization header.
         */
        private void processBasicAuth(String user, String pass, HttpURLConnection connection2) {
            if (user != null && pass != null) {
                try {
                    String userpass = user + ":" + pass;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes("UTF-8"), Base64.DEFAULT);
                    connection2.setRequestProperty("Authorization", basicAuth);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The reply or null is only logged.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute  " + s);

        }

    }

    /**
     * Same log post as UploadStaticData2, used by callApiLoggerPickUpDelivery5.
     */
    public class UploadStaticData4 extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadResponse";
        String temp = "";
        InsertVehicleModal tempModal;
        TextView page_button;
        String currentlat;
        String currentlng;

        private String _url;

        /**
         * The stored insert context is not used by the request, which sends only the log JSON.
         */
        public UploadStaticData4(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
            this.temp = temp;
            this.tempModal = tempModal;
            this.page_button = page_button;
            this.currentlat = currentlat;
            this.currentlng = currentlng;
        }

        @Override
        protected String doInBackground(String... params) {
            // The session token is left out of the log record.
            params[0] = params[0].replace(Util.TOKEN.replace("\"", ""), "");
            try {

                String _response = "";

                // Fixed log endpoint, independent of the saved country.
                _url = String.valueOf(new URL("http://203.0.113.10/~logs/Api-Manager/LogApi"));

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
                        _url))
                        .openConnection();
                // Basic authorization is added before the method and content type are set.
                processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", httpConnection);

                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type",
                        "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(
                        httpConnection.getOutputStream());

                // At most one of the four removals runs, selected by the first escape text found
                // in the JSON.
                if (params[0].contains("\\n")) {

                    String replaceEnter = params[0].replaceAll("\\n", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\r")) {

                    String replaceEnter = params[0].replaceAll("\\r", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x00")) {

                    String replaceEnter = params[0].replaceAll("\\x00", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x1a")) {

                    String replaceEnter = params[0].replaceAll("\\x1a", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else {

                    responseStream.write(params[0].getBytes("UTF-8"));
                }

                responseStream.flush();
                responseStream.close();

                // Throws for HTTP status 400 and above; the catch leaves the result null.
                InputStream in = httpConnection.getInputStream();

                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    _response += current;
                }
                Log.d("senddata", "updatedlocation hit");

                return _response;

            } catch (IOException e) {

            }

            return null;
        }

        /**
         * Sets the Authorization header only when both user and password are non-null.
         */
        private void processBasicAuth(String user, String pass, HttpURLConnection connection2) {
            if (user != null && pass != null) {
                try {
                    String userpass = user + ":" + pass;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes("UTF-8"), Base64.DEFAULT);
                    connection2.setRequestProperty("Authorization", basicAuth);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute  " + s);

        }

    }

    /**
     * Same log post as UploadStaticData2, used by callApiLoggerPickUpDelivery2.
     */
    public class UploadStaticData1 extends AsyncTask<String, Void, String> {

        private static final String TAG = "UploadResponse";
        String temp = "";
        InsertVehicleModal tempModal;
        TextView page_button;
        String currentlat;
        String currentlng;

        private String _url;

        /**
         * Stores the insert context handed over by the logger helper.
         */
        public UploadStaticData1(String temp, InsertVehicleModal tempModal, TextView page_button, String currentlat, String currentlng) {
            this.temp = temp;
            this.tempModal = tempModal;
            this.page_button = page_button;
            this.currentlat = currentlat;
            this.currentlng = currentlng;
        }

        @Override
        protected String doInBackground(String... params) {
            // The session token is left out of the log record.
            params[0] = params[0].replace(Util.TOKEN.replace("\"", ""), "");
            try {

                String _response = "";

                // Same fixed log endpoint as the other UploadStaticData tasks.
                _url = String.valueOf(new URL("http://203.0.113.10/~logs/Api-Manager/LogApi"));

                HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
                        _url))
                        .openConnection();
                // Adds the Basic header; its value ends with the newline that Base64.DEFAULT
                // appends.
                processBasicAuth("LOG_API_USER", "LOG_API_PASSWORD", httpConnection);

                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type",
                        "application/json");
                httpConnection.setRequestProperty("Accept", "*/*");
                httpConnection.setDoOutput(true);

                DataOutputStream responseStream = new DataOutputStream(
                        httpConnection.getOutputStream());

                // Only the first matching escape text leads to a removal, using the regex rules
                // described in UploadStaticData2.
                if (params[0].contains("\\n")) {

                    String replaceEnter = params[0].replaceAll("\\n", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\r")) {

                    String replaceEnter = params[0].replaceAll("\\r", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x00")) {

                    String replaceEnter = params[0].replaceAll("\\x00", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else if (params[0].contains("\\x1a")) {

                    String replaceEnter = params[0].replaceAll("\\x1a", "");
                    responseStream.write(replaceEnter.getBytes("UTF-8"));
                } else {

                    responseStream.write(params[0].getBytes("UTF-8"));
                }

                responseStream.flush();
                responseStream.close();

                // An HTTP error status throws IOException, which ends in the null result below.
                InputStream in = httpConnection.getInputStream();

                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isw.read();
                    _response += current;
                }
                Log.d("senddata", "updatedlocation hit");

                return _response;

            } catch (IOException e) {

            }

            return null;
        }

        /**
         * Builds "Basic " plus base64 of user:pass and sets it as the Authorization header.
         */
        private void processBasicAuth(String user, String pass, HttpURLConnection connection2) {
            if (user != null && pass != null) {
                try {
                    String userpass = user + ":" + pass;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes("UTF-8"), Base64.DEFAULT);
                    connection2.setRequestProperty("Authorization", basicAuth);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Logs the reply or null; nothing else reacts to the outcome.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "onPostExecute  " + s);

        }

    }
}
