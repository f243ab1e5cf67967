/*
 * Declares a single logout callback for an implementer that extends BaseDelegate.
 */
package com.draralin.Delegates;

public interface SettingDelgate extends BaseDelegate {

    public void onLogout();

}
