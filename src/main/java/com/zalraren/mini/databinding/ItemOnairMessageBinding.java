/*
 * Declares the views and the message variable for the item_onair_message layout, plus static entry
 * points that inflate that layout or bind an existing view to it. Each inflate or bind overload
 * without a component passes DataBindingUtil's default component to the overload that takes one,
 * and those end in ViewDataBinding's inflateInternal or bind with this layout's id. Subclasses
 * supply setMessage, which stores the value in mMessage for getMessage to return.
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

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.MiniMessage;

public abstract class ItemOnairMessageBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView messageComment;
    @NonNull
    public final ConstraintLayout messageContainer;
    @NonNull
    public final TextView messageDate;
    @NonNull
    public final ImageView messageDelete;
    @NonNull
    public final TextView messageName;
    /**
     * Holds the message last passed to setMessage; null until one is set.
     */
    @Bindable
    protected MiniMessage.MessageInfo mMessage;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks, passed straight on
     * to ViewDataBinding.
     */
    protected ItemOnairMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView messageComment, ConstraintLayout messageContainer, TextView messageDate,
        ImageView messageDelete, TextView messageName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageComment = messageComment;
        this.messageContainer = messageContainer;
        this.messageDate = messageDate;
        this.messageDelete = messageDelete;
        this.messageName = messageName;
    }
    public abstract void setMessage(@Nullable MiniMessage.MessageInfo message);
    @Nullable
    public MiniMessage.MessageInfo getMessage() {
        return mMessage;
    }
    @NonNull
    public static ItemOnairMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root is not yet in any
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnairMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated view is added to root as a child.
        return androidx.databinding.ViewDataBinding.<ItemOnairMessageBinding>inflateInternal(inflater, R.layout.item_onair_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemOnairMessageBinding>inflateInternal(inflater, R.layout.item_onair_message, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOnairMessageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for view under the item_onair_message layout id and
        // narrows it to this type.
        return (ItemOnairMessageBinding) bind(bindingComponent, view, R.layout.item_onair_message);
    }
}
