/*
 * Builds the concrete binding for the expanded player layout. A one-time static table gives each
 * view with an id a slot number, the public constructor walks the inflated tree to fill an array
 * of 16 slots, and the private constructor passes those slots to the parent's final fields. This
 * layout binds no variables or observable fields, so the dirty-flag methods only track whether the
 * initial rebind is still pending, and executeBindings just clears that mark.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ActivityPodcastPlayerExpandedBindingImpl extends ActivityPodcastPlayerExpandedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array; slot 0 is left for the root
    // view, so the ids take slots 1 through 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_container, 1);
    sViewsWithIds.put(R.id.player_podcast_expand, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.container_player_menu_container, 4);
    sViewsWithIds.put(R.id.container_player_menu, 5);
    sViewsWithIds.put(R.id.finish_btn, 6);
    sViewsWithIds.put(R.id.alarm_text, 7);
    sViewsWithIds.put(R.id.subscribe_btn, 8);
    sViewsWithIds.put(R.id.subscribe_icon, 9);
    sViewsWithIds.put(R.id.share_btn, 10);
    sViewsWithIds.put(R.id.like_btn, 11);
    sViewsWithIds.put(R.id.like_icon, 12);
    sViewsWithIds.put(R.id.download_btn, 13);
    sViewsWithIds.put(R.id.download_icon, 14);
    sViewsWithIds.put(R.id.download_text, 15);
  }

  public ActivityPodcastPlayerExpandedBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 covers slots 0 through 15: the root plus the fifteen ids mapped above. A view whose slot
    // fell outside this size would not get a place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityPodcastPlayerExpandedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, becomes containerPlayer. Slot 1 is the included banner, wrapped in its own
    // binding only when that view was found, otherwise null. Passing 0 local fields means nothing
    // is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (bindings[1] != null) ? com.zalraren.mini.databinding.ViewBannerAdBinding.bind((android.view.View) bindings[1]) : null
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (com.zalraren.mini.player.podcast.MiniMediaPodcastExpandedControlView) bindings[2]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        );
    // Clears the root's tag, then setRootTag stores this binding on the root view.
    this.containerPlayer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this class ever sets; it marks the whole layout for one rebind
        // before requestRebind schedules it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns true for every id without storing anything, since this layout declares no variable
   * fields.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is written to views, so executing only clears the pending mark that
    // hasPendingBindings checks.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 0. After the
   * constructor it is only read or written inside synchronized(this).
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
