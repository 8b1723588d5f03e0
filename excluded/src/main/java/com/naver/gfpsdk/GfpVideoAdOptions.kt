/*
 * Holds the video ad settings a caller chooses: ad position, language, bitrate, live flag, load
 * timeout, count view, volume and the set of accepted video MIME types. The MIME set starts with
 * progressive MP4 only. setSupportedStreamingHLS widens or narrows it by adding or removing every
 * type whose delivery is streaming. Both getters build new lists from the set, so callers cannot
 * change it through them.
 */
package com.naver.gfpsdk

import android.view.View
import android.widget.FrameLayout
import com.naver.ads.video.VideoAdMimeType
import com.naver.ads.video.vast.raw.Delivery
import com.naver.gfpsdk.mediation.AdVideoPlayer

class GfpVideoAdOptions {

    companion object {
        /**
         * Sentinel meaning no value was chosen; bitrateKbps starts at it.
         */
        const val UNSET_VALUE = -1
    }

    var linearAdType: LinearAdType = LinearAdType.PRE_ROLL

    var language: GfpLanguage = GfpLanguage.SYSTEM

    var bitrateKbps: Int = UNSET_VALUE

    var isLive: Boolean = false

    /**
     * Kept private so only setSupportedStreamingHLS changes it.
     */
    private val videoAdMimeTypes: MutableSet<VideoAdMimeType> = mutableSetOf(
        VideoAdMimeType.PROGRESSIVE_MP4
    )

    @Deprecated("Not used anymore, This will be removed in the future.")
    var adUiContainer: FrameLayout? = null
        private set

    @Deprecated("Not used anymore, This will be removed in the future.")
    var adVideoPlayer: AdVideoPlayer? = null
        private set

    var videoLoadTimeout = 8000

    var adCountView: View? = null

    var adVolume: Float? = null

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun setAdUiContainer(adUiContainer: FrameLayout) {
        this.adUiContainer = adUiContainer
    }

    @Deprecated("Not used anymore, This will be removed in the future.")
    fun setAdVideoPlayer(adVideoPlayer: AdVideoPlayer) {
        this.adVideoPlayer = adVideoPlayer
    }

    fun getMimeTypes(): List<String> {
        return videoAdMimeTypes.map { it.mimeType }
    }

    fun getVideoAdMimeTypes(): List<VideoAdMimeType> {
        return videoAdMimeTypes.toList()
    }

    fun setSupportedStreamingHLS(supportHls: Boolean) {
        // Filters over all enum values, so every streaming type is added or removed together.
        val hlsMimeTypes = VideoAdMimeType.values().filter {
            it.delivery == Delivery.STREAMING
        }
        if (supportHls) {
            // Set semantics mean repeated calls with true add no duplicates.
            videoAdMimeTypes.addAll(hlsMimeTypes)
        } else {
            // Removing types that are not present does nothing, so a call with false on the
            // default set leaves it unchanged.
            videoAdMimeTypes.removeAll(hlsMimeTypes.toSet())
        }
    }
}
