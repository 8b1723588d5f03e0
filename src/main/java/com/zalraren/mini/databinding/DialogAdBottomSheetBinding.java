/*
 * Declares the ad bottom sheet's two view fields and the static ways to create its binding.
 * Inflating goes through inflateInternal with this layout id. The short overloads supply
 * DataBindingUtil's default component. bind attaches a binding to an existing root. The final
 * fields are set once, by a subclass through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

/**
 * Data-binding base for dialog_ad_bottom_sheet: a bottom sheet holding one ad view and a close
 * button.
 */
public abstract class DialogAdBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeBtn;

  /**
   * The subclass passes 0 for _localFieldCount because the layout observes nothing.
   */
  protected DialogAdBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView closeBtn) {
    // Base setup comes before the fields; adContainer and closeBtn never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.closeBtn = closeBtn;
  }

  @NonNull
  public static DialogAdBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated sheet is added to root or only sized against it.
    return ViewDataBinding.<DialogAdBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_ad_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached binding; the caller attaches the root view itself.
    return ViewDataBinding.<DialogAdBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_ad_bottom_sheet, null, false, component);
  }

  public static DialogAdBottomSheetBinding bind(@NonNull View view) {
    // Same default-component shortcut as inflate, for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_ad_bottom_sheet for the cast to hold.
    return (DialogAdBottomSheetBinding)bind(component, view, R.layout.dialog_ad_bottom_sheet);
  }
}
