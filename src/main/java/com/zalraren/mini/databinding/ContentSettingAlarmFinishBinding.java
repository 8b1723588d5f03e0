/*
 * Declares typed view fields and two bound variables, a SettingActivity handler and a
 * SettingViewModel, for the alarm-finish settings row. Static factories inflate or attach the
 * content_setting_alarm_finish layout. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is passed. The concrete subclass supplies the two setters and the logic that
 * reads mHandler and mViewModel.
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

public abstract class ContentSettingAlarmFinishBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerFinish;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final TextView finishTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Changes only through the abstract setHandler. getHandler returns whatever was stored last,
   * which is null before any call.
   */
  @Bindable
  protected SettingActivity mHandler;

  /**
   * Supplies the finish hour and alarm text that the subclass shows in this row. It stays null
   * until setViewModel runs.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl passes 1,
   * for the finish-hour LiveData. The views arrive already located, and only this parameter order
   * decides which field each view lands in.
   */
  protected ContentSettingAlarmFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerFinish, ImageView finishIcon,
      TextView finishTitle, Guideline guidelineEnd, Guideline guidelineStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFinish = containerFinish;
    this.finishIcon = finishIcon;
    this.finishTitle = finishTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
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
   * With attachToRoot true, the new layout is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ContentSettingAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Any null component is passed through as given. The non-deprecated overloads substitute
    // DataBindingUtil.getDefaultComponent() instead.
    return ViewDataBinding.<ContentSettingAlarmFinishBinding>inflateInternal(inflater, R.layout.content_setting_alarm_finish, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingAlarmFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ContentSettingAlarmFinishBinding>inflateInternal(inflater, R.layout.content_setting_alarm_finish, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ContentSettingAlarmFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingAlarmFinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from content_setting_alarm_finish, whose id is handed
    // to the base bind.
    return (ContentSettingAlarmFinishBinding)bind(component, view, R.layout.content_setting_alarm_finish);
  }
}
