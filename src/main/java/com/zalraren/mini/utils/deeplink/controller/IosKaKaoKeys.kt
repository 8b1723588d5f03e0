/*
 * Holds the iOS-side parameter names for Kakao shares; unlike the Android names they carry no
 * prefix and mix cases, such as "playURL" and "PubDate".
 */
package com.zalraren.mini.utils.deeplink.controller

object IosKaKaoKeys {
    const val SERVICE = "service"
    const val PROGRAM = "program"
    const val CHANNEL = "channel"
    const val TITLE = "title"
    const val SUBTITLE = "subtitle"
    const val DESCRIPTION = "description"
    const val LINK = "link"
    const val IMAGE = "image"
    const val BID = "bid"
    const val PLAY_URL = "playURL"
    const val PUB_DATE = "PubDate"
    const val BROAD_DATE = "BroadDate"
    const val ITEM_IDX = "itemIdx"
}
