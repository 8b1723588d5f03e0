package com.zalraren.mini.view.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that tells a listener whether its adapter is empty, each time the adapter is set
 * and each time its data changes.
 */
public class EmptyRecyclerView extends RecyclerView {

    public interface OnEmptyListener {
        void onEmpty(boolean isEmpty);
    }

    private OnEmptyListener onEmptyListener;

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
        checkEmpty();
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
        if (onEmptyListener != null && adapter != null) {
            onEmptyListener.onEmpty(adapter.getItemCount() == 0);
        }
    }
}
