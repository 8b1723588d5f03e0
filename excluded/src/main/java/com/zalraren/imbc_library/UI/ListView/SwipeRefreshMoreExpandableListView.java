/*
 * Extends an expandable list with a load-more signal when scrolling nears the last row, a refresh
 * signal from an attached SwipeRefreshLayout, and group expand and collapse signals. All of them
 * go to one listener field, which may be null. Constructors install the scroll listener.
 * setSwipeRefreshMoreView hooks the pull gesture and must come before
 * setSwipeRefreshLayoutSchemeColor. Group events arrive only after setExpandedCollapsedListener
 * has been called explicitly. Exceptions are caught and printed.
 */
package com.zalraren.imbc_library.UI.ListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class SwipeRefreshMoreExpandableListView extends ExpandableListView {

    private SwipeRefreshMoreExpandableListViewListener listener = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Number of rows before the last one that still count as near the end. It is read on every
     * scroll callback.
     */
    private int endTrigger = 2;
    public SwipeRefreshMoreExpandableListView(Context context) {
        super(context);

        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshMoreExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            setMoreListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SwipeRefreshMoreExpandableListViewListener getListener() {
        return listener;
    }

    public void setListener(SwipeRefreshMoreExpandableListViewListener listener) {
        this.listener = listener;
    }

    public int getEndTrigger() {
        return endTrigger;
    }

    public void setEndTrigger(int endTrigger) {
        this.endTrigger = endTrigger;
    }

    /**
     * Another setOnScrollListener call made from outside replaces this listener, and onMore is no
     * longer delivered.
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

                        // Counts and positions are flat rows, so children of expanded groups are
                        // included. For example, 3 groups each expanded with 5 children give 18
                        // rows; with endTrigger 2, onMore fires from position 15 onward. It
                        // repeats on every scroll callback while the condition holds, so the
                        // listener must tolerate repeated calls.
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
            // The layout is stored for the refresh callback and the colour setter. If the argument
            // is null, the field stays null and the exception is printed.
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
                            // The spinner is turned off right after onRefresh returns, whether or
                            // not it threw, so asynchronous reloads do not keep it visible.
                            swipeRefreshLayout.setRefreshing(false);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does nothing until a layout has been attached through setSwipeRefreshMoreView.
     */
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
     * Replaces any group expand or collapse listeners set elsewhere. The listener field is read
     * when each event happens, so setListener may be called before or after this.
     */
    public void setExpandedCollapsedListener()
    {
        try {
            setOnGroupCollapseListener(new OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    try {
                        if (listener != null) {
                            listener.onCollapsed(groupPosition);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            setOnGroupExpandListener(new OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    try {
                        if (listener != null) {
                            listener.onExpanded(groupPosition);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * onExpanded and onCollapsed receive the group index, not a flat row position like the one the
     * load-more check uses.
     */
    public static interface SwipeRefreshMoreExpandableListViewListener {
        void onMore();
        void onRefresh();
        void onExpanded(final int groupPosition);
        void onCollapsed(final int groupPosition);
    }
}
