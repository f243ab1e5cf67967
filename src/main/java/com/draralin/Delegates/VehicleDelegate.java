/*
 * Vehicle record callbacks: record upload results in a plain and a delivery variant, each with a
 * message and an isVinAvaialable flag. It also covers image upload, three deletion notices keyed
 * by list position, documents as a list of getdocument Data, and errors.
 */
package com.draralin.Delegates;

import com.draralin.model.getdocument.Data;

import java.util.ArrayList;

public interface VehicleDelegate extends BaseDelegate {

    public void onRecordUploaded(String msg,boolean isVinAvaialable);

    public void onImageUploaded();

    public void imageDeleted(int position);

    public void imageImageDeleted(int position);

    public void imageEntryDeleted(int position);

    public void onError(String err);

    public void onRecordUploadedDelivery(String msg,boolean isVinAvaialable);

    public void onGetDocSuccess(ArrayList<Data> mData);

    public void onGetDocError(String msg);
}
