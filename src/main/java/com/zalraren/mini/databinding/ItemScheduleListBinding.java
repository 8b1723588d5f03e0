/*
 * Binds the item_schedule_list layout and exposes eleven views, including a RecyclerView, a menu
 * container, the schedule time and title texts, an on-air icon and several buttons. It carries two
 * bindable variables, a Schedule and a nullable on-air Boolean. A subclass supplies their setters
 * and uses them to update the views. The static inflate and bind factories all target the same
 * layout resource, so the references always follow that layout.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Schedule;

/**
 * Only a subclass constructs this; it passes in the resolved views.
 */
public abstract class ItemScheduleListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView boraContainer;

    @NonNull
    public final LinearLayout containerMenu;

    @NonNull
    public final ConstraintLayout containerSchedule;

    @NonNull
    public final ImageView homeBtn;

    @NonNull
    public final ImageView podcastBtn;

    @NonNull
    public final ImageView scheduleMore;

    @NonNull
    public final TextView scheduleTime;

    @NonNull
    public final TextView scheduleTitle;

    @NonNull
    public final ImageView scheuleOnair;

    @NonNull
    public final ImageView snsBtn;

    @NonNull
    public final View viewDivider;

    /**
     * Holds the Schedule given to setData, returned by getData; it is null until set.
     */
    @Bindable
    protected Schedule mData;

    /**
     * A boxed Boolean, so it has three states: true, false and null (not yet set), and callers
     * must check for null before unboxing it.
     */
    @Bindable
    protected Boolean mIsOnAir;

    /**
     * The eleven views are stored once in final fields; _localFieldCount is forwarded to
     * ViewDataBinding unchanged.
     */
    protected ItemScheduleListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView boraContainer, LinearLayout containerMenu,
            ConstraintLayout containerSchedule, ImageView homeBtn, ImageView podcastBtn,
            ImageView scheduleMore, TextView scheduleTime, TextView scheduleTitle,
            ImageView scheuleOnair, ImageView snsBtn, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boraContainer = boraContainer;
        this.containerMenu = containerMenu;
        this.containerSchedule = containerSchedule;
        this.homeBtn = homeBtn;
        this.podcastBtn = podcastBtn;
        this.scheduleMore = scheduleMore;
        this.scheduleTime = scheduleTime;
        this.scheduleTitle = scheduleTitle;
        this.scheuleOnair = scheuleOnair;
        this.snsBtn = snsBtn;
        this.viewDivider = viewDivider;
    }

    /**
     * Abstract: how a schedule maps onto the views is decided by the implementing class.
     */
    public abstract void setData(@Nullable Schedule data);

    /**
     * Accepts null, so the implementation has to handle the absent value rather than assume true
     * or false.
     */
    public abstract void setIsOnAir(@Nullable Boolean isOnAir);

    @Nullable
    public Schedule getData() {
        return mData;
    }

    @Nullable
    public Boolean getIsOnAir() {
        return mIsOnAir;
    }

    @NonNull
    public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the item is added to root right away; a RecyclerView adapter
        // would normally pass false and let the list attach it.
        return ViewDataBinding.<ItemScheduleListBinding>inflateInternal(inflater, R.layout.item_schedule_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so layout parameters from a container are not applied.
        return ViewDataBinding.<ItemScheduleListBinding>inflateInternal(inflater, R.layout.item_schedule_list, null, false, component);
    }

    @NonNull
    public static ItemScheduleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScheduleListBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only if the view is the root of an item_schedule_list layout; the cast depends
        // on that.
        return (ItemScheduleListBinding)bind(component, view, R.layout.item_schedule_list);
    }
}
