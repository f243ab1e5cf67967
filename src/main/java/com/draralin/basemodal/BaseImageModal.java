package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.ImageModal;

import java.util.ArrayList;

public class BaseImageModal {
    @SerializedName("Data")
    private ArrayList<ImageModal> data;

    public ArrayList<ImageModal> getData() {
        return data;
    }
}
