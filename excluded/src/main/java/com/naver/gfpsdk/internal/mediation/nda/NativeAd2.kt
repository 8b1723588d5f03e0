/*
 * Wraps a resolved native ad together with its renderer and resolve result, and exposes ad
 * choices, media data and mute feedback by delegating to that renderer. The ad can expire only
 * between construction and the first render: isExpired measures time elapsed since construction,
 * and render replaces the timestamp with a sentinel that turns expiry off for good. The companion
 * extension functions pass loading and slot creation straight to the NativeAdLoader and
 * MediaExtensionAdLoader singletons and return their Deferred or slot results unchanged.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.deferred.Deferred
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdData.MediaDetails
import com.naver.gfpsdk.internal.GfpMediaDataImpl
import com.naver.gfpsdk.internal.ImageRequestFactory
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotsType
import com.naver.gfpsdk.internal.VideoAdsRequestFactory
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import kotlin.jvm.JvmStatic

abstract class NativeAd2<TRenderingOptions : ViewMappedAd> (
    private val resolvedAd: ResolvedAd2,
    private val resolveResult: NativeAdResolveResult,
    private val expireTimeMillis: Long,
    private val mediaAltText: String?,
    private val renderer: AbstractNdaRenderer<TRenderingOptions>,
    open val visualKey: String?,
) : BaseNativeAd<TRenderingOptions>(resolvedAd) {

    override fun getRenderer(): AdRenderCallbacks<TRenderingOptions> {
        return renderer
    }

    fun getAdChoicesData() = renderer.adChoicesData

    fun getMediaAltText() = mediaAltText

    /**
     * Creates a new GfpMediaDataImpl on every call from the renderer's current media type, ratio,
     * source and extra data, so the values reflect the renderer's state at the time of the call.
     */
    fun getMediaData(): GfpMediaData = GfpMediaDataImpl(
        renderer.mediaType,
        renderer.mediaRatio,
        renderer.mediaSource,
        renderer.extraData
    )

    fun getResolveResult() = resolveResult

    fun getResolvedAd() = resolvedAd

    /**
     * Starts at construction time; render sets it to Long.MAX_VALUE, which marks the ad as
     * rendered.
     */
    private var timestampMillis = System.currentTimeMillis()

    /**
     * True only when expireTimeMillis is positive, the ad has not been rendered and more than
     * expireTimeMillis ms have passed since construction; with 3600000, 3600001 ms elapsed gives
     * true, while zero or a negative value disables expiry.
     */
    val isExpired: Boolean
        get() = expireTimeMillis > 0 && timestampMillis != Long.MAX_VALUE && System.currentTimeMillis() - timestampMillis > expireTimeMillis

    fun release() {
        getRenderer().destroy()
    }

    override fun render(context: Context, renderingOptions: TRenderingOptions) {
        // Stamped before super.render, so the ad no longer counts as expired from this point, even
        // if rendering then throws.
        timestampMillis = Long.MAX_VALUE
        super.render(context, renderingOptions)
    }

    fun applyMuteFeedback(feedback: AdMuteFeedback) {
        renderer.onAdMuteFeedback(feedback)
    }

    companion object {
        val defaultFactory = ImageRequestFactory(2.0)
        @JvmStatic
        fun NativeData.loadNativeAd(
            nativeAdOptions: GfpNativeAdOptions,
            imageRequestFactory: ImageRequestFactory,
            videoAdsRequestFactory: VideoAdsRequestFactory,
            slotsType: SlotsType?,
            slots: List<ResolvedAdForTemplateImpl>,
            omid: OmidVendor?
        ): Deferred<ResolvedAd2> {
            return NativeAdLoader.instance.loadNativeAd(
                this,
                nativeAdOptions,
                imageRequestFactory,
                videoAdsRequestFactory,
                slotsType,
                slots,
                omid
            )
        }

        @JvmStatic
        fun NativeData.loadSimpleNativeAd(
            imageRequestFactory: ImageRequestFactory,
            videoAdsRequestFactory: VideoAdsRequestFactory
        ): Deferred<ResolvedAd2> {
            return NativeAdLoader.instance.loadSimpleNativeAd(
                this,
                imageRequestFactory,
                videoAdsRequestFactory
            )
        }
        @JvmStatic
        fun MediaDetails.loadRequiredAssets(
            requiredAssetsProvider: MediaExtensionAd.MediaExtensionEventConfig
        ): Deferred<ResolvedAd2> {
            return MediaExtensionAdLoader.instance.loadRequiredAssets(this, requiredAssetsProvider)
        }

        @Throws(SlotCreationException::class)
        fun Ad.createSlot(
            slotPosition: Int,
            slotCount: Int,
            theme: GfpTheme,
            adStyleSlotsType: SlotsType? = null
        ): ResolvedAdForTemplateImpl {
            return NativeAdLoader.instance.createSlot(
                this,
                slotPosition,
                slotCount,
                theme,
                adStyleSlotsType
            )
        }
    }
}
