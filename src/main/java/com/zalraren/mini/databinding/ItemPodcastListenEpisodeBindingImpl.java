/*
 * Binds a PodcastEpisodeInfo to a listening-progress row. The program title fills listenContent,
 * the content title fills listenTitle, and the integer progress drives listenProgress. setItem
 * records the item and sets dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes
 * and clears those bits under the lock and writes all three views when either bit is set.
 * listenImage is only located by id and receives no value here.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ItemPodcastListenEpisodeBindingImpl extends ItemPodcastListenEpisodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // listen_image has an id but no binding, so mapBindings places it at index 4 by id;
        // indices 0 to 3 come from tagged views.
        sViewsWithIds.put(R.id.listen_image, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPodcastListenEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, which covers the highest index read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPodcastListenEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as follows: content 3, image 4, progress 1, title 2. They must match where
        // mapBindings placed each view, or the casts fail.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged views have their tags reset; listenImage was found by id and keeps its
        // own tag.
        this.listenContent.setTag(null);
        this.listenProgress.setTag(null);
        this.listenTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them. A pending 0x1 bit may be
                // dropped, but the 0x3 mask in executeBindings still triggers a full pass.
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
        // Only variable id 9 is accepted, the id that setItem also reports; any other id returns
        // false.
        if (9 == variableId) {
            setItem((com.zalraren.mini.data.model.PodcastEpisodeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zalraren.mini.data.model.PodcastEpisodeInfo Item) {
        // The field is written before the dirty bit is set, so the scheduled pass reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local observable fields, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so an update that races with this pass
        // leaves its own bit set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastEpisodeInfo item = mItem;
        java.lang.String itemProgramTitle = null;
        java.lang.String itemContentTitle = null;
        int itemProgressInt = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the item is null the defaults stay in place: both strings are null and
                // progress is 0.
                if (item != null) {
                    // read item.programTitle
                    itemProgramTitle = item.getProgramTitle();
                    // read item.contentTitle
                    itemContentTitle = item.getContentTitle();
                    // read item.progressInt
                    itemProgressInt = item.getProgressInt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The names cross over here: listenContent shows programTitle, while listenTitle shows
            // contentTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listenContent, itemProgramTitle);
            // The raw integer is passed straight through, and ProgressBar clamps it to its own
            // range.
            this.listenProgress.setProgress(itemProgressInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listenTitle, itemContentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
