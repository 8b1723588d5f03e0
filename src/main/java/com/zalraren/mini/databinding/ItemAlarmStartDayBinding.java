/*
 * View binding for item_alarm_start_day: a LinearLayout root holding one TextView, startDay.
 * inflate always inflates detached and then attaches by hand when asked, and bind looks the child
 * up by id. A missing child fails with a NullPointerException that names the missing id resource.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalraren.mini.R;

public final class ItemAlarmStartDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startDay;

  private ItemAlarmStartDayBinding(@NonNull LinearLayout rootView, @NonNull TextView startDay) {
    this.rootView = rootView;
    this.startDay = startDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmStartDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmStartDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the root is always the layout's own LinearLayout. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_alarm_start_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmStartDayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the failure path leave with the missing id while the success path
    // returns from inside.
    missingId: {
      TextView startDay = ViewBindings.findChildViewById(rootView, R.id.start_day);
      if (startDay == null) {
        id = R.id.start_day;
        break missingId;
      }
      // The cast requires the root to be a LinearLayout.
      return new ItemAlarmStartDayBinding((LinearLayout) rootView, startDay);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
