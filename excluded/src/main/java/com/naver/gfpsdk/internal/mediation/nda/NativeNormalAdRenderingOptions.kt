/*
 * Carries what rendering a normal native ad needs: click handler, clickable views, ad view, native
 * options, AdChoices icon flag and optional friendly-obstruction views.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

/**
 * @suppress
 */
internal data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val clickableViews: Map<String, View>,
    val adView: GfpNativeAdView,
    val nativeAdOptions: GfpNativeAdOptions,
    val renderAdChoicesSingleIcon: Boolean = true,
    override val friendlyObstructionViews: Set<View>? = null,
) : ViewMappedAd {
    /**
     * The clickable-view map also serves as the mapped views the ViewMappedAd contract exposes.
     */
    override val views: Map<String, View>
        get() = clickableViews
}
