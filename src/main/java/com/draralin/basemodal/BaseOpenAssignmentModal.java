package com.draralin.basemodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.OpenAssignmentdata;

import java.util.ArrayList;

/**
 * Reply of GetOpenAssignments. currentOpenAssignment selects the entry getCurrentOpenAssignedLoad
 * returns, like ApiResponse.getCurrentAssignedLoad.
 */
public class BaseOpenAssignmentModal {
    @SerializedName("Data")
    private ArrayList<OpenAssignmentdata> data;
    private int currentOpenAssignment = 0;

    public ArrayList<OpenAssignmentdata> getData() {
        return data;
    }

    public OpenAssignmentdata getCurrentOpenAssignedLoad() {
        if (data != null && !data.isEmpty())
            return data.get(currentOpenAssignment);
        else
            return null;
    }

    public void setCurrentOpenAssigment(int currentOpenAssignment) {
        this.currentOpenAssignment = currentOpenAssignment;
    }
}
