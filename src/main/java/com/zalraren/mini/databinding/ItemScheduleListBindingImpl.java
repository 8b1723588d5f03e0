/*
 * Binds one schedule row: a Schedule and a boxed on-air flag drive the start time and title text,
 * the selected state of the home, podcast and SNS buttons, the text font, and whether the on-air
 * marker is shown. The constructor collects the row's views into an array, passes them to the base
 * class and marks everything dirty. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the object lock, and asks for a rebind. executeBindings later takes and clears those bits,
 * then updates only the views whose inputs changed.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemScheduleListBindingImpl extends ItemScheduleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no bound expression are found by id and placed in slots 7 to
        // 10 of the bindings array. Slots 0 to 6 are filled by mapBindings with the root and the
        // bound views.
        sViewsWithIds.put(R.id.schedule_more, 7);
        sViewsWithIds.put(R.id.container_menu, 8);
        sViewsWithIds.put(R.id.bora_container, 9);
        sViewsWithIds.put(R.id.view_divider, 10);
    }

    public ItemScheduleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The eleven slots hold the root, six bound views and the four id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemScheduleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, and none are watched, which is why
        // onFieldChange always returns false. Each cast must match the view type at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[10]
            );
        // Clearing the tags releases them once mapBindings has used them to locate the views.
        this.containerSchedule.setTag(null);
        this.homeBtn.setTag(null);
        this.podcastBtn.setTag(null);
        this.scheduleTime.setTag(null);
        this.scheduleTitle.setTag(null);
        this.scheuleOnair.setTag(null);
        this.snsBtn.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the row is filled even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It passes both the 0x5 and the 0x6 masks in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while a setter or invalidateAll has left a bit that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = data, 7 = isOnAir
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setData((com.zalraren.mini.data.model.Schedule) variable);
        }
        else if (7 == variableId) {
            setIsOnAir((java.lang.Boolean) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.Schedule Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable routes here, so property listeners learn that the
        // data changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsOnAir(@Nullable java.lang.Boolean IsOnAir) {
        this.mIsOnAir = IsOnAir;
        synchronized(this) {
            // Bit 0x2 falls only under the 0x6 mask. A new on-air value therefore refreshes the
            // fonts and the marker, but not the texts or the buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setter that runs during the
            // bind sets fresh bits for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.Schedule data = mData;
        boolean dataHomePageUrlIsEmpty = false;
        boolean dataSnsLinkIsEmpty = false;
        java.lang.String dataProgramTitle = null;
        boolean dataHomePageUrlIsEmpty1 = false;
        java.lang.String dataStartTimeString = null;
        boolean dataPodcastUrlIsEmpty = false;
        java.lang.Boolean isOnAir = mIsOnAir;
        java.lang.String dataHomePageUrl = null;
        boolean dataPodcastUrlIsEmpty1 = false;
        java.lang.String dataPodcastUrl = null;
        boolean isOnAirBoxingSafeUnbox = false;
        boolean dataSnsLinkIsEmpty1 = false;
        java.lang.String dataSnsLink = null;

        // The 0x5 mask means either the data changed or a full rebind is pending. For example,
        // after setData alone dirtyFlags is 0x1, so this block runs and the 0x6 block below is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // When data is null, every local stays null. A null URL counts as not empty, so
                // all three buttons end up selected and both texts are set to null.
                if (data != null) {
                    // read data.getHomePageUrl()
                    dataHomePageUrl = data.getHomePageUrl();
                    // read data.getProgramTitle()
                    dataProgramTitle = data.getProgramTitle();
                    // read data.getStartTimeString()
                    dataStartTimeString = data.getStartTimeString();
                    // read data.getPodcastUrl()
                    dataPodcastUrl = data.getPodcastUrl();
                    // read data.getSnsLink()
                    dataSnsLink = data.getSnsLink();
                }


                // read data.getHomePageUrl().isEmpty()
                dataHomePageUrlIsEmpty = ((dataHomePageUrl) != null) ? dataHomePageUrl.isEmpty() : false;
                // read data.getPodcastUrl().isEmpty()
                dataPodcastUrlIsEmpty = ((dataPodcastUrl) != null) ? dataPodcastUrl.isEmpty() : false;
                // read data.getSnsLink().isEmpty()
                dataSnsLinkIsEmpty = ((dataSnsLink) != null) ? dataSnsLink.isEmpty() : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dataHomePageUrlIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataPodcastUrlIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataSnsLinkIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read !(data.getHomePageUrl().isEmpty())
                dataHomePageUrlIsEmpty1 = !dataHomePageUrlIsEmpty;
                // read !(data.getPodcastUrl().isEmpty())
                dataPodcastUrlIsEmpty1 = !dataPodcastUrlIsEmpty;
                // read !(data.getSnsLink().isEmpty())
                dataSnsLinkIsEmpty1 = !dataSnsLinkIsEmpty;
        }
        // safeUnbox treats a null Boolean as false, so a missing on-air value behaves like an
        // off-air one.
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(isOnAir)
                isOnAirBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isOnAir);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Each button is selected when its link is not empty. For example, a home page URL of
            // "" gives isEmpty true, which is negated to false, so homeBtn is not selected.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.homeBtn, dataHomePageUrlIsEmpty1);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.podcastBtn, dataPodcastUrlIsEmpty1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTime, dataStartTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTitle, dataProgramTitle);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.snsBtn, dataSnsLinkIsEmpty1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // One on-air value picks the font for both the time and the title.
            // convertBooleanToVisibility turns the same value into the visibility for the
            // scheuleOnair view.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setFontFamily(this.scheduleTime, isOnAirBoxingSafeUnbox);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setFontFamily(this.scheduleTitle, isOnAirBoxingSafeUnbox);
            this.scheuleOnair.setVisibility(com.zalraren.mini.utils.adapter.ViewBindingAdapter.convertBooleanToVisibility(isOnAirBoxingSafeUnbox));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): isOnAir
        flag 2 (0x4L): null
    flag mapping end*/
}
