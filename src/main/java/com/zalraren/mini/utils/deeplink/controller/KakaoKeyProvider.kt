/*
 * Maps a logical share key to a concrete string; callers skip any key that maps to null or blank.
 */
package com.zalraren.mini.utils.deeplink.controller

interface KakaoKeyProvider {
    fun getKey(logicalKey: KakaoLogicalKey): String?
}
