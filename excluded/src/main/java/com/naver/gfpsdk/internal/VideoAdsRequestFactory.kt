/*
 * Builds video ad requests from a VAST source and a tag, using playback choices fixed in the
 * constructor. By default these are autoplay, muted, and click tags enabled.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

internal class VideoAdsRequestFactory(
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.default(),
    private val useVideoClicksTag: Boolean = true,
) {

    fun createRequest(source: VastRequestSource, tag: String): VideoAdsRequest {
        // Continuous play and the fourth positional flag are always false, whatever the
        // constructor settings are.
        return VideoAdsRequest(
            source,
            adWillAutoPlay,
            adWillPlayMuted,
            false,
            adMaxCount = videoAdCommonParam.maxAdCount(),
            continuousPlay = false,
            useVideoClicksTag = useVideoClicksTag,
            bundle = AdRequest2.Args.createBundle(tag).apply {
                // The load timeout from the common parameters is added to the bundle built from
                // the tag, under the video_load_timeout key.
                putLong(
                    "video_load_timeout",
                    videoAdCommonParam.loadTimeout(),
                )
            },
        )
    }
}
