/*
 * Exposes the container and the MiniMediaPodcastControlView of the fragment_player_podcast layout
 * as typed fields, and offers static factories that either inflate that layout or bind to an
 * existing root view. Each short inflate or bind overload fills in DataBindingUtil's default
 * component and forwards to the variant taking an Object component. That variant passes
 * R.layout.fragment_player_podcast to ViewDataBinding to build the binding. Construction is
 * protected and only stores the views after the base class is set up, so both fields are assigned
 * once and never change.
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
import com.zalraren.mini.player.podcast.MiniMediaPodcastControlView;

public abstract class FragmentPlayerPodcastBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final MiniMediaPodcastControlView miniPlayerPodcast;

  /**
   * The base constructor runs first with the root and observed field count; the two layout views
   * are then stored in final fields.
   */
  protected FragmentPlayerPodcastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerPlayer,
      MiniMediaPodcastControlView miniPlayerPodcast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPlayer = containerPlayer;
    this.miniPlayerPodcast = miniPlayerPodcast;
  }

  @NonNull
  public static FragmentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root, when present, provides layout params for the inflated views whether or not they
    // are attached to it; the default component carries any app-wide binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player_podcast, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerPodcastBinding>inflateInternal(inflater, R.layout.fragment_player_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout is inflated detached (null root, attachToRoot
    // false).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player_podcast, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerPodcastBinding>inflateInternal(inflater, R.layout.fragment_player_podcast, null, false, component);
  }

  public static FragmentPlayerPodcastBinding bind(@NonNull View view) {
    // Used when the view hierarchy already exists; the view should be the root of a
    // fragment_player_podcast inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPlayerPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the base bind returns the general ViewDataBinding type for the given
    // layout id.
    return (FragmentPlayerPodcastBinding)bind(component, view, R.layout.fragment_player_podcast);
  }
}
