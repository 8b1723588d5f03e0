/*
 * Shows a list of resolved ad slots either in a RecyclerView grid or in a GridLayout, picking the
 * RecyclerView for BaseGridDecoration spacing or COLLECTION_2. bindSlots must run first: it sets
 * padding, stores the SlotGrid that onMeasure uses to size each child, fills one container and
 * hides the other. The attached observer sends each reported slot's unfired viewable and 1px
 * impression trackers. clear() drops the bound state so the view can be bound again.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.component3
import androidx.core.graphics.component4
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.MeasureUtils
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.BaseGridDecoration
import com.naver.gfpsdk.internal.GridContext
import com.naver.gfpsdk.internal.MultiRowSpacing
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.PagingGridSpacing
import com.naver.gfpsdk.internal.SlotsType
import com.naver.gfpsdk.internal.TrackingSender
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView

/**
 * Tracker filter; the Check objects decide whether observing starts, and the Predicate objects
 * decide what is sent.
 */
private typealias ViewablePredicate = (NonProgressEventTracker) -> Boolean

internal abstract class SlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val resolvedTheme: ResolvedTheme = ResolvedTheme.SYSTEM
) : FrameLayout(context, attrs, defStyleAttr), AdLogBindable {

    abstract val gridLayout: GridLayout

    /**
     * Supplied by subclasses, like gridLayout; its layout manager, decoration and adapter are
     * replaced on each RecyclerView bind.
     */
    abstract val recyclerView: RecyclerView

    /**
     * While null, onMeasure sizes no children and, without an exact height, measures the height as
     * -1.
     */
    var slotGrid: SlotGrid? = null

    var adapter: SlotsAdapter? = null

    /**
     * Passed to SlotGrid measurement; null falls back to SlotsType.defaultPadding().
     */
    private var richMediaPadding: Rect? = null

    /**
     * Stored only when bindSlots starts observing, so clear() disconnects just that observer.
     */
    var viewObserver: ViewObserver? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val measuredWidth = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> widthSize
            else -> measureDefaultWidth(this)
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Every mode but EXACTLY becomes MATCH_PARENT, i.e. -1; AT_MOST 500, for example, gives
        // -1, and the grid's own height is used later.
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else ViewGroup.LayoutParams.MATCH_PARENT
        var gridHeight = -1

        setMeasuredDimension(measuredWidth, measuredHeight)

        val slotGrid = this.slotGrid
        if (slotGrid != null) {
            // Same container rule as bindSlots, but read from the grid's decoration instead of the
            // slot type's spacing.
            val targetView = if (
                slotGrid.decoration is BaseGridDecoration ||
                slotGrid.slotsType == SlotsType.COLLECTION_2
            ) {
                recyclerView
            } else {
                gridLayout
            }
            val slotsPadding = richMediaPadding ?: SlotsType.defaultPadding()
            gridHeight = slotGrid.measureGridHeight(targetView, measuredWidth, heightSize, slotsPadding)
            val slotSizes = slotGrid.measureSlots(targetView, measuredWidth, measuredHeight, gridHeight, slotsPadding)

            val layoutManager = (targetView as? RecyclerView)?.layoutManager

            // Only attached RecyclerView children are resized, each taking the size at its child
            // index.
            if (layoutManager is GridLayoutManager) {
                for (i in 0 until layoutManager.childCount) {
                    layoutManager.getChildAt(i)?.let { childView ->
                        val slotSize = slotSizes[i]
                        childView.layoutParams.width = slotSize.width.toInt()
                        childView.layoutParams.height = slotSize.height.toInt()
                    }
                }
            } else {
                targetView.children.forEachIndexed { i, childView ->
                    val slotSize = slotSizes[i]
                    childView.layoutParams.width = slotSize.width.toInt()
                    childView.layoutParams.height = slotSize.height.toInt()
                }
            }
        }

        // Without an exact height, fall back to the height measured for the grid
        val finalHeight = if (measuredHeight > 0) {
            // An exact height of 0 also falls back to gridHeight, since only values above zero are
            // kept.
            measuredHeight
        } else {
            gridHeight
        }

        MeasureUtils.measureAtMost(recyclerView, measuredWidth, finalHeight)
        MeasureUtils.measureAtMost(gridLayout, measuredWidth, finalHeight)
        setMeasuredDimension(measuredWidth, finalHeight)
    }

    /**
     * The RecyclerView keeps its layout manager, decorations and adapter instance, and container
     * padding and visibility stay as last bound.
     */
    fun clear() {
        adapter?.submitList(null)
        viewObserver?.disconnect()
        viewObserver = null
        slotGrid = null
        richMediaPadding = null
        gridLayout.removeAllViews()
    }

    /**
     * An earlier viewObserver is only disconnected by clear(); this method just overwrites the
     * field when it starts observing.
     */
    fun bindSlots(
        slotsType: SlotsType,
        slots: List<ResolvedAd3>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: RenderCallback
    ) {
        richMediaPadding = nativeAdOptions.richMediaPaddingInDp
        // Grid-decorated spacing and COLLECTION_2 pad the RecyclerView from the spacing rules;
        // other types put rich-media padding on the GridLayout.
        if (slotsType.spacing is BaseGridDecoration || slotsType == SlotsType.COLLECTION_2) {
            applyGridPadding(slotsType, nativeAdOptions, slots)
        } else {
            applyPadding(slotsType, nativeAdOptions)
        }

        val slotGrid = createSlotGrid(slotsType, slots).also { slotGrid = it }

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        recyclerView.visibility = GONE
        gridLayout.visibility = GONE

        val viewObserver: ViewObserver =
            if (slotsType.spacing is BaseGridDecoration || slotsType == SlotsType.COLLECTION_2) {
                recyclerView.visibility = VISIBLE
                setupRecyclerSlots(slotGrid, slots, clickHandler, nativeAdOptions, callback)
            } else {
                gridLayout.visibility = VISIBLE
                addGridSlotViews(slotGrid, slots, clickHandler, nativeAdOptions, callback)
            }

        // Observe only while some slot still has an unfired tracker
        if (slots.any { slot ->
                !slot.getViewableImpTrackers(ViewableImpPendingCheck).isNullOrEmpty() ||
                    !slot.getImpression1pxTrackers(Impression1pxPendingCheck).isNullOrEmpty()
            }
        ) {
            // Reached when some slot has a slot_viewable_imp or slot_impression_1px tracker whose
            // isFired() is false; otherwise the created observer is neither observed nor stored.
            viewObserver.observe()
            this.viewObserver = viewObserver
        }
    }

    /**
     * A null item counts as weight 0, and maxByOrNull keeps the first of equal maxima: weights
     * [null, 2, 2] pick index 1, and all-null items give null.
     */
    fun findMaxWeightSlot(): BaseTemplateView.SlotItem? {
        val slotGrid = slotGrid ?: return null
        if (slotGrid.slotCount <= 0) return null
        return (0 until slotGrid.slotCount).map { slotGrid.slotItemAt(it) }.maxByOrNull { it?.weight() ?: 0f }
    }

    open fun createSlotGrid(slotsType: SlotsType, slots: List<ResolvedAd3>): SlotGrid {
        return SlotGrid(this, slotsType, slots)
    }

    fun setupRecyclerSlots(
        slotGrid: SlotGrid,
        slots: List<ResolvedAd3>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: RenderCallback
    ): ViewObserver {
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so one left
        // from an earlier bind is cleared first.
        if (slotGrid.slotsType.spacing is PagingGridSpacing) {
            recyclerView.onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }

        val layoutManager = GridLayoutManager(context, slotGrid.spanCount, slotGrid.orientation, false)
        layoutManager.spanSizeLookup = SlotSpanSizeLookup(slotGrid)

        recyclerView.layoutManager = layoutManager

        // Walks backwards so removals don't shift indices still to visit, leaving exactly one
        // PageIndicatorDecoration after each bind.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is PageIndicatorDecoration) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        recyclerView.addItemDecoration(PageIndicatorDecoration(slotGrid, resolvedTheme))

        // Only vertical grids get nested scrolling turned off; horizontal ones keep the
        // RecyclerView's current setting.
        if (slotGrid.orientation == RecyclerView.VERTICAL) {
            recyclerView.isNestedScrollingEnabled = false
        }

        val viewObserver = ViewObserverFactory.attach(
            recyclerView,
            ViewGroupImpressionObserver(
                listOf(
                    createViewableCallback(slots),
                    createImpressionCallback(slots)
                )
            )
        )

        SlotsAdapter(clickHandler, nativeAdOptions, slotGrid, callback).also {
            recyclerView.adapter = it
            this.adapter = it
            it.submitList(slots)
        }

        return viewObserver
    }

    fun addGridSlotViews(
        slotGrid: SlotGrid,
        slots: List<ResolvedAd3>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: RenderCallback
    ): ViewObserver {
        // runCatching makes a failing slot get logged and skipped while the rest are added; layout
        // params use the slot's own index, not the number of views added.
        slots.forEachIndexed { index, slot ->
            runCatching {
                val factory = GridSlotViewFactory
                val slotView = factory.createSlotView(gridLayout, nativeAdOptions, callback, slot, clickHandler)
                val layoutParams = factory.createLayoutParams(
                    context,
                    index,
                    nativeAdOptions.richMediaPaddingInDp,
                    slotGrid
                )
                gridLayout.addView(slotView, layoutParams)
            }.onFailure {
                NasLogger.w(
                    "SlotsView",
                    "Can't add a view in GridLayout (Template: ${slot.templateName()}, Error: ${it.message})"
                )
            }
        }
        return ViewObserverFactory.attach(
            gridLayout,
            ViewGroupImpressionObserver(listOf(createViewableCallback(slots), createImpressionCallback(slots)))
        )
    }

    /**
     * The handler sends pending slot_viewable_imp trackers for each index in a new entry; the
     * observer is built with slots.size, 1_000L and a 0.5 visible ratio.
     */
    fun createViewableCallback(slots: List<ResolvedAd3>): ViewVisibilityObserver {
        return ViewVisibilityObserver(
            { _, newEntry -> onViewableEntryChanged(this, slots, newEntry) },
            slots.size,
            1_000L,
            visibleRatio = 0.5
        )
    }

    /**
     * Same as the viewable callback but for slot_impression_1px trackers, built with slots.size,
     * 0L and 1.
     */
    fun createImpressionCallback(slots: List<ResolvedAd3>): ViewVisibilityObserver {
        return ViewVisibilityObserver(
            { _, newEntry -> onImpression1pxEntryChanged(this, slots, newEntry) },
            slots.size,
            0L,
            1
        )
    }

    private fun applyGridPadding(
        slotsType: SlotsType,
        options: GfpNativeAdOptions,
        slots: List<ResolvedAd3>
    ) {
        val spacing = slotsType.spacing
        // Turning clipToPadding off lets items draw and scroll through the RecyclerView's padding.
        recyclerView.clipToPadding = false
        // Rect destructuring via the androidx component functions yields left, top, right, bottom,
        // still in dp.
        var (left, top, right, bottom) = spacing.padding.resolvePadding(options.richMediaPaddingInDp)

        left = dpToPx(this, left.toFloat())
        top = dpToPx(this, top.toFloat())
        right = dpToPx(this, right.toFloat())
        bottom = dpToPx(this, bottom.toFloat())

        // With more than one slot, pixel spacing is added to the converted bottom: 8dp at density
        // 2 is 16px, and 10px plus 4px extra makes 30px.
        if (spacing is MultiRowSpacing) {
            if (slots.size > 1) {
                bottom += spacing.spacingPx(context) + spacing.extraSpacingPx(context)
            }
        }

        recyclerView.setPadding(left, top, right, bottom)
    }

    /**
     * Pads the GridLayout from the rich-media padding itself, not from the spacing's padding.
     */
    private fun applyPadding(slotsType: SlotsType, options: GfpNativeAdOptions) {
        val spacing = slotsType.spacing
        var (left, top, right, bottom) = options.richMediaPaddingInDp
        left = dpToPx(this, left.toFloat())
        top = dpToPx(this, top.toFloat())
        right = dpToPx(this, right.toFloat())
        bottom = dpToPx(this, bottom.toFloat())
        // Either all four sides apply, or only the sides across the orientation: VERTICAL keeps
        // top and bottom, and any other orientation keeps left and right.
        if (spacing.isApplyAllRichMediaPaddingToParent) {
            gridLayout.setPadding(left, top, right, bottom)
        } else {
            when (spacing.orientation) {
                GridContext.VERTICAL -> gridLayout.setPadding(0, top, 0, bottom)
                else -> gridLayout.setPadding(left, 0, right, 0)
            }
        }
    }

    /**
     * Null when the slot has no slot_viewable_imp group; empty when the predicate rejects every
     * tracker.
     */
    private fun ResolvedAd3.getViewableImpTrackers(predicate: ViewablePredicate): List<NonProgressEventTracker>? {
        return this.trackers("slot_viewable_imp")
            ?.items()
            ?.filter { predicate(it) }
    }

    /**
     * Same contract for the slot_impression_1px group.
     */
    private fun ResolvedAd3.getImpression1pxTrackers(predicate: ViewablePredicate): List<NonProgressEventTracker>? {
        return this.trackers("slot_impression_1px")
            ?.items()
            ?.filter { predicate(it) }
    }

    /**
     * create may return null, so callers must handle a missing view.
     */
    internal interface SlotsViewFactory {
        fun create(context: Context, resolvedTheme: ResolvedTheme): SlotsView?
    }

    companion object {
        /**
         * Runs with slotsView as receiver because the tracker lookups are private member
         * extensions; each entry index must be a position in slots or the lookup throws.
         */
        private fun onViewableEntryChanged(
            slotsView: SlotsView,
            slots: List<ResolvedAd3>,
            newEntry: ObserverEntry,
        ) {
            newEntry.indices().forEach { itemIndex ->
                with(slotsView) {
                    slots[itemIndex].getViewableImpTrackers(ViewableImpPendingPredicate)?.let { trackers ->
                        if (trackers.isNotEmpty()) {
                            // Only trackers whose isFired() is false are sent, and an empty list
                            // sends nothing.
                            TrackingSender.sendAll(trackers)
                        }
                    }
                }
            }
        }

        private fun onImpression1pxEntryChanged(
            slotsView: SlotsView,
            slots: List<ResolvedAd3>,
            newEntry: ObserverEntry,
        ) {
            newEntry.indices().forEach { itemIndex ->
                with(slotsView) {
                    slots[itemIndex].getImpression1pxTrackers(Impression1pxPendingPredicate)?.let { trackers ->
                        if (trackers.isNotEmpty()) {
                            TrackingSender.sendAll(trackers)
                        }
                    }
                }
            }
        }

        private fun noop() {
            // Do nothing
        }
    }
}
