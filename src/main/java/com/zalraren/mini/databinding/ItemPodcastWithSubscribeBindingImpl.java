/*
 * Writes a PodcastSearchProgram's title and subtitle into the subscribe item's two text views.
 * setData and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings
 * reads and clears those bits, then updates the texts. The flag word is guarded by the binding's
 * own lock in every method that touches it.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemPodcastWithSubscribeBindingImpl extends ItemPodcastWithSubscribeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the image and subscribe button, which have ids but no bound expressions, into slots 3
     * and 4 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.podcast_image, 3);
        sViewsWithIds.put(R.id.subscribe_btn, 4);
    }

    public ItemPodcastWithSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots: 0 is the root container, 1 and 2 the title and subtitle
        // views, 3 and 4 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPodcastWithSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 becomes containerPodcast, so that field and getRoot refer to the
        // same view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Removes the binding tags now that each view is held in a field.
        this.containerPodcast.setTag(null);
        this.podcastContent.setTag(null);
        this.podcastTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single full-refresh bit.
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

    /**
     * Variable id 2, also used in setData's notifyPropertyChanged, is the only one handled; other
     * ids return false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setData((com.zalraren.mini.data.model.PodcastSearchProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastSearchProgram Data) {
        this.mData = Data;
        synchronized(this) {
            // Data bit 0x1 joins any pending refresh bit, for example 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock keeps a concurrent setData from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastSearchProgram data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataSubTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null program leaves both strings null, so both text views are cleared.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.subTitle
                    dataSubTitle = data.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The subtitle goes to podcastContent and the title to podcastTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastContent, dataSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastTitle, dataTitle);
        }
    }

    /**
     * No observable fields exist, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
