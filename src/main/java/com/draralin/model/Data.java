package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the CheckIfOrderValid reply. IsValid is "true" or "false"; AssignId is the order's.
 */
public class Data {
    @SerializedName("IsValid")
    private String isValid;
    @SerializedName("AssignId")
    private String assignId;

    public String getIsValid() {
        return isValid;
    }

    public String getAssignId() {
        return assignId;
    }

    @Override
    public String toString() {
        return "Data{isValid='" + isValid + '\'' + '}';
    }
}
