/*
 * Login outcome callbacks: success with a user name and phone number, a failure message, or an
 * unexpected error.
 */
package com.draralin.Delegates;

public interface LoginDelgate extends BaseDelegate {

    public void onLoginSucess(String userName, String phnNo);

    public void onLoginFailure(String error);

    public void onSomethingWentWrong( String error);

}
