/*
 * Declares the view fields and bindable variables of the item_menu_channel layout: two texts, an
 * on-air image and a progress bar, driven by a MainInfo and an on-air flag. The setters are
 * abstract and the getters only read the protected fields. The static inflate and bind methods
 * pass R.layout.item_menu_channel to ViewDataBinding, which builds the concrete binding.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;

public abstract class ItemMenuChannelBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView channelOn;

  @NonNull
  public final ProgressBar channelProgress;

  @NonNull
  public final TextView channelTitle;

  @Bindable
  protected MainInfo mData;

  @Bindable
  protected Boolean mIsOnAir;

  protected ItemMenuChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelName, ImageView channelOn, ProgressBar channelProgress,
      TextView channelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelName = channelName;
    this.channelOn = channelOn;
    this.channelProgress = channelProgress;
    this.channelTitle = channelTitle;
  }

  public abstract void setData(@Nullable MainInfo data);

  @Nullable
  public MainInfo getData() {
    return mData;
  }

  public abstract void setIsOnAir(@Nullable Boolean isOnAir);

  @Nullable
  public Boolean getIsOnAir() {
    return mIsOnAir;
  }

  @NonNull
  public static ItemMenuChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil's default component on to the deprecated
    // forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuChannelBinding>inflateInternal(inflater, R.layout.item_menu_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<ItemMenuChannelBinding>inflateInternal(inflater, R.layout.item_menu_channel, null, false, component);
  }

  public static ItemMenuChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to build, so the cast holds only for
    // a view inflated from item_menu_channel.
    return (ItemMenuChannelBinding)bind(component, view, R.layout.item_menu_channel);
  }
}
