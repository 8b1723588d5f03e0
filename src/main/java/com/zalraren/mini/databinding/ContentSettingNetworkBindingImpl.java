/*
 * Shows the view model's networkCheck LiveData<Boolean> as the checked state of networkSwitch.
 * Three events set dirty bits: setViewModel sets 0x4, a change reported for the observed LiveData
 * sets 0x1 through onFieldChange, and invalidateAll sets 0x8. When any of these is set (mask 0xd),
 * executeBindings re-reads getNetworkCheck(), registers that LiveData as observed field 0 and
 * pushes its unboxed value into the switch. The handler is stored but unused. No listener is
 * attached, so toggling the switch writes nothing back.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ContentSettingNetworkBindingImpl extends ContentSettingNetworkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 come from view ids; the root (slot 0) and the bound switch (slot 1) are
        // found by tag.
        sViewsWithIds.put(R.id.guideline_start, 2);
        sViewsWithIds.put(R.id.guideline_end, 3);
        sViewsWithIds.put(R.id.network_icon, 4);
        sViewsWithIds.put(R.id.network_title, 5);
        sViewsWithIds.put(R.id.container_network, 6);
    }
    /**
     * The value -1 keeps hasPendingBindings true until the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ContentSettingNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentSettingNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, index 0, for the networkCheck LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone falls inside the 0xd mask, so it redoes the switch binding.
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
        // Only stored: no binding reads the handler, so no rebind is needed.
        this.mHandler = Handler;
    }
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch getNetworkCheck() from the new view model and move
            // the LiveData observation to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the networkCheck LiveData registered in executeBindings; other
                // local ids are not observed.
                return onChangeViewModelNetworkCheck((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNetworkCheck(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNetworkCheck, int fieldId) {
        // Field id 0 means the whole value changed. Setting bit 0x1 and returning true asks for a
        // rebind.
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
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNetworkCheckGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNetworkCheck = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;

        // 0xd equals 0x8 | 0x4 | 0x1, meaning invalidateAll, a new view model, or a LiveData
        // change.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read ViewModel.networkCheck
                    viewModelNetworkCheck = viewModel.getNetworkCheck();
                }
                // Runs even when the LiveData is null, so slot 0 follows whatever the current view
                // model returns. For example, setting the view model to null drops the earlier
                // registration and leaves the switch unchecked.
                updateLiveDataRegistration(0, viewModelNetworkCheck);


                // A missing LiveData or a null value leaves the flag false, so the switch shows
                // unchecked.
                if (viewModelNetworkCheck != null) {
                    // read ViewModel.networkCheck.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNetworkCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNetworkCheck.getValue());
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.networkSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelNetworkCheckGetValue);
        }
    }
}
