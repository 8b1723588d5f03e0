/*
 * Abstract data-binding holder for the content_player_expanded layout, exposing each identified
 * view of the expanded player as a final field. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id, and each bind overload ends in
 * ViewDataBinding.bind, which returns the concrete subclass. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(). The fields are assigned once, in the constructor,
 * from views the subclass passes in a fixed order. This layout declares no bindable variables.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;

import com.zalraren.mini.R;

public abstract class ContentPlayerExpandedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final TextView contentDate;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton emptyBtn;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final TextView exoPosition;

  /**
   * Timeline bar from the media3 UI library; exoPosition and exoDuration are the text views next
   * to it.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRate;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageButton listBtn;

  @NonNull
  public final ImageButton muteBtn;

  @NonNull
  public final TextView playerContent;

  @NonNull
  public final NestedScrollView playerContentContainer;

  @NonNull
  public final LinearLayout playerControlArea;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final TextView podcastContent;

  @NonNull
  public final LinearLayout podcastContentBtn;

  @NonNull
  public final TextView podcastContentText;

  @NonNull
  public final ProgressBar podcastMediaBuffering;

  @NonNull
  public final FrameLayout podcastMediaButton;

  @NonNull
  public final ImageView podcastMediaButtonImage;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final View viewBottom;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and it goes straight
   * to ViewDataBinding. The argument order must match the order in which the subclass casts
   * entries of its bindings array; any mismatch assigns the wrong view or throws
   * ClassCastException.
   */
  protected ContentPlayerExpandedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ConstraintLayout containerPlayer, TextView contentDate,
      TextView contentTitle, TextView date, ImageButton emptyBtn, TextView exoDuration,
      ImageButton exoFfwd, TextView exoPosition, DefaultTimeBar exoProgress, ImageButton exoRate,
      ImageButton exoRew, Guideline guidelineHorizontal, ImageButton listBtn, ImageButton muteBtn,
      TextView playerContent, NestedScrollView playerContentContainer,
      LinearLayout playerControlArea, TextView playerTitle, TextView podcastContent,
      LinearLayout podcastContentBtn, TextView podcastContentText,
      ProgressBar podcastMediaBuffering, FrameLayout podcastMediaButton,
      ImageView podcastMediaButtonImage, ImageView programImage, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.containerPlayer = containerPlayer;
    this.contentDate = contentDate;
    this.contentTitle = contentTitle;
    this.date = date;
    this.emptyBtn = emptyBtn;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRate = exoRate;
    this.exoRew = exoRew;
    this.guidelineHorizontal = guidelineHorizontal;
    this.listBtn = listBtn;
    this.muteBtn = muteBtn;
    this.playerContent = playerContent;
    this.playerContentContainer = playerContentContainer;
    this.playerControlArea = playerControlArea;
    this.playerTitle = playerTitle;
    this.podcastContent = podcastContent;
    this.podcastContentBtn = podcastContentBtn;
    this.podcastContentText = podcastContentText;
    this.podcastMediaBuffering = podcastMediaBuffering;
    this.podcastMediaButton = podcastMediaButton;
    this.podcastMediaButtonImage = podcastMediaButtonImage;
    this.programImage = programImage;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static ContentPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.content_player_expanded through the data-binding library, which creates
    // the binding for that layout id; attachToRoot controls whether the view is added to root.
    return ViewDataBinding.<ContentPlayerExpandedBinding>inflateInternal(inflater, R.layout.content_player_expanded, root, attachToRoot, component);
  }

  @NonNull
  public static ContentPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ContentPlayerExpandedBinding>inflateInternal(inflater, R.layout.content_player_expanded, null, false, component);
  }

  public static ContentPlayerExpandedBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentPlayerExpandedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if view is the root of a content_player_expanded layout, because the
    // lookup is keyed by that layout id.
    return (ContentPlayerExpandedBinding)bind(component, view, R.layout.content_player_expanded);
  }
}
