/*
 * Gives typed access to the views of the content_onair_bottom_box layout and holds two bound
 * variables, an OnAirContentFragment that receives view events and an OnAirContentViewModel that
 * supplies the displayed data. The static inflate and bind methods create an instance through
 * ViewDataBinding, which builds the concrete subclass for that layout. The subclass implements the
 * abstract setters and keeps the views in step with the variables.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.onair.OnAirContentFragment;
import com.zalraren.mini.ui.onair.OnAirContentViewModel;

public abstract class ContentOnairBottomBoxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView messageBtn;

  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final TextView presentButton;

  @NonNull
  public final ConstraintLayout viewDateBox;

  @NonNull
  public final LinearLayout viewMessageBox;

  /**
   * Stored only by the subclass's setHandler and returned unchanged by getHandler, so it is null
   * until a handler is set.
   */
  @Bindable
  protected OnAirContentFragment mHandler;

  @Bindable
  protected OnAirContentViewModel mViewModel;

  /**
   * The view arguments come in the order the subclass passes them, each already cast to its
   * declared type. _localFieldCount is the number of observable values the subclass may watch at
   * once.
   */
  protected ContentOnairBottomBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarButton, TextView dateText, TextView messageBtn, EditText messageEdit,
      TextView presentButton, ConstraintLayout viewDateBox, LinearLayout viewMessageBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarButton = calendarButton;
    this.dateText = dateText;
    this.messageBtn = messageBtn;
    this.messageEdit = messageEdit;
    this.presentButton = presentButton;
    this.viewDateBox = viewDateBox;
    this.viewMessageBox = viewMessageBox;
  }

  public abstract void setHandler(@Nullable OnAirContentFragment handler);

  @Nullable
  public OnAirContentFragment getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable OnAirContentViewModel viewModel);

  @Nullable
  public OnAirContentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentOnairBottomBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no parent (root null), attachToRoot has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnairBottomBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentOnairBottomBoxBinding>inflateInternal(inflater, R.layout.content_onair_bottom_box, root, attachToRoot, component);
  }

  @NonNull
  public static ContentOnairBottomBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnairBottomBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentOnairBottomBoxBinding>inflateInternal(inflater, R.layout.content_onair_bottom_box, null, false, component);
  }

  @NonNull
  public static ContentOnairBottomBoxBinding bind(@NonNull View view) {
    // Use this when the layout has already been inflated, so no second copy of the views is
    // created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnairBottomBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from content_onair_bottom_box.
    return (ContentOnairBottomBoxBinding)bind(component, view, R.layout.content_onair_bottom_box);
  }
}
