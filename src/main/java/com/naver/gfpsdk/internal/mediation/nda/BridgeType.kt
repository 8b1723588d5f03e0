/*
 * Maps a bridge key string, such as the scheme used by AdMuteBridge, to its bridge type.
 */
package com.naver.gfpsdk.internal.mediation.nda

enum class BridgeType constructor(val key: String) {
    MRAID("mraid"),
    GFP_TAG("gfptag"),
    GLAD_MEDIATOR("glad"),
    GLAD_AD_MUTE("gladAdMute"),
    DATA_URL("data"),
    NOT_SUPPORTED("");

    companion object {
        @JvmStatic
        fun find(key: String?): BridgeType {
            // The match ignores case, so "MRAID" finds MRAID. A null or unknown key falls back to
            // NOT_SUPPORTED.
            return values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }

}
