/*
 * Binds the item_podcast_with_subscribe layout to a PodcastSearchProgram, exposing typed
 * references to its container, two text views, image and subscribe button. A caller gets an
 * instance through the static inflate or bind factories and then supplies the program through
 * setData. The subclass rebinds afterwards to write the program's title and subtitle. Every
 * factory uses the same layout id, so the view references always correspond to that layout.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastSearchProgram;

/**
 * Only a subclass can construct this; it resolves the views and passes them in.
 */
public abstract class ItemPodcastWithSubscribeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout containerPodcast;

    @NonNull
    public final TextView podcastContent;

    @NonNull
    public final ImageView podcastImage;

    @NonNull
    public final TextView podcastTitle;

    @NonNull
    public final ImageView subscribeBtn;

    /**
     * Stores the program from the last setData call, shared with getData and the subclass's
     * rebind; it is null until set.
     */
    @Bindable
    protected PodcastSearchProgram mData;

    /**
     * The view references are final and assigned once; ItemPodcastWithSubscribeBindingImpl passes
     * the root view itself as containerPodcast.
     */
    protected ItemPodcastWithSubscribeBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, ConstraintLayout containerPodcast, TextView podcastContent,
                                              ImageView podcastImage, TextView podcastTitle, ImageView subscribeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerPodcast = containerPodcast;
        this.podcastContent = podcastContent;
        this.podcastImage = podcastImage;
        this.podcastTitle = podcastTitle;
        this.subscribeBtn = subscribeBtn;
    }

    /**
     * The implementation records the program and schedules a rebind instead of updating views
     * right away; passing null blanks both texts on the next bind.
     */
    public abstract void setData(@Nullable PodcastSearchProgram data);

    @Nullable
    public PodcastSearchProgram getData() {
        return mData;
    }

    @NonNull
    public static ItemPodcastWithSubscribeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastWithSubscribeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // contributes layout parameters.
        return ViewDataBinding.<ItemPodcastWithSubscribeBinding>inflateInternal(inflater, R.layout.item_podcast_with_subscribe, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPodcastWithSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastWithSubscribeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // No parent is given, so root layout parameters stay unapplied until the view is attached.
        return ViewDataBinding.<ItemPodcastWithSubscribeBinding>inflateInternal(inflater, R.layout.item_podcast_with_subscribe, null, false, component);
    }

    @NonNull
    public static ItemPodcastWithSubscribeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPodcastWithSubscribeBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        // The view has to be the root of an item_podcast_with_subscribe layout for the cast to
        // hold.
        return (ItemPodcastWithSubscribeBinding)bind(component, view, R.layout.item_podcast_with_subscribe);
    }
}
