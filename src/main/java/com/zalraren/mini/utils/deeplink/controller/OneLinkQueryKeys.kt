package com.zalraren.mini.utils.deeplink.controller

/**
 * These values are matched literally against incoming link parameters, so changing one changes
 * which links validate.
 */
object OneLinkQueryKeys {

    const val CHANNEL_CODE = "channel"

    const val BID = "bid"

    const val ITEM_INDEX = "item"

    const val SCHEDULE_DATE = "date"

    const val URL = "url"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val BROAD_DATE = "broadDate"
    const val PUB_DATE = "pubDate"
    const val SUBTITLE = "subtitle"
    const val IMAGE = "image"

    // 다운로드 URL을 저장할 쿼리 파라미터
    const val DOWNLOAD_URL = "downloadUrl"

    // First Launch
    // appsflyer's launch params key
    const val IS_DEFERRED = "is_first_launch"

    // appsflyer deep linking
    // deferred url
    const val DEFERRED_URI = "af_dp"
}
