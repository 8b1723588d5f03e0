/*
 * Pushes the like-song row's variables into its views. Each of the four setters stores a value,
 * sets a bit in mDirtyFlags and schedules a rebind. executeBindings later takes and clears those
 * bits and updates only the views that depend on them. Bits 0x1, 0x2, 0x4 and 0x8 stand for
 * isEditMode, isCheck, data and handler, and 0x10 stands for everything, so each update block
 * tests its own bit together with 0x10. Three click listeners are created once and route back
 * through _internalCallbackOnClick, which reads the handler at click time rather than at bind
 * time.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

public class ItemMyLikeSongBindingImpl extends ItemMyLikeSongBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null because the row has no included layouts and no views that must be found by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ItemMyLikeSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns seven slots, one per bound view, which
        // the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMyLikeSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // Slot order is fixed: slot 0 is the SwipeLayout root, slot 1 the delete container, slot 2
        // the check icon, up to slot 6 for the link button; the 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag on each view now that mapBindings has used it to locate that view.
        this.checkBoxMy.setTag(null);
        this.containerDelete.setTag(null);
        this.containerSwipe.setTag(null);
        this.linkBtn.setTag(null);
        this.subscribeImage.setTag(null);
        this.subscribeSubTitle.setTag(null);
        this.subscribeTitle.setTag(null);
        // Stores this binding on the root view so a later bind or DataBindingUtil.getBinding on
        // that view can return it.
        setRootTag(root);
        // listeners
        mCallback8 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty, so the first pass fills every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 alone is enough for every block in executeBindings
                // to run, since each mask includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one left by a setter that stored the same value
            // again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 5, 2 and 4 match the ids the setters pass to notifyPropertyChanged; a value of
        // the wrong type throws ClassCastException, and an unknown id returns false without
        // touching any state.
        if (6 == variableId) {
            setIsEditMode((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsCheck((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setData((com.zalraren.mini.data.model.Song.SongInfo) variable);
        }
        else if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.my.MySongAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditMode(@Nullable java.lang.Boolean IsEditMode) {
        // Every setter follows the same order: store the value, set its bit under the lock, notify
        // observers of the property id, then request a rebind; the views change only when the
        // scheduled executeBindings runs.
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsCheck(@Nullable java.lang.Boolean IsCheck) {
        this.mIsCheck = IsCheck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.Song.SongInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MySongAdapter.ViewHolder Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The handler bit triggers no view update in executeBindings; clicks still pick up a
            // new handler because _internalCallbackOnClick reads mHandler each time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row watches no observable fields, so no field change ever causes a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setter called during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals so the whole pass works from one snapshot even if a
        // setter replaces a field meanwhile.
        java.lang.Boolean isEditMode = mIsEditMode;
        java.lang.Boolean isCheck = mIsCheck;
        com.zalraren.mini.data.model.Song.SongInfo data = mData;
        com.zalraren.mini.ui.my.MySongAdapter.ViewHolder handler = mHandler;
        java.lang.String dataSongUrl = null;
        java.lang.String dataArtistNameRaw = null;
        android.text.Spanned dataArtistName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEditMode = false;
        java.lang.String dataTrackTitleRaw = null;
        android.text.Spanned dataTrackTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCheck = false;
        int isEditModeViewGONEViewVISIBLE = 0;
        java.lang.String dataImage = null;
        int isEditModeCheckBoxMyAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;
        boolean dataSongUrlIsEmpty = false;

        // Runs when isEditMode changed or on a full refresh; safeUnbox turns a null isEditMode
        // into false.
        if ((dirtyFlags & 0x11L) != 0) {



                // read isEditMode
                androidxDatabindingViewDataBindingSafeUnboxIsEditMode = androidx.databinding.ViewDataBinding.safeUnbox(isEditMode);
            if((dirtyFlags & 0x11L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsEditMode) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEditMode) ? View.VISIBLE : View.GONE
                isEditModeViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEditMode) ? View.GONE : View.VISIBLE
                isEditModeCheckBoxMyAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null isCheck likewise unboxes to false, so the check icon is passed false for
        // selection.
        if ((dirtyFlags & 0x12L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(isCheck)
                androidxDatabindingViewDataBindingSafeUnboxIsCheck = androidx.databinding.ViewDataBinding.safeUnbox(isCheck);
        }
        // With null data every string stays null; dataSongUrlIsEmpty ends up true only for a
        // non-null empty URL, so null gives false, "" gives true and "a" gives false.
        if ((dirtyFlags & 0x14L) != 0) {



                if (data != null) {
                    // read data.image
                    dataImage = data.getImage();
                    // read data.songUrl
                    dataSongUrl = data.getSongUrl();
                    // read data.trackTitle
                    dataTrackTitleRaw = data.getTrackTitle();
                    // read data.artistName
                    dataArtistNameRaw = data.getArtistName();
                }


                // read Html.fromHtml(data.trackTitle)
                dataTrackTitle = android.text.Html.fromHtml(dataTrackTitleRaw);
                // read Html.fromHtml(data.artistName)
                dataArtistName = android.text.Html.fromHtml(dataArtistNameRaw);


                // read (data.songUrl) != (null)
                dataSongUrlIsEmpty = (dataSongUrl) != (null);
                // read (data.songUrl) != (null) ? data.songUrl.empty : false
                dataSongUrlIsEmpty = dataSongUrlIsEmpty ? dataSongUrl.isEmpty() : false;
        }

        // Edit mode shows the check icon and hides the link button; for example, isEditMode false
        // or null leaves checkBoxMy GONE and linkBtn VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxMy.setVisibility(isEditModeViewGONEViewVISIBLE);
            this.linkBtn.setVisibility(isEditModeCheckBoxMyAndroidVisibilityGONEAndroidVisibilityVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full refresh because the listener objects never
            // change, and the handler they call is looked up on each click.
            this.checkBoxMy.setOnClickListener(mCallback9);
            this.containerDelete.setOnClickListener(mCallback8);
            this.linkBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.checkBoxMy, androidxDatabindingViewDataBindingSafeUnboxIsCheck);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // the link button is selected unless the song URL is empty
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.linkBtn, !dataSongUrlIsEmpty);
            // Passes the image URL, 15 and the ic_default_onair_song drawable to the image
            // adapter, and looks the drawable up again on every data change.
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadRoundedImage(this.subscribeImage, dataImage, 15, AppCompatResources.getDrawable(this.subscribeImage.getContext(), com.zalraren.mini.R.drawable.ic_default_onair_song));
            // Artist name and track title were parsed with Html.fromHtml above, so markup in them
            // shows as styled text rather than raw tags.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscribeSubTitle, dataArtistName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscribeTitle, dataTrackTitle);
        }
    }
    /**
     * Receives the source id of the listener that fired; every case does nothing while no handler
     * is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.zalraren.mini.ui.my.MySongAdapter.ViewHolder handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // The check icon goes to checkItem, while containerDelete (id 1) and linkBtn
                    // (id 3) both reach the same onClick, so the handler has to tell them apart by
                    // the view it receives.
                    handler.checkItem(callbackArg_0);
                }
                break;
            }
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
