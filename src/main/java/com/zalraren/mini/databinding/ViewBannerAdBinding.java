/*
 * Typed handle for a banner ad layout whose root is itself an AdFitBizBoardAdTemplateLayout, so it
 * exposes no child views, only getRoot().
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalraren.mini.R;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

public final class ViewBannerAdBinding implements ViewBinding {
  @NonNull
  private final AdFitBizBoardAdTemplateLayout rootView;

  private ViewBannerAdBinding(@NonNull AdFitBizBoardAdTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdFitBizBoardAdTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it in the next step
    // when requested.
    View root = inflater.inflate(R.layout.view_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerAdBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ViewBannerAdBinding((AdFitBizBoardAdTemplateLayout) rootView);
  }
}
