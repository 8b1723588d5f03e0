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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.zalraren.mini.R;
import com.zalraren.mini.view.empty.EmptyView;

/**
 * Binding for the activity_bora layout. It exposes the views that have ids and a bindable title
 * shown in boraTitle.
 */
public abstract class ActivityBoraBinding extends ViewDataBinding {
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final PlayerView boraPlayerView;

  @NonNull
  public final TextView boraTitle;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout toolbarBora;

  @NonNull
  public final FrameLayout viewContent;

  /**
   * Written only through setTitle in the subclass, and read by getTitle and the binding pass.
   */
  @Bindable
  protected String mTitle;

  protected ActivityBoraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBannerAdBinding bannerContainer, PlayerView boraPlayerView, TextView boraTitle,
      ImageView closeBtn, FrameLayout containerContent, EmptyView emptyView,
      LinearLayout toolbarBora, FrameLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.boraPlayerView = boraPlayerView;
    this.boraTitle = boraTitle;
    this.closeBtn = closeBtn;
    this.containerContent = containerContent;
    this.emptyView = emptyView;
    this.toolbarBora = toolbarBora;
    this.viewContent = viewContent;
  }

  /**
   * Stores the title, marks it dirty and schedules a rebind. The text view changes on the next
   * binding pass, not during this call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Null until setTitle has been called.
    return mTitle;
  }

  @NonNull
  public static ActivityBoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root.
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
  public static ActivityBoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBoraBinding>inflateInternal(inflater, R.layout.activity_bora, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBoraBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityBoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not resolved against a
    // container.
    return ViewDataBinding.<ActivityBoraBinding>inflateInternal(inflater, R.layout.activity_bora, null, false, component);
  }

  @NonNull
  public static ActivityBoraBinding bind(@NonNull View view) {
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
  public static ActivityBoraBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_bora layout, or the cast or the lookup
    // fails.
    return (ActivityBoraBinding)bind(component, view, R.layout.activity_bora);
  }
}
