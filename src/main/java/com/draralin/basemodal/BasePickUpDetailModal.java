package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.PickUpDetailModal;

import java.util.ArrayList;

/**
 * Reply of AssignmentPickupDetails (not the item list of BasePickupItemDetailModal).
 */
public class BasePickUpDetailModal {
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<PickUpDetailModal> data;

    public String getResp() {
        return resp;
    }

    public ArrayList<PickUpDetailModal> getData() {
        return data;
    }
}
