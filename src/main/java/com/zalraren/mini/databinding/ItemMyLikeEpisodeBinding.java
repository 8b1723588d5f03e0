/*
 * Declares the view references and bindable variables for the item_my_like_episode row, and leaves
 * the setters to a subclass that tracks changes. Static factories either inflate that layout or
 * bind an existing view. The inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to their deprecated counterparts.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Each of the twelve view fields is final and non-null, assigned once by the constructor from the
 * views the subclass maps.
 */
public abstract class ItemMyLikeEpisodeBinding extends ViewDataBinding {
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
  public final LinearLayout saveBtn;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageView shareBtn;

  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsCheck;

  @Bindable
  protected MyEpisodeAdapter.ViewHolder mHandler;

  @Bindable
  protected PodcastEpisodeInfo mData;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view argument is assigned to the field
   * of the same name, so callers must pass the views in exactly this order.
   */
  protected ItemMyLikeEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBoxMy, LinearLayout containerDelete, ConstraintLayout containerMy,
      SwipeLayout containerSwipe, TextView episodeDate, ImageView episodeImage,
      TextView episodeProgramTitle, TextView episodeTitle, LinearLayout saveBtn, ImageView saveIcon,
      TextView saveText, ImageView shareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxMy = checkBoxMy;
    this.containerDelete = containerDelete;
    this.containerMy = containerMy;
    this.containerSwipe = containerSwipe;
    this.episodeDate = episodeDate;
    this.episodeImage = episodeImage;
    this.episodeProgramTitle = episodeProgramTitle;
    this.episodeTitle = episodeTitle;
    this.saveBtn = saveBtn;
    this.saveIcon = saveIcon;
    this.saveText = saveText;
    this.shareBtn = shareBtn;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is accepted.
   */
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
  public static ItemMyLikeEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLikeEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false to inflateInternal, which returns the binding
    // for item_my_like_episode.
    return ViewDataBinding.<ItemMyLikeEpisodeBinding>inflateInternal(inflater, R.layout.item_my_like_episode, null, false, bindingComponent);
  }

  @NonNull
  public static ItemMyLikeEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; a non-null root also supplies the
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLikeEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemMyLikeEpisodeBinding>inflateInternal(inflater, R.layout.item_my_like_episode, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMyLikeEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLikeEpisodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // bind receives the layout id so it can produce the matching binding for view, and the result
    // is cast to this type.
    return (ItemMyLikeEpisodeBinding)bind(bindingComponent, view, R.layout.item_my_like_episode);
  }
}
