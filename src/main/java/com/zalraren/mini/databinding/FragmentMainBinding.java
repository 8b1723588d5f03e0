/*
 * Abstract binding for the fragment_main layout, holding final references to its views and to a
 * nested binding for an included banner layout. It declares two bindable variables, a
 * MainViewModel and a click listener. Their setters are abstract, so the implementing class
 * decides how a change marks bindings dirty, and the getters just return the stored value. The
 * static inflate and bind overloads create or attach the binding, falling back to the default
 * binding component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.main.MainViewModel;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final ConstraintLayout containerGuestCorner;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final ConstraintLayout containerNotice;

  @NonNull
  public final ConstraintLayout containerPodcast;

  @NonNull
  public final LinearLayout containerTab;

  @NonNull
  public final LinearLayout containerToolbar;

  @NonNull
  public final FrameLayout contentOnair;

  @NonNull
  public final FrameLayout contentPodcast;

  @NonNull
  public final TextView guestCornerContent;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final ImageView myBtn;

  @NonNull
  public final TextView noticeContent;

  @NonNull
  public final TextView podcastDate;

  @NonNull
  public final ImageView podcastMore;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final TabLayout tabLayoutDot;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final ConstraintLayout toolbarMain;

  @NonNull
  public final ViewPager2 viewPagerMain;

  @NonNull
  public final FrameLayout viewPlayer;

  /**
   * Written by the implementing class's setViewModel; it is null until one is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Same pattern as mViewModel: the subclass setter stores it and getListener reads it back.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * The implementing class passes views already found in the inflated tree; each is stored once
   * and never reassigned.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBannerAdBinding bannerContainer, ConstraintLayout containerGuestCorner,
      ConstraintLayout containerMain, ConstraintLayout containerNotice,
      ConstraintLayout containerPodcast, LinearLayout containerTab, LinearLayout containerToolbar,
      FrameLayout contentOnair, FrameLayout contentPodcast, TextView guestCornerContent,
      ImageView mainLogo, ImageView menuBtn, ImageView myBtn, TextView noticeContent,
      TextView podcastDate, ImageView podcastMore, TextView podcastTitle, TabLayout tabLayoutDot,
      TabLayout tabLayoutMain, ConstraintLayout toolbarMain, ViewPager2 viewPagerMain,
      FrameLayout viewPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.containerGuestCorner = containerGuestCorner;
    this.containerMain = containerMain;
    this.containerNotice = containerNotice;
    this.containerPodcast = containerPodcast;
    this.containerTab = containerTab;
    this.containerToolbar = containerToolbar;
    this.contentOnair = contentOnair;
    this.contentPodcast = contentPodcast;
    this.guestCornerContent = guestCornerContent;
    this.mainLogo = mainLogo;
    this.menuBtn = menuBtn;
    this.myBtn = myBtn;
    this.noticeContent = noticeContent;
    this.podcastDate = podcastDate;
    this.podcastMore = podcastMore;
    this.podcastTitle = podcastTitle;
    this.tabLayoutDot = tabLayoutDot;
    this.tabLayoutMain = tabLayoutMain;
    this.toolbarMain = toolbarMain;
    this.viewPagerMain = viewPagerMain;
    this.viewPlayer = viewPlayer;
  }

  /**
   * Abstract so the implementation can flag the right dirty bits and request a rebind, not just
   * store the value.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main through data binding; attachToRoot decides whether
    // the result is added to root.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is not attached and receives no parent layout params.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the binding for a view inflated from fragment_main, and the result is cast to
    // this type.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
