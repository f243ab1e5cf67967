/*
 * Declares one no-argument callback that asks the implementer to refresh its fragment.
 */
package com.draralin.Delegates;

public interface FragmentListener {

   public void updateFragment();

}
