/*
 * Holds typed references to the views of the activity_podcast_player_expanded layout, so callers
 * reach each view through a field instead of looking it up by id. The static inflate and bind
 * methods all hand off to the data binding base class with that layout id. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() first. Every field is final and
 * set once by the protected constructor, so the set of views a binding points at never changes
 * after it is built.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.player.podcast.MiniMediaPodcastExpandedControlView;

public abstract class ActivityPodcastPlayerExpandedBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmText;

  /**
   * Unlike the other fields this is a separate binding object for an included layout, so the
   * banner's own views are reached through it rather than directly from here.
   */
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final LinearLayout containerPlayerMenu;

  @NonNull
  public final ConstraintLayout containerPlayerMenuContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout downloadBtn;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final LinearLayout finishBtn;

  @NonNull
  public final LinearLayout likeBtn;

  @NonNull
  public final ImageView likeIcon;

  /**
   * The app's own playback control view, held with its concrete type so callers can use its
   * methods without casting.
   */
  @NonNull
  public final MiniMediaPodcastExpandedControlView playerPodcastExpand;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final LinearLayout subscribeBtn;

  @NonNull
  public final ImageView subscribeIcon;

  /**
   * Parameters follow the field names in alphabetical order rather than their order in the layout,
   * so a subclass must match each argument to its position by name; several share a type, so a
   * swapped pair of views would still compile.
   */
  protected ActivityPodcastPlayerExpandedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alarmText, ViewBannerAdBinding bannerContainer,
      ConstraintLayout containerPlayer, LinearLayout containerPlayerMenu,
      ConstraintLayout containerPlayerMenuContainer, View divider, LinearLayout downloadBtn,
      ImageView downloadIcon, TextView downloadText, LinearLayout finishBtn, LinearLayout likeBtn,
      ImageView likeIcon, MiniMediaPodcastExpandedControlView playerPodcastExpand,
      LinearLayout shareBtn, LinearLayout subscribeBtn, ImageView subscribeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmText = alarmText;
    this.bannerContainer = bannerContainer;
    this.containerPlayer = containerPlayer;
    this.containerPlayerMenu = containerPlayerMenu;
    this.containerPlayerMenuContainer = containerPlayerMenuContainer;
    this.divider = divider;
    this.downloadBtn = downloadBtn;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.finishBtn = finishBtn;
    this.likeBtn = likeBtn;
    this.likeIcon = likeIcon;
    this.playerPodcastExpand = playerPodcastExpand;
    this.shareBtn = shareBtn;
    this.subscribeBtn = subscribeBtn;
    this.subscribeIcon = subscribeIcon;
  }

  @NonNull
  public static ActivityPodcastPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component. When attachToRoot is true the inflated tree is
    // added to root; when false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPodcastPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPodcastPlayerExpandedBinding>inflateInternal(inflater, R.layout.activity_podcast_player_expanded, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPodcastPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root with attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPodcastPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container until it is added to one.
    return ViewDataBinding.<ActivityPodcastPlayerExpandedBinding>inflateInternal(inflater, R.layout.activity_podcast_player_expanded, null, false, component);
  }

  public static ActivityPodcastPlayerExpandedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPodcastPlayerExpandedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for an existing view tree; the
    // result is cast back to this type.
    return (ActivityPodcastPlayerExpandedBinding)bind(component, view, R.layout.activity_podcast_player_expanded);
  }
}
