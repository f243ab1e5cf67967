/*
 * Connects TandrCheckBinding to the inflated tandr_check views. A static id table gives each view
 * id a slot, mapBindings fills a 14-slot array from the root, and the private constructor passes
 * those slots to the parent in its parameter order. Dirty flags, guarded by synchronizing on this,
 * record pending work: invalidateAll sets them and requests a rebind, and executeBindings clears
 * them. No binding expression writes to any view, so a rebind only resets the flags.
 */
package com.draralin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralin.R;

public class TandrCheckBindingImpl extends TandrCheckBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 13 are found by id. For example, R.id.edCheckAmountx maps to slot 11, which
        // the constructor casts to EditText and hands over as edCheckAmountx.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeHeader, 3);
        sViewsWithIds.put(R.id.include_button, 4);
        sViewsWithIds.put(R.id.rl_lay, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
        sViewsWithIds.put(R.id.loadimagex, 7);
        sViewsWithIds.put(R.id.imgCheck, 8);
        sViewsWithIds.put(R.id.upload_front_photo_camera_delete, 9);
        sViewsWithIds.put(R.id.check_amount_txt, 10);
        sViewsWithIds.put(R.id.edCheckAmountx, 11);
        sViewsWithIds.put(R.id.check_number_txt, 12);
        sViewsWithIds.put(R.id.edCheckNumberx, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public TandrCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 covers slots 0 to 13. Slots 0, 1 and 2 have no id entry and hold
        // the root, the top bar layout and an inner LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TandrCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            );
        // The tags of these three views are reset to null after mapping. setRootTag then stores
        // the binding on the root view.
        this.layoutTopBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs after the field initializer for mDirtyFlags, so the 0x2 written here replaces
        // the all-ones start value and the first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, and it is routed to setTemp. Any other id returns false,
        // telling the caller the value was not applied.
        if (1 == variableId) {
            setTemp((com.draralin.model.tandrmodal.TandRFormModal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTemp(@Nullable com.draralin.model.tandrmodal.TandRFormModal Temp) {
        // Only stores the model. It sets no dirty flag and requests no rebind, so the views do not
        // change.
        this.mTemp = Temp;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false. There are no view updates
            // to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
