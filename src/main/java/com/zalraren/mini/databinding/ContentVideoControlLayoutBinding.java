/*
 * Declares the video control layout's two button fields and the static entry points that build its
 * binding. The inflate overloads end in inflateInternal with the layout id. The shorter forms fill
 * in DataBindingUtil's default component. bind wraps a view that was already inflated. Only a
 * subclass can fill the final fields, through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

/**
 * Data-binding base for content_video_control_layout: the play/pause and full-screen buttons
 * laid over the visible-radio video.
 */
public abstract class ContentVideoControlLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boraPlayPauseButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  /**
   * _localFieldCount is how many observable fields the subclass watches; it is passed straight to
   * the base class.
   */
  protected ContentVideoControlLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boraPlayPauseButton, ImageView exoFullscreenIcon) {
    // The base constructor runs first, then each final field is assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.boraPlayPauseButton = boraPlayPauseButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
  }

  @NonNull
  public static ContentVideoControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds globally, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentVideoControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which generated binding comes back, typed by the explicit type argument.
    return ViewDataBinding.<ContentVideoControlLayoutBinding>inflateInternal(inflater, R.layout.content_video_control_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ContentVideoControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentVideoControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the view comes back detached, and the parent's layout
    // params are not applied.
    return ViewDataBinding.<ContentVideoControlLayoutBinding>inflateInternal(inflater, R.layout.content_video_control_layout, null, false, component);
  }

  public static ContentVideoControlLayoutBinding bind(@NonNull View view) {
    // A view from any other layout makes the cast in the overload below fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentVideoControlLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of content_video_control_layout for the cast to hold.
    return (ContentVideoControlLayoutBinding)bind(component, view, R.layout.content_video_control_layout);
  }
}
