/*
 * Builds the list screens of an ad inspector: each fragment looks up an EventReport by an event id
 * kept in its arguments, turns it into Label, Text and TextFoldable rows, and hands them to an
 * InspectorAdapter bound to the inflated ListView. The base class does this work in onViewCreated
 * and leaves only buildItems to its three nested subclasses. These show SDK configuration with ad
 * params, a latency summary with per-adapter rows, and request and internal event logs. Shared
 * helpers render maps as bold-keyed indented text and milliseconds as seconds.
 */
package com.naver.gfpsdk.internal

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.text.toSpannable
import androidx.fragment.app.Fragment
import com.naver.ads.util.DefaultClickHandler
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpResponseInfo
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.R

/**
 * Subclasses supply only buildItems; the view, the adapter binding and the report lookup are
 * handled here.
 */
internal abstract class BaseInspectorFragment(eventId: String? = null) : Fragment() {

    init {
        // Kept in the arguments, which the system hands back to a fragment that it re-creates.
        arguments = Bundle().apply { putString(EVENT_ID_KEY, eventId) }
    }

    /**
     * Read back from the arguments on each access, so it is null if the id passed in was null.
     */
    val eventId: String?
        get() = arguments?.getString(EVENT_ID_KEY)

    /**
     * Valid only once onCreateView has returned a view, since view!! throws otherwise; it is looked
     * up in the current view on every read.
     */
    val listView: ListView
        get() = view!!.findViewById(R.id.gfp__ad__inspector_list)
    /**
     * One adapter per fragment instance; onViewCreated binds it to each newly inflated list and
     * replaces its items.
     */
    val adapter = InspectorAdapter()
    /**
     * Null until onViewCreated runs, and stays null when the lookup finds no report.
     */
    var report: EventReport? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.gfp__ad__inspector_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before the items are set, so the list shows them once setItems runs.
        listView.adapter = adapter
        // When the lookup gives null, buildItems is skipped and the adapter receives an empty
        // list.
        report = EventReport.get(eventId)
        val items = report?.let { buildItems(it) } ?: emptyList()
        adapter.setItems(items)
    }

    abstract fun buildItems(report: EventReport): List<InspectorAdapter.Item>

    // Renders each entry as a bold "key: " followed by its value; nested maps go on the next lines, indented one level deeper.
    fun <K, V> Map<K, V>.toSpannable(indentLevel: Int = 0): Spannable {
        val builder = SpannableStringBuilder()
        // Level 0 gives no indent, level 1 gives 4 spaces, level 2 gives 8.
        val indent = " ".repeat(indentLevel * INDENT_SIZE)
        // setSpan's arguments run left to right, so the start is the length before the append and
        // the end the length after it; the bold span thus covers the indent, the key and ": ".
        forEach { (key, value) ->
            builder.setSpan(StyleSpan(Typeface.BOLD), builder.length, builder.append("$indent$key: ").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // A non-empty nested map starts on a new line one level deeper; an empty one leaves
            // just the key. Any other value, null included, is printed through toString.
            when (value) {
                is Map<*, *> -> if (value.isNotEmpty()) {
                    builder.append('\n')
                    // The nested result is already trimmed, so the newline appended after this
                    // branch is the only one ending that block.
                    builder.append(value.toSpannable(indentLevel + 1))
                }
                else -> builder.append(value.toString())
            }
            builder.append('\n')
        }
        // Drops the newline left by the last entry; an empty map yields an empty Spannable.
        return builder.trimEnd().toSpannable()
    }

    /**
     * Treats the receiver as milliseconds: 1500 becomes "1.5s", 2000 becomes "2.0s".
     */
    fun Long.formatSeconds(): String = "${this / 1000.0}s"

    companion object {
        const val INDENT_SIZE = 4
        private const val EVENT_ID_KEY = "eventId"
    }

    /**
     * Shows global SDK settings followed by the report's ad params split into common and extra
     * groups.
     */
    internal class ConfigInspectorFragment(
        eventId: String? = null,
    ) : BaseInspectorFragment(eventId) {

        override fun buildItems(report: EventReport): List<InspectorAdapter.Item> {
            val items = mutableListOf<InspectorAdapter.Item>()
            items += InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_global_ad_configurations))
            items += InspectorAdapter.Item.Text(buildSdkConfig())
            items += InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_ad_params))
            items += InspectorAdapter.Item.Text(buildCommonParams(report))
            // The extra-params label and text are added only when some param falls outside
            // COMMON_KEYS; the common section is always added, even if empty.
            val extraParams = buildExtraParams(report)
            if (extraParams.isNotEmpty()) {
                items += InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_extra_params))
                items += InspectorAdapter.Item.Text(extraParams)
            }
            return items
        }

        /**
         * Reads the process-wide SDK properties, not the report, so every report shows the same
         * values here.
         */
        fun buildSdkConfig(): Spannable {
            val props = GfpSdk.getSdkProperties()
            val info = mapOf(
                "bannerAdRequestTimeout" to props.bannerAdRequestTimeout.formatSeconds(),
                "videoAdRequestTimeout" to props.videoAdRequestTimeout.formatSeconds(),
                "unifiedAdRequestTimeout" to props.unifiedAdRequestTimeout.formatSeconds(),
                "rewardedAdRequestTimeout" to props.rewardedAdRequestTimeout.formatSeconds(),
                "interstitialAdRequestTimeout" to props.interstitialAdRequestTimeout.formatSeconds(),
                "clickHandler" to if (props.clickHandler is DefaultClickHandler) "default" else "custom",
                "muteAudio" to props.muteAudio,
                "theme" to props.theme.resolvedTheme.key,
                "sdkVersion" to props.sdkVersion,
                "phase" to props.phase,
                "omidPartnerName" to props.omidPartnerName,
            )

            return info.toSpannable()
        }

        fun buildCommonParams(report: EventReport): Spannable {
            // This filter and the one in buildExtraParams are complements, so each param appears
            // in exactly one section.
            return report.adParams.filter { (key, _) -> key in AdParam.COMMON_KEYS }.toSpannable()
        }

        fun buildExtraParams(report: EventReport): Spannable {
            return report.adParams.filter { (key, _) -> key !in AdParam.COMMON_KEYS }.toSpannable()
        }
    }

    /**
     * Shows overall latencies and then one row per mediated adapter response, both taken from a
     * GfpResponseInfo built from the report.
     */
    internal class SummaryInspectorFragment(
        eventId: String? = null,
    ) : BaseInspectorFragment(eventId) {

        override fun buildItems(report: EventReport): List<InspectorAdapter.Item> {
            val response = GfpResponseInfo(report)
            return buildList {
                add(InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_summary)))
                add(InspectorAdapter.Item.Text(buildSummary(response)))
                add(InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_mediation_logs)))
                // Adapter rows follow the mediation-logs label in the order adapterResponses gives
                // them.
                addAll(buildAdapterRows(response))
            }
        }

        fun buildSummary(gfpInfo: GfpResponseInfo): Spannable {
            return mapOf(
                "adCallLatency" to gfpInfo.adCallLatency.formatSeconds(),
                "adapterLoadLatency" to gfpInfo.adapterLoadLatency.formatSeconds(),
                "requestId" to gfpInfo.requestId,
                "totalLoadLatency" to gfpInfo.totalLoadLatency.formatSeconds(),
            ).toSpannable()
        }

        /**
         * A response without an error still gets an errorMessage line, printed as "null" by
         * toString.
         */
        fun buildAdapterRows(gfpInfo: GfpResponseInfo): List<InspectorAdapter.Item.Text> {
            return gfpInfo.adapterResponses.map { adapter ->
                mapOf(
                    "adapterName" to adapter.adapterName,
                    "errorMessage" to adapter.error,
                    "loadErrorLatency" to adapter.loadErrorLatency.formatSeconds(),
                    "loadLatency" to adapter.loadLatency.formatSeconds(),
                ).toSpannable()
            }.map { InspectorAdapter.Item.Text(it) }
        }
    }

    /**
     * Lists ad info, the error host, the waterfall, reporter request logs and internal mediation
     * events, with labels between the groups.
     */
    internal class LogInspectorFragment(
        eventId: String? = null,
    ) : BaseInspectorFragment(eventId) {

        /**
         * The list mixes single items and lists of items, so its element type is Any and flatMap
         * flattens it while keeping the order written here.
         */
        override fun buildItems(report: EventReport): List<InspectorAdapter.Item> {
            return listOf(
                buildAdInfo(report),
                InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_ad_request_logs)),
                buildHostDetails(report),
                buildWaterfallItem(report),
                InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_event_logs)),
                buildRequestLogs(report),
                InspectorAdapter.Item.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_internal_logs)),
                buildInternalLogs(report),
            ).flatMap {
                // Single items pass through, iterables keep only their InspectorAdapter.Item
                // elements, and anything else is dropped.
                when (it) {
                    is InspectorAdapter.Item -> listOf(it)
                    is Iterable<*> -> it.filterIsInstance<InspectorAdapter.Item>()
                    else -> emptyList()
                }
            }
        }

        fun buildAdInfo(report: EventReport): InspectorAdapter.Item.Text {
            return mapOf(
                "adViewType" to report.renderedMediatorType,
                "adUnitId" to report.adUnitId,
                "providerName" to report.adProviderName,
                "logId" to report.logId,
            ).toSpannable()
                .let { InspectorAdapter.Item.Text(it) }
        }

        /**
         * Folded row titled with the waterfall label, no header, and the raw waterfall JSON as
         * content.
         */
        fun buildWaterfallItem(report: EventReport): InspectorAdapter.Item.TextFoldable {
            val behavior = getString(R.string.gfp__ad__inspector_ad_log_tab_waterfall)
            return InspectorAdapter.Item.TextFoldable(
                behavior = behavior,
                header = null,
                content = report.waterfallJson
            )
        }

        fun buildHostDetails(report: EventReport): InspectorAdapter.Item.TextFoldable {
            // Takes the host of the error event's URI; without an error event, URI or host,
            // NO_HOST is shown instead.
            val more = report.errorEvent?.uri?.let { Uri.parse(it) }
            val behavior = more?.host ?: NO_HOST
            // Header and content are null when the report has no error event.
            return InspectorAdapter.Item.TextFoldable(behavior, report.errorEvent?.formattedCreatedAt, report.errorEvent?.uri)
        }

        fun buildRequestLogs(report: EventReport): List<InspectorAdapter.Item.TextFoldable> {
            return report.reporterEvents
                .map {
                    // With the limit of 30, a 45-character URL becomes its first 30 characters
                    // plus "...", 33 in all; URLs of 30 or fewer characters are kept as they are.
                    val shortenUrl = it.simpleUrl?.let { url ->
                        if (MAX_PREFIX_LENGTH < url.length) {
                            url.substring(0, MAX_PREFIX_LENGTH) + "..."
                        } else {
                            url
                        }
                    }
                    // The shortened URL is only the title; the full URL stays available as the
                    // folded content.
                    InspectorAdapter.Item.TextFoldable(
                        behavior = shortenUrl,
                        header = it.formattedCreatedAt,
                        content = it.url
                    )
                }
        }

        fun buildInternalLogs(report: EventReport): List<InspectorAdapter.Item.TextFoldable> {
            // Mediation errors, the waterfall event only for an empty response, and the adapter
            // events of every ad summary are merged into one list.
            val merged = report.mediationErrors +
                    (if (report.isEmptyResponse) listOfNotNull(report.waterfallEvent) else emptyList()) +
                    report.adSummaries.flatMap { it.adapterEvents }
            // Ordered by SubEventComparator before mapping; error events show their toString, the
            // empty-response event has no content, adapter events carry content only when isError,
            // and other types are dropped.
            return merged
                .sortedWith(SubEventComparator())
                .mapNotNull { event ->
                    when (event) {
                        is AdCallEvents.GfpErrorEvent -> InspectorAdapter.Item.TextFoldable(
                            MEDIATION_ERROR_TYPE, event.formattedCreatedAt, event.toString()
                        )
                        is AdCallEvents.ResponseEvent -> InspectorAdapter.Item.TextFoldable(
                            MEDIATION_EMPTY_TYPE, event.formattedCreatedAt, content = null
                        )
                        is AdCallEvents.AdapterEvent -> InspectorAdapter.Item.TextFoldable(
                            behavior = event.eventType.toString(),
                            header = event.formattedCreatedAt,
                            content = event.toString().takeIf { event.isError }
                        )
                        else -> null
                    }
                }
        }

        companion object {
            /**
             * Longest simpleUrl prefix kept as a request-log title before "..." is added.
             */
            const val MAX_PREFIX_LENGTH = 30
            /**
             * Title used for the host row when no host can be parsed.
             */
            const val NO_HOST = "S2S Reqeust"
            const val MEDIATION_ERROR_TYPE = "MEDIATION_ERROR"
            const val MEDIATION_EMPTY_TYPE = "MEDIATION_EMPTY"
        }
    }
}
