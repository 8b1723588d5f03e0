/*
 * Declares the typed view references and bindable variables of the content_setting_detail layout,
 * together with static factories that produce a concrete binding for it. Each inflate and bind
 * overload without a component argument forwards to its twin with
 * DataBindingUtil.getDefaultComponent(). Those twins pass R.layout.content_setting_detail to
 * ViewDataBinding, which creates the subclass that fills the fields. Subclasses must implement
 * setViewModel and setHandler; the getters only return the stored fields.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.ui.setting.SettingViewModel;

public abstract class ContentSettingDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerDetail;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final TextView settingDetailTitle;

  @Bindable
  protected SettingViewModel mViewModel;

  @Bindable
  protected SettingActivity mHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass watches. The
   * subclass supplies the view references in the order of this parameter list, and they are stored
   * unchanged.
   */
  protected ContentSettingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerDetail, TextView detailTextview, TextView detailTitle,
      Guideline guidelineEnd, Guideline guidelineStart, ImageView networkIcon,
      TextView settingDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerDetail = containerDetail;
    this.detailTextview = detailTextview;
    this.detailTitle = detailTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.networkIcon = networkIcon;
    this.settingDetailTitle = settingDetailTitle;
  }

  /**
   * Each implementation decides whether storing the view model requests a rebind.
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
  public static ContentSettingDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root, or whether root only supplies
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the concrete binding that ViewDataBinding creates for this layout id, typed as this
    // class.
    return ViewDataBinding.<ContentSettingDetailBinding>inflateInternal(inflater, R.layout.content_setting_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingDetailBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated tree detached.
    return ViewDataBinding.<ContentSettingDetailBinding>inflateInternal(inflater, R.layout.content_setting_detail, null, false, component);
  }

  public static ContentSettingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from content_setting_detail instead of inflating a new
    // one.
    return (ContentSettingDetailBinding)bind(component, view, R.layout.content_setting_detail);
  }
}
