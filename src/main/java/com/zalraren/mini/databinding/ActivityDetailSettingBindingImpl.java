/*
 * Fills the base class's view fields from a 25-slot bindings array and routes clicks on seven
 * views to DetailSettingActivity methods. The constructor builds seven listeners, each carrying a
 * source id from 1 to 7. They are attached to their views only when executeBindings runs with the
 * 0x2 bit set. On a click, _internalCallbackOnClick switches on that source id and calls the
 * matching handler method. mHandler is read at click time, so replacing the handler needs no
 * re-attachment.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

/**
 * Implementing Listener lets each OnClickListener built below report its clicks back here through
 * _internalCallbackOnClick.
 */
public class ActivityDetailSettingBindingImpl extends ActivityDetailSettingBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed, in slots 8 to 24; slots 0 to 7 hold
        // the root and the seven clickable views, which are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_setting, 8);
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
        sViewsWithIds.put(R.id.container_battery, 11);
        sViewsWithIds.put(R.id.linearLayout, 12);
        sViewsWithIds.put(R.id.setting_battery_optimize_title, 13);
        sViewsWithIds.put(R.id.setting_battery_optimize_content_textview, 14);
        sViewsWithIds.put(R.id.setting_dash1, 15);
        sViewsWithIds.put(R.id.background_run_container, 16);
        sViewsWithIds.put(R.id.setting_background_run_title, 17);
        sViewsWithIds.put(R.id.setting_background_content_textview, 18);
        sViewsWithIds.put(R.id.setting_dash2, 19);
        sViewsWithIds.put(R.id.background_data_title, 20);
        sViewsWithIds.put(R.id.background_data_content_textview, 21);
        sViewsWithIds.put(R.id.setting_dash3, 22);
        sViewsWithIds.put(R.id.doze_title, 23);
        sViewsWithIds.put(R.id.doze_content_textview, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two clickable images with no id; source id 1 belongs to the first and source id 2 to the
     * second.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback69;
    /**
     * Field numbers differ from source ids: mCallbackN carries source id N minus 65, so
     * mCallback69 is id 4 and mCallback72 is id 7.
     */
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback71;

    public ActivityDetailSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots cover the root, the seven tagged views and the 17 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDetailSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Removes the tags that mapBindings used to locate these views.
        this.backgroundDataTextview.setTag(null);
        this.batteryTextview.setTag(null);
        this.dozeTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.moreInfoTextview.setTag(null);
        this.settingBackgroundTextview.setTag(null);
        // Tags the root so a later bind on this same view finds this binding instead of building
        // another.
        setRootTag(root);
        // listeners
        mCallback69 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback67 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        mCallback72 = new com.zalraren.mini.generated.callback.OnClickListener(this, 7);
        mCallback70 = new com.zalraren.mini.generated.callback.OnClickListener(this, 5);
        mCallback68 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback66 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback71 = new com.zalraren.mini.generated.callback.OnClickListener(this, 6);
        // The listener fields must be set before this call, because only the full rebind it
        // schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit that attaches the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the handler; any other id is rejected with false.
        if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.setting.DetailSettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.setting.DetailSettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not test, so a new handler causes no
            // view work; the listeners pick it up on their next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed objects, so no field change ever
        // starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setHandler racing with this pass keeps
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;

        // Example: the first pass after construction sees 0x2 and attaches all seven listeners; a
        // later setHandler leaves 0x1, 0x1 & 0x2 is 0, and the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backgroundDataTextview.setOnClickListener(mCallback70);
            this.batteryTextview.setOnClickListener(mCallback68);
            this.dozeTextview.setOnClickListener(mCallback71);
            this.mboundView1.setOnClickListener(mCallback66);
            this.mboundView2.setOnClickListener(mCallback67);
            this.moreInfoTextview.setOnClickListener(mCallback72);
            this.settingBackgroundTextview.setOnClickListener(mCallback69);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the views set in executeBindings: 1 and 2 the two images, 3 battery, 4
        // background run, 5 background data, 6 doze, 7 more info.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                // A click before setHandler, or after setHandler(null), does nothing.
                if (handlerJavaLangObjectNull) {

                    // Ends only this activity, while source id 2 asks the handler to close every
                    // setting activity.
                    handler.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.closeAllSettingActivities();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Ids 3 to 6 each call one handler method per switch row, and the handler
                    // decides what the switch does.
                    handler.clickBatteryOptimizeSwitch();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.clickBackgroundRunSwitch();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.clickBackgroundDataSwitch();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.clickDozeSwitch();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.setting.DetailSettingActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Source id 7 comes from the more-info text view.
                    handler.openNotice();
                }
                break;
            }
        }
    }
}
