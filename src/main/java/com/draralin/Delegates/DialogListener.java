/*
 * Declares a single callback that receives a text string when a dialog is clicked.
 */
package com.draralin.Delegates;

public interface DialogListener {

   public void onDialogClick(String text);

}
