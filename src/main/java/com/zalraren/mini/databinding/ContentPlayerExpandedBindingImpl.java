/*
 * Concrete binding for content_player_expanded. A static table maps each view id to a slot index,
 * and mapBindings walks the inflated tree to fill a 28-slot array. The private constructor then
 * casts the slots into the parent's fields, with slot 0 as the root ConstraintLayout. The layout
 * has no variables, so the dirty flags only track a single "invalidate all" bit, and
 * executeBindings only clears it.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ContentPlayerExpandedBindingImpl extends ContentPlayerExpandedBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index and must be unique within 1..27 and below the array size of
        // 28. For example, R.id.close maps to 4, and bindings[4] becomes the ImageView passed as
        // the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.program_image, 1);
        sViewsWithIds.put(R.id.guideline_horizontal, 2);
        sViewsWithIds.put(R.id.player_title, 3);
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.player_content, 6);
        sViewsWithIds.put(R.id.player_content_container, 7);
        sViewsWithIds.put(R.id.content_date, 8);
        sViewsWithIds.put(R.id.content_title, 9);
        sViewsWithIds.put(R.id.podcast_content, 10);
        sViewsWithIds.put(R.id.podcast_content_btn, 11);
        sViewsWithIds.put(R.id.podcast_content_text, 12);
        sViewsWithIds.put(R.id.view_bottom, 13);
        sViewsWithIds.put(R.id.container_player, 14);
        sViewsWithIds.put(R.id.exo_progress, 15);
        sViewsWithIds.put(R.id.exo_position, 16);
        sViewsWithIds.put(R.id.exo_duration, 17);
        sViewsWithIds.put(R.id.player_control_area, 18);
        sViewsWithIds.put(R.id.muteBtn, 19);
        sViewsWithIds.put(R.id.exo_rew, 20);
        sViewsWithIds.put(R.id.podcast_media_button, 21);
        sViewsWithIds.put(R.id.podcast_media_button_image, 22);
        sViewsWithIds.put(R.id.podcast_media_buffering, 23);
        sViewsWithIds.put(R.id.exo_ffwd, 24);
        sViewsWithIds.put(R.id.exo_rate, 25);
        sViewsWithIds.put(R.id.empty_btn, 26);
        sViewsWithIds.put(R.id.listBtn, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ContentPlayerExpandedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots are one for the root at index 0 plus the 27 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ContentPlayerExpandedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 because the layout has no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (androidx.media3.ui.DefaultTimeBar) bindings[15]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used on the root; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, overwriting the all-ones initial value
        // of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because no variable has a flag of its own.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into the views; clearing the flags makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
