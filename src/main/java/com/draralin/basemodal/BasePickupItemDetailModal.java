/*
 * Holds a response parsed with Gson, whose Message, Resp and Data JSON keys map to the annotated
 * fields. A currentItem index selects one entry of the item list, and getCurrentPickedUpItem logs
 * and returns the entry at that index.
 */
package com.draralin.basemodal;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.PickUpItemDetailModal;

import java.util.ArrayList;

public class BasePickupItemDetailModal {
    @SerializedName("Message")
    private String message;
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<PickUpItemDetailModal> data;
    /**
     * Has no annotation, so Gson uses the field name. It defaults to 0, the first item.
     */
    private int currentItem;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public ArrayList<PickUpItemDetailModal> getData() {
        return data;
    }

    public void setData(ArrayList<PickUpItemDetailModal> data) {
        this.data = data;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * data must be non-null and currentItem must lie in 0..size-1, or the get throws. For example,
     * currentItem 2 with three items returns the third. The log line reads the same entry first,
     * so a bad index fails there.
     */
    public PickUpItemDetailModal getCurrentPickedUpItem() {
        Log.d("GetCurrentPickedUpItem", " " + data.get(currentItem) + " <> " + currentItem);
        return data.get(currentItem);
    }

    @Override
    public String toString() {
        return "BasePickupItemDetailModal{" +
                "message='" + message + '\'' +
                ", resp='" + resp + '\'' +
                ", data=" + data +
                ", currentItem=" + currentItem +
                '}';
    }
}
