/*
 * Renders a native simple ad in two steps. First the template view draws the converted ad in the
 * theme resolved from the ad options. Then the normal ad is rendered with the click handler and
 * the clickable views of the same ad view. clearNormalAd only clears the normal ad.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView

public class NativeSimpleAdBinder(
    public val nativeAdView: GfpNativeAdView,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val nativeSimpleTemplateView: NativeSimpleTemplateView
) {
    public fun clearNormalAd() {
        nativeNormalAd.clear()
    }

    public fun bind(
        resolvedAd: ResolvedAd2,
        clickHandler: ClickHandler
    ) {
        val resolvedTheme =
            HostParamResolver.resolve(nativeAdOptions).getResolvedTheme()
        val context = nativeAdView.getContext()
        // Dark mode is decided from the resolved theme together with the ad view's context.
        val resolvedIsDarkMode = resolvedTheme.isDarkMode(context)

        nativeSimpleTemplateView.bind(
            nativeAdView,
            ResolvedAd2.ResolvedAdConverter.convert(resolvedAd),
            resolvedIsDarkMode
        )

        val normalAdRenderingOptions = NativeNormalAdRenderingOptions(
            clickHandler,
            nativeAdView.getClickableViews(),
            nativeAdView,
            nativeAdOptions,
            false,
        )

        nativeNormalAd.render(context, normalAdRenderingOptions)
    }
}
