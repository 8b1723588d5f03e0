/*
 * Builds video ad requests that share one tag, the autoplay and mute settings and the common
 * parameters, taking the redirect limit from those parameters.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdRequest2
import com.naver.gfpsdk.internal.VideoAdCommonParam

internal class VideoAdRequestFactory(
    val tag: String,
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.createDefault()
) {
    fun createVideoAdsRequest(
        source: VastRequestSource
    ): VideoAdsRequest =
        VideoAdsRequest(
            source,
            adWillAutoPlay,
            adWillPlayMuted,
            false,
            videoAdCommonParam.maxRedirect,
            0L,
            false,
            extra = AdRequest2.Args.createExtraBundle(tag).apply {
                // getVideoLoadTimeout reads this key back and falls back to 8000 when it is
                // absent.
                putLong("video_load_timeout", videoAdCommonParam.videoLoadTimeout)
            }
        )
}
