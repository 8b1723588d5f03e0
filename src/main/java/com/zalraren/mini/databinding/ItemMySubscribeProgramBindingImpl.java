/*
 * Binds one subscribed-program row. It finds eight views, then shows a program's title, subtitle
 * and image, and switches between normal mode, with the share button shown, and edit mode, with
 * the selection checkbox shown. Setters mark dirty bits and request a rebind; executeBindings then
 * takes all bits at once and updates only the views that depend on them. Two click listeners are
 * made once and attached on the first full pass. They send clicks on the checkbox and on the
 * delete container back through _internalCallbackOnClick to whichever handler is set at click
 * time.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ItemMySubscribeProgramBindingImpl extends ItemMySubscribeProgramBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only container_program is found by id, landing in slot 7 of the 8-slot array; it gets no
        // bound value, so its tag is not reset below.
        sViewsWithIds.put(R.id.container_program, 7);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * The callbacks carry source ids 2 (mCallback9) and 1 (mCallback8); those ids, not the field
     * names, pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemMySubscribeProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, one per view, and the slot numbers must match the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMySubscribeProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.checkBoxMy.setTag(null);
        this.containerDelete.setTag(null);
        this.containerSwipe.setTag(null);
        this.shareBtn.setTag(null);
        this.subscribeImage.setTag(null);
        this.subscribeSubTitle.setTag(null);
        this.subscribeTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        // Only bit 0x10 is set, and every mask in executeBindings contains it, so the first pass
        // fills every view and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits; 0x10 alone is enough to run every block.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including bits set during a running pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 6, 5, 2 and 4 match the ids the setters pass to notifyPropertyChanged; any other id
        // changes nothing and returns false. A value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setIsEditMode((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsCheck((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setData((com.zalraren.mini.data.model.PodcastProgram) variable);
        }
        else if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditMode(@Nullable java.lang.Boolean IsEditMode) {
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // The rebind is deferred, so setting all four variables in a row costs one pass.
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
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastProgram Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings includes 0x8, so a new handler repaints nothing; the
            // handler is only read when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported here.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // pass sets its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEditMode = mIsEditMode;
        java.lang.Boolean isCheck = mIsCheck;
        com.zalraren.mini.data.model.PodcastProgram data = mData;
        com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder handler = mHandler;
        int isEditModeCheckBoxVISIVISIisEditMode2 = 0;
        boolean isCheckBoolean = false;
        boolean booleanisEditMode = false;
        java.lang.String dataTitle = null;
        java.lang.String dataSubTitle = null;
        java.lang.String dataImage = null;
        int isEditModeShareBtnVISIVISIisEditMode = 0;

        // For example, isEditMode true makes checkBoxMy VISIBLE and shareBtn GONE; false or null
        // (safeUnbox gives false) reverses both. containerDelete is never hidden here.
        if ((dirtyFlags & 0x11L) != 0) {
            /*
                isEditMode
            */


                // read isEditMode
                booleanisEditMode = androidx.databinding.ViewDataBinding.safeUnbox(isEditMode);
                if((dirtyFlags & 0x11L) != 0) {
                    if (booleanisEditMode) {
                        dirtyFlags |= 0x40L | 0x100L;
                            // read isEditMode ? View.VISIBLE : View.GONE
                        isEditModeCheckBoxVISIVISIisEditMode2 = android.view.View.VISIBLE;
                            // read isEditMode ? View.GONE : View.VISIBLE
                        isEditModeShareBtnVISIVISIisEditMode = android.view.View.GONE;
                    }
                    else {
                        dirtyFlags |= 0x20L | 0x80L;
                            // read isEditMode ? View.VISIBLE : View.GONE
                        isEditModeCheckBoxVISIVISIisEditMode2 = android.view.View.GONE;
                            // read isEditMode ? View.GONE : View.VISIBLE
                        isEditModeShareBtnVISIVISIisEditMode = android.view.View.VISIBLE;
                    }
                }
        }
        // A null isCheck unboxes to false; the selected state is applied even while the checkbox
        // is GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            /*
                isCheck
            */


                // read androidx.databinding.ViewDataBinding.safeUnbox(isCheck)
                isCheckBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCheck);
        }
        // When data is null, the title, subtitle and image stay null, so the row is overwritten
        // instead of keeping a previous program's values.
        if ((dirtyFlags & 0x14L) != 0) {
            /*
                data
            */


            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.subTitle
                dataSubTitle = data.getSubTitle();
                // read data.image
                dataImage = data.getImage();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxMy.setVisibility(isEditModeCheckBoxVISIVISIisEditMode2);
            this.shareBtn.setVisibility(isEditModeShareBtnVISIVISIisEditMode);
        }
        // Listeners are attached only on a full invalidate, because the callbacks are final and no
        // setter sets 0x10.
        if ((dirtyFlags & 0x10L) != 0) {

            // checkBoxMy gets source id 2 and containerDelete gets id 1.
            this.checkBoxMy.setOnClickListener(mCallback9);
            this.containerDelete.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.checkBoxMy, isCheckBoolean);
        }
        // The image, subtitle and title update together whenever bit 0x4 or 0x10 is set.
        if ((dirtyFlags & 0x14L) != 0) {

            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadRoundedImage(this.subscribeImage, dataImage, 15, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscribeSubTitle, dataSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscribeTitle, dataTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder handler = mHandler;



        // The handler is read at click time, and the click is dropped when no handler is set. Id
        // 2, the checkbox, calls checkItem; id 1, the delete container, calls onClick with the
        // clicked view.
        switch(sourceId) {
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder handler1 = mHandler;



                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.checkItem(callbackArg_0);
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.my.MyProgramAdapter.ViewHolder handler1 = mHandler;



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
