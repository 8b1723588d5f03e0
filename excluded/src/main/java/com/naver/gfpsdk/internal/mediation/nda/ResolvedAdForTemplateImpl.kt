/*
 * Wraps a resolved ad as one slot of a multi-slot template, adding the slot's position, the slot
 * count and the visual key that builds its view, while each lookup and type query goes straight to
 * the wrapped ad. Calling bindSlotItem with a parent view group creates the slot view and keeps it
 * in slotBinding. The size field is only stored here.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.util.SizeF
import android.view.ViewGroup
import com.naver.ads.image.ImageRequest
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.MediaData.MediaType
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotsType
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotVisualKey

/**
 * Because slotBinding and size live in the class body, data-class equality, hashing and copy use
 * only the four constructor values.
 */
internal data class ResolvedAdForTemplateImpl(
    val resolvedAd: ResolvedAd2,
    override val slotPosition: Int,
    override val slotCount: Int,
    override val slotNativeTemplate: SlotVisualKey,
) : ResolvedAd3 {

    /**
     * Null until bindSlotItem runs; each later call replaces it with the newest item from the
     * factory.
     */
    override var slotBinding: BaseTemplateView.SlotItem? = null
    override var size: SizeF? = null

    override fun bindSlotItem(parent: ViewGroup): BaseTemplateView.SlotItem? {
        // The factory receives this wrapper rather than the inner ad, so the item sees
        // slotPosition and slotCount along with the forwarded lookups.
        slotBinding = slotNativeTemplate.slotItemFactory.invoke(parent, this)
        return slotBinding
    }

    override fun findTextAsset(key: String): TextAdAsset? {
        return resolvedAd.findTextAsset(key)
    }

    override fun findImageAdAsset(key: String): ImageAdAsset? {
        return resolvedAd.findImageAdAsset(key)
    }

    override fun findVideoResource(key: String): VideoResource? {
        return resolvedAd.findVideoResource(key)
    }

    override fun findTrackingLink(key: String): AdTrackingLink? {
        return resolvedAd.findTrackingLink(key)
    }

    override fun findVideoAdsRequest(key: String): VideoAdsRequest? {
        return resolvedAd.findVideoAdsRequest(key)
    }

    override fun findImageRequest(key: String): ImageRequest {
        return resolvedAd.findImageRequest(key)
    }

    override fun findAdComponent(key: String): AdComponent? {
        return resolvedAd.findAdComponent(key)
    }

    override fun findWebViewResource(key: String): WebViewResource? {
        return resolvedAd.findWebViewResource(key)
    }

    override fun findNativeAdAsset(key: String): NativeAdAsset? {
        return resolvedAd.findNativeAdAsset(key)
    }

    override fun getSlotsType(): SlotsType {
        return resolvedAd.getSlotsType()
    }

    override fun getOmidVendor(): OmidVendor {
        return resolvedAd.getOmidVendor()
    }

    override fun getSlotAds(): List<ResolvedAd3> {
        return resolvedAd.getSlotAds()
    }

    override fun getMediaType(): MediaType {
        return resolvedAd.getMediaType()
    }
}
