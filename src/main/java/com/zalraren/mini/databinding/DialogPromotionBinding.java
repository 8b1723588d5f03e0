/*
 * Gives typed access to the promotion dialog's three images and declares two bindable variables, a
 * PromotionDialog handler and a MainViewModel. The setters for both are abstract, so the concrete
 * subclass chosen by the data binding library stores each one and schedules a rebind, while the
 * getters here just read the stored fields. All static inflate and bind overloads pass
 * R.layout.dialog_promotion to the library.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.view.dialog.PromotionDialog;

@SuppressWarnings("unchecked")
public abstract class DialogPromotionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView promotionCheck;

  @NonNull
  public final ImageView promotionImg;

  /**
   * Null until setHandler is called; layout expressions that use the handler see no handler before
   * then.
   */
  @Bindable
  protected PromotionDialog mHandler;

  /**
   * Null until setViewModel is called; getViewModel returns whatever was last set, including null.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected DialogPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeBtn, ImageView promotionCheck, ImageView promotionImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.promotionCheck = promotionCheck;
    this.promotionImg = promotionImg;
  }

  /**
   * Implemented by the subclass, which stores the handler in mHandler and schedules a rebind.
   */
  public abstract void setHandler(@Nullable PromotionDialog handler);

  @Nullable
  public PromotionDialog getHandler() {
    return mHandler;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel; both variables can be set
   * independently and in either order.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and receives the inflated
   * tree when attachToRoot is true.
   */
  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPromotionBinding>inflateInternal(inflater, R.layout.dialog_promotion, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPromotionBinding>inflateInternal(inflater, R.layout.dialog_promotion, null, false, component);
  }

  /**
   * The view must be the root of a dialog_promotion layout; the default component is used.
   */
  public static DialogPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPromotionBinding)bind(component, view, R.layout.dialog_promotion);
  }
}
