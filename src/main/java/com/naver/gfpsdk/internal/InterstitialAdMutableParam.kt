/*
 * Pairs the interstitial ad options with an optional click handler, which defaults to null.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpInterstitialAdOptions

internal data class InterstitialAdMutableParam(
    val interstitialAdOptions: GfpInterstitialAdOptions,
    val clickHandler: ClickHandler? = null,
)
