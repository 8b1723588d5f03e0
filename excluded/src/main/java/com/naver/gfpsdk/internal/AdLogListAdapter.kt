/*
 * Feeds a ListView with event reports, giving one row view per report and highlighting the row
 * whose event id matches the current selection. Replacing items or changing the selection calls
 * notifyDataSetChanged, so the visible rows are bound again. A click on a row writes that row's
 * event id back into the adapter through the inner row class, and then opens the detail activity
 * for that event. The label text and color for each row's state come from AdLogStyles, chosen by
 * the report's fill state.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.inspector.ui.adlogs.GfpAdInspectorAdLogActivity

internal class AdLogListAdapter(private val initialEventId: String? = null) : BaseAdapter() {
    /**
     * Every assignment calls notifyDataSetChanged, even when the new list equals the old one.
     */
    internal var items: List<EventReport> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Row clicks and the fragment's restored state both set this; an equal value is ignored, so no
     * redundant redraw happens.
     */
    internal var selectedEventId: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    // Falls back to the initial event until the user selects one.
    internal val currentEventId
        get() = selectedEventId ?: initialEventId

    /**
     * Returns -1 when no item carries the current event id.
     */
    internal fun findSelectedPosition(): Int =
        items.indexOfFirst { it.eventId == currentEventId }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Ids are only positions, so the same report gets a different id after items is replaced.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when it is already a row view; any other view is replaced
        // with a new AdLogItemView.
        val view = if (convertView is AdLogItemView) convertView else AdLogItemView(parent.context)
        bindItem(view, position)
        return view
    }

    private fun bindItem(view: AdLogItemView, position: Int) {
        val item = items[position]
        view.bind(item)
        view.setHighlighted(item.eventId == currentEventId)
    }

    /**
     * Inner, so a click can set selectedEventId on the adapter that owns the row.
     */
    internal inner class AdLogItemView(
        context: Context
    ) : NasFrameLayout(context), AdLogBindable {
        /**
         * The lookups are lazy and run on first access, which comes after init has inflated the
         * row layout into this frame.
         */
        private val adViewTypeTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_ad_view_type)
        }
        private val providerNameTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_provider_name)
        }
        private val unitIdTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_unit_id)
        }
        private val createdAtTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_event_created_at)
        }
        private val stateTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_ad_state)
        }

        override var eventReport: EventReport? = null

        init {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            // Passing true for attachToRoot adds the inflated row layout as a child of this view.
            LayoutInflater.from(context).inflate(
                R.layout.gfp__ad__inspector_ad_logs_item,
                this,
                true
            )

            setOnClickListener { item ->
                openDetail()
            }
        }

        override fun bind(report: EventReport) {
            adViewTypeTextView.text = report.mediatedAdViewType?.toString().orEmpty()
            providerNameTextView.text = report.adProviderName
            unitIdTextView.text = report.adUnitId
            createdAtTextView.text = report.createdAtText
            val (resId, colorId) = AdLogStyles.styleFor(report.fillState)
            stateTextView.text = context.getString(resId)
            stateTextView.setTextColor(ContextCompat.getColor(context, colorId))
            // The report is stored so that openDetail can read the event id of the report bound
            // here.
            this.eventReport = report
        }

        internal fun setHighlighted(highlighted: Boolean) {
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (highlighted) R.color.gfp__ad__inspector_color_bg_selected
                    else R.color.gfp__ad__inspector_color_bg_plain
                )
            )
        }

        internal fun openDetail() {
            val eventId = eventReport?.eventId
            // The id is assigned before the null check, so a row with no report clears the
            // selection and currentEventId falls back to the initial id.
            selectedEventId = eventId
            if (eventId != null) {
                GfpAdInspectorAdLogActivity.start(context, eventId)
            }
        }
    }

    // Label and color resources shown for each fill state.
    internal object AdLogStyles {
        val filledStyle = Pair(
            R.string.gfp__ad__inspector_tab_ad_logs_filled,
            R.color.gfp__ad__inspector_color_pass
        )
        val noFillStyle = Pair(
            R.string.gfp__ad__inspector_tab_ad_logs_no_fill,
            R.color.gfp__ad__inspector_color_error
        )
        val emptyStyle = Pair(
            R.string.gfp__ad__inspector_tab_ad_logs_empty,
            R.color.gfp__ad__inspector_color_provider_status_not_initialized
        )

        /**
         * A when used as an expression must cover every FillState; for example, NO_FILL yields the
         * no-fill label with the error color.
         */
        internal fun styleFor(fillState: EventReport.FillState) = when (fillState) {
            EventReport.FillState.FILLED -> filledStyle
            EventReport.FillState.NO_FILL -> noFillStyle
            EventReport.FillState.EMPTY -> emptyStyle
        }
    }
}
