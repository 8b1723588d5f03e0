/*
 * Turns a native ad's data into a resolved `Style`, either by preloading its assets or by building
 * them straight from their URLs. `loadNativeAd` and `loadMediaAssets` first collect image and
 * video requests into one `AdRequest2` and start it through `AdRequest2.Args.load`. The listener
 * then maps the `AdResponse` into asset maps keyed by asset id and completes a
 * `DeferredCompletionSource` with the result, or with the failure's exception. `createSlot`
 * returns its template slot directly and issues no requests. Across all three, "icon" and
 * "main_image" are fixed asset ids, and other ids come from the keys of the data's image maps.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.net.Uri
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.util.Validate
import com.naver.ads.video.vast.VastParser
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdRequest2
import com.naver.gfpsdk.internal.AdRequestListener
import com.naver.gfpsdk.internal.AdResponse
import com.naver.gfpsdk.internal.ImageRequestFactory
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotsType
import com.naver.gfpsdk.internal.VideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotVisualKey
import com.naver.gfpsdk.mediation.NdaImage

/**
 * Holds no state, so each call uses only its own completion source and maps, and calls do not
 * share results.
 */
object NativeAdLoader {
    /**
     * The returned `Deferred` resolves to a `Style` holding resolved image and video assets, the
     * style ids, and the given slots and OMID vendor.
     */
    fun loadNativeAd(
        nativeData: NativeData,
        nativeAdOptions: GfpNativeAdOptions,
        imageRequestFactory: ImageRequestFactory,
        videoAdsRequestFactory: VideoAdsRequestFactory,
        slotsType: SlotsType?,
        slots: List<ResolvedAdForTemplateImpl>,
        omidVendor: OmidVendor?,
    ): Deferred<ResolvedAd2> {
        val deferredCompletionSource = DeferredCompletionSource<ResolvedAd2>()

        // Both start as empty requests so the concatenations below still work when image
        // preloading is off and no icon or image requests are built.
        var iconRequests = AdRequest2()
        var imageRequests = AdRequest2()
        if (nativeAdOptions.isImagePreloadEnabled()) {
            iconRequests = NativeAdRequestFactory.fromImageData(nativeData.icon, imageRequestFactory, "icon")
            imageRequests = NativeAdRequestFactory.fromImageDataMap(nativeData.images, imageRequestFactory)
        }
        // For example, with the main-image-URL option on and `MediaType.IMAGE` media, this is
        // true, so no media request is made below and `main_image` is later built from `media.url`
        // in `onSuccess`.
        val preloadMainImage = nativeAdOptions.isMainImageUrlEnabled() &&
            nativeData.media?.mediaType == NativeAsset.MediaType.IMAGE
        // Media is requested only when the main image is not taken from its URL and the options
        // have a media view; otherwise the request is empty.
        val mediaRequests =
            if (!preloadMainImage && nativeAdOptions.hasMediaView()) {
                NativeAdRequestFactory.fromMediaData(
                    nativeData.media,
                    imageRequestFactory,
                    videoAdsRequestFactory,
                    nativeAdOptions.isMediaBackgroundBlurEnabled(),
                )
            } else {
                AdRequest2()
            }

        // Video requests can come only from the icon and media requests, so the images map never
        // adds video requests here.
        val allImageRequests = iconRequests.imageRequests +
            mediaRequests.imageRequests +
            imageRequests.imageRequests
        val allVideoRequests = iconRequests.videoRequests +
            mediaRequests.videoRequests
        // The video options supply the VAST pre-optimization value for the copied default
        // `PreOptimizationOptions`.
        val preOptOptions =
            VastParser.PreOptimizationOptions().copy(
                nativeAdOptions.videoOptions().vastPreOptimizationValue(),
            )

        // One combined request carries every asset; inside the listener, `this@run` refers to it,
        // so the `Style` records the combined image and video request lists.
        AdRequest2(
            allImageRequests,
            allVideoRequests,
            preOptOptions,
        ).run {
            AdRequest2.Args.load(
                this,
                object : AdRequestListener {
                    override fun onSuccess(
                        request: AdRequest2,
                        response: AdResponse,
                    ) {
                        // Style ids are resolved only after a successful load, from the native
                        // data and host parameters derived from the options.
                        val adStyleIds = AdStyleResolver.assetsOf(nativeData, HostParamResolver.resolve(nativeAdOptions))
                        // Insertion-ordered maps; a later write with the same asset id replaces
                        // the value but keeps the key's first position.
                        val assetIds = LinkedHashMap<String, ImageAdAsset>()
                        val videoIds = LinkedHashMap<String, VideoResource>()

                        // Without preloading, icon and images are taken straight from their URLs.
                        if (!nativeAdOptions.isImagePreloadEnabled()) {
                            // The icon is added only when its URL is not blank; a null icon adds
                            // nothing.
                            nativeData.icon?.let {
                                if (it.url.isNotBlank()) {
                                    assetIds["icon"] = ImageAdAsset(
                                        "icon",
                                        it.clickEventTarget,
                                        ResolvedImage(
                                            null,
                                            Uri.parse(it.url),
                                            2.0,
                                            it.width,
                                            it.height,
                                        ),
                                        altText = AdStyleResolver.iconAltText(nativeData),
                                    )
                                }
                            }

                            // Entries whose value is null or whose URL is null or blank are
                            // skipped.
                            nativeData.images.forEach { (assetId, imageNative) ->
                                if (imageNative != null && !imageNative.url.isNullOrBlank()) {
                                    assetIds[assetId] = ImageAdAsset(
                                        assetId,
                                        imageNative.clickEventTarget,
                                        ResolvedImage(
                                            null,
                                            Uri.parse(imageNative.url),
                                            2.0,
                                            imageNative.width,
                                            imageNative.height,
                                        ),
                                        altText = imageNative.description?.text,
                                    )
                                }
                            }
                        }

                        // Fills in the main image that was left out of the media requests above.
                        if (preloadMainImage) {
                            nativeData.media?.let {
                                if (it.url.isNotBlank()) {
                                    assetIds["main_image"] = ImageAdAsset(
                                        "main_image",
                                        it.clickEventTarget,
                                        ResolvedImage(
                                            null,
                                            Uri.parse(it.url),
                                            2.0,
                                            it.width,
                                            it.height,
                                        ),
                                        altText = AdStyleResolver.mainImageAltText(nativeData),
                                    )
                                }
                            }
                        }

                        // Preloaded images are written after the URL-based ones, so any response
                        // with the same asset id replaces the earlier entry.
                        response.imageResponses.forEach { (assetId, imageResponse) ->
                            val image = if (assetId == "main_image") {
                                ImageAdAsset(
                                    assetId,
                                    nativeData.media?.clickEventTarget,
                                    imageResponse.defaultImageRef,
                                    altText = AdStyleResolver.mainImageAltText(nativeData),
                                )
                            } else if (assetId == "icon") {
                                ImageAdAsset(
                                    assetId,
                                    nativeData.icon?.clickEventTarget,
                                    imageResponse.defaultImageRef,
                                    altText = AdStyleResolver.iconAltText(nativeData),
                                )
                            } else {
                                // Ids other than "main_image" and "icon" are looked up in the
                                // images map; if the id is missing, the click target and alt text
                                // stay null.
                                val imageNative = nativeData.images[assetId]
                                ImageAdAsset(
                                    assetId,
                                    imageNative?.clickEventTarget,
                                    imageResponse.defaultImageRef,
                                    altText = imageNative?.description?.text,
                                )
                            }
                            assetIds[assetId] = image
                        }

                        // Every VAST response becomes a `VideoResource` with the media's click
                        // target, whatever its asset id.
                        response.vastResponses.forEach { (assetId, vastResponse) ->
                            videoIds[assetId] = VideoResource(
                                assetId,
                                nativeData.media?.clickEventTarget,
                                vastResponse,
                            )
                        }

                        // Completes the deferred with the `Style` built from the combined request
                        // and both asset maps.
                        deferredCompletionSource.setResult(
                            Style(
                                nativeData.media?.mediaType,
                                imageRequests = this@run.imageRequests,
                                videoRequests = this@run.videoRequests,
                                adStyleIds,
                                assetIds,
                                videoIds,
                                slotsType = slotsType,
                                slots = slots,
                                omidVendor = omidVendor,
                            ),
                        )
                    }

                    override fun onFailure(
                        request: AdRequest2,
                        exception: Exception,
                    ) {
                        // A failed load produces no partial result; the exception alone is passed
                        // on to the deferred.
                        deferredCompletionSource.setException(exception)
                    }
                },
            )
        }

        // Returned as soon as the load has been started; callers read the result through the
        // deferred.
        return deferredCompletionSource.deferred
    }

    /**
     * Preloads only the media's images, and the main image is sized from the media's own width and
     * height.
     */
    fun loadMediaAssets(
        nativeData: NativeData,
        imageRequestFactory: ImageRequestFactory,
        videoAdsRequestFactory: VideoAdsRequestFactory,
    ): Deferred<ResolvedAd2> {
        val deferredCompletionSource = DeferredCompletionSource<ResolvedAd2>()

        // These checks run before any request is built, so null media or a width or height of 0 or
        // less fails the call at once.
        val media = Validate.checkNotNull(nativeData.media, "Media is null.")
        val width = Validate.checkGreaterThan(media.width, 0, "Invalid media width.")
        val height = Validate.checkGreaterThan(media.height, 0, "Invalid media height.")

        // Each entry of `mediaDetails.images` becomes image requests under its map key as asset
        // id; missing details or images give an empty list.
        val mediaImageRequests = media.mediaDetails
            ?.let { requestData -> requestData.images?.let { requestData to it } }
            ?.let { (_, imagesData) ->
                imagesData.entries.mapNotNull { (assetId, imageData) ->
                    NativeAdRequestFactory
                        .fromImageData(imageData, imageRequestFactory, assetId)
                }.flatMap { it.imageRequests }
            } ?: emptyList()

        // Background blur is passed as false, and only the image requests of this result are used
        // below; its video requests are dropped.
        val videoImageRequests = NativeAdRequestFactory.fromMediaData(
            media,
            imageRequestFactory,
            videoAdsRequestFactory,
            false,
        )

        val preloadImageAssets = mediaImageRequests +
            videoImageRequests.imageRequests

        // Filled in only by the listener and handed to the `Style` when the load succeeds.
        val resultAssets = LinkedHashMap<String, ImageAdAsset>()
        AdRequest2(
            preloadImageAssets,
        ).run {
            AdRequest2.Args.load(
                this,
                object : AdRequestListener {
                    override fun onSuccess(
                        request: AdRequest2,
                        response: AdResponse,
                    ) {
                        // The main image requires `imageFor("main_image")` to be non-null and uses
                        // the media width and height checked earlier.
                        response.imageResponses.forEach { (assetId, imageResponse) ->
                            val image = if (assetId == "main_image") {
                                val resolvedImage = Validate.checkNotNull(
                                    response.imageFor("main_image"),
                                )
                                ImageAdAsset(
                                    assetId,
                                    media.clickEventTarget,
                                    NdaImage(resolvedImage, width, height),
                                    altText = AdStyleResolver.mainImageAltText(nativeData),
                                )
                            } else {
                                // Other ids are matched against `mediaDetails.images`; with no
                                // match, the asset keeps only its id and image reference, with no
                                // click target, alt text or style.
                                media.mediaDetails?.let {
                                    it.images?.get(assetId)
                                }?.let { imageNative ->
                                    ImageAdAsset(
                                        assetId,
                                        imageNative.clickEventTarget,
                                        NdaImage(
                                            imageResponse.defaultImageRef,
                                            imageNative.width,
                                            imageNative.height,
                                        ),
                                        altText = if (imageNative.link?.altText.isNullOrBlank().not()) {
                                            imageNative.link?.altText
                                        } else {
                                            // `mediaDetails` is non-null here, since this branch
                                            // is reached only inside `mediaDetails?.let`.
                                            media.mediaDetails!!.altText
                                        },
                                        style = imageNative.link?.style,
                                    )
                                } ?: ImageAdAsset(
                                    assetId,
                                    null,
                                    imageResponse.defaultImageRef,
                                )
                            }
                            resultAssets[assetId] = image
                        }

                        // This `Style` carries only the media type, the image requests and the
                        // assets, with no style ids, videos or slots.
                        deferredCompletionSource.setResult(
                            Style(
                                media.mediaType,
                                this@run.imageRequests,
                                assets = resultAssets,
                            ),
                        )
                    }

                    override fun onFailure(
                        request: AdRequest2,
                        exception: Exception,
                    ) {
                        deferredCompletionSource.setException(exception)
                    }
                },
            )
        }

        return deferredCompletionSource.deferred
    }

    /**
     * Builds the slot synchronously; `NdaException` is thrown for an unsupported visual key, and
     * the `Validate` checks fail for a missing ad info, native data, media or style, or for a
     * width or height of 0 or less.
     */
    @Throws(NdaException::class)
    fun createSlot(
        ad: Ad,
        slotPosition: Int,
        slotCount: Int,
        theme: GfpTheme,
        // AdStyle에서 내려오는 슬롯 타입
        adStyleSlotsType: SlotsType? = null,
    ): ResolvedAdForTemplateImpl {
        val adInfo = Validate.checkNotNull(ad.adInfo, "AdInfo is null.")
        val nativeData = Validate.checkNotNull(adInfo.nativeData, "NativeData is null.")
        val media = Validate.checkNotNull(nativeData.media, "Media is null.")
        val width = Validate.checkGreaterThan(media.width, 0, "Invalid media width.")
        val height = Validate.checkGreaterThan(media.height, 0, "Invalid media height.")
        val adStyle = Validate.checkNotNull(
            AdStyleResolver.styleFor(adInfo),
            "AdStyle is null for Slot.",
        )
        val events = mutableMapOf<String, TrackingEvent>()
        // Any failure here, whether a null lookup result or an exception from `fromVisualKey`, is
        // reported as `GFP_NOT_SUPPORTED_VISUAL_KEY`.
        val slotVisualKey = runCatching {
            Validate.checkNotNull(SlotVisualKey.fromVisualKey(adStyle.visualKey))
        }.getOrElse {
            throw NdaException(
                "GFP_NOT_SUPPORTED_VISUAL_KEY",
                "Not supported slot visual key. ${adStyle.visualKey}",
            )
        }

        // `ifEmpty { null }` stops an empty URL list from adding an event, so each tracking event
        // exists only with at least one URL.
        ad.metadata?.slotImpression1pxUrls
            ?.ifEmpty { null }
            ?.let {
                events["slot_impression_1px"] = TrackingEvent("slot_impression_1px", it)
            }

        ad.metadata?.slotViewableImpUrls
            ?.ifEmpty { null }
            ?.let {
                events["slot_viewable_imp"] = TrackingEvent("slot_viewable_imp", it)
            }

        // Style assets here are resolved with the given theme rather than from native ad options.
        val adStyleAssets = AdStyleResolver.assetsOf(nativeData, theme)

        val assetIds = mutableMapOf<String, ImageAdAsset>()
        // The icon is built from its URL with no blank check, and it takes its own width and
        // height.
        nativeData.icon?.let { icon ->
            assetIds["icon"] = ImageAdAsset(
                "icon",
                icon.clickEventTarget,
                ResolvedImage(
                    null,
                    Uri.parse(icon.url),
                    2.0,
                    icon.width,
                    icon.height,
                ),
                altText = icon.description?.text,
            )
        }

        // The main image is always added from `media.url`, with the width and height checked
        // above.
        assetIds["main_image"] = ImageAdAsset(
            "main_image",
            media.clickEventTarget,
            ResolvedImage(
                null,
                Uri.parse(media.url),
                2.0,
                width,
                height,
            ),
            altText = media.mediaDetails?.altText,
        )

        // `events` may be empty when the metadata has no slot impression or viewable URLs.
        val style = Style(
            media.mediaType,
            styleId = adStyleAssets,
            assets = assetIds,
            slotsType = adStyleSlotsType,
            events = events,
            omidVendor = adInfo.omidVendor,
        )
        // Position and count are passed through unchanged, together with the resolved visual key.
        return ResolvedAdForTemplateImpl(style, slotPosition, slotCount, slotVisualKey)
    }
}
