/*
 * Wires the alarm start dialog's views to a SettingViewModel. The constructor maps the layout's
 * views into a 13-slot array by id or tag, hands them to the base class, builds one RadioGroup
 * callback and forces a first binding pass. setViewModel sets a dirty bit and schedules a rebind.
 * executeBindings, run later by the binding framework, attaches the callback to the channel group
 * only on a full invalidation. When a radio button is checked, the callback forwards the checked
 * id to the current view model's setChannel, and dirty bits are read and reset under the object's
 * lock.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class DialogAlarmStartBindingImpl extends DialogAlarmStartBinding implements com.zalraren.mini.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps layout view ids to slots in the bindings array; slots 0 and 1 are absent because
        // the root container and the channel group are found through their binding tags instead.
        sViewsWithIds.put(R.id.container_dialog_box, 2);
        sViewsWithIds.put(R.id.title_start_channel, 3);
        sViewsWithIds.put(R.id.stfm_btn, 4);
        sViewsWithIds.put(R.id.fm4u_btn, 5);
        sViewsWithIds.put(R.id.allthat_btn, 6);
        sViewsWithIds.put(R.id.title_start_period, 7);
        sViewsWithIds.put(R.id.start_day_list, 8);
        sViewsWithIds.put(R.id.title_start_time, 9);
        sViewsWithIds.put(R.id.timePicker, 10);
        sViewsWithIds.put(R.id.apply_btn, 11);
        sViewsWithIds.put(R.id.cancel_btn, 12);
    }
    /**
     * One listener kept for the life of the binding; it reports back through
     * _internalCallbackOnCheckedChanged with source id 1.
     */
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback11;

    public DialogAlarmStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover indices 0 to 12: the root at 0, the channel group at 1 and the ids
        // listed above at 2 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogAlarmStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TimePicker) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tags that were used to locate these two views during mapping, now
        // that they are captured.
        this.containerDialog.setTag(null);
        this.startChannelGroup.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.zalraren.mini.generated.callback.OnCheckedChangeListener(this, 1);
        // Comes after the callback is created because the first executeBindings pass hands
        // mCallback11 to the channel group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation; it overwrites rather than ORs, and it is the
                // only bit that makes executeBindings attach the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as 0x1 after setViewModel, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the variable id this binding answers to for its view model; any other id is
        // ignored and reported by returning false.
        if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records a view model change; executeBindings has no branch for it, so it is
            // just cleared there, and the callback reads mViewModel afresh on each check change
            // instead.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 17 on this binding are told before the rebind is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to the base class is 0),
        // so this always reports that no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a flag set while this pass runs triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // The inverse listener is null, so checking a button only calls mCallback11 and no
            // value is written back through a two-way binding.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.startChannelGroup, mCallback11, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup radioGroup, int callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;



        // mViewModel was read once into a local so a concurrent setViewModel(null) cannot null it
        // between this check and the call; with no model the check change is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_0 is the checked button's view id as reported by RadioGroup, or -1 when
            // the selection is cleared.
            viewModel.setChannel(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
