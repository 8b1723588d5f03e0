/*
 * Holds typed references to the three id-bearing views of the fragment_schedule layout and a
 * bindable schedule view model, and provides static factories that either inflate that layout or
 * bind an already inflated root. Each overload without a component argument fetches
 * DataBindingUtil's default component and delegates to the overload that takes one, which hands
 * R.layout.fragment_schedule to ViewDataBinding. FragmentScheduleBindingImpl is the concrete class
 * for this layout: it fills the view fields through this constructor and implements setViewModel.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.schedule.ScheduleViewModel;
import com.zalraren.mini.view.date.DatePickerView;
import com.zalraren.mini.view.empty.EmptyView;

/**
 * Data-binding base for fragment_schedule: one channel's daily schedule with its date bar, list
 * and empty view, all driven by ScheduleListFragment.
 */
public abstract class FragmentScheduleBinding extends ViewDataBinding {
  @NonNull
  public final DatePickerView datePicker;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * Written only by the subclass's setViewModel, which then notifies property id 17; getViewModel
   * returns null until that first call.
   */
  @Bindable
  protected ScheduleViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   * FragmentScheduleBindingImpl passes 0 because the layout observes nothing.
   */
  protected FragmentScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DatePickerView datePicker, EmptyView emptyView, RecyclerView scheduleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.emptyView = emptyView;
    this.scheduleList = scheduleList;
  }

  public abstract void setViewModel(@Nullable ScheduleViewModel viewModel);

  @Nullable
  public ScheduleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent is null unless DataBindingUtil.setDefaultComponent installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params, and the caller must add the returned
    // root view itself.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout params until it is attached
    // somewhere.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, null, false, component);
  }

  public static FragmentScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_schedule for the cast to hold.
    return (FragmentScheduleBinding)bind(component, view, R.layout.fragment_schedule);
  }
}
