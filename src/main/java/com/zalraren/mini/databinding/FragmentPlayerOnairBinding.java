/*
 * Holds typed references to the two views of the fragment_player_onair layout, a ConstraintLayout
 * container and a MiniMediaOnAirControlView, and provides static ways to inflate that layout or
 * attach to a view already inflated from it. The short inflate and bind calls add
 * DataBindingUtil's default component and forward to the overloads that take the component as an
 * Object. Those overloads hand the layout id to ViewDataBinding. The constructor is protected, so
 * instances come only from a subclass reached through these paths, and both view fields are fixed
 * for the binding's life.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.player.onair.MiniMediaOnAirControlView;

public abstract class FragmentPlayerOnairBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final MiniMediaOnAirControlView miniPlayerView;

  /**
   * Passes the root and local field count to the base class before storing the views;
   * _localFieldCount sizes the base class's table of observed fields for this layout.
   */
  protected FragmentPlayerOnairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerPlayer, MiniMediaOnAirControlView miniPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPlayer = containerPlayer;
    this.miniPlayerView = miniPlayerView;
  }

  @NonNull
  public static FragmentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated root even when attachToRoot is
    // false; passing the default component keeps any app-wide DataBindingComponent in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player_onair, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerOnairBinding>inflateInternal(inflater, R.layout.fragment_player_onair, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the forwarded call inflates detached, with null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player_onair, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerOnairBinding>inflateInternal(inflater, R.layout.fragment_player_onair, null, false, component);
  }

  public static FragmentPlayerOnairBinding bind(@NonNull View view) {
    // For a view that is already the root of an inflated fragment_player_onair layout, such as one
    // a fragment created itself.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPlayerOnairBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FragmentPlayerOnairBinding)bind(component, view, R.layout.fragment_player_onair);
  }
}
