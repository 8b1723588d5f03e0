/*
 * Binds one row of a swipeable list to a DownloadEpisode, an edit-mode flag, a check flag and a
 * MyDownloadAdapter.ViewHolder handler. Each setter stores its value, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose bits were set. Four click listeners are created once in the
 * constructor and attached on the first full bind. Each listener forwards to
 * _internalCallbackOnClick, which reads the handler at click time. The constructor must end with
 * invalidateAll so the first pass fills every view.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Acting as the callback Listener lets each OnClickListener created below call back into
 * _internalCallbackOnClick with its own source id.
 */
public class ItemMyDownloadEpisodeBindingImpl extends ItemMyDownloadEpisodeBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // move_btn has an id but no binding tag, so it is listed here for mapBindings to place in
        // slot 9 of the ten-slot array; the other nine slots are found through the views' tags.
        sViewsWithIds.put(R.id.move_btn, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemMyDownloadEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9 as read by the private constructor; slot 9 comes
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMyDownloadEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are watched, which is why
        // onFieldChange returns false. The casts must follow the base constructor's parameter
        // order: slot 0 is the SwipeLayout, slots 1 to 8 are the tagged views and slot 9 is the
        // id-only ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            );
        // The tags were needed only while mapBindings located these views; resetting them to null
        // leaves each view's tag free.
        this.checkBoxMy.setTag(null);
        this.containerDelete.setTag(null);
        this.containerMy.setTag(null);
        this.containerSwipe.setTag(null);
        this.episodeDate.setTag(null);
        this.episodeImage.setTag(null);
        this.episodeProgramTitle.setTag(null);
        this.episodeTitle.setTag(null);
        this.shareBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Must run after the listeners exist: it sets flag 0x10, and executeBindings attaches the
        // listeners only when that flag is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags. Every section mask in executeBindings
                // includes 0x10 (0x11, 0x12, 0x14 and 0x10 itself), so this single bit refreshes
                // every view and reattaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due, including the all-ones start value held
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 5, 2 and 4 match the ids each setter passes to notifyPropertyChanged. An unknown
        // id returns false, and an object of the wrong type fails the cast with
        // ClassCastException.
        if (6 == variableId) {
            setIsEditMode((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsCheck((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setData((com.zalraren.mini.download.DownloadEpisode) variable);
        }
        else if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value and then sets bit 0x1 under the lock. That bit passes only the 0x11 mask,
     * so the next pass updates only the checkbox visibility. The other setters repeat this pattern
     * with bits 0x2, 0x4 and 0x8.
     */
    public void setIsEditMode(@Nullable java.lang.Boolean IsEditMode) {
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIsCheck(@Nullable java.lang.Boolean IsCheck) {
        this.mIsCheck = IsCheck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setData(@Nullable com.zalraren.mini.download.DownloadEpisode Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 matches no mask in executeBindings, so a new handler changes no view; clicks pick it
     * up because each callback reads mHandler when it fires.
     */
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter called while views are
            // being updated sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEditMode = mIsEditMode;
        java.lang.Boolean isCheck = mIsCheck;
        com.zalraren.mini.download.DownloadEpisode data = mData;
        com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder handler = mHandler;

        int isEditModeViewVISIBLEViewGONE = 0;
        java.lang.String dataUtilsChangeDateFormatDataBroadDateYyyyMMDdHhMmSsYyyyyMMDd = null;
        boolean isCheckBoolean0 = false;
        java.lang.String dataProgramTitle = null;
        java.lang.String dataBroadDate = null;
        boolean isEditModeBoolean = false;
        java.lang.String dataContentTitle = null;
        java.lang.String dataImage = null;

        // Runs for an edit-mode change or a full bind. safeUnbox turns a null Boolean into false,
        // so null gives View.GONE and hides the checkbox, while Boolean.TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read isEditMode
                    isEditModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEditMode);
                if((dirtyFlags & 0x11L) != 0) {
                    if(isEditModeBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read isEditMode ? View.VISIBLE : View.GONE
                    isEditModeViewVISIBLEViewGONE = ((isEditModeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after only setIsCheck, dirtyFlags is 0x2. Since 0x2 & 0x11 and 0x2 & 0x14 are
        // both zero, only this block and the setSelected call below run.
        if ((dirtyFlags & 0x12L) != 0) {

                    // read isCheck
                    isCheckBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(isCheck);
        }
        if ((dirtyFlags & 0x14L) != 0) {



                // With null data the four strings stay null. The DateUtils call still runs with a
                // null input, and the text views and image are bound with nulls.
                if (data != null) {
                    // read data.programTitle
                    dataProgramTitle = data.getProgramTitle();
                    // read data.contentTitle
                    dataContentTitle = data.getContentTitle();
                    // read data.image
                    dataImage = data.getImage();
                    // read data.broadDate
                    dataBroadDate = data.getBroadDate();
                }


                // read DateUtils.changeDateFormat(data.broadDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
                dataUtilsChangeDateFormatDataBroadDateYyyyMMDdHhMmSsYyyyyMMDd = com.zalraren.mini.utils.DateUtils.changeDateFormat(dataBroadDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxMy.setVisibility(isEditModeViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full bind (flag 0x10). They need no swapping later
        // because each one looks up mHandler at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.checkBoxMy.setOnClickListener(mCallback6);
            this.containerDelete.setOnClickListener(mCallback4);
            this.containerMy.setOnClickListener(mCallback5);
            this.shareBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // isCheck has already been unboxed, so a null check flag reaches setSelected as false.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.checkBoxMy, isCheckBoolean0);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDate, dataUtilsChangeDateFormatDataBroadDateYyyyMMDdHhMmSsYyyyyMMDd);
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadCircleImage(this.episodeImage, dataImage, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeProgramTitle, dataProgramTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, dataContentTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 is
        // containerDelete, 2 is containerMy, 3 is checkBoxMy and 4 is shareBtn. Every case copies
        // mHandler into a local and skips the call when it is null. An unknown id matches no case
        // and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull2 = false;



                handlerJavaLangObjectNull2 = (handler) != (null);
                if (handlerJavaLangObjectNull2) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Only the checkbox reaches checkItem. The other three views all call
                    // handler.onClick, and the clicked view passed in is all that tells them
                    // apart.
                    handler.checkItem(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.my.MyDownloadAdapter.ViewHolder handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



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
    /* flag mapping
        flag 0 (0x1L): isEditMode
        flag 1 (0x2L): isCheck
        flag 2 (0x4L): data
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
        flag 5 (0x20L): isEditMode ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isEditMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
