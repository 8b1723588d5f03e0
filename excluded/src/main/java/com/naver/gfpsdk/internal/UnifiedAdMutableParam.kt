/*
 * Holds options for the banner, native and native-simple formats, plus one click handler and
 * interest listener that all three share. Each create method pairs one format's options with those
 * two shared values in a new per-format param object.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.UserShowInterestListener

/**
 * JvmOverloads gives Java callers constructors without the trailing handler and listener, which
 * then default to null.
 */
internal data class UnifiedAdMutableParam @JvmOverloads constructor(
    val bannerAdOptions: GfpBannerAdOptions,
    val nativeAdOptions: GfpNativeAdOptions,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null,
) {
    fun createBannerParam(): BannerAdMutableParam {
        return BannerAdMutableParam(bannerAdOptions, clickHandler, userShowInterestListener)
    }

    fun createNativeParam(): NativeAdParams {
        return NativeAdParams(nativeAdOptions, clickHandler, userShowInterestListener)
    }

    fun createNativeSimpleParam(): NativeSimpleAdMutableParam {
        return NativeSimpleAdMutableParam(nativeSimpleAdOptions, clickHandler, userShowInterestListener)
    }
}
