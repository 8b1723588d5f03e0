// Stand-in for the PullToRefresh library's PullToRefreshBase (com.handmark.pulltorefresh, not
// served), written from the old imbc_library ListViewManager's calls only: its loading layout
// keeps the labels of the pull, refreshing and release states. It is no view.
package com.handmark.pulltorefresh.library;

public abstract class PullToRefreshBase {
    private final LoadingLabels labels = new LoadingLabels();

    public ILoadingLayout getLoadingLayoutProxy() {
        return labels;
    }

    static class LoadingLabels implements ILoadingLayout {
        CharSequence pull;
        CharSequence refreshing;
        CharSequence release;

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }
    }
}
