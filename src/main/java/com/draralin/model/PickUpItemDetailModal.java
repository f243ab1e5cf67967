package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the GetAssignmentPickupItemDetails reply. found is set by the app when the item's
 * VIN is scanned or checked.
 */
public class PickUpItemDetailModal {
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("ItemVinNumber")
    private String itemVinNumber;
    @SerializedName("ItemPlateNumber")
    private String itemPlateNumber;
    @SerializedName("ItemQuantity")
    private String itemQuantity;
    @SerializedName("ItemStatus")
    private String itemStatus;
    @SerializedName("ExceptionReason")
    private String exceptionReason;
    private boolean found;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemVinNumber() {
        return itemVinNumber;
    }

    public String getItemPlateNumber() {
        return itemPlateNumber;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    @Override
    public String toString() {
        return "PickUpItemDetailModal{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemVinNumber='" + itemVinNumber + '\'' +
                ", found=" + found +
                '}';
    }
}
