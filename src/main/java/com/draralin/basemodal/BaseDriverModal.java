package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.DriverModal;

import java.util.ArrayList;

public class BaseDriverModal {
    @SerializedName("Data")
    private ArrayList<DriverModal> data;

    public ArrayList<DriverModal> getData() {
        return data;
    }
}
