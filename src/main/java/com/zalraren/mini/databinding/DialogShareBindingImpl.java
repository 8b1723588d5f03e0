/*
 * Binds the share dialog layout to a ShareDialog.OnShareClickListener. Three buttons get numbered
 * click callbacks, and all three route to the same onShareClick, passing the clicked view so the
 * listener can tell which button was pressed. Listeners are attached in executeBindings only when
 * the 0x2 bit is dirty, which invalidateAll and the all-ones starting value set. setListener sets
 * only 0x1, which needs no reattachment because callbacks read mListener at click time. The title
 * and close views are captured by id but get no listener here.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

public class DialogShareBindingImpl extends DialogShareBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // dialog_title and close_btn are found by id and land in slots 4 and 5, which the
        // constructor casts to TextView and ImageView.
        sViewsWithIds.put(R.id.dialog_title, 4);
        sViewsWithIds.put(R.id.close_btn, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback64;

    public DialogShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root layout, and 1 to 5 are the views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.facebookBtn.setTag(null);
        this.kakaoBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.twitterBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback63 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback64 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Placed after the callbacks are built, since the first binding pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 10 is accepted; any other returns false.
        if (10 == variableId) {
            setListener((com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the listener property changed, then schedules a
        // rebind.
        notifyPropertyChanged(10);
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
            // Snapshot and clear under the lock so a change during the pass sets bits for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener listener = mListener;

        // A new listener alone (0x1) skips this block, because the attached callbacks already
        // forward to whatever mListener holds.
        if ((dirtyFlags & 0x2L) != 0) {

            this.facebookBtn.setOnClickListener(mCallback64);
            this.kakaoBtn.setOnClickListener(mCallback63);
            this.twitterBtn.setOnClickListener(mCallback65);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // The clicked view is passed through, so one handler serves all three buttons;
                    // with no listener set, the click is ignored.
                    listener.onShareClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onShareClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.ShareDialog.OnShareClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onShareClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
