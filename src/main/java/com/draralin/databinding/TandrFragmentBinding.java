/*
 * Binds the tandr_fragment layout. It exposes five text entry fields, the top bar, the included
 * header and button, and the front and back photo controls: camera buttons, delete buttons,
 * preview and camera layouts, and ImageZoom views. The static inflate and bind methods resolve to
 * ViewDataBinding with R.layout.tandr_fragment, and a subclass supplies the view lookup. No
 * bindable variable is declared, so callers work with the view fields directly.
 */
package com.draralin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.felix.imagezoom.ImageZoom;

import com.draralin.R;

public abstract class TandrFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edChequeAmount;

  @NonNull
  public final EditText edChequeNumber;

  @NonNull
  public final EditText edPlate;

  @NonNull
  public final EditText edReceiptNumber;

  @NonNull
  public final EditText edVin;

  @NonNull
  public final View includeButton;

  @NonNull
  public final View includeHeader;

  @NonNull
  public final RelativeLayout layoutTopBar;

  /**
   * Front and back photos each have a camera button, a delete button, a preview layout and an
   * ImageZoom view. The fields are paired by the Front and Back parts of their names.
   */
  @NonNull
  public final LinearLayout layoutUploadBackPhotoPreview;

  @NonNull
  public final LinearLayout layoutUploadFrontPhotoPreview;

  @NonNull
  public final LinearLayout layoutUploadImageCameraFp;

  @NonNull
  public final LinearLayout layoutUploadImageCameraRp;

  @NonNull
  public final ImageView uploadBackPhotoCamera;

  @NonNull
  public final ImageView uploadBackPhotoCameraDelete;

  /**
   * Typed as ImageZoom from the br.com.felix.imagezoom library, so callers can use the zoom view
   * without a cast.
   */
  @NonNull
  public final ImageZoom uploadBackPhotoCameraShow;

  @NonNull
  public final ImageView uploadFrontPhotoCamera;

  @NonNull
  public final ImageView uploadFrontPhotoCameraDelete;

  @NonNull
  public final ImageZoom uploadFrontPhotoCameraShow;

  /**
   * Stores each view passed in by the subclass. The parameters follow the alphabetical order of
   * the field names, so a new view must be inserted at the matching position in both this list and
   * the subclass call.
   */
  protected TandrFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edChequeAmount, EditText edChequeNumber, EditText edPlate, EditText edReceiptNumber,
      EditText edVin, View includeButton, View includeHeader, RelativeLayout layoutTopBar,
      LinearLayout layoutUploadBackPhotoPreview, LinearLayout layoutUploadFrontPhotoPreview,
      LinearLayout layoutUploadImageCameraFp, LinearLayout layoutUploadImageCameraRp,
      ImageView uploadBackPhotoCamera, ImageView uploadBackPhotoCameraDelete,
      ImageZoom uploadBackPhotoCameraShow, ImageView uploadFrontPhotoCamera,
      ImageView uploadFrontPhotoCameraDelete, ImageZoom uploadFrontPhotoCameraShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edChequeAmount = edChequeAmount;
    this.edChequeNumber = edChequeNumber;
    this.edPlate = edPlate;
    this.edReceiptNumber = edReceiptNumber;
    this.edVin = edVin;
    this.includeButton = includeButton;
    this.includeHeader = includeHeader;
    this.layoutTopBar = layoutTopBar;
    this.layoutUploadBackPhotoPreview = layoutUploadBackPhotoPreview;
    this.layoutUploadFrontPhotoPreview = layoutUploadFrontPhotoPreview;
    this.layoutUploadImageCameraFp = layoutUploadImageCameraFp;
    this.layoutUploadImageCameraRp = layoutUploadImageCameraRp;
    this.uploadBackPhotoCamera = uploadBackPhotoCamera;
    this.uploadBackPhotoCameraDelete = uploadBackPhotoCameraDelete;
    this.uploadBackPhotoCameraShow = uploadBackPhotoCameraShow;
    this.uploadFrontPhotoCamera = uploadFrontPhotoCamera;
    this.uploadFrontPhotoCameraDelete = uploadFrontPhotoCameraDelete;
    this.uploadFrontPhotoCameraShow = uploadFrontPhotoCameraShow;
  }

  @NonNull
  public static TandrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload that passes the parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for auto-cleanup
   * or {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * for fine-grained control regarding when cleanup occurs.
   */
  @NonNull
  @Deprecated
  public static TandrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.tandr_fragment into root when attachToRoot is true. Otherwise root only
    // supplies layout params.
    return ViewDataBinding.<TandrFragmentBinding>inflateInternal(inflater, R.layout.tandr_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TandrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, for callers that add the root view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} for auto-cleanup
   * or {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * for fine-grained control regarding when cleanup occurs.
   */
  @NonNull
  @Deprecated
  public static TandrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and a false attach flag, so the returned root has no parent yet.
    return ViewDataBinding.<TandrFragmentBinding>inflateInternal(inflater, R.layout.tandr_fragment, null, false, component);
  }

  @NonNull
  public static TandrFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from tandr_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} or {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static TandrFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.tandr_fragment, the layout id passed here.
    return (TandrFragmentBinding)bind(component, view, R.layout.tandr_fragment);
  }
}
