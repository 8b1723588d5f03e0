/*
 * Typed handle for a date picker strip that holds previous and next image buttons and a schedule
 * date text inside a ConstraintLayout. inflate builds the view tree and passes it to bind. bind
 * finds the three children by id in a fixed order and fails fast, naming the first one that is
 * absent.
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

public final class ViewDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView prevBtn;

  @NonNull
  public final TextView scheduleDate;

  private ViewDatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nextBtn,
      @NonNull ImageView prevBtn, @NonNull TextView scheduleDate) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
    this.scheduleDate = scheduleDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.view_date_picker, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run next_btn, prev_btn, schedule_date; whichever fails first leaves its id in id and
    // exits the block, so a layout missing both buttons reports next_btn.
    missingId: {
      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.schedule_date;
      TextView scheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDate == null) {
        break missingId;
      }

      // All three views were found; the root must be a ConstraintLayout for this cast to succeed.
      return new ViewDatePickerBinding((ConstraintLayout) rootView, nextBtn, prevBtn, scheduleDate);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
