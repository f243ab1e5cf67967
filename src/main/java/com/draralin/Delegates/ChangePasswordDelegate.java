/*
 * Callbacks for a password change: a completion notice or an error message.
 */
package com.draralin.Delegates;

public interface ChangePasswordDelegate extends BaseDelegate {

    void onError(String message);

    void onPasswordChange();
}
