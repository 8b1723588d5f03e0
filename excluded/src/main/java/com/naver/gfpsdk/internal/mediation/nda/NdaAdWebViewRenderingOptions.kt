/*
 * Groups the settings for web-view ad rendering: JS-tag use, banner layout type, host parameters
 * and resolved theme.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme

internal data class NdaAdWebViewRenderingOptions(
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val hostParam: HostParam,
    val resolvedTheme: ResolvedTheme,
)
