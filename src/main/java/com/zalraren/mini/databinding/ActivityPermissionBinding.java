/*
 * Wraps the permission screen layout in an object with typed references to its root and ten named
 * views: camera icon and texts, title container, divider, option title, permission button and
 * sub-notice. bind looks up each child in a fixed order and throws with the resource name of the
 * first one missing, so every field of a constructed instance is non-null. The inflate overloads
 * build the view tree and then pass it to the same bind.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalraren.mini.R;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Same object as container, since both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraContent;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout containerCamera;

  @NonNull
  public final LinearLayout containerTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView optionalTitle;

  @NonNull
  public final Button permissionBtn;

  @NonNull
  public final TextView permissionSubNotice;

  /**
   * Reached only from bind after every lookup has succeeded; it stores the references without
   * further checks.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraContent, @NonNull ImageView cameraIcon, @NonNull TextView cameraTitle,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout containerCamera,
      @NonNull LinearLayout containerTitle, @NonNull View divider, @NonNull TextView optionalTitle,
      @NonNull Button permissionBtn, @NonNull TextView permissionSubNotice) {
    this.rootView = rootView;
    this.cameraContent = cameraContent;
    this.cameraIcon = cameraIcon;
    this.cameraTitle = cameraTitle;
    this.container = container;
    this.containerCamera = containerCamera;
    this.containerTitle = containerTitle;
    this.divider = divider;
    this.optionalTitle = optionalTitle;
    this.permissionBtn = permissionBtn;
    this.permissionSubNotice = permissionSubNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a hierarchy, such as with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create LayoutParams; attaching is done by the addView
    // below, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID whose lookup just failed.
    int id;
    missingId: {
      id = R.id.camera_content;
      TextView cameraContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraContent == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      // The root itself is cast here rather than found by ID, after the three camera lookups; a
      // root that is not a ConstraintLayout fails with ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_camera;
      ConstraintLayout containerCamera = ViewBindings.findChildViewById(rootView, id);
      if (containerCamera == null) {
        break missingId;
      }

      id = R.id.container_title;
      LinearLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so any view class with this ID passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.optional_title;
      TextView optionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionalTitle == null) {
        break missingId;
      }

      id = R.id.permission_btn;
      Button permissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionBtn == null) {
        break missingId;
      }

      id = R.id.permission_subNotice;
      TextView permissionSubNotice = ViewBindings.findChildViewById(rootView, id);
      if (permissionSubNotice == null) {
        break missingId;
      }

      return new ActivityPermissionBinding((ConstraintLayout) rootView, cameraContent, cameraIcon,
          cameraTitle, container, containerCamera, containerTitle, divider, optionalTitle,
          permissionBtn, permissionSubNotice);
    }
    // For example, if permission_btn is absent, the lookups before it have passed, id is
    // R.id.permission_btn, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
