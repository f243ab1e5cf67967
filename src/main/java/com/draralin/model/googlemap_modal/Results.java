package com.draralin.model.googlemap_modal;

import com.google.gson.annotations.SerializedName;

public class Results {
    @SerializedName("formatted_address")
    private String formatted_address;
    @SerializedName("geometry")
    private Geometry geometry;

    public String getFormatted_address() {
        return formatted_address;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
