/*
 * Asks for the next page while a RecyclerView is scrolled downward, once the last loaded item
 * comes into view. previousItemCount remembers the item count at the last load, and isLoading
 * blocks further requests until the adapter's count grows past it. The layout manager is cast to
 * LinearLayoutManager, so it has to be one. init resets the paging state for a fresh list.
 */
package com.zalraren.mini.utils.pagination;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationListener extends RecyclerView.OnScrollListener {
    private int itemCount;
    private int childCount;
    private int firstVisiblePosition;
    private int previousItemCount = 0;
    private boolean isLoading = true;

    private int startingPageIndex = 0;
    private int currentPage = 0;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView mRecyclerView;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        layoutManager = recyclerView.getLayoutManager();
        firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        itemCount = ((LinearLayoutManager) layoutManager).getItemCount();
        childCount = ((LinearLayoutManager) layoutManager).getChildCount();

        // Only downward scrolls are checked; upward or zero vertical movement changes nothing.
        if (dy > 0) {
            // A shrinking count means the list was replaced, so paging restarts; an empty list
            // waits for its first data before it can load again.
            if (itemCount < previousItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousItemCount = itemCount;
                if (itemCount == 0) {
                    this.isLoading = true;
                }
            }
            // Growth past the remembered count marks the previous load as finished.
            if (isLoading && (itemCount > previousItemCount)) {
                isLoading = false;
                previousItemCount = itemCount;
            }
            // Example: starting from init, the count grows to 20 and clears isLoading. When the
            // first visible position is 12 with 8 children shown, 20 <= 20 holds, so onLoadMore(1,
            // 20) runs.
            if (!isLoading && itemCount <= firstVisiblePosition + childCount) {
                currentPage++;
                onLoadMore(currentPage, itemCount);
                isLoading = true;
            }
        }
    }

    public void init() {
        isLoading = true;
        previousItemCount = 0;
        currentPage = 0;
        startingPageIndex = 0;
    }

    /**
     * onScrolled ignores the boolean this returns.
     */
    public abstract boolean onLoadMore(int current_page, int totalItemCount);
}
