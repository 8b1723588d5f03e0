package com.ralrorio.mobilesdk;

/**
 * Listener definition for the banner ad events.
 */
public interface IBannerAd {

    /**
     * Callback event for when the ad is expanded.
     * @param banner the expanded banner.
     */
    void onBannerAdExpand(final A1AdView banner);

    /**
     * Callback event for when the ad is resized.
     * @param w the width of the ad view.
     * @param h the height of the ad view.
     */
    void onBannerResize(final int w, final int h);

    /**
     * Callback event for when the ad is closing.
     */
    void onBannerClosed();
}
