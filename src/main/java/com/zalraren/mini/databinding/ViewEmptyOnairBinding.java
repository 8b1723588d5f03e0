/*
 * Holds the image and text of an empty-state view inflated from view_empty_onair, with a
 * ConstraintLayout root. Both inflate overloads end in bind. bind finds empty_img and then
 * empty_text, and throws a NullPointerException naming the first of them it fails to find.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalraren.mini.R;

public final class ViewEmptyOnairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  private ViewEmptyOnairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyOnairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the attachToParent flag is applied separately below.
    View root = inflater.inflate(R.layout.view_empty_onair, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyOnairBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor and falls through to the error path
    // with id still set to the missing view.
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ViewEmptyOnairBinding((ConstraintLayout) rootView, emptyImg, emptyText);
    }
    // getResourceName gives a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
