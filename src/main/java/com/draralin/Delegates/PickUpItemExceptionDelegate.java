/*
 * Callbacks for an uploaded image's file name, an added exception, or an error message.
 */
package com.draralin.Delegates;

public interface PickUpItemExceptionDelegate extends BaseDelegate{

    public void onImageUploaded(String fileName);

    public void onAddException();

    public void onError(String error);

}
