package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.ListView;

import com.budiyev.android.codescanner.CodeScanner;
import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PickUpItemsActivityTest {

    private PickUpItemsActivity screen;
    private ListView list;

    @Before
    public void openChecklist() throws Exception {
        RunningLoad.open("5001");
        screen = Robolectric.buildActivity(PickUpItemsActivity.class,
                new Intent(AppHost.app(), PickUpItemsActivity.class).putExtra("stoplist", StopList.PICKUP)).setup().get();
        list = screen.findViewById(R.id.list_itemdetail);
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    private CheckBox box(int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.cbk_item);
    }

    /** The scanner screen as the phone runs it, with the frame its camera sees; its result goes back to the checklist. */
    private void scan(Bitmap frame) {
        screen.findViewById(R.id.img_back_scanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(200, scan.requestCode);
        shadowOf(screen).getNextStartedActivity(); // taken off the list of started screens
        CodeScanner.setCameraFrame(frame);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();
        AppHost.idleUntil(scanner::isFinishing);
        CodeScanner.setCameraFrame(null);
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannedVinChecksItsItemOnly() throws Exception {
        AppHost.idleUntil(() -> list.getChildCount() == 2);
        scan(AppHost.barcode("1FTEW1EP4JFA23456"));
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        android.view.View row = list.getChildAt(0);
        assertEquals("2018 Ford F-150", ((android.widget.TextView) row.findViewById(R.id.item_value)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.cbk_item)).isChecked());
        screen.findViewById(R.id.page_button).performClick();
        RunningLoad.dialog("Please select all items");
        assertNull(AppHost.nextStarted(screen));
    }

    @Test
    public void typedVinIsPhotographedUploadedAndChecked() throws Exception {
        scan(null);
        RunningLoad.type("Enter the VIN number", "1FTEW1EP4JFA23456");
        AppHost.takePhoto(screen);
        RunningLoad.type("Enter a description for this photo", "door sticker");
        RunningLoad.press("Image has uploaded to server", android.content.DialogInterface.BUTTON_POSITIVE);
        JsonObject image = BackendStandIn.state().load("5001").Images.get(0);
        assertEquals("VinScanner-DOOR STICKER", image.get("ImageDescription").getAsString());
        assertEquals("18", image.get("ImageTypeId").getAsString());
        String blob = java.net.URI.create(image.get("Photo").getAsString()).getPath();
        assertTrue(BackendStandIn.state().blobs.get(blob).length > 0);
        assertTrue(box(1).isChecked());
    }

    @Test
    public void confirmingAllItemsGoesOnToTheInspection() {
        box(0).performClick();
        box(1).performClick();
        screen.findViewById(R.id.page_button).performClick();
        assertEquals(VehicleActivity.class, AppHost.nextStarted(screen));
    }

}
