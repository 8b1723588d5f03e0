/*
 * Keeps the on-air item's glow overlays and podcast button in step with a MainInfo value supplied
 * through setData or setVariable. Each setter or invalidateAll records a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, reads bid
 * and channel, and turns their emptiness into the visibility of three views. Bit 0x1 marks a new
 * data value and 0x2 a full refresh, so both paths meet at the 0x3 mask.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ItemOnairBindingImpl extends ItemOnairBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id; each number is that view's slot in the
        // bindings array, after slots 0 to 3, which hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_image, 4);
        sViewsWithIds.put(R.id.guideline_horizontal, 5);
        sViewsWithIds.put(R.id.bg_listen, 6);
        sViewsWithIds.put(R.id.listen_progress, 7);
    }

    public ItemOnairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree from root and fills an array of 8 slots, one per
        // view in the layout; the private constructor then casts those slots for the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemOnairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (com.zalraren.mini.view.image.ScaleImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // mapBindings located these four views through their layout tags, so the tags are cleared
        // once the views are held.
        this.containerMain.setTag(null);
        this.onairGlow.setTag(null);
        this.podcastBtn.setTag(null);
        this.podcastGlow.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which uses whatever data is set by then; with none, onairGlow
        // shows while podcastGlow and podcastBtn are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces the starting all-ones value and any
                // pending bits with the single full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet applied a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false, and a value that is not a
        // MainInfo fails on the cast.
        if (2 == variableId) {
            setData((com.zalraren.mini.data.MainInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.MainInfo Data) {
        // The field is written outside the lock; only the flag update is guarded.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 2 are told before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside a MainInfo already set are not shown
        // until setData or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter called while binding runs
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.MainInfo data = mData;
        java.lang.String dataBid = null;
        java.lang.String dataChannel = null;
        boolean dataBidJavaLangStringIsEmpty = false;
        boolean dataChannelJavaLangStringIsEmpty = false;
        boolean dataChannelJavaLangStringIsNotEmpty = false;
        boolean podcastBtnHidden = true;
        int onairGlowVisibility = 0;
        int podcastBtnVisibility = 0;
        int podcastGlowVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null data leaves bid and channel null, and a null string counts as not empty
                // below, so null acts like a non-empty bid with a channel set.
                if (data != null) {
                    // read data.bid
                    dataBid = data.getBid();
                    // read data.channel
                    dataChannel = data.getChannel();
                }
                if(dataBid != null) {
                    // read data.bid.isEmpty()
                    dataBidJavaLangStringIsEmpty = dataBid.isEmpty();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataBidJavaLangStringIsEmpty) {
                            // These bits record which side of the bid test was taken; 0x10, for a
                            // non-empty bid, is read again below to decide whether the channel
                            // result must be negated.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if(dataChannel != null) {
                    // read data.channel.isEmpty()
                    dataChannelJavaLangStringIsEmpty = dataChannel.isEmpty();
                }
                // podcastGlow shows only for an empty channel and onairGlow only otherwise, so
                // exactly one of the two is visible after each bind.
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataChannelJavaLangStringIsEmpty) {
                            dirtyFlags |= 0x88L;
                    }
                    else {
                            dirtyFlags |= 0x44L;
                    }
                }


                // read data.channel.isEmpty() ? View.VISIBLE : View.GONE
                podcastGlowVisibility = ((dataChannelJavaLangStringIsEmpty) ? (View.VISIBLE) : (View.GONE));
                // read data.channel.isEmpty() ? View.GONE : View.VISIBLE
                onairGlowVisibility = ((dataChannelJavaLangStringIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

                // read !data.channel.isEmpty()
                dataChannelJavaLangStringIsNotEmpty = !dataChannelJavaLangStringIsEmpty;
        }
        // Worked case: bid "x" with channel "" sets 0x10, so the not-empty value is false,
        // podcastBtnHidden is false and the button shows; channel "c" or a null channel makes it
        // true and the button gone.
        if ((dirtyFlags & 0x3L) != 0) {

                // the podcast button is hidden when bid is empty or a channel is set
                podcastBtnHidden = ((dataBidJavaLangStringIsEmpty) ? (true) : (dataChannelJavaLangStringIsNotEmpty));
                if((dirtyFlags & 0x3L) != 0) {
                    if(podcastBtnHidden) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                podcastBtnVisibility = ((podcastBtnHidden) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only when a data or full-refresh bit was pending; a pass with no
            // such bit leaves them untouched.
            this.onairGlow.setVisibility(onairGlowVisibility);
            this.podcastBtn.setVisibility(podcastBtnVisibility);
            this.podcastGlow.setVisibility(podcastGlowVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
