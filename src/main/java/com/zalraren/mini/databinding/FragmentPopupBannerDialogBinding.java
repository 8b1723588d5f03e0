/*
 * Declares typed references to six views of the fragment_popup_banner_dialog layout, plus static
 * entry points that either inflate that layout or attach to an existing view of it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. bind casts the binding
 * found for an already inflated view. The concrete subclass fills the final fields through the
 * protected constructor.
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

import com.zalraren.mini.R;

public abstract class FragmentPopupBannerDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout promotionAdRootContainer;

  /**
   * _localFieldCount is the number of observer slots the subclass reserves; each view argument is
   * stored unchanged in its final field.
   */
  protected FragmentPopupBannerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainer, ImageView closeBtn,
      ConstraintLayout contentLayout, TextView dialogTitle, View divider,
      FrameLayout promotionAdRootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.promotionAdRootContainer = promotionAdRootContainer;
  }

  @NonNull
  public static FragmentPopupBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; when attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPopupBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument goes straight to inflateInternal together with this layout id.
    return ViewDataBinding.<FragmentPopupBannerDialogBinding>inflateInternal(inflater, R.layout.fragment_popup_banner_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPopupBannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPopupBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false means the new view is not attached anywhere, and its root
    // layout parameters are not resolved against a parent.
    return ViewDataBinding.<FragmentPopupBannerDialogBinding>inflateInternal(inflater, R.layout.fragment_popup_banner_dialog, null, false, component);
  }

  public static FragmentPopupBannerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPopupBannerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this layout; the result is cast to this type.
    return (FragmentPopupBannerDialogBinding)bind(component, view, R.layout.fragment_popup_banner_dialog);
  }
}
