/*
 * Holds typed references to the views of the item_bora_schedule layout, whose root is a
 * ConstraintLayout that also serves as containerGuest. Both inflate overloads end in bind, which
 * looks up each child by ID and throws as soon as one is absent.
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

public final class ItemBoraScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root view for both fields.
   */
  @NonNull
  public final ConstraintLayout containerGuest;

  @NonNull
  public final ImageView guestIcon;

  @NonNull
  public final TextView guestText;

  private ItemBoraScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerGuest, @NonNull ImageView guestIcon,
      @NonNull TextView guestText) {
    this.rootView = rootView;
    this.containerGuest = containerGuest;
    this.guestIcon = guestIcon;
    this.guestText = guestText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoraScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoraScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so parent must be non-null when
    // attachToParent is true; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_bora_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoraScheduleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor while id keeps the last ID
    // tried, so if guest_icon is found but guest_text is not, the message names guest_text.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout containerGuest = (ConstraintLayout) rootView;

      id = R.id.guest_icon;
      ImageView guestIcon = ViewBindings.findChildViewById(rootView, id);
      if (guestIcon == null) {
        break missingId;
      }

      id = R.id.guest_text;
      TextView guestText = ViewBindings.findChildViewById(rootView, id);
      if (guestText == null) {
        break missingId;
      }

      return new ItemBoraScheduleBinding((ConstraintLayout) rootView, containerGuest, guestIcon,
          guestText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
