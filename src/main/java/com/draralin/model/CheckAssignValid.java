package com.draralin.model;

import com.google.gson.annotations.SerializedName;

public class CheckAssignValid {
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private Data data;

    public String getResp() {
        return resp;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckAssignValid{resp='" + resp + '\'' + ", data=" + data + '}';
    }
}
