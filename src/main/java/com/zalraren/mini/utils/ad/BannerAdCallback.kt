package com.zalraren.mini.utils.ad

/**
 * 배너 광고 로딩에 대한 콜백.
 */
interface BannerAdCallback {
    /**
     * Empty default bodies let an implementer override only the events it needs.
     */
    fun onAdLoaded() {}
    fun onAdLoadError(errorCode: Int) {}
}
