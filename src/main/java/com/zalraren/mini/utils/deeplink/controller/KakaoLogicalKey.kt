/*
 * Names share parameters independently of platform; each KakaoKeyProvider maps them to its own
 * strings.
 */
package com.zalraren.mini.utils.deeplink.controller

enum class KakaoLogicalKey {
    TYPE,
    ONAIR_POSITION,
    TITLE,
    SUBTITLE,
    URL,
    IMAGE,
    BID,
    DESCRIPTION,
    DOWNLOAD_URL,
    PUB_DATE,
    BROAD_DATE,
    ITEM_INDEX,
    SERVICE,
    CHANNEL,
    PROGRAM
}
