package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest

internal fun VideoAdsRequest.getVideoLoadTimeout(): Long {
    // 8000 applies only when extra is null. An extra without the key gives 0.
    return extra?.getLong("video_load_timeout") ?: 8000
}
