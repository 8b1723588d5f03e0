/*
 * Declares the typed binding for the podcast channel layout. It holds one final field per view
 * that code needs, plus two bindable variables, a PodcastChannelViewModel and a click listener. A
 * subclass implements their setters so that a change marks the binding dirty and schedules a
 * rebind. The static inflate overloads create the layout and its binding in one step, while bind
 * attaches to a root already inflated from the same layout. The overloads that take no component
 * pass the default one from DataBindingUtil.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel;
import com.zalraren.mini.view.empty.EmptyView;
import com.zalraren.mini.view.podcast.PodcastSortView;

public abstract class FragmentPodcastContentChannelBinding extends ViewDataBinding {
  /**
   * Holds the view model last passed to setViewModel; it is null until then, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected PodcastChannelViewModel mViewModel;

  /**
   * Holds the click listener for the option rows; while it is null, clicks on those rows do
   * nothing.
   */
  @Bindable
  protected View.OnClickListener mListener;

  public final TextView broadStateValue;

  public final EmptyView emptyView;

  public final LinearLayout optionBroadState;

  public final LinearLayout optionSubCategory;

  public final RecyclerView podcastList;

  public final LinearLayout podcastSortType;

  public final PodcastSortView sortImp;

  public final PodcastSortView sortTime;

  public final PodcastSortView sortTitle;

  public final TextView subCategory;

  /**
   * Receives views already located in the inflated tree and only stores them; _localFieldCount is
   * the number of observable slots the base class must reserve.
   */
  protected FragmentPodcastContentChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView broadStateValue, EmptyView emptyView,
      LinearLayout optionBroadState, LinearLayout optionSubCategory, RecyclerView podcastList,
      LinearLayout podcastSortType, PodcastSortView sortImp, PodcastSortView sortTime,
      PodcastSortView sortTitle, TextView subCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.broadStateValue = broadStateValue;
    this.emptyView = emptyView;
    this.optionBroadState = optionBroadState;
    this.optionSubCategory = optionSubCategory;
    this.podcastList = podcastList;
    this.podcastSortType = podcastSortType;
    this.sortImp = sortImp;
    this.sortTime = sortTime;
    this.sortTitle = sortTitle;
    this.subCategory = subCategory;
  }

  public abstract void setViewModel(@Nullable PodcastChannelViewModel viewModel);

  @Nullable
  public PodcastChannelViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable View.OnClickListener Listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentPodcastContentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the layout is added to root, otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastContentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentChannelBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_channel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastContentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastContentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentChannelBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_channel, null, false, component);
  }

  /**
   * The view must be the root of this layout, because the result is looked up against
   * R.layout.fragment_podcast_content_channel and cast to this type.
   */
  public static FragmentPodcastContentChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastContentChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPodcastContentChannelBinding)bind(component, view, R.layout.fragment_podcast_content_channel);
  }
}
