/*
 * Mutable holder for a pickup exception: a reason, a free-text comment and an integer count, each
 * read and written through plain getters and setters with no checks.
 */
package com.draralin.model;

public class PickupExceptionModal {

    private String exceptionReason;
    private String exceptionComment;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    /**
     * Stays 0 until setCnt is called.
     */
    private int cnt;

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getExceptionComment() {
        return exceptionComment;
    }

    public void setExceptionComment(String exceptionComment) {
        this.exceptionComment = exceptionComment;
    }
}
