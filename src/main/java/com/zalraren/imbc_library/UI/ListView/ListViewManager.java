/*
 * Shared helpers for list screens: a scroll listener that reports raw scroll data, scroll
 * direction and arrival at the top or bottom; an adapter whose rows are built entirely by a caller
 * callback; and label setters for pull-to-refresh lists and grids. The singleton from shared()
 * holds mOffset, which each scroll listener reads on every callback. Changing it therefore alters
 * bottom detection for every list wired through this manager. settingAdapter is meant to be called
 * repeatedly, passing back the adapter it returned last time.
 */
package com.zalraren.imbc_library.UI.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ListViewManager {

    private static ListViewManager _shared;
    private String TAG = "ListViewMethod";

    public int getmOffset() {
        return mOffset;
    }

    public void setmOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    /**
     * Number of items before the end that already count as the bottom. At 0, the last item must be
     * visible.
     */
    private int mOffset = 0;

    public static ListViewManager shared() {
        if (_shared == null) {
            _shared = new ListViewManager();
        }
        return _shared;
    }

    /**
     * Does nothing for a null list. The installed listener replaces any other scroll listener on
     * that list, and each callback does nothing while the passed listener is null.
     */
    public void setScrollListener(final ListViewScrollManagerListener listener, final ListView listView) {
        if (listView != null) {
            try {
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    // The previous top edge of the first child and the previous first visible
                    // index. They are compared on the next callback to infer direction, and both
                    // start at 0.
                    private int oldTop;
                    private int oldFirstVisibleItem;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        try {
                            if (listener != null) {
                                listener.onScrollStateChanged(view, scrollState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        try {
                            if (listener != null) // Make sure the listener is valid
                            {
                                // For example, first 10 with 5 visible gives a last position of
                                // 14.
                                int lastVisibleItemPosition = firstVisibleItem + visibleItemCount - 1;
                                listener.onScroll(view, firstVisibleItem, lastVisibleItemPosition, visibleItemCount, totalItemCount);

                                onDetectedListScroll(view, firstVisibleItem);

                                // With 20 items and mOffset 5, scrollEnd is 15. Last position 14
                                // gives 15 >= 15, so onBottomReached fires. It fires again on each
                                // callback while this holds, and never for an empty list.
                                int scrollEnd = totalItemCount - mOffset;
                                if (((lastVisibleItemPosition + 1) >= scrollEnd) && (totalItemCount > 0))
                                {
                                    listener.onBottomReached();
                                }
                                else
                                {
                                    // Otherwise the top is reported when nothing is laid out at
                                    // position 0, or when the first child's top edge sits at 0.
                                    // The second test checks only that child's edge, not its
                                    // adapter position.
                                    if(listView.getFirstVisiblePosition() == 0 &&
                                            listView.getChildCount() == 0)
                                    {
                                        listener.onTopReached();
                                    }
                                    else if(listView.getChildAt(0).getTop() == 0)
                                    {
                                        listener.onTopReached();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void onDetectedListScroll(AbsListView view, int firstVisibleItem) {
                        try {
                            int top = 0;
                            View v = view.getChildAt(0);
                            if (v != null) {
                                top = v.getTop();
                            }

                            // Within the same first item, a larger top means the content moved
                            // down, which is reported as scrolling up. For example, top -30
                            // followed by -10 gives onUpScrolling. An unchanged top reports
                            // nothing.
                            if (firstVisibleItem == oldFirstVisibleItem) {
                                if (top > oldTop) {
                                    listener.onUpScrolling();
                                } else if (top < oldTop) {
                                    listener.onDownScrolling();
                                }
                            } else {
                                // When the first item changes, a smaller index means scrolling up,
                                // and a larger one means scrolling down.
                                if (firstVisibleItem < oldFirstVisibleItem) {
                                    listener.onUpScrolling();
                                } else {
                                    listener.onDownScrolling();
                                }
                            }

                            oldTop = top;
                            oldFirstVisibleItem = firstVisibleItem;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds and attaches the adapter only on the first call. Later calls just notify it and
     * ignore data and listView. The caller must therefore change the same list it first passed,
     * which ArrayAdapter keeps by reference, and keep the returned adapter for the next call.
     */
    public ListAdapter settingAdapter(Context context, ArrayList<Object> data, ListViewManagerListener listener, ListView listView, ListAdapter adapter) {
        try {
            if (adapter == null) {
                adapter = new ListAdapter(context, 0, data, listener);

                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adapter;
    }

    /**
     * Inner adapter whose row views come only from the caller's callback. Resource id 0 is passed
     * because the default row inflation is bypassed.
     */
    public class ListAdapter extends ArrayAdapter<Object> {
        private ArrayList<Object> data = null;
        private Animation appearAnimation = null;
        private ListViewManagerListener listener = null;

        private LayoutInflater inflater;

        public ListAdapter(Context context, int textViewResourceId, ArrayList item, ListViewManagerListener listener) {
            super(context, textViewResourceId, item);

            data = item;
            this.listener = listener;

            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View v;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {

                if (listener != null) {
                    // With no listener, or if the listener throws, the incoming convertView is
                    // returned unchanged.
                    convertView = listener.onListViewGetView(position, convertView, parent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {

            // Ids equal positions, so they shift whenever items are inserted or removed.
            return position;
        }
    }

    /**
     * One message is used for the pull, refreshing and release states alike; the grid version
     * below does the same.
     */
    public void setRefreshListMessage(PullToRefreshListView refreshListView, String msg)
    {
        try{
            refreshListView.getLoadingLayoutProxy().setPullLabel(msg);
            refreshListView.getLoadingLayoutProxy().setRefreshingLabel(msg);
            refreshListView.getLoadingLayoutProxy().setReleaseLabel(msg);

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void setRefreshGridMessage(PullToRefreshGridView refreshGridView, String msg)
    {
        try{
            refreshGridView.getLoadingLayoutProxy().setPullLabel(msg);
            refreshGridView.getLoadingLayoutProxy().setRefreshingLabel(msg);
            refreshGridView.getLoadingLayoutProxy().setReleaseLabel(msg);

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static interface ListViewManagerListener {
        View onListViewGetView(int i, View convertView, ViewGroup parent);
    }

    /**
     * onScroll receives the computed last visible position along with the raw values. Direction
     * and top or bottom events follow it within the same scroll callback.
     */
    public static interface ListViewScrollManagerListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int lastItemPosition, int visibleItemCount, int totalItemCount);

        void onUpScrolling();

        void onDownScrolling();

        void onTopReached();

        void onBottomReached();
    }

}
