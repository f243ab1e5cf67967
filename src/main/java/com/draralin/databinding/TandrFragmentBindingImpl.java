package com.draralin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralin.R;

/**
 * Concrete binding for tandr_fragment. It has no variables or binding expressions, so
 * executeBindings only clears the dirty flags.
 */
public class TandrFragmentBindingImpl extends TandrFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its "layout/tandr_fragment_0" tag; the others by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top_bar, 1);
        sViewsWithIds.put(R.id.include_header, 2);
        sViewsWithIds.put(R.id.ed_vin, 3);
        sViewsWithIds.put(R.id.ed_receipt_number, 4);
        sViewsWithIds.put(R.id.ed_plate, 5);
        sViewsWithIds.put(R.id.ed_cheque_amount, 6);
        sViewsWithIds.put(R.id.ed_cheque_number, 7);
        sViewsWithIds.put(R.id.layout_upload_image_camera_fp, 8);
        sViewsWithIds.put(R.id.upload_front_photo_camera, 9);
        sViewsWithIds.put(R.id.layout_upload_front_photo_preview, 10);
        sViewsWithIds.put(R.id.upload_front_photo_camera_show, 11);
        sViewsWithIds.put(R.id.upload_front_photo_camera_delete, 12);
        sViewsWithIds.put(R.id.layout_upload_image_camera_rp, 13);
        sViewsWithIds.put(R.id.upload_back_photo_camera, 14);
        sViewsWithIds.put(R.id.layout_upload_back_photo_preview, 15);
        sViewsWithIds.put(R.id.upload_back_photo_camera_show, 16);
        sViewsWithIds.put(R.id.upload_back_photo_camera_delete, 17);
        sViewsWithIds.put(R.id.include_button, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TandrFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TandrFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (br.com.felix.imagezoom.ImageZoom) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (br.com.felix.imagezoom.ImageZoom) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
