/*
 * Two-button dialog callback with one method per button; AllSubscriptions passes one to
 * confirmDialog for its GPS prompt.
 */
package com.draralin.Delegates;

public interface ConfirmDialogListener {

    public void onPositiveButtonClick();

    public void onNegtiveButtonClick();

}
