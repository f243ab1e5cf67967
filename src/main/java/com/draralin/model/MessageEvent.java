/*
 * Carries one message string given at construction and returned by getMessage.
 */
package com.draralin.model;

public class MessageEvent {
    public String mMessage;

    public MessageEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
