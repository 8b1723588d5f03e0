/*
 * Declares the data-binding type for the My screen, with typed fields for its views and two
 * bindable variables: the MyActivity handler and a nullable Boolean that controls player
 * visibility. The variable setters are abstract, so a concrete subclass tracks the changes and
 * updates the views. The static inflate and bind overloads all resolve to ViewDataBinding's
 * internal factory for R.layout.activity_my. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.my.MyActivity;
import com.zalraren.mini.view.pager.TouchViewPager;

public abstract class ActivityMyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  /**
   * A nested binding object for an included layout, not a plain View; its own fields reach the
   * included views.
   */
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final View glowEnd;

  @NonNull
  public final View glowStart;

  @NonNull
  public final View lineTab;

  @NonNull
  public final TouchViewPager myPager;

  @NonNull
  public final TabLayout tabLayoutMy;

  @NonNull
  public final ConstraintLayout tabLayoutMyContainer;

  @NonNull
  public final FrameLayout viewPlayer;

  /**
   * Read by getHandler; only the subclass setter assigns it, so it stays null until setHandler is
   * called.
   */
  @Bindable
  protected MyActivity mHandler;

  /**
   * A boxed Boolean, so null is possible and stands for no value set yet.
   */
  @Bindable
  protected Boolean mIsPlayerVisibility;

  protected ActivityMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ViewBannerAdBinding bannerContainer, FrameLayout containerToolbar,
      View glowEnd, View glowStart, View lineTab, TouchViewPager myPager, TabLayout tabLayoutMy,
      ConstraintLayout tabLayoutMyContainer, FrameLayout viewPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bannerContainer = bannerContainer;
    this.containerToolbar = containerToolbar;
    this.glowEnd = glowEnd;
    this.glowStart = glowStart;
    this.lineTab = lineTab;
    this.myPager = myPager;
    this.tabLayoutMy = tabLayoutMy;
    this.tabLayoutMyContainer = tabLayoutMyContainer;
    this.viewPlayer = viewPlayer;
  }

  /**
   * Implementations store the value and schedule a rebind; they do not update views immediately.
   */
  public abstract void setHandler(@Nullable MyActivity handler);

  @Nullable
  public MyActivity getHandler() {
    return mHandler;
  }

  public abstract void setIsPlayerVisibility(@Nullable Boolean isPlayerVisibility);

  @Nullable
  public Boolean getIsPlayerVisibility() {
    return mIsPlayerVisibility;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, which may be null if none
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates the layout, attaches it only when attachToRoot is true, and creates
    // the concrete binding for this layout ID.
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityMyBinding>inflateInternal(inflater, R.layout.activity_my, null, false, component);
  }

  public static ActivityMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding class registered for
    // R.layout.activity_my, so the cast holds only if view was inflated from that layout.
    return (ActivityMyBinding)bind(component, view, R.layout.activity_my);
  }
}
