/*
 * Declares one callback reporting a checklist item's position, name and checked state, plus three
 * boolean flags.
 */
package com.draralin.Delegates;

public interface ToggleChangeHandler {
    void onCheckListItemChanged(int position, String name, boolean isChecked, boolean isExpense, boolean isWithoutImage, boolean isSignRequired);
}
