/*
 * Declares the views and the data slot for a podcast search episode row, and offers static ways to
 * obtain one. The inflate overloads that take no component fall back to the default component.
 * Both paths end in inflateInternal with the item_search_episode layout, while bind attaches to a
 * view of that layout that is already inflated. Subclasses supply setData, and getData returns
 * whatever is currently in mData.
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
import com.zalraren.mini.data.model.PodcastSearchEpisode;

public abstract class ItemSearchEpisodeBinding extends ViewDataBinding {
  @Bindable
  protected PodcastSearchEpisode mData;

  @NonNull
  public final ConstraintLayout containerSearch;

  @NonNull
  public final TextView episodeDate;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeProgramTitle;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final View viewDivider;

  /**
   * The view fields are final and assigned only here, so they never change after construction. The
   * int tells the base class how many observable fields it must track.
   */
  protected ItemSearchEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerSearch, TextView episodeDate, ImageView episodeImage,
      TextView episodeProgramTitle, TextView episodeTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSearch = containerSearch;
    this.episodeDate = episodeDate;
    this.episodeImage = episodeImage;
    this.episodeProgramTitle = episodeProgramTitle;
    this.episodeTitle = episodeTitle;
    this.viewDivider = viewDivider;
  }

  public abstract void setData(@Nullable PodcastSearchEpisode data);

  @Nullable
  public PodcastSearchEpisode getData() {
    return mData;
  }

  @NonNull
  public static ItemSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the new view takes its layout parameters from the root
    // but is not added to it.
    return ViewDataBinding.<ItemSearchEpisodeBinding>inflateInternal(inflater, R.layout.item_search_episode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemSearchEpisodeBinding>inflateInternal(inflater, R.layout.item_search_episode, null, false, component);
  }

  @NonNull
  public static ItemSearchEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which binding type to create for this view. The result is
    // then cast to this class.
    return (ItemSearchEpisodeBinding)bind(component, view, R.layout.item_search_episode);
  }
}
