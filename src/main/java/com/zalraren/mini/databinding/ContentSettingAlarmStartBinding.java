/*
 * Declares typed view fields and two bound variables, a SettingActivity handler and a
 * SettingViewModel, for the alarm-start settings row. Static factories inflate the
 * content_setting_alarm_start layout or attach to a view already built from it. Each overload
 * reaches ViewDataBinding.inflateInternal or bind with that layout id, substituting
 * DataBindingUtil's default component when the caller gives none. Setting the variables and
 * turning them into view state is left to the concrete subclass.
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

public abstract class ContentSettingAlarmStartBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView startTitle;

  /**
   * Written only by the abstract setHandler. getHandler returns the last stored value, or null if
   * none was ever set.
   */
  @Bindable
  protected SettingActivity mHandler;

  /**
   * Provides the start hour and start-alarm text that the subclass displays. It is null until
   * setViewModel is called.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the Impl passes 1,
   * for the start-hour LiveData. Which field receives which view depends only on this parameter
   * order.
   */
  protected ContentSettingAlarmStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerStart, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView startIcon, TextView startTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerStart = containerStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.startIcon = startIcon;
    this.startTitle = startTitle;
  }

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

  /**
   * When attachToRoot is true the inflated layout is added to root. Otherwise root only lends its
   * layout parameters.
   */
  @NonNull
  public static ContentSettingAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is forwarded unchanged. The non-deprecated overloads always fill in the
    // default component first.
    return ViewDataBinding.<ContentSettingAlarmStartBinding>inflateInternal(inflater, R.layout.content_setting_alarm_start, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingAlarmStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment are used, so the caller has to place the returned root view in a
    // hierarchy.
    return ViewDataBinding.<ContentSettingAlarmStartBinding>inflateInternal(inflater, R.layout.content_setting_alarm_start, null, false, component);
  }

  /**
   * Binds an existing view from this layout rather than inflating a new one.
   */
  public static ContentSettingAlarmStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingAlarmStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from content_setting_alarm_start, whose layout id is
    // passed to the base bind.
    return (ContentSettingAlarmStartBinding)bind(component, view, R.layout.content_setting_alarm_start);
  }
}
