/*
 * Callbacks for a forgotten-password request: an error message, or a status string once the
 * password has changed.
 */
package com.draralin.Delegates;

public interface Forgotpassworddelegate extends BaseDelegate {


    void onError(String error);

    void onPasswordChanged(String status);

}
