/*
 * Extends a pinned-section list so that scrolling near the bottom and pulling down to refresh both
 * reach one listener. The constructors install a scroll watcher that calls onMore when the last
 * visible row comes within endTrigger rows of the end. setSwipeRefreshMoreView hooks up a
 * SwipeRefreshLayout whose pull gesture calls onRefresh. Both events are dropped while no listener
 * is set.
 */
package com.zalraren.imbc_library.UI.ListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 스크롤, Swipe Refresh가 포함된 섹션 리스트 뷰
 */
public class SwipeRefreshMoreSectionListView extends PinnedSectionListView {

    private SwipeRefreshMoreListViewListener listener = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Rows-from-the-end margin: with 20 rows and the default 2, onMore fires once the last visible
     * position reaches 17 (20 - 1 - 2). Zero fires only when the final row shows, and a value at
     * or above the row count fires on any scroll of a non-empty list.
     */
    private int endTrigger = 2;             // 끝났다고 생각하여 OnMore Event 호출 할 끝 조건 설정값

    public SwipeRefreshMoreSectionListView(Context context, AttributeSet set) {
        super(context, set);
        try {
            // Installs this view's own OnScrollListener, so a later outside call to
            // setOnScrollListener replaces it and onMore stops firing.
            setMoreListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SwipeRefreshMoreSectionListView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        try {
            setMoreListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SwipeRefreshMoreListView Listener Get
     */
    public SwipeRefreshMoreListViewListener getListener() {
        return listener;
    }

    /**
     * SwipeRefreshMoreListView Listener Set
     */
    public void setListener(SwipeRefreshMoreListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 플러그인 종료지점 설정값 Get
     */
    public int getEndTrigger() {
        return endTrigger;
    }

    /**
     * 플러그인 종료지점 설정값 Set
     */
    public void setEndTrigger(int endTrigger) {
        this.endTrigger = endTrigger;
    }

    /**
     * 한계 리스트 점(막힌 부분)을 체크하여 OnMore() 호출
     */
    private void setMoreListener() {
        try {
            this.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Checked on every scroll callback, not once per crossing, so the listener
                        // can receive many onMore calls while the tail stays in view. An empty
                        // list never triggers.
                        if (getCount() != 0 && getLastVisiblePosition() >= getCount() - 1 - endTrigger) {
                            if (listener != null) {
                                listener.onMore();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 리스트 뷰 새로 고침 설정
     */
    public void setSwipeRefreshMoreView(SwipeRefreshLayout view) {
        try {
            // The layout is kept so the refresh callback and setSwipeRefreshLayoutSchemeColor can
            // reach it.
            swipeRefreshLayout = view;
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            // Clears the spinner as soon as onRefresh returns or throws, so the
                            // indicator does not wait for any asynchronous work the listener
                            // starts.
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swipe Refresh Layout Color Scheme Setting
     */
    public void setSwipeRefreshLayoutSchemeColor(int[] resid) {
        try {
            // Does nothing until setSwipeRefreshMoreView has stored a layout.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setColorSchemeColors(resid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SwipeRefreshMoreListViewListener Declare
     */
    public interface SwipeRefreshMoreListViewListener {
        void onRefresh();                           // 리스트 뷰 새로 고침 시 호출 Event
        void onMore();                              // 리스트 뷰 하단에 더 이상 컨텐츠가 없을 시 호출 Event
    }
}
