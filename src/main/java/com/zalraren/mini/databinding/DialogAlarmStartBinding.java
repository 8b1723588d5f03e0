/*
 * Holds direct references to the thirteen views of the alarm start dialog layout and a bindable
 * SettingViewModel, and offers static factories that either inflate R.layout.dialog_alarm_start or
 * attach to a view already inflated from it. Every inflate and bind overload ends in the library's
 * inflateInternal or bind with that layout id. The data binding library then picks the concrete
 * subclass, which fills the final view fields through the protected constructor. Storing the view
 * model and scheduling a rebind are left to that subclass's setViewModel.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingViewModel;

@SuppressWarnings("unchecked")
public abstract class DialogAlarmStartBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton allthatBtn;

  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ConstraintLayout containerDialogBox;

  @NonNull
  public final RadioButton fm4uBtn;

  @NonNull
  public final RadioGroup startChannelGroup;

  @NonNull
  public final RecyclerView startDayList;

  @NonNull
  public final RadioButton stfmBtn;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView titleStartChannel;

  @NonNull
  public final TextView titleStartPeriod;

  @NonNull
  public final TextView titleStartTime;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel; it stays null until a model
   * is set, so anything reading it must handle null.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Each view argument is stored once in a final field; _localFieldCount tells the base class how
   * many observable fields the subclass watches.
   */
  protected DialogAlarmStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton allthatBtn, TextView applyBtn, TextView cancelBtn,
      ConstraintLayout containerDialog, ConstraintLayout containerDialogBox,
      RadioButton fm4uBtn, RadioGroup startChannelGroup, RecyclerView startDayList,
      RadioButton stfmBtn, TimePicker timePicker, TextView titleStartChannel,
      TextView titleStartPeriod, TextView titleStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allthatBtn = allthatBtn;
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.containerDialog = containerDialog;
    this.containerDialogBox = containerDialogBox;
    this.fm4uBtn = fm4uBtn;
    this.startChannelGroup = startChannelGroup;
    this.startDayList = startDayList;
    this.stfmBtn = stfmBtn;
    this.timePicker = timePicker;
    this.titleStartChannel = titleStartChannel;
    this.titleStartPeriod = titleStartPeriod;
    this.titleStartTime = titleStartTime;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so the layout picks
   * it up; passing null clears the model.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params for the dialog's root view
   * and receives the inflated tree when attachToRoot is true.
   */
  @NonNull
  public static DialogAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAlarmStartBinding>inflateInternal(inflater, R.layout.dialog_alarm_start, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static DialogAlarmStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlarmStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAlarmStartBinding>inflateInternal(inflater, R.layout.dialog_alarm_start, null, false, component);
  }

  /**
   * The view must be the root of a dialog_alarm_start layout; the default component is used.
   */
  public static DialogAlarmStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlarmStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAlarmStartBinding)bind(component, view, R.layout.dialog_alarm_start);
  }
}
