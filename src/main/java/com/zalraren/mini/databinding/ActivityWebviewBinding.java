/*
 * Holds typed references to the views of activity_webview and one bindable string, with static
 * factories that inflate or bind that layout. A concrete subclass passes the views through the
 * constructor and implements setTitle. getTitle returns mTitle as that setter left it, or null
 * until it is first set. Every overload that takes no component uses DataBindingUtil's default
 * component.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.view.webview.CustomWebView;

/**
 * Data-binding base for activity_webview: a toolbar with back, title and close, a progress bar
 * and the web view. The title variable is shown in the toolbar.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomWebView webview;

  @NonNull
  public final TextView webviewTitle;

  @Bindable
  protected String mTitle;

  /**
   * Every field is final and is assigned only here; _localFieldCount is how many observed slots
   * the subclass reserves.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView closeBtn, FrameLayout containerToolbar, ProgressBar progressBar,
      CustomWebView webview, TextView webviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.containerToolbar = containerToolbar;
    this.progressBar = progressBar;
    this.webview = webview;
    this.webviewTitle = webviewTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater's attach rule: the view is added to root only when root is non-null
    // and attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  /**
   * bind does not inflate; it builds or returns a binding for a view already inflated from
   * activity_webview.
   */
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_webview for the cast to hold.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
