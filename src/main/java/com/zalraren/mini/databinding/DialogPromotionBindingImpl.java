/*
 * Binds the promotion dialog layout to a PromotionDialog handler by wiring three clickable views
 * to it. The constructor collects the inflated views into a five-slot array, keeps the root and a
 * text view, builds three numbered click callbacks and then calls invalidateAll. executeBindings
 * attaches those callbacks only when the 0x4 bit is dirty, which invalidateAll and the all-ones
 * starting value set, while setHandler only sets 0x1. Each click goes through
 * _internalCallbackOnClick, which reads mHandler at click time, so a handler set after the
 * listeners are attached still gets the clicks.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

public class DialogPromotionBindingImpl extends DialogPromotionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // promotion_img is located by its id and lands in bindings[4]; the other captured slots
        // have no entry here.
        sViewsWithIds.put(R.id.promotion_img, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback55;

    public DialogPromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-element array from the view tree; slots 0 to 4 are the ones
        // cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.closeBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.promotionCheck.setTag(null);
        setRootTag(root);
        // listeners
        mCallback56 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback54 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback55 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, because the first executeBindings pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x4 alone already makes executeBindings redo
                // everything it binds.
                mDirtyFlags = 0x4L;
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
        // Ids other than 4 and 17 return false, so the caller can tell the variable does not
        // belong to this layout.
        if (4 == variableId) {
            setHandler((com.zalraren.mini.view.dialog.PromotionDialog) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.zalraren.mini.view.dialog.PromotionDialog Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Only stores the model: no dirty bit and no rebind, and executeBindings never reads it.
     */
    public void setViewModel(@Nullable com.zalraren.mini.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change arriving while bindings run sets new bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.view.dialog.PromotionDialog handler = mHandler;

        // A handler change sets only 0x1, so listeners are not reattached; they need not be, since
        // each callback looks up mHandler when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeBtn.setOnClickListener(mCallback54);
            this.mboundView3.setOnClickListener(mCallback56);
            this.promotionCheck.setOnClickListener(mCallback55);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.PromotionDialog handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // With no handler yet, a click on closeBtn is simply ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.dismiss();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.PromotionDialog handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.checkShow();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zalraren.mini.view.dialog.PromotionDialog handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.checkShow();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
