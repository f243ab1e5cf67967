package com.draralin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's geocoder for a run (@Config(shadows = PhoneGeocoder.class)): Robolectric's own answers the blocking
 * getFromLocationName only after a 15 s timeout, with nothing. The run tells it where an address lies.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {
    private static final Map<String, double[]> PLACES = new HashMap<>();

    public static void place(String address, double lat, double lng) {
        PLACES.put(address, new double[]{lat, lng});
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max, double llLat, double llLng, double urLat, double urLng) {
        List<Address> found = new ArrayList<>();
        double[] at = PLACES.get(name);
        if (at != null && max > 0) {
            Address address = new Address(Locale.US);
            address.setLatitude(at[0]);
            address.setLongitude(at[1]);
            found.add(address);
        }
        return found;
    }
}
