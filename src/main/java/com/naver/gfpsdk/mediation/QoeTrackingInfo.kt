package com.naver.gfpsdk.mediation

data class QoeTrackingInfo(
    val host: String,
    val path: String,
    val timeTable: List<Int>,
    val serviceId: String,
    val ownerServiceId: String,
    val appId: String,
    val viewerInfo: String,
    val clientId: String,
    val cookieString: String = ""
) {
    val hostString: String = if (host.startsWith("http")) host else "https://$host"

    @Transient
    var creativeId: String? = null
}
