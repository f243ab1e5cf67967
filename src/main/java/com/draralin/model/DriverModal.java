package com.draralin.model;

import com.google.gson.annotations.SerializedName;

public class DriverModal {
    @SerializedName("DriverId")
    private String driverId;
    @SerializedName("DriverName")
    private String driverName;

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }
}
