/*
 * Declares the binding for the bottom message tab: three view fields set by the constructor, one
 * bindable view model slot, and static inflate and bind factories that route through
 * ViewDataBinding. The concrete subclass, ContentBottomMessageTabBindingImpl, supplies
 * setViewModel and the expression logic that reads the view model into the views.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.onair.ContentFragmentViewModel;

public abstract class ContentBottomMessageTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageBtn;

  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final LinearLayout viewMessageBox;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel, so it stays null
   * until a view model is set.
   */
  @Bindable
  protected ContentFragmentViewModel mViewModel;

  protected ContentBottomMessageTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageBtn, EditText messageEdit,
      LinearLayout viewMessageBox) {
    // _localFieldCount tells the base class how many observable values this binding may watch; the
    // subclass passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageBtn = messageBtn;
    this.messageEdit = messageEdit;
    this.viewMessageBox = viewMessageBox;
  }

  public abstract void setViewModel(@Nullable ContentFragmentViewModel viewModel);

  @Nullable
  public ContentFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentBottomMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated inflate forms fetch the app-wide default component and delegate to the
    // deprecated overloads that take it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBottomMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates content_bottom_message_tab and builds the binding for that layout
    // ID, returning the concrete subclass typed as this class.
    return ViewDataBinding.<ContentBottomMessageTabBinding>inflateInternal(inflater, R.layout.content_bottom_message_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBottomMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBottomMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentBottomMessageTabBinding>inflateInternal(inflater, R.layout.content_bottom_message_tab, null, false, component);
  }

  public static ContentBottomMessageTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBottomMessageTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by layout ID, so view must be the root of
    // content_bottom_message_tab for the cast to hold.
    return (ContentBottomMessageTabBinding)bind(component, view, R.layout.content_bottom_message_tab);
  }
}
