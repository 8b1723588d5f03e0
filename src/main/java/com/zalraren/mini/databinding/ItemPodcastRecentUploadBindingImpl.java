/*
 * Turns a PodcastEpisodeInfo into the text of the recent-upload item's title, content and date
 * views. setEpisode stores the episode and sets a dirty bit, and invalidateAll sets the
 * full-refresh bit. Both then request a rebind, and executeBindings later consumes the bits and
 * writes the texts. mDirtyFlags is the state shared by these methods, and every access to it is
 * made while holding the binding's own lock.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemPodcastRecentUploadBindingImpl extends ItemPodcastRecentUploadBinding {

    /**
     * No included layouts exist, so this stays null when passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array, so views that carry only an id land at
     * slots 4 to 6 beside the tagged views at slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upload_image, 4);
        sViewsWithIds.put(R.id.upload_time_icon, 5);
        sViewsWithIds.put(R.id.upload_time, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 7-slot array from the view tree: slot 0 is the root, slots 1 to 3 are
     * the bound text views, and slots 4 to 6 come from sViewsWithIds.
     */
    public ItemPodcastRecentUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are not in parameter order: uploadTime comes from slot 6 and uploadTimeIcon from slot
     * 5, matching the ids put into sViewsWithIds.
     */
    private ItemPodcastRecentUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate views, so they no longer hold binding
        // markers once the references are stored.
        this.mboundView0.setTag(null);
        this.uploadContent.setTag(null);
        this.uploadDate.setTag(null);
        this.uploadTitle.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so a freshly built item shows empty texts even before any
        // episode is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value with just the
                // full-refresh bit 0x2.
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
     * Only variable id 3, the same id setEpisode reports to notifyPropertyChanged, is accepted;
     * any other id returns false, and a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setEpisode((com.zalraren.mini.data.model.PodcastEpisodeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpisode(@Nullable com.zalraren.mini.data.model.PodcastEpisodeInfo Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            // For example, before the first bind runs the flags go from 0x2 to 0x3, and
            // executeBindings then sees both bits set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setEpisode call that arrives during
        // binding sets its bit again and triggers a later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastEpisodeInfo episode = mEpisode;
        java.lang.String episodeContentTitle = null;
        java.lang.String changeBroadCastDate = null;
        java.lang.String episodeProgramTitle = null;
        java.lang.String episodeBroadDate = null;

        // 0x3 covers both the episode bit and the full-refresh bit, so either one recomputes the
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null episode all three strings stay null, and DateUtils is still called
                // with a null date.
                if (episode != null) {
                    // read episode.contentTitle
                    episodeContentTitle = episode.getContentTitle();
                    // read episode.programTitle
                    episodeProgramTitle = episode.getProgramTitle();
                    // read episode.broadDate
                    episodeBroadDate = episode.getBroadDate();
                }


                // read DateUtils.changeDateFormat(episode.broadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                changeBroadCastDate = com.zalraren.mini.utils.DateUtils.changeDateFormat(episodeBroadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The date view receives the reformatted broadDate, converted from the "yyyy-MM-dd
            // HH:mm:ss" pattern to "yyyy-MM-dd", not the raw value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadContent, episodeContentTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadDate, changeBroadCastDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadTitle, episodeProgramTitle);
        }
    }

    /**
     * No observable fields are registered (the local field count is 0), so a field change never
     * requires a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): episode
        flag 1 (0x2L): null
    flag mapping end*/
}
