/*
 * Adds two callbacks to a header-and-footer grid: a load-more signal when scrolling brings the
 * last items into view, and a refresh signal from an attached SwipeRefreshLayout. Every
 * constructor installs the grid's own scroll listener, and setSwipeRefreshMoreView hooks the pull
 * gesture. Both paths report to the single listener field, which may be null. Call
 * setSwipeRefreshMoreView before setSwipeRefreshLayoutSchemeColor, because colours are applied
 * only to an attached layout. Exceptions are caught and printed throughout.
 */
package com.zalraren.imbc_library.UI.GridView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class SwipeRefreshMoreGridView extends GridViewWithHeaderAndFooter {

    private SwipeRefreshMoreGridViewListener listener = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * How many items before the last one still count as near the end. It is read on each scroll
     * callback, so a change takes effect at once.
     */
    private int endTrigger = 2;

    public SwipeRefreshMoreGridView(Context context) {
        super(context);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreGridViewListener getListener() {
        return listener;
    }

    public void setListener(SwipeRefreshMoreGridViewListener listener) {
        this.listener = listener;
    }

    public int getEndTrigger() {
        return endTrigger;
    }

    public void setEndTrigger(int endTrigger) {
        this.endTrigger = endTrigger;
    }

    /**
     * A later call to setOnScrollListener from outside replaces this listener, and onMore then
     * stops firing.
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

                        // With 20 items and endTrigger 2 the threshold is 17, so onMore fires once
                        // position 17 is laid out. It is called again on every scroll callback
                        // while this holds, so the listener must ignore calls while a load is
                        // pending.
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
            // The layout is kept so the refresh callback and the colour setter can reach it later.
            // A null argument leaves the field null, and the resulting exception is printed.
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
                            // This runs as soon as onRefresh returns, so the spinner is hidden at
                            // once; background work started by the listener does not keep it
                            // shown.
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
     * A single listener carries both signals, so one object must handle loading more and
     * reloading.
     */
    public static interface SwipeRefreshMoreGridViewListener {
        void onMore();
        void onRefresh();
    }
}
