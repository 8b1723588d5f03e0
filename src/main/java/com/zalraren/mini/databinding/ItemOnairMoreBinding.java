/*
 * Holds the single icon view of the item_onair_more layout and offers static helpers to inflate
 * that layout or bind an existing view to it. It declares no data variable, so nothing is bound
 * into the icon here. Overloads without a component pass DataBindingUtil's default component to
 * the ones that take it, which call ViewDataBinding's inflateInternal or bind with this layout's
 * id.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public abstract class ItemOnairMoreBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView moreIcon;
    /**
     * The observed-field count is passed straight on; this type adds only the icon reference.
     */
    protected ItemOnairMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView moreIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreIcon = moreIcon;
    }
    @NonNull
    public static ItemOnairMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnairMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new view is added to root.
        return androidx.databinding.ViewDataBinding.<ItemOnairMoreBinding>inflateInternal(inflater, R.layout.item_onair_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemOnairMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemOnairMoreBinding>inflateInternal(inflater, R.layout.item_onair_more, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOnairMoreBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnairMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found for view under item_onair_more to this type.
        return (ItemOnairMoreBinding) bind(bindingComponent, view, R.layout.item_onair_more);
    }
}
