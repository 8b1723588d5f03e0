/*
 * Declares the typed holder for the item_my_listen_episode row. It holds thirteen view references
 * and four bindable variables: an edit-mode flag, a check flag, the adapter's view holder and the
 * episode info. Static factories either inflate that layout or attach to a view already inflated
 * from it. The setters are abstract, so pushing values into the views needs a concrete subclass,
 * while each getter only returns the last stored value, which is null until its setter runs.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.ui.my.MyEpisodeAdapter;

public abstract class ItemMyListenEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBoxMy;

  @NonNull
  public final LinearLayout containerDelete;

  @NonNull
  public final ConstraintLayout containerMy;

  @NonNull
  public final SwipeLayout containerSwipe;

  @NonNull
  public final TextView episodeDate;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeProgramTitle;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ProgressBar listenProgress;

  @NonNull
  public final LinearLayout saveBtn;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageView shareBtn;

  /**
   * The edit and check flags are Boolean objects, so callers of the getters can see null as a
   * state distinct from false.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsCheck;

  @Bindable
  protected MyEpisodeAdapter.ViewHolder mHandler;

  @Bindable
  protected PodcastEpisodeInfo mData;

  /**
   * Views arrive in alphabetical order of field name, and a subclass must pass them in exactly
   * this order, since several share a type and a swap would still compile.
   */
  protected ItemMyListenEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBoxMy, LinearLayout containerDelete, ConstraintLayout containerMy,
      SwipeLayout containerSwipe, TextView episodeDate, ImageView episodeImage,
      TextView episodeProgramTitle, TextView episodeTitle, ProgressBar listenProgress,
      LinearLayout saveBtn, ImageView saveIcon, TextView saveText, ImageView shareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxMy = checkBoxMy;
    this.containerDelete = containerDelete;
    this.containerMy = containerMy;
    this.containerSwipe = containerSwipe;
    this.episodeDate = episodeDate;
    this.episodeImage = episodeImage;
    this.episodeProgramTitle = episodeProgramTitle;
    this.episodeTitle = episodeTitle;
    this.listenProgress = listenProgress;
    this.saveBtn = saveBtn;
    this.saveIcon = saveIcon;
    this.saveText = saveText;
    this.shareBtn = shareBtn;
  }

  public abstract void setIsEditMode(@Nullable Boolean isEditMode);

  @Nullable
  public Boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsCheck(@Nullable Boolean isCheck);

  @Nullable
  public Boolean getIsCheck() {
    return mIsCheck;
  }

  public abstract void setHandler(@Nullable MyEpisodeAdapter.ViewHolder handler);

  @Nullable
  public MyEpisodeAdapter.ViewHolder getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable PodcastEpisodeInfo data);

  @Nullable
  public PodcastEpisodeInfo getData() {
    return mData;
  }

  @NonNull
  public static ItemMyListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_my_listen_episode; root supplies layout params, and attachToRoot decides
    // whether the row is added to it right away.
    return ViewDataBinding.<ItemMyListenEpisodeBinding>inflateInternal(inflater, R.layout.item_my_listen_episode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyListenEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root is created without layout params from a container until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyListenEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout as the overloads above, with null root and attachToRoot false, so the row is
    // never attached here.
    return ViewDataBinding.<ItemMyListenEpisodeBinding>inflateInternal(inflater, R.layout.item_my_listen_episode, null, false, component);
  }

  /**
   * The view must have been inflated from item_my_listen_episode, otherwise bind cannot produce
   * this type.
   */
  public static ItemMyListenEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyListenEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyListenEpisodeBinding)bind(component, view, R.layout.item_my_listen_episode);
  }
}
