/*
 * Holds typed references to the image and text of the item_message_tab layout, which has a
 * ConstraintLayout root. Both inflate overloads go through bind, which looks up both children by
 * ID and throws, naming the resource, as soon as one is missing.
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

public final class ItemMessageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messageTab;

  @NonNull
  public final TextView messageTextTab;

  private ItemMessageTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView messageTab,
      @NonNull TextView messageTextTab) {
    this.rootView = rootView;
    this.messageTab = messageTab;
    this.messageTextTab = messageTextTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.item_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried, so if message_tab is
    // found but message_text_tab is not, the message names message_text_tab.
    missingId: {
      id = R.id.message_tab;
      ImageView messageTab = ViewBindings.findChildViewById(rootView, id);
      if (messageTab == null) {
        break missingId;
      }

      id = R.id.message_text_tab;
      TextView messageTextTab = ViewBindings.findChildViewById(rootView, id);
      if (messageTextTab == null) {
        break missingId;
      }

      return new ItemMessageTabBinding((ConstraintLayout) rootView, messageTab, messageTextTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
