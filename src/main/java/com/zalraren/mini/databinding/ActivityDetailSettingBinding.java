/*
 * Holds references to the views of the activity_detail_setting layout, one final field per view
 * with an id or a click binding, plus the DetailSettingActivity handler variable. The static
 * inflate and bind methods create an instance through ViewDataBinding or attach one to an existing
 * view. The handler is supplied afterwards through setHandler, whose subclass implementation turns
 * clicks into calls on that handler.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.DetailSettingActivity;

/**
 * Concrete subclasses provide setHandler and the click wiring, while this class only keeps view
 * references and the handler value.
 */
public abstract class ActivityDetailSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView backgroundDataContentTextview;

  @NonNull
  public final TextView backgroundDataTextview;

  @NonNull
  public final TextView backgroundDataTitle;

  @NonNull
  public final ConstraintLayout backgroundRunContainer;

  @NonNull
  public final TextView batteryTextview;

  @NonNull
  public final ConstraintLayout containerBattery;

  @NonNull
  public final TextView dozeContentTextview;

  @NonNull
  public final TextView dozeTextview;

  @NonNull
  public final TextView dozeTitle;

  /**
   * The two guidelines and the three dash images are exposed for layout access only; no listener
   * or binding step in the subclass uses them.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView moreInfoTextview;

  @NonNull
  public final TextView settingBackgroundContentTextview;

  @NonNull
  public final TextView settingBackgroundRunTitle;

  @NonNull
  public final TextView settingBackgroundTextview;

  @NonNull
  public final TextView settingBatteryOptimizeContentTextview;

  @NonNull
  public final TextView settingBatteryOptimizeTitle;

  @NonNull
  public final ImageView settingDash1;

  @NonNull
  public final ImageView settingDash2;

  @NonNull
  public final ImageView settingDash3;

  @NonNull
  public final FrameLayout toolbarSetting;

  /**
   * The activity that receives clicks; it stays null until setHandler runs, and while it is null
   * the subclass ignores every click.
   */
  @Bindable
  protected DetailSettingActivity mHandler;

  /**
   * Views arrive in alphabetical field order, and the subclass must pass them in this same order,
   * since many share a type and a swap would still compile.
   */
  protected ActivityDetailSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backgroundDataContentTextview, TextView backgroundDataTextview,
      TextView backgroundDataTitle, ConstraintLayout backgroundRunContainer, TextView batteryTextview,
      ConstraintLayout containerBattery, TextView dozeContentTextview, TextView dozeTextview,
      TextView dozeTitle, Guideline guidelineEnd, Guideline guidelineStart, LinearLayout linearLayout,
      TextView moreInfoTextview, TextView settingBackgroundContentTextview,
      TextView settingBackgroundRunTitle, TextView settingBackgroundTextview,
      TextView settingBatteryOptimizeContentTextview, TextView settingBatteryOptimizeTitle,
      ImageView settingDash1, ImageView settingDash2, ImageView settingDash3,
      FrameLayout toolbarSetting) {
    // The subclass passes 0 as _localFieldCount because the layout observes no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundDataContentTextview = backgroundDataContentTextview;
    this.backgroundDataTextview = backgroundDataTextview;
    this.backgroundDataTitle = backgroundDataTitle;
    this.backgroundRunContainer = backgroundRunContainer;
    this.batteryTextview = batteryTextview;
    this.containerBattery = containerBattery;
    this.dozeContentTextview = dozeContentTextview;
    this.dozeTextview = dozeTextview;
    this.dozeTitle = dozeTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.linearLayout = linearLayout;
    this.moreInfoTextview = moreInfoTextview;
    this.settingBackgroundContentTextview = settingBackgroundContentTextview;
    this.settingBackgroundRunTitle = settingBackgroundRunTitle;
    this.settingBackgroundTextview = settingBackgroundTextview;
    this.settingBatteryOptimizeContentTextview = settingBatteryOptimizeContentTextview;
    this.settingBatteryOptimizeTitle = settingBatteryOptimizeTitle;
    this.settingDash1 = settingDash1;
    this.settingDash2 = settingDash2;
    this.settingDash3 = settingDash3;
    this.toolbarSetting = toolbarSetting;
  }

  /**
   * The subclass implementation stores the value and schedules a rebind; passing null turns the
   * seven click actions into no-ops.
   */
  public abstract void setHandler(@Nullable DetailSettingActivity Handler);

  @Nullable
  public DetailSettingActivity getHandler() {
    // Returns the last value passed to setHandler, or null if none was passed.
    return mHandler;
  }

  @NonNull
  public static ActivityDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing regeneration of this class when
   * data binding is disabled.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; in both cases the returned
    // binding's root is the layout's top view.
    return ViewDataBinding.<ActivityDetailSettingBinding>inflateInternal(inflater, R.layout.activity_detail_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing regeneration of this class when
   * data binding is disabled.
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top element's layout_ attributes take effect only once the
    // view is added to a parent.
    return ViewDataBinding.<ActivityDetailSettingBinding>inflateInternal(inflater, R.layout.activity_detail_setting, null, false, component);
  }

  @NonNull
  public static ActivityDetailSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing regeneration of this class when
   * data binding is disabled.
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityDetailSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top of an already inflated activity_detail_setting layout, because the
    // lookup and the cast rely on that layout id.
    return (ActivityDetailSettingBinding)bind(component, view, R.layout.activity_detail_setting);
  }
}
