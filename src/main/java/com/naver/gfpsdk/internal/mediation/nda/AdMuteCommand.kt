/*
 * Maps ad-mute command keys from the web page to enum values, ignoring case, and returns
 * NOT_SUPPORTED for null or unknown keys.
 */
package com.naver.gfpsdk.internal.mediation.nda

import kotlin.jvm.JvmStatic

enum class AdMuteCommand(@JvmField val key: String) {
    AD_MUTE_COMPLETED("adMuteCompleted"),
    TOUCH_STARTED("touchStarted"),
    TOUCH_ENDED("touchEnded"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun findByKey(key: String?): AdMuteCommand {
            return values().firstOrNull { it.key.equals(key, ignoreCase = true) }
                ?: NOT_SUPPORTED
        }
    }
}
