/*
 * Keeps an auto-login switch in step with a SettingActivity handler in both directions. setHandler
 * sets dirty bit 0x1 and requests a rebind. executeBindings then copies handler.isAutoLogin() into
 * the switch, and on the first pass after invalidateAll (bit 0x2) it also attaches a
 * checked-change listener. That listener is an OnCheckedChangeListener1 with source id 1. It calls
 * _internalCallbackOnCheckedChanged1, which passes the new checked state to
 * handler.updateAutoLogin. The dirty-flag word is only touched under synchronized(this) because
 * setters write it while executeBindings reads and clears it.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ContentSettingAutoLoginBindingImpl extends ContentSettingAutoLoginBinding implements com.zalraren.mini.generated.callback.OnCheckedChangeListener1.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills: guidelines at 2 and 3, icon
        // at 4, title at 5, content container at 6. Slot 0 (the root) and slot 1 (the switch) are
        // found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 2);
        sViewsWithIds.put(R.id.guideline_end, 3);
        sViewsWithIds.put(R.id.auto_login_icon, 4);
        sViewsWithIds.put(R.id.auto_login_title, 5);
        sViewsWithIds.put(R.id.container_auto_login_content, 6);
    }
    /**
     * Starting at -1 (all bits set) makes hasPendingBindings report true even before the
     * constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mAutoLoginCallback;

    public ContentSettingAutoLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: the root, the tagged switch and five id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentSettingAutoLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // Clears the binding tag that mapBindings used to find the switch; the same is done for
        // the root just below.
        this.autoLoginSwitch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mAutoLoginCallback = new com.zalraren.mini.generated.callback.OnCheckedChangeListener1(this, 1);
        // Marks everything dirty so the first executeBindings both sets the switch state and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x2 alone attaches the listener, and the 0x3
                // mask in executeBindings also covers the checked-state update.
                mDirtyFlags = 0x2L;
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
        // 4 is the handler variable id. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.setting.SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zalraren.mini.ui.setting.SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read isAutoLogin without attaching the listener
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit and schedules another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxHandlerAutoLogin = false;
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;

        // With no handler, safeUnbox turns the null into false, so the switch shows unchecked.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read safeUnbox(Handler.autoLogin)
                    androidxDatabindingViewDataBindingSafeUnboxHandlerAutoLogin = androidx.databinding.ViewDataBinding.safeUnbox(handler != null ? handler.isAutoLogin() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoLoginSwitch, androidxDatabindingViewDataBindingSafeUnboxHandlerAutoLogin);
        }
        // The listener is attached after setChecked, so the first pass does not report the initial
        // state back to updateAutoLogin. On later passes the listener is already attached, so a
        // changed checked state set above can reach updateAutoLogin.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoLoginSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mAutoLoginCallback, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged1(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // Handler
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        // A toggle made while no handler is set reaches nothing; the switch simply keeps its new
        // visual state.
        if (handler != null) {
            handler.updateAutoLogin(callbackArg_1);
        }
    }
}
