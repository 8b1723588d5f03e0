/*
 * Declares the views and the data slot for a recent search keyword row: a LinearLayout container
 * and a delete ImageView, with the keyword held as a plain String. The inflate overloads that take
 * no component use the default component. Each path inflates the item_search_recent_keyword
 * layout, and bind wraps a view of that layout that is already inflated. setData is left to a
 * subclass, and getData returns the stored keyword.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public abstract class ItemSearchRecentKeywordBinding extends ViewDataBinding {
  @Bindable
  protected String mData;

  @NonNull
  public final LinearLayout containerSearch;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * Only the container and the delete button are exposed as fields. The int is the number of
   * observable fields the base class tracks.
   */
  protected ItemSearchRecentKeywordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerSearch, ImageView deleteBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSearch = containerSearch;
    this.deleteBtn = deleteBtn;
  }

  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static ItemSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the row is not added
    // to it.
    return ViewDataBinding.<ItemSearchRecentKeywordBinding>inflateInternal(inflater, R.layout.item_search_recent_keyword, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemSearchRecentKeywordBinding>inflateInternal(inflater, R.layout.item_search_recent_keyword, null, false, component);
  }

  @NonNull
  public static ItemSearchRecentKeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRecentKeywordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type for the view, and the result is cast to this class.
    return (ItemSearchRecentKeywordBinding)bind(component, view, R.layout.item_search_recent_keyword);
  }
}
