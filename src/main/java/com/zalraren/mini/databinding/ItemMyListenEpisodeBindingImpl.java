/*
 * Binds one episode row of a listening list: it takes the row's thirteen views from the inflated
 * layout, then copies four variables (edit mode, check state, episode data and a click handler)
 * into them. Each setter stores its value, marks a dirty bit and asks for a rebind.
 * executeBindings later takes all dirty bits at once and touches only the views that depend on
 * them. Five click listeners are built once in the constructor and attached on the first full
 * pass. Every click comes back through _internalCallbackOnClick, which forwards it to the handler
 * that is set at the moment of the click.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ItemMyListenEpisodeBindingImpl extends ItemMyListenEpisodeBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only save_icon and save_text are found by id, landing in slots 11 and 12 of the bindings
        // array; mapBindings fills the other slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.save_icon, 11);
        sViewsWithIds.put(R.id.save_text, 12);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each callback is final and carries its own source id from 1 to 5; the id, not the field
     * name, picks the branch in _internalCallbackOnClick, so mCallback5 carries id 5 and is the
     * one put on saveBtn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemMyListenEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, one per view; the private constructor casts each slot to a fixed
        // view type, so the slot numbers here, in sViewsWithIds and in that constructor must
        // agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMyListenEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable object is watched; this is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            );
        // Tags are reset only on the views bound to values or listeners; the two views found by id
        // are left out.
        this.checkBoxMy.setTag(null);
        this.containerDelete.setTag(null);
        this.containerMy.setTag(null);
        this.containerSwipe.setTag(null);
        this.episodeDate.setTag(null);
        this.episodeImage.setTag(null);
        this.episodeProgramTitle.setTag(null);
        this.episodeTitle.setTag(null);
        this.listenProgress.setTag(null);
        this.saveBtn.setTag(null);
        this.shareBtn.setTag(null);
        // setRootTag links this binding to root, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalraren.mini.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Starts with only the invalidate-all bit 0x10 set; every block in executeBindings tests a
        // mask containing 0x10, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits instead of adding to them; 0x10 alone already matches
                // each of the masks 0x11, 0x12, 0x14 and 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter while a pass was running, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 6, 5, 2 and 4 are the ids each setter sends to notifyPropertyChanged; any other id
        // changes nothing and returns false. A value of the wrong type fails on the cast with
        // ClassCastException, while null is passed on.
        boolean variableSet = true;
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

    @Override
    public void setIsEditMode(@Nullable java.lang.Boolean IsEditMode) {
        // The value is stored before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new value.
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // requestRebind defers the view update, so several setters called in a row share one
        // executeBindings pass.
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
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastEpisodeInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No block in executeBindings tests 0x8, so changing only the handler repaints
            // nothing; clicks read mHandler themselves when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report, so this never triggers a
        // rebind.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEditMode = mIsEditMode;
        java.lang.Boolean isCheck = mIsCheck;
        com.zalraren.mini.data.model.PodcastEpisodeInfo data = mData;
        com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;
        java.lang.String dataBroadDate = null;
        int dataEpisodeProgressInt = 0;
        java.lang.String dataContentTitle = null;
        java.lang.String dataImage = null;
        java.lang.String dataProgramTitle = null;
        int isEditModeCheckBoxVISIVISIisEditMode2 = 0;
        int isEditModeInverseUtilGoneBooleanGoneIsEditModeGoneVISIBLE = 0;
        boolean isCheckBoolean = false;
        boolean booleanisEditMode = false;
        java.lang.String dataBroadDateChangeDateFormatDataBroadDateYyyyMMddHHMmSsYyyyMMdd = null;

        // Mask 0x11 matches the edit-mode bit or invalidate-all. For example, isEditMode true
        // makes checkBoxMy VISIBLE and hides saveBtn and shareBtn with GONE; false or null
        // (safeUnbox gives false) does the reverse.
        if ((dirtyFlags & 0x11L) != 0) {
            /*
                isEditMode
            */


                // read isEditMode
                booleanisEditMode = androidx.databinding.ViewDataBinding.safeUnbox(isEditMode);
                if((dirtyFlags & 0x11L) != 0) {
                    if (booleanisEditMode) {
                        dirtyFlags |= 0x40L | 0x100L;
                            // read isEditMode ? View.GONE : View.VISIBLE
                        isEditModeInverseUtilGoneBooleanGoneIsEditModeGoneVISIBLE = android.view.View.GONE;
                        // read isEditMode ? View.VISIBLE : View.GONE
                        isEditModeCheckBoxVISIVISIisEditMode2 = android.view.View.VISIBLE;
                    }
                    else {
                        dirtyFlags |= 0x20L | 0x80L;
                            // read isEditMode ? View.GONE : View.VISIBLE
                        isEditModeInverseUtilGoneBooleanGoneIsEditModeGoneVISIBLE = android.view.View.VISIBLE;
                        // read isEditMode ? View.VISIBLE : View.GONE
                        isEditModeCheckBoxVISIVISIisEditMode2 = android.view.View.GONE;
                    }
                }
        }
        // A null isCheck unboxes to false, so the checkbox shows as not selected.
        if ((dirtyFlags & 0x12L) != 0) {
            /*
                isCheck
            */


                // read androidx.databinding.ViewDataBinding.safeUnbox(isCheck)
                isCheckBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCheck);
        }
        // When data is null, every string stays null and the progress stays 0, so the row gets
        // those values instead of keeping the previous episode's.
        if ((dirtyFlags & 0x14L) != 0) {
            /*
                data
            */


            if (data != null) {
                // read data.broadDate
                dataBroadDate = data.getBroadDate();
                // read data.progressInt
                dataEpisodeProgressInt = data.getProgressInt();
                // read data.contentTitle
                dataContentTitle = data.getContentTitle();
                // read data.image
                dataImage = data.getImage();
                // read data.programTitle
                dataProgramTitle = data.getProgramTitle();
            }


                // read DateUtils.changeDateFormat(data.broadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                dataBroadDateChangeDateFormatDataBroadDateYyyyMMddHHMmSsYyyyMMdd = com.zalraren.mini.utils.DateUtils.changeDateFormat(dataBroadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxMy.setVisibility(isEditModeCheckBoxVISIVISIisEditMode2);
            this.saveBtn.setVisibility(isEditModeInverseUtilGoneBooleanGoneIsEditModeGoneVISIBLE);
            this.shareBtn.setVisibility(isEditModeInverseUtilGoneBooleanGoneIsEditModeGoneVISIBLE);
        }
        // Listeners are attached only on a full invalidate, since the callback objects are final
        // and never change; no setter sets 0x10, so this runs on the first pass and after each
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            // Source ids go to the views as follows: checkBoxMy 3, containerDelete 1, containerMy
            // 2, saveBtn 5, shareBtn 4.
            this.checkBoxMy.setOnClickListener(mCallback3);
            this.containerDelete.setOnClickListener(mCallback1);
            this.containerMy.setOnClickListener(mCallback2);
            this.saveBtn.setOnClickListener(mCallback5);
            this.shareBtn.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The check state is applied whenever its bit is set, even outside edit mode while
            // checkBoxMy is GONE.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.checkBoxMy, isCheckBoolean);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // broadDate is converted from the pattern "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", so
            // only the day part is shown; the conversion still runs with a null date when data is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDate, dataBroadDateChangeDateFormatDataBroadDateYyyyMMddHHMmSsYyyyMMdd);
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadCircleImage(this.episodeImage, dataImage, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeProgramTitle, dataProgramTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, dataContentTitle);
            // Progress comes from getProgressInt, and is 0 when data is null.
            this.listenProgress.setProgress(dataEpisodeProgressInt);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler = mHandler;



        // The handler is read when the click happens, so a click before setHandler, or after the
        // handler is set to null, does nothing. Ids 1, 2, 4 and 5 all call onClick with the
        // clicked view, which leaves the handler to tell those views apart. Id 3, on checkBoxMy,
        // calls checkItem instead.
        switch(sourceId) {
            case 5: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.checkItem(callbackArg_0);
                }
                break;
            }
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyEpisodeAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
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
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
