// Stand-in for the maps SDK's BitmapDescriptor: names a drawable resource (nothing is drawn here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
