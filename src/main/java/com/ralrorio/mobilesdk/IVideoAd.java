package com.ralrorio.mobilesdk;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * Video event call back for the events start, end, play, replay, skip.
 */
public interface IVideoAd {

    /**
     * Video play event.
     * @param url the video url playing.
     * @param videoViewId the video view id
     */
    void onVideoPlay(final String url, final int videoViewId);


    /**
     * Video pause event.
     * @param videoId the video id being paused.
     */
    void onVideoPause(final long videoId);

    /**
     * Video resume event.
     * @param videoId the video id being resumed.
     */
    void onVideoResume(final long videoId);

    /**
     * Video skip event.
     * @param videoId the video id being skipped.
     */
    void onVideoSkip(final long videoId);

    /**
     * Quartile finished event for the video.
     * e.g. 100% finished, 25%, 50%, 75%.
     * @param finishedPercent the percentage of finishing in quartile.
     */
    void onQuartileFinish(final int finishedPercent);

    /**
     * Video was clicked event.
     * @param eventMotion the motion event of the click.
     */
    void onVideoClick(final MotionEvent eventMotion);

    /**
     * Pre-roll ad finished.
     * @param isCompleted check if completed.
     * @param adPlayerSize the size of the pre-roll ad.
     */
    void onPrerollAdFinished(boolean isCompleted, Point adPlayerSize);
}
