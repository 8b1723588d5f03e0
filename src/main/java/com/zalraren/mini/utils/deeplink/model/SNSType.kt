/*
 * Three social-network kinds used within the deep-link model package.
 */
package com.zalraren.mini.utils.deeplink.model

enum class SNSType {
    KAKAO, FACEBOOK, TWITTER
}
