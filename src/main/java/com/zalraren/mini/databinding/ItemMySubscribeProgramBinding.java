/*
 * Declares the view fields and bindable variables for a subscribed-program row, plus static
 * factories that inflate or bind the item_my_subscribe_program layout. Getters return the stored
 * variables. The setters are abstract, so a subclass decides how each change reaches the views.
 * Every factory overload ends in inflateInternal or bind with this layout id, using the default
 * component when none is passed.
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
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.ui.my.MyProgramAdapter;

/**
 * The eight view fields are set once in the constructor and marked non-null, while the four
 * protected variables may stay null until they are set.
 */
public abstract class ItemMySubscribeProgramBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBoxMy;

  @NonNull
  public final LinearLayout containerDelete;

  @NonNull
  public final ConstraintLayout containerProgram;

  @NonNull
  public final SwipeLayout containerSwipe;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView subscribeImage;

  @NonNull
  public final TextView subscribeSubTitle;

  @NonNull
  public final TextView subscribeTitle;

  /**
   * Read by getIsEditMode and written only through the subclass setter, which also marks the value
   * dirty.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsCheck;

  @Bindable
  protected PodcastProgram mData;

  @Bindable
  protected MyProgramAdapter.ViewHolder mHandler;

  /**
   * The views arrive already found and cast by the caller, and the local field count is passed
   * straight to ViewDataBinding.
   */
  protected ItemMySubscribeProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBoxMy, LinearLayout containerDelete, ConstraintLayout containerProgram,
      SwipeLayout containerSwipe, ImageView shareBtn, ImageView subscribeImage,
      TextView subscribeSubTitle, TextView subscribeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxMy = checkBoxMy;
    this.containerDelete = containerDelete;
    this.containerProgram = containerProgram;
    this.containerSwipe = containerSwipe;
    this.shareBtn = shareBtn;
    this.subscribeImage = subscribeImage;
    this.subscribeSubTitle = subscribeSubTitle;
    this.subscribeTitle = subscribeTitle;
  }

  @Nullable
  public Boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsEditMode(@Nullable Boolean isEditMode);

  @Nullable
  public Boolean getIsCheck() {
    return mIsCheck;
  }

  public abstract void setIsCheck(@Nullable Boolean isCheck);

  @Nullable
  public PodcastProgram getData() {
    return mData;
  }

  public abstract void setData(@Nullable PodcastProgram data);

  @Nullable
  public MyProgramAdapter.ViewHolder getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable MyProgramAdapter.ViewHolder handler);

  /**
   * With attachToRoot true the inflated row is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemMySubscribeProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_my_subscribe_program, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemMySubscribeProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_my_subscribe_program and returns its binding typed as this class.
    return ViewDataBinding.<ItemMySubscribeProgramBinding>inflateInternal(inflater, R.layout.item_my_subscribe_program, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is detached and gets no layout parameters from a parent.
   */
  @NonNull
  public static ItemMySubscribeProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_my_subscribe_program, null,
   * false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMySubscribeProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMySubscribeProgramBinding>inflateInternal(inflater, R.layout.item_my_subscribe_program, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ItemMySubscribeProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemMySubscribeProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_my_subscribe_program.
    return (ItemMySubscribeProgramBinding)bind(component, view, R.layout.item_my_subscribe_program);
  }
}
