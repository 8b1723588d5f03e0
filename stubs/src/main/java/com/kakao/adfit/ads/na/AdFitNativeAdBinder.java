// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// It does no real ad work: every load reports an error (no ad) through the caller's listener.
package com.kakao.adfit.ads.na;

/** No instance is ever created by this stand-in (loads never fill). */
public abstract class AdFitNativeAdBinder {
    public abstract void bind(AdFitBizBoardAdTemplateLayout layout);

    public abstract void unbind();
}
