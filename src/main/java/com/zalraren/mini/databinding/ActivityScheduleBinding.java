/*
 * Holds the schedule screen's views as public fields, together with one bindable click listener
 * that a subclass stores through setListener. The static inflate and bind methods all work on
 * R.layout.activity_schedule. Variants without a component argument pass DataBindingUtil's default
 * component, so each chain ends in ViewDataBinding.inflateInternal or the base bind call.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;

abstract public class ActivityScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  /**
   * A nested binding for the banner layout, not a plain view.
   */
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final View lineTab;

  @NonNull
  public final ViewPager schedulePager;

  @NonNull
  public final TabLayout tabLayoutSchedule;

  @NonNull
  public final FrameLayout toolbarSchedule;

  /**
   * Written only by the subclass's setListener and returned as is by getListener.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   */
  protected ActivityScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ViewBannerAdBinding bannerContainer, ImageView closeBtn,
      Guideline guidelineLeft, Guideline guidelineRight, View lineTab, ViewPager schedulePager,
      TabLayout tabLayoutSchedule, FrameLayout toolbarSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bannerContainer = bannerContainer;
    this.closeBtn = closeBtn;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.lineTab = lineTab;
    this.schedulePager = schedulePager;
    this.tabLayoutSchedule = tabLayoutSchedule;
    this.toolbarSchedule = toolbarSchedule;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root only
   * supplies layout parameters.
   */
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, R.layout.activity_schedule, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root takes no layout parameters from a
   * container.
   */
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, R.layout.activity_schedule, null, false, component);
  }

  /**
   * view must be the root of an activity_schedule layout, because the result is cast to this type.
   */
  public static ActivityScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScheduleBinding)bind(component, view, R.layout.activity_schedule);
  }
}
