// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// It does no real ad work: every load reports an error (no ad) through the caller's listener.
package com.kakao.adfit.ads.na;

import android.content.Context;

/** loadAd() never delivers an ad: it calls onAdLoadError at once. */
public final class AdFitNativeAdLoader {
    /** Error code this stand-in reports; it means "no ad". */
    private static final int NO_AD = 1;

    private AdFitNativeAdLoader() {
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader();
    }

    public void loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        if (listener != null) {
            listener.onAdLoadError(NO_AD);
        }
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
