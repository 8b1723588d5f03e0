/*
 * Declares the typed handle for the native ad unit layout: nine final view references covering the
 * headline, body, advertiser and social-context texts, the app icon, the call-to-action button,
 * the SDK's media and ad-choices views, and the enclosing asset container. The static inflate and
 * bind factories all funnel into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * nam_native_ad_unit_layout resource. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). A subclass such as NamNativeAdUnitLayoutBindingImpl
 * locates the views and fills the fields through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.naver.gfpsdk.GfpAdChoicesView;
import com.naver.gfpsdk.GfpMediaView;

public abstract class NamNativeAdUnitLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView namAdAdvertiser;

  @NonNull
  public final ImageView namAdAppIcon;

  @NonNull
  public final TextView namAdBody;

  @NonNull
  public final Button namAdCallToAction;

  @NonNull
  public final GfpAdChoicesView namAdChoicesView;

  @NonNull
  public final TextView namAdHeadline;

  @NonNull
  public final GfpMediaView namAdMedia;

  @NonNull
  public final TextView namAdSocialContext;

  @NonNull
  public final FrameLayout namAssetsContainer;

  /**
   * Stores each view the subclass has already located; _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields, and the subclass passes 0.
   */
  protected NamNativeAdUnitLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView namAdAdvertiser, ImageView namAdAppIcon, TextView namAdBody, Button namAdCallToAction,
      GfpAdChoicesView namAdChoicesView, TextView namAdHeadline, GfpMediaView namAdMedia,
      TextView namAdSocialContext, FrameLayout namAssetsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.namAdAdvertiser = namAdAdvertiser;
    this.namAdAppIcon = namAdAppIcon;
    this.namAdBody = namAdBody;
    this.namAdCallToAction = namAdCallToAction;
    this.namAdChoicesView = namAdChoicesView;
    this.namAdHeadline = namAdHeadline;
    this.namAdMedia = namAdMedia;
    this.namAdSocialContext = namAdSocialContext;
    this.namAssetsContainer = namAssetsContainer;
  }

  @NonNull
  public static NamNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NamNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false the parent only
    // supplies layout parameters.
    return ViewDataBinding.<NamNativeAdUnitLayoutBinding>inflateInternal(inflater, R.layout.nam_native_ad_unit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NamNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NamNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<NamNativeAdUnitLayoutBinding>inflateInternal(inflater, R.layout.nam_native_ad_unit_layout, null, false, component);
  }

  public static NamNativeAdUnitLayoutBinding bind(@NonNull View view) {
    // The view must be the root of nam_native_ad_unit_layout, and the result is cast from the
    // binding the base class looks up for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NamNativeAdUnitLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NamNativeAdUnitLayoutBinding)bind(component, view, R.layout.nam_native_ad_unit_layout);
  }
}
