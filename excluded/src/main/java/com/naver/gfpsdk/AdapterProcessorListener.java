/*
 * Callbacks from an adapter strategy to its mediator. Load success and load failure must be
 * implemented; the ad event hooks default to doing nothing, so implementers override only what
 * they need.
 */
package com.naver.gfpsdk;

import java.util.Map;

interface AdapterProcessorListener {
    void onSuccessToLoad(GfpAd ad);

    void onFailedToLoad(GfpError error);

    default void onAdImpression() {}

    default void onAdClicked() {}

    default void onAdSizeChanged(GfpBannerAdSize size) {}

    default void onAdMuted() {}

    default void onAdRendered() {}

    default void onExpandableAdEvent(ExpandableAdEvent expandableAdEvent) {}

    default void onAdMetaChanged(Map<String, String> meta) {}

    default void onAdSlotClicked(int adSlotType){}

    default void onAdError(GfpError error) {}
}
