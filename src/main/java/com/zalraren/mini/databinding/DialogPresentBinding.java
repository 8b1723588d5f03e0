/*
 * Gives typed access to the single TextView of the present dialog layout, with no bindable
 * variables. The static inflate and bind overloads all pass R.layout.dialog_present to the data
 * binding library, which creates the concrete subclass and stores the text view once through the
 * protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

@SuppressWarnings("unchecked")
public abstract class DialogPresentBinding extends ViewDataBinding {
  @NonNull
  public final TextView presentText;

  /**
   * _localFieldCount goes straight to the base class; the text view is kept in a final field.
   */
  protected DialogPresentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView presentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.presentText = presentText;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and receives the inflated
   * tree when attachToRoot is true.
   */
  @NonNull
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPresentBinding>inflateInternal(inflater, R.layout.dialog_present, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPresentBinding>inflateInternal(inflater, R.layout.dialog_present, null, false, component);
  }

  /**
   * The view must be the root of a dialog_present layout; the default component is used.
   */
  public static DialogPresentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPresentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPresentBinding)bind(component, view, R.layout.dialog_present);
  }
}
