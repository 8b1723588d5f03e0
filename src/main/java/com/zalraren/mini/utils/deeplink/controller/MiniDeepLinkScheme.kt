/*
 * Labels which source a deep link came from, from its scheme.
 */
package com.zalraren.mini.utils.deeplink.controller

enum class MiniDeepLinkScheme {
    KAKAO,
    ONELINK,
    RECEIVER,
    UNKNOWN,
}
