/*
 * Condenses one logged InitializationFlow into an inspector report. The constructor scans the
 * flow's sub-events to derive the failure message, the cache flag and the formatted response JSON,
 * then fixes a text dump and a short status message. fromLatestEvent picks the newest flow from
 * the inspector logger, and toJSONObject adds the derived values to the TrackedEvent fields.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.internal.InitializationFlow.InitializationFailedResult
import com.naver.gfpsdk.internal.InitializationFlow.ResponseResult
import com.naver.gfpsdk.internal.InitializationFlow.ResponseResult.ResponseSource
import org.json.JSONObject

class InspectorReport(override val event: InitializationFlow) :
    TrackedEvent<InitializationFlow>, JSONObjectSerializable {

    val publisherCode: PublisherInfo = PublisherInfo.create()
    /**
     * Only the first InitializationFailedResult counts; later failures are ignored, and with none
     * the message stays null.
     */
    val errorMessage: String? = event.subEvents
        .filterIsInstance<InitializationFailedResult>()
        .firstOrNull()
        ?.message
    /**
     * True only when the very last sub-event is a ResponseResult from CACHE; a cache response
     * followed by any other sub-event yields false, as does an empty list.
     */
    val cached: Boolean = event.subEvents.lastOrNull()?.let {
        when (it) {
            is ResponseResult -> it.source == ResponseSource.CACHE
            else -> false
        }
    } ?: false
    /**
     * Unlike cached, this takes the last ResponseResult wherever it sits, so it can be set while
     * cached is false.
     */
    val cacheSource: String? = event.subEvents
        .filterIsInstance<ResponseResult>()
        .lastOrNull()
        ?.json
        ?.let { json -> InspectorEvent.JsonFormatter.format(json) }
    /**
     * The trim drops the appended newline along with any edge whitespace in the error text.
     */
    private val message: String =
        "${errorMessage ?: "Initialization success"}\n".trim()
    /**
     * Sections come in a fixed order: publisher info, the success flag, the flow's own string form
     * between dump markers, then an end marker. The outer trim removes the final newline.
     */
    private val reportText: String = buildString {
        append(publisherCode.toString())
        append('\n')
        append("Success: ${!isFailed}")
        append("\n\n")
        append("------- Event dump start -------")
        append('\n')
        append(event)
        append("\n------- Event dump end -------\n")

        append("\n------- End of report -------\n")
    }.trim()

    /**
     * The name slot carries the full report text, while the source slot carries the short message,
     * which toString also returns.
     */
    override fun getEventName(): String = reportText

    override fun getEventSource(): String = message

    /**
     * The qualifier selects TrackedEvent's implementation as the base object. A null errorMessage
     * passed to put removes that key instead of storing null.
     */
    override fun toJSONObject(): JSONObject = super<TrackedEvent>.toJSONObject().apply {
        put(ReportKeys.PUBLISHER_CODE, publisherCode.toJSONObject())
        put(ReportKeys.IS_CACHED, cached)
        put(ReportKeys.ERROR_MESSAGE, errorMessage)
    }

    override fun toString(): String = getEventSource()

    object ReportKeys {
        const val SUCCESS = "success"
        const val PUBLISHER_CODE = "publisherCode"
        const val IS_CACHED = "isCached"
        const val ERROR_MESSAGE = "errorMessage"
        const val EVENT = "event"
    }

    companion object {
        // Builds a report from the most recently logged initialization flow, if any.
        fun fromLatestEvent(): InspectorReport? {
            return GfpAdInspector
                .Logger
                .events
                .filterIsInstance<InitializationFlow>()
                .lastOrNull()
                ?.let(::InspectorReport)
        }
    }
}
