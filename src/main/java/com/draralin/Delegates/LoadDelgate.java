/*
 * Callbacks for load lists, with assigned loads arriving as AssigedLoadData and open assignments
 * as OpenAssignmentdata through separate methods. Failures are split into a message error, a
 * generic failure, a network error with text and a connection timeout.
 */
package com.draralin.Delegates;

import com.draralin.model.AssigedLoadData;
import com.draralin.model.OpenAssignmentdata;

import java.util.ArrayList;

public interface LoadDelgate extends BaseDelegate {

    public void onDataLoad(ArrayList<AssigedLoadData> data);

    public void onLoadOpenAssignments(ArrayList<OpenAssignmentdata> data);

    public void onError(String err);

    public void onSomethingWentWrong();

    public void onNetworkError(String err);

    public void onConnectionTimeOut();

}
