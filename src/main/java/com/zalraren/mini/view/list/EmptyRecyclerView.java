/*
 * checkEmpty is the single place that reads the item count and updates both the empty view and the
 * listener. setAdapter moves emptyObserver from the old adapter to the new one, so only the
 * current adapter's changes reach it.
 */
package com.zalraren.mini.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that tells a listener whether its adapter is empty, each time the adapter is set
 * and each time its data changes. A view given to setEmptyView is shown while the adapter is empty
 * and hidden otherwise.
 */
public class EmptyRecyclerView extends RecyclerView {

    public interface OnEmptyListener {
        void onEmpty(boolean isEmpty);
    }

    private OnEmptyListener onEmptyListener;

    @Nullable
    private View emptyView;

    /**
     * Only the callbacks that can change the item count are overridden; range changes and moves
     * keep the count and are left to the base class.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public EmptyRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.onEmptyListener = listener;
        // Reports at once, so a listener set after the adapter still learns the current state.
        checkEmpty();
    }

    public void setEmptyView(@Nullable View emptyView) {
        // Does not check emptiness itself; the view's visibility is first set on the next
        // setAdapter call or data change.
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        Adapter adapter = getAdapter();
        // With no adapter, neither the view nor the listener is told anything, so setAdapter(null)
        // leaves both in their last state.
        if (adapter == null) return;
        boolean isEmpty = adapter.getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        }
        if (onEmptyListener != null) {
            onEmptyListener.onEmpty(isEmpty);
        }
    }
}
