/*
 * Declares the view references and the bound PodcastEpisodeInfo for the
 * item_podcast_listen_episode layout. It also provides static helpers that either inflate that
 * layout or bind an existing view, and return the typed binding. The view fields are set once in
 * the constructor and never reassigned. setItem is left abstract; the concrete class writes mItem,
 * which getItem returns.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;

public abstract class ItemPodcastListenEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView listenContent;

  @NonNull
  public final ImageView listenImage;

  @NonNull
  public final ProgressBar listenProgress;

  @NonNull
  public final TextView listenTitle;

  @Bindable
  protected PodcastEpisodeInfo mItem;

  protected ItemPodcastListenEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView listenContent, ImageView listenImage,
      ProgressBar listenProgress, TextView listenTitle) {
    // The view arguments are stored as given; the subclass decides which mapped view goes to which
    // parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.listenContent = listenContent;
    this.listenImage = listenImage;
    this.listenProgress = listenProgress;
    this.listenTitle = listenTitle;
  }

  public abstract void setItem(@Nullable PodcastEpisodeInfo item);

  @Nullable
  public PodcastEpisodeInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPodcastListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource id under the given parent, and attaches the result only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemPodcastListenEpisodeBinding>inflateInternal(inflater, R.layout.item_podcast_listen_episode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodcastListenEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller has to add the returned root view to a container.
    return ViewDataBinding.<ItemPodcastListenEpisodeBinding>inflateInternal(inflater, R.layout.item_podcast_listen_episode, null, false, component);
  }

  @NonNull
  public static ItemPodcastListenEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastListenEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_podcast_listen_episode layout.
    return (ItemPodcastListenEpisodeBinding)bind(component, view, R.layout.item_podcast_listen_episode);
  }
}
