package com.draralin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.model.ApiResponse;
import com.draralin.photoeditor.PhotoEditorActivity;
import com.draralin.retrofit.ApiService;
import com.draralin.retrofit.RestClient;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.LoadViewModel;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** What the app holds once driver1 has logged in and opened a load (as LoginActivity and LoadFragment save it), its dialogs and photo editor. */
final class RunningLoad {

    private RunningLoad() {
    }

    static void open(String assignmentId) throws Exception {
        AppHost.backend();
        resume(assignmentId);
    }

    /** As open, on the stand-in's data as it is now. */
    static void resume(String assignmentId) throws Exception {
        AppHost.grantAll();
        AppHost.setPosition(32.78, -96.80);
        AppHost.logIn(1, "driver1", "pass1");
        Context app = AppHost.app();
        ApiService api = RestClient.getApiServiceForPojo(app);
        ApiResponse loads = api.getDriverAssignments2(Util.TOKEN).execute().body();
        LoadViewModel.setRes(loads);
        for (int i = 0; i < loads.getData().size(); i++) {
            if (loads.getData().get(i).getAssignmentId().equals(assignmentId)) loads.setCurrentLoad(i);
        }
        String assignId = loads.getCurrentAssignedLoad().getAssignId();
        String loadNumber = loads.getCurrentAssignedLoad().getLoadNumber();
        SavePref pref = new SavePref();
        pref.SavePref(app);
        pref.setAssignId(assignId);
        pref.setLoadNumber(loadNumber);
        Prefs.with(app).save("web_view_url", loads.getCurrentAssignedLoad().getHomePickupVerificationURL());
        Prefs.with(app).save("current_assignment_id", assignmentId);
        Prefs.with(app).save("current_running_load", assignmentId);
        Prefs.with(app).save("current_running_load_assid", assignId);
        Prefs.with(app).save("current_running_load_LoadNumberID", loadNumber);
        DraraLinApp.AssignId = assignId;
        DraraLinApp.LoadNumber = loadNumber;
        if (loads.getCurrentAssignedLoad().getStatusId().equals("8")) { // a new load is accepted before it runs
            HashMap<String, String> accept = new HashMap<>();
            accept.put("Token", Util.TOKEN);
            accept.put("AsssignmentId", assignmentId);
            accept.put("AssignId", assignId);
            accept.put("LoadNumber", loadNumber);
            api.acceptAssignment(accept).execute();
        }
        DraraLinApp.status = api.getStatusByAssignmentId(Util.TOKEN, assignmentId, assignId, loadNumber).execute().body().getData().get(0);
    }

    /** The showing dialog whose message contains the text, waiting for it. */
    static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        AppHost.idleUntil(() -> (found[0] = find(text)) != null);
        return found[0];
    }

    private static Dialog find(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains(text)) return shown.get(i);
        }
        return null;
    }

    /** Types into the text dialog saying the text and presses OK. */
    static void type(String text, String value) {
        ((EditText) Shadows.shadowOf((AlertDialog) dialog(text)).getView()).setText(value);
        press(text, DialogInterface.BUTTON_POSITIVE);
    }

    /** The app's photo editor, accepted: its result goes back to the screen; returns the request code it was started with. */
    static int editPhoto(Activity screen) {
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.photo_editor_done).performClick();
        Shadows.shadowOf(screen).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        return edit.requestCode;
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog saying the text. */
    static void press(String text, int which) {
        Dialog d = dialog(text);
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
