// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// It does no real ad work: every load reports "no fill" through the caller's callback.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Never delivers a native ad: loadAds() reports no fill to the AdListener, if one was set. */
public final class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Always false: a load finishes (with no fill) inside loadAds(). */
    public boolean isLoading() {
        return false;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public static final class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            // Never called back: no ad is ever loaded.
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
