/*
 * Loads the images of one type for the current assignment through Retrofit, parses them into
 * BaseImageModal, and reports them to the delegate cast to ImageGalleryDelegate. The request
 * carries the assignment id from preferences along with the DraraLinApp AssignId and LoadNumber
 * statics. When BuildConfig.isToStartApiLogger is set, the outcome goes to callApiLogger.
 * callApiLogger adds the user name, current assigned load and token to the event text before
 * uploading it as JSON.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ImageGalleryDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.basemodal.BaseImageModal;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageGalleryViewModal extends BaseViewModel {

    WebRequest webRequest;
    String API;


    /**
     * Hands the activity and delegate to BaseViewModel; the loading code uses the inherited
     * activity and cb fields.
     */
    public ImageGalleryViewModal(Activity atr, BaseDelegate delgate, WebRequest webRequest, String API) {
        super(atr, delgate);
    }

    public ImageGalleryViewModal(BaseDelegate broser) {
        super(broser);
    }

    /**
     * imgType is forwarded unchanged as the image-type parameter of the request; results arrive
     * later through the delegate.
     */
    public void loadLiOfImages(final String imgType) {
        try {


            // If no assignment id is stored, an empty string is sent in its place.
            String ass_id = Prefs.with(activity).getString("current_assignment_id", "");

            startProgress(activity.getResources().getString(R.string.load_message));
            SavePref sp = new SavePref();
            sp.SavePref(activity);

            // Both the stored assignment id and the DraraLinApp AssignId and LoadNumber statics
            // are sent in this request.
            Call<JsonElement> listCall = RestClient.getApiServiceForPojo(activity).displayImagesByAssignmentId
                    (Util.TOKEN.replace("\"", ""), ass_id, imgType, DraraLinApp.AssignId, DraraLinApp.LoadNumber);

            listCall.enqueue(new Callback<JsonElement>() {

                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> resp) {
                    // A null body, which Retrofit gives for non-2xx replies, reports network_error
                    // and returns before any parsing or logging.
                    if (resp.body() == null) {
                        stopProgress();
                        ((ImageGalleryDelegate) cb).onError(activity.getResources().getString(R.string.network_error));
                        return;
                    }
                    String strLog = resp.body().toString();
                    Log.d("Images", " " + resp.body().toString() + " " + resp.raw().request().url());
                    stopProgress();
                    Gson json = new Gson();
                    BaseImageModal bModal = json.fromJson(resp.body().toString(), BaseImageModal.class);
                    // A missing model and a model without data both lead to the network_error
                    // message.
                    if (bModal != null && bModal.getData() != null)
                        ((ImageGalleryDelegate) cb).onImagesLoad(bModal.getData());
                    else
                        ((ImageGalleryDelegate) cb).onError(activity.getResources().getString(R.string.network_error));

                    if (BuildConfig.isToStartApiLogger) {
                        String str = Util.getRealSpeedString(activity);
                        // The logged request is the actual request URL with " (GET VALUES)"
                        // appended, not a fixed path.
                        callApiLogger(str, Util.getMethod, "loadLiOfImages", resp.raw().request().url() + " (GET VALUES)", strLog);
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    stopProgress();
                    ((ImageGalleryDelegate) cb).onError(t.getMessage());
                    if (BuildConfig.isToStartApiLogger) {
                        String str = Util.getRealSpeedString(activity);
                        callApiLogger(str, Util.getMethod, "loadLiOfImages", "/api/DisplayImagesByAssignmentId", t.getMessage());
                    }
                }
            });


        } catch (Exception ex) {
            stopProgress();
        }
        catch (OutOfMemoryError error) {

        }
    }

    /**
     * Runs only for requests naming the listed endpoints. It reads the assignment through
     * LoadViewModel.getRes().getCurrentAssignedLoad(), so a current assigned load must exist
     * whenever a matching request is logged.
     */
    private void callApiLogger(String s, String method, String eventaction, String request, String responce) {
        if (request.contains("GetStatusByAssignmentId") || request.contains("InsertVehDetail")
                || request.contains("UploadImagebyAssignmentId") || request.contains("authorize")
                || request.contains("GetStatusByAssignmentId") ||
                request.contains("SentAssignmentLocInfo")) {
            UserModal userModal = Prefs.with(activity.getApplicationContext()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
            String strUserName = "";
            if (userModal != null) {
                strUserName = " userName: " + userModal.getUserName();
            }
            String strAssignment_id = " AssignmentID: " + LoadViewModel.getRes().getCurrentAssignedLoad().getAssignmentId();
            String strUser_id = " User_Id: " + Util.TOKEN;

            // With no stored user, strUserName is empty, so the prefix starts at " AssignmentID:";
            // the event name and " Date-Time: " plus the current time are appended after " event:
            // ".
            String STRs = strUserName + strAssignment_id + strUser_id + " event: ";

            HashMap<String, String> map = new HashMap<>();
            map.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + s);
            map.put("module_interface", "Image Gallery");
            map.put("event_action", STRs + eventaction + " Date-Time" + ": " + Util.getCurrentDateTime());
            map.put("method_type", method);
            map.put("request_sent", request);
            map.put("responce_received", responce);

            if (Prefs.with(activity).getString("current_assignment_id", "") != null)
                map.put("assignment", Prefs.with(activity).getString("current_assignment_id", ""));
            else
                map.put("assignment", "NONE");
            // The same map is serialised twice, for the constructor and for execute.
            new UploadResponse(new Gson().toJson(map, HashMap.class)).execute(new String[]{new Gson().toJson(map, HashMap.class)});

        }
    }
}
