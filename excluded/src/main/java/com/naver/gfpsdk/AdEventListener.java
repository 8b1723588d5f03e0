package com.naver.gfpsdk;

import java.util.Map;

/**
 * Base listener whose methods are all no-ops, so a subclass overrides only the callbacks it needs.
 * Deprecated overloads stay callable next to their GfpAd replacements.
 */
public class AdEventListener {

    /**
     * @param ad : GfpAd
     * @param error error info.
     * @param gfpResponseInfo 광고 응답 정보
     */
    public void onError(GfpAd ad, GfpError error, GfpResponseInfo gfpResponseInfo) {
        // Forwards to the deprecated two-argument form, so a listener that overrides only the old
        // signature still receives errors. An override of this method that skips super breaks that
        // path.
        onError(error, gfpResponseInfo);
    }

    /**
     * @deprecated You should use {@link #onError(GfpAd, GfpError, GfpResponseInfo)} instead
     */
    @Deprecated
    public void onError(GfpError gfpError, GfpResponseInfo gfpResponseInfo) {
    }

    /**
     * @deprecated You should use {@link #onAdClicked(GfpAd)} instead
     */
    @Deprecated
    public void onAdClicked() {
        // The GfpAd overload below does not forward here. Overriding only this form gets nothing
        // from that overload.
        return;
    }

    /**
     * 광고 클릭 시 호출
     *
     * @param ad : GfpAd
     */
    public void onAdClicked(GfpAd ad) {
    }

    /**
     * @deprecated You should use {@link #onAdImpression(GfpAd)} instead
     */
    @Deprecated
    public void onAdImpression() {
        // Like onAdClicked(), this is not called by its GfpAd overload.
        return;
    }

    /**
     * 광고 출력 시 호출
     *
     * @param ad : GfpAd
     */
    public void onAdImpression(GfpAd ad) {
    }

    /**
     * 광고 음소거 상태가 변경될 때 호출
     *
     * @param ad : GfpAd
     */
    public void onAdMuted(GfpAd ad) {
    }

    /**
     * @deprecated You should use {@link #onAdMuted(GfpAd)} instead
     */
    @Deprecated
    public void onAdMuted() {
    }

    /**
     * 광고 렌더링 완료시 호출
     * @param ad : GfpAd
     */
    public void onAdRendered(GfpAd ad) {
    }

    /**
     * Deprecated. You should use {@link #onExpandableAdEvent(GfpAd, ExpandableAdEvent)} instead
     */
    @Deprecated
    public void onExpandableAdEvent(ExpandableAdEvent expandable) {
    }

    /**
     * 광고의 확장 상태가 변경될 때 호출
     *
     * @param ad : GfpAd
     * @param expandable expandable ad event
     */
    public void onExpandableAdEvent(GfpAd ad, ExpandableAdEvent expandable) {
    }

    /**
     * 광고 사이즈 변경 시 호출
     *
     * @param bannerAdSize : 변경된 배너 광고 사이즈
     */
    public void onAdSizeChanged(GfpBannerAdSize bannerAdSize) {
    }

    /**
     * 광고 사이즈 변경 시 호출
     *
     * @param ad : GfpAd
     * @param bannerAdSize : 변경된 배너 광고 사이즈
     */
    public void onAdSizeChanged(GfpAd ad, GfpBannerAdSize bannerAdSize) {
    }

    /**
     * 광고 메타 정보가 변경될 때 호출
     *
     * @param ad : GfpAd
     * @param adMeta : 광고 메타 정보 ({@literal Map<String, String>})
     */
    public void onAdMetaChanged(GfpAd ad, Map<String, String> adMeta) {
    }

    /**
     * @deprecated You should use {@link #onAdMetaChanged(GfpAd, Map)} instead
     */
    @Deprecated
    public void onAdMetaChanged(Map<String, String> adMeta) {
    }

    public void onAdSlotClicked(GfpAd ad, int adSlotType) {
    }
}
