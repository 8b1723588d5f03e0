/*
 * Declares typed references to fourteen views of the fragment_promotion_ad_dialog layout,
 * including a ViewPager2 and a MaterialCardView, together with static entry points to inflate the
 * layout or bind an existing view. Each inflate overload routes to ViewDataBinding.inflateInternal
 * with this layout id. A subclass supplies the views through the protected constructor, and it
 * also decides how many observer slots to reserve.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.zalraren.mini.R;

public abstract class FragmentPromotionAdDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView adCardview;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout bannerAdNativeContainer;

  @NonNull
  public final ConstraintLayout bannerContentContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final ConstraintLayout popupBannerLayout;

  @NonNull
  public final ConstraintLayout promotionAdRootContainer;

  @NonNull
  public final ConstraintLayout promotionContainer;

  @NonNull
  public final TextView promotionIndicatorTv;

  @NonNull
  public final ViewPager2 promotionViewPager;

  @NonNull
  public final ImageView todayNotShowCheckBox;

  @NonNull
  public final ConstraintLayout todayNotShowContainer;

  @NonNull
  public final TextView todayNotShowTv;

  /**
   * Each of the fourteen view arguments is stored unchanged in the matching final field;
   * _localFieldCount goes to the parent class.
   */
  protected FragmentPromotionAdDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView adCardview, FrameLayout adContainer,
      FrameLayout bannerAdNativeContainer, ConstraintLayout bannerContentContainer,
      ImageView closeBtn, ConstraintLayout menuLayout, ConstraintLayout popupBannerLayout,
      ConstraintLayout promotionAdRootContainer, ConstraintLayout promotionContainer,
      TextView promotionIndicatorTv, ViewPager2 promotionViewPager, ImageView todayNotShowCheckBox,
      ConstraintLayout todayNotShowContainer, TextView todayNotShowTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCardview = adCardview;
    this.adContainer = adContainer;
    this.bannerAdNativeContainer = bannerAdNativeContainer;
    this.bannerContentContainer = bannerContentContainer;
    this.closeBtn = closeBtn;
    this.menuLayout = menuLayout;
    this.popupBannerLayout = popupBannerLayout;
    this.promotionAdRootContainer = promotionAdRootContainer;
    this.promotionContainer = promotionContainer;
    this.promotionIndicatorTv = promotionIndicatorTv;
    this.promotionViewPager = promotionViewPager;
    this.todayNotShowCheckBox = todayNotShowCheckBox;
    this.todayNotShowContainer = todayNotShowContainer;
    this.todayNotShowTv = todayNotShowTv;
  }

  @NonNull
  public static FragmentPromotionAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated hierarchy is added to root.
    return ViewDataBinding.<FragmentPromotionAdDialogBinding>inflateInternal(inflater, R.layout.fragment_promotion_ad_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by way of the two-argument overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root detached, so the caller must add it to a
    // container itself.
    return ViewDataBinding.<FragmentPromotionAdDialogBinding>inflateInternal(inflater, R.layout.fragment_promotion_ad_dialog, null, false, component);
  }

  public static FragmentPromotionAdDialogBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromotionAdDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that must be the root of this layout, cast to this type.
    return (FragmentPromotionAdDialogBinding)bind(component, view, R.layout.fragment_promotion_ad_dialog);
  }
}
