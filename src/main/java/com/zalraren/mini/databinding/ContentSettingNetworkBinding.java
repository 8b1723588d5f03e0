/*
 * Declares the view references and bindable variables of the content_setting_network layout. These
 * are a network switch with its title and icon, a container, two guidelines, a SettingViewModel
 * and a SettingActivity handler. The static inflate and bind overloads without a component
 * argument forward to their twins with DataBindingUtil.getDefaultComponent(). Those twins have
 * ViewDataBinding create the concrete binding for R.layout.content_setting_network. Subclasses
 * fill the final fields through the protected constructor and implement both setters.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.ui.setting.SettingViewModel;

public abstract class ContentSettingNetworkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerNetwork;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final SwitchCompat networkSwitch;

  @NonNull
  public final TextView networkTitle;

  @Bindable
  protected SettingViewModel mViewModel;

  @Bindable
  protected SettingActivity mHandler;

  /**
   * ContentSettingNetworkBindingImpl passes 1 as _localFieldCount, reserving one slot for
   * observing the view model's networkCheck.
   */
  protected ContentSettingNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerNetwork, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView networkIcon, SwitchCompat networkSwitch,
      TextView networkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerNetwork = containerNetwork;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.networkIcon = networkIcon;
    this.networkSwitch = networkSwitch;
    this.networkTitle = networkTitle;
  }

  /**
   * In ContentSettingNetworkBindingImpl this setter triggers a rebind, while setHandler only
   * stores its field.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable SettingActivity handler);

  @Nullable
  public SettingActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ContentSettingNetworkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; when false, root only lends its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingNetworkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentSettingNetworkBinding>inflateInternal(inflater, R.layout.content_setting_network, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingNetworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingNetworkBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<ContentSettingNetworkBinding>inflateInternal(inflater, R.layout.content_setting_network, null, false, component);
  }

  public static ContentSettingNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing content_setting_network view tree without inflating anything.
    return (ContentSettingNetworkBinding)bind(component, view, R.layout.content_setting_network);
  }
}
