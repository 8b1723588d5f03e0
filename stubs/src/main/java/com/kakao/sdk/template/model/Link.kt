// Stand-in for the Kakao SDK share template model (com.kakao.sdk.template.model), written from the
// app's calls only. Kotlin, because the app builds these with named arguments.
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null,
)
