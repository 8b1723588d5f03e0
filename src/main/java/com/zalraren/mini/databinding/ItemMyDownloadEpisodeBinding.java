/*
 * Declares the views and four bindable variables of the item_my_download_episode layout: a
 * swipeable row with a checkbox image, an episode image, texts, and move, share and delete
 * controls. The variables are an edit-mode flag, a checked flag, a MyDownloadAdapter.ViewHolder
 * handler and the DownloadEpisode shown. Setters are abstract and getters only read the protected
 * fields. The static inflate and bind methods pass R.layout.item_my_download_episode to
 * ViewDataBinding, which builds the concrete binding.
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
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.ui.my.MyDownloadAdapter;

public abstract class ItemMyDownloadEpisodeBinding extends ViewDataBinding {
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
  public final ImageView moveBtn;

  @NonNull
  public final ImageView shareBtn;

  /**
   * Boxed Booleans, so each can be null as well as true or false; these fields back getIsEditMode
   * and getIsCheck.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsCheck;

  /**
   * Handler variable typed as the adapter's view holder, held by the binding as data rather than
   * as a view.
   */
  @Bindable
  protected MyDownloadAdapter.ViewHolder mHandler;

  @Bindable
  protected DownloadEpisode mData;

  /**
   * The ten view arguments are stored as given; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemMyDownloadEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkBoxMy, LinearLayout containerDelete,
      ConstraintLayout containerMy, SwipeLayout containerSwipe, TextView episodeDate,
      ImageView episodeImage, TextView episodeProgramTitle, TextView episodeTitle,
      ImageView moveBtn, ImageView shareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxMy = checkBoxMy;
    this.containerDelete = containerDelete;
    this.containerMy = containerMy;
    this.containerSwipe = containerSwipe;
    this.episodeDate = episodeDate;
    this.episodeImage = episodeImage;
    this.episodeProgramTitle = episodeProgramTitle;
    this.episodeTitle = episodeTitle;
    this.moveBtn = moveBtn;
    this.shareBtn = shareBtn;
  }

  /**
   * Every setter is abstract, so this class never touches the views itself; it only exposes the
   * stored values through the getters.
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

  public abstract void setHandler(@Nullable MyDownloadAdapter.ViewHolder handler);

  @Nullable
  public MyDownloadAdapter.ViewHolder getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable DownloadEpisode data);

  @Nullable
  public DownloadEpisode getData() {
    return mData;
  }

  @NonNull
  public static ItemMyDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one and delegate to the
    // deprecated forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyDownloadEpisodeBinding>inflateInternal(inflater, R.layout.item_my_download_episode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<ItemMyDownloadEpisodeBinding>inflateInternal(inflater, R.layout.item_my_download_episode, null, false, component);
  }

  public static ItemMyDownloadEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyDownloadEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding class, so the cast succeeds only for a view inflated from
    // item_my_download_episode.
    return (ItemMyDownloadEpisodeBinding)bind(component, view, R.layout.item_my_download_episode);
  }
}
