/*
 * Holds the views of the fragment_my_list layout for code that reads them directly: checkAll, the
 * containerEdit group, the myAllBtn, myDeleteBtn and myEditBtn text views, an EmptyView and the
 * EmptyRecyclerView myList. It declares no bindable variables, so it has no setters or getters
 * beyond the fields. Every inflate and bind overload passes fragment_my_list to ViewDataBinding,
 * and the short overloads fill in DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.view.empty.EmptyView;
import com.zalraren.mini.view.list.EmptyRecyclerView;

public abstract class FragmentMyListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkAll;

  @NonNull
  public final ConstraintLayout containerEdit;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView myAllBtn;

  @NonNull
  public final TextView myDeleteBtn;

  @NonNull
  public final TextView myEditBtn;

  @NonNull
  public final EmptyRecyclerView myList;

  /**
   * Arguments are stored in field order. The three TextView parameters can be swapped without a
   * compile error, so callers must keep this order.
   */
  protected FragmentMyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkAll, ConstraintLayout containerEdit, EmptyView emptyView, TextView myAllBtn,
      TextView myDeleteBtn, TextView myEditBtn, EmptyRecyclerView myList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAll = checkAll;
    this.containerEdit = containerEdit;
    this.emptyView = emptyView;
    this.myAllBtn = myAllBtn;
    this.myDeleteBtn = myDeleteBtn;
    this.myEditBtn = myEditBtn;
    this.myList = myList;
  }

  /**
   * attachToRoot true adds the views to root at once. False uses root only for layout parameters.
   */
  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyListBinding>inflateInternal(inflater, R.layout.fragment_my_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root itself.
   */
  @NonNull
  @Deprecated
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyListBinding>inflateInternal(inflater, R.layout.fragment_my_list, null, false, component);
  }

  /**
   * Only for a view already inflated from fragment_my_list, since the lookup is made with that
   * layout id.
   */
  public static FragmentMyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyListBinding)bind(component, view, R.layout.fragment_my_list);
  }
}
