/*
 * Declares the typed views of the fragment_podcast_content layout: a divider line, a
 * BottomSheetViewPager, a search ImageView, a PodcastTabLayout and the root ConstraintLayout. It
 * also carries a @Bindable MainViewModel slot whose setter is left abstract, so a concrete
 * subclass decides what assigning the view model does. Short inflate and bind calls add
 * DataBindingUtil's default component and forward to overloads that take an Object component and
 * pass this layout's id to ViewDataBinding. Views are handed in through the protected constructor
 * and never reassigned.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.view.pager.BottomSheetViewPager;
import com.zalraren.mini.view.tab.PodcastTabLayout;

public abstract class FragmentPodcastContentBinding extends ViewDataBinding {
  @NonNull
  public final View lineTab;

  @NonNull
  public final BottomSheetViewPager podcastContentPager;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final PodcastTabLayout tabLayoutPodcast;

  @NonNull
  public final ConstraintLayout viewPodcast;

  /**
   * Written only by the subclass's setViewModel; stays null until a view model is set, and
   * getViewModel returns whatever was stored last.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Parameter order follows the field names alphabetically, not their place in the layout, so a
   * subclass must pass each view in this order.
   */
  protected FragmentPodcastContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View lineTab, BottomSheetViewPager podcastContentPager,
      ImageView searchBtn, PodcastTabLayout tabLayoutPodcast, ConstraintLayout viewPodcast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineTab = lineTab;
    this.podcastContentPager = podcastContentPager;
    this.searchBtn = searchBtn;
    this.tabLayoutPodcast = tabLayoutPodcast;
    this.viewPodcast = viewPodcast;
  }

  /**
   * Abstract so each concrete binding decides whether setting the view model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPodcastContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given root only supplies layout params unless attachToRoot is true; the default component
    // keeps app-wide adapters in use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_content, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPodcastContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentBinding>inflateInternal(inflater, R.layout.fragment_podcast_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the forwarded overload uses null root and false attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_content, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPodcastContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentBinding>inflateInternal(inflater, R.layout.fragment_podcast_content, null, false, component);
  }

  public static FragmentPodcastContentBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from fragment_podcast_content instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPodcastContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPodcastContentBinding)bind(component, view, R.layout.fragment_podcast_content);
  }
}
