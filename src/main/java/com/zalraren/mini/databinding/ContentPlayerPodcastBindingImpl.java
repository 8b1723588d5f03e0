/*
 * Binds the podcast player layout's views to Java fields but drives none of them from data. The
 * static table maps eight view ids to slots in the array that mapBindings fills, and the
 * constructor hands those views to the superclass. The single variable can be stored but is never
 * read. invalidateAll and setBinding only touch the dirty state, and executeBindings just clears
 * it, so a rebind changes nothing on screen.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ContentPlayerPodcastBindingImpl extends ContentPlayerPodcastBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the numbers run
     * 1 to 8 and the array size passed to mapBindings is 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container_player, 1);
        sViewsWithIds.put(R.id.podcast_seekBar, 2);
        sViewsWithIds.put(R.id.podcast_media_button, 3);
        sViewsWithIds.put(R.id.podcast_media_buffering, 4);
        sViewsWithIds.put(R.id.player_title, 5);
        sViewsWithIds.put(R.id.player_content, 6);
        sViewsWithIds.put(R.id.fake_view, 7);
        sViewsWithIds.put(R.id.podcast_player_program_image, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ContentPlayerPodcastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentPlayerPodcastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange never has anything to track. Each cast
        // must match its slot number in sViewsWithIds; for example, slot 3 is the media
        // ImageButton and slot 2 the seek bar.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root tag is cleared, and setRootTag then ties the inflated root view to this binding
        // so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class uses. Any nonzero value makes
                // hasPendingBindings report true until executeBindings zeroes it.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts. Any other id returns false, so the
        // caller knows the value was not applied.
        if (1 == variableId) {
            setBinding((com.zalraren.mini.player.onair.MiniMediaOnAirControlView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.zalraren.mini.player.onair.MiniMediaOnAirControlView Binding) {
        // Stores the value without setting a dirty bit or requesting a rebind, because nothing in
        // executeBindings reads it.
        this.mBinding = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
