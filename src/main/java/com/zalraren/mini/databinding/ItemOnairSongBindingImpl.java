/*
 * Binds a Song.SongInfo to an on-air song row. The track title and artist name pass through
 * Html.fromHtml into two text views, the image url goes to a rounded image loader, and the song
 * url decides whether the link button is selected. setData stores the value, sets dirty bit 0x1
 * and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears
 * those bits under the object lock and pushes fresh values to the views whenever either bit is
 * set. The like button is only looked up by id; no value is bound to it.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.zalraren.mini.R;

public class ItemOnairSongBindingImpl extends ItemOnairSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are placed by id, so the like button
        // lands at index 5 of the bindings array; the remaining slots are filled from the layout's
        // tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.song_like_btn, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemOnairSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array (indices 0 to 5) from the root's view tree, so the
        // size must cover the highest index read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemOnairSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index is cast to the view type that the superclass constructor expects at that
        // parameter position. If the layout's views are renumbered or reordered, these indices
        // must change with them, or the wrong view is bound or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed so mapBindings could find these views, so they are reset to
        // null once the views are held in fields.
        this.mboundView0.setTag(null);
        this.songArtist.setTag(null);
        this.songImage.setTag(null);
        this.songLinkBtn.setTag(null);
        this.songTitle.setTag(null);
        // Records this binding on the root view so that later lookups of the root's binding return
        // this instance.
        setRootTag(root);
        // Marks everything dirty so that the first pass fills the views even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, which does no harm because
                // executeBindings tests the combined mask 0x3. For example, after setData the
                // flags are 0x1 and after invalidateAll they are 0x2, and both pass the test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id that setData reports through
        // notifyPropertyChanged. An object of the wrong type under that id throws
        // ClassCastException at the cast, and any other id returns false without touching state.
        if (2 == variableId) {
            setData((com.zalraren.mini.data.model.Song.SongInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalraren.mini.data.model.Song.SongInfo Data) {
        // The field is written before the dirty bit is set, so the scheduled pass reads the new
        // value. Null is allowed: the four strings then stay null and the link button ends up
        // selected.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. A setData that arrives while the
        // views are being updated therefore sets a fresh bit and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.data.model.Song.SongInfo data = mData;
        java.lang.String dataTrackTitle = null;
        java.lang.String dataImage = null;
        java.lang.String dataArtistName = null;
        java.lang.String dataSongUrl = null;
        boolean songLinkBtnSelected = false;
        android.text.Spanned dataTrackTitle_java_langStringNull = null;
        android.text.Spanned dataArtistNameSpanned = null;

        // Values are computed only when bit 0x1 (data) or bit 0x2 (full invalidation) is set.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.trackTitle
                    dataTrackTitle = data.getTrackTitle();
                    // read data.image
                    dataImage = data.getImage();
                    // read data.artistName
                    dataArtistName = data.getArtistName();
                    // read data.songUrl
                    dataSongUrl = data.getSongUrl();
                }


                // read Html.fromHtml(data.trackTitle)
                dataTrackTitle_java_langStringNull = android.text.Html.fromHtml(dataTrackTitle);
                // read Html.fromHtml(data.artistName)
                dataArtistNameSpanned = android.text.Html.fromHtml(dataArtistName);
                // selected unless the song url is an empty string
                if (dataSongUrl != null) {
                    // Worked cases: a null url keeps false, which is flipped to true; an empty url
                    // gives true, which is flipped to false; any other url gives false, which is
                    // flipped to true.
                    songLinkBtnSelected = dataSongUrl.isEmpty();
                }
                songLinkBtnSelected = !songLinkBtnSelected;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songArtist, dataArtistNameSpanned);
            // The image url is passed with the literal 15 and the drawable
            // R.drawable.ic_default_onair_song, which is fetched again on every pass. How those
            // values are used is decided inside ImageBindingAdapter.loadRoundedImage.
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadRoundedImage(this.songImage, dataImage, 15, AppCompatResources.getDrawable(songImage.getContext(), R.drawable.ic_default_onair_song));
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSelected(this.songLinkBtn, songLinkBtnSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songTitle, dataTrackTitle_java_langStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
