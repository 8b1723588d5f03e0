/*
 * Keeps the hint and text of messageEdit in step with the view model's isLogin and messageText
 * LiveData, and writes user edits back to messageText. Changes arrive as bits in mDirtyFlags, set
 * under the object's lock by invalidateAll, setViewModel and the two LiveData change handlers.
 * requestRebind then schedules executeBindings, which snapshots and clears the bits and updates
 * only the affected views. The bits are 0x1 for an isLogin change, 0x2 for a messageText change,
 * 0x4 for a replaced view model and 0x8 for a full rebind.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalraren.mini.R;
import com.zalraren.mini.ui.onair.ContentFragmentViewModel;

public class ContentBottomMessageTabBindingImpl extends ContentBottomMessageTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only message_btn is found by ID, into slot 2. Slots 0 and 1, the root box and
        // messageEdit, are found through the tags the layout carries, which the constructor then
        // clears.
        sViewsWithIds.put(R.id.message_btn, 2);
    }

    public ContentBottomMessageTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 3 is the number of view slots that mapBindings fills from the layout.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ContentBottomMessageTabBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Local field 0 is viewModel.isLogin and 1 is viewModel.messageText, matching the
        // numbering in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, roots[0]
            , 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.messageEdit.setTag(null);
        this.viewMessageBox.setTag(null);
        setRootTag(roots);
        // Sets the full-rebind bit, so the first executeBindings fills every view and installs the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is included in every mask that
                // executeBindings tests. It also replaces the all-ones starting value of
                // mDirtyFlags.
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
        // 17 is the generated id of the viewModel variable
        if (17 == variableId) {
            // A value of another type throws ClassCastException here. Any other variableId returns
            // false, so the caller knows this layout has no such variable.
            setViewModel((com.zalraren.mini.ui.onair.ContentFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.onair.ContentFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners of this binding that viewModel changed, before the rebind is
        // requested.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLogin((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLogin(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed. Only then is the matching bit set
        // and true returned, so the base class requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // the update sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoginGetValue = false;
        java.lang.String viewModelMessageTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;
        com.zalraren.mini.ui.onair.ContentFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelIsLoginMessageEditAndroidStrings = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLogin = null;

        // 0xf is the union of the four change bits; with none of them set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 or 0x8, so the hint is recomputed when isLogin, the view model, or
            // everything changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLogin()
                        viewModelIsLogin = viewModel.isLogin();
                    }
                    // Points slot 0 at the current LiveData, replacing any earlier one; a null
                    // view model passes null, leaving nothing observed in that slot.
                    updateLiveDataRegistration(0, viewModelIsLogin);

                    // read viewModel.isLogin().getValue()
                    isLoginGetValue = ViewDataBinding.safeUnbox(viewModelIsLogin != null ? viewModelIsLogin.getValue() : null);

                    // isLoginGetValue is false when the view model, the LiveData or its value is
                    // null. In each of those cases the hint below resolves to
                    // onair_message_need_login.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(isLoginGetValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read isLogin.getValue() ? R.string.onair_message_hint : R.string.onair_message_need_login
                    viewModelIsLoginMessageEditAndroidStrings = ((isLoginGetValue) ? (messageEdit.getResources().getString(R.string.onair_message_hint)) : (messageEdit.getResources().getString(R.string.onair_message_need_login)));
            }
            // 0xe is 0x2, 0x4 or 0x8, so the text is reread when messageText, the view model, or
            // everything changed.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.messageText
                        viewModelMessageText = viewModel.getMessageText();
                    }
                    updateLiveDataRegistration(1, viewModelMessageText);


                    if (viewModelMessageText != null) {
                        // read viewModel.messageText.getValue()
                        viewModelMessageTextGetValue = viewModelMessageText.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.messageEdit.setHint(viewModelIsLoginMessageEditAndroidStrings);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Guarded by the same bits as the read above, so viewModelMessageTextGetValue is
            // always freshly read when it is used here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageEdit, viewModelMessageTextGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a full rebind. That is enough because the listener reads
            // mViewModel at edit time rather than capturing it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageEditandroidTextAttrChanged);
        }
    }
    // Writes edits of messageEdit back into viewModel.messageText
    private InverseBindingListener messageEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String messageEditTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageEdit);

            ContentFragmentViewModel viewModel = mViewModel;

            // With no view model, or a null messageText, the edit stays only in the view and
            // nothing is written back.
            if (viewModel != null) {
                // read viewModel.messageText
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;
                viewModelMessageText = viewModel.getMessageText();

                if (viewModelMessageText != null) {
                    // If slot 1 is observing this LiveData, the new value comes back through
                    // onChangeViewModelMessageText as bit 0x2.
                    viewModelMessageText.setValue(((java.lang.String) messageEditTextString));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
