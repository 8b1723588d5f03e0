/*
 * Gives typed access to the eight views of the ending dialog layout, among them an ad frame,
 * cancel and finish buttons and a progress bar, with no bindable variables. Callers get an
 * instance through the static inflate or bind factories, all of which pass R.layout.dialog_ending
 * to the data binding library. The library picks the concrete subclass, whose constructor fills
 * the final view fields once.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

@SuppressWarnings("unchecked")
public abstract class DialogEndingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final TextView containerToolbar;

  @NonNull
  public final TextView finishBtn;

  /**
   * Guidelines are invisible and only position other views, so these fields are useful for reading
   * or moving those anchors, not for display.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Views arrive in alphabetical field order, not layout order, so any caller of this constructor
   * must keep that order; _localFieldCount goes straight to the base class.
   */
  protected DialogEndingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adView, TextView cancelBtn, LinearLayout containerBtn,
      TextView containerToolbar, TextView finishBtn, Guideline guidelineEnd,
      Guideline guidelineStart, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.cancelBtn = cancelBtn;
    this.containerBtn = containerBtn;
    this.containerToolbar = containerToolbar;
    this.finishBtn = finishBtn;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.progressBar = progressBar;
  }

  /**
   * Delegates to the four-argument form with the default component; root supplies layout params
   * and receives the inflated tree when attachToRoot is true.
   */
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEndingBinding>inflateInternal(inflater, R.layout.dialog_ending, root, attachToRoot, component);
  }

  /**
   * Inflates detached, the same as passing a null root with attachToRoot false and the default
   * component.
   */
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEndingBinding>inflateInternal(inflater, R.layout.dialog_ending, null, false, component);
  }

  /**
   * Wraps a view that must be the root of a dialog_ending layout, using the default component.
   */
  public static DialogEndingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the library returns for this layout id to DialogEndingBinding.
   */
  @Deprecated
  public static DialogEndingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEndingBinding)bind(component, view, R.layout.dialog_ending);
  }
}
