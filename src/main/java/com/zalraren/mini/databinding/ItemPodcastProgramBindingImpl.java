/*
 * Binds a PodcastProgram to a program tile. The program's title is written to programTitle and
 * also reused as the content description of programImage. setProgram stores the value and sets
 * dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings consumes both bits under the
 * lock and refreshes the two views when either one is set.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPodcastProgramBindingImpl extends ItemPodcastProgramBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so all three slots are filled from tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPodcastProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the image at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPodcastProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 must be the ImageView and index 2 the TextView, to match the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.programImage.setTag(null);
        this.programTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because executeBindings tests bits 0x1 and 0x2
                // together.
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
        // Only variable id 14 is handled, which matches the id that setProgram reports.
        if (14 == variableId) {
            setProgram((com.zalraren.mini.data.model.PodcastProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgram(@Nullable com.zalraren.mini.data.model.PodcastProgram Program) {
        // The value is stored before the dirty bit is set, so the next pass sees it. A null
        // program sets both the title text and the image description to null on that pass.
        this.mProgram = Program;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the flags under the lock keeps a concurrent setProgram from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastProgram program = mProgram;
        java.lang.String programTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (program != null) {
                    // read program.title
                    programTitle = program.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 4
            if (getBuildSdkInt() >= 4) {

                // The same title string serves as the image's accessibility description, and it is
                // applied only behind a build SDK check of 4.
                this.programImage.setContentDescription(programTitle);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programTitle, programTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): program
        flag 1 (0x2L): null
    flag mapping end*/
}
