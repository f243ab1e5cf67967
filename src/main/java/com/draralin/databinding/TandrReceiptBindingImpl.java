package com.draralin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draralin.R;

/**
 * Concrete binding for tandr_receipt. It has no variables or binding expressions, so
 * executeBindings only clears the dirty flags.
 */
public class TandrReceiptBindingImpl extends TandrReceiptBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its "layout/tandr_receipt_0" tag; the others by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_header, 1);
        sViewsWithIds.put(R.id.tvVin, 2);
        sViewsWithIds.put(R.id.ed_vin, 3);
        sViewsWithIds.put(R.id.ed_receipt_number, 4);
        sViewsWithIds.put(R.id.ed_plate, 5);
        sViewsWithIds.put(R.id.ed_plate_ex_dt_picker, 6);
        sViewsWithIds.put(R.id.layout_upload_image_camera_fp, 7);
        sViewsWithIds.put(R.id.layout_upload_front_photo_preview, 8);
        sViewsWithIds.put(R.id.upload_front_photo_camera_show, 9);
        sViewsWithIds.put(R.id.layout_upload_image_camera_rp, 10);
        sViewsWithIds.put(R.id.layout_upload_back_photo_preview, 11);
        sViewsWithIds.put(R.id.upload_back_photo_camera_show, 12);
        sViewsWithIds.put(R.id.layout_upload_image_camera_rp3, 13);
        sViewsWithIds.put(R.id.layout_upload_back_photo_preview_rp3, 14);
        sViewsWithIds.put(R.id.upload_back_photo_camera_show_rp3, 15);
        sViewsWithIds.put(R.id.layout_upload_image_camera_rp4, 16);
        sViewsWithIds.put(R.id.layout_upload_back_photo_preview_rp4, 17);
        sViewsWithIds.put(R.id.upload_back_photo_camera_show_rp4, 18);
        sViewsWithIds.put(R.id.txtAddReceipt, 19);
        sViewsWithIds.put(R.id.include_button, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TandrReceiptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TandrReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[9]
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
