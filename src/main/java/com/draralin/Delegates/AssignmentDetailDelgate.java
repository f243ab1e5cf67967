/*
 * Extends the BaseDelegate marker with callbacks for one assignment's detail view. They cover
 * received coordinates and a resolved address, a loaded UserComment list, a loaded Status, order
 * acceptance and load start, and each comes with its own error or failure variant. Two onError
 * methods exist, one with no arguments and one with a message string, and an implementer must
 * supply both.
 */
package com.draralin.Delegates;

import com.draralin.model.Status;
import com.draralin.model.UserComment;
import com.draralin.model.googlemap_modal.Location;

import java.util.ArrayList;

public interface AssignmentDetailDelgate extends BaseDelegate{

    public void onReceiveCordinates(Location location);

    public void onAddressLoaded(String address, Location location);

    public void onErrorToLoadAddress();

    public void  onCoomentLoad(ArrayList<UserComment> data);

    public void onStatusLoad(Status status);

    public void onError();

    public void onSomethingWentWrong();

    public void onNetworkError();

    public void onErrorToLoadStatus();

    public void onConnectionTimeOut();

    public void onLoadComplete();

    public void onOrderAccept();

    public void errorOnOrderAccept(String e);

    public void onReceiveCordinatesError();

    public void onSucess();

    public void onError(String err);

    public void onErrorToLoadComment(String err);

    public void onErrorToStartLoad(String err);

    public void onstartLoad();
}
