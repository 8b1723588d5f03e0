/*
 * Lays out grid slots and draws page-indicator dots over a RecyclerView of ad slots.
 * getItemOffsets reads margins, span counts and slot sizes from the slot grid. It splits each
 * margin between neighbouring items and forces each item's layout size to its slot size.
 * onDrawOver draws one inactive dot per adapter item, positioned by calculateStartX and
 * calculateCenterY, and then draws one active dot at selectedPosition. selectedPosition is the
 * only mutable state; it starts at -1 and is refreshed from the first visible item only while
 * scrolling is idle.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.GridContext
import com.naver.gfpsdk.internal.PageIndicatorOptions
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.nda.R

internal class PageIndicatorDecoration(
    private val slotGrid: AdLogBindable,
    private val resolvedTheme: ResolvedTheme = ResolvedTheme.SYSTEM
) : RecyclerView.ItemDecoration() {

    private val renderingSource = slotGrid.slotsType
    private val indicatorPaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Kept across draws so the active dot stays where it was while the list is scrolling.
     */
    private var selectedPosition: Int = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Reset first, so items with no adapter position or no slot sizes get zero offsets.
        outRect.setEmpty()
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        // Without slot sizes, the offsets stay empty and the item's layout params are left
        // unchanged.
        val slotSizeList = slotGrid.slotSizes ?: return
        val horizontalMargin = slotGrid.horizontalMargin
        val verticalMargin = slotGrid.verticalMargin
        val context = slotGrid.gridContext
        val spanCount = slotGrid.spanCount
        // As the getters show, orientation holds the span group count, slotIndex holds the span
        // index and spanIndex holds the span size.
        val orientation = slotGrid.spanGroupCount
        val slotIndex = slotGrid.getSpanIndex(itemPosition)
        val spanIndex = slotGrid.getSpanSize(itemPosition)
        val slotPage = slotGrid.getSpanGroupIndex(itemPosition)
        // A position past the end of the size list gets a 0x0 size.
        val slotSize = slotSizeList.getOrElse(itemPosition) { SizeF(0f, 0f) }
        val (slotWidth, slotHeight) = slotSize.width to slotSize.height
        // Spreads the margins proportionally so that every slot keeps the same visible gap.
        when (context) {
            GridContext.HORIZONTAL, GridContext.HORIZONTAL_LINE -> {
                // Integer division keeps each gap equal to the margin. For example, with margin 12
                // and 3 groups, group 0 gets left 0 and right 8 and group 1 gets left 4 and right
                // 4, so the gap between them is 8 + 4 = 12.
                outRect.left = (horizontalMargin * slotPage) / orientation
                outRect.right = (horizontalMargin * (orientation - (slotPage + 1))) / orientation
                // The bottom offset accounts for items covering several spans. With 4 spans, span
                // index 1, span size 2 and margin 8, top is 8*1/4 = 2 and bottom is 8*(4-3)/4 = 2.
                outRect.top = (verticalMargin * slotIndex) / spanCount
                outRect.bottom =
                    (verticalMargin * (spanCount - (slotIndex + spanIndex - 1 + 1))) / spanCount
            }

            GridContext.VERTICAL -> {
                outRect.left = (horizontalMargin * slotIndex) / spanCount
                outRect.right =
                    (horizontalMargin * (spanCount - (slotIndex + spanIndex - 1 + 1))) / spanCount
                outRect.top = (verticalMargin * slotPage) / orientation
                outRect.bottom = (verticalMargin * (orientation - (slotPage + 1))) / orientation
            }

            else -> {}
        }

        // Mutates the existing layout params, truncating the slot size to whole pixels.
        with(view.layoutParams) {
            width = slotWidth.toInt()
            height = slotHeight.toInt()
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // Nothing is drawn unless the rendering options are page-indicator options.
        val indicatorOption = renderingSource.getRenderingOptions()
        if (indicatorOption !is PageIndicatorOptions) {
            return
        }

        val itemCount = parent.adapter?.itemCount ?: 0
        // No dots are drawn for zero or one item.
        if (itemCount <= 1) {
            return
        }

        val context = parent.context
        val indicatorSize = indicatorOption.getIndicatorSize(context)
        val indicatorMargin = indicatorOption.getIndicatorMargin(context)
        val indicatorStartX = calculateStartX(parent, indicatorOption, itemCount)
        val indicatorCenterY = calculateCenterY(parent, indicatorOption)
        val inactiveIndicatorColor = if (resolvedTheme.isDarkMode(context)) {
            R.color.gfp__ad__recycler_view_inactive_indicator_color_dark
        } else {
            R.color.gfp__ad__recycler_view_inactive_indicator_color_light
        }

        // Inactive dots are drawn every indicatorSize + indicatorMargin pixels, starting at
        // indicatorStartX.
        indicatorPaint.color = ContextCompat.getColor(context, inactiveIndicatorColor)
        var drawX = indicatorStartX
        for (i in 0 until itemCount) {
            canvas.drawCircle(drawX, indicatorCenterY, indicatorSize / 2f, indicatorPaint)
            drawX += indicatorSize + indicatorMargin
        }

        (parent.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
            val activeIndicatorColor = if (resolvedTheme.isDarkMode(context)) {
                R.color.gfp__ad__recycler_view_active_indicator_color_dark
            } else {
                R.color.gfp__ad__recycler_view_active_indicator_color_light
            }
            indicatorPaint.color = ContextCompat.getColor(context, activeIndicatorColor)
            // Only update the active indicator once scrolling has settled.
            if (parent.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                selectedPosition = gridLayoutManager.findFirstVisibleItemPosition()
            }
            // For example, start 100, size 8, margin 4 and position 2 put the active dot at 100 +
            // 12*2 = 124.
            drawX = indicatorStartX + (indicatorMargin + indicatorSize) * selectedPosition
            canvas.drawCircle(drawX, indicatorCenterY, indicatorSize / 2f, indicatorPaint)
        }
    }

    /**
     * For example, 5 dots of size 8 with margin 4 span 40 + 16 = 56 pixels, so in a 360-pixel-wide
     * parent this returns (360 - 56) / 2 = 152.
     */
    fun calculateStartX(
        parent: RecyclerView,
        renderingOptions: PageIndicatorOptions,
        itemCount: Int
    ): Float {
        val context = parent.context
        val totalIndicatorSize = itemCount * renderingOptions.getIndicatorSize(context)
        val totalIndicatorMargin = (itemCount - 1).coerceAtLeast(0) * renderingOptions.getIndicatorMargin(context)
        val totalIndicatorWidth = totalIndicatorSize + totalIndicatorMargin
        return (parent.width - totalIndicatorWidth) / 2f
    }

    /**
     * Simplifies to height - paddingBottom + marginTop + size/2. For example, height 400, padding
     * 40, margin 10 and size 8 give 374, a point inside the bottom padding.
     */
    fun calculateCenterY(parent: RecyclerView, renderingOptions: PageIndicatorOptions): Float {
        val context = parent.context
        val parentPaddingBottom = parent.paddingBottom
        val indicatorMarginTop = renderingOptions.getIndicatorMarginTop(context)
        val indicatorSize = renderingOptions.getIndicatorSize(context)
        return parent.height - (parentPaddingBottom - (indicatorMarginTop + indicatorSize) + indicatorSize / 2f)
    }
}
