/*
 * Maps the views of the promotion and ad popup layout into the binding's fields once, at
 * construction, then keeps a one-bit dirty flag that the rebind cycle sets and clears. The
 * constructor fills a 14-slot array with mapBindings, hands the slots to the base constructor,
 * tags the root and calls invalidateAll. There are no variables or observed fields, so
 * setVariable, onFieldChange and executeBindings do no work on views.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Binds fragment_promotion_ad_dialog: the ad frame and the promotion pager of the popup. It has
 * no variables; PromotionAdDialogFragment drives every view.
 */
public class FragmentPromotionAdDialogBindingImpl extends FragmentPromotionAdDialogBinding {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 13 with no gaps. Adding a view needs a new slot here, a larger count
        // in mapBindings and a new argument in the super call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.popup_banner_layout, 1);
        sViewsWithIds.put(R.id.banner_content_container, 2);
        sViewsWithIds.put(R.id.promotion_container, 3);
        sViewsWithIds.put(R.id.promotion_view_pager, 4);
        sViewsWithIds.put(R.id.promotion_indicator_tv, 5);
        sViewsWithIds.put(R.id.ad_container, 6);
        sViewsWithIds.put(R.id.ad_cardview, 7);
        sViewsWithIds.put(R.id.banner_ad_native_container, 8);
        sViewsWithIds.put(R.id.menu_layout, 9);
        sViewsWithIds.put(R.id.today_not_show_container, 10);
        sViewsWithIds.put(R.id.today_not_show_check_box, 11);
        sViewsWithIds.put(R.id.today_not_show_tv, 12);
        sViewsWithIds.put(R.id.close_btn, 13);
    }

    public FragmentPromotionAdDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, then the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPromotionAdDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 7 (ad_cardview) comes first and the root at slot 0 comes eighth. A cast throws
        // ClassCastException if a view's type in the layout changes.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // The root's tag is cleared once mapping is done, and setRootTag then attaches this
        // binding to the root view.
        this.promotionAdRootContainer.setTag(null);
        setRootTag(root);
        // Sets the pending flag so that the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only read and written under this lock, so a concurrent rebind cannot lose an
        // update.
        synchronized(this) {
                // 0x1 is the full-rebind bit. The layout has no expressions, so a pass
                // only clears it.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass is pending. It stays true from the constructor until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the local field count passed to super is 0, so no change is
        // ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false once this pass starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
