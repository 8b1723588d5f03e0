/*
 * Binds the item_podcast_recent_upload layout to a PodcastEpisodeInfo, holding typed references to
 * its six views and the episode currently shown. Callers get an instance from one of the static
 * inflate or bind factories, then hand it an episode through setEpisode. The concrete subclass
 * later copies the episode's fields into the text views during a rebind. Every factory resolves to
 * the same layout resource, so the returned object always matches that layout's view tree.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;

/**
 * Constructed only by a subclass, which supplies each view reference after resolving the layout's
 * views.
 */
public abstract class ItemPodcastRecentUploadBinding extends ViewDataBinding {

    @NonNull
    public final TextView uploadContent;

    @NonNull
    public final TextView uploadDate;

    @NonNull
    public final ImageView uploadImage;

    @NonNull
    public final TextView uploadTime;

    @NonNull
    public final ImageView uploadTimeIcon;

    @NonNull
    public final TextView uploadTitle;

    /**
     * Holds the episode last passed to setEpisode, read back by getEpisode and by the subclass
     * when it rebinds; it stays null until set.
     */
    @Bindable
    protected PodcastEpisodeInfo mEpisode;

    /**
     * The views are assigned once here and never replaced, so they stay valid for the binding's
     * lifetime; _localFieldCount goes to ViewDataBinding, and ItemPodcastRecentUploadBindingImpl
     * passes 0 because it observes no fields.
     */
    protected ItemPodcastRecentUploadBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, TextView uploadContent, TextView uploadDate, ImageView uploadImage,
                                             TextView uploadTime, ImageView uploadTimeIcon, TextView uploadTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.uploadContent = uploadContent;
        this.uploadDate = uploadDate;
        this.uploadImage = uploadImage;
        this.uploadTime = uploadTime;
        this.uploadTimeIcon = uploadTimeIcon;
        this.uploadTitle = uploadTitle;
    }

    /**
     * The implementation stores the episode, marks it dirty and schedules a rebind, so the views
     * update later rather than during this call; null is accepted and clears the bound texts.
     */
    public abstract void setEpisode(@Nullable PodcastEpisodeInfo episode);

    @Nullable
    public PodcastEpisodeInfo getEpisode() {
        return mEpisode;
    }

    @NonNull
    public static ItemPodcastRecentUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers never have to pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastRecentUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        // inflateInternal inflates the layout and builds the matching binding; with attachToRoot
        // true the inflated view is added to root, otherwise root only supplies layout parameters.
        return ViewDataBinding.<ItemPodcastRecentUploadBinding>inflateInternal(inflater, R.layout.item_podcast_recent_upload, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPodcastRecentUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastRecentUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Passes a null parent, so the root element's layout parameters are not applied until the
        // view is added somewhere.
        return ViewDataBinding.<ItemPodcastRecentUploadBinding>inflateInternal(inflater, R.layout.item_podcast_recent_upload, null, false, component);
    }

    @NonNull
    public static ItemPodcastRecentUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastRecentUploadBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_podcast_recent_upload layout; the cast relies on
        // ViewDataBinding.bind returning a binding for that layout id.
        return (ItemPodcastRecentUploadBinding)bind(component, view, R.layout.item_podcast_recent_upload);
    }
}
