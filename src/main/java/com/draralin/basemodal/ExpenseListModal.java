package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.ExpenseModal;

import java.util.ArrayList;

public class ExpenseListModal {
    @SerializedName("Data")
    private ArrayList<ExpenseModal> data;

    public ArrayList<ExpenseModal> getData() {
        return data;
    }
}
