/*
 * Holds the views of the fragment_onair_content layout. Among them are two nested bindings for
 * included layouts, contentBottomMessageTab and contentBottomSongTab, alongside a ViewPager2, a
 * TabLayout, moreTab, a ProgressBar and viewBottom. It declares no bindable variables, so
 * instances come only from the inflate and bind overloads. All of those hand
 * fragment_onair_content to ViewDataBinding, and the short ones use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;

public abstract class FragmentOnairContentBinding extends ViewDataBinding {
  /**
   * This is a child binding, not a View: the included layout's views are reached through it, and
   * the subclass runs its pending work during its own executeBindings.
   */
  @NonNull
  public final ContentBottomMessageTabBinding contentBottomMessageTab;

  @NonNull
  public final ContentBottomSongTabBinding contentBottomSongTab;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final TabLayout contentTab;

  @NonNull
  public final ImageView moreTab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View viewBottom;

  /**
   * The two included bindings come first, then the views, all stored as passed. The subclass
   * passes a local field count of 2 here for observing the two children.
   */
  protected FragmentOnairContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentBottomMessageTabBinding contentBottomMessageTab,
      ContentBottomSongTabBinding contentBottomSongTab, ViewPager2 contentPager,
      TabLayout contentTab, ImageView moreTab, ProgressBar progressBar, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBottomMessageTab = contentBottomMessageTab;
    this.contentBottomSongTab = contentBottomSongTab;
    this.contentPager = contentPager;
    this.contentTab = contentTab;
    this.moreTab = moreTab;
    this.progressBar = progressBar;
    this.viewBottom = viewBottom;
  }

  /**
   * attachToRoot true adds the views to root. False uses root only for layout parameters.
   */
  @NonNull
  public static FragmentOnairContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnairContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnairContentBinding>inflateInternal(inflater, R.layout.fragment_onair_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnairContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the caller must add the returned root to a container.
   */
  @NonNull
  @Deprecated
  public static FragmentOnairContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnairContentBinding>inflateInternal(inflater, R.layout.fragment_onair_content, null, false, component);
  }

  public static FragmentOnairContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnairContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnairContentBinding)bind(component, view, R.layout.fragment_onair_content);
  }
}
