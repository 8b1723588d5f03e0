/*
 * Exposes eight views of the item_podcast_program_episode layout, including the row container and
 * the save button with its icon and text, together with the bound PodcastEpisodeInfo. Static
 * helpers inflate the layout or wrap an existing view and return this type. The concrete class
 * supplies setData, which writes mData for getData to return. The like and save controls are
 * reached through these public fields, but this binding sets no data on them.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;

public abstract class ItemPodcastProgramEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerEpisode;

  @NonNull
  public final TextView episodeDate;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final ImageView episodeLikeBtn;

  @NonNull
  public final LinearLayout episodeSaveBtn;

  @NonNull
  public final ImageView episodeSaveIcon;

  @NonNull
  public final TextView episodeSaveText;

  @NonNull
  public final TextView episodeTitle;

  /**
   * This is the bindable property behind getData; it is null until setData is called.
   */
  @Bindable
  protected PodcastEpisodeInfo mData;

  protected ItemPodcastProgramEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerEpisode, TextView episodeDate,
      ImageView episodeImage, ImageView episodeLikeBtn, LinearLayout episodeSaveBtn,
      ImageView episodeSaveIcon, TextView episodeSaveText, TextView episodeTitle) {
    // The view arguments are stored as given; the subclass decides which mapped view goes to which
    // parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerEpisode = containerEpisode;
    this.episodeDate = episodeDate;
    this.episodeImage = episodeImage;
    this.episodeLikeBtn = episodeLikeBtn;
    this.episodeSaveBtn = episodeSaveBtn;
    this.episodeSaveIcon = episodeSaveIcon;
    this.episodeSaveText = episodeSaveText;
    this.episodeTitle = episodeTitle;
  }

  public abstract void setData(@Nullable PodcastEpisodeInfo data);

  @Nullable
  public PodcastEpisodeInfo getData() {
    return mData;
  }

  @NonNull
  public static ItemPodcastProgramEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent, and attaches only when attachToRoot is true.
    return ViewDataBinding.<ItemPodcastProgramEpisodeBinding>inflateInternal(inflater, R.layout.item_podcast_program_episode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodcastProgramEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller is responsible for adding the root view to a
    // container.
    return ViewDataBinding.<ItemPodcastProgramEpisodeBinding>inflateInternal(inflater, R.layout.item_podcast_program_episode, null, false, component);
  }

  @NonNull
  public static ItemPodcastProgramEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramEpisodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view is the root of item_podcast_program_episode.
    return (ItemPodcastProgramEpisodeBinding)bind(component, view, R.layout.item_podcast_program_episode);
  }
}
