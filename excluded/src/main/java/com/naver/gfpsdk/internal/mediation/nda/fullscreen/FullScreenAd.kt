/*
 * Loads a full screen video ad, rewarded or interstitial, from VAST markup, and shows it in an
 * Activity attached beforehand. loadFullScreenAd runs createFullScreenAd on a background thread.
 * That call blocks on requestVastAd, which enqueues an AdRequest and completes a deferred with a
 * VideoResolvedAd built from the response's VAST map, then picks a FullScreenType and wraps a
 * FullScreenRenderer. The companion object holds state shared by every instance: a weak reference
 * to the hosting Activity, which showFullScreenAd needs before it can inflate the layout, and an
 * atomic showing flag. The nested factories build interstitial or reward view groups according to
 * the FullScreenType.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdRequest
import com.naver.gfpsdk.internal.AdRequestCallback
import com.naver.gfpsdk.internal.AdResponse
import com.naver.gfpsdk.internal.AdTypes.MediaType
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.BaseAd
import com.naver.gfpsdk.internal.mediation.nda.BaseAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.FullScreenRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.InterstitialCompanionView
import com.naver.gfpsdk.internal.mediation.nda.MarkupAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaMediaView
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.RewardVideoCompanionView
import com.naver.gfpsdk.internal.mediation.nda.VideoResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.VideoResource
import com.naver.gfpsdk.internal.services.adcall.InterstitialSkipInfo
import com.naver.gfpsdk.mediation.nda.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

internal class FullScreenAd(
    resolvedAd: ResolvedAd,
    private val renderer: BaseAdRenderer<out AdRenderingOptions>,
    val fullScreenType: FullScreenType,
) : BaseAd<AdRenderingOptions>(resolvedAd), InspectorEventProvider {
    companion object {
        const val ELAPSED_TIME_KEY = "elapsed_time"

        /**
         * Shared by all instances; createFullScreenAd clears it each time a VAST response has been
         * resolved.
         */
        private val adShowingFlag = AtomicBoolean(false)

        // Activity currently hosting the full screen ad, held weakly so it can be collected.
        @Volatile
        private var currentActivityRef: WeakReference<Activity>? = null

        /**
         * Resolves inline VAST XML asynchronously; the returned Deferred completes from the
         * request callback with either a VideoResolvedAd or an exception.
         */
        @JvmStatic
        fun requestVastAd(
            adm: String,
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Deferred<ResolvedAd> {
            // A non-positive timeout falls back to five seconds, e.g. timeoutMillis 0 or -1 gives
            // 5000, while 3000 stays 3000.
            val timeout = adInfo.timeoutMillis.takeIf { it > 0 } ?: 5000L
            val vastSource = VastRequestSource.XmlSource(adm)
            // Positional arguments: audio muting follows the SDK-wide property, the bitrate cap
            // comes from the option, the timeout is the one computed above, the rendering bundle
            // carries the extras built below, and the reward flag is passed last.
            val adSettings =
                VideoAdsRequest(
                    vastSource,
                    true,
                    GfpSdk.getSdkProperties().muteAudio,
                    false,
                    fullScreenAdOption.videoAdCommonParam.maxBitrate,
                    timeout,
                    false,
                    null,
                    null,
                    null,
                    false,
                    createRenderingBundle(adInfo, fullScreenAdOption),
                    fullScreenAdOption.isRewardAd,
                )
            val videoAdRequest =
                AdRequest(
                    adSettings = listOf(adSettings),
                )
            // Bridges the callback API to a Deferred; exactly one of the two callbacks below
            // completes it.
            val response = DeferredCompletionSource<ResolvedAd>()
            AdRequest.enqueue(
                videoAdRequest,
                object : AdRequestCallback {
                    override fun onResponse(
                        request: AdRequest,
                        adResponse: AdResponse,
                    ) {
                        // Keys are the VAST URLs from the response map. Every resource shares the
                        // same click target from the native renderer data, or null when that data
                        // is absent.
                        val videoMap = mutableMapOf<String, VideoResource>()
                        // Any exception while copying the map is rethrown as
                        // IllegalArgumentException carrying only the message, so the original
                        // exception type is lost.
                        runCatching {
                            adResponse.vastMap.forEach {
                                videoMap.put(
                                    it.key,
                                    VideoResource(
                                        vastUrl = it.key,
                                        clickTarget =
                                            adInfo.nativeRendererData?.mediaData
                                                ?.clickEventTarget,
                                        vast = it.value,
                                    ),
                                )
                            }
                        }.onSuccess {
                            // The media type is set to VIDEO here, and that is the value
                            // createFullScreenAd checks to choose a video FullScreenType.
                            response.setResult(
                                VideoResolvedAd(
                                    mediaType = MediaType.VIDEO,
                                    slotId = videoAdRequest.slotId,
                                    vastResourcesOverall = videoMap,
                                    requestId = adInfo.requestId,
                                ),
                            )
                        }.onFailure {
                            response.setException(IllegalArgumentException(it.message))
                        }
                    }

                    override fun onError(
                        request: AdRequest,
                        error: Exception,
                    ) {
                        response.setException(error)
                    }
                },
            )
            return response.getDeferred()
        }

        /**
         * Builds the extras handed to the video renderer through the request. Reward keys are
         * written only for reward ads that have rewardedInfo.
         */
        private fun createRenderingBundle(
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Bundle {
            val renderingBundle = Bundle()
            if (fullScreenAdOption.isRewardAd) {
                adInfo.rewardedInfo?.let {
                    // Only a raw value of exactly 1 means true; 0, 2 or any other value gives
                    // false.
                    renderingBundle.putBoolean(
                        "show_close_button",
                        it.showCloseButtonRaw == 1,
                    )
                    // The grant time is converted from seconds to milliseconds, e.g. 30 becomes
                    // 30000.
                    renderingBundle.putLong("reward_grant", it.rewardGrantSecRaw * 1000L)
                    renderingBundle.putBoolean(
                        "prevent_leave",
                        it.preventLeaveRaw == 1,
                    )
                    // The key is added only when a server-to-server callback exists, so readers
                    // must treat a missing key as false.
                    if (it.s2sCallbackRaw != null) {
                        renderingBundle.putBoolean("exist_reward_callback", true)
                    }
                }
            }
            // Skip values are written whenever interstitialInfo is present, regardless of the
            // reward flag.
            fullScreenAdOption.interstitialInfo?.let {
                renderingBundle.putInt("skipAfter", it.skipAfterValue)
                renderingBundle.putInt("skipMin", it.skipMinValue)
            }
            renderingBundle.putLong(
                "video_load_timeout",
                fullScreenAdOption.videoAdCommonParam.loadTimeoutMillis,
            )

            renderingBundle.putString("tag", "main_video")
            // The alternative privacy URL is set only when adChoice exists and yields a non-null
            // string.
            adInfo.adChoice?.toPrivacyString()?.let {
                renderingBundle.putString("alternative_privacy_url", it)
            }
            return renderingBundle
        }

        /**
         * Runs in the background because createFullScreenAd blocks on Deferrer.await until the
         * VAST request finishes.
         */
        @JvmStatic
        fun loadFullScreenAd(
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Deferred<FullScreenAd> {
            return Deferrer.callInBackground { createFullScreenAd(adInfo, fullScreenAdOption) }
        }

        private fun createFullScreenAd(
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): FullScreenAd {
            // The VAST is trimmed before the check, so whitespace-only markup fails here before
            // any request is made.
            val vast = Validate.checkStringNotBlank(adInfo.vast.trim(), "Ad info(VAST) is blank.")
            val resolvedAd =
                Validate.checkNotNull(Deferrer.await(requestVastAd(vast, adInfo, fullScreenAdOption)))
            // Reset only after the VAST has resolved; a failed request above leaves the flag
            // unchanged.
            adShowingFlag.set(false)
            val isRewardAd = fullScreenAdOption.isRewardAd
            val isMediaTypeVideo = resolvedAd.mediaType == MediaType.VIDEO
            // REWARD_MARKUP is never produced here. Any non-video media type throws, and the
            // Deferred from loadFullScreenAd fails.
            val fullScreenType =
                if (isRewardAd && isMediaTypeVideo) {
                    FullScreenType.REWARD_VIDEO
                } else if (!isRewardAd && isMediaTypeVideo) {
                    FullScreenType.INTERSTITIAL_VIDEO
                } else {
                    throw IllegalArgumentException(
                        "Invalid full screen type. isRewardAd: $isRewardAd, mediaType: ${resolvedAd.mediaType}",
                    )
                }
            val renderer =
                FullScreenRenderer(
                    resolvedAd = resolvedAd,
                    fullScreenType = fullScreenType,
                    fullScreenAdOption = fullScreenAdOption,
                )
            return FullScreenAd(resolvedAd, renderer, fullScreenType)
        }

        private fun setActivityRef(weakReference: WeakReference<Activity>?) {
            currentActivityRef = weakReference
        }

        /**
         * Clears the referent as well as the field, so a stale WeakReference held elsewhere also
         * returns null. Synchronized on the companion, together with attachActivity.
         */
        @JvmStatic
        @Synchronized
        internal fun clearActivity() {
            currentActivityRef?.clear()
            setActivityRef(null)
        }

        @JvmStatic
        @Synchronized
        fun attachActivity(activity: Activity) {
            // Attaching replaces any previously attached Activity; only one host is tracked at a
            // time.
            clearActivity()
            setActivityRef(WeakReference(activity))
        }

        /**
         * Returns null and drops the reference when the Activity was collected, destroyed or is
         * finishing. The field is read twice, so a concurrent clear between the two reads also
         * yields null.
         */
        @JvmStatic
        internal fun getCurrentActivity(): Activity? =
            if (isActivityAlive()) {
                currentActivityRef?.get()
            } else {
                clearActivity()
                null
            }

        /**
         * False when nothing is attached, the referent was collected, or the Activity is destroyed
         * or finishing.
         */
        @JvmStatic
        internal fun isActivityAlive(): Boolean =
            currentActivityRef?.get()?.run { !isDestroyed && !isFinishing } ?: false
    }

    /**
     * Identifier exposed to the inspector through InspectorEventProvider; it stays null until
     * setInspectorEventId is called.
     */
    private var inspectorEventId: String? = null

    override fun getInspectorEventId(): String? = inspectorEventId

    fun setInspectorEventId(id: String?) {
        inspectorEventId = id
    }

    /**
     * Unchecked because the constructor accepts a renderer for any options subtype; render below
     * narrows the options before passing them to the base class.
     */
    override fun getRenderer(): BaseAdRenderer<AdRenderingOptions> {
        @Suppress("UNCHECKED_CAST")
        return renderer as BaseAdRenderer<AdRenderingOptions>
    }

    /**
     * Null when the renderer is not a FullScreenRenderer, which turns the lifecycle calls below
     * into no-ops.
     */
    private fun getFullScreenRenderer(): FullScreenRenderer? {
        return renderer as? FullScreenRenderer
    }

    fun pauseAd() {
        getFullScreenRenderer()?.pause()
    }

    fun resumeAd() {
        getFullScreenRenderer()?.resume()
    }

    fun release() {
        getFullScreenRenderer()?.release()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        getFullScreenRenderer()?.onConfigurationChanged(newConfig)
    }

    /**
     * The options must be FullScreenRenderingOptions, or the cast throws ClassCastException. The
     * two video types take videoOptions; REWARD_MARKUP takes markupOptions.
     */
    override fun render(
        context: Context,
        renderingOptions: AdRenderingOptions,
    ) {
        val cnvRenderingOptions =
            when (fullScreenType) {
                FullScreenType.INTERSTITIAL_VIDEO,
                FullScreenType.REWARD_VIDEO,
                -> (renderingOptions as FullScreenRenderingOptions).videoOptions

                else -> (renderingOptions as FullScreenRenderingOptions).markupOptions
            }
        super.render(context, cnvRenderingOptions)
    }

    /**
     * Requires attachActivity to have been called with a live Activity. Every failure, including
     * for interstitials, is reported to the listener as REWARDED_RENDERING_ERROR instead of being
     * thrown.
     */
    fun showFullScreenAd(videoClickHandler: ClickHandler) {
        getCurrentActivity()?.run {
            runCatching {
                // The layout must be set first, because the findViewById calls below look up views
                // inside it.
                setContentView(R.layout.gfp__ad__fullscreen_ad_activity)
                val mediaView: NdaMediaView = findViewById(R.id.gfp__ad__fullscreen_ad_media_view)
                render(
                    context = this@run,
                    renderingOptions =
                        FullScreenRenderingOptions(
                            videoClickHandler = videoClickHandler,
                            videoView = mediaView,
                        ),
                )
                // The container receives this ad so it can detect the inspector open action. For
                // markup ads, the web view container is added on top.
                val detectLayer: FullScreenAdInspectorOpenActionDetectLayer =
                    findViewById(R.id.gfp__ad__fullscreen_ad_container)
                detectLayer.apply {
                    setFullScreenAd(this@FullScreenAd)
                    if (fullScreenType == FullScreenType.REWARD_MARKUP) {
                        addView((renderer as MarkupAdRenderer).webViewController?.adWebViewContainer)
                    }
                }
            }.onFailure {
                // Exceptions from inflating, rendering or the casts end up here; only their
                // message is kept.
                listener?.onAdError(
                    GfpError(
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        it.message,
                    ),
                )
            }
        } ?: run {
            listener?.onAdError(
                GfpError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Activity is null, destroyed, or finishing",
                ),
            )
        }
    }

    /**
     * Builds the companion view for the full screen type: interstitial video gets the interstitial
     * companion, and every other type gets the reward companion.
     */
    class CompanionViewGroupFactory(
        private val fullScreenType: FullScreenType,
    ) : ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            preSelectedCompanion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            return if (fullScreenType == FullScreenType.INTERSTITIAL_VIDEO) {
                InterstitialCompanionView(
                    context = context,
                    companionAdSlot = companionAdSlot,
                    preSelectedCompanion = preSelectedCompanion,
                    companionCreatives = companionCreatives,
                )
            } else {
                RewardVideoCompanionView(
                    context = context,
                    companionAdSlot = companionAdSlot,
                    preSelectedCompanion = preSelectedCompanion,
                    companionCreatives = companionCreatives,
                )
            }
        }
    }

    /**
     * Request-time settings shared by the VAST request, the rendering bundle and
     * AdViewGroupFactory; interstitialInfo supplies the skip values.
     */
    data class FullScreenAdOption(
        val isRewardAd: Boolean,
        val videoAdCommonParam: VideoAdCommonParam,
        val interstitialInfo: InterstitialSkipInfo? = null,
    )

    /**
     * Chosen once in createFullScreenAd, and it decides the rendering options, the companion view
     * and the ad view group.
     */
    enum class FullScreenType {
        REWARD_VIDEO,
        REWARD_MARKUP,
        INTERSTITIAL_VIDEO,
    }

    /**
     * Interstitial video gets a view group configured with the option; all other types get a
     * reward video view group, which ignores the option.
     */
    class AdViewGroupFactory(
        private val fullScreenType: FullScreenType,
        private val fullScreenAdOption: FullScreenAdOption,
    ) : ResolvedAdViewGroup.Factory {
        override fun create(context: Context): ResolvedAdViewGroup =
            if (fullScreenType == FullScreenType.INTERSTITIAL_VIDEO) {
                InterstitialAdViewGroup(
                    context = context,
                    fullScreenAdOption = fullScreenAdOption,
                )
            } else {
                RewardVideoAdViewGroup(context)
            }
    }
}
