package com.draralin.model.googlemap_modal;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Google Geocoding API (only the parts the app reads).
 */
public class GoogleMapResponse {
    @SerializedName("results")
    private Results[] results;
    @SerializedName("status")
    private String status;

    public Results[] getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
