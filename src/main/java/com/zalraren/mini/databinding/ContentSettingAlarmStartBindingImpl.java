/*
 * Keeps the alarm-start settings row in step with SettingViewModel. It observes the start-hour
 * LiveData and, whenever that value changes, the view model is replaced or the binding is fully
 * invalidated, recomputes the description and button label in executeBindings. Setters and the
 * LiveData callback only OR bits into mDirtyFlags under the object lock and request a rebind;
 * executeBindings takes and clears those bits and then updates the views. A start hour of -1 picks
 * the setting_auto_start_content text and the setting_auto_start_btn label. Any other value picks
 * the view model's start content and the cancel label.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

public class ContentSettingAlarmStartBindingImpl extends ContentSettingAlarmStartBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The content text and button sit in slots 1 and 2 and are absent from this table. The
        // constructor still reads them from the array and clears their tags, while slots 3 to 7
        // are matched by id, for an array size of 8.
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.guideline_end, 4);
        sViewsWithIds.put(R.id.start_icon, 5);
        sViewsWithIds.put(R.id.start_title, 6);
        sViewsWithIds.put(R.id.container_start, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Created once in the constructor and set on the button only during the 0x8 pass, so the same
     * listener stays attached throughout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x8. The bits
     * are: 0x1 start-hour value changed, 0x2 handler set, 0x4 view model set, 0x8 full
     * invalidation. Bits 0x10 to 0x80 appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ContentSettingAlarmStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentSettingAlarmStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field, index 0, tracks the start-hour LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The three tagged views have their tags cleared after being picked out of the bindings
        // array.
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Sets 0x8, so the first executeBindings writes both texts and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 4 maps to the handler and id 17 to the view model, the same ids the setters report
        // through notifyPropertyChanged. Unknown ids return false.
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

    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.setting.SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 falls outside the 0xd mask, so changing the handler triggers no text update.
            // Clicks still reach the new handler because mHandler is read when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside 0xd, so a new view model causes the LiveData to be
            // re-registered and both texts recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 can only be the start-hour LiveData, since that is the sole object
                // passed to updateLiveDataRegistration.
                return onChangeViewModelStartHour((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartHour(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStartHour, int fieldId) {
        // fieldId 0 signals a new value. Bit 0x1 makes the next pass reread the hour, and true
        // reports that the binding is now dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so changes during the view work set new bits
        // for a later pass instead of vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStartHourGetValue = 0;
        boolean viewModelStartHourGetValue = false;
        java.lang.String viewModelStartAlarmContent = null;
        java.lang.String textButton = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelStartHour = null;
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        java.lang.Integer viewModelStartHourGetValue1 = null;
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {
                
                    if (viewModel != null) {
                        // read viewModel.startHour
                        viewModelStartHour = viewModel.getStartHour();
                    }
                    // Re-registering on each 0xd pass moves observation to the current view
                    // model's LiveData. A null argument removes the earlier registration.
                    updateLiveDataRegistration(0, viewModelStartHour);

                // A missing view model or LiveData leaves the value null, which safeUnbox converts
                // to 0. Since 0 differs from -1, the cancel label is chosen and the content text
                // becomes null.
                if (viewModelStartHour != null) {
                    // read viewModel.startHour.getValue()
                    viewModelStartHourGetValue1 = viewModelStartHour.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.startHour.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStartHourGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStartHourGetValue1);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.startHour.getValue())) != (-1)
                viewModelStartHourGetValue = (androidxDatabindingViewDataBindingSafeUnboxViewModelStartHourGetValue) != (-1);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStartHourGetValue) {
                        // For example, start hour 7 adds 0xa0, whose 0x80 bit permits the
                        // getStartAlarmContent call below. Start hour -1 adds 0x50 and skips that
                        // call.
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.startHour.getValue())) != (-1) ? @string/setting_auto_start_cancel_btn : @string/setting_auto_start_btn
                textButton = ((viewModelStartHourGetValue) ? (mboundView2.getResources().getString(R.string.setting_auto_start_cancel_btn)) : (mboundView2.getResources().getString(R.string.setting_auto_start_btn)));
        }
        // The view model's start content is fetched only when the hour is not -1. Otherwise the
        // resource string replaces it.
        if (((0x80L & dirtyFlags) != 0) && (viewModel != null)) {
                // read viewModel.startAlarmContent
                viewModelStartAlarmContent = viewModel.getStartAlarmContent();
        }
        // This shares the 0xd test with the earlier block, so viewModelStartHourGetValue is
        // already computed whenever this runs.
        if ((dirtyFlags & 0xdL) != 0) {
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.startHour.getValue())) != (-1) ? viewModel.startAlarmContent : @string/setting_auto_start_content
                viewModelStartAlarmContent = ((viewModelStartHourGetValue) ? (viewModelStartAlarmContent) : (contentText.getResources().getString(R.string.setting_auto_start_content)));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both TextViews are rewritten on every 0xd pass, whether or not their text changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelStartAlarmContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, textButton);
        }
        // The listener is attached only on full invalidation and otherwise left untouched.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        // A click with no handler set does nothing.
        if (handlerJavaLangObjectNull) {
            handler.clickStartAlarmBtn();
        }
    }
}
