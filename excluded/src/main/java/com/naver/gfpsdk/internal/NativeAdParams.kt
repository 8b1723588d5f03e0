/*
 * Carries native ad options plus an optional click handler and interest listener; @JvmOverloads
 * lets Java callers omit the trailing nullable arguments, which default to null.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.UserShowInterestListener

internal data class NativeAdParams @JvmOverloads constructor(
    val nativeAdOptions: GfpNativeAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
) {
    override fun toString(): String {
        return "NativeAdMutableParam(nativeAdOptions=$nativeAdOptions, clickHandler=$clickHandler, " +
            "userShowInterestListener=$userShowInterestListener)"
    }
}
