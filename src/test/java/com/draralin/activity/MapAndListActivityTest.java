package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MapAndListActivityTest {

    @Test
    public void pickupIsGeocodedOntoTheMapAndListedAndOpensItsStop() throws Exception {
        RunningLoad.open("5002");
        MapAndListActivity screen = Robolectric.buildActivity(MapAndListActivity.class).setup().get();
        AppHost.idleUntil(() -> screen.pickUpMarker != null);
        assertEquals("-Pick Up-", screen.pickUpMarker.getTitle());
        assertEquals(33.4481, screen.pickUpMarker.getPosition().latitude, 1e-6);
        assertEquals(-112.0830, screen.pickUpMarker.getPosition().longitude, 1e-6);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        AppHost.idleUntil(() -> map[0] != null);
        assertEquals(-112.0830, map[0].getCameraPosition().target.longitude, 1e-6);

        ListView list = screen.findViewById(R.id.stop_list);
        View map0 = screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        int listShown = list.getVisibility();
        screen.findViewById(R.id.img_logout).performClick();
        assertNotEquals(listShown, list.getVisibility());
        assertEquals(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE, map0.getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.pick_value)).getText().toString().contains("800 W Washington St"));
        assertTrue(((TextView) row.findViewById(R.id.stop_value)).getText().toString().contains("2100 E Camelback Rd"));
        row.findViewById(R.id.layout_deleivery).performClick();
        assertEquals(StopList.DELEIVER, Shadows.shadowOf(screen).getNextStartedActivity().getSerializableExtra("stoplist"));

        assertTrue(map[0].performInfoWindowClick(screen.pickUpMarker));
        android.content.Intent stop = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(StopList.PICKUP, stop.getSerializableExtra("stoplist"));
    }
}
