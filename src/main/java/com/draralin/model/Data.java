package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the CheckIfOrderValid reply. IsValid is "true" or "false".
 */
public class Data {
    @SerializedName("IsValid")
    private String isValid;

    public String getIsValid() {
        return isValid;
    }

    @Override
    public String toString() {
        return "Data{isValid='" + isValid + '\'' + '}';
    }
}
