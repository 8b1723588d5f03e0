/*
 * Holds typed references to the views of the activity_podcast_program layout plus three bindable
 * variables: a PodcastViewModel, a PodcastProgramActivity used as the handler, and a Boolean for
 * player visibility. Callers build it through the static inflate or bind methods and then supply
 * the variables through the abstract setters. Each getter only returns its stored field. View
 * fields are final and set once by the constructor, while the variable fields start out null and
 * are changed only outside this class.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;
import com.zalraren.mini.ui.podcast.PodcastViewModel;
import com.zalraren.mini.view.empty.EmptyView;

public abstract class ActivityPodcastProgramBinding extends ViewDataBinding {
  @NonNull
  public final TextView allListBtn;

  /**
   * A nested binding for the included banner layout rather than a plain view, so the banner's own
   * views are reached through this object.
   */
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final LinearLayout containerSearch;

  /**
   * The app's own placeholder view, held with its concrete type so its methods are callable
   * without a cast.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView programEpisodeList;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout programInfoArea;

  @NonNull
  public final TextView programSubtitle;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout shareBtn;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView subscribeBtn;

  @NonNull
  public final TextView subscribeCount;

  @NonNull
  public final FrameLayout toolbarPodcast;

  @NonNull
  public final FrameLayout viewPlayer;

  @Bindable
  protected PodcastViewModel mViewModel;

  @Bindable
  protected PodcastProgramActivity mHandler;

  /**
   * A boxed Boolean, so besides true and false it can be null; getIsPlayerVisibility returns that
   * null unchanged rather than false.
   */
  @Bindable
  protected Boolean mIsPlayerVisibility;

  /**
   * Arguments follow the field names in alphabetical order rather than layout order. Several
   * parameters share a type, so a caller must match each one by position and name.
   */
  protected ActivityPodcastProgramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allListBtn, ViewBannerAdBinding bannerContainer,
      LinearLayout containerSearch, EmptyView emptyView, RecyclerView programEpisodeList,
      ImageView programImage,
      androidx.constraintlayout.widget.ConstraintLayout programInfoArea, TextView programSubtitle,
      TextView programTitle, TextView searchBtn, EditText searchEdit,
      androidx.constraintlayout.widget.ConstraintLayout shareBtn, ImageView shareIcon,
      ImageView subscribeBtn, TextView subscribeCount, FrameLayout toolbarPodcast,
      FrameLayout viewPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allListBtn = allListBtn;
    this.bannerContainer = bannerContainer;
    this.containerSearch = containerSearch;
    this.emptyView = emptyView;
    this.programEpisodeList = programEpisodeList;
    this.programImage = programImage;
    this.programInfoArea = programInfoArea;
    this.programSubtitle = programSubtitle;
    this.programTitle = programTitle;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.shareBtn = shareBtn;
    this.shareIcon = shareIcon;
    this.subscribeBtn = subscribeBtn;
    this.subscribeCount = subscribeCount;
    this.toolbarPodcast = toolbarPodcast;
    this.viewPlayer = viewPlayer;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and applied; getViewModel
   * only reads back mViewModel.
   */
  public abstract void setViewModel(
      @Nullable PodcastViewModel viewModel);

  @Nullable
  public PodcastViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes the activity object itself as the handler; getHandler returns whatever was last stored
   * in mHandler, or null.
   */
  public abstract void setHandler(@Nullable PodcastProgramActivity handler);

  @Nullable
  public PodcastProgramActivity getHandler() {
    return mHandler;
  }

  /**
   * Accepts null as well as true or false, matching the boxed field it backs.
   */
  public abstract void setIsPlayerVisibility(@Nullable Boolean isPlayerVisibility);

  @Nullable
  public Boolean getIsPlayerVisibility() {
    return mIsPlayerVisibility;
  }

  @NonNull
  public static ActivityPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component. With attachToRoot false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPodcastProgramBinding>inflateInternal(inflater, R.layout.activity_podcast_program, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPodcastProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root with attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no container layout
    // parameters until it is added to one.
    return ViewDataBinding.<ActivityPodcastProgramBinding>inflateInternal(inflater, R.layout.activity_podcast_program, null, false, component);
  }

  public static ActivityPodcastProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPodcastProgramBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for an existing view tree; the
    // result is cast back to this type.
    return (ActivityPodcastProgramBinding)bind(component, view, R.layout.activity_podcast_program);
  }
}
