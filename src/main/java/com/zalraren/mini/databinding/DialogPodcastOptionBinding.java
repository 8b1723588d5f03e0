/*
 * Gives typed access to the podcast option dialog's two views, a text button and a NumberPicker,
 * with no bindable variables. Instances come from the static inflate or bind factories, all of
 * which pass R.layout.dialog_podcast_option to the data binding library. The library creates the
 * concrete subclass, whose constructor stores both views once through the protected constructor
 * here.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

@SuppressWarnings("unchecked")
public abstract class DialogPodcastOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionBtn;

  /**
   * The picker's range and displayed values are not set here; whoever uses the binding must
   * configure them.
   */
  @NonNull
  public final NumberPicker optionPicker;

  /**
   * The button comes before the picker, matching the field order; _localFieldCount goes straight
   * to the base class.
   */
  protected DialogPodcastOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionBtn, NumberPicker optionPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionBtn = optionBtn;
    this.optionPicker = optionPicker;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and receives the inflated
   * tree when attachToRoot is true.
   */
  @NonNull
  public static DialogPodcastOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPodcastOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPodcastOptionBinding>inflateInternal(inflater, R.layout.dialog_podcast_option, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static DialogPodcastOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPodcastOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPodcastOptionBinding>inflateInternal(inflater, R.layout.dialog_podcast_option, null, false, component);
  }

  /**
   * The view must be the root of a dialog_podcast_option layout; the default component is used.
   */
  public static DialogPodcastOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPodcastOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPodcastOptionBinding)bind(component, view, R.layout.dialog_podcast_option);
  }
}
