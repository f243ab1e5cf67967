package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.UserComment;

import java.util.ArrayList;

public class BaseUserCommentModal {
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<UserComment> data;

    public String getResp() {
        return resp;
    }

    public ArrayList<UserComment> getData() {
        return data;
    }
}
