/*
 * Holds typed references to the sixteen id-bearing views of fragment_search_result and a bindable
 * search view model. The views cover a program section and an episode section, each with its own
 * list, empty view, sort views and image views. Static inflate and bind factories build the
 * binding. Overloads without a component use DataBindingUtil's default component and delegate to
 * the overloads that take one, which give R.layout.fragment_search_result to ViewDataBinding. The
 * concrete subclass assigns every view once through the constructor and implements setViewModel.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.search.SearchViewModel;
import com.zalraren.mini.view.empty.EmptyView;
import com.zalraren.mini.view.podcast.PodcastSortView;

/**
 * Data-binding base for fragment_search_result: the program and episode result sections with
 * their sort controls, lists and empty views, inside one scroll view (the root).
 */
public abstract class FragmentSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerEpisodeTitle;

  @NonNull
  public final LinearLayout containerProgramTitle;

  @NonNull
  public final ConstraintLayout containerSearchEpisode;

  @NonNull
  public final LinearLayout containerSortYear;

  /**
   * episodeDownBtn and programDownBtn are ImageViews, not Buttons, and this class sets no listener
   * on either.
   */
  @NonNull
  public final ImageView episodeDownBtn;

  /**
   * One EmptyView per section; the episode and program empty views are independent fields of the
   * same type.
   */
  @NonNull
  public final EmptyView episodeEmptyView;

  @NonNull
  public final ImageView programDownBtn;

  @NonNull
  public final EmptyView programEmptyView;

  /**
   * programSortTitle, searchSortRecent and searchSortTitle all share the PodcastSortView type, so
   * only the field name tells which sort control is meant.
   */
  @NonNull
  public final PodcastSortView programSortTitle;

  /**
   * This field holds whatever view the subclass passes in. The layout's root is kept separately by
   * ViewDataBinding and returned by getRoot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * searchEpisodeList and searchProgramList are both RecyclerViews; no adapter or layout manager
   * is set on them here.
   */
  @NonNull
  public final RecyclerView searchEpisodeList;

  @NonNull
  public final RecyclerView searchProgramList;

  @NonNull
  public final PodcastSortView searchSortRecent;

  @NonNull
  public final PodcastSortView searchSortTitle;

  @NonNull
  public final LinearLayout searchSortYear;

  /**
   * Typed only as View, so just the base View methods, such as setVisibility, are available
   * without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Its LiveData give the counts, lists and sort state; observed once a lifecycle owner is set.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Parameters come in alphabetical order of field name, and many neighbours share a type: four
   * LinearLayouts, three PodcastSortViews, two EmptyViews, two ImageViews and two RecyclerViews. A
   * swapped argument therefore still compiles and puts a view in the wrong field.
   */
  protected FragmentSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerEpisodeTitle, LinearLayout containerProgramTitle,
      ConstraintLayout containerSearchEpisode, LinearLayout containerSortYear,
      ImageView episodeDownBtn, EmptyView episodeEmptyView, ImageView programDownBtn,
      EmptyView programEmptyView, PodcastSortView programSortTitle, NestedScrollView scrollView,
      RecyclerView searchEpisodeList, RecyclerView searchProgramList,
      PodcastSortView searchSortRecent, PodcastSortView searchSortTitle,
      LinearLayout searchSortYear, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerEpisodeTitle = containerEpisodeTitle;
    this.containerProgramTitle = containerProgramTitle;
    this.containerSearchEpisode = containerSearchEpisode;
    this.containerSortYear = containerSortYear;
    this.episodeDownBtn = episodeDownBtn;
    this.episodeEmptyView = episodeEmptyView;
    this.programDownBtn = programDownBtn;
    this.programEmptyView = programEmptyView;
    this.programSortTitle = programSortTitle;
    this.scrollView = scrollView;
    this.searchEpisodeList = searchEpisodeList;
    this.searchProgramList = searchProgramList;
    this.searchSortRecent = searchSortRecent;
    this.searchSortTitle = searchSortTitle;
    this.searchSortYear = searchSortYear;
    this.viewDivider = viewDivider;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search_result and returns the binding made for
    // its root. When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentSearchResultBinding>inflateInternal(inflater, R.layout.fragment_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultBinding>inflateInternal(inflater, R.layout.fragment_search_result, null, false, component);
  }

  public static FragmentSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_search_result for the cast to hold.
    return (FragmentSearchResultBinding)bind(component, view, R.layout.fragment_search_result);
  }
}
