/*
 * Declares the views of the item_menu_list layout (a divider, an icon and a title) and one
 * bindable Menu variable. setMenu is abstract and getMenu only reads mMenu. inflate and bind hand
 * R.layout.item_menu_list to ViewDataBinding, which builds the concrete binding.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.menu.Menu;

public abstract class ItemMenuListBinding extends ViewDataBinding {
  /**
   * Typed as a plain View; no binding expression reads or writes it, unlike menuIcon and
   * menuTitle.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @Bindable
  protected Menu mMenu;

  protected ItemMenuListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView menuIcon, TextView menuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  public abstract void setMenu(@Nullable Menu menu);

  @Nullable
  public Menu getMenu() {
    return mMenu;
  }

  @NonNull
  public static ItemMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component forward DataBindingUtil's default component to the deprecated
    // forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuListBinding>inflateInternal(inflater, R.layout.item_menu_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<ItemMenuListBinding>inflateInternal(inflater, R.layout.item_menu_list, null, false, component);
  }

  public static ItemMenuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_menu_list, since the layout ID selects the
    // binding class.
    return (ItemMenuListBinding)bind(component, view, R.layout.item_menu_list);
  }
}
