/*
 * Routes taps on three views of the settings detail row to the handler's clickDetailSetting. The
 * constructor wraps itself in three OnClickListener objects with source ids 1, 2 and 3. The first
 * executeBindings after invalidateAll (bit 0x4) attaches them to containerDetail,
 * settingDetailTitle and detailTextview. Every click lands in _internalCallbackOnClick, which
 * reads mHandler at click time, so replacing the handler later needs no listener change. The view
 * model is stored, but no binding reads it.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ContentSettingDetailBindingImpl extends ContentSettingDetailBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 7 come from view ids. The three clickable views (slots 1 to 3) and the root
        // (slot 0) are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.network_icon, 6);
        sViewsWithIds.put(R.id.detail_title, 7);
    }
    /**
     * The value -1 keeps hasPendingBindings true until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mDetailTextviewCallback;
    private final android.view.View.OnClickListener mContainerDetailCallback;
    private final android.view.View.OnClickListener mSettingDetailTitleCallback;

    public ContentSettingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three tagged clickable views and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentSettingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base-constructor arguments as follows: containerDetail 1, detailTextview 3,
        // detailTitle 7, guidelineEnd 5, guidelineStart 4, networkIcon 6, settingDetailTitle 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.containerDetail.setTag(null);
        this.detailTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingDetailTitle.setTag(null);
        setRootTag(root);
        // listeners
        mDetailTextviewCallback = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mContainerDetailCallback = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mSettingDetailTitleCallback = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 attaches the click listeners, so assigning it is enough to redo
                // every binding.
                mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.setting.SettingActivity) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zalraren.mini.ui.setting.SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 requests a rebind, but executeBindings acts only on 0x4, so a new handler
            // changes no view. Clicks pick the new handler up by reading mHandler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, since no binding expression reads the view
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;

        // True only on the pass after invalidateAll, so the listeners are attached once rather
        // than on every handler change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.containerDetail.setOnClickListener(mContainerDetailCallback);
            this.detailTextview.setOnClickListener(mDetailTextviewCallback);
            this.settingDetailTitle.setOnClickListener(mSettingDetailTitleCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Handler
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        // All three source ids run the same null-checked clickDetailSetting call. An unknown id
        // does nothing, and a click while no handler is set is ignored.
        switch (sourceId) {
            case 3: {
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                // Handler
                HandlerJavaLangObjectNull = (handler) != (null);
                if (HandlerJavaLangObjectNull) {



                    handler.clickDetailSetting();
                }
                break;
            }
            case 1: {
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                // Handler
                HandlerJavaLangObjectNull = (handler) != (null);
                if (HandlerJavaLangObjectNull) {



                    handler.clickDetailSetting();
                }
                break;
            }
            case 2: {
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;

                // Handler
                HandlerJavaLangObjectNull = (handler) != (null);
                if (HandlerJavaLangObjectNull) {



                    handler.clickDetailSetting();
                }
                break;
            }
        }
    }
}
