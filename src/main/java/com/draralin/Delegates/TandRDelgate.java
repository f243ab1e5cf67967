/*
 * Callbacks for data loaded, data saved locally, or an error message.
 */
package com.draralin.Delegates;

public interface TandRDelgate extends BaseDelegate{

    public void onDataLoad();

    public void onError(String err);

    public void onLocalSave();

}
