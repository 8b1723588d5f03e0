/*
 * Abstract binding for the content_player_podcast layout, with eight views as final fields and one
 * bindable variable of type MiniMediaOnAirControlView, the same type the on-air player binding
 * uses. The concrete subclass implements setBinding. getBinding returns whatever that setter last
 * stored, or null before any value is set. The static inflate and bind overloads target
 * R.layout.content_player_podcast and fall back to DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.player.onair.MiniMediaOnAirControlView;

public abstract class ContentPlayerPodcastBinding extends ViewDataBinding {
  @Bindable
  protected MiniMediaOnAirControlView mBinding;

  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final View fakeView;

  @NonNull
  public final TextView playerContent;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final ProgressBar podcastMediaBuffering;

  @NonNull
  public final ImageButton podcastMediaButton;

  @NonNull
  public final ImageView podcastPlayerProgramImage;

  /**
   * Held as a plain ProgressBar, not a SeekBar.
   */
  @NonNull
  public final ProgressBar podcastSeekBar;

  /**
   * The subclass must pass the views in this parameter order; they are assigned once and never
   * reassigned.
   */
  protected ContentPlayerPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerPlayer, View fakeView, TextView playerContent, TextView playerTitle,
      ProgressBar podcastMediaBuffering, ImageButton podcastMediaButton,
      ImageView podcastPlayerProgramImage, ProgressBar podcastSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPlayer = containerPlayer;
    this.fakeView = fakeView;
    this.playerContent = playerContent;
    this.playerTitle = playerTitle;
    this.podcastMediaBuffering = podcastMediaBuffering;
    this.podcastMediaButton = podcastMediaButton;
    this.podcastPlayerProgramImage = podcastPlayerProgramImage;
    this.podcastSeekBar = podcastSeekBar;
  }

  /**
   * Left abstract so the concrete class decides how the value is stored and whether a rebind
   * follows.
   */
  public abstract void setBinding(@Nullable MiniMediaOnAirControlView Binding);

  @Nullable
  public MiniMediaOnAirControlView getBinding() {
    // Returns the last value stored, with no copy made here.
    return mBinding;
  }

  @NonNull
  public static ContentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the podcast layout and returns the binding the library creates for that layout id.
    return ViewDataBinding.<ContentPlayerPodcastBinding>inflateInternal(inflater, R.layout.content_player_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static ContentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root.
    return ViewDataBinding.<ContentPlayerPodcastBinding>inflateInternal(inflater, R.layout.content_player_podcast, null, false, component);
  }

  public static ContentPlayerPodcastBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentPlayerPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a content_player_podcast layout.
    return (ContentPlayerPodcastBinding)bind(component, view, R.layout.content_player_podcast);
  }
}
