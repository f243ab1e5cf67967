/*
 * Read-only response filled by Gson, whose SerializedName annotations map the JSON keys Message,
 * Resp and Data onto the lowercase fields. There are no setters, so values come only from
 * deserialization.
 */
package com.draralin.model;

import com.google.gson.annotations.SerializedName;

public class UnAssignedDeliveryOptionsRes {
    @SerializedName("Message")
    private String message;
    @SerializedName("Resp")
    private int resp;
    @SerializedName("Data")
    private String data;

    public String getMessage() {
        return message;
    }

    public int getResp() {
        return resp;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{" +
                "message = '" + message + '\'' +
                ",resp = '" + resp + '\'' +
                ",data = '" + data + '\'' +
                "}";
    }
}
