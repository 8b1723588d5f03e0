/*
 * Holds the views of the share dialog layout and its listener variable. The static inflate and
 * bind factories build the concrete binding through ViewDataBinding, so callers get an object
 * whose view fields are already filled. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload that does the work. setListener
 * is abstract, so the subclass decides how mListener is stored and whether a rebind is requested.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener;

/**
 * Data-binding base for dialog_share: the title, the close button and the three share buttons.
 * The listener variable receives every share click with the clicked view.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views the subclass maps, and is
   * final, so it points at the same view for the life of the binding.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView facebookBtn;

  @NonNull
  public final ImageView kakaoBtn;

  @NonNull
  public final ImageView twitterBtn;

  /**
   * Read at click time, so a listener set after binding still receives clicks.
   */
  @Bindable
  protected OnShareClickListener mListener;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields this binding can
   * track.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeBtn, TextView dialogTitle, ImageView facebookBtn, ImageView kakaoBtn,
      ImageView twitterBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.dialogTitle = dialogTitle;
    this.facebookBtn = facebookBtn;
    this.kakaoBtn = kakaoBtn;
    this.twitterBtn = twitterBtn;
  }

  /**
   * This is the only setter for mListener, and the subclass implements it.
   */
  public abstract void setListener(@Nullable OnShareClickListener listener);

  /**
   * Returns null until setListener has been called with a listener.
   */
  @Nullable
  public OnShareClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_share under root; attachToRoot decides whether the new view is also added to
    // root.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without a parent and is not
    // attached.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareBinding bind(@NonNull View view) {
    // Uses the default component; the view passed in must be the root of dialog_share.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_share for the cast to hold.
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }
}
