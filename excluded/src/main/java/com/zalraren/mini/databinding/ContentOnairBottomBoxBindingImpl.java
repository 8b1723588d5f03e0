/*
 * Keeps the on-air bottom box in step with its view model: it shows the target date, the message
 * text and hint, the present button's visibility and the date box's visibility, and it passes
 * clicks and typing to the handler fragment. Each change sets a bit in mDirtyFlags and requests a
 * rebind; executeBindings then takes and clears those bits, reads only the LiveData values they
 * cover, and applies only the matching view updates. Typing in messageEdit writes back into the
 * view model's _messageText, and that change marks the text dirty again. Click and text callbacks
 * read mHandler when they fire, so swapping the handler never requires reattaching listeners.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnTextChanged;
import com.zalraren.mini.ui.onair.OnAirContentFragment;
import com.zalraren.mini.ui.onair.OnAirContentViewModel;
import com.zalraren.mini.utils.adapter.ViewBindingAdapter;

public class ContentOnairBottomBoxBindingImpl extends ContentOnairBottomBoxBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener, OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 6 is message_btn, a view reached by id but given no bound expression; mapBindings
        // uses this table to place it in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_btn, 6);
    }
    /**
     * Source ids 2, 3 and 4 (the ids passed when these are created) select the branch in
     * _internalCallbackOnClick; id 1 is the text-change callback.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    /**
     * Runs whenever messageEdit's text changes and copies the new text into
     * viewModel._messageText. Nothing is written when the view model or its LiveData is null.
     */
    @NonNull
    private InverseBindingListener messageEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.messageText
            String callbackArg0 = TextViewBindingAdapter.getTextString(messageEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.messageText != null
            boolean viewModelMessageTextJavaLangObjectNull = false;
            // viewModel
            OnAirContentViewModel viewModel = mViewModel;
            // viewModel.messageText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMessageText = viewModel._messageText;

                viewModelMessageTextJavaLangObjectNull = (viewModelMessageText) != (null);
                if (viewModelMessageTextJavaLangObjectNull) {

                    // setValue notifies the observer registered as local field 0, which sets dirty
                    // bit 0x1, so the next executeBindings pushes this value back into
                    // messageEdit.
                    viewModelMessageText.setValue(callbackArg0);
                }
            }
        }
    };
    /**
     * Bit map used throughout: 0x1 messageText, 0x2 isLoginState, 0x4 songInfo, 0x8 tabPosition,
     * 0x10 targetDate, 0x20 handler, 0x40 viewModel, and 0x80 for a full rebind. The all-ones
     * start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ContentOnairBottomBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills a 7-slot array with the layout's views; the private constructor reads
        // them by index.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ContentOnairBottomBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Index 0 is the root viewMessageBox and index 6 is message_btn from sViewsWithIds. The 5
        // is the number of LiveData values watched as local fields 0 to 4 in onFieldChange.
        super(bindingComponent, roots[0]
            , 5
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags on these views now that they are held in fields, leaving setTag free for
        // other uses.
        this.calendarButton.setTag(null);
        this.dateText.setTag(null);
        this.messageEdit.setTag(null);
        this.presentButton.setTag(null);
        this.viewDateBox.setTag(null);
        this.viewMessageBox.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback89 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback87 = new OnTextChanged(this, 1);
        mCallback90 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback88 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Runs last so that the first binding pass sees every callback field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone still passes every mask checked in executeBindings, so the first pass
                // reads every value and also installs the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a LiveData change since the last pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 = handler
        if (4 == variableId) {
            setHandler((OnAirContentFragment) variable);
        }
        // 17 = viewModel
        else if (17 == variableId) {
            setViewModel((OnAirContentViewModel) variable);
        }
        else {
            // Any other id leaves the binding untouched, and the false result tells the caller the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable OnAirContentFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 is left out of the 0xdf mask in executeBindings, so a new handler triggers
            // a pass but re-reads no data; callbacks pick it up at call time.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable OnAirContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every per-value mask (0xc1 to 0xd0), so a new view model re-reads and
            // re-registers all five LiveData values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration. Returning true asks
        // for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoginState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSongInfo((androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Song>) object, fieldId);
            case 3 :
                return onChangeViewModelTabPosition((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTargetDate((androidx.lifecycle.LiveData<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        // Field id 0 is the only one these LiveData changes report; any other id leaves the flags
        // alone and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoginState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoginState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSongInfo(androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Song> ViewModelSongInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTabPosition(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTabPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTargetDate(androidx.lifecycle.LiveData<java.util.Date> ViewModelTargetDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and produces another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTabPositionInt1Int1 = false;
        java.lang.Integer viewModelTabPositionGetValue = null;
        com.zalraren.mini.data.model.Song viewModelSongInfoGetValue = null;
        java.lang.Boolean viewModelIsLoginStateGetValue = null;
        boolean viewModelIsLoginStateSafeUnbox = false;
        com.zalraren.mini.data.model.Song.Present viewModelSongInfoGetValueGetPresentInfo = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTabPosition = null;
        androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Song> viewModelSongInfo = null;
        java.util.Date viewModelTargetDateGetValue = null;
        androidx.lifecycle.LiveData<java.util.Date> viewModelTargetDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;
        boolean viewModelSongInfoGetValuePresentInfoIsPresent = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoginState = null;
        java.lang.CharSequence genericConvertDateToStringViewModelRoot = null;
        java.lang.String messageEditAndroidHint = null;
        java.lang.String viewModelMessageTextGetValue = null;
        OnAirContentFragment handler = mHandler;
        OnAirContentViewModel viewModel = mViewModel;

        // 0xdf excludes only the handler bit. For example, a messageText change leaves just 0x1
        // set: this block runs, only the 0xc1 section reads a value, and only messageEdit's text
        // is updated.
        if ((dirtyFlags & 0xdfL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.messageText
                    viewModelMessageText = null;
                    if (viewModel != null) {
                        // read viewModel.messageText
                        viewModelMessageText = viewModel._messageText;
                    }
                    // Replaces any observer on the previous LiveData in slot 0 with one on the
                    // current instance; passing null removes the registration when there is no
                    // view model.
                    updateLiveDataRegistration(0, viewModelMessageText);


                    if (viewModelMessageText != null) {
                        // read viewModel.messageText.getValue()
                        viewModelMessageTextGetValue = viewModelMessageText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.isLoginState
                    viewModelIsLoginState = null;
                    if (viewModel != null) {
                        // read viewModel.isLoginState
                        viewModelIsLoginState = viewModel.isLoginState;
                    }
                    updateLiveDataRegistration(1, viewModelIsLoginState);


                    // safeUnbox turns a null Boolean into false, so with no view model or no value
                    // yet the hint falls back to onair_message_need_login.
                    if (viewModelIsLoginState != null) {
                        // read viewModel.isLoginState.getValue()
                        viewModelIsLoginStateGetValue = viewModelIsLoginState.getValue();
                    }

                // read ViewDataBinding.safeUnbox(viewModel.isLoginState.getValue())
                viewModelIsLoginStateSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsLoginStateGetValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsLoginStateSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read ViewDataBinding.safeUnbox(viewModel.isLoginState.getValue()) ? messageEdit.getResources().getString(R.string.onair_message_hint) : messageEdit.getResources().getString(R.string.onair_message_need_login)
                messageEditAndroidHint = ((viewModelIsLoginStateSafeUnbox) ? (messageEdit.getResources().getString(R.string.onair_message_hint)) : (messageEdit.getResources().getString(R.string.onair_message_need_login)));
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.songInfo
                    viewModelSongInfo = null;
                    if (viewModel != null) {
                        // read viewModel.songInfo
                        viewModelSongInfo = viewModel.getSongInfo();
                    }
                    updateLiveDataRegistration(2, viewModelSongInfo);


                    // Each step is guarded, so a missing song or missing present info leaves the
                    // flag false.
                    if (viewModelSongInfo != null) {
                        // read viewModel.songInfo.getValue()
                        viewModelSongInfoGetValue = viewModelSongInfo.getValue();
                    }

                // read viewModel.songInfo.getValue().getPresentInfo()
                viewModelSongInfoGetValueGetPresentInfo = ((viewModelSongInfoGetValue != null) ? (viewModelSongInfoGetValue.getPresentInfo()) : (null));

                if (viewModelSongInfoGetValueGetPresentInfo != null) {
                    // read viewModel.songInfo.getValue().getPresentInfo().isPresent()
                    viewModelSongInfoGetValuePresentInfoIsPresent = viewModelSongInfoGetValueGetPresentInfo.isPresent();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.tabPosition
                    viewModelTabPosition = null;
                    if (viewModel != null) {
                        // read viewModel.tabPosition
                        viewModelTabPosition = viewModel.getTabPosition();
                    }
                    updateLiveDataRegistration(3, viewModelTabPosition);


                    // A null Integer unboxes to 0, which is not 1, so the flag below stays false
                    // in that case.
                    if (viewModelTabPosition != null) {
                        // read viewModel.tabPosition.getValue()
                        viewModelTabPositionGetValue = viewModelTabPosition.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.tabPosition.getValue()) == 1
                    viewModelTabPositionInt1Int1 = (ViewDataBinding.safeUnbox(viewModelTabPositionGetValue)) == (1);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.targetDate
                    viewModelTargetDate = null;
                    if (viewModel != null) {
                        // read viewModel.targetDate
                        viewModelTargetDate = viewModel.getTargetDate();
                    }
                    // Slot 4 tracks targetDate; its value may be null here and is passed as is to
                    // convertDateToString.
                    updateLiveDataRegistration(4, viewModelTargetDate);


                    if (viewModelTargetDate != null) {
                        // read viewModel.targetDate.getValue()
                        viewModelTargetDateGetValue = viewModelTargetDate.getValue();
                    }

                // read ViewBindingAdapter.convertDateToString(viewModel.targetDate.getValue())
                genericConvertDateToStringViewModelRoot = ViewBindingAdapter.convertDateToString(viewModelTargetDateGetValue);
            }
        }
        // Set only on a full rebind. Because the callbacks look up mHandler when they run, the
        // listeners never need to be reattached after setHandler.
        if ((dirtyFlags & 0x80L) != 0) {

            this.calendarButton.setOnClickListener(mCallback88);
            this.dateText.setOnClickListener(mCallback89);
            // Passing messageEditandroidTextAttrChanged here is what makes user typing flow back
            // into the view model.
            TextViewBindingAdapter.setTextWatcher(this.messageEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback87, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageEditandroidTextAttrChanged);
            this.presentButton.setOnClickListener(mCallback90);
        }
        // Each write below uses the same mask as the read above, so a view is touched only when
        // one of its inputs, the view model or a full rebind has been flagged.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, genericConvertDateToStringViewModelRoot);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageEdit, viewModelMessageTextGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.messageEdit.setHint(messageEditAndroidHint);
        }

        if ((dirtyFlags & 0xc4L) != 0) {

            this.presentButton.setVisibility(ViewBindingAdapter.convertBooleanToVisibility(viewModelSongInfoGetValuePresentInfoIsPresent));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.viewDateBox.setVisibility(ViewBindingAdapter.convertBooleanToVisibility(viewModelTabPositionInt1Int1));
        }
    }
    /**
     * sourceId is the id given to each OnClickListener in the constructor. Ids 2 and 3
     * (calendarButton and dateText) open the same date picker, and 4 (presentButton) opens the
     * present dialog. A null handler makes a click do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        OnAirContentFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // handler.displayDatePickerDialog()
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.displayDatePickerDialog();
                }
                break;
            }
            case 2: {
                // handler.displayDatePickerDialog()
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.displayDatePickerDialog();
                }
                break;
            }
            case 4: {
                // handler.onDisplayPresentDialog()
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onDisplayPresentDialog();
                }
                break;
            }
        }
    }
    /**
     * Only the new text is passed on; the start, before and count arguments are dropped. sourceId
     * is not checked, since 1 is the only text callback.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        OnAirContentFragment handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.textChanged(((java.lang.CharSequence) (callbackArg_0)));
        }
    }
}
