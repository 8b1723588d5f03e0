/*
 * Declares the four views and the message variable of the item_onair_message_notice layout, with
 * static helpers that inflate it or bind an existing view to it. Overloads lacking a binding
 * component pass DataBindingUtil's default component on. The component-taking overloads end in
 * ViewDataBinding's inflateInternal or bind with this layout's id. A subclass implements
 * setMessage, and getMessage returns whatever it stored in mMessage.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.MiniMessage;

public abstract class ItemOnairMessageNoticeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView messageComment;
    @NonNull
    public final ConstraintLayout messageContainer;
    @NonNull
    public final TextView messageDate;
    @NonNull
    public final TextView messageName;
    /**
     * Last value given to setMessage; null before the first call.
     */
    @Bindable
    protected MiniMessage.MessageInfo mMessage;
    protected ItemOnairMessageNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView messageComment, ConstraintLayout messageContainer, TextView messageDate,
        TextView messageName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageComment = messageComment;
        this.messageContainer = messageContainer;
        this.messageDate = messageDate;
        this.messageName = messageName;
    }
    public abstract void setMessage(@Nullable MiniMessage.MessageInfo message);
    @Nullable
    public MiniMessage.MessageInfo getMessage() {
        return mMessage;
    }
    @NonNull
    public static ItemOnairMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root view with no parent that is not attached to any container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnairMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated view is added to root as a child.
        return androidx.databinding.ViewDataBinding.<ItemOnairMessageNoticeBinding>inflateInternal(inflater, R.layout.item_onair_message_notice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemOnairMessageNoticeBinding>inflateInternal(inflater, R.layout.item_onair_message_notice, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOnairMessageNoticeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMessageNoticeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for view under this layout id, cast to this type.
        return (ItemOnairMessageNoticeBinding) bind(bindingComponent, view, R.layout.item_onair_message_notice);
    }
}
