/*
 * Wraps one Open Measurement ad session together with its ad-event and media-event handles, and
 * gates every report on the session's own flags. The companion factories return null unless
 * OmidManager is active or when the SDK rejects an argument; otherwise they return a video, native
 * display or HTML display session. Callers create the session, call startTracking to start it and
 * send the loaded event, then report impressions and video events, and end with finishTracking.
 * The flags started, videoPrepared and impressed, plus the cached volume, decide which later calls
 * reach the SDK.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.webkit.WebView

import com.iab.omid.library.navercorp.adsession.AdEvents
import com.iab.omid.library.navercorp.adsession.AdSession
import com.iab.omid.library.navercorp.adsession.AdSessionConfiguration
import com.iab.omid.library.navercorp.adsession.AdSessionContext
import com.iab.omid.library.navercorp.adsession.CreativeType
import com.iab.omid.library.navercorp.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.navercorp.adsession.ImpressionType
import com.iab.omid.library.navercorp.adsession.Owner
import com.iab.omid.library.navercorp.adsession.VerificationScriptResource
import com.iab.omid.library.navercorp.adsession.media.InteractionType
import com.iab.omid.library.navercorp.adsession.media.MediaEvents
import com.iab.omid.library.navercorp.adsession.media.PlayerState
import com.iab.omid.library.navercorp.adsession.media.Position
import com.iab.omid.library.navercorp.adsession.media.VastProperties
import com.naver.ads.NasLogger

internal class OmidAdSession private constructor(
    configuration: AdSessionConfiguration,
    context: AdSessionContext,
    adView: View?
) {

    /**
     * Created in init from the same session. finishTracking sets it to null, so any impression
     * after that is dropped.
     */
    var adEvents: AdEvents? = null

    var adSession: AdSession? = null

    /**
     * Set only by initMediaEvents. Whether it is non-null also decides which loaded event
     * startTracking sends.
     */
    var mediaEvents: MediaEvents? = null
    var started = false
    var videoPrepared = false
    var impressed = false
    /**
     * Last volume passed to startVideo or reported through a volume change, used to drop repeated
     * volume values.
     */
    var volume = 0F

    init {
        // The ad events must be bound to the session before it starts, so they are created here
        // along with the session.
        adSession = AdSession.createAdSession(configuration, context).also { session ->
            adEvents = AdEvents.createAdEvents(session)
        }
        if (adView != null) {
            adSession?.registerAdView(adView)
        }
    }

    /**
     * The first call after startTracking reports the impression. Calls before the start, or after
     * an earlier impression, are only logged. finishTracking clears the flag, so the same object
     * could report again only after a new session.
     */
    fun trackImpression() {
        when {
            impressed -> NasLogger.i(TAG, "[OMID] Duplication Impression")
            !started -> NasLogger.w(TAG, "[OMID] Not Started, But Impression Occurred")
            else -> {
                adEvents?.impressionOccurred()
                impressed = true
                NasLogger.i(
                    TAG,
                    "[OMID] Impression - session hash: ${adSession?.hashCode()}"
                )
            }
        }
    }

    /**
     * Must run before startTracking so that the loaded event carries VAST properties. Only
     * createNativeVideoTracker calls it.
     */
    fun initMediaEvents() {
        mediaEvents = MediaEvents.createMediaEvents(adSession)
    }

    /**
     * An optional view registered here replaces any earlier one. This covers sessions built
     * without a view, such as native display. started is set only when a session still exists.
     */
    fun startTracking(adView: View? = null) {
        if (adView != null) {
            adSession?.registerAdView(adView)
        }
        adSession?.let {
            it.start()
            started = true
            NasLogger.i(
                TAG,
                "[OMID] Start to track - session hash: ${adSession?.hashCode()}"
            )
        }
        // Video sessions report VAST properties on load; others load without them.
        mediaEvents?.let {
            // The media is reported as non-skippable, with autoplay true and a standalone
            // position.
            adEvents?.loaded(
                VastProperties.createVastPropertiesForNonSkippableMedia(
                    true,
                    Position.STANDALONE
                )
            )
        } ?: adEvents?.loaded()
        // This log line and the loaded call above still run after finishTracking. The null
        // adEvents then turns the call into a no-op.
        NasLogger.i(
            TAG,
            "[OMID] Load - session hash: ${adSession?.hashCode()}"
        )
    }

    fun updateAdView(adView: View?, obstructions: Set<View>) {
        NasLogger.i(
            TAG,
            "[OMID] Update the AdView to track - session hash: ${adSession?.hashCode()}"
        )
        if (adView != null) {
            adSession?.registerAdView(adView)
        }
        // Each view is added as an obstruction with purpose OTHER, and its position in the set
        // becomes part of the reason text.
        obstructions.forEachIndexed { index, view ->
            addObstruction(view, index)
        }
    }

    fun finishTracking() {
        NasLogger.i(
            TAG,
            "[OMID] Finish tracking - session hash: ${adSession?.hashCode()}"
        )
        // finish is sent only for a session that was started. In every case the references and
        // flags are reset, so the later calls on this object do nothing.
        if (started) {
            adSession?.finish()
        }
        adSession = null
        adEvents = null
        started = false
        impressed = false
        videoPrepared = false
    }

    /**
     * The volume is cached even when the session has not started, so a later volume-change event
     * compares against it.
     */
    fun startVideo(duration: Float, volume: Float) {
        if (started) {
            videoPrepared = true
            mediaEvents?.start(duration, volume)
        }
        this.volume = volume
    }

    fun sendVideoEvent(
        eventType: OmidEventType,
        volume: Float? = null
    ) {
        // Events before startTracking are dropped silently. Events before startVideo are dropped
        // with a warning, so media events never precede the media start.
        if (!started) {
            return
        }

        if (!videoPrepared) {
            NasLogger.w(
                TAG,
                "[OMID] Video session is not prepared session hash: ${adSession?.hashCode()}"
            )
            return
        }

        NasLogger.i(
            TAG, "[OMID] Video Event - " +
                "type: ${eventType.name} | session hash: ${adSession?.hashCode()}"
        )

        when (eventType) {
            // Goes through trackImpression, so the duplicate and not-started checks still apply.
            OmidEventType.IMPRESSION -> { trackImpression() }

            OmidEventType.VD_PAUSE -> { mediaEvents?.pause() }

            OmidEventType.VD_RESUME -> { mediaEvents?.resume() }

            OmidEventType.VD_SKIP -> { mediaEvents?.skipped() }

            OmidEventType.VD_BUFFER_START -> { mediaEvents?.bufferStart() }

            OmidEventType.VD_BUFFER_END -> { mediaEvents?.bufferFinish() }

            OmidEventType.VD_1Q -> { mediaEvents?.firstQuartile() }

            OmidEventType.VD_MID -> { mediaEvents?.midpoint() }

            OmidEventType.VD_3Q -> { mediaEvents?.thirdQuartile() }

            OmidEventType.VD_COMPLETE -> { mediaEvents?.complete() }

            OmidEventType.CLICK -> { mediaEvents?.adUserInteraction(InteractionType.CLICK) }

            OmidEventType.VD_FULLSCREEN -> {
                mediaEvents?.playerStateChange(PlayerState.FULLSCREEN)
            }

            OmidEventType.VD_NORMAL -> {
                mediaEvents?.playerStateChange(PlayerState.NORMAL)
            }

            OmidEventType.VD_VOLUME_CHANGE -> {
                // A change is reported only when a volume is given and it differs from the cached
                // one. For example, with 0.5 cached, an event with 0.5 sends nothing. An event
                // with 1.0 is reported, and 1.0 becomes the cached value.
                if (volume != null && this.volume != volume) {
                    mediaEvents?.volumeChange(volume)
                    this.volume = volume
                }
            }

            // Errors are reported to the SDK as a skip.
            OmidEventType.ERROR -> { mediaEvents?.skipped() }

            else -> NasLogger.w(TAG, "Empty VideoEvent - ${eventType.name}")
        }
    }

    fun addFriendlyObstruction(
        view: View,
        purpose: FriendlyObstructionPurpose,
        detailReason: String? = null
    ) {
        NasLogger.d(
            TAG, "[OMID] Register Friendly Obstruction - " +
                "session hash: ${adSession?.hashCode()}, view: ${view}, reason: $detailReason"
        )
        // Ignored once the session is null, either after finishTracking or when creation failed.
        adSession?.addFriendlyObstruction(
            view,
            purpose,
            detailReason
        )
    }

    /**
     * The reason text is the fixed prefix plus the index, so index 2 gives "AddedFromService2".
     */
    fun addObstruction(view: View, index: Int = 0) {
        addFriendlyObstruction(
            view,
            FriendlyObstructionPurpose.OTHER,
            "AddedFromService$index"
        )
    }

    /**
     * Every factory checks OmidManager.isActive first. Each one catches only
     * IllegalArgumentException from the SDK builders and turns it into a logged null result.
     */
    companion object Factory {
        const val TAG = "OmidVisibilityTracker"
        /**
         * Passed as both the content URL and the custom reference data of each session context.
         */
        const val EMPTY = ""
        const val RETRY_LIMIT = 3
        const val MAX_ATTEMPTS = 2
        const val NOT_ACTIVATED_MESSAGE = "[OMID] OMID is not activated"

        @JvmStatic
        fun createNativeVideoTracker(
            videoView: View,
            verificationScripts: List<VerificationScriptResource>
        ): OmidAdSession? {
            if (!OmidManager.isActive()) {
                NasLogger.w(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }

            return try {
                val partner = OmidManager.partner
                // A native context runs the caller's verification scripts with the partner and the
                // service JavaScript from OmidManager.
                val context = AdSessionContext.createNativeAdSessionContext(
                    partner,
                    OmidManager.javaScriptString,
                    verificationScripts,
                    EMPTY,
                    EMPTY
                )
                // The video creative with a viewable impression type, with native code owning both
                // the impression and the media events. The final false is the SDK's flag for
                // isolating verification scripts.
                val configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false
                )
                OmidAdSession(configuration, context, videoView)
                    .apply {
                        // Only video sessions create media events, so only they send the loaded
                        // event with VAST properties and accept video events.
                        initMediaEvents()
                    }.also {
                        NasLogger.i(
                            TAG,
                            "[OMID] createNativeVideoTracker"
                        )
                    }
            } catch (e: IllegalArgumentException) {
                NasLogger.w(TAG, "[OMID] Fail to create NativeVideoTracker - ${e.message}")
                null
            }
        }

        @JvmStatic
        fun createNativeDisplayTracker(omidVendor: OmidVendor): OmidAdSession? {
            if (!OmidManager.isActive()) {
                NasLogger.w(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }
            return try {
                val partner = OmidManager.partner
                // The single vendor is turned into its verification script resources.
                val context = AdSessionContext.createNativeAdSessionContext(
                    partner,
                    OmidManager.javaScriptString,
                    createVerificationScriptResources(setOf(omidVendor)),
                    EMPTY,
                    EMPTY
                )
                // The media-event owner is NONE here, because a display creative has no media
                // events.
                val configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.NATIVE_DISPLAY,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
                )
                // No view is registered yet. Callers must supply one through startTracking or
                // updateAdView.
                OmidAdSession(configuration, context, null).also {
                    NasLogger.i(
                        TAG,
                        "[OMID] createNativeDisplayTracker"
                    )
                }
            } catch (e: IllegalArgumentException) {
                NasLogger.w(TAG, "[OMID] Fail to create NativeDisplayTracker - ${e.message}")
                null
            }
        }

        @JvmStatic
        fun createHtmlDisplayTracker(webView: WebView): OmidAdSession? {
            if (!OmidManager.isActive()) {
                NasLogger.w(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }

            return try {
                // An HTML context measures the ad through the given WebView instead of through
                // separate verification scripts.
                val context = AdSessionContext.createHtmlAdSessionContext(
                    OmidManager.partner,
                    webView,
                    EMPTY,
                    EMPTY
                )
                // The same display settings as the native display tracker, with only the creative
                // type set to HTML display.
                val configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.HTML_DISPLAY,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
                )

                // The WebView is both the measured ad view and the context's web view.
                OmidAdSession(configuration, context, webView).also {
                    NasLogger.i(
                        TAG,
                        "[OMID] getHtmlDisplayTracker"
                    )
                }
            } catch (e: IllegalArgumentException) {
                NasLogger.w(TAG, "[OMID] Fail to create HtmlDisplayTracker - ${e.message}")
                null
            }
        }

        @JvmStatic
        fun createVerificationScriptResources(
            omidVendors: Set<OmidVendor>
        ): List<VerificationScriptResource> {
            // Builds one resource per vendor. A vendor name and a non-empty parameter string are
            // both needed for the parameterised form. For example, a vendor with null parameters
            // falls back to the URL-only resource.
            return omidVendors.mapNotNull { omidVendor ->
                val url = omidVendor.url
                val parameters = omidVendor.parameters
                if (omidVendor.vendor.isEmpty() ||
                    parameters == null || parameters.isEmpty()
                ) {
                    VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url)
                } else {
                    VerificationScriptResource.createVerificationScriptResourceWithParameters(
                        omidVendor.vendor,
                        url,
                        parameters
                    )
                }
            }
        }
    }
}
