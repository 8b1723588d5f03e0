/*
 * Callbacks for a download's start, finish and failure, each given the Download, plus integer
 * percentage progress.
 */
package com.zalraren.mini.download;

import com.google.android.exoplayer2.offline.Download;

public interface DownloadStateChangedListener {
    void onStart(Download download);

    void onFinished(Download download);

    void onFailed(Download download);

    void progress(int downloadedPercentage);
}
