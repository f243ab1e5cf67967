package com.draralin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draralin.databinding.TandrCheckBindingImpl;
import com.draralin.databinding.TandrFragmentBindingImpl;
import com.draralin.databinding.TandrReceiptBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The app module's mapper, normally generated: layout id / root tag -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.tandr_check) {
      if ("layout/tandr_check_0".equals(tag)) {
        return new TandrCheckBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for tandr_check is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.tandr_fragment) {
      if ("layout/tandr_fragment_0".equals(tag)) {
        return new TandrFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for tandr_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.tandr_receipt) {
      if ("layout/tandr_receipt_0".equals(tag)) {
        return new TandrReceiptBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for tandr_receipt is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/tandr_check_0".equals(tag)) {
      return R.layout.tandr_check;
    }
    if ("layout/tandr_fragment_0".equals(tag)) {
      return R.layout.tandr_fragment;
    }
    return "layout/tandr_receipt_0".equals(tag) ? R.layout.tandr_receipt : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id == BR.temp ? "temp" : id == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
