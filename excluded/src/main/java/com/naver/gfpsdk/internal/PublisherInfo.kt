/*
 * Identifies a publisher and an optional service, rendered either as JSON or as readable text.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.inspector.JSONObjectSerializable
import org.json.JSONObject

internal data class PublisherInfo(
    val publisher: String,
    val service: String?,
) : JSONObjectSerializable {
    /**
     * A null service leaves the service key out, because org.json's put removes a key when given
     * null.
     */
    override fun toJSONObject(): JSONObject = JSONObject().apply {
        put(PublisherInfo.JsonKeys.PUBLISHER, publisher)
        put(PublisherInfo.JsonKeys.SERVICE, service)
    }

    /**
     * For publisher "P1" and a null or empty service, the result is just "Publisher Code: P1",
     * since trim drops the trailing newline.
     */
    override fun toString(): String = buildString {
        append("Publisher Code: $publisher")
        appendLine()
        service?.takeIf { it.isNotEmpty() }
            ?.let {
                append("Service Code: $it")
                appendLine()
            }
    }.trim()

    companion object {
        fun createDefault() = PublisherInfo(SdkFlags.publisherCd.value, SdkFlags.serviceCd.value)
    }

    object JsonKeys {
        const val PUBLISHER = "publisher"
        const val SERVICE = "service"
    }
}
