package com.ralrorio.mobilesdk;

/**
 * The call back for interstitial event call back.
 */
public interface IInterstitialAd {

    /**
     * Event call back for the interstitial ad is closed.
     */
    void onInterstitialAdClose();

}
