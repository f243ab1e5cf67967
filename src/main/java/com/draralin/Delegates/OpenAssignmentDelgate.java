/*
 * Callbacks for open assignments and driver assignment: the assignment list, a request to load
 * drivers, the loaded DriverModal list, the chosen driver, and the assign result as success or a
 * failure message.
 */
package com.draralin.Delegates;

import com.draralin.model.DriverModal;
import com.draralin.model.OpenAssignmentdata;

import java.util.ArrayList;

public interface OpenAssignmentDelgate extends BaseDelegate {

    public void onDataLoad(ArrayList<OpenAssignmentdata> items);

    public void loadDiver();

    public  void onDriverLoaded(ArrayList<DriverModal> items);

    public  void onDriverSelected(DriverModal item);

    public  void onAssignDriver();

    public  void onAssignDriverFailure(String error);


}
