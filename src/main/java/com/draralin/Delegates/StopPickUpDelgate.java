/*
 * Callbacks for a stop's pick-up flow: PickUpDetailModal lists, pick-up and deliver notices,
 * status updates, and received coordinates as separate latitude and longitude doubles. A Status
 * arrives through both onLoadStatusUpdate and onStatusLoad, and update notices come through both
 * onStatusUpdate and onStatusUpdate1, so an implementer handles each one separately. Errors cover
 * messages, network failures, timeouts, coordinates and status loading.
 */
package com.draralin.Delegates;

import com.draralin.model.PickUpDetailModal;
import com.draralin.model.Status;

import java.util.ArrayList;

public interface StopPickUpDelgate extends BaseDelegate {

    public void onPickUpLoad(ArrayList<PickUpDetailModal> data);

    public void onPickUp();

    public void onStatusUpdate();

    public void onDeliverLoad();

    public void onError(String msg);

    public void onNetworkError();

    public void onSomethingWentWrong();

    public void onConnectionTimeOut();

    public void errorOnPickUp(String error);

    public void onReciveCordinates(double lat, double log);

    public void onReciveCordinatesError();

    public void onLoadStatusUpdate(Status status);

    public void onErrorToLoadStatus();

    public void onStatusLoad(Status status);

    public void onStatusUpdate1();

}
