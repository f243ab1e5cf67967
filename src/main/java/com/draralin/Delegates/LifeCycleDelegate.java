/*
 * Declares callbacks for the app moving into the background and back to the foreground.
 */
package com.draralin.Delegates;

public interface LifeCycleDelegate {

    void onAppBackgrounded();

    void onAppForegrounded();


}
