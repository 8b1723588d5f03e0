/*
 * Binds one item_my_like_episode row to a PodcastEpisodeInfo, an edit-mode flag, a check flag and
 * a MyEpisodeAdapter.ViewHolder handler. Setters store values, set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits under the lock and refreshes only the
 * matching views. Edit mode shows the checkbox and hides the save and share buttons; when it is
 * off or null, the reverse holds. Five click listeners created in the constructor are attached on
 * the first full bind. They forward to _internalCallbackOnClick, which looks up the handler at
 * click time.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Acting as the Listener lets the five OnClickListener fields below share one dispatch method
 * keyed by source id.
 */
public class ItemMyLikeEpisodeBindingImpl extends ItemMyLikeEpisodeBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.save_icon, 10);
        // save_icon and save_text fill slots 10 and 11 of the twelve-slot array by id.
        // executeBindings never touches them; they are only exposed as saveIcon and saveText.
        sViewsWithIds.put(R.id.save_text, 11);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ItemMyLikeEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 through 11; slots 0 to 9 come from view tags, and slots 10
        // and 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMyLikeEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked. The views must be handed over in
        // the base constructor's parameter order, so slot 9 becomes saveBtn and slot 8 becomes
        // shareBtn.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            );
        // Resets the tags that mapBindings used to find these ten views; saveIcon and saveText
        // were found by id, so their tags are left as they are.
        this.checkBoxMy.setTag(null);
        this.containerDelete.setTag(null);
        this.containerMy.setTag(null);
        this.containerSwipe.setTag(null);
        this.episodeDate.setTag(null);
        this.episodeImage.setTag(null);
        this.episodeProgramTitle.setTag(null);
        this.episodeTitle.setTag(null);
        this.saveBtn.setTag(null);
        this.shareBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.zalraren.mini.generated.callback.OnClickListener(this, 5);
        mCallback23 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x10 after all five listeners exist, so the first executeBindings can attach
        // them and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 appears in every section mask (0x11, 0x12, 0x14
                // and 0x10), so this one bit forces a complete refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags, and
            // again after any setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the same ids the setters pass to notifyPropertyChanged. An unknown id yields
        // false, and a wrong type throws ClassCastException.
        if (6 == variableId) {
            setIsEditMode((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsCheck((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setData((com.zalraren.mini.data.model.PodcastEpisodeInfo) variable);
        }
        else if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches only the 0x11 blocks, so the checkbox, saveBtn and shareBtn have their
     * visibility updated together.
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
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastEpisodeInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 matches no mask in executeBindings, so a new handler changes no view; clicks pick it
     * up because each case reads mHandler when it fires.
     */
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so bits set by setters while views are
            // being updated survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEditMode = mIsEditMode;
        java.lang.String dataProgramTitle = null;
        int isEditModeViewGONE = 0;
        java.lang.String dataContentTitle = null;
        java.lang.String dataImage = null;
        java.lang.String dataBroadDate = null;
        com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;

        int isEditModeViewVISIBLEViewGONE = 0;
        java.lang.Boolean isCheck = mIsCheck;

        java.lang.String dataUtilsChangeDateFormatDataBroadDateYyyyMMDdHhMmSsYyyyyMMDd = null;
        boolean isCheckBoolean0 = false;
        boolean isEditModeBoolean = false;

        com.zalraren.mini.data.model.PodcastEpisodeInfo data = mData;
        // safeUnbox maps null to false. Example: TRUE gives VISIBLE for the checkbox and GONE for
        // save and share. FALSE or null gives GONE for the checkbox and VISIBLE for both buttons,
        // so exactly one side is shown.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read isEditMode
                    isEditModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEditMode);
                if((dirtyFlags & 0x11L) != 0) {
                    if(isEditModeBoolean) {
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0xa0L;
                    }
                }
                    // read isEditMode ? View.VISIBLE : View.GONE
                    isEditModeViewVISIBLEViewGONE = ((isEditModeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !isEditMode ? View.VISIBLE : View.GONE
                    isEditModeViewGONE = ((!isEditModeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    // read isCheck
                    isCheckBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(isCheck);
        }
        if ((dirtyFlags & 0x14L) != 0) {



                // Null data leaves all four strings null; the DateUtils call below still runs with
                // a null broadDate, and the views are then set from nulls.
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
        // Listeners are attached only on a full bind; a later handler change needs no reattachment
        // because clicks read mHandler.
        if ((dirtyFlags & 0x10L) != 0) {

            this.checkBoxMy.setOnClickListener(mCallback23);
            this.containerDelete.setOnClickListener(mCallback21);
            this.containerMy.setOnClickListener(mCallback22);
            this.saveBtn.setOnClickListener(mCallback25);
            this.shareBtn.setOnClickListener(mCallback24);
        }
        // saveBtn and shareBtn receive the same inverted value, so they appear and disappear
        // together, opposite to the checkbox.
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxMy.setVisibility(isEditModeViewVISIBLEViewGONE);
            this.saveBtn.setVisibility(isEditModeViewGONE);
            this.shareBtn.setVisibility(isEditModeViewGONE);
        }
        // Example: after only setIsCheck, dirtyFlags is 0x2. It passes 0x12 but not 0x11, 0x14 or
        // 0x10, so only this call runs.
        if ((dirtyFlags & 0x12L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.checkBoxMy, isCheckBoolean0);
        }
        // Runs after setData or on a full bind; all four views are refreshed together even if only
        // one value on the data object changed.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDate, dataUtilsChangeDateFormatDataBroadDateYyyyMMDdHhMmSsYyyyyMMDd);
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadCircleImage(this.episodeImage, dataImage, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeProgramTitle, dataProgramTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, dataContentTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids: 1 is containerDelete, 2 is containerMy, 3 is checkBoxMy, 4 is shareBtn and 5
        // is saveBtn. Each case copies mHandler to a local and skips the call when it is null. An
        // id outside 1 to 5 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The checkbox alone goes to checkItem. The other four views all call
                    // handler.onClick, and the clicked view passed in is all that tells them
                    // apart.
                    handler.checkItem(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;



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
        flag 7 (0x80L): isEditMode ? View.GONE : View.VISIBLE
        flag 8 (0x100L): isEditMode ? View.GONE : View.VISIBLE
    flag mapping end*/
}
