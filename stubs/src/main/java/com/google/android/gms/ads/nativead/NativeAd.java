// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad, shown where the app shows it; shown,
// clicked and dismissed are reported through the callbacks the app registers.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** Called by NativeAdView once the ad is set on it, and on each tap on it. */
    void recordImpression() {
    }

    void recordClick() {
    }

    /** Stand-in only: the placeholder ad AdLoader hands out; it reports to the loader's AdListener. */
    public static NativeAd placeholder(AdListener listener) {
        return new NativeAd() {
            private boolean impressed;

            @Override
            public String getHeadline() {
                return "Placeholder ad";
            }

            @Override
            public String getBody() {
                return "An ad would be shown here.";
            }

            @Override
            public String getCallToAction() {
                return "Open";
            }

            @Override
            public Image getIcon() {
                return null;
            }

            @Override
            public MediaContent getMediaContent() {
                return new MediaContent() {
                };
            }

            @Override
            public void destroy() {
            }

            @Override
            void recordImpression() {
                if (!impressed && listener != null) {
                    impressed = true;
                    listener.onAdImpression();
                }
            }

            @Override
            void recordClick() {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                }
            }
        };
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Media handle passed from getMediaContent() to MediaView.setMediaContent(). */
    public interface MediaContent {
    }
}
