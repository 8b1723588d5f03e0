/*
 * Adapts NDA banner render types to the banner adapter lifecycle by rendering through a
 * WebAdRenderer. preRequestAd creates the renderer from adInfo, and doRequestAd activates OMID,
 * registers this adapter as listener and starts rendering. adSize and adView are read from the
 * renderer, so they are null before preRequestAd and after destroy. Renderer events and errors are
 * mapped onto the base adapter's callbacks.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdProviderType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.OmidManager
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.Impress1pxListener
import com.naver.gfpsdk.internal.mediation.nda.WebAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.WebViewRenderingOptions

/**
 * Registers this adapter for three banner render types; the JS tag type also changes the rendering
 * options in doRequestAd.
 */
@Provider(
    creativeType = RenderType.BANNER,
    renderType = [AdProviderType.NDA_BANNER, AdProviderType.NDA_BANNER_JS, AdProviderType.NDA_BANNER_JS_TAG]
)
internal class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    AdEvent.AdEventListener,
    Impress1pxListener {

    private var adRenderer: WebAdRenderer? = null

    override fun adRenderedImpression(): Boolean {
        // Pauses the renderer only when the base class accepts the rendered impression;
        // adViewableImpression resumes it under the same condition.
        return super.adRenderedImpression().also {
            if (it) {
                adRenderer?.pause()
            }
        }
    }

    override fun adViewableImpression(): Boolean {
        return super.adViewableImpression().also {
            if (it) {
                adRenderer?.resume()
            }
        }
    }

    override fun destroy() {
        // The base class is destroyed first, then the renderer is released and nulled so later
        // adSize and adView reads return null.
        super.destroy()
        adRenderer?.destroy()
        adRenderer = null
    }

    override fun preRequestAd() {
        super.preRequestAd()
        adRenderer = WebAdRenderer.factory.create(adInfo)
    }

    override val adSize: GfpBannerAdSize? get() = adRenderer?.getBannerAdSize()

    override val adView: View? get() = adRenderer?.getWebViewContainer()

    override fun doRequestAd() {
        // OMID is activated before rendering begins.
        OmidManager.activate(context)
        adRenderer?.apply {
            setImpress1pxListener(this@NdaBannerAdapter)
            setAdEventListener(this@NdaBannerAdapter)
            // The JS channel is enabled only when the ad's render type matches the
            // NDA_BANNER_JS_TAG code, ignoring case; click handling, layout type and banner
            // options come from the base adapter.
            render(
                context,
                WebViewRenderingOptions(
                    clickHandler = clickHandler,
                    placementType = MraidPlacementType.INLINE,
                    supportJsChannel = AdProviderType.NDA_BANNER_JS_TAG.code.equals(ad.renderType, ignoreCase = true),
                    layoutType = layoutType,
                    bannerAdOptions = bannerAdOptions
                )
            )
        }
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // The event extras are used only for meta changes.
        val adInfo = adEvent.extras
        when (adEvent.type) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()
            AdEvent.AdEventType.AD_MUTED -> adMuted()
            AdEvent.AdEventType.MARKUP_AD_LOADED -> adLoaded()
            AdEvent.AdEventType.MARKUP_AD_META_CHANGED -> adMetaChanged(adInfo)
            AdEvent.AdEventType.MARKUP_AD_RESIZED -> adSizeChanged()
            // An unloaded markup tears down the whole adapter, not just the renderer.
            AdEvent.AdEventType.MARKUP_AD_UNLOADED -> destroy()
            else -> NasLogger.d(LOG_TAG, "other ad event " + adEvent.type.name)
        }
    }

    override fun onAdError(error: GfpError) {
        NasLogger.w(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    override fun onImpress1px() {
        // A 1px impression counts as the rendered impression, which also pauses the renderer if
        // accepted.
        adRenderedImpression()
    }

    companion object {
        private const val LOG_TAG = "NdaBannerAdapter"
    }
}
