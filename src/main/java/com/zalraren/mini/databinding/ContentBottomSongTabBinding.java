/*
 * Declares the binding for the bottom song tab: four view fields, a bindable view model slot, and
 * static inflate and bind factories that delegate to ViewDataBinding. Its subclass,
 * ContentBottomSongTabBindingImpl, stores the view model but binds no expressions to these views.
 * The fields are therefore plain references for code that uses the binding.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.onair.ContentFragmentViewModel;

public abstract class ContentBottomSongTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView presentButton;

  @NonNull
  public final ConstraintLayout viewDateBox;

  /**
   * Set by the subclass's setViewModel and returned unchanged by getViewModel; it stays null until
   * set.
   */
  @Bindable
  protected ContentFragmentViewModel mViewModel;

  protected ContentBottomSongTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarButton, TextView dateText, TextView presentButton,
      ConstraintLayout viewDateBox) {
    // The subclass passes 0 as _localFieldCount, since this layout observes no LiveData or
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarButton = calendarButton;
    this.dateText = dateText;
    this.presentButton = presentButton;
    this.viewDateBox = viewDateBox;
  }

  public abstract void setViewModel(@Nullable ContentFragmentViewModel viewModel);

  @Nullable
  public ContentFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentBottomSongTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and goes through the deprecated overload that takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBottomSongTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the concrete binding for content_bottom_song_tab and attaches its root to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ContentBottomSongTabBinding>inflateInternal(inflater, R.layout.content_bottom_song_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBottomSongTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBottomSongTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload with a parent, but with no parent at all, so the returned root is not
    // attached anywhere.
    return ViewDataBinding.<ContentBottomSongTabBinding>inflateInternal(inflater, R.layout.content_bottom_song_tab, null, false, component);
  }

  public static ContentBottomSongTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBottomSongTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout ID from the given root view, and the result
    // is cast to this type.
    return (ContentBottomSongTabBinding)bind(component, view, R.layout.content_bottom_song_tab);
  }
}
