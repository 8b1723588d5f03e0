// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad that the binder shows in the app's layout.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** loadAd() answers on the main thread with a binder for a placeholder ad. */
public final class AdFitNativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdFitNativeAdLoader() {
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader();
    }

    public void loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onAdLoaded(new AdFitNativeAdBinder()));
        }
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
