package com.kakao.adfit.core

internal object AdCookieUtil {

    private val allowedHosts = listOf("ad.adserver.example", "ds.adserver.example")

    /**
     * Matches the host itself or any subdomain. The leading dot keeps "xad.adserver.example" from
     * matching.
     */
    fun isAdHost(host: String): Boolean = allowedHosts.any { host == it || host.endsWith(".$it") }

    /**
     * `aid=` 또는 `aid_ts=`로 시작하는 쿠키 문자열에서
     * 첫 `;` 앞의 `이름=값` 부분을 잘라 쿠키 종류와 함께 반환한다.
     * 해당 쿠키가 아니거나 값이 비어 있으면 `null`을 반환한다.
     */
    fun parseAidCookie(cookie: String): Pair<CookieType, String>? {
        val trimmed = cookie.trim()
        val type = when {
            trimmed.startsWith("aid_ts=") -> CookieType.AID_TS
            trimmed.startsWith("aid=") -> CookieType.AID
            else -> return null
        }

        val value = trimmed.substringBefore(';')
        // This rejects an empty value. For "aid=; path=/", value is "aid=", and '=' is at index 3,
        // so 3 + 1 >= 4 and the result is null.
        if (value.indexOf('=') + 1 >= value.length) return null

        return type to value
    }

    fun containsAidCookie(value: String?): Boolean {
        // True only when both names appear. A null input gives false.
        return value?.contains("aid=") == true && value.contains("aid_ts=")
    }

    enum class CookieType { AID, AID_TS }
}
