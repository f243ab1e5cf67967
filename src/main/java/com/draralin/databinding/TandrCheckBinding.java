/*
 * Binds the tandr_check layout. It keeps references to the layout's labels, two entry fields,
 * images, top bar and included header and button, plus one bindable TandRFormModal variable. The
 * static inflate and bind methods create a binding for the layout or attach one to an inflated
 * view, while the subclass TandrCheckBindingImpl supplies the view lookup and setTemp. The view
 * fields are final and set once, in the constructor.
 */
package com.draralin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draralin.R;
import com.draralin.model.tandrmodal.TandRFormModal;

public abstract class TandrCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView checkAmountTxt;

  @NonNull
  public final TextView checkNumberTxt;

  @NonNull
  public final EditText edCheckAmountx;

  @NonNull
  public final EditText edCheckNumberx;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final View includeButton;

  @NonNull
  public final View includeHeader;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final ImageView loadimagex;

  @NonNull
  public final RelativeLayout rlLay;

  @NonNull
  public final ImageView uploadFrontPhotoCameraDelete;

  /**
   * Backing field for getTemp. It stays null until the subclass's setTemp writes it.
   */
  @Bindable
  protected TandRFormModal mTemp;

  /**
   * Receives each view already looked up by the subclass and stores it. The parameters follow the
   * alphabetical order of the field names, so a new view must be inserted at the matching position
   * here and in the subclass call. _localFieldCount goes to the base class as the number of
   * observed local fields.
   */
  protected TandrCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView checkAmountTxt, TextView checkNumberTxt,
      EditText edCheckAmountx, EditText edCheckNumberx, ImageView imgCheck,
      View includeButton, View includeHeader, RelativeLayout layoutTopBar,
      ImageView loadimagex, RelativeLayout rlLay, ImageView uploadFrontPhotoCameraDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.checkAmountTxt = checkAmountTxt;
    this.checkNumberTxt = checkNumberTxt;
    this.edCheckAmountx = edCheckAmountx;
    this.edCheckNumberx = edCheckNumberx;
    this.imgCheck = imgCheck;
    this.includeButton = includeButton;
    this.includeHeader = includeHeader;
    this.layoutTopBar = layoutTopBar;
    this.loadimagex = loadimagex;
    this.rlLay = rlLay;
    this.uploadFrontPhotoCameraDelete = uploadFrontPhotoCameraDelete;
  }

  /**
   * The subclass implements this, and a null model is allowed.
   */
  public abstract void setTemp(@Nullable TandRFormModal temp);

  @Nullable
  public TandRFormModal getTemp() {
    return mTemp;
  }

  @NonNull
  public static TandrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for auto-cleanup
   * or {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * for fine-grained control regarding when cleanup occurs.
   */
  @NonNull
  @Deprecated
  public static TandrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.tandr_check and returns the binding typed as this class.
    return ViewDataBinding.<TandrCheckBinding>inflateInternal(inflater, R.layout.tandr_check, root, attachToRoot, component);
  }

  @NonNull
  public static TandrCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} for auto-cleanup
   * or {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * for fine-grained control regarding when cleanup occurs.
   */
  @NonNull
  @Deprecated
  public static TandrCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied while inflating.
    return ViewDataBinding.<TandrCheckBinding>inflateInternal(inflater, R.layout.tandr_check, null, false, component);
  }

  @NonNull
  public static TandrCheckBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} or {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static TandrCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.tandr_check, the layout id
    // passed here.
    return (TandrCheckBinding)bind(component, view, R.layout.tandr_check);
  }
}
