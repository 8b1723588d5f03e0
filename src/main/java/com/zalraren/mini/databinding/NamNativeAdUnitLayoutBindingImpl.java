/*
 * Concrete binding for the native ad unit layout that only locates views. Eight children are found
 * by id, the root FrameLayout fills slot 0, and each is handed to the parent constructor. With no
 * variables, executeBindings has nothing to push and just clears the single dirty bit that
 * invalidateAll sets.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class NamNativeAdUnitLayoutBindingImpl extends NamNativeAdUnitLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a fixed slot of the bindings array; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nam_ad_app_icon, 1);
        sViewsWithIds.put(R.id.nam_ad_headline, 2);
        sViewsWithIds.put(R.id.nam_ad_choices_view, 3);
        sViewsWithIds.put(R.id.nam_ad_body, 4);
        sViewsWithIds.put(R.id.nam_ad_media, 5);
        sViewsWithIds.put(R.id.nam_ad_advertiser, 6);
        sViewsWithIds.put(R.id.nam_ad_social_context, 7);
        sViewsWithIds.put(R.id.nam_ad_call_to_action, 8);
    }

    public NamNativeAdUnitLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NamNativeAdUnitLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor's parameters, not the slot numbers, so the
        // advertiser text comes from slot 6 and the container from slot 0; changing either list
        // without the other casts the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (com.naver.gfpsdk.GfpAdChoicesView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.naver.gfpsdk.GfpMediaView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.namAssetsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so hasPendingBindings stays true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            // Reports every id as set and stores nothing, since no field here takes a value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (count 0), so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated from here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
