// Stand-in for the PullToRefresh library's PullToRefreshGridView (com.handmark.pulltorefresh, not
// served), written from the old imbc_library ListViewManager's calls only.
package com.handmark.pulltorefresh.library;

public class PullToRefreshGridView extends PullToRefreshBase {
}
