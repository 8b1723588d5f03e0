/*
 * Declares the typed views of the fragment_podcast_content_category layout: four radio buttons and
 * a radio group, two PodcastSortView sort controls inside a sort-type LinearLayout, a RecyclerView
 * list and an EmptyView. It also declares a @Bindable PodcastCategoryViewModel slot with an
 * abstract setter. The concrete subclass fills that setter and drives the group, the sort views
 * and a progress bar from the view model. Every short inflate or bind call adds DataBindingUtil's
 * default component and forwards to the overload taking an Object component, which passes this
 * layout's id to ViewDataBinding.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel;
import com.zalraren.mini.view.empty.EmptyView;
import com.zalraren.mini.view.podcast.PodcastSortView;

public abstract class FragmentPodcastContentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton dramaBtn;

  @NonNull
  public final RadioButton eduBtn;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RadioButton enterBtn;

  @NonNull
  public final RadioButton etcBtn;

  /**
   * The subclass forwards this group's checked-button id to the view model's updateCategory.
   */
  @NonNull
  public final RadioGroup podcastCategoryGroup;

  @NonNull
  public final RecyclerView podcastList;

  @NonNull
  public final LinearLayout podcastSortType;

  /**
   * The subclass sends clicks on sortImp and sortTitle to the view model's updateSortType, passing
   * the view's id and its selected state, and pushes sortType and sortOption into both views.
   */
  @NonNull
  public final PodcastSortView sortImp;

  @NonNull
  public final PodcastSortView sortTitle;

  /**
   * Set by the subclass's setViewModel; null until then, and the subclass skips view-model reads
   * and callbacks while it is null.
   */
  @Bindable
  protected PodcastCategoryViewModel mViewModel;

  /**
   * Views are listed alphabetically by field name, so the subclass passes its binding slots in
   * this order rather than by slot index.
   */
  protected FragmentPodcastContentCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton dramaBtn, RadioButton eduBtn, EmptyView emptyView,
      RadioButton enterBtn, RadioButton etcBtn, RadioGroup podcastCategoryGroup,
      RecyclerView podcastList, LinearLayout podcastSortType, PodcastSortView sortImp,
      PodcastSortView sortTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dramaBtn = dramaBtn;
    this.eduBtn = eduBtn;
    this.emptyView = emptyView;
    this.enterBtn = enterBtn;
    this.etcBtn = etcBtn;
    this.podcastCategoryGroup = podcastCategoryGroup;
    this.podcastList = podcastList;
    this.podcastSortType = podcastSortType;
    this.sortImp = sortImp;
    this.sortTitle = sortTitle;
  }

  /**
   * Abstract so the subclass can mark the view model dirty and schedule a rebind when it changes.
   */
  public abstract void setViewModel(@Nullable PodcastCategoryViewModel viewModel);

  @Nullable
  public PodcastCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPodcastContentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root only provides layout params unless attachToRoot is true; the default
    // component carries app-wide binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_content_category, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPodcastContentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentCategoryBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastContentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the forwarded overload uses null root and false attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_content_category, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPodcastContentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastContentCategoryBinding>inflateInternal(inflater, R.layout.fragment_podcast_content_category, null, false, component);
  }

  public static FragmentPodcastContentCategoryBinding bind(@NonNull View view) {
    // Binds to a view already inflated from fragment_podcast_content_category, without inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPodcastContentCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the result is cast to this
    // layout's binding.
    return (FragmentPodcastContentCategoryBinding)bind(component, view, R.layout.fragment_podcast_content_category);
  }
}
