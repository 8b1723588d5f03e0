/*
 * Wraps the login screen layout in an object holding typed references to its root and nineteen
 * named views, so callers get them once instead of searching the view tree repeatedly. The layout
 * can be inflated through inflate, or an existing view tree can be wrapped with bind; both paths
 * end in bind. bind looks up each required view in a fixed order and stops at the first one it
 * cannot find. It then throws with that view's resource name, so a binding never holds a null view
 * reference.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalraren.mini.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout containerEdit;

  @NonNull
  public final Guideline guidelineBtnEnd;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView loginBackBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView loginCheckAutoLogin;

  @NonNull
  public final ImageView loginCloseBtn;

  @NonNull
  public final EditText loginEditId;

  @NonNull
  public final EditText loginEditPassword;

  @NonNull
  public final TextView loginFindIdBtn;

  @NonNull
  public final TextView loginFindPasswordBtn;

  @NonNull
  public final TextView loginJoinBtn;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final TextView loginTitleAutoLogin;

  @NonNull
  public final TextView loginTitleId;

  @NonNull
  public final TextView loginTitlePassword;

  @NonNull
  public final ConstraintLayout toolbarLogin;

  /**
   * Private, so bind is the only way to create an instance, after every lookup has succeeded; the
   * constructor only stores references and searches nothing.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout containerEdit,
      @NonNull Guideline guidelineBtnEnd, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineStart, @NonNull ImageView loginBackBtn, @NonNull Button loginBtn,
      @NonNull ImageView loginCheckAutoLogin, @NonNull ImageView loginCloseBtn,
      @NonNull EditText loginEditId, @NonNull EditText loginEditPassword,
      @NonNull TextView loginFindIdBtn, @NonNull TextView loginFindPasswordBtn,
      @NonNull TextView loginJoinBtn, @NonNull ProgressBar loginProgressBar,
      @NonNull TextView loginTitleAutoLogin, @NonNull TextView loginTitleId,
      @NonNull TextView loginTitlePassword, @NonNull ConstraintLayout toolbarLogin) {
    this.rootView = rootView;
    this.container = container;
    this.containerEdit = containerEdit;
    this.guidelineBtnEnd = guidelineBtnEnd;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineStart = guidelineStart;
    this.loginBackBtn = loginBackBtn;
    this.loginBtn = loginBtn;
    this.loginCheckAutoLogin = loginCheckAutoLogin;
    this.loginCloseBtn = loginCloseBtn;
    this.loginEditId = loginEditId;
    this.loginEditPassword = loginEditPassword;
    this.loginFindIdBtn = loginFindIdBtn;
    this.loginFindPasswordBtn = loginFindPasswordBtn;
    this.loginJoinBtn = loginJoinBtn;
    this.loginProgressBar = loginProgressBar;
    this.loginTitleAutoLogin = loginTitleAutoLogin;
    this.loginTitleId = loginTitleId;
    this.loginTitlePassword = loginTitlePassword;
    this.toolbarLogin = toolbarLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, which is the one to hand to
    // Activity.setContentView or to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; with no parent, the root's layout_* attributes
    // from the XML produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false lets the inflater build LayoutParams suited to parent
    // without adding the view; the optional addView below then does the attaching, so the view is
    // never added twice.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same validation runs whether the tree was just inflated or supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the resource ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching the return
    // inside it means all lookups succeeded.
    missingId: {
      // Throws ClassCastException before any lookup if the view passed in is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_edit;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the ID; the generic return type is inferred from the variable being
      // assigned.
      ConstraintLayout containerEdit = ViewBindings.findChildViewById(rootView, id);
      if (containerEdit == null) {
        break missingId;
      }

      id = R.id.guideline_btn_end;
      Guideline guidelineBtnEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnEnd == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.login_back_btn;
      ImageView loginBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBackBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_check_autoLogin;
      ImageView loginCheckAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckAutoLogin == null) {
        break missingId;
      }

      id = R.id.login_close_btn;
      ImageView loginCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginCloseBtn == null) {
        break missingId;
      }

      id = R.id.login_edit_id;
      EditText loginEditId = ViewBindings.findChildViewById(rootView, id);
      if (loginEditId == null) {
        break missingId;
      }

      id = R.id.login_edit_password;
      EditText loginEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEditPassword == null) {
        break missingId;
      }

      id = R.id.login_find_id_btn;
      TextView loginFindIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFindIdBtn == null) {
        break missingId;
      }

      id = R.id.login_find_password_btn;
      TextView loginFindPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFindPasswordBtn == null) {
        break missingId;
      }

      id = R.id.login_join_btn;
      TextView loginJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginJoinBtn == null) {
        break missingId;
      }

      id = R.id.login_progressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.login_title_autoLogin;
      TextView loginTitleAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleAutoLogin == null) {
        break missingId;
      }

      id = R.id.login_title_id;
      TextView loginTitleId = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleId == null) {
        break missingId;
      }

      id = R.id.login_title_password;
      TextView loginTitlePassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTitlePassword == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      ConstraintLayout toolbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogin == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields refer to
      // the same layout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, container, containerEdit,
          guidelineBtnEnd, guidelineHorizontal, guidelineStart, loginBackBtn, loginBtn,
          loginCheckAutoLogin, loginCloseBtn, loginEditId, loginEditPassword, loginFindIdBtn,
          loginFindPasswordBtn, loginJoinBtn, loginProgressBar, loginTitleAutoLogin, loginTitleId,
          loginTitlePassword, toolbarLogin);
    }
    // Reached only through a break; for example, if login_btn is absent, every earlier lookup has
    // passed, id still equals R.id.login_btn, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException rather than a checked exception, so
    // callers need no try/catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
