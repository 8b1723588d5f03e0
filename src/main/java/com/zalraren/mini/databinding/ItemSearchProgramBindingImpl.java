/*
 * Binds one podcast search program row: the program's image URL, HTML title and HTML subtitle feed
 * a rounded image and two styled texts. setData stores the program, sets bit 0x1 under the lock
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the bits. If either bit was set, it reads the three values, parses both HTML strings with
 * Html.fromHtml, and writes all three views.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSearchProgramBindingImpl extends ItemSearchProgramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view in this layout that has a binding is tagged, and there are no id-only views,
        // so no id lookup table is needed.
        sViewsWithIds = null;
    }

    public ItemSearchProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots hold the root container, the image, the title and the content text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the layout's slot order, which is 1 image, 2 title and 3 content.
        // This is why index 3 comes before index 2 in the argument list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.containerSearch.setTag(null);
        this.ivUploadImage.setTag(null);
        this.podcastContent.setTag(null);
        this.podcastTitle.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the row is filled before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and it matches the same 0x3 mask as a data change.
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

    // variable id 2 = data
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setData((com.zalraren.mini.data.model.PodcastSearchProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastSearchProgram Data) {
        this.mData = Data;
        synchronized(this) {
            // Either bit leads to the one block in executeBindings, so every change rewrites the
            // image and both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this returns false for every call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset share one lock, so a setData during the bind marks the
            // row again for the next pass.
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastSearchProgram data = mData;
        java.lang.String dataGetHtmlSubTitle = null;
        java.lang.CharSequence dataGetHtmlSubTitleFromHtmlTO_HTML_FORMAT_LEGACY = null;
        java.lang.String dataGetImageUrl = null;
        java.lang.String dataGetHtmlTitle = null;
        java.lang.CharSequence dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, all three locals stay null and are handed on unchanged to
                // fromHtml and the image loader.
                if (data != null) {
                    // read data.getHtmlSubTitle()
                    dataGetHtmlSubTitle = data.getHtmlSubTitle();
                    // read data.getImageUrl()
                    dataGetImageUrl = data.getImageUrl();
                    // read data.getHtmlTitle()
                    dataGetHtmlTitle = data.getHtmlTitle();
                }


                // read Html.fromHtml(data.getHtmlSubTitle())
                dataGetHtmlSubTitleFromHtmlTO_HTML_FORMAT_LEGACY = android.text.Html.fromHtml(dataGetHtmlSubTitle);
                // read Html.fromHtml(data.getHtmlTitle())
                dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY = android.text.Html.fromHtml(dataGetHtmlTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The URL, including null, and the value 15 are passed as given, with null as the last
            // argument.
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadRoundedImage(this.ivUploadImage, dataGetImageUrl, 15, null);
            // getHtmlSubTitle feeds podcastContent, and getHtmlTitle feeds podcastTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastContent, dataGetHtmlSubTitleFromHtmlTO_HTML_FORMAT_LEGACY);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastTitle, dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
