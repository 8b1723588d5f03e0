/*
 * Drives the alarm-finish settings row from SettingViewModel. It watches the finish-hour LiveData,
 * and whenever that value changes, the view model is replaced or everything is invalidated,
 * executeBindings recomputes the description and the button label. Setters and LiveData callbacks
 * only set bits in mDirtyFlags under the object lock and request a rebind; executeBindings
 * snapshots and clears those bits, then does all the view work. An hour of -1 selects the
 * setting_auto_finish_content text and the setting_auto_finish_btn label. Any other value selects
 * the view model's content and the cancel label.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

public class ContentSettingAlarmFinishBindingImpl extends ContentSettingAlarmFinishBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 (content text and button) are not listed here. The constructor still reads
        // them from the array and clears their tags, and slots 3 to 7 are found by id, giving an
        // array size of 8.
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.guideline_end, 4);
        sViewsWithIds.put(R.id.finish_icon, 5);
        sViewsWithIds.put(R.id.finish_title, 6);
        sViewsWithIds.put(R.id.container_finish, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Built once in the constructor and attached only on the 0x8 pass, so one listener instance
     * serves for the life of this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x8. The bits
     * are: 0x1 finish-hour value changed, 0x2 handler set, 0x4 view model set, 0x8 full
     * invalidation. Bits 0x10 to 0x80 are only added locally inside executeBindings to mark the
     * chosen branch.
     */
    private long mDirtyFlags = -1L;

    public ContentSettingAlarmFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentSettingAlarmFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, for the finish-hour LiveData that executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The three tagged views have their tags cleared once they have been picked out of the
        // bindings array.
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x8, so the first executeBindings fills both texts and attaches the click listener.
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
        // Id 4 is the handler and id 17 the view model, matching the ids the setters pass to
        // notifyPropertyChanged. Any other id returns false.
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
            // Bit 0x2 lies outside the 0xd mask tested in executeBindings, so a new handler
            // recomputes no text. Clicks still use it, because the callback reads mHandler at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside 0xd, so a new view model forces a fresh LiveData registration
            // and a text recompute on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 holds the finish-hour LiveData. The cast holds because that is the
                // only object registered through updateLiveDataRegistration.
                return onChangeViewModelFinishHour((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFinishHour(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFinishHour, int fieldId) {
        // fieldId 0 is the value-changed notice. Setting 0x1 makes the next executeBindings reread
        // the hour, and returning true reports that the binding became dirty.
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
        // Copying and clearing under the lock means changes that arrive during the view updates
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFinishHourGetValue = 0;
        boolean viewModelFinishHourGetValue = false;
        java.lang.String viewModelFinishAlarmContent = null;
        java.lang.String textButton = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFinishHour = null;
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        java.lang.Integer viewModelFinishHourGetValue1 = null;
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {
                
                    if (viewModel != null) {
                        // read viewModel.finishHour
                        viewModelFinishHour = viewModel.getFinishHour();
                    }
                    // Registering on every 0xd pass moves the observation to the current view
                    // model's LiveData. Passing null drops the earlier one.
                    updateLiveDataRegistration(0, viewModelFinishHour);

                // With a null view model the LiveData stays null, so the value stays null and
                // safeUnbox makes it 0. Since 0 is not -1, the cancel label shows and the content
                // text ends up null.
                if (viewModelFinishHour != null) {
                    // read viewModel.finishHour.getValue()
                    viewModelFinishHourGetValue1 = viewModelFinishHour.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.finishHour.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFinishHourGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFinishHourGetValue1);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.finishHour.getValue())) != (-1)
                viewModelFinishHourGetValue = (androidxDatabindingViewDataBindingSafeUnboxViewModelFinishHourGetValue) != (-1);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelFinishHourGetValue) {
                        // For example, hour 22 sets 0xa0, which includes 0x80 and enables the
                        // getFinishAlarmContent read below. Hour -1 sets 0x50 and skips that read.
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.finishHour.getValue())) != (-1) ? @string/setting_auto_finish_cancel_btn : @string/setting_auto_finish_btn
                textButton = ((viewModelFinishHourGetValue) ? (mboundView2.getResources().getString(R.string.setting_auto_finish_cancel_btn)) : (mboundView2.getResources().getString(R.string.setting_auto_finish_btn)));
        }
        // Reads the view model's content only on the not-minus-one branch. On the other branch the
        // resource string replaces it anyway.
        if (((0x80L & dirtyFlags) != 0) && (viewModel != null)) {
                // read viewModel.finishAlarmContent
                viewModelFinishAlarmContent = viewModel.getFinishAlarmContent();
        }
        // Same 0xd test as the block above, so viewModelFinishHourGetValue has always been
        // computed by the time this runs.
        if ((dirtyFlags & 0xdL) != 0) {
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.finishHour.getValue())) != (-1) ? viewModel.finishAlarmContent : @string/setting_auto_finish_content
                viewModelFinishAlarmContent = ((viewModelFinishHourGetValue) ? (viewModelFinishAlarmContent) : (contentText.getResources().getString(R.string.setting_auto_finish_content)));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both texts are written on every 0xd pass, even when only one of them changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelFinishAlarmContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, textButton);
        }
        // Only full invalidation attaches the listener. Later passes leave the existing one in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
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
        // With no handler set, a click is dropped without any action.
        if (handlerJavaLangObjectNull) {
            handler.clickFinishAlarmBtn();
        }
    }
}
