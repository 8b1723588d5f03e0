/*
 * Declares the holder for the fragment_menu layout: one non-null reference for each view the menu
 * code reaches, plus three bindable values, which are a version string, a display name and the
 * MenuFragment that receives clicks. The setters are abstract, so a subclass decides how a new
 * value reaches the views. The getters only return the stored fields. Every inflate and bind
 * overload ends in ViewDataBinding with the fragment_menu layout id, and the overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.menu.MenuFragment;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout contentMenu;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView familyText;

  @NonNull
  public final ImageView icFamily;

  @NonNull
  public final ImageView icOnair;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final TextView loginName;

  @NonNull
  public final TextView loginOff;

  @NonNull
  public final ConstraintLayout loginOn;

  @NonNull
  public final TextView logoAmp;

  @NonNull
  public final ImageView logoImbc;

  @NonNull
  public final ImageView logoMbc;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final ImageView mbcBtn;

  @NonNull
  public final ImageView mbcNewsBtn;

  @NonNull
  public final TextView mbcText;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView menuVersion;

  @NonNull
  public final LinearLayout modifyBtn;

  /**
   * Protected so the subclass setter can assign it. getVersion returns it as stored, and the
   * subclass reads it when it rebinds.
   */
  @Bindable
  protected String mVersion;

  @Bindable
  protected String mName;

  /**
   * Typed as MenuFragment. It is null until setBinding is called, so getBinding can return null.
   */
  @Bindable
  protected MenuFragment mBinding;

  /**
   * Each view argument is stored as passed. Many parameters share a type, so passing two views in
   * the wrong order would still compile; callers must keep exactly this parameter order.
   */
  protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelList, ImageView closeBtn, ConstraintLayout contentMenu, View divider,
      TextView familyText, ImageView icFamily, ImageView icOnair, ImageView loginIcon,
      TextView loginName, TextView loginOff, ConstraintLayout loginOn, TextView logoAmp,
      ImageView logoImbc, ImageView logoMbc, TextView logoutBtn, ImageView mbcBtn,
      ImageView mbcNewsBtn, TextView mbcText, RecyclerView menuList, TextView menuVersion,
      LinearLayout modifyBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = channelList;
    this.closeBtn = closeBtn;
    this.contentMenu = contentMenu;
    this.divider = divider;
    this.familyText = familyText;
    this.icFamily = icFamily;
    this.icOnair = icOnair;
    this.loginIcon = loginIcon;
    this.loginName = loginName;
    this.loginOff = loginOff;
    this.loginOn = loginOn;
    this.logoAmp = logoAmp;
    this.logoImbc = logoImbc;
    this.logoMbc = logoMbc;
    this.logoutBtn = logoutBtn;
    this.mbcBtn = mbcBtn;
    this.mbcNewsBtn = mbcNewsBtn;
    this.mbcText = mbcText;
    this.menuList = menuList;
    this.menuVersion = menuVersion;
    this.modifyBtn = modifyBtn;
  }

  public abstract void setVersion(@Nullable String Version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  public abstract void setName(@Nullable String Name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setBinding(@Nullable MenuFragment Binding);

  @Nullable
  public MenuFragment getBinding() {
    return mBinding;
  }

  /**
   * With attachToRoot true the inflated views are added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the binding's root to a
   * container itself.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_menu, using the default component for the
   * lookup.
   */
  public static FragmentMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuBinding)bind(component, view, R.layout.fragment_menu);
  }
}
