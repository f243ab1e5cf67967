package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Common reply of the POST calls. Data is text (callers pass it on as a message), Resp a numeric
 * string.
 */
public class PostApiResponse {
    @SerializedName("Message")
    private String message;
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private String data;

    public String getMessage() {
        return message;
    }

    public String getResp() {
        return resp;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PostApiResponse{" +
                "message='" + message + '\'' +
                ", resp='" + resp + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
