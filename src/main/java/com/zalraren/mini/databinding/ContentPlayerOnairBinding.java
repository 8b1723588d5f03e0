/*
 * Abstract binding for the content_player_onair layout: six views exposed as final fields, plus
 * one bindable variable of type MiniMediaOnAirControlView held in mBinding. The concrete class
 * supplies setBinding. getBinding returns the stored value, which is null until it is set. The
 * inflate and bind overloads pass R.layout.content_player_onair to ViewDataBinding and take their
 * component from DataBindingUtil when none is given.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.player.onair.MiniMediaOnAirControlView;

public abstract class ContentPlayerOnairBinding extends ViewDataBinding {
  @Bindable
  protected MiniMediaOnAirControlView mBinding;

  @NonNull
  public final ImageView boraBtn;

  @NonNull
  public final ProgressBar mediaBuffering;

  @NonNull
  public final ImageButton mediaButton;

  @NonNull
  public final TextView playerContent;

  @NonNull
  public final TextView playerTitle;

  /**
   * Typed as a ProgressBar despite its name, so it is held here as a plain ProgressBar.
   */
  @NonNull
  public final ProgressBar seekBar;

  /**
   * The subclass passes the views in this parameter order, cast from its bindings array.
   */
  protected ContentPlayerOnairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boraBtn, ProgressBar mediaBuffering, ImageButton mediaButton, TextView playerContent,
      TextView playerTitle, ProgressBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boraBtn = boraBtn;
    this.mediaBuffering = mediaBuffering;
    this.mediaButton = mediaButton;
    this.playerContent = playerContent;
    this.playerTitle = playerTitle;
    this.seekBar = seekBar;
  }

  /**
   * Implemented by the concrete class, which is responsible for storing the value in mBinding.
   */
  public abstract void setBinding(@Nullable MiniMediaOnAirControlView Binding);

  @Nullable
  public MiniMediaOnAirControlView getBinding() {
    return mBinding;
  }

  @NonNull
  public static ContentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the on-air layout and returns the binding the library creates for it.
    return ViewDataBinding.<ContentPlayerOnairBinding>inflateInternal(inflater, R.layout.content_player_onair, root, attachToRoot, component);
  }

  @NonNull
  public static ContentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching.
    return ViewDataBinding.<ContentPlayerOnairBinding>inflateInternal(inflater, R.layout.content_player_onair, null, false, component);
  }

  public static ContentPlayerOnairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentPlayerOnairBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of a content_player_onair layout.
    return (ContentPlayerOnairBinding)bind(component, view, R.layout.content_player_onair);
  }
}
