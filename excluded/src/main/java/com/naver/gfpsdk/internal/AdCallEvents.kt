/*
 * Records each step of one ad call as an ordered list of typed sub-events, where each sub-event
 * can render itself as JSON and as readable text. Every report method wraps its arguments in a
 * nested event class and hands that to addSubEvent, so the list follows the order of the calls.
 * Base events describe the request, the waterfall body, event-reporter URLs and errors.
 * AdapterEvent subclasses also carry the adapter's class name and a typed event value. isFailed
 * and mediatorTypes are computed from that list each time they are read.
 */
package com.naver.gfpsdk.internal

import android.view.View
import com.naver.ads.network.Response
import com.naver.ads.network.raw.HttpRequest
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterErrorType
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterEventType
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterState
import org.json.JSONObject

class AdCallEvents : InspectorEvent() {
    private val type = EventType.AD_CALL

    override fun getType(): EventType = type

    class AdCallRequestEvent(val uri: String) : BaseEvent() {
        object AdCallRequestEventKeys {
            const val URI = "uri"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(AdCallRequestEventKeys.URI, uri)
            }

        override fun toString(): String {
            return "AdCall requested to: $uri"
        }
    }

    class WaterFallEvent(val json: String) : BaseEvent() {
        /**
         * The stored text is parsed again on every call, so a body that is not valid JSON makes
         * this throw instead of returning a result.
         */
        fun toResponse() = Waterfall.createFromJSONObject(JSONObject(json))

        object WaterFallEventKeys {
            const val WATER_FALL = "waterFall"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                // The body is nested as a parsed object rather than a string, so malformed JSON
                // throws here too.
                put(WaterFallEventKeys.WATER_FALL, JSONObject(json))
            }

        /**
         * The inner trim strips blank lines around the body. The outer trim then drops the final
         * newline after the end marker.
         */
        override fun toString(): String =
            (
                "------- WaterFall JSON start -------\n" +
                    json.trim() +
                    "\n------- WaterFall JSON end -------\n"
            ).trim()
    }

    class EventReporterEvent(val url: String?, val errorMessage: String? = null) : BaseEvent() {
        object EventReporterKeys {
            const val URL = "url"
            const val ERROR_MESSAGE = "errorMessage"
            const val CODE = "code"
            const val SIMPLE_URL = "simpleUrl"
        }

        fun getCode(): Int? =
            url?.let {
                URL_PATTERN.find(it)?.groupValues?.get(1)?.toIntOrNull()
            }

        fun getSimpleUrl(): String? =
            url?.let {
                SIMPLE_URL_PATTERN.find(it)?.groupValues?.get(1) ?: it
            }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                // org.json's put removes the key when the value is null, so a null url,
                // errorMessage, code or simpleUrl is left out of the JSON.
                put(EventReporterKeys.URL, url)
                put(EventReporterKeys.ERROR_MESSAGE, errorMessage)
                put(EventReporterKeys.CODE, getCode())
                put(EventReporterKeys.SIMPLE_URL, getSimpleUrl())
            }

        override fun toString(): String =
            buildString {
                // Whether errorMessage is present decides the wording. reportUrlError always
                // supplies a message, while reportUrl never does.
                errorMessage?.let {
                    append("EventReporter: onFailed() -> $it").appendLine()
                } ?: run {
                    append("EventReporter: onSuccess() -> ${getCode()}").appendLine()
                }
                append("  \u2514 $url").appendLine()
            }.trim()

        companion object {
            private val URL_PATTERN = Regex("https?://[^/]+/.*/(\\d+)/")
            private val SIMPLE_URL_PATTERN = Regex("^(?:https?://)?(.+)")
        }
    }

    class AdEvent(val ad: Ad) : BaseEvent() {
        object AdEventKeys {
            const val AD = "ad"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(AdEventKeys.AD, ad.toJsonObject())
            }

        override fun toString(): String {
            return "Ad: $ad"
        }
    }

    class ResponseEvent(val responseObject: Waterfall) : BaseEvent() {
        object ResponseEventKeys {
            const val RESPONSE = "response"
        }

        /**
         * Pretty-printed with an indent of 4 spaces per level.
         */
        fun getResponseJson() = responseObject.toJsonObject().toString(4)

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(ResponseEventKeys.RESPONSE, responseObject.toJsonObject())
            }

        override fun toString(): String {
            return "response: $responseObject"
        }
    }

    class GfpErrorEvent(private val error: GfpError) : BaseEvent() {
        fun getError() = error

        /**
         * Marks this event as an error boundary for isFailed.
         */
        override val isError: Boolean get() = true

        object GfpErrorEventKeys {
            const val ERROR = "error"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(GfpErrorEventKeys.ERROR, error.toJSON())
            }

        override fun toString(): String {
            return "GfpError: $error"
        }
    }

    class MediatorTypesEvent(val adParam: AdParam, val mediatorTypes: Set<AdapterType>) : BaseEvent() {
        object MediatorTypesEventKeys {
            const val ADPARAM = "adParam"
            const val MEDIATOR_TYPES = "mediatorTypes"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                // The parameters go in as their map form, wrapped for JSON.
                put(MediatorTypesEventKeys.ADPARAM, JSONObject.wrap(adParam.toMap()))
                put(MediatorTypesEventKeys.MEDIATOR_TYPES, JSONObject.wrap(mediatorTypes))
            }

        override fun toString(): String =
            buildString {
                append(formatAdParam(adParam)).appendLine()
                append("mediatorTypes")
                    .append(": ")
                    .append(mediatorTypes)
                    .appendLine()
            }.trim()

        fun formatAdParam(adParam: AdParam): String =
            "adParam" +
                ": " +
                adParam.toMap()
    }

    class AdapterClassesEvent<T : GfpAdAdapter>(
        val queries: Map<String, String>,
        val adapterClasses: Set<Class<out T>>,
    ) : BaseEvent() {
        object AdapterClassesEventKeys {
            const val QUERIES = "queries"
            const val ADAPTER_CLASSES = "adapterClasses"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(AdapterClassesEventKeys.QUERIES, JSONObject(queries))
                put(AdapterClassesEventKeys.ADAPTER_CLASSES, JSONObject.wrap(adapterClasses))
            }

        override fun toString(): String =
            buildString {
                append("query")
                    .append(": ")
                    .append(queries)
                    .appendLine()
                append("adapterClasses")
                    .append(": ")
                    .append(adapterClasses)
                    .appendLine()
            }.trim()
    }

    /**
     * Unlike GfpErrorEvent, this class does not override isError, so it keeps whatever SubEvent
     * defines.
     */
    class GfpErrorReportEvent(private val error: GfpError) : BaseEvent() {
        object GfpErrorReportEventKeys {
            const val ERROR = "error"
        }

        fun getError() = error

        override fun toJSONObject(): JSONObject =
            super
                .toJSONObject()
                .apply { put(GfpErrorReportEventKeys.ERROR, error.toJSON()) }

        override fun toString(): String = "GfpError: $error"
    }

    class AdapterStateEvent(
        adapter: GfpAdAdapter,
        override val eventType: AdapterState,
    ) : AdapterEvent<AdapterState>(adapter) {
        /**
         * Prints the adapter's simple class name and the state, for example "SomeAdapter ->
         * DESTROYED".
         */
        override fun toString(): String = "$adapterName -> $eventType"
    }

    class LayoutReportEvent(
        adapter: GfpAdAdapter,
        val layoutReport: AdViewLayoutInfo,
    ) : AdapterEvent<String>(adapter) {
        object LayoutReportEventKeys {
            const val LAYOUT_REPORT = "layoutReport"
        }

        /**
         * Layout reports have no enum type, so a fixed string fills eventType.
         */
        override val eventType: String = "LAYOUT_REPORT"

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(LayoutReportEventKeys.LAYOUT_REPORT, layoutReport.toJSONObject())
            }

        override fun toString(): String = layoutReport.toString()
    }

    class AdapterEventReport(
        adapter: GfpAdAdapter,
        override val eventType: AdapterEventType,
        val reportArgs: AdEventData?,
    ) : AdapterEvent<AdapterEventType>(adapter) {
        object AdapterEventReportKeys {
            const val REPORT_ARGS = "reportArgs"
        }

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(AdapterEventReportKeys.REPORT_ARGS, JSONObject.wrap(reportArgs?.toMap()))
            }

        override fun toString(): String = "$adapterName -> $eventType: $reportArgs"
    }

    class AdapterErrorEvent(
        adapter: GfpAdAdapter,
        override val eventType: AdapterErrorType,
        val reportArgs: AdEventData,
    ) : AdapterEvent<AdapterErrorType>(adapter) {
        object AdapterErrorEventKeys {
            const val ERROR = "error"
            const val REPORT_ARGS = "reportArgs"
        }

        /**
         * Read once at construction. The !! throws a NullPointerException when reportArgs holds no
         * error, so callers must pass args that carry one.
         */
        private val error = reportArgs.getError()!!

        fun getError() = error

        /**
         * Counts as an error boundary for isFailed, the same as GfpErrorEvent.
         */
        override val isError: Boolean get() = true

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                put(AdapterErrorEventKeys.ERROR, error.toJSON())
                put(AdapterErrorEventKeys.REPORT_ARGS, JSONObject.wrap(reportArgs.toMap()))
            }

        override fun toString(): String = "$adapterName -> $eventType: $error"
    }

    override val isFailed: Boolean
        get() {
            // The list is read once so that both checks below see the same snapshot.
            val subEvents = subEvents
            // Sub events recorded after the most recent error
            val lastError = subEvents.takeLastWhile { !it.isError }
            // A shorter tail means at least one error exists. With no error at all, the call is
            // never failed. After the last error, the call counts as failed if no adapter events
            // follow it or if every one that does is DESTROYED. For example, [request, error,
            // state DESTROYED] gives true, while [error, state DESTROYED, an adapter event report]
            // gives false.
            return if (lastError.size < subEvents.size) {
                val adapterEvents = lastError.filterIsInstance<AdapterEvent<*>>()
                adapterEvents.isEmpty() || adapterEvents.all { it.eventType === AdapterState.DESTROYED }
            } else {
                false
            }
        }

    /**
     * This produces a GfpErrorReportEvent, which differs from the GfpErrorEvent built by
     * reportError.
     */
    fun reportGfpErrorEvent(error: GfpError) =
        addSubEvent {
            GfpErrorReportEvent(error)
        }

    fun reportAdCall(
        adParam: AdParam,
        types: Set<AdapterType>,
    ) = addSubEvent {
        MediatorTypesEvent(adParam, types)
    }

    /**
     * Only the most recent reportAdCall counts. Before any such call, the result is an empty set.
     */
    val mediatorTypes: Set<AdapterType>
        get() {
            val mediatorTypesEvent = subEvents.filterIsInstance<MediatorTypesEvent>()
            val lastEvent = mediatorTypesEvent.lastOrNull()
            return lastEvent?.mediatorTypes ?: emptySet()
        }

    fun reportUrl(url: String?) =
        addSubEvent {
            EventReporterEvent(url)
        }

    /**
     * A null raw message is replaced by a default, so the record still prints as a failure.
     */
    fun reportUrlError(
        url: String?,
        rawErrorMessage: String?,
    ) = addSubEvent {
        EventReporterEvent(
            url,
            rawErrorMessage ?: "Event report failed.",
        )
    }

    fun reportResponse(response: Response<Waterfall>) =
        addSubEvent {
            // Only the raw body text is kept. It is parsed later, when the event is serialized or
            // toResponse is called.
            WaterFallEvent(response.rawResponse.getBodyAsString())
        }

    fun reportHttpRequest(request: HttpRequest) =
        addSubEvent {
            AdCallRequestEvent(request.properties.uri.toString())
        }

    fun reportLayout(
        adapter: GfpAdAdapter,
        adView: View,
    ) = addSubEvent {
        // The layout is captured from the view at the moment of reporting, not when the event is
        // later read.
        LayoutReportEvent(adapter, AdViewLayoutInfo(adView))
    }

    fun reportAdapterState(
        adapter: GfpAdAdapter,
        state: AdapterState,
    ) = addSubEvent {
        AdapterStateEvent(adapter, state)
    }

    fun reportAdapterEvent(
        adapter: GfpAdAdapter,
        eventType: AdapterEventType,
        reportArgs: AdEventData?,
    ) = addSubEvent {
        AdapterEventReport(adapter, eventType, reportArgs)
    }

    /**
     * reportArgs must contain an error, or building AdapterErrorEvent throws.
     */
    fun reportAdapterError(
        adapter: GfpAdAdapter,
        errorType: AdapterErrorType,
        reportArgs: AdEventData,
    ) = addSubEvent {
        AdapterErrorEvent(adapter, errorType, reportArgs)
    }

    fun reportAd(ad: Ad) =
        addSubEvent {
            AdEvent(ad)
        }

    fun reportAdResponse(response: Waterfall) =
        addSubEvent {
            ResponseEvent(response)
        }

    /**
     * The generic T only constrains the element type of the class set and is passed through to
     * AdapterClassesEvent.
     */
    fun <T : GfpAdAdapter> reportAdapterClasses(
        queries: Map<String, String>,
        adapterClasses: Set<Class<out T>>,
    ) = addSubEvent {
        AdapterClassesEvent(queries, adapterClasses)
    }

    fun reportError(error: GfpError) =
        addSubEvent {
            GfpErrorEvent(error)
        }

    /**
     * Marker base for the events that are not tied to an adapter.
     */
    abstract class BaseEvent : SubEvent()

    /**
     * Holds only the adapter's class, not the adapter instance, because the constructor parameter
     * is not a property.
     */
    abstract class AdapterEvent<T : Any>(adapter: GfpAdAdapter) : SubEvent() {
        object AdapterEventKeys {
            const val ADAPTER_CLASS = "adapterClass"
            const val ADAPTER_NAME = "adapterName"
            const val EVENT_TYPE = "eventType"
        }

        val adapterClass = adapter.javaClass
        val adapterName = adapterClass.simpleName

        abstract val eventType: T

        override fun toJSONObject(): JSONObject =
            super.toJSONObject().apply {
                // Both adapterClass and adapterName are written as the same simple class name.
                put(AdapterEventKeys.ADAPTER_CLASS, adapterClass.simpleName)
                put(AdapterEventKeys.ADAPTER_NAME, adapterName)
                // Stored as text so that enum values and plain strings serialize the same way.
                put(AdapterEventKeys.EVENT_TYPE, eventType.toString())
            }
    }

    companion object {
        /**
         * Public name for this event kind, separate from the AD_CALL type returned by getType.
         */
        const val EVENT_NAME = "AdCallEvent"
    }
}
