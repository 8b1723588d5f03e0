package com.ralrorio.mobilesdk;

/**
 * The ad click event call back for inland ad.
 */
public interface IAdClickListener {
    /**
     * The event is triggered for opening a browser.
     * This includes the in-app browser or
     * launching a external browser.
     * @param adView the ad view where the event is triggered.
     */
    void onBrowserOpen(A1AdView adView);

    /**
     * The event is triggered before closing a browser.
     * This includes the in-app browser or
     * launching a external browser close.
     * @param adView the ad view where the event is triggered.
     */
    void onBrowserClose(A1AdView adView);

    /**
     * The event is triggered for leaving the application.
     * @param adView the ad view
     */
    void onLeaveApplication(A1AdView adView);
}
