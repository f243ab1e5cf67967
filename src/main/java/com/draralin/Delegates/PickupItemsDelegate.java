/*
 * Callbacks for a pick-up item list: loaded PickUpItemDetailModal items, item clicks, image load,
 * and a checked-state change given as an index and a boolean. Failures are split into a message
 * error, a generic failure, a network error and a timeout.
 */
package com.draralin.Delegates;

import com.draralin.model.PickUpItemDetailModal;

import java.util.ArrayList;

public interface PickupItemsDelegate extends BaseDelegate {

    public void onItemClick();

    public void onItemsLoaded(ArrayList<PickUpItemDetailModal> items);

    public void onError(String err);

    public void onSomethingWentWrong();

    public void onNetworkError();

    public void onConnectionTimeOut();

    public void onChecked(int i,boolean b);

    public void onImageLoad();

}
