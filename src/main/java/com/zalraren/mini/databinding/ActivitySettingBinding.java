/*
 * Holds typed references to the views of activity_setting and its two bindable variables, with
 * static factories that inflate or bind that layout. ActivitySettingBindingImpl fills it in. Its
 * constructor passes in the views found by mapBindings. Its setters store into mHandler and
 * mViewModel and then schedule a rebind, so the getters here return whatever was last set, or null
 * before any call. Every inflate and bind overload that takes no component goes through
 * DataBindingUtil's default component.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.ui.setting.SettingViewModel;

/**
 * Data-binding base for activity_setting: the toolbar and the six included setting rows (network,
 * auto login, start and finish alarms, detail settings, version). The handler and the view model
 * are passed down to every row that declares them.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Each container field is the binding of an included row, not a plain view. The subclass
   * registers them as contained bindings, so invalidation, pending-binding checks and the
   * lifecycle owner reach them.
   */
  @NonNull
  public final ContentSettingAlarmFinishBinding containerAlarmFinish;

  @NonNull
  public final ContentSettingAlarmStartBinding containerAlarmStart;

  @NonNull
  public final ContentSettingAutoLoginBinding containerAutoLogin;

  @NonNull
  public final ContentSettingNetworkBinding containerNetwork;

  @NonNull
  public final ContentSettingDetailBinding containerSettingDetail;

  @NonNull
  public final ContentSettingVersionBinding containerSettingVersion;

  @NonNull
  public final FrameLayout toolbarSetting;

  /**
   * Receives back, close and the rows' clicks.
   */
  @Bindable
  protected SettingActivity mHandler;

  /**
   * Passed down to five of the six rows; the auto-login row has no view model to receive it.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass reserves;
   * ActivitySettingBindingImpl passes 6, one per included row. Every field is final and is
   * assigned only here.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView closeBtn, ContentSettingAlarmFinishBinding containerAlarmFinish,
      ContentSettingAlarmStartBinding containerAlarmStart,
      ContentSettingAutoLoginBinding containerAutoLogin,
      ContentSettingNetworkBinding containerNetwork,
      ContentSettingDetailBinding containerSettingDetail,
      ContentSettingVersionBinding containerSettingVersion, FrameLayout toolbarSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.containerAlarmFinish = containerAlarmFinish;
    this.containerAlarmStart = containerAlarmStart;
    this.containerAutoLogin = containerAutoLogin;
    this.containerNetwork = containerNetwork;
    this.containerSettingDetail = containerSettingDetail;
    this.containerSettingVersion = containerSettingVersion;
    this.toolbarSetting = toolbarSetting;
  }

  /**
   * The subclass stores the handler, marks the handler bit dirty and requests a rebind, so the
   * rows receive it on the next executeBindings.
   */
  public abstract void setHandler(@Nullable SettingActivity handler);

  @Nullable
  public SettingActivity getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_setting for the cast to hold.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
