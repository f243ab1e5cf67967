package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ChangeGeoFenceStatus. Resp is compared as a number.
 */
public class ChangeGeoFencingResponse {
    @SerializedName("Resp")
    private int resp;

    public int getResp() {
        return resp;
    }

    @Override
    public String toString() {
        return "ChangeGeoFencingResponse{resp=" + resp + '}';
    }
}
