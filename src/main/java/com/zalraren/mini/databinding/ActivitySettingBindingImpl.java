package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Binds the settings screen. The toolbar's back and close buttons call the handler's back and
 * close; the six setting rows are included layouts that get the handler and, where they declare
 * it, the view model.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. The rows are included by the tagged list at slot 1 (binding_1) into slots
        // 2 to 7, matched in document order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"content_setting_network", "content_setting_auto_login", "content_setting_alarm_start",
                "content_setting_alarm_finish", "content_setting_detail", "content_setting_version"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.zalraren.mini.R.layout.content_setting_network,
                com.zalraren.mini.R.layout.content_setting_auto_login,
                com.zalraren.mini.R.layout.content_setting_alarm_start,
                com.zalraren.mini.R.layout.content_setting_alarm_finish,
                com.zalraren.mini.R.layout.content_setting_detail,
                com.zalraren.mini.R.layout.content_setting_version});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_setting, 8);
        sViewsWithIds.put(R.id.back_btn, 9);
        sViewsWithIds.put(R.id.close_btn, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per included row; onFieldChange marks bits 0x1 to 0x20 for them.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.zalraren.mini.databinding.ContentSettingAlarmFinishBinding) bindings[5]
            , (com.zalraren.mini.databinding.ContentSettingAlarmStartBinding) bindings[4]
            , (com.zalraren.mini.databinding.ContentSettingAutoLoginBinding) bindings[3]
            , (com.zalraren.mini.databinding.ContentSettingNetworkBinding) bindings[2]
            , (com.zalraren.mini.databinding.ContentSettingDetailBinding) bindings[6]
            , (com.zalraren.mini.databinding.ContentSettingVersionBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            );
        setContainedBinding(this.containerAlarmFinish);
        setContainedBinding(this.containerAlarmStart);
        setContainedBinding(this.containerAutoLogin);
        setContainedBinding(this.containerSettingDetail);
        setContainedBinding(this.containerNetwork);
        setContainedBinding(this.containerSettingVersion);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners: 1 calls back, 2 calls close.
        mCallback1 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit: listeners are set and both variables passed down.
                mDirtyFlags = 0x100L;
        }
        containerNetwork.invalidateAll();
        containerAutoLogin.invalidateAll();
        containerAlarmStart.invalidateAll();
        containerAlarmFinish.invalidateAll();
        containerSettingDetail.invalidateAll();
        containerSettingVersion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any row counts as pending for this binding.
        if (containerNetwork.hasPendingBindings()) {
            return true;
        }
        if (containerAutoLogin.hasPendingBindings()) {
            return true;
        }
        if (containerAlarmStart.hasPendingBindings()) {
            return true;
        }
        if (containerAlarmFinish.hasPendingBindings()) {
            return true;
        }
        if (containerSettingDetail.hasPendingBindings()) {
            return true;
        }
        if (containerSettingVersion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: handler
        if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.setting.SettingActivity) variable);
        }
        // 17: viewModel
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
            // 0x40 passes the new handler down to the rows.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 passes the new view model down to the rows.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the rows observe their LiveData with the same lifecycle as the screen.
        super.setLifecycleOwner(lifecycleOwner);
        containerNetwork.setLifecycleOwner(lifecycleOwner);
        containerAutoLogin.setLifecycleOwner(lifecycleOwner);
        containerAlarmStart.setLifecycleOwner(lifecycleOwner);
        containerAlarmFinish.setLifecycleOwner(lifecycleOwner);
        containerSettingDetail.setLifecycleOwner(lifecycleOwner);
        containerSettingVersion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 5 are the included rows. A change in one only marks its bit; nothing here
        // reads them.
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
            case 1 :
                return onChangeIncluded(0x2L, fieldId);
            case 2 :
                return onChangeIncluded(0x4L, fieldId);
            case 3 :
                return onChangeIncluded(0x8L, fieldId);
            case 4 :
                return onChangeIncluded(0x10L, fieldId);
            case 5 :
                return onChangeIncluded(0x20L, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(long flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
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
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are set only on a full invalidate; they read mHandler when clicked.
            this.backBtn.setOnClickListener(mCallback1);
            this.closeBtn.setOnClickListener(mCallback2);
        }
        // 0x140: a new handler or a full rebind.
        if ((dirtyFlags & 0x140L) != 0) {
            this.containerNetwork.setHandler(handler);
            this.containerAutoLogin.setHandler(handler);
            this.containerAlarmStart.setHandler(handler);
            this.containerAlarmFinish.setHandler(handler);
            this.containerSettingDetail.setHandler(handler);
            this.containerSettingVersion.setHandler(handler);
        }
        // 0x180: a new view model or a full rebind. The auto-login row has no view model.
        if ((dirtyFlags & 0x180L) != 0) {
            this.containerNetwork.setViewModel(viewModel);
            this.containerAlarmStart.setViewModel(viewModel);
            this.containerAlarmFinish.setViewModel(viewModel);
            this.containerSettingDetail.setViewModel(viewModel);
            this.containerSettingVersion.setViewModel(viewModel);
        }
        executeBindingsOn(containerNetwork);
        executeBindingsOn(containerAutoLogin);
        executeBindingsOn(containerAlarmStart);
        executeBindingsOn(containerAlarmFinish);
        executeBindingsOn(containerSettingDetail);
        executeBindingsOn(containerSettingVersion);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        // With no handler set, the click is ignored.
        boolean handlerJavaLangObjectNull = (handler) != (null);

        switch(sourceId) {
            case 1: {
                if (handlerJavaLangObjectNull) {
                    handler.back();
                }
                break;
            }
            case 2: {
                if (handlerJavaLangObjectNull) {
                    handler.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerNetwork
        flag 1 (0x2L): containerAutoLogin
        flag 2 (0x4L): containerAlarmStart
        flag 3 (0x8L): containerAlarmFinish
        flag 4 (0x10L): containerSettingDetail
        flag 5 (0x20L): containerSettingVersion
        flag 6 (0x40L): handler
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
