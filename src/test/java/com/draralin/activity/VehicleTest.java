package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.draralin.sharedpreferences.Prefs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(33.4484, -112.0740);
    }

    /** Opens the driver's load at this row of the list and confirms its item checklist: the inspection's intent. */
    static Intent confirmItems(int row, StopList stop) {
        ActivityController<DashBoardActivity> home = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity dashboard = home.get();
        AppHost.idleUntil(() -> dashboard.findViewById(R.id.list_load) != null
                && ((ListView) dashboard.findViewById(R.id.list_load)).getAdapter().getCount() == 3);
        ((ListView) dashboard.findViewById(R.id.list_load)).performItemClick(null, row, 0);
        assertEquals(AssignmentDetailActivity.class, AppHost.nextStartedClass(shadowOf(dashboard).getNextStartedActivity()));
        home.pause().stop().destroy(); // its list fragment is a singleton the next test's dashboard takes over

        Intent itemsIntent = new Intent(dashboard, PickUpItemsActivity.class).putExtra("stoplist", stop).putExtra("process", "");
        PickUpItemsActivity items = Robolectric.buildActivity(PickUpItemsActivity.class, itemsIntent).setup().get();
        ListView list = items.findViewById(R.id.list_itemdetail);
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 1);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cbk_item)).performClick();
        items.findViewById(R.id.page_button).performClick();
        Intent vehicleIntent = shadowOf(items).getNextStartedActivity();
        assertEquals(VehicleActivity.class, AppHost.nextStartedClass(vehicleIntent));
        return vehicleIntent;
    }

    private Store.Load load() {
        return BackendStandIn.state().load(Prefs.with(AppHost.app()).getString("current_assignment_id", ""));
    }

    private static boolean inBlobStorage(JsonObject image) {
        return BackendStandIn.state().blobs.containsKey(URI.create(image.get("Photo").getAsString()).getPath());
    }

    static void ok(String message) {
        AppHost.dialogSaying(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pickup inspection of load 5002 (accepted), with the load's documents loaded. */
    static VehicleActivity inspect() {
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class, confirmItems(1, StopList.PICKUP)).setup().get();
        RecyclerView documents = vehicle.findViewById(R.id.rv_documents);
        AppHost.idleUntil(() -> documents.getChildCount() == 1);
        return vehicle;
    }

    /** Contact entered, "Next": the bill-of-sale screen as the inspection opens it. */
    static SalesActivity toSale(VehicleActivity vehicle) {
        submit(vehicle);
        Intent saleIntent = shadowOf(vehicle).getNextStartedActivity();
        assertEquals(SalesActivity.class, AppHost.nextStartedClass(saleIntent));
        return Robolectric.buildActivity(SalesActivity.class, saleIntent).setup().get();
    }

    static void submit(VehicleActivity vehicle) {
        ((EditText) vehicle.findViewById(R.id.et_contact_name)).setText("Ana Cruz");
        ((EditText) vehicle.findViewById(R.id.et_contact_email)).setText("ana@sunbelt.example");
        vehicle.findViewById(R.id.page_button).performClick();
    }

    /** Camera, then the app's photo editor accepted: the picture reaches the slot's preview. */
    private void salePhoto(SalesActivity sale, int captureLayout, int preview) {
        sale.findViewById(captureLayout).performClick();
        AppHost.takePhoto(sale);
        RunningLoad.editPhoto(sale);
        AppHost.idleUntil(() -> sale.findViewById(preview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickupInspectionReachesStandInWithBillOfSale() {
        VehicleActivity vehicle = inspect();
        ((RecyclerView) vehicle.findViewById(R.id.rv_documents)).getChildAt(0).findViewById(R.id.chkdocument).performClick();
        ListView lamps = vehicle.findViewById(R.id.list_lamp_warning);
        lamps.getAdapter().getView(0, null, lamps).findViewById(R.id.yes).performClick();
        SalesActivity sale = toSale(vehicle);
        assertEquals(0, load().VehicleDetails.size());

        sale.findViewById(R.id.no_bill_of_sale).performClick();
        sale.findViewById(R.id.no_title_of_sale).performClick();
        sale.findViewById(R.id.page_button).performClick();
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null && load().StatusId.equals("12"));
        assertEquals("Vehicle details has been uploaded", AppHost.shownMessage());
        JsonObject sent = load().VehicleDetails.get(0);
        assertEquals("PICKUP", sent.get("PickOrDel").getAsString());
        assertEquals("Ana Cruz", sent.get("Loc_ContactName").getAsString());
        assertEquals("ana@sunbelt.example", sent.get("ContactEmailAddress").getAsString());
        assertEquals("true", sent.get("HeadLightsWorking").getAsString());
        assertEquals("false", sent.get("TurnSignalWorking").getAsString());
        assertEquals("1", sent.getAsJsonArray("DocumentDetails").get(0).getAsJsonObject().get("DocumentId").getAsString());
    }

    @Test
    public void billOfSaleWithPhotosReachesSignature() {
        SalesActivity sale = toSale(inspect());
        sale.findViewById(R.id.yes_bill_of_sale).performClick();
        sale.findViewById(R.id.yes_title_of_sale).performClick();
        salePhoto(sale, R.id.layout_ds_front_panel, R.id.layout_ds_front_panel_preview);
        salePhoto(sale, R.id.layout_ds_front_title, R.id.layout_ds_front_title_preview);
        salePhoto(sale, R.id.layout_ds_back_title, R.id.layout_ds_back_title_preview);
        List<String> kinds = new ArrayList<>();
        for (JsonObject image : load().Images) {
            kinds.add(image.get("PhotoDescription").getAsString());
            assertTrue(inBlobStorage(image));
        }
        assertEquals(Arrays.asList("Front Of Bill Of Sale", "Front Of Title", "Back Of Title"), kinds);

        sale.findViewById(R.id.page_button).performClick();
        AppHost.idleUntil(() -> load().StatusId.equals("12"));
        ok("Vehicle details has been uploaded");
        assertEquals(SignatureActivity.class, AppHost.nextStarted(sale));
    }

    @Test
    public void billOfSaleWithoutTitlePhotoIsRefused() {
        SalesActivity sale = toSale(inspect());
        sale.findViewById(R.id.no_bill_of_sale).performClick();
        sale.findViewById(R.id.yes_title_of_sale).performClick();
        sale.findViewById(R.id.page_button).performClick();
        assertEquals("Please take a picture of Front Title .", AppHost.shownMessage());
        assertEquals(0, load().VehicleDetails.size());
        assertEquals("9", load().StatusId);
    }

    @Test
    public void damagePhotoIsStoredOnTheLoadAndDeleted() {
        VehicleActivity vehicle = inspect();
        RecyclerView exterior = vehicle.findViewById(R.id.rv_exterior_damage);
        exterior.getChildAt(0).findViewById(R.id.layout_damaged_part).performClick();
        AppHost.takePhoto(vehicle);
        AppHost.idleUntil(() -> load().Images.size() == 1
                && exterior.getChildAt(0).findViewById(R.id.layout_damaged_part_preview).getVisibility() == View.VISIBLE);
        JsonObject image = load().Images.get(0);
        assertEquals("26", image.get("ImageTypeId").getAsString());
        assertEquals("1", image.get("DamagePartId").getAsString());
        assertTrue(inBlobStorage(image));

        exterior.getChildAt(0).findViewById(R.id.damaged_part_camera_delete).performClick();
        AppHost.idleUntil(() -> load().Images.isEmpty()
                && exterior.getChildAt(0).findViewById(R.id.layout_damaged_part).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deliveryInspectionReachesStandInAndSignature() {
        VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class, confirmItems(2, StopList.DELEIVER)).setup().get();
        assertEquals(View.GONE, vehicle.findViewById(R.id.layout_documents).getVisibility());
        submit(vehicle);
        AppHost.idleUntil(() -> load().StatusId.equals("13"));
        JsonObject sent = load().VehicleDetails.get(0);
        assertEquals("DELIVERY", sent.get("PickOrDel").getAsString());
        assertEquals("Ana Cruz", sent.get("Loc_ContactName").getAsString());
        ok("Vehicle details has been uploaded");
        assertEquals(SignatureActivity.class, AppHost.nextStarted(vehicle));
    }
}
