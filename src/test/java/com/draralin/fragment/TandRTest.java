package com.draralin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScanner;
import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.activity.DashBoardActivity;
import com.draralin.activity.ScannerActivity;
import com.draralin.activity.TandRReceipt;
import com.draralin.activity.TandRReceipt2;
import com.draralin.activity.TandRValidation;
import com.draralin.sharedpreferences.Prefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TandRTest {

    private static final String VIN1 = "2HGFC2F56KH512345";
    private static final String VIN2 = "1FTEW1EP4JFA23456";
    private ActivityController<DashBoardActivity> dashboard;

    @Before
    public void setUp() {
        CodeScanner.setCameraFrame(null);
        AppHost.driverLoggedInAt(40.7128, -74.0060);
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dashboard.get().findViewById(R.id.tab_expense).performClick();
        AppHost.idleUntil(() -> dashboard.get().findViewById(R.id.edCheckAmountx) != null);
    }

    @Test
    public void checkWithTwoReceiptsReachesBackend() {
        TandRValidation review = reviewOf(fillCheck("1001", "250.00"), true);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) review.findViewById(R.id.actionable_items)).getAdapter().getItemCount());
        assertEquals("$70.50", ((TextView) review.findViewById(R.id.total_right)).getText().toString());
        review.findViewById(R.id.page_button).performClick();
        AppHost.dialogSaying("Uploaded success");

        List<JsonObject> checks = BackendStandIn.state().checks;
        assertEquals(1, checks.size());
        JsonObject check = checks.get(0);
        assertEquals("1001", check.get("CheckNo").getAsString());
        assertEquals("250.00", check.get("CheckAmount").getAsString());
        assertEquals("driver1", check.get("DriverName").getAsString());
        assertTrue(check.get("CheckImage").getAsString().startsWith("https://storage.blob.example/images/CheckImage-1001"));
        JsonArray receipts = check.getAsJsonArray("Receipts");
        assertEquals(2, receipts.size());
        assertEquals(VIN1, receipts.get(0).getAsJsonObject().get("VinNo").getAsString());
        assertEquals(VIN2, receipts.get(1).getAsJsonObject().get("VinNo").getAsString());
        JsonObject image = receipts.get(1).getAsJsonObject().getAsJsonArray("ReceiptImages").get(0).getAsJsonObject();
        assertEquals("Registration", image.get("DocumentType").getAsString());
        assertTrue(image.get("ReceiptImage").getAsString().startsWith("https://storage.blob.example/images/ReceiptImage-"));
    }

    @Test
    public void checkSavedOfflineIsUploadedOnReconnect() {
        TandRValidation review = reviewOf(fillCheck("1002", "99.00"), false);
        network(false);
        review.findViewById(R.id.page_button).performClick();
        assertNotNull(Prefs.with(review).getString("t_and_r_back", null));
        assertEquals(DashBoardActivity.class, AppHost.nextStarted(review));

        network(true);
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        for (Intent started; (started = shadowOf(AppHost.app()).getNextStartedService()) != null; ) {
            Robolectric.buildService(serviceClass(started), started).create().startCommand(0, 1);
        }
        AppHost.idleUntil(() -> BackendStandIn.state().checks.size() == 1
                && Prefs.with(review).getString("t_and_r_back", null) == null);
        JsonObject check = BackendStandIn.state().checks.get(0);
        assertEquals("1002", check.get("CheckNo").getAsString());
        assertTrue(check.get("CheckImage").getAsString().startsWith("https://storage.blob.example/"));
        assertEquals(1, check.getAsJsonArray("Receipts").size());
    }

    @Test
    public void checkWithoutPhotoIsRefused() {
        ((EditText) dashboard.get().findViewById(R.id.edCheckAmountx)).setText("250.00");
        ((EditText) dashboard.get().findViewById(R.id.edCheckNumberx)).setText("1003");
        dashboard.get().findViewById(R.id.page_button).performClick();
        assertEquals("Please capture front of check", AppHost.shownMessage());
        assertNull(shadowOf(dashboard.get()).getNextStartedActivity());
    }

    /** Photo, amount and number on the check screen, then its submit: the first receipt screen. */
    private ActivityController<TandRReceipt> fillCheck(String number, String amount) {
        DashBoardActivity activity = dashboard.get();
        activity.findViewById(R.id.imgCheck).performClick();
        AppHost.takePhoto(activity);
        ((EditText) activity.findViewById(R.id.edCheckAmountx)).setText(amount);
        assertEquals("$" + amount, ((EditText) activity.findViewById(R.id.edCheckAmountx)).getText().toString());
        ((EditText) activity.findViewById(R.id.edCheckNumberx)).setText(number);
        activity.findViewById(R.id.page_button).performClick();
        return next(dashboard, TandRReceipt.class);
    }

    /** Receipt 1 with a scanned VIN and a receipt photo; with two, receipt 2 with a typed VIN and a document. */
    private TandRValidation reviewOf(ActivityController<TandRReceipt> firstScreen, boolean two) {
        TandRReceipt first = firstScreen.get();
        first.findViewById(R.id.li_img_scan).performClick();
        Intent scan = shadowOf(first).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        CodeScanner.setCameraFrame(AppHost.barcode(VIN1));
        scanner.findViewById(R.id.scanner_view).performClick();
        AppHost.idleUntil(scanner::isFinishing);
        shadowOf(first).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(VIN1, ((TextView) first.findViewById(R.id.tvVin)).getText().toString());
        fillReceipt(first, "40.25", "ABC123");
        first.findViewById(R.id.layout_upload_image_camera_fp).performClick();
        AppHost.takePhoto(first);
        if (!two) {
            first.findViewById(R.id.page_button).performClick();
            return next(firstScreen, TandRValidation.class).get();
        }
        first.findViewById(R.id.txtAddReceipt).performClick();
        ActivityController<TandRReceipt2> secondScreen = next(firstScreen, TandRReceipt2.class);
        TandRReceipt2 second = secondScreen.get();
        second.findViewById(R.id.tvVin).performClick();
        Dialog vin = ShadowDialog.getLatestDialog();
        ((EditText) vin.findViewById(R.id.et_enter_vin)).setText(VIN2);
        vin.findViewById(R.id.tv_ok_).performClick();
        fillReceipt(second, "30.25", "XYZ789");
        second.findViewById(R.id.layout_upload_image_camera_rp).performClick();
        Dialog type = ShadowDialog.getLatestDialog();
        ((Spinner) type.findViewById(R.id.sp_document_type)).setSelection(1);
        idle();
        type.findViewById(R.id.btn_ok).performClick();
        AppHost.takePhoto(second);
        second.findViewById(R.id.page_button).performClick();
        return next(secondScreen, TandRValidation.class).get();
    }

    private void fillReceipt(Activity receipt, String amount, String plate) {
        ((EditText) receipt.findViewById(R.id.ed_receipt_number)).setText(amount);
        ((EditText) receipt.findViewById(R.id.ed_plate)).setText(plate);
        receipt.findViewById(R.id.ed_plate_ex_dt_picker).performClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((EditText) receipt.findViewById(R.id.ed_plate_ex_dt_picker)).getText().length() > 0);
    }

    /** The screen the activity started, brought up as the system would, the activity going to the back. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type, AppHost.nextStartedClass(intent));
        from.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent started) {
        try {
            return (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) AppHost.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
