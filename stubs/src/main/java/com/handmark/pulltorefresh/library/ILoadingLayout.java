// Stand-in for the PullToRefresh library's ILoadingLayout (com.handmark.pulltorefresh, not served),
// written from the old imbc_library ListViewManager's calls only.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
