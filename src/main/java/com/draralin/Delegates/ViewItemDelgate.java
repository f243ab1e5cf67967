/*
 * Callbacks that deliver PickUpItemDetailModal items, or report network errors and connection
 * timeouts.
 */
package com.draralin.Delegates;

import com.draralin.model.PickUpItemDetailModal;

import java.util.ArrayList;

public interface ViewItemDelgate extends BaseDelegate {

    public void onItemsLoaded(ArrayList<PickUpItemDetailModal> dat);

    public void onNetworkError();

    public void onConnectionTimeOut();

}
