/*
 * Pairs a status id with its description, both strings. Both are set through the single
 * constructor, because there is no no-argument constructor.
 */
package com.draralin.model;

public class Status {

    public Status(String statusId, String statusDesc) {
        StatusId = statusId;
        StatusDesc = statusDesc;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    private String StatusId;

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }

    @Override
    public String toString() {
        // Lists the description before the id, the reverse of the constructor's argument order.
        return "Status{" +
                "StatusDesc='" + StatusDesc + '\'' +
                ", StatusId='" + StatusId + '\'' +
                '}';
    }

    private String StatusDesc;
}
