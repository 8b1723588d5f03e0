/*
 * Implements KakaoKeyProvider for iOS by mapping logical Kakao fields to the names in
 * IosKaKaoKeys, mirroring the Android provider but with its own spellings.
 */
package com.zalraren.mini.utils.deeplink.controller

object IosShareKakaoKeys : KakaoKeyProvider {
    /**
     * URL maps to "link" and DOWNLOAD_URL to "playURL"; TYPE and ONAIR_POSITION have no entry
     * here.
     */
    private val keyMap = mapOf(
        KakaoLogicalKey.SERVICE to IosKaKaoKeys.SERVICE,
        KakaoLogicalKey.CHANNEL to IosKaKaoKeys.CHANNEL,
        KakaoLogicalKey.TITLE to IosKaKaoKeys.TITLE,
        KakaoLogicalKey.SUBTITLE to IosKaKaoKeys.SUBTITLE,
        KakaoLogicalKey.URL to IosKaKaoKeys.LINK,
        KakaoLogicalKey.IMAGE to IosKaKaoKeys.IMAGE,
        KakaoLogicalKey.BID to IosKaKaoKeys.BID,
        KakaoLogicalKey.DOWNLOAD_URL to IosKaKaoKeys.PLAY_URL,
        KakaoLogicalKey.PUB_DATE to IosKaKaoKeys.PUB_DATE,
        KakaoLogicalKey.BROAD_DATE to IosKaKaoKeys.BROAD_DATE,
        KakaoLogicalKey.ITEM_INDEX to IosKaKaoKeys.ITEM_IDX,
        KakaoLogicalKey.PROGRAM to IosKaKaoKeys.PROGRAM,
    )

    /**
     * Returns null for any unmapped key, e.g. KakaoLogicalKey.TYPE.
     */
    override fun getKey(logicalKey: KakaoLogicalKey) = keyMap[logicalKey]
}
