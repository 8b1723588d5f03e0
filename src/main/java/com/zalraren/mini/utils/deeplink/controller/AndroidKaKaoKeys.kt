/*
 * Holds the Android-side parameter names for Kakao shares, each formed by appending a field name
 * to one shared prefix, so every key reads as "param_share_" followed by the field.
 */
package com.zalraren.mini.utils.deeplink.controller

object AndroidKaKaoKeys {
    /**
     * Changing this value renames every key below at once, since each one is built from it at
     * compile time.
     */
    const val KAKAO_PREFIX: String = "param_share_"

    const val KAKAO_TYPE: String = KAKAO_PREFIX + "type"
    const val KAKAO_ONAIR_POSITION: String = KAKAO_PREFIX + "onairposition"
    const val KAKAO_TITLE: String = KAKAO_PREFIX + "title"
    const val KAKAO_SUBTITLE: String = KAKAO_PREFIX + "subtitle"
    const val KAKAO_DESCRIPTION: String = KAKAO_PREFIX + "description"
    const val KAKAO_URL: String = KAKAO_PREFIX + "url"
    const val KAKAO_IMAGE: String = KAKAO_PREFIX + "image"
    const val KAKAO_BID: String = KAKAO_PREFIX + "bid"
    /**
     * Unlike its lowercase neighbours, the suffix "downloadUrl" keeps camel case, so lookups must
     * match that casing exactly.
     */
    const val KAKAO_DOWNLOADURL: String = KAKAO_PREFIX + "downloadUrl"
    const val KAKAO_PUBDATE: String = KAKAO_PREFIX + "pubdate"
    const val KAKAO_BROADDATE: String = KAKAO_PREFIX + "broaddate"
    const val KAKAO_ITEMINDEX: String = KAKAO_PREFIX + "itemindex"
}
