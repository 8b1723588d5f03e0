/*
 * Declares the sleep-timer dialog's view fields and the static entry points that create its
 * binding. The inflate calls end in inflateInternal with this layout id, and the short forms use
 * DataBindingUtil's default component. bind wraps an existing root. The subclass fills the fields
 * once through the protected constructor. There, containerDialog receives slot 0, the layout root
 * itself.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

/**
 * Data-binding base for dialog_alarm_finish: the sleep-timer dialog with its time picker and
 * the apply and cancel buttons. FinishAlarmDialog reads the picker and sets the listeners.
 */
public abstract class DialogAlarmFinishBinding extends ViewDataBinding {
  /**
   * The apply button, slot 5 in the subclass mapping.
   */
  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final TextView cancelBtn;

  /**
   * This is the root view, not a child, since the subclass passes bindings[0] for it.
   */
  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ConstraintLayout containerDialogBox;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The picker the dialog reads the chosen time from.
   */
  @NonNull
  public final TimePicker timePicker;

  /**
   * Parameters come in alphabetical order, so the subclass passes the slots out of order: 5, 4, 0,
   * 1, 2, 3.
   */
  protected DialogAlarmFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyBtn, TextView cancelBtn, ConstraintLayout containerDialog,
      ConstraintLayout containerDialogBox, TextView dialogTitle, TimePicker timePicker) {
    // The base class must be set up before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.containerDialog = containerDialog;
    this.containerDialogBox = containerDialogBox;
    this.dialogTitle = dialogTitle;
    this.timePicker = timePicker;
  }

  @NonNull
  public static DialogAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the global default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the dialog root is added to root as it is inflated.
    return ViewDataBinding.<DialogAlarmFinishBinding>inflateInternal(inflater, R.layout.dialog_alarm_finish, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAlarmFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlarmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view stays detached, with no layout params from a parent.
    return ViewDataBinding.<DialogAlarmFinishBinding>inflateInternal(inflater, R.layout.dialog_alarm_finish, null, false, component);
  }

  public static DialogAlarmFinishBinding bind(@NonNull View view) {
    // The view must be this layout's root, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlarmFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_alarm_finish for the cast to hold.
    return (DialogAlarmFinishBinding)bind(component, view, R.layout.dialog_alarm_finish);
  }
}
