package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of the GetAssignmentPickupComments reply; IsStop tells a stop comment from a load
 * comment.
 */
public class CommentModal {
    @SerializedName("Comments")
    private String comments;
    @SerializedName("IsStop")
    private boolean isStop;

    public String getComments() {
        return comments;
    }

    public boolean isStop() {
        return isStop;
    }
}
