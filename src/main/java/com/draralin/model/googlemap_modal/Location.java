package com.draralin.model.googlemap_modal;

import com.google.gson.annotations.SerializedName;

/**
 * Geocoded point. lat and lng are JSON numbers kept as text; callers use Double.parseDouble.
 */
public class Location {
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "Location{lat='" + lat + '\'' + ", lng='" + lng + '\'' + '}';
    }
}
