/*
 * Binding for the dialog_test_info layout: it holds typed references to that layout's title,
 * subtitle, content, apply button and two constraint containers. Static factories either inflate
 * the layout fresh or attach to a view that is already inflated. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public abstract class DialogTestInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ConstraintLayout containerDialogBox;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Subclasses supply the views already found in the layout, and the fields keep them for the
   * binding's life; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected DialogTestInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyBtn, ConstraintLayout containerDialog, ConstraintLayout containerDialogBox,
      TextView content, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.containerDialog = containerDialog;
    this.containerDialogBox = containerDialogBox;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<DialogTestInfoBinding>inflateInternal(inflater, R.layout.dialog_test_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false means the new view has no parent and no layout parameters from a
    // container.
    return ViewDataBinding.<DialogTestInfoBinding>inflateInternal(inflater, R.layout.dialog_test_info, null, false, component);
  }

  public static DialogTestInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTestInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_test_info, since binding is looked up by that
    // layout id.
    return (DialogTestInfoBinding)bind(component, view, R.layout.dialog_test_info);
  }
}
