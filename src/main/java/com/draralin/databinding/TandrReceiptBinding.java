package com.draralin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draralin.R;

/**
 * Binding for R.layout.tandr_receipt (the TandRReceipt screens). Each field is a view with an id
 * from that layout, set once by the subclass constructor. No layout variables.
 */
public abstract class TandrReceiptBinding extends ViewDataBinding {
  @NonNull
  public final EditText edPlate;

  @NonNull
  public final EditText edPlateExDtPicker;

  @NonNull
  public final EditText edReceiptNumber;

  @NonNull
  public final EditText edVin;

  @NonNull
  public final View includeButton;

  @NonNull
  public final View includeHeader;

  @NonNull
  public final LinearLayout layoutUploadBackPhotoPreview;

  @NonNull
  public final LinearLayout layoutUploadBackPhotoPreviewRp3;

  @NonNull
  public final LinearLayout layoutUploadBackPhotoPreviewRp4;

  @NonNull
  public final LinearLayout layoutUploadFrontPhotoPreview;

  @NonNull
  public final LinearLayout layoutUploadImageCameraFp;

  @NonNull
  public final LinearLayout layoutUploadImageCameraRp;

  @NonNull
  public final LinearLayout layoutUploadImageCameraRp3;

  @NonNull
  public final LinearLayout layoutUploadImageCameraRp4;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView txtAddReceipt;

  @NonNull
  public final ImageView uploadBackPhotoCameraShow;

  @NonNull
  public final ImageView uploadBackPhotoCameraShowRp3;

  @NonNull
  public final ImageView uploadBackPhotoCameraShowRp4;

  @NonNull
  public final ImageView uploadFrontPhotoCameraShow;

  protected TandrReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edPlate, EditText edPlateExDtPicker, EditText edReceiptNumber, EditText edVin,
      View includeButton, View includeHeader, LinearLayout layoutUploadBackPhotoPreview,
      LinearLayout layoutUploadBackPhotoPreviewRp3, LinearLayout
      layoutUploadBackPhotoPreviewRp4, LinearLayout layoutUploadFrontPhotoPreview, LinearLayout
      layoutUploadImageCameraFp, LinearLayout layoutUploadImageCameraRp, LinearLayout
      layoutUploadImageCameraRp3, LinearLayout layoutUploadImageCameraRp4, TextView tvVin,
      TextView txtAddReceipt, ImageView uploadBackPhotoCameraShow, ImageView
      uploadBackPhotoCameraShowRp3, ImageView uploadBackPhotoCameraShowRp4, ImageView
      uploadFrontPhotoCameraShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edPlate = edPlate;
    this.edPlateExDtPicker = edPlateExDtPicker;
    this.edReceiptNumber = edReceiptNumber;
    this.edVin = edVin;
    this.includeButton = includeButton;
    this.includeHeader = includeHeader;
    this.layoutUploadBackPhotoPreview = layoutUploadBackPhotoPreview;
    this.layoutUploadBackPhotoPreviewRp3 = layoutUploadBackPhotoPreviewRp3;
    this.layoutUploadBackPhotoPreviewRp4 = layoutUploadBackPhotoPreviewRp4;
    this.layoutUploadFrontPhotoPreview = layoutUploadFrontPhotoPreview;
    this.layoutUploadImageCameraFp = layoutUploadImageCameraFp;
    this.layoutUploadImageCameraRp = layoutUploadImageCameraRp;
    this.layoutUploadImageCameraRp3 = layoutUploadImageCameraRp3;
    this.layoutUploadImageCameraRp4 = layoutUploadImageCameraRp4;
    this.tvVin = tvVin;
    this.txtAddReceipt = txtAddReceipt;
    this.uploadBackPhotoCameraShow = uploadBackPhotoCameraShow;
    this.uploadBackPhotoCameraShowRp3 = uploadBackPhotoCameraShowRp3;
    this.uploadBackPhotoCameraShowRp4 = uploadBackPhotoCameraShowRp4;
    this.uploadFrontPhotoCameraShow = uploadFrontPhotoCameraShow;
  }

  @NonNull
  public static TandrReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TandrReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TandrReceiptBinding>inflateInternal(inflater, R.layout.tandr_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static TandrReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TandrReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TandrReceiptBinding>inflateInternal(inflater, R.layout.tandr_receipt, null, false, component);
  }

  @NonNull
  public static TandrReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TandrReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    return (TandrReceiptBinding)bind(component, view, R.layout.tandr_receipt);
  }
}
