/*
 * Abstract binding for the dialog_search_option layout that exposes its option TextView and
 * NumberPicker to callers. Every inflate and bind overload ends in the base class's
 * inflateInternal or bind with this layout id, using the default binding component when none is
 * passed.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public abstract class DialogSearchOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionBtn;

  @NonNull
  public final NumberPicker optionPicker;

  protected DialogSearchOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionBtn, NumberPicker optionPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionBtn = optionBtn;
    this.optionPicker = optionPicker;
  }

  @NonNull
  public static DialogSearchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns its binding, typed by
    // the generic argument.
    return ViewDataBinding.<DialogSearchOptionBinding>inflateInternal(inflater, R.layout.dialog_search_option, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached and gets no layout params from a parent.
    return ViewDataBinding.<DialogSearchOptionBinding>inflateInternal(inflater, R.layout.dialog_search_option, null, false, component);
  }

  public static DialogSearchOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSearchOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for a view inflated from this layout, and the result is cast to
    // this type.
    return (DialogSearchOptionBinding)bind(component, view, R.layout.dialog_search_option);
  }
}
