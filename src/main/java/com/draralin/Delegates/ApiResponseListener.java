/*
 * Declares a callback pair: a no-argument response notice and an error notice that carries a
 * message string.
 */
package com.draralin.Delegates;

public interface ApiResponseListener {

    public void onApiResponse();

    public void onApiError(String error);
}
