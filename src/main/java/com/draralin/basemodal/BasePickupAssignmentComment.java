package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.CommentModal;

import java.util.ArrayList;

public class BasePickupAssignmentComment {
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<CommentModal> data;

    public String getResp() {
        return resp;
    }

    public ArrayList<CommentModal> getData() {
        return data;
    }
}
