/*
 * Binds a PodcastEpisodeInfo to an episode row. The content title goes to episodeTitle. The
 * broadcast date is converted by DateUtils.changeDateFormat from a date-and-time pattern to a
 * date-only pattern and goes to episodeDate. setData sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings clears both bits under the lock and updates the two text views when either
 * is set. The image, like button and save controls are only located by id and receive no values
 * here.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ItemPodcastProgramEpisodeBindingImpl extends ItemPodcastProgramEpisodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These five views have ids but no bindings, so they are placed by id at indices 3 to 7;
        // indices 0 to 2 come from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.episode_image, 3);
        sViewsWithIds.put(R.id.episode_like_btn, 4);
        sViewsWithIds.put(R.id.episode_save_btn, 5);
        sViewsWithIds.put(R.id.episode_save_icon, 6);
        sViewsWithIds.put(R.id.episode_save_text, 7);
    }

    public ItemPodcastProgramEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, which covers every index read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPodcastProgramEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here index 0, the root, is passed to the superclass as containerEpisode rather than kept
        // in a private field. Index 1 is the title and index 2 is the date; the casts fail if
        // these slots move.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Only the three tagged views have their tags reset; the views mapped by id keep theirs.
        this.containerEpisode.setTag(null);
        this.episodeDate.setTag(null);
        this.episodeTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 may drop bit 0x1, which does no harm because executeBindings
                // checks both bits together.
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
        // Variable id 2 is routed to setData, the same id that setData reports; any other id
        // returns false.
        if (2 == variableId) {
            setData((com.zalraren.mini.data.model.PodcastEpisodeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastEpisodeInfo Data) {
        // The field is written before the dirty bit is set, so the scheduled pass reads it. A null
        // value leaves both the title and the date input null.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setData during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastEpisodeInfo data = mData;
        java.lang.String dataBroadDateString = null;
        java.lang.String dataContentTitle = null;
        java.lang.String dataBroadDate = null;

        // changeDateFormat is called even when data is null, in which case it receives a null
        // broadDate. Its result is shown as it is, whatever it returns for null or for a string
        // that does not match the input pattern.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.contentTitle
                    dataContentTitle = data.getContentTitle();
                    // read data.broadDate
                    dataBroadDate = data.getBroadDate();
                }


                // read DateUtils.changeDateFormat(data.broadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                dataBroadDateString = com.zalraren.mini.utils.DateUtils.changeDateFormat(dataBroadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDate, dataBroadDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, dataContentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
