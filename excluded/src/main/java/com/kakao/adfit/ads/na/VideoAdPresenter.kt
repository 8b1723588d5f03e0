/*
 * Drives playback of a native video ad, keeping the size, duration, position, volume and view
 * state that the VideoAdView reads back after each update call. Playback requests go through
 * playIfReady, which sets playPending and waits until the player is prepared, has a valid surface
 * and the ad is visible; the PREPARED callback, onSurfaceAvailable and updateVisibility each retry
 * it. Audio focus is requested only when starting or raising volume with a nonzero volume and a
 * known audio track, and silence or abandonAudioFocus give it back. Player events feed a
 * VideoProgressTracker, whose messages are sent through TrackerDispatcher. The player can be
 * replaced after release or error, and the state listener ignores callbacks from a player that is
 * no longer current.
 */
package com.kakao.adfit.ads.na

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.view.Surface

import com.kakao.adfit.common.matrix.MatrixReporter
import com.kakao.adfit.core.AdFitLogger
import com.kakao.adfit.core.NetworkUtils
import com.kakao.adfit.media.MediaFileSelector
import com.kakao.adfit.media.VideoProgressTracker
import com.kakao.adfit.player.VideoPlayer
import com.kakao.adfit.player.VideoPlayer.State.*
import com.kakao.adfit.player.VideoPlayerFactory
import com.kakao.adfit.policy.AutoPlayPolicy
import com.kakao.adfit.tracking.TrackerDispatcher
import com.kakao.adfit.view.VideoAdView

/**
 * Implements VideoRenderer for the view and is itself the audio focus listener passed to
 * AudioManager, so focus changes arrive in onAudioFocusChange.
 */
internal class VideoAdPresenter(
    private val context: Context,
    private val adView: VideoAdView,
    private val videoAd: NativeAdData.Video,
    private val playbackPolicy: AutoPlayPolicy,
) : VideoRenderer, AudioManager.OnAudioFocusChangeListener {

    private val progressTracker: VideoProgressTracker
    private val audioManager: AudioManager
    private var isVisible: Boolean = false
    private var autoPlay: Boolean = false
    /**
     * Set when playIfReady cannot start yet because the player is unprepared, the surface is
     * missing or invalid, or the ad is not visible. It is cleared when start is issued or when
     * pause is called.
     */
    private var playPending: Boolean = false
    /**
     * Set to true before the request is made and reset on denial or exception, so after
     * requestAudioFocus returns it reflects whether focus was granted.
     */
    private var audioFocusHeld: Boolean = false
    /**
     * Built once on API 26 and above and reused, so abandonAudioFocusRequest receives the same
     * request object that was granted.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Empty when MediaFileSelector returns nothing or the chosen file has no url; the player is
     * still created with that value.
     */
    private val sourceUrl: String

    override var poster: Drawable? = null
        private set

    override var duration: Int = 0
        private set

    /**
     * Defaults give a 16:9 aspect until the selected media file or the prepared player reports
     * real dimensions.
     */
    override var videoWidth: Int = 16
        private set

    override var videoHeight: Int = 9
        private set

    override var position: Int = 0
        private set

    /**
     * Zero means muted; any value above 0 is treated as audible by playIfReady and applyVolume.
     */
    override var volume: Float = 0f
        private set

    override var viewState: VideoAdController.ViewState = VideoAdController.ViewState.INITIALIZED
        private set

    /**
     * 현재 미디어에 오디오 트랙 유무를 가져옵니다.
     */
    override var hasAudioTrack: Boolean = false
        private set

    /**
     * 비디오 재생 서비스
     */
    private var player: VideoPlayer

    /**
     * While true the player loops, COMPLETED maps to PLAYING, and audio focus is kept on
     * completion.
     */
    var isMuted: Boolean = false
        private set

    init {
        //초기값 설정
        viewState = VideoAdController.ViewState.INITIALIZED
        videoWidth = 16
        videoHeight = 9
        duration = videoAd.duration
        position = videoAd.position
        // Restores the mute choice stored on the ad data, which setVolume keeps in sync.
        volume = if (videoAd.muted) 0f else 1f
        //progress
        progressTracker = VideoProgressTracker(videoAd) { log(it) }
        //audio
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        //source
        val bestVideo = MediaFileSelector.select(context, videoAd.source.url)
        // A selected file overrides the default 16:9 size with its own dimensions.
        if (bestVideo != null) {
            sourceUrl = bestVideo.url ?: ""
            videoWidth = bestVideo.width
            videoHeight = bestVideo.height
        } else {
            sourceUrl = ""
        }
        // Must come after sourceUrl is assigned, because the player is created with that url.
        player = createPlayer()

        // Continues tracking from an earlier session when the ad data shows playback had already
        // begun and the tracker allows resuming.
        if (progressTracker.hasStarted() && progressTracker.isResumable()) {
            progressTracker.resume()
        }
    }

    /**
     * Creates a player for sourceUrl and wires its state, buffering and progress listeners to this
     * presenter; the caller must assign the result to player, or the state listener drops every
     * event.
     */
    private fun createPlayer(): VideoPlayer = VideoPlayerFactory.create(context, sourceUrl).also { newPlayer ->
        newPlayer.setOnStateChangedListener { player, state ->
            if (this@VideoAdPresenter.player != player) return@setOnStateChangedListener
            //미디어 재생
            if (audioFocusHeld && state != STARTED && (state != COMPLETED || !isMuted)) {
                player.setVolume(0f)
                abandonAudioFocus()
            }
            // The track flag is only trusted while the player is prepared, and the PREPARED branch
            // reads it again.
            if (hasAudioTrack && !player.isPrepared) {
                hasAudioTrack = false
            }

            //video
            when (state) {
                PREPARED -> {
                    if (player.isPrepared) {
                        videoWidth = player.videoWidth
                        videoHeight = player.videoHeight
                        adView.updateVideoAdSize()
                        //audio
                        hasAudioTrack = player.hasAudioTrack
                        // A video without audio cannot be audible, so a positive volume is forced
                        // to 0 and focus is released.
                        if (!hasAudioTrack && volume > 0) {
                            silence()
                        }
                        //duration
                        val playerDuration = player.duration
                        // The player's duration replaces the value from the ad data and is written
                        // back to it, so the tracker and progress view use the real length.
                        if (duration != playerDuration) {
                            duration = playerDuration
                            videoAd.duration = duration
                            progressTracker.onDurationChanged(duration)
                            adView.updateVideoAdProgress()
                        }
                        //position
                        position.takeIf { it > 0 }
                            ?.let {
                                player.seekTo(it)
                            }
                        //재생 대기 중이면 재생
                        if (playPending) {
                            playIfReady()
                        }
                    }
                }
                STARTED -> {
                    // The first STARTED counts as the start of playback; later ones count as
                    // resumes.
                    if (!progressTracker.hasStarted()) {
                        progressTracker.onPlayStarted()
                    } else {
                        progressTracker.onPlayResumed()
                    }
                }
                PAUSED, STOPPED -> {
                    progressTracker.onPlayPaused()
                }
                COMPLETED -> {
                    // Clears the saved position so the next session starts from the beginning; the
                    // progress listener does not overwrite it while COMPLETED.
                    videoAd.position = 0
                    progressTracker.onPlayCompleted()
                }
                ERROR -> {
                    progressTracker.onPlayError()
                }
                else -> Unit
            }

            // Maps player state to the view state shown by the ad view. For example, STARTED while
            // buffering shows LOADING, and COMPLETED while muted shows PLAYING because the player
            // loops.
            viewState = when (state) {
                // LOADING when a start is still pending, so the view keeps showing a spinner
                // instead of returning to its initial look.
                PREPARED -> if (playPending || player.isPlaying) VideoAdController.ViewState.LOADING else VideoAdController.ViewState.INITIALIZED
                STARTED -> if (player.isBuffering) VideoAdController.ViewState.LOADING else VideoAdController.ViewState.PLAYING
                PAUSED -> VideoAdController.ViewState.PAUSED
                STOPPED, IDLE, INITIALIZED -> VideoAdController.ViewState.INITIALIZED
                COMPLETED -> if (isMuted) VideoAdController.ViewState.PLAYING else VideoAdController.ViewState.COMPLETED
                ERROR -> VideoAdController.ViewState.ERROR
                PREPARING -> VideoAdController.ViewState.LOADING
                RELEASED -> VideoAdController.ViewState.IDLE
            }
            adView.updateVideoAdViewState()
        }
        // A true flag turns PLAYING into LOADING; a false flag returns LOADING to PLAYING only if
        // the player is actually STARTED.
        newPlayer.setOnBufferingChangedListener { _, isPlaying ->
            if (isPlaying) {
                if (viewState == VideoAdController.ViewState.PLAYING) {
                    viewState = VideoAdController.ViewState.LOADING
                    adView.updateVideoAdViewState()
                }
            } else if (viewState == VideoAdController.ViewState.LOADING && newPlayer.state == STARTED) {
                viewState = VideoAdController.ViewState.PLAYING
                adView.updateVideoAdViewState()
            }
        }
        newPlayer.setOnProgressChangedListener { _, pos ->
            position = pos
            // Saves the position for later sessions except after completion, so the reset to 0 is
            // kept.
            if (newPlayer.state != COMPLETED) {
                videoAd.position = pos
            }
            progressTracker.onPositionChanged(pos)
            adView.updateVideoAdProgress()
        }
        // Looping follows the current mute flag so a replacement player behaves like the old one.
        newPlayer.setLooping(isMuted)
    }

    /**
     * Rebuilds a released player on the same surface, then starts asynchronous preparation if
     * needed; the PREPARED callback finishes the job.
     */
    fun ensurePlayer() {
        if (player.state == RELEASED) {
            val surface = player.surface
            player = createPlayer()
            player.setSurface(surface)
        }
        if (!player.isPrepared) {
            player.prepareAsync()
        }
    }

    private fun requestAudioFocus() {
        if (audioFocusHeld) return
        audioFocusHeld = true
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reuses the stored request so abandon and request refer to the same object.
                val request = this.audioFocusRequest ?: AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
                    .setOnAudioFocusChangeListener(this)
                    .build()
                    .also { this.audioFocusRequest = it }

                @Suppress("DEPRECATION")
                when (audioManager.requestAudioFocus(request)) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        //request success
                    }
                    else -> {
                        AdFitLogger.w("Failed to request audio focus.")
                        audioFocusHeld = false
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                when (audioManager.requestAudioFocus(
                    this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        //request success
                    }
                    else -> {
                        AdFitLogger.w("Failed to request audio focus.")
                        audioFocusHeld = false
                    }
                }
            }
        } catch (e: Exception) {
            audioFocusHeld = false
            AdFitLogger.e("Failed to request audio focus. : $e")
            MatrixReporter.report(e)
        }
        // After a denial or exception, any partial focus is abandoned quietly, so no request is
        // left registered.
        if (!audioFocusHeld) {
            // 요청 실패 시 남은 포커스를 정리 (오류는 무시)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
                } else {
                    @Suppress("DEPRECATION")
                    audioManager.abandonAudioFocus(this)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Clears the flag before calling AudioManager, so a failure here still leaves the presenter
     * treating focus as released.
     */
    private fun abandonAudioFocus() {
        if (!audioFocusHeld) return
        audioFocusHeld = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(this)
            }
        } catch (e: Exception) {
            AdFitLogger.e("Failed to abandon audio focus. : $e")
            MatrixReporter.report(e)
        }
    }

    /**
     * Equal values return at once, which also stops the re-entry from applyVolume and silence. A
     * positive value unmutes the ad data and applies it; 0 or below mutes it and silences.
     */
    fun setVolume(volume: Float) {
        if (this.volume == volume) return
        this.volume = volume
        if (volume > 0) {
            videoAd.muted = false
            applyVolume(volume)
        } else {
            videoAd.muted = true
            silence()
        }
    }

    /**
     * Goes through setVolume first so the stored volume and ad data match the request. Player
     * volume and focus are touched only when the player is prepared and playing; otherwise only
     * the view is refreshed.
     */
    private fun applyVolume(volume: Float = 1f) {
        setVolume(volume)

        if (player.isPrepared) {
            if (!hasAudioTrack) {
                silence()
                return
            }
            if (player.isPlaying) {
                // If focus is denied, the presenter falls back to silence instead of playing audio
                // without focus.
                if (!audioFocusHeld) {
                    requestAudioFocus()
                    if (!audioFocusHeld) {
                        silence()
                        return
                    }
                }
                player.setVolume(volume)
            }
        }
        adView.updateVideoAdVolume()
    }

    /**
     * Sets the stored volume to 0, mutes the player, releases focus and refreshes the volume view;
     * calling it when already at 0 still mutes and releases.
     */
    private fun silence() {
        setVolume(0f)
        player.setVolume(0f)
        abandonAudioFocus()
        adView.updateVideoAdVolume()
    }

    /**
     * Looping follows mute, so muted playback repeats instead of completing.
     */
    override fun setMuted(isMuted: Boolean) {
        this.isMuted = isMuted
        player.setLooping(isMuted)
    }

    fun setPoster(poster: Drawable?) {
        // The view is refreshed only when the drawable reference changes.
        if (this.poster != poster) {
            this.poster = poster
            adView.updateVideoAdImage()
        }
    }

    /**
     * Keeps the current autoPlay value and changes only visibility.
     */
    fun setVisible(isVisible: Boolean) {
        updateVisibility(isVisible, autoPlay)
    }

    /**
     * A start that was waiting for a surface is retried once one arrives.
     */
    override fun onSurfaceAvailable(surface: Surface) {
        player.setSurface(surface)
        if (playPending) {
            playIfReady()
        }
    }

    /**
     * 광고 재생
     */
    override fun playIfReady() {
        // Checks run in order: preparation, surface, visibility, then volume and focus. Each early
        // exit leaves playPending set so a later callback can retry.
        if (!player.isPrepared) {
            ensurePlayer()
            playPending = true
            return
        }
        val surface = player.surface
        // A missing or destroyed surface cannot render, so the start is deferred and the view
        // shows LOADING.
        if (surface == null || !surface.isValid) {
            //surfaceDestroyed 상태면 재생연산 패스
            playPending = true
            if (viewState == VideoAdController.ViewState.INITIALIZED || viewState == VideoAdController.ViewState.PAUSED) {
                viewState = VideoAdController.ViewState.LOADING
                adView.updateVideoAdViewState()
            }
            return
        }
        // An invisible ad is not started, but the request is kept for when updateVisibility makes
        // it visible.
        if (!isVisible) {
            playPending = true
            if (viewState == VideoAdController.ViewState.INITIALIZED || viewState == VideoAdController.ViewState.PAUSED) {
                viewState = VideoAdController.ViewState.LOADING
                adView.updateVideoAdViewState()
            }
            return
        }
        //request audio focus
        if (volume <= 0) {
            player.setVolume(0f)
        } else {
            if (!hasAudioTrack) {
                silence()
            } else {
                if (!audioFocusHeld) {
                    requestAudioFocus()
                }
                if (!audioFocusHeld) {
                    silence()
                } else {
                    player.setVolume(volume)
                }
            }
        }

        // Cleared before start so state callbacks from start do not see a pending request.
        playPending = false
        player.start()
    }


    /**
     * 노출 여부와 자동 재생 여부 변경
     */
    fun updateVisibility(isVisible: Boolean, autoPlay: Boolean) {
        //중복호출 방어
        if (this.isVisible == isVisible && this.autoPlay == autoPlay) return
        this.isVisible = isVisible
        this.autoPlay = autoPlay
        // Hiding the ad pauses it and drops any pending start.
        if (!isVisible) {
            pause()
            return
        }
        // A deferred start takes priority over the autoplay check.
        if (playPending) {
            //재생 대기 중이면 다시 재생 시도
            playIfReady()
            return
        }
        // Autoplay runs only when requested and allowed by policy: always, or Wi-Fi only with
        // Wi-Fi connected. For example, Wi-Fi-only policy on mobile data does not start playback.
        if (autoPlay && (playbackPolicy.isAlwaysAutoPlay || (playbackPolicy.isWifiOnlyAutoPlay && NetworkUtils.isWifiConnected(context)))) {
            // Autoplay starts muted unless the player is already playing, so it never begins with
            // sound.
            if (!player.isPlaying
                && volume > 0
            ) {
                silence()
            }
            playIfReady()
        }
    }

    fun pause() {
        // Cancels any deferred start. The view moves from LOADING to PAUSED unless the player is
        // still PREPARING, in which case the PREPARED callback sets the state instead.
        if (playPending) {
            playPending = false
            if (viewState == VideoAdController.ViewState.LOADING &&
                player.state != PREPARING
            ) {
                viewState = VideoAdController.ViewState.PAUSED
                adView.updateVideoAdViewState()
            }
        }
        player.pause()
    }

    /**
     * Listeners are detached after release, so callbacks raised during release still reach this
     * presenter.
     */
    fun release() {
        player.release()
        player.setOnStateChangedListener(null)
        player.setOnProgressChangedListener(null)
    }

    override fun onRequestPause() {
        pause()
    }

    /**
     * Restores full volume when playback is started by the user, requesting focus if the player is
     * already playing.
     */
    override fun onStart() {
        progressTracker.onStart()
        applyVolume(1f)
    }

    override fun onAttached() {
        progressTracker.onAttached()
    }

    override fun onDetached() {
        progressTracker.onDetached()
        // A detached view is muted and gives up audio focus.
        silence()
    }

    /**
     * Only an errored player is replaced; other states return without change.
     */
    override fun onRetry() {
        if (player.state != ERROR) return

        val surface = player.surface
        // Detaches the surface and listeners before release, so the old player cannot draw to the
        // surface or report into this presenter.
        player.setSurface(null)
        player.setOnStateChangedListener(null)
        player.setOnProgressChangedListener(null)
        player.release()

        player = createPlayer()
        player.setSurface(surface)
        playIfReady()
    }

    /**
     * Unbinds the lost surface and pauses; a later onSurfaceAvailable rebinds it.
     */
    override fun onSurfaceLost() {
        player.setSurface(null)
        player.pause()
    }

    /**
     * Reacts only to focus this presenter believes it holds, apart from muting on a loss while not
     * playing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                // You have regained the audio focus.
                if (audioFocusHeld) {
                    player.setVolume(volume)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // You have lost the audio focus.
                if (audioFocusHeld && player.isPlaying) {
                    this.pause()
                } else {
                    player.setVolume(0f)
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lower the volume, keep playing.
                if (audioFocusHeld) {
                    // Ducks to a tenth of the stored volume, for example 1.0 becomes 0.1.
                    player.setVolume(volume * 0.1f)
                }
            }
        }
    }

    /**
     * Sends tracker messages to the shared dispatcher for this context.
     */
    private fun log(text: String) {
        TrackerDispatcher.getInstance(context).dispatch(text)
    }

}
