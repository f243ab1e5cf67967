package com.draralin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.draralin.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/** Location services that nothing in the app starts: they end cleanly when the host ends them. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedServicesTest {

    @Test
    public void updateServiceEndsAfterItsTaskWasRemoved() {
        ServiceController<UpdateService2> controller = Robolectric.buildService(UpdateService2.class).create().startCommand(0, 1);
        UpdateService2 service = controller.get();
        service.onTaskRemoved(null);
        controller.destroy();
        assertFalse(service.mHandler.hasCallbacks(service.mHandlerTask));
    }

    @Test
    public void backgroundServiceWithoutLocationPermissionStopsRepeatingAtDestroy() {
        ServiceController<LocationBackgroundService> controller = Robolectric.buildService(LocationBackgroundService.class).create().startCommand(0, 1);
        LocationBackgroundService service = controller.get();
        controller.destroy();
        assertFalse(service.mHandler.hasCallbacks(service.mHandlerTask));
    }

    @Test
    public void backgroundServiceStopsListeningWhenItsTaskIsRemoved() {
        AppHost.grantAll();
        AppHost.setPosition(40.7128, -74.0060);
        LocationBackgroundService service = Robolectric.buildService(LocationBackgroundService.class).create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(Collections.emptyList(), shadowOf(manager).getLocationUpdateListeners());
    }
}
