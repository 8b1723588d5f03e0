package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest

internal fun VideoAdsRequest.getVideoLoadTimeout(): Long {
    // 8000 applies when extra is null or has no timeout key.
    return extra?.getLong("video_load_timeout", 8000) ?: 8000
}
