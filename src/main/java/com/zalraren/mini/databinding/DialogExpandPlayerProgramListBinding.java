/*
 * Gives typed access to the five views of the expanded player's program list dialog: a close
 * button, the root container, a progress bar, an empty-state view and the episode list. No
 * bindable variables are declared, so the binding only exposes views. All static inflate and bind
 * overloads pass R.layout.dialog_expand_player_program_list to the data binding library, which
 * supplies the concrete subclass that fills the final fields through the protected constructor.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.view.empty.EmptyView;

@SuppressWarnings("unchecked")
public abstract class DialogExpandPlayerProgramListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar dialogProgressBar;

  /**
   * EmptyView is an app class; this field only keeps a typed reference to the instance declared in
   * the layout.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView programEpisodeList;

  /**
   * Each view is stored once; the order of arguments must match the field list, and
   * _localFieldCount goes straight to the base class.
   */
  protected DialogExpandPlayerProgramListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeBtn, ConstraintLayout container,
      ProgressBar dialogProgressBar, EmptyView emptyView,
      RecyclerView programEpisodeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.container = container;
    this.dialogProgressBar = dialogProgressBar;
    this.emptyView = emptyView;
    this.programEpisodeList = programEpisodeList;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and receives the inflated
   * tree when attachToRoot is true.
   */
  @NonNull
  public static DialogExpandPlayerProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExpandPlayerProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogExpandPlayerProgramListBinding>inflateInternal(inflater, R.layout.dialog_expand_player_program_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, so the root gets no container layout
   * params.
   */
  @NonNull
  public static DialogExpandPlayerProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExpandPlayerProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogExpandPlayerProgramListBinding>inflateInternal(inflater, R.layout.dialog_expand_player_program_list, null, false, component);
  }

  /**
   * The view must be the root of a dialog_expand_player_program_list layout; the default component
   * is used.
   */
  public static DialogExpandPlayerProgramListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding the library returns for this layout id.
   */
  @Deprecated
  public static DialogExpandPlayerProgramListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogExpandPlayerProgramListBinding)bind(component, view, R.layout.dialog_expand_player_program_list);
  }
}
