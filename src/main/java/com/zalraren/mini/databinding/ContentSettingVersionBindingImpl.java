package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

/**
 * Binds the version row of the settings screen. The view model's updateLink holds the store link
 * saved by the intro's version check, empty when the installed version is the newest. The content
 * text comes from the handler's getAppVersionText, and the market button shows only while a link
 * is present and opens it through the handler.
 */
public class ContentSettingVersionBindingImpl extends ContentSettingVersionBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_start, 2);
        sViewsWithIds.put(R.id.guideline_end, 3);
        sViewsWithIds.put(R.id.version_icon, 4);
        sViewsWithIds.put(R.id.version_title, 5);
        sViewsWithIds.put(R.id.container_version, 6);
        sViewsWithIds.put(R.id.version_market, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView contentText;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 updateLink changed, 0x2 handler, 0x4 view model, 0x8 full invalidate. 0x10 and
     * 0x20 record the branch taken. Starting at -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    public ContentSettingVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: root 0, the tagged content text 1, and the views found by id 2 to 7 (the market
        // button, bound by id, last).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentSettingVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the view model's updateLink LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x8 bit attaches the click listener, so this must run before the first
                // pass.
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

    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.setting.SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The content text is built by the handler, so a new handler rebuilds it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the updateLink LiveData registered during executeBindings.
                return onChangeViewModelUpdateLink((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateLink(androidx.lifecycle.LiveData<java.lang.String> ViewModelUpdateLink, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelUpdateLink = null;
        java.lang.String viewModelUpdateLinkGetValue = null;
        boolean isRecent = false;
        int marketVisibility = 0;
        java.lang.String handlerGetAppVersionTextIsRecent = null;
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;

        // 0xf: the link, the handler, the view model or a full rebind.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateLink
                    viewModelUpdateLink = viewModel.getUpdateLink();
                }
                // Moves observation slot 0 to the current view model's LiveData, or drops it.
                updateLiveDataRegistration(0, viewModelUpdateLink);

                if (viewModelUpdateLink != null) {
                    // read viewModel.updateLink.getValue()
                    viewModelUpdateLinkGetValue = viewModelUpdateLink.getValue();
                }


                // read android.text.TextUtils.isEmpty(viewModel.updateLink.getValue())
                isRecent = android.text.TextUtils.isEmpty(viewModelUpdateLinkGetValue);
            if((dirtyFlags & 0xfL) != 0) {
                if(isRecent) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read isRecent ? View.GONE : View.VISIBLE
                marketVisibility = ((isRecent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if (handler != null) {
                    // read handler.getAppVersionText(isRecent)
                    handlerGetAppVersionTextIsRecent = handler.getAppVersionText(isRecent);
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, handlerGetAppVersionTextIsRecent);
            this.versionMarket.setVisibility(marketVisibility);
        }
        // The listener is attached only on a full invalidate; it reads the variables when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.versionMarket.setOnClickListener(mCallback1);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalraren.mini.ui.setting.SettingActivity handler = mHandler;
        com.zalraren.mini.ui.setting.SettingViewModel viewModel = mViewModel;
        java.lang.String link = null;

        // 1 is the only listener id. Without a handler, a view model or a link, the click does
        // nothing: goMarket takes a non-null link.
        if (viewModel != null && viewModel.getUpdateLink() != null) {
            link = viewModel.getUpdateLink().getValue();
        }
        if (handler != null && link != null) {
            handler.goMarket(link);
        }
    }
}
