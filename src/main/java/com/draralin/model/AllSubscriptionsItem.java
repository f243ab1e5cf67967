package com.draralin.model;

/**
 * One entry of the GetAllActivities reply, built by Util.getAllSubscriptions.
 */
public class AllSubscriptionsItem {
    private String date;
    private String orderId;

    public AllSubscriptionsItem(String date, String orderId) {
        this.date = date;
        this.orderId = orderId;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }
}
