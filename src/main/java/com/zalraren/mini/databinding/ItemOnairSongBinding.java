/*
 * Declares the title, artist, image and two button views of the item_onair_song layout, along with
 * a Song.SongInfo variable and static helpers that inflate the layout or bind an existing view to
 * it. Overloads without a component pass DataBindingUtil's default component on to the
 * component-taking ones. Those call ViewDataBinding's inflateInternal or bind with this layout's
 * id. A subclass implements setData, and getData returns the value it kept in mData.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Song;

public abstract class ItemOnairSongBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView songArtist;
    @NonNull
    public final ImageView songImage;
    @NonNull
    public final ImageView songLikeBtn;
    @NonNull
    public final ImageView songLinkBtn;
    @NonNull
    public final TextView songTitle;
    /**
     * The song last passed to setData; null before any call.
     */
    @Bindable
    protected Song.SongInfo mData;
    protected ItemOnairSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView songArtist, ImageView songImage, ImageView songLikeBtn, ImageView songLinkBtn,
        TextView songTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.songArtist = songArtist;
        this.songImage = songImage;
        this.songLikeBtn = songLikeBtn;
        this.songLinkBtn = songLinkBtn;
        this.songTitle = songTitle;
    }
    public abstract void setData(@Nullable Song.SongInfo data);
    @Nullable
    public Song.SongInfo getData() {
        return mData;
    }
    @NonNull
    public static ItemOnairSongBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent view group.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnairSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated root view is added to root.
        return androidx.databinding.ViewDataBinding.<ItemOnairSongBinding>inflateInternal(inflater, R.layout.item_onair_song, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemOnairSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemOnairSongBinding>inflateInternal(inflater, R.layout.item_onair_song, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOnairSongBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairSongBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for view under item_onair_song, cast to this type.
        return (ItemOnairSongBinding) bind(bindingComponent, view, R.layout.item_onair_song);
    }
}
