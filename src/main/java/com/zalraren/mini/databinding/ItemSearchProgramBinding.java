/*
 * Declares the views and the data slot for a podcast search program row: a container, an image, a
 * title and a content text. The inflate overloads that take no component use the default
 * component. Each path ends in inflateInternal with the item_search_program layout, and bind wraps
 * a view of that layout that is already inflated. setData is left to a subclass, and getData
 * returns the current mData.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastSearchProgram;

public abstract class ItemSearchProgramBinding extends ViewDataBinding {
  /**
   * Holds the program being shown, and is exposed as a bindable property so that setData can
   * announce changes.
   */
  @Bindable
  protected PodcastSearchProgram mData;

  @NonNull
  public final ConstraintLayout containerSearch;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final TextView podcastContent;

  @NonNull
  public final TextView podcastTitle;

  /**
   * The views are final and assigned only here. The int is the number of observable fields the
   * base class tracks.
   */
  protected ItemSearchProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerSearch, ImageView ivUploadImage, TextView podcastContent,
      TextView podcastTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSearch = containerSearch;
    this.ivUploadImage = ivUploadImage;
    this.podcastContent = podcastContent;
    this.podcastTitle = podcastTitle;
  }

  public abstract void setData(@Nullable PodcastSearchProgram data);

  @Nullable
  public PodcastSearchProgram getData() {
    return mData;
  }

  @NonNull
  public static ItemSearchProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<ItemSearchProgramBinding>inflateInternal(inflater, R.layout.item_search_program, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSearchProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemSearchProgramBinding>inflateInternal(inflater, R.layout.item_search_program, null, false, component);
  }

  @NonNull
  public static ItemSearchProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type for this view, and the result is cast to this class.
    return (ItemSearchProgramBinding)bind(component, view, R.layout.item_search_program);
  }
}
