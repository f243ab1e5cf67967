package com.draralin.model.getdocument;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetDocumentResponse {
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<Data> data;

    public String getResp() {
        return resp;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
