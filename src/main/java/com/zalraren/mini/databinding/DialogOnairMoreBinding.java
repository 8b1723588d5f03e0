/*
 * Gives typed access to the three views of the on-air "more" dialog: the root container, a close
 * image and a RecyclerView list. There are no bindable variables. Every static inflate and bind
 * overload hands R.layout.dialog_onair_more to the data binding library, which creates the
 * concrete subclass and fills these final fields through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;

@SuppressWarnings("unchecked")
public abstract class DialogOnairMoreBinding extends ViewDataBinding {
  /**
   * Root of the dialog layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView moreClose;

  @NonNull
  public final RecyclerView moreList;

  /**
   * Views are stored once in the same order they are declared; _localFieldCount goes straight to
   * the base class.
   */
  protected DialogOnairMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView moreClose, RecyclerView moreList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.moreClose = moreClose;
    this.moreList = moreList;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and receives the inflated
   * tree when attachToRoot is true.
   */
  @NonNull
  public static DialogOnairMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOnairMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOnairMoreBinding>inflateInternal(inflater, R.layout.dialog_onair_more, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static DialogOnairMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOnairMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOnairMoreBinding>inflateInternal(inflater, R.layout.dialog_onair_more, null, false, component);
  }

  /**
   * The view must be the root of a dialog_onair_more layout; the default component is used.
   */
  public static DialogOnairMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding the library returns for this layout id.
   */
  @Deprecated
  public static DialogOnairMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOnairMoreBinding)bind(component, view, R.layout.dialog_onair_more);
  }
}
