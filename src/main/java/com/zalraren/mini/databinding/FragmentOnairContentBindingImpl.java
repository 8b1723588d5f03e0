/*
 * Links the onair content layout to its two included layouts and keeps them as child bindings
 * rather than plain views. Invalidation, pending-work checks and the lifecycle owner all cascade
 * to both children. A change that either child reports sets that child's own dirty bit here. This
 * binding has no view expressions of its own, so a pass only clears the flags and then runs the
 * children's pending work.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class FragmentOnairContentBindingImpl extends FragmentOnairContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, the two included bindings at 1 and 2, and the id-mapped
        // views at 3 to 7. setIncludes(0, ...) places both includes inside the view at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"content_bottom_message_tab", "content_bottom_song_tab"},
            new int[] {1, 2},
            new int[] {com.zalraren.mini.R.layout.content_bottom_message_tab,
                com.zalraren.mini.R.layout.content_bottom_song_tab});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_tab, 3);
        sViewsWithIds.put(R.id.content_pager, 4);
        sViewsWithIds.put(R.id.more_tab, 5);
        sViewsWithIds.put(R.id.view_bottom, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOnairContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOnairContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 gives two observed local fields: 0 is the song tab and 1 the message tab,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zalraren.mini.databinding.ContentBottomMessageTabBinding) bindings[1]
            , (com.zalraren.mini.databinding.ContentBottomSongTabBinding) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.view.View) bindings[6]
            );
        // Registers each included binding as a child of this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.contentBottomMessageTab);
        setContainedBinding(this.contentBottomSongTab);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit. The children are invalidated as well, because a full
                // refresh here runs their bindings.
                mDirtyFlags = 0x4L;
        }
        contentBottomMessageTab.invalidateAll();
        contentBottomSongTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, it still reports pending work if either child has
        // bindings that have not run.
        if (contentBottomMessageTab.hasPendingBindings()) {
            return true;
        }
        if (contentBottomSongTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        contentBottomMessageTab.setLifecycleOwner(lifecycleOwner);
        contentBottomSongTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the song tab and 1 the message tab. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentBottomSongTab((com.zalraren.mini.databinding.ContentBottomSongTabBinding) object, fieldId);
            case 1 :
                return onChangeContentBottomMessageTab((com.zalraren.mini.databinding.ContentBottomMessageTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBottomSongTab(com.zalraren.mini.databinding.ContentBottomSongTabBinding ContentBottomSongTab, int fieldId) {
        // Only field id 0 sets the song tab bit 0x1. Other ids return false and leave the flags as
        // they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentBottomMessageTab(com.zalraren.mini.databinding.ContentBottomMessageTabBinding ContentBottomMessageTab, int fieldId) {
        // Same rule as for the song tab, using bit 0x2.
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
        // The bits are cleared without being read, because no view in this layout depends on them.
        // For example, a message tab change sets 0x2, and this pass only discards it before
        // running the children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings, message tab first.
        executeBindingsOn(contentBottomMessageTab);
        executeBindingsOn(contentBottomSongTab);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
