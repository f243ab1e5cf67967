package com.draralin.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewItemActivityTest {

    @Test
    public void theLoadsItemsAreListed() throws Exception {
        RunningLoad.open("5001");
        ActivityController<ViewItemActivity> controller = Robolectric.buildActivity(ViewItemActivity.class).setup();
        ViewItemActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.list_itemdetail);
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 2);
        controller.pause().resume(); // back from the GPS settings
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2018 Ford F-150", ((TextView) row.findViewById(R.id.item_value)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.qty_value)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.status_value)).getText().toString());
    }
}
