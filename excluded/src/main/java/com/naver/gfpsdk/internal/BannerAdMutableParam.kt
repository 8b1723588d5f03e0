/*
 * Groups the banner options with an optional click handler and interest listener, both of which
 * default to null.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.UserShowInterestListener

internal data class BannerAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
