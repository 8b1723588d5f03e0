/*
 * Gives typed access to the recent-keyword RecyclerView of fragment_search_recent_keyword and to a
 * bindable search view model, with static factories that inflate that layout or bind an existing
 * root. Overloads without a component look up DataBindingUtil's default one and forward to the
 * overloads that take a component. Those pass R.layout.fragment_search_recent_keyword to
 * ViewDataBinding. FragmentSearchRecentKeywordBindingImpl maps the list from the layout's ids and
 * implements setViewModel.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.search.SearchViewModel;

/**
 * Data-binding base for fragment_search_recent_keyword: a title and the recent search keywords
 * list, which RecentKeywordFragment fills from the view model.
 */
public abstract class FragmentSearchRecentKeywordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recentKeywordList;

  /**
   * Set through the subclass's setViewModel, which marks it dirty and notifies id 17; it stays
   * null until then.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Only the list is passed because it is the one view with an id in the subclass's id map.
   * FragmentSearchRecentKeywordBindingImpl passes 0 local fields, since nothing is observed.
   */
  protected FragmentSearchRecentKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recentKeywordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentKeywordList = recentKeywordList;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Plain calls bind with no component unless DataBindingUtil.setDefaultComponent was called
    // beforehand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search_recent_keyword and returns the binding
    // created for its root. With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<FragmentSearchRecentKeywordBinding>inflateInternal(inflater, R.layout.fragment_search_recent_keyword, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchRecentKeywordBinding>inflateInternal(inflater, R.layout.fragment_search_recent_keyword, null, false, component);
  }

  public static FragmentSearchRecentKeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchRecentKeywordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_search_recent_keyword for the cast to hold.
    return (FragmentSearchRecentKeywordBinding)bind(component, view, R.layout.fragment_search_recent_keyword);
  }
}
