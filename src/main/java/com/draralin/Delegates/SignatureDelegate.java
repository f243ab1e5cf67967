/*
 * Callbacks for a signature step: upload completion, pick-up success or failure each with a
 * string, a loaded Status, and a general error message.
 */
package com.draralin.Delegates;

import com.draralin.model.Status;

public interface SignatureDelegate extends BaseDelegate{


    public void onError(String err);

    public void onPickUp(String err);

    public void errorOnPickUp(String err);

    public void onStatusLoad(Status status);

    public void onSignatureUpload();
}
