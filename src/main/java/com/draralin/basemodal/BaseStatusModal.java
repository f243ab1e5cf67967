package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.Status;

import java.util.ArrayList;

public class BaseStatusModal {
    @SerializedName("Data")
    private ArrayList<Status> data;

    public ArrayList<Status> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseStatusModal{data=" + data + '}';
    }
}
