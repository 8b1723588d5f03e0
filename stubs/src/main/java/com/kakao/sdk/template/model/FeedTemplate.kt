// Stand-in for the Kakao SDK share template model (com.kakao.sdk.template.model), written from the
// app's calls only. Kotlin, because the app builds these with named arguments.
package com.kakao.sdk.template.model

data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null,
)
