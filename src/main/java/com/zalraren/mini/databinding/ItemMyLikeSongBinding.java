/*
 * Declares the typed holder for the item_my_like_song row. It holds seven view references and four
 * bindable variables: an edit-mode flag, a check flag, the song info and the adapter's view
 * holder. Static factories either inflate that layout or attach to a view already inflated from
 * it. The setters are abstract, so values reach the views only through a concrete subclass that
 * records each change and schedules a rebind, while the getters here just return the last stored
 * value.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.ui.my.MySongAdapter;

public abstract class ItemMyLikeSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBoxMy;

  @NonNull
  public final LinearLayout containerDelete;

  @NonNull
  public final SwipeLayout containerSwipe;

  @NonNull
  public final ImageView linkBtn;

  @NonNull
  public final ImageView subscribeImage;

  @NonNull
  public final TextView subscribeSubTitle;

  @NonNull
  public final TextView subscribeTitle;

  /**
   * Each m-prefixed variable is null until its setter runs, and the getters hand that back
   * unchanged, so callers must be ready for null.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsCheck;

  @Bindable
  protected Song.SongInfo mData;

  @Bindable
  protected MySongAdapter.ViewHolder mHandler;

  /**
   * Called once the views have been located; each argument must be the matching view from
   * item_my_like_song, because several share a type and a swap would still compile.
   */
  protected ItemMyLikeSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBoxMy, LinearLayout containerDelete, SwipeLayout containerSwipe,
      ImageView linkBtn, ImageView subscribeImage, TextView subscribeSubTitle,
      TextView subscribeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxMy = checkBoxMy;
    this.containerDelete = containerDelete;
    this.containerSwipe = containerSwipe;
    this.linkBtn = linkBtn;
    this.subscribeImage = subscribeImage;
    this.subscribeSubTitle = subscribeSubTitle;
    this.subscribeTitle = subscribeTitle;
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

  public abstract void setData(@Nullable Song.SongInfo data);

  @Nullable
  public Song.SongInfo getData() {
    return mData;
  }

  public abstract void setHandler(@Nullable MySongAdapter.ViewHolder handler);

  @Nullable
  public MySongAdapter.ViewHolder getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemMyLikeSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root supplies layout params, and attachToRoot decides
    // whether the row is added to root right away, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLikeSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyLikeSongBinding>inflateInternal(inflater, R.layout.item_my_like_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyLikeSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root is created without layout params from a container until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLikeSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyLikeSongBinding>inflateInternal(inflater, R.layout.item_my_like_song, null, false, component);
  }

  /**
   * The view must have been inflated from item_my_like_song, otherwise bind cannot produce this
   * type.
   */
  public static ItemMyLikeSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyLikeSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyLikeSongBinding)bind(component, view, R.layout.item_my_like_song);
  }
}
