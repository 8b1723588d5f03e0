/*
 * Binds one podcast search episode row: the episode's image URL, broadcast date and two HTML
 * titles feed a circular image, a date text and two styled texts. setData stores the episode, sets
 * bit 0x1 under the lock and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the bits. If either bit was set, it reads all four values,
 * converts the date from the "yyyy-MM-dd HH:mm:ss" pattern to "yyyy-MM-dd", parses both titles
 * with Html.fromHtml, and writes all four views.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemSearchEpisodeBindingImpl extends ItemSearchEpisodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has an id but no bound value, so it is located by id into slot 5. The root
        // and the four bound views fill slots 0 to 4.
        sViewsWithIds.put(R.id.view_divider, 5);
    }

    public ItemSearchEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSearchEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the layout: 1 is the image, 2 the episode title, 3 the program title
        // and 4 the date. A cast that disagrees with the actual view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.containerSearch.setTag(null);
        this.episodeDate.setTag(null);
        this.episodeImage.setTag(null);
        this.episodeProgramTitle.setTag(null);
        this.episodeTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row is filled before setData is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and it matches the 0x3 mask just as a data change
                // does.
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
            setData((com.zalraren.mini.data.model.PodcastSearchEpisode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.PodcastSearchEpisode Data) {
        this.mData = Data;
        synchronized(this) {
            // This bit and the 0x2 bit reach the same single block, so any change rewrites all
            // four views together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields to watch, so this returns false for every call and never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and resetting happen under one lock, so a setData that overlaps this bind
            // marks the row again for the next pass.
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.PodcastSearchEpisode data = mData;
        java.lang.String dataGetBroadDate = null;
        String dataGetImageUrl = null;
        java.lang.CharSequence dataGetHtmlContentTitleFromHtmlTO_HTML_FORMAT_LEGACY = null;
        String dataGetBroadDateChangeDateFormatDataGetBroadDateYyyyMMDdHHMmSsYyyyMMDd = null;
        java.lang.CharSequence dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY = null;
        java.lang.String dataGetHtmlTitle = null;
        java.lang.String dataGetHtmlContentTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, all four locals stay null and are passed unchanged to
                // changeDateFormat and fromHtml.
                if (data != null) {
                    // read data.getImageUrl()
                    dataGetImageUrl = data.getImageUrl();
                    // read data.getBroadDate()
                    dataGetBroadDate = data.getBroadDate();
                    // read data.getHtmlContentTitle()
                    dataGetHtmlContentTitle = data.getHtmlContentTitle();
                    // read data.getHtmlTitle()
                    dataGetHtmlTitle = data.getHtmlTitle();
                }


                // read DateUtils.changeDateFormat(data.getBroadDate(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
                dataGetBroadDateChangeDateFormatDataGetBroadDateYyyyMMDdHHMmSsYyyyMMDd = com.zalraren.mini.utils.DateUtils.changeDateFormat(dataGetBroadDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                // read Html.fromHtml(data.getHtmlContentTitle())
                dataGetHtmlContentTitleFromHtmlTO_HTML_FORMAT_LEGACY = android.text.Html.fromHtml(dataGetHtmlContentTitle);
                // read Html.fromHtml(data.getHtmlTitle())
                dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY = android.text.Html.fromHtml(dataGetHtmlTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDate, dataGetBroadDateChangeDateFormatDataGetBroadDateYyyyMMDdHHMmSsYyyyMMDd);
            // loadCircleImage receives the URL exactly as read, including null, with null as its
            // last argument.
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadCircleImage(this.episodeImage, dataGetImageUrl, null);
            // getHtmlTitle feeds episodeProgramTitle, while getHtmlContentTitle feeds
            // episodeTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeProgramTitle, dataGetHtmlTitleFromHtmlTO_HTML_FORMAT_LEGACY);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, dataGetHtmlContentTitleFromHtmlTO_HTML_FORMAT_LEGACY);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
