/*
 * Adds two signals to a plain list: load more when scrolling reaches the last rows, and refresh
 * from an attached SwipeRefreshLayout pull. Both go to one listener field that may be null. Each
 * constructor installs the scroll watcher. setSwipeRefreshMoreView must be called to receive
 * refresh events, and it must come before setSwipeRefreshLayoutSchemeColor, which only affects an
 * attached layout. Exceptions are caught and printed.
 */
package com.zalraren.imbc_library.UI.ListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class SwipeRefreshMoreListView extends ListView {

    private SwipeRefreshMoreListViewListener listener = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Rows before the last one that already count as the end. It is read live on every scroll
     * callback.
     */
    private int endTrigger = 2;

    public SwipeRefreshMoreListView(Context context) {
        super(context);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreListViewListener getListener() {
        return listener;
    }

    public void setListener(SwipeRefreshMoreListViewListener listener) {
        this.listener = listener;
    }

    public int getEndTrigger() {
        return endTrigger;
    }

    public void setEndTrigger(int endTrigger) {
        this.endTrigger = endTrigger;
    }

    /**
     * Installing another scroll listener on this list from outside replaces this one and ends
     * load-more detection.
     */
    private void setMoreListener() {
        try {
            setOnScrollListener(new OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                    try {
                        if(getCount() == 0)
                        {
                            return ;
                        }

                        // With 10 rows and endTrigger 2 the threshold is 7, so onMore fires once
                        // row 7 is laid out. It is called again on every scroll callback while the
                        // condition holds. If endTrigger is at least the count minus one, the
                        // threshold drops to 0 or below.
                        if (getLastVisiblePosition() >= (getCount() - 1 - endTrigger) && listener != null) {
                            listener.onMore();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSwipeRefreshMoreView(SwipeRefreshLayout gridSwipeRefshLaout) {
        try {
            // The layout is kept for later refresh callbacks and colour changes. A null argument
            // leaves the field null, and the exception is printed.
            swipeRefreshLayout = gridSwipeRefshLaout;
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try{
                            // This runs after onRefresh returns, so the spinner hides immediately
                            // even when the listener starts a background reload.
                            swipeRefreshLayout.setRefreshing(false);
                        }catch (Exception e)
                        {
                            e.printStackTrace();;
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSwipeRefreshLayoutSchemeColor(int[] colors)
    {
        try {
            if(swipeRefreshLayout != null)
            {
                swipeRefreshLayout.setColorSchemeColors(colors);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The same listener object receives both the load-more and the refresh signals.
     */
    public static interface SwipeRefreshMoreListViewListener {
        void onMore();
        void onRefresh();
    }
}
