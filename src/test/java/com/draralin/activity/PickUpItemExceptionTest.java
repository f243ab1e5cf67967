package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendStandIn;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PickUpItemExceptionTest {

    private PickUpItemsActivity checklist;
    private ListView list;
    private ShadowActivity.IntentForResult opened;

    @Before
    public void openChecklist() throws Exception {
        RunningLoad.open("5001");
        checklist = Robolectric.buildActivity(PickUpItemsActivity.class,
                new Intent(AppHost.app(), PickUpItemsActivity.class).putExtra("stoplist", StopList.PICKUP)).setup().get();
        list = checklist.findViewById(R.id.list_itemdetail);
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
    }

    /** Taps the checklist's row: the exception screen it opens. */
    private PickUpItemException openException(int row) {
        list.getChildAt(row).findViewById(R.id.layout_root).performClick();
        opened = shadowOf(checklist).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PickUpItemException.class, opened.intent).setup().get();
    }

    /** An exception with a photo, reason "Service Declined" and comment on the row's item; its result back on the checklist. */
    private void addWithPhoto(int row, String comment) {
        PickUpItemException screen = openException(row);
        screen.findViewById(R.id.img_logout).performClick();
        AppHost.takePhoto(screen);
        assertEquals(234, RunningLoad.editPhoto(screen));
        RunningLoad.press("Pickup Exception Image has uploaded to server", DialogInterface.BUTTON_POSITIVE);

        ((MaterialSpinner) screen.findViewById(R.id.spinner)).setSelectedIndex(1);
        ((EditText) screen.findViewById(R.id.ed_exception)).setText(comment);
        screen.findViewById(R.id.page_button).performClick();
        RunningLoad.press("Exception added", DialogInterface.BUTTON_POSITIVE);
        shadowOf(checklist).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String photoPath(JsonObject image) {
        return java.net.URI.create(image.get("Photo").getAsString()).getPath();
    }

    @Test
    public void exceptionWithPhotoReachesTheTappedItem() throws Exception {
        addWithPhoto(1, "Front bumper scratched");

        TextView reason = list.getAdapter().getView(1, null, list).findViewById(R.id.label_exception);
        assertEquals("Exception :Service Declined", reason.getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.label_exception).getVisibility());
        Store.Load load = BackendStandIn.state().load("5001");
        JsonObject added = load.Exceptions.get(0);
        assertEquals("9002", added.get("ItemId").getAsString());
        assertEquals("Front bumper scratched", added.get("Comments").getAsString());
        assertEquals("Service Declined", load.Items.get(1).get("ExceptionReason"));
        assertEquals("24", load.Images.get(0).get("ImageTypeId").getAsString());
        assertTrue(BackendStandIn.state().blobs.containsKey(photoPath(load.Images.get(0))));
    }

    @Test
    public void twoExceptionsKeepTwoPhotos() {
        addWithPhoto(0, "Front bumper scratched");
        addWithPhoto(1, "Tailgate dented");
        List<JsonObject> images = BackendStandIn.state().load("5001").Images;
        assertEquals(2, images.size());
        assertNotEquals(photoPath(images.get(0)), photoPath(images.get(1)));
        assertTrue(BackendStandIn.state().blobs.containsKey(photoPath(images.get(0))));
        assertTrue(BackendStandIn.state().blobs.containsKey(photoPath(images.get(1))));
    }

    @Test
    public void exceptionWithoutReasonOrCommentIsRefused() {
        openException(0).findViewById(R.id.page_button).performClick();
        RunningLoad.dialog("Please select the reason of exception");
        assertTrue(BackendStandIn.state().load("5001").Exceptions.isEmpty());
    }
}
