/*
 * Declares the typed binding for the podcast main layout. The layout is built around a nested
 * scroll view holding four lists (listen, subscribe, recommend, upload), each paired with an
 * EmptyView. Code reaches views through the final fields and sets a PodcastMainViewModel and a
 * click listener through abstract setters. A concrete subclass implements those setters so that a
 * change marks the binding dirty and schedules a rebind. inflate creates the layout and binding
 * together from R.layout.fragment_podcast_content_main, and bind wraps a root already inflated
 * from that layout.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.podcast_main.PodcastMainViewModel;
import com.zalraren.mini.view.empty.EmptyView;
import com.zalraren.mini.view.list.ScrollRecyclerView;

public abstract class FragmentPodcastContentMainBinding extends ViewDataBinding {
  /**
   * Holds the view model last passed to setViewModel; it is null until then, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected PodcastMainViewModel mViewModel;

  /**
   * Holds the click listener last passed to setListener; it is null until one is set.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * listenList and subscribeList are ScrollRecyclerView, while recommendList and uploadList are
   * plain RecyclerView; each list has its own EmptyView.
   */
  public final EmptyView listenEmpty;

  public final ScrollRecyclerView listenList;

  public final FrameLayout listenTitle;

  public final NestedScrollView nestedScrollView;

  public final TextView recentTitle;

  public final EmptyView recommendEmpty;

  public final RecyclerView recommendList;

  public final TextView recommendTitle;

  public final EmptyView subscribeEmpty;

  public final ScrollRecyclerView subscribeList;

  public final FrameLayout subscribeTitle;

  public final EmptyView uploadEmpty;

  public final RecyclerView uploadList;

  /**
   * Only stores views already found in the inflated tree; _localFieldCount tells the base class
   * how many observable slots to reserve.
   */
  protected FragmentPodcastContentMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyView listenEmpty, ScrollRecyclerView listenList,
      FrameLayout listenTitle, NestedScrollView nestedScrollView, TextView recentTitle,
      EmptyView recommendEmpty, RecyclerView recommendList, TextView recommendTitle,
      EmptyView subscribeEmpty, ScrollRecyclerView subscribeList, FrameLayout subscribeTitle,
      EmptyView uploadEmpty, RecyclerView uploadList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listenEmpty = listenEmpty;
    this.listenList = listenList;
    this.listenTitle = listenTitle;
    this.nestedScrollView = nestedScrollView;
    this.recentTitle = recentTitle;
    this.recommendEmpty = recommendEmpty;
    this.recommendList = recommendList;
    this.recommendTitle = recommendTitle;
    this.subscribeEmpty = subscribeEmpty;
    this.subscribeList = subscribeList;
    this.subscribeTitle = subscribeTitle;
    this.uploadEmpty = uploadEmpty;
    this.uploadList = uploadList;
  }

  public abstract void setViewModel(@Nullable PodcastMainViewModel viewModel);

  @Nullable
  public PodcastMainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable View.OnClickListener Listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentPodcastContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the layout is added to root, otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentMainBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentMainBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_main, null, false, component);
  }

  /**
   * The view must be the root of this layout, because the result is looked up against
   * R.layout.fragment_podcast_content_main and cast to this type.
   */
  public static FragmentPodcastContentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastContentMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPodcastContentMainBinding)bind(component, view, R.layout.fragment_podcast_content_main);
  }
}
