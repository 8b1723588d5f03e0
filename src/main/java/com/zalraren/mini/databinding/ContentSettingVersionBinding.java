/*
 * Declares the view references and bindable variables of the content_setting_version layout. These
 * are a container, two guidelines, an icon, two text views, a SettingActivity handler and a
 * SettingViewModel. The static inflate and bind overloads without a component argument forward to
 * their twins with DataBindingUtil.getDefaultComponent(). Those twins have ViewDataBinding create
 * the concrete binding for R.layout.content_setting_version. Subclasses must implement setHandler
 * and setViewModel.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.ui.setting.SettingViewModel;

public abstract class ContentSettingVersionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerVersion;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView versionIcon;

  @NonNull
  public final TextView versionMarket;

  @NonNull
  public final TextView versionTitle;

  @Bindable
  protected SettingActivity mHandler;

  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed values. The view references arrive
   * in parameter order and are stored unchanged.
   */
  protected ContentSettingVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerVersion, Guideline guidelineEnd, Guideline guidelineStart,
      ImageView versionIcon, TextView versionMarket, TextView versionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerVersion = containerVersion;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.versionIcon = versionIcon;
    this.versionMarket = versionMarket;
    this.versionTitle = versionTitle;
  }

  /**
   * Each implementation decides whether storing the handler requests a rebind.
   */
  public abstract void setHandler(@Nullable SettingActivity handler);

  @Nullable
  public SettingActivity getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentSettingVersionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot chooses between adding the new view to root and only using root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingVersionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that ViewDataBinding creates for this layout id, typed as this class.
    return ViewDataBinding.<ContentSettingVersionBinding>inflateInternal(inflater, R.layout.content_setting_version, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingVersionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingVersionBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the view unattached.
    return ViewDataBinding.<ContentSettingVersionBinding>inflateInternal(inflater, R.layout.content_setting_version, null, false, component);
  }

  public static ContentSettingVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from content_setting_version; nothing new is inflated.
    return (ContentSettingVersionBinding)bind(component, view, R.layout.content_setting_version);
  }
}
