/*
 * Gives activity_search a typed holder for the search bar's buttons and text field, the two
 * content frames and the banner's nested binding, along with two bindable variables. The setters
 * are abstract, so the implementation decides how a new view model or visibility flag reaches the
 * views, while the getters return the field as it stands, null until set. Factories without a
 * component argument pass the default binding component to their deprecated twins, which inflate
 * or bind by layout id.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.search.SearchViewModel;

/**
 * Data-binding base for activity_search: the search bar, the fragment container for recent
 * keywords or results, the podcast player container and the banner. The search text is bound both
 * ways to the view model's searchText.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  /**
   * A binding of its own for the included banner layout, so the banner's views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final ViewBannerAdBinding bannerContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout containerSearch;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FrameLayout viewPlayer;

  @NonNull
  public final FrameLayout viewSearch;

  /**
   * Null is accepted; the implementation treats it as false.
   */
  @Bindable
  protected Boolean mIsPlayerVisibility;

  /**
   * Null until setViewModel is called with a view model.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ViewBannerAdBinding bannerContainer, ImageView closeBtn,
      LinearLayout containerSearch, ImageView searchBtn, EditText searchEdit,
      FrameLayout viewPlayer, FrameLayout viewSearch) {
    // The field count tells the base class how many observable values it must watch for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bannerContainer = bannerContainer;
    this.closeBtn = closeBtn;
    this.containerSearch = containerSearch;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.viewPlayer = viewPlayer;
    this.viewSearch = viewSearch;
  }

  /**
   * Abstract: the base class only holds the field, and the implementation decides how the new
   * value reaches the views.
   */
  public abstract void setIsPlayerVisibility(@Nullable Boolean isPlayerVisibility);

  @Nullable
  public Boolean getIsPlayerVisibility() {
    return mIsPlayerVisibility;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    // Returns the stored reference unchecked, so it is null before any view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached; the caller adds it, and the nested banner binding comes along
    // inside it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_search for the cast to hold.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
