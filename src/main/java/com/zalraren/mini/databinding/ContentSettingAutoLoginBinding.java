/*
 * Holds typed references to the auto-login settings row views, including its SwitchCompat, and one
 * bound variable, the SettingActivity handler. Unlike the alarm rows, it has no view model. The
 * static inflate and bind overloads all reach ViewDataBinding.inflateInternal or bind with
 * content_setting_auto_login, using DataBindingUtil's default component unless one is passed. The
 * concrete subclass implements setHandler.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.setting.SettingActivity;

public abstract class ContentSettingAutoLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView autoLoginIcon;

  @NonNull
  public final SwitchCompat autoLoginSwitch;

  @NonNull
  public final TextView autoLoginTitle;

  @NonNull
  public final LinearLayout containerAutoLoginContent;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The only bound variable. It is changed solely through the abstract setHandler, and getHandler
   * returns null until that has been called.
   */
  @Bindable
  protected SettingActivity mHandler;

  /**
   * _localFieldCount sets how many observable fields the base class tracks. The six views are
   * assigned purely by parameter order, so callers must pass them in exactly this sequence.
   */
  protected ContentSettingAutoLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView autoLoginIcon, SwitchCompat autoLoginSwitch,
      TextView autoLoginTitle, LinearLayout containerAutoLoginContent, Guideline guidelineEnd,
      Guideline guidelineStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoLoginIcon = autoLoginIcon;
    this.autoLoginSwitch = autoLoginSwitch;
    this.autoLoginTitle = autoLoginTitle;
    this.containerAutoLoginContent = containerAutoLoginContent;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  public abstract void setHandler(@Nullable SettingActivity handler);

  @Nullable
  public SettingActivity getHandler() {
    return mHandler;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ContentSettingAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is forwarded as is, null included. The plain overloads insert the
    // default component before calling here.
    return ViewDataBinding.<ContentSettingAutoLoginBinding>inflateInternal(inflater, R.layout.content_setting_auto_login, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSettingAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSettingAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ContentSettingAutoLoginBinding>inflateInternal(inflater, R.layout.content_setting_auto_login, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating a new one.
   */
  public static ContentSettingAutoLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSettingAutoLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views built from content_setting_auto_login, the layout id handed to
    // the base bind.
    return (ContentSettingAutoLoginBinding)bind(component, view, R.layout.content_setting_auto_login);
  }
}
