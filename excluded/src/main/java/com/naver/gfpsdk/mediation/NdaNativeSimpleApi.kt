/*
 * Wraps an already loaded NativeSimpleAd so the mediation layer can use it through the
 * NativeSimpleApi contract. The companion's prepare checks the ad and hands a new wrapper to
 * callback.onPrepared. Any exception in that block is reported through onApiError as a no-fill
 * error, including one thrown from onPrepared itself. Each getter reads straight from the wrapped
 * ad on every call. Click and impression tracking goes to a tracker built from the same options,
 * ad and click handler.
 */
package com.naver.gfpsdk.mediation

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback?,
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {
    /**
     * Built once per wrapper, so the tracker and the getters always see the same ad instance.
     */
    override val tracker: NativeSimpleAdTracker = NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)
    private val nativeSimpleAd: NativeSimpleAd = nativeSimpleAd

    override fun getMediaData(): GfpMediaData {
        return nativeSimpleAd.mediaData
    }

    override fun getImage(): Image? {
        // The main image is the image asset stored under the fixed key "main_image"; a missing
        // asset gives null rather than an error.
        return nativeSimpleAd.getImageAsset("main_image")?.image
    }

    override fun getMediaAltText(): String? {
        return nativeSimpleAd.mediaAltText
    }

    /**
     * Uses the same lookup as getImage, but with a caller-chosen key.
     */
    override fun getExtraImage(key: String): Image? {
        return nativeSimpleAd.getImageAsset(key)?.image
    }

    override fun getExtraText(key: String): String? {
        return nativeSimpleAd.getTextAsset(key)?.text
    }

    /**
     * Returns only the label option of the text asset; a missing key and an asset without an
     * option both yield null.
     */
    override fun getExtraTextWithOption(key: String): LabelOption? {
        val nativeAdAsset = nativeSimpleAd.getTextAsset(key)
        return nativeAdAsset?.labelOption
    }

    override val visualKey: String?
        get() = nativeSimpleAd.visualKey

    override val isAdInvalidated: Boolean
        get() = nativeSimpleAd.isAdInvalidated

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
            nativeSimpleAd: NativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApi.Callback,
        ) {
            // The null check sits inside the try, so its failure reaches onApiError instead of
            // escaping to the caller.
            try {
                val ad = Validate.checkNotNull(
                    nativeSimpleAd, "NdaNativeSimpleAd is null."
                )
                callback.onPrepared(
                    NdaNativeSimpleApi(
                        nativeSimpleAdOptions,
                        ad,
                        clickHandler,
                        callback
                    )
                )
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError(
                        GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", e.message, EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
