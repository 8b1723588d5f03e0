// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad, shown where the app shows it; shown,
// clicked and dismissed are reported through the callbacks the app registers.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * loadAds() delivers the asked number of placeholder native ads, one main-thread message each, to
 * the native-ad listener; isLoading() stays true until the last one is handed over.
 */
public final class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pending;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        for (int i = 0; i < maxNumberOfAds; i++) {
            pending++;
            handler.post(() -> {
                pending--;
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(NativeAd.placeholder(adListener));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            });
        }
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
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
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
