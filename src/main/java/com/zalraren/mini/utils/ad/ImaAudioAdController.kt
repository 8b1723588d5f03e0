/*
 * requestAd stores the content callback, moves to LOADING and builds an IMA loader whose audio
 * display container plays through the inner AdAudioPlayer. When ads load, the AdsManager is wired
 * to onAdEvent, and it starts once LOADED arrives. Every ending path goes through openGate:
 * errors, skip, completion and exceptions thrown during setup. openGate sets the final state,
 * tears down the manager, loader and ad player, and runs the stored callback at most once. pause
 * and resume act only in PLAYING and PAUSED. release drops the pending callback, so a later
 * openGate starts no content.
 */
package com.zalraren.mini.utils.ad

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.zalraren.mini.utils.Log.MyLog

/**
 * The audio pre-roll gate in front of live content, on the IMA SDK: with an ad tag it asks IMA for
 * an audio ad, plays it on its own player, and opens the gate when the ad ends, is skipped or
 * fails. Without an ad tag (no ad server configured) the gate opens at once.
 * Every state change goes to [onStateChanged], which the service forwards to the connection.
 */
class ImaAudioAdController(
    private val context: Context,
    private val adTagUrl: String?,
    private val onStateChanged: (AudioAdGateState) -> Unit
) {
    /** The gate's states; content may play only in those whose [canPlayContent] is true. */
    enum class AudioAdGateState(private val contentAllowed: Boolean) {
        /**
         * UNKNOWN allows content, so the gate counts as open before any requestAd.
         */
        UNKNOWN(true),
        LOADING(false),
        PLAYING(false),
        PAUSED(false),
        COMPLETED(true),
        SKIPPED(true),
        FAILED(true);

        fun canPlayContent(): Boolean = contentAllowed
    }

    /**
     * Every assignment calls onStateChanged synchronously, even when the value does not change.
     */
    var state: AudioAdGateState = AudioAdGateState.UNKNOWN
        private set(value) {
            field = value
            onStateChanged(value)
        }

    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    private var adPlayer: ExoPlayer? = null
    /**
     * This is the content waiting for the gate. It is cleared before it runs, so it fires at most
     * once.
     */
    private var onContent: (() -> Unit)? = null

    /** Runs [playContent] once the gate is open: after the ad, or at once when there is none. */
    fun requestAd(playContent: () -> Unit) {
        // With a null or empty tag, SKIPPED is reported before playContent runs, and onContent is
        // never stored.
        if (adTagUrl.isNullOrEmpty()) {
            state = AudioAdGateState.SKIPPED
            playContent()
            return
        }
        // The callback is stored before LOADING is set, so any failure below can still reach it
        // through openGate.
        onContent = playContent
        state = AudioAdGateState.LOADING
        try {
            val factory = ImaSdkFactory.getInstance()
            val container = ImaSdkFactory.createAudioAdDisplayContainer(context, AdAudioPlayer())
            adsLoader = factory.createAdsLoader(context, factory.createImaSdkSettings(), container).apply {
                addAdErrorListener { event: AdErrorEvent -> openGate(AudioAdGateState.FAILED, event.error.message) }
                // The manager is kept so that pause, resume and releaseAd can reach it. After
                // init(), the LOADED event is handled in onAdEvent, which starts playback.
                addAdsLoadedListener { loaded ->
                    adsManager = loaded.adsManager.apply {
                        addAdErrorListener { event -> openGate(AudioAdGateState.FAILED, event.error.message) }
                        addAdEventListener(::onAdEvent)
                        init()
                    }
                }
                // this@ImaAudioAdController picks the constructor's tag instead of the request's
                // own adTagUrl property, which is in scope inside apply.
                requestAds(factory.createAdsRequest().apply { adTagUrl = this@ImaAudioAdController.adTagUrl })
            }
        } catch (e: Exception) {
            // An exception thrown while setting up opens the gate as FAILED, the same as an
            // asynchronous ad error.
            openGate(AudioAdGateState.FAILED, e.message)
        }
    }

    private fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // Playback begins only here, after IMA reports that the ad has loaded.
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.STARTED, AdEvent.AdEventType.RESUMED -> state = AudioAdGateState.PLAYING
            AdEvent.AdEventType.PAUSED -> state = AudioAdGateState.PAUSED
            AdEvent.AdEventType.SKIPPED -> openGate(AudioAdGateState.SKIPPED, null)
            // Either event ends the ad. If both arrive, the second sets the state again but finds
            // onContent already null.
            AdEvent.AdEventType.ALL_ADS_COMPLETED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED ->
                openGate(AudioAdGateState.COMPLETED, null)
            else -> Unit
        }
    }

    /**
     * The final state is reported before teardown and before content runs, so the listener sees it
     * before playback starts.
     */
    private fun openGate(newState: AudioAdGateState, reason: String?) {
        reason?.let { MyLog.print("[ImaAudioAd]", it) }
        state = newState
        releaseAd()
        // also clears the field before invoke, so an openGate reached from inside playContent
        // cannot run the callback a second time.
        onContent?.also { onContent = null }?.invoke()
    }

    fun pause() {
        // Calls in any other state, LOADING included, are ignored.
        if (state == AudioAdGateState.PLAYING) adsManager?.pause()
    }

    fun resume() {
        if (state == AudioAdGateState.PAUSED) adsManager?.resume()
    }

    /**
     * Each reference is nulled after release, so repeated calls do nothing.
     */
    private fun releaseAd() {
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        adPlayer?.release()
        adPlayer = null
    }

    fun release() {
        onContent = null
        releaseAd()
    }

    /** Plays the ad's media for IMA on a player of its own, apart from the content player. */
    private inner class AdAudioPlayer : VideoAdPlayer {
        private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()
        private var current: AdMediaInfo? = null

        /**
         * The player is built lazily by loadAd or playAd and kept in the outer adPlayer, so
         * releaseAd can free it. After a release, the next call builds a fresh player.
         */
        private fun player(): ExoPlayer = adPlayer ?: ExoPlayer.Builder(context).build().also { p ->
            adPlayer = p
            p.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Events that arrive with no current ad are dropped. STATE_ENDED is how IMA
                    // learns that the ad finished.
                    val info = current ?: return
                    if (playbackState == Player.STATE_ENDED) callbacks.forEach { it.onEnded(info) }
                }

                override fun onPlayerError(error: PlaybackException) {
                    val info = current ?: return
                    callbacks.forEach { it.onError(info) }
                }
            })
        }

        override fun loadAd(info: AdMediaInfo, podInfo: AdPodInfo) {
            current = info
            // prepare() only buffers; sound starts when IMA calls playAd.
            player().apply { setMediaItem(MediaItem.fromUri(info.url)); prepare() }
            callbacks.forEach { it.onLoaded(info) }
        }

        override fun playAd(info: AdMediaInfo) {
            player().play()
            callbacks.forEach { it.onPlay(info) }
        }

        override fun pauseAd(info: AdMediaInfo) {
            adPlayer?.pause()
            callbacks.forEach { it.onPause(info) }
        }

        override fun stopAd(info: AdMediaInfo) {
            // This stops playback without notifying the callbacks.
            adPlayer?.stop()
        }

        override fun release() {
            adPlayer?.release()
            adPlayer = null
        }

        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks += callback
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks -= callback
        }

        override fun getAdProgress(): VideoProgressUpdate {
            val p = adPlayer ?: return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            // The update stays NOT_READY until a positive duration is known. For example, position
            // 3000 with duration 12000 reports 3 s of 12 s.
            if (p.duration <= 0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            return VideoProgressUpdate(p.currentPosition, p.duration)
        }

        /**
         * The player's volume from 0.0 to 1.0 is scaled to 0–100; for example, 0.5f gives 50. With
         * no player, 100 is reported.
         */
        override fun getVolume(): Int = ((adPlayer?.volume ?: 1f) * 100).toInt()
    }
}
