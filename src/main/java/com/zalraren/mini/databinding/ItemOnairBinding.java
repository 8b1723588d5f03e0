/*
 * Declares the view fields and the single bindable variable for the on-air item layout, plus
 * static factories that inflate or bind item_onair. The data variable holds a MainInfo: getData
 * reads it and the abstract setData writes it, so the subclass decides how it reaches the views.
 * Every factory overload ends in inflateInternal or bind with this layout id, using the default
 * component when none is passed.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.view.image.ScaleImageView;

/**
 * The eight views, including a Guideline and a plain View, are held as non-null fields once
 * constructed.
 */
public abstract class ItemOnairBinding extends ViewDataBinding {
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
  public final ImageView onairGlow;

  @NonNull
  public final FrameLayout podcastBtn;

  @NonNull
  public final ImageView podcastGlow;

  /**
   * Stays null until setData is called.
   */
  @Bindable
  protected MainInfo mData;

  /**
   * The views arrive already found and cast, and the local field count is passed straight to
   * ViewDataBinding.
   */
  protected ItemOnairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgListen, ConstraintLayout containerMain, Guideline guidelineHorizontal,
      ProgressBar listenProgress, ScaleImageView mainImage, ImageView onairGlow,
      FrameLayout podcastBtn, ImageView podcastGlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgListen = bgListen;
    this.containerMain = containerMain;
    this.guidelineHorizontal = guidelineHorizontal;
    this.listenProgress = listenProgress;
    this.mainImage = mainImage;
    this.onairGlow = onairGlow;
    this.podcastBtn = podcastBtn;
    this.podcastGlow = podcastGlow;
  }

  @Nullable
  public MainInfo getData() {
    return mData;
  }

  public abstract void setData(@Nullable MainInfo data);

  /**
   * With attachToRoot true the item is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_onair, root, attachToRoot,
   * component)
   */
  @NonNull
  @Deprecated
  public static ItemOnairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOnairBinding>inflateInternal(inflater, R.layout.item_onair, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the item is detached.
   */
  @NonNull
  public static ItemOnairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_onair, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOnairBinding>inflateInternal(inflater, R.layout.item_onair, null, false, component);
  }

  /**
   * Binds a view already inflated from item_onair, using the default component.
   */
  @NonNull
  public static ItemOnairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemOnairBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_onair.
    return (ItemOnairBinding)bind(component, view, R.layout.item_onair);
  }
}
