/*
 * Builds a text report and a JSON report of one ad call from the sub-events that the inspector
 * logger recorded for it. EventReport keeps only the sub-events from the last MediatorTypesEvent
 * onward. From those it picks out the request, response, error, rendering and layout events, and
 * splits them per response ad into AdSummary objects. Each AdSummary works out from its adapter
 * events whether its ad ran, its first error and a resolved state. Most values are fixed once at
 * construction, and both reports read from them.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.GfpAdAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Properties are initialized in declaration order, so requestSubEvents, ads and eventSummary must
 * stay above adSummaries and fullReport, which read them while the object is being built.
 */
internal class EventReport(override val event: AdCallEvents) : TrackedEvent<AdCallEvents> {

    /**
     * Describes one response ad. Its adapterEvents are the slice that findSubEvents returned for
     * that ad, and mediationError is set only when the second event in that slice is a
     * GfpErrorEvent.
     */
    class AdSummary(
        val ad: Ad,
        val adapterEvents: List<AdCallEvents.AdapterEvent<*>>,
        val mediationError: GfpError? = null,
    ) : JSONObjectSerializable {

        object SummaryKeys {
            const val AD = "ad"
            const val PROVIDER_NAME = "providerName"
            const val SDK_INFO = "sdkInfo"
            const val EXECUTED = "executed"
            const val CREATIVE_TYPE = "creativeType"
            const val ADAPTER_EVENTS = "adapterEvents"
            const val MEDIATION_ERROR = "mediationError"
            const val ADAPTER_ERROR = "adapterError"
            const val ERROR = "error"
            const val RESOLVED_STATE = "resolvedState"
            const val MESSAGE = "message"
        }

        enum class ResolvedState {
            NOT_REQUESTED,
            FAIL,
            SUCCESS
        }

        val providerName = ad.providerName
        /**
         * If the ad has no adInfo or no sdkInfo, this is an empty map, so toJSONObject still
         * writes an empty JSON object.
         */
        val sdkInfo = ad.adInfo?.sdkInfo ?: emptyMap()
        val executed = adapterEvents.isNotEmpty()
        val creativeType = ad.creativeType

        /**
         * Keeps only the first AdapterErrorEvent's error, so later adapter errors show up only
         * inside adapterEvents.
         */
        val adapterError = adapterEvents.filterIsInstance<AdCallEvents.AdapterErrorEvent>().map { it.error }.firstOrNull()
        /**
         * A mediation error takes precedence over the adapter error when both are present.
         */
        val error = mediationError ?: adapterError

        /**
         * The error is checked before executed, so an ad whose events are [requested, load_error]
         * is FAIL, not SUCCESS; an ad with no events and no error is NOT_REQUESTED.
         */
        val resolvedState = when {
            error != null -> ResolvedState.FAIL
            executed -> ResolvedState.SUCCESS
            else -> ResolvedState.NOT_REQUESTED
        }

        /**
         * In the FAIL case, the text falls back to "Error" when the error has no errorMessage.
         */
        val message = when (resolvedState) {
            ResolvedState.NOT_REQUESTED -> "Not requested"
            ResolvedState.FAIL -> error?.errorMessage ?: "Error"
            ResolvedState.SUCCESS -> "Success"
        }

        /**
         * With org.json, putting a null value removes the key, so the error fields are left out
         * when there is no error.
         */
        override fun toJSONObject() = JSONObject().apply {
            put(SummaryKeys.AD, ad.toJson())
            put(SummaryKeys.PROVIDER_NAME, providerName)
            put(SummaryKeys.SDK_INFO, JSONObject(sdkInfo))
            put(SummaryKeys.EXECUTED, executed)
            put(SummaryKeys.CREATIVE_TYPE, creativeType)
            put(SummaryKeys.ADAPTER_EVENTS, JSONArray(adapterEvents.map { it.toJSONObject() }))
            put(SummaryKeys.MEDIATION_ERROR, mediationError?.toJSON())
            put(SummaryKeys.ADAPTER_ERROR, adapterError?.toJSON())
            put(SummaryKeys.ERROR, error?.toJSON())
            put(SummaryKeys.RESOLVED_STATE, resolvedState.name)
            put(SummaryKeys.MESSAGE, message)
        }

        /**
         * trim drops the trailing newline, so callers can add their own line breaks between
         * summaries.
         */
        override fun toString() = buildString {
            append("$providerName : $resolvedState").appendLine()
            if (error != null) {
                append("  └ ${error.errorMessage}").appendLine()
            }
            append("CreativeType: $creativeType").appendLine()
        }.trim()
    }

    object ReportKeys {
        const val UNIT_ID = "unitId"
        const val AD_PARAM = "adParam"
        const val STATE = "state"
        const val IS_S2S_RESPONSE = "isS2SResponse"
        const val WATERFALL_OR_S2S_JSON = "waterfallOrS2sJson"
        const val ADS = "ads"
        const val AD_REPORTS = "adReports"
        const val AD_PROVIDER_NAME = "adProviderName"
        const val RENDERED_MEDIATOR_TYPE = "renderedMediatorType"
        const val LAYOUT_REPORT = "layoutReport"
        const val IS_RECEIVED_EMPTY_RESPONSE = "isReceivedEmptyResponse"
        const val MEDIATION_ERRORS = "mediationErrors"
        const val REPORTER_EVENTS = "reporterEvents"
    }

    companion object {
        /**
         * The map is keyed by Enum<*> so that states, event types and error types of the adapter
         * share one lookup; any eventType not listed maps to null and is left out of the event
         * list.
         */
        private val EVENT_NAMES = mapOf<Enum<*>, String>(
            GfpAdAdapter.AdapterState.REQUESTED to "requested",
            GfpAdAdapter.AdapterState.LOADED to "loaded",
            GfpAdAdapter.AdapterState.RENDERED to "rendered",
            GfpAdAdapter.AdapterState.DESTROYED to "destroyed",
            GfpAdAdapter.AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION to "impression",
            GfpAdAdapter.AdapterEventType.CLICKED to "clicked",
            GfpAdAdapter.AdapterErrorType.OCCURRED_LOAD_ERROR to "load_error",
            GfpAdAdapter.AdapterErrorType.OCCURRED_START_ERROR to "start_error"
        )

        /**
         * With a null eventId this returns the most recent AdCallEvents; otherwise it returns the
         * most recent one with that id, or null if none matches.
         */
        fun findEvent(eventId: String?) = GfpAdInspector.Logger
            .events.filterIsInstance<AdCallEvents>()
            .findLast { eventId == null || eventId == it.id }
            ?.let { EventReport(it) }
    }

    private val subEvents = event.subEvents

    /**
     * Only the last request counts, so sub-events from earlier requests on the same event are
     * ignored.
     */
    private val lastRequestIndex = subEvents.indexOfLast { it is AdCallEvents.MediatorTypesEvent }
    val requestSubEvents: List<InspectorEvent.SubEvent> =
        if (lastRequestIndex == -1) emptyList() else subEvents.subList(lastRequestIndex, subEvents.size)

    /**
     * Because the slice starts at the last MediatorTypesEvent, it holds exactly one, so this is
     * null only when the event has no request at all.
     */
    val adRequest = requestSubEvents.filterIsInstance<AdCallEvents.MediatorTypesEvent>().singleOrNull()
    val adUnitId = adRequest?.adParam?.adUnitId
    val adParams = adRequest?.adParam?.toMap() ?: emptyMap()
    /**
     * singleOrNull gives null both when the event is missing and when it occurs more than once.
     */
    val viewEvent = requestSubEvents.filterIsInstance<AdCallEvents.AdapterClassesEvent<*>>().singleOrNull()
    val errorEvent = requestSubEvents.filterIsInstance<AdCallEvents.AdCallRequestEvent>().singleOrNull()

    val mediationEvent = requestSubEvents.filterIsInstance<AdCallEvents.WaterFallEvent>().singleOrNull()
    val waterfallEvent = requestSubEvents.filterIsInstance<AdCallEvents.ResponseEvent>().singleOrNull()
    /**
     * Counted as S2S only when there is a ResponseEvent but no WaterFallEvent.
     */
    val isS2S = mediationEvent == null && waterfallEvent != null
    /**
     * When both events exist, the WaterFallEvent's json is used instead of the response JSON.
     */
    val waterfallJson = (mediationEvent?.json ?: waterfallEvent?.responseJson)?.let { InspectorEvent.formatJson(it) }
    /**
     * Every ad in the response is kept, so a response of 3 ads yields 3 here, and a response of
     * only one ad is not empty.
     */
    val ads = waterfallEvent?.response?.ads ?: emptyList()
    /**
     * Collects every GfpErrorEvent in the request, including those already attached to an
     * AdSummary.
     */
    val mediationErrors = requestSubEvents.filterIsInstance<AdCallEvents.GfpErrorEvent>()
    val reporterEvents = requestSubEvents.filterIsInstance<AdCallEvents.EventReporterEvent>()

    // Sub-events from the given ad's event up to (not including) the next ad's event.
    fun findSubEvents(ad: Ad): List<InspectorEvent.SubEvent> {
        // Ads are matched by equality, so two equal ads get the same slice. For [MediatorTypes,
        // AdEvent(a1), AdapterState, AdEvent(a2)], a1 yields [AdEvent(a1), AdapterState].
        val adIndex = requestSubEvents.indexOfFirst { it is AdCallEvents.AdEvent && it.ad == ad }
        if (adIndex == -1) {
            return emptyList()
        }
        val subList = requestSubEvents.subList(adIndex, requestSubEvents.size)
        // Index 0 is skipped because it is the ad's own AdEvent.
        val end = subList.withIndex().firstOrNull { it.index != 0 && it.value is AdCallEvents.AdEvent }?.index ?: subList.size
        return subList.take(end)
    }

    /**
     * In each slice, index 0 is the ad's AdEvent, so only an error right after it is taken as that
     * ad's mediation error.
     */
    val adSummaries = ads.map { ad ->
        val events = findSubEvents(ad)
        AdSummary(
            ad,
            events.filterIsInstance<AdCallEvents.AdapterEvent<*>>(),
            (events.getOrNull(1) as? AdCallEvents.GfpErrorEvent)?.error
        )
    }
    /**
     * Null unless exactly one ad was executed; with zero or several, no provider is reported.
     */
    val adProviderName = adSummaries.filter { it.executed }.singleOrNull()?.providerName

    /**
     * Only the first RENDERED state event counts, even if later ones exist.
     */
    private val renderedEvent = requestSubEvents.filterIsInstance<AdCallEvents.AdapterStateEvent>().firstOrNull {
        it.eventType == GfpAdAdapter.AdapterState.RENDERED
    }
    val renderedMediatorType = renderedEvent?.adapterClass?.let { AdapterType.isAdapterType(it) }
    val layoutReport = requestSubEvents.filterIsInstance<AdCallEvents.LayoutReportEvent>().singleOrNull()
    val isEmptyResponse = ads.isEmpty()

    /**
     * Type is read from the full sub-event list, but the last MediatorTypesEvent there is the same
     * one that starts requestSubEvents.
     */
    private val eventSummary = buildString {
        append("Type=" + subEvents.filterIsInstance<AdCallEvents.MediatorTypesEvent>().lastOrNull()?.type)
        appendLine()
        append("AdUnit=" + adUnitId)
        appendLine()
        (adParams["customParam"] as? Map<*, *>)?.let {
            if (it.isNotEmpty()) {
                append("customParam=" + it)
                appendLine()
            }
        }
        // Sub-events that toEventName cannot name are dropped, so the list holds only known
        // adapter events and mediation_error.
        append("Event=" + requestSubEvents.mapNotNull { toEventName(it) })
        appendLine()
    }.trim()
    /**
     * Sections are written in a fixed order: header, summary, ad summaries, optional waterfall
     * JSON, then the raw event dump.
     */
    private val fullReport = buildString {
        append("EventId = " + event.id)
        appendLine()
        append("UnitId = " + adUnitId)
        appendLine()
        append(eventSummary)
        appendLine()
        appendLine()
        appendLine("------- Ad Summary start -------")
        adSummaries.forEach {
            append(it)
            appendLine()
        }
        appendLine("------- Ad Summary end -------")
        appendLine()
        // The waterfall section is left out entirely when neither a WaterFallEvent nor a
        // ResponseEvent had JSON.
        if (waterfallJson != null) {
            appendLine("------- WaterFall JSON start -------")
            append(waterfallJson.trim())
            appendLine()
            appendLine("------- WaterFall JSON end -------")
        }
        appendLine()
        appendLine("------- Event dump start -------")
        append(event)
        appendLine()
        appendLine("------- Event dump end -------")
        append("\n------- End of report -------")
    }.trim()

    /**
     * Error events are checked first, so a GfpErrorEvent is always named mediation_error.
     */
    fun toEventName(subEvent: InspectorEvent.SubEvent): String? = when (subEvent) {
        is AdCallEvents.GfpErrorEvent -> "mediation_error"
        is AdCallEvents.AdapterEvent<*> -> EVENT_NAMES[subEvent.eventType]
        else -> null
    }

    /**
     * A getter, so it is evaluated on each read; isFailed wins over an empty response, which in
     * turn wins over FILLED.
     */
    val fillState get() = when {
        isFailed -> FillState.NO_FILL
        isEmptyResponse -> FillState.EMPTY
        else -> FillState.FILLED
    }

    /**
     * The full multi-section report is exposed as the event name, while the shorter summary is
     * used as the source and as toString.
     */
    override val eventName = fullReport
    override val eventSource = eventSummary

    override fun toString() = eventSource

    override fun toJSONObject() = super.toJSONObject().apply {
        put(ReportKeys.UNIT_ID, adUnitId)
        put(ReportKeys.AD_PARAM, JSONObject(adParams))
        put(ReportKeys.STATE, fillState.name)
        put(ReportKeys.IS_S2S_RESPONSE, isS2S)
        // The formatted JSON text is parsed back into a JSONObject, so the output holds a nested
        // object rather than a string.
        put(ReportKeys.WATERFALL_OR_S2S_JSON, waterfallJson?.let(::JSONObject))
        put(ReportKeys.ADS, JSONArray(ads.map { it.toJson() }))
        put(ReportKeys.AD_REPORTS, JSONArray(adSummaries.map { it.toJSONObject() }))
        put(ReportKeys.AD_PROVIDER_NAME, adProviderName)
        put(ReportKeys.RENDERED_MEDIATOR_TYPE, renderedMediatorType?.name)
        put(ReportKeys.LAYOUT_REPORT, layoutReport?.toJSONObject())
        put(ReportKeys.IS_RECEIVED_EMPTY_RESPONSE, isEmptyResponse)
        put(ReportKeys.MEDIATION_ERRORS, JSONArray(mediationErrors.map { it.toJSONObject() }))
        put(ReportKeys.REPORTER_EVENTS, JSONArray(reporterEvents.map { it.toJSONObject() }))
    }

    /**
     * NO_FILL marks a failed call, EMPTY a response with no ads, and FILLED any other case.
     */
    enum class FillState {
        NO_FILL,
        EMPTY,
        FILLED
    }
}
