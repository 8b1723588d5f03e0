package com.ralrorio.mobilesdk;

import android.view.View;
import android.webkit.WebView;

/**
 * Callback handler for the ad event.
 */
public interface IReceiveAd {

    /**
     * Callback when the ad has been loaded.
     * @param ad
     */
    void a1AdLoaded(final View ad);

    /**
     * Callback when the ad is about to be displayed.
     * @param ad
     * @return boolean the result of showing the ad.
     */
    boolean a1AdShouldDisplay(final View ad,
            final WebView webView, final String urlStr);

    /**
     * Callback when the ad failed.
     * @param ad
     * @param ex
     */
    void a1AdFailed(final View ad, final Exception ex);

    /**
     * The API call logs for response from the ad network.
     * @param responseCode the response code.
     * @param message the message from the response.
     */
    void a1AdNetworkAPICall(int responseCode, String message);
}
