/*
 * Abstract data-binding handle for a list layout that pairs a RecyclerView with an EmptyView. The
 * inflate and bind factories route to ViewDataBinding with the view_list resource, supplying
 * DataBindingUtil.getDefaultComponent() when no component is given. A subclass fills the two
 * fields through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.view.empty.EmptyView;

public abstract class ViewListBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView viewList;

  protected ViewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, RecyclerView viewList) {
    // Only stores the two views; the base class keeps the root and the component.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.viewList = viewList;
  }

  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes an explicit component; the three-argument form forwards here with
    // the default component.
    return ViewDataBinding.<ViewListBinding>inflateInternal(inflater, R.layout.view_list, root, attachToRoot, component);
  }

  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached root without parent layout parameters.
    return ViewDataBinding.<ViewListBinding>inflateInternal(inflater, R.layout.view_list, null, false, component);
  }

  public static ViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_list; the binding looked up for it is cast to this type.
    return (ViewListBinding)bind(component, view, R.layout.view_list);
  }
}
