/*
 * Renders one linear VAST video ad into a host media view and keeps its playback state across
 * pauses, app backgrounding and repeated rendering. startRendering builds an OutStreamAdView and
 * its playback, creates a VideoAdsManager from the request and VAST response, and wires error and
 * event listeners. Those listeners update shared saved state (autoPlay, progressUpdate, muted,
 * playWhenReady) and pass events to the host callbacks, the QoE tracker and an OMID session. The
 * controller object allows manual control only when autoplay behaviour is Never, while
 * onAutoPlayChanged, applyAutoPlayBySdk and restoreAndPlay apply SDK-driven pausing or
 * suspend/restore, and the next startRendering reads the saved state back.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.util.Validate
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.Visible
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.AdLinkData.ClickEventTarget
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.AutoPlayBehavior
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.BackgroundPlaybackMode
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.OmidAdSession
import com.naver.gfpsdk.internal.OmidEventType
import com.naver.gfpsdk.internal.VideoAdConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The init block uses Validate.checkState to require a VIDEO media type, and the "main_video"
 * request and resource below are passed through Validate.checkNotNull.
 */
internal class OutStreamVideoRenderer2(
    resolvedAd: ResolvedAd2,
    private val videoOptions: GfpNativeVideoOptions,
    private val autoPlayConfig: AutoPlayConfig
) :
    BaseRichMediaAd(resolvedAd, videoOptions.autoPlayBehaviorProvider, autoPlayConfig), Releasable {

    /**
     * The request's adWillAutoPlay seeds autoPlay, but the init block overwrites autoPlay from the
     * current autoplay behaviour.
     */
    private val request = Validate.checkNotNull(resolvedAd.getVideoAdsRequest("main_video")) as VideoAdsRequest
    private val adResponse = Validate.checkNotNull(resolvedAd.getVideo("main_video")) as VideoResource
    private val thumbnailImage = resolvedAd.getImage("main_video_thumbnail_image")
    private val blurThumbnailImage = resolvedAd.getImage("main_blur_video_thumbnail_image")
    private val adOverlayViewFactory: ResolvedAdViewGroup.Factory =
        videoOptions.adOverlayViewFactory ?: OutStreamVideoControlAdOverlayView.Factory()
    /**
     * True only when no custom factory was supplied; the exact class is compared, so a subclass of
     * the default factory counts as custom.
     */
    private val usesDefaultFactory =
        adOverlayViewFactory.javaClass == OutStreamVideoControlAdOverlayView.Factory::class.java

    private var adView: OutStreamAdView? = null
    private var playback: OutStreamVideoAdPlayback? = null
    private var adsManager: VideoAdsManager? = null

    /**
     * Int.MAX_VALUE means no cutoff. updateAutoPlayTimeout sets a finite value only under Always
     * behaviour, off Wi-Fi and before pausedByAd is set; e.g. timeInMillis 3000 on cellular makes
     * AD_PROGRESS pause once playback passes 3000 ms.
     */
    private var autoPlayTimeout: Int = Int.MAX_VALUE
    /**
     * Becomes true when the timeout pause fires or the user clicks resume; once true,
     * updateAutoPlayTimeout keeps the timeout at MAX_VALUE so playback is not cut off again.
     */
    private val pausedByAd = AtomicBoolean(false)
    /**
     * Set by stop(); the next play() or pause() clears it with compareAndSet and restores the
     * player instead of resuming or pausing it.
     */
    private val stopRequested = AtomicBoolean(false)
    private var autoPlay = request.adWillAutoPlay
    /**
     * progressUpdate, muted and playWhenReady are snapshots taken on pause, suspend or
     * PAUSE_CLICKED and fed into the next startRendering. playWhenReady is always taken from
     * adPlayback.isEnded and is passed on as wasPlaying.
     */
    private var progressUpdate = VideoProgressUpdate.NOT_READY
    private var muted = GfpSdk.getSdkProperties().muteAudio
    private var playWhenReady = false

    private var omidSession: OmidAdSession? = null
    /**
     * Follows selectedLinearAd, which a LOADED event can replace.
     */
    override val aspectRatio: Float
            get() = SelectedAd.getLinearAspectRatio(selectedLinearAd)


    override val audioFocusManager: AudioFocusManager?
            get() = playback?.audioFocusManager


    init {
        val mediaType = resolvedAd.mediaType
        Validate.checkState(mediaType == NativeData.MediaType.VIDEO, "Invalid media type. $mediaType")
        updateAutoPlayTimeout()
        autoPlay = isAutoPlayAllowed(autoPlayBehavior)
    }

    /**
     * Read from the provider on every access, so a changed behaviour takes effect without any
     * caching here.
     */
    val autoPlayBehavior: AutoPlayBehavior
        get() = videoOptions.autoPlayBehaviorProvider.autoPlayBehavior

    /**
     * Host-facing controller. State reads, setMuted and setCallbacks always work, but pause, play,
     * stop, seekTo and dispatchPlayerEvent run only under Never behaviour; otherwise they log a
     * warning and do nothing.
     */
    private val controller = object : VideoAdConfig {
        private fun runIfAutoPlayNone(functionName: String, block: () -> Unit) {
            if (autoPlayBehavior == AutoPlayBehavior.Never) {
                block()
            } else {
                NasLogger.w(
                    "GfpNativeVideoController",
                    "GfpNativeVideoController.$functionName() can only be processed when GfpNativeVideoOptions.autoPlayBehavior is set to AutoPlayBehavior.None"
                )
            }
        }

        override val isPlaying: Boolean
            get() = playback?.isPlaying ?: false
        override val adProgress
            get() = playback?.adProgress ?: VideoProgressUpdate.NOT_READY
        // With no playback yet, or after release, it reports the saved muted value.
        override val isMuted: Boolean
            get() = playback?.isMuted ?: muted

        // After a stop, this re-attaches the stopped player without playing. Otherwise it records
        // isEnded and pauses the manager.
        override fun pause() {
            runIfAutoPlayNone("pause") {
                runWithAdsAndPlayback { adsManager, adPlayback ->

                    if (stopRequested.compareAndSet(true, false)) {
                        adPlayback.restore(adsManager, false)
                    } else {
                        playWhenReady = adPlayback.isEnded
                        adsManager.pause()
                    }
                }
            }
        }

        // Three cases: after a stop it restores, playing only when isPrerollAdsGroup() is false.
        // An ended ad is rewound to 0 and resumed. Otherwise it resumes only when
        // isPrerollAdsGroup() is false.
        override fun play() {
            runIfAutoPlayNone("play") {
                runWithAdsAndPlayback { adsManager, adPlayback ->

                    if (stopRequested.compareAndSet(true, false)) {
                        adPlayback.restore(adsManager, !isPrerollAdsGroup())
                    } else if (adPlayback.isEnded) {
                        adPlayback.seekTo(0)
                        adsManager.resume()
                    } else if (!isPrerollAdsGroup()) {
                        adsManager.resume()
                    }
                }
            }
        }

        // The flag is set before stopping so that the next play() or pause() takes the restore
        // path.
        override fun stop() {
            runIfAutoPlayNone("stop") {
                runWithAdsAndPlayback { adsManager, adPlayback ->
                    stopRequested.set(true)
                    playWhenReady = adPlayback.isEnded
                    adPlayback.stop(adsManager)
                }
            }
        }

        override fun seekTo(positionMillis: Long) {
            runIfAutoPlayNone("seekTo") {
                playback?.seekTo(positionMillis)
            }
        }

        override fun setMuted(muted: Boolean) {
            // Not gated by autoplay behaviour; with no playback it does nothing and leaves the
            // saved muted value unchanged.
            playback?.mute(muted)
        }

        override fun dispatchPlayerEvent(event: PlayerEvent) {
            runIfAutoPlayNone("dispatchUserActivationPlayerEvent") {
                runWithAdsAndPlayback { adsManager, _ ->
                    adsManager.currentAdControllerView?.dispatchEvent(event)
                }
            }
        }

        override fun setCallbacks(callbacks: VideoAdConfig.Callbacks) {
            // Stored on the renderer so the ads-manager event listener can forward every event
            // type to it.
            this@OutStreamVideoRenderer2.callbacks = callbacks
        }
    }

    private var qoeTracker: QoeTracker? = null
    private var callbacks: VideoAdConfig.Callbacks? = null
    /**
     * The first SelectedAd in the VAST resolved ads that is linear. An empty list or a list with
     * no linear ad fails the Validate checks.
     */
    private var selectedLinearAd: SelectedAd =
        adResponse.vast().resolvedAds.let { resolvedAds ->
            Validate.checkCollectionNotEmpty(resolvedAds, "resolvedAds")
            Validate.checkNotNull(resolvedAds.filterIsInstance<SelectedAd>().find {
                it.isLinear
            })
        }


    private fun releaseOmidSession() {
        omidSession?.finishTracking()
        omidSession = null
    }

    /**
     * Finishes OMID tracking before destroying the player and manager. Nulling both turns
     * runWithAdsAndPlayback into a no-op until the next render.
     */
    private fun releasePlayback() {
        releaseOmidSession()
        playback?.destroy()
        playback = null
        adsManager?.destroy()
        adsManager = null
    }

    fun getQoeTracker(): QoeTracker? = qoeTracker

    fun setQoeTracker(qoeTracker: QoeTracker?) {
        this.qoeTracker = qoeTracker
    }

    /**
     * OnlyWifi is evaluated against the network type at call time, so a later network change has
     * no effect until this is called again.
     */
    fun isAutoPlayAllowed(autoPlayBehavior: AutoPlayBehavior): Boolean {
        return when (autoPlayBehavior) {
            is AutoPlayBehavior.Always -> true
            is AutoPlayBehavior.Never -> false
            is AutoPlayBehavior.OnlyWifi -> {
                NetworkTypeChangeDetector.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
            }
        }
    }

    /**
     * Starts from MAX_VALUE and then returns early unless all three conditions hold. Because
     * AD_PROGRESS calls this on every update, a switch to Wi-Fi mid-playback lifts the cutoff at
     * the next progress event.
     */
    fun updateAutoPlayTimeout() {
        autoPlayTimeout = Integer.MAX_VALUE
        if (autoPlayBehavior !is AutoPlayBehavior.Always) return
        if (pausedByAd.get()) return
        if (NetworkTypeChangeDetector.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) return
        autoPlayTimeout = autoPlayConfig.timeInMillis
    }

    override val blurThumbnail: Drawable?
        get() = blurThumbnailImage?.resolvedImage?.drawable
    override val mediaType: GfpMediaType
        get() = GfpMediaType.VIDEO
    override val playbackController: VideoAdConfig
        get() = controller

    override fun onAdImpression() {
        NasLogger.d(LOG_TAG, "onAdImpression")
        omidSession?.trackImpression()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        invokeOmidClick()
    }

    override fun invokeOmidClick() {
        NasLogger.d(LOG_TAG, "invokeOmidClick")
        omidSession?.sendVideoEvent(OmidEventType.CLICK)
    }

    /**
     * Checks the provider's current behaviour rather than the newBehavior argument. When autoplay
     * is allowed, it sets autoPlay and leaves pausedBySdk true without resuming here. Otherwise it
     * clears pausedBySdk and pauses, refreshing autoPlay from the player only if autoPlay was
     * already false.
     */
    override fun onAutoPlayChanged(
        oldBehavior: AutoPlayBehavior,
        newBehavior: AutoPlayBehavior
    ) {
        updateAutoPlayTimeout()
        if (isAutoPlayAllowed(autoPlayBehavior)) {
            autoPlay = true
            pausedBySdk.compareAndSet(false, true)
        } else {
            pausedBySdk.set(false)
            pauseAndSaveState(updatePlayWhenReady = !autoPlay)
        }
    }

    /**
     * Resumes only while autoPlay is true, so a user pause (PAUSE_CLICKED) or completion keeps the
     * ad paused.
     */
    override fun resumeAutoPlay() {
        runWithAdsAndPlayback { adsManager, _ ->
            if (autoPlay) {
                adsManager.resume()
            }
        }
    }

    /**
     * Runs only for behaviours that provide a left-application mode. Pause/resume mode pauses and
     * saves the state, refreshing autoPlay. Suspend/restore mode saves progress and mute and then
     * suspends the player. Other modes do nothing.
     */
    override fun applyAutoPlayBySdk() {
        runWithAutoPlayBySdk { autoPlayBySdk ->
            when (autoPlayBySdk.leftApplicationBehavior) {
                BackgroundPlaybackMode.USE_PAUSE_RESUME -> {
                    pausedBySdk.set(true)
                    pauseAndSaveState(updatePlayWhenReady = true)
                }

                BackgroundPlaybackMode.USE_SUSPEND_RESTORE -> {
                    runWithAdsAndPlayback { adsManager, adPlayback ->
                        progressUpdate = adPlayback.adProgress
                        muted = adPlayback.isMuted
                        playWhenReady = adPlayback.isEnded
                        adPlayback.suspend(adsManager)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * A non-null forcePlayWhenReady overrides autoPlay. In pause mode resumeAutoPlay still
     * requires autoPlay. In suspend mode, e.g. force=false with autoPlay=true, pausedBySdk is set
     * and the player is restored paused.
     */
    override fun restoreAndPlay(forcePlayWhenReady: Boolean?) {
        runWithAutoPlayBySdk { autoPlayBySdk ->
            val playWhenReady = forcePlayWhenReady ?: autoPlay
            when (autoPlayBySdk.leftApplicationBehavior) {
                BackgroundPlaybackMode.USE_PAUSE_RESUME -> {
                    if (playWhenReady) {
                        pausedBySdk.set(false)
                        resumeAutoPlay()
                    }
                }

                BackgroundPlaybackMode.USE_SUSPEND_RESTORE -> {
                    runWithAdsAndPlayback { adsManager, adPlayback ->
                        if (!playWhenReady && autoPlay) {
                            pausedBySdk.set(true)
                        }
                        adPlayback.restore(adsManager, playWhenReady)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Base release runs first, then the player, manager and OMID session are torn down, and
     * callbacks, views and the QoE tracker are dropped.
     */
    override fun release2() {
        super.release2()
        releasePlayback()
        callbacks = null
        adView = null
        playback = null
        qoeTracker?.release()
        qoeTracker = null
    }

    /**
     * May be called again on the same instance; each call replaces the previous view, player and
     * manager and reuses the saved state.
     */
    override fun startRendering(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderCallbacks.RenderCallback
    ) {
        super.startRendering(context, renderingOptions, callback)
        val mediaView = renderingOptions.mediaView
        val adView = OutStreamAdView(
            context,
            usesDefaultFactory
        ).apply {
            this.aspectRatio = SelectedAd.getLinearAspectRatio(selectedLinearAd)
        }
        val playback = adView.getPlayback().apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        // Runs after the new view and player exist but before they are stored, so only the
        // previous player and manager are destroyed.
        releasePlayback()
        this.adView?.let { mediaView.removeView(it) }
        mediaView.addView(adView)
        HostParamResolver.activate()
        // While pausedBySdk is set, the copy is forced not to autoplay, so re-rendering during an
        // SDK pause does not start playback.
        val adRequest = request.copy(
            adWillAutoPlay = if (pausedBySdk.get()) false else autoPlay,
            startMuted = muted
        )
        // The progress view starts from the saved position, e.g. 4200 ms when re-rendered after a
        // pause at that point.
        adView.setProgress(autoPlayTimeout, progressUpdate.currentTimeMillis, adRequest.adWillAutoPlay)
        val overlayColor = if (renderingOptions.isMediaOverlayDim) Color.parseColor(OVERLAY_COLOR) else null
        // Passing the saved progressUpdate makes the new player start at the saved position;
        // NOT_READY, set on completion, starts it from the beginning.
        playback.initialize(
            request = adRequest,
            startProgressUpdate = progressUpdate,
            bufferDurationsMs = GfpSdk.getSdkProperties().bufferDurationsMs.copy(videoOptions.backBufferDurationMillis),
            bufferingOrThumbnailVisibleOption = Visible(thumbnailImage?.resolvedImage?.drawable),
            mediaOverlayColor = overlayColor,
            wasPlaying = playWhenReady
        )
        this.adView = adView
        this.playback = playback
        playback.setAspectRatio(SelectedAd.getLinearAspectRatio(selectedLinearAd))

        // When no ResolvedLinear creative exists, first() throws and runCatching turns the
        // duration into 0.
        videoOptions.qoeTrackingInfo?.let { qoeTrackingInfo ->
            val duration = runCatching { selectedLinearAd.creatives.filterIsInstance<ResolvedLinear>().first().duration }
                .getOrDefault(0L)
            qoeTracker = QoeTracker(qoeTrackingInfo, duration)
        }

        val adsManager = VideoAdsManager.create(
            context,
            adRequest,
            adResponse.vast(),
            playback.getAdDisplayContainer()
        )
        this.adsManager = adsManager
        // On any ad error it tears down the session and player, then reports
        // NATIVE_RENDERING_ERROR with the error code name and a default message if none is given.
        adsManager.addAdErrorListener { adError: VideoAdError ->
            NasLogger.w(LOG_TAG, "adError. $adError")
            releaseOmidSession()
            releasePlayback()
            onAdError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    adError.errorCode.name,
                    adError.message ?: "Failed to render Out stream video ad.",
                    EventTrackingStatType.ERROR
                )
            )
        }

        // Every event type goes to the host callbacks first; only the types below get extra
        // handling.
        adsManager.addAdEventListener { adEvent: VideoAdEvent ->
            val ad = adEvent.ad
            val manager = adsManager
            val options = renderingOptions
            val adEventType = adEvent.type
            callbacks?.onAdEvent(adEventType)
            when (adEventType) {

                // Replaces the selected ad and aspect ratio with the loaded one and starts the
                // manager. It then opens the OMID session on the ad view and registers the
                // friendly obstructions, which requires that session to exist.
                VideoAdEventType.LOADED -> {
                    ad?.let {
                        selectedLinearAd = it
                        this.playback?.setAspectRatio(SelectedAd.getLinearAspectRatio(it))
                    }
                    this.adsManager?.start()
                    this.adView?.let { alertView ->
                        omidSession = HostParamResolver.createSession(
                            alertView,
                            this.adsManager?.currentAd,
                            this.adsManager
                        )
                        this.applyFriendlyObstructions(options.friendlyObstructionViews)
                    }
                }

                // Each update recomputes the timeout, refreshes the progress view and pauses at
                // most once via compareAndSet. With timeout 3000 and current time 3100, it pauses
                // and sets pausedByAd, and the next update lifts the timeout to MAX_VALUE.
                VideoAdEventType.AD_PROGRESS -> {
                    updateAutoPlayTimeout()
                    val adProgress = manager.adProgress
                    runWithAdsAndPlayback { adsManager, adPlayback ->
                        val currentTimeMillis = adProgress.currentTimeMillis
                        this.adView!!.setProgress(
                            autoPlayTimeout,
                            currentTimeMillis,
                            adPlayback.playWhenReady
                        )
                        if (currentTimeMillis > autoPlayTimeout &&
                            pausedByAd.compareAndSet(false, true)
                        ) {
                            adsManager.pause()
                        }
                    }
                    callbacks?.onProgress(adProgress)
                    qoeTracker?.onProgress(adProgress)
                }

                // Duration is converted to whole seconds by integer division, e.g. 15500 ms
                // becomes 15. Volume is 0 when muted and 1 otherwise.
                VideoAdEventType.STARTED -> {
                    callbacks?.onPlay()
                    qoeTracker?.onPlay()
                    val durationTimeMillis =
                        this.playback?.adProgress?.durationTimeMillis ?: 0L
                    val volume = if (this.playback?.isMuted == true) 0f else 1f
                    omidSession?.startVideo(
                        duration = durationTimeMillis / 1000,
                        videoPlayerVolume = volume
                    )
                }

                VideoAdEventType.RESUMED -> {
                    callbacks?.onPlay()
                    qoeTracker?.onPlay()
                    omidSession?.sendVideoEvent(OmidEventType.VD_RESUME)
                }

                VideoAdEventType.PAUSED -> {
                    callbacks?.onPause()
                    qoeTracker?.onPause()
                    omidSession?.sendVideoEvent(OmidEventType.VD_PAUSE)
                }

                VideoAdEventType.FIRST_QUARTILE -> {
                    omidSession?.sendVideoEvent(OmidEventType.VD_1Q)
                }

                VideoAdEventType.MID_POINT -> {
                    omidSession?.sendVideoEvent(OmidEventType.VD_MID)
                }

                VideoAdEventType.THIRD_QUARTILE -> {
                    omidSession?.sendVideoEvent(OmidEventType.VD_3Q)
                }

                // A user pause snapshots the state and turns off autoPlay, so SDK-driven resumes
                // through resumeAutoPlay leave the ad paused.
                VideoAdEventType.PAUSE_CLICKED -> {
                    runWithAdsAndPlayback { _, adPlayback ->
                        progressUpdate = adPlayback.adProgress
                        muted = adPlayback.isMuted
                        autoPlay = false
                        playWhenReady = adPlayback.isEnded
                    }
                }

                // A user resume re-enables autoPlay and sets pausedByAd, which keeps the autoplay
                // timeout from pausing the ad again.
                VideoAdEventType.RESUME_CLICKED -> {
                    autoPlay = true
                    pausedByAd.set(true)
                    updateAutoPlayTimeout()
                }

                VideoAdEventType.REWIND_CLICKED -> {
                    autoPlay = true
                }

                // Clears autoPlay and the saved position so a later render starts from the
                // beginning. The OMID complete event is sent before the session is finished.
                VideoAdEventType.COMPLETED -> {
                    autoPlay = false
                    progressUpdate = VideoProgressUpdate.NOT_READY
                    callbacks?.onCompleted()
                    qoeTracker?.onComplete()
                    omidSession?.sendVideoEvent(OmidEventType.VD_COMPLETE)
                    releaseOmidSession()
                }

                VideoAdEventType.MUTED -> {
                    callbacks?.onMuteChanged(true)
                    omidSession?.sendVideoEvent(OmidEventType.VD_VOLUME_CHANGE, 0f)
                }

                VideoAdEventType.UNMUTED -> {
                    callbacks?.onMuteChanged(false)
                    omidSession?.sendVideoEvent(OmidEventType.VD_VOLUME_CHANGE, 1f)
                }

                VideoAdEventType.AD_CLICKED -> {
                    onAdClicked()
                }

                // When the player's own click handling fails, the "main_video" link's click target
                // is handled here, and its action runs immediately.
                VideoAdEventType.AD_CLICKED_BUT_NOT_WORK -> {
                    resolvedAd.getLink("main_video")?.clickEventTarget?.let { url: ClickEventTarget ->
                        this.handleClick(context, url) { onClick -> onClick.run() }
                    }
                }

                else -> { }
            }
        }

        // 8000 ms is used only when the request has no timeout extra.
        val timeoutMillis = request.extra?.getLong("video_load_timeout", 8_000L) ?: 8_000L
        // Click-through is disabled, so clicks go through clickHandler. The load timeout comes
        // from the request extra computed above.
        adsManager.initialize(
            VideoAdsRenderingOptions(
                videoLoadTimeoutMillis = timeoutMillis,
                adOverlayViewFactory = adOverlayViewFactory,
                onAdClickedListener = clickHandler,
                enableClickThrough = false
            )
        )
        // Reported at the end of this method, without waiting for the LOADED event.
        this.notifyRendered()
    }

    /**
     * The snapshot is taken before pausing so the saved position matches where playback stopped.
     */
    override fun pauseAndSaveState(updatePlayWhenReady: Boolean) {
        runWithAdsAndPlayback { adsManager, adPlayback ->
            if (updatePlayWhenReady) {
                autoPlay = adPlayback.playWhenReady
            }
            progressUpdate = adPlayback.adProgress
            muted = adPlayback.isMuted
            playWhenReady = adPlayback.isEnded
            adsManager.pause()
        }
    }

    /**
     * Silently does nothing before the first render or after a release, because one of the two
     * references is then null.
     */
    private fun runWithAdsAndPlayback(block: (VideoAdsManager, OutStreamVideoAdPlayback) -> Unit) {
        val adsManager = adsManager ?: return
        val playback = playback ?: return
        block(adsManager, playback)
    }

    /**
     * The block runs only when the current behaviour implements LeftApplicationBehaviorProvider;
     * otherwise it is skipped.
     */
    fun runWithAutoPlayBySdk(block: (AutoPlayBehavior.LeftApplicationBehaviorProvider) -> Unit) {
        (autoPlayBehavior as? AutoPlayBehavior.LeftApplicationBehaviorProvider)?.run(block)
    }

    companion object {
        private const val LOG_TAG = "c2"

        @JvmStatic
        fun warmUp() {
        }

        /**
         * Color.parseColor reads this as #AARRGGBB, which is black with alpha 0x14 (20 of 255); it
         * is used only when the media overlay dim option is set.
         */
        const val OVERLAY_COLOR = "#14000000"
    }

    /**
     * Each view is registered with its iteration index. Verification script resources are created
     * even when no views are given, and nothing happens without an OMID session.
     */
    private fun applyFriendlyObstructions(friendlyObstructionViews: Set<View>? = null) {
        this.omidSession?.let {
            friendlyObstructionViews?.forEachIndexed { index, view ->
                it.addObstruction(view, index)
            }
            it.createVerificationScriptResources()
        }
    }
}
