/*
 * Declares the abstract binding for the fragment_main_tab layout: public final references to ten
 * of its views, each stored once by the constructor. It also provides static inflate and bind
 * helpers that go through ViewDataBinding. No variables or observed data are declared; a subclass
 * supplies the views to the constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.view.image.ScaleImageView;

public abstract class FragmentMainTabBinding extends ViewDataBinding {
  @NonNull
  public final View bgListen;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ProgressBar listenProgress;

  @NonNull
  public final ScaleImageView mainImage;

  @NonNull
  public final Group onair;

  @NonNull
  public final ImageView onairGlow;

  @NonNull
  public final Group podcast;

  @NonNull
  public final FrameLayout podcastBtn;

  @NonNull
  public final ImageView podcastGlow;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks, passed straight to
   * ViewDataBinding. Each view argument is stored as given.
   */
  protected FragmentMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgListen, ConstraintLayout containerMain, Guideline guidelineHorizontal,
      ProgressBar listenProgress, ScaleImageView mainImage, Group onair, ImageView onairGlow,
      Group podcast, FrameLayout podcastBtn, ImageView podcastGlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgListen = bgListen;
    this.containerMain = containerMain;
    this.guidelineHorizontal = guidelineHorizontal;
    this.listenProgress = listenProgress;
    this.mainImage = mainImage;
    this.onair = onair;
    this.onairGlow = onairGlow;
    this.podcast = podcast;
    this.podcastBtn = podcastBtn;
    this.podcastGlow = podcastGlow;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot has the usual LayoutInflater meaning: the
   * inflated view is added to root.
   */
  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_main_tab and returns its binding typed as this
    // class.
    return ViewDataBinding.<FragmentMainTabBinding>inflateInternal(inflater, R.layout.fragment_main_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving layout params to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainTabBinding>inflateInternal(inflater, R.layout.fragment_main_tab, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, rather than inflating a new one.
   */
  public static FragmentMainTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of fragment_main_tab.
    return (FragmentMainTabBinding)bind(component, view, R.layout.fragment_main_tab);
  }
}
