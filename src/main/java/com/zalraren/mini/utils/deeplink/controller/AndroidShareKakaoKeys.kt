/*
 * Implements KakaoKeyProvider for Android by mapping each logical Kakao field to its prefixed name
 * in AndroidKaKaoKeys, so callers ask for a field without knowing the Android spelling.
 */
package com.zalraren.mini.utils.deeplink.controller

object AndroidShareKakaoKeys : KakaoKeyProvider {
    /**
     * SERVICE, CHANNEL and PROGRAM have no entry here although the iOS provider maps them, so
     * asking for those gives null on this side.
     */
    private val keyMap = mapOf(
        KakaoLogicalKey.TYPE to AndroidKaKaoKeys.KAKAO_TYPE,
        KakaoLogicalKey.ONAIR_POSITION to AndroidKaKaoKeys.KAKAO_ONAIR_POSITION,
        KakaoLogicalKey.TITLE to AndroidKaKaoKeys.KAKAO_TITLE,
        KakaoLogicalKey.SUBTITLE to AndroidKaKaoKeys.KAKAO_SUBTITLE,
        KakaoLogicalKey.URL to AndroidKaKaoKeys.KAKAO_URL,
        KakaoLogicalKey.IMAGE to AndroidKaKaoKeys.KAKAO_IMAGE,
        KakaoLogicalKey.BID to AndroidKaKaoKeys.KAKAO_BID,
        KakaoLogicalKey.DOWNLOAD_URL to AndroidKaKaoKeys.KAKAO_DOWNLOADURL,
        KakaoLogicalKey.PUB_DATE to AndroidKaKaoKeys.KAKAO_PUBDATE,
        KakaoLogicalKey.BROAD_DATE to AndroidKaKaoKeys.KAKAO_BROADDATE,
        KakaoLogicalKey.ITEM_INDEX to AndroidKaKaoKeys.KAKAO_ITEMINDEX,
    )

    /**
     * Returns null for any unmapped key, e.g. KakaoLogicalKey.SERVICE yields null here, while
     * IosShareKakaoKeys yields "service".
     */
    override fun getKey(logicalKey: KakaoLogicalKey) = keyMap[logicalKey]
}
