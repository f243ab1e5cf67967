package com.draralin.services;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Location services that nothing in the app starts: they end cleanly when the host ends them. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedServicesTest {

    @Test
    public void updateServiceEndsAfterItsTaskWasRemoved() {
        ServiceController<UpdateService2> controller = Robolectric.buildService(UpdateService2.class).create();
        controller.get().onTaskRemoved(null);
        controller.destroy();
    }

    @Test
    public void backgroundServiceWithoutLocationPermissionStopsRepeatingAtDestroy() {
        ServiceController<LocationBackgroundService> controller = Robolectric.buildService(LocationBackgroundService.class).create().startCommand(0, 1);
        LocationBackgroundService service = controller.get();
        controller.destroy();
        assertFalse(service.mHandler.hasCallbacks(service.mHandlerTask));
    }
}
