/*
 * Lays out a row of smart channel slots in either a RecyclerView or a GridLayout, chosen by the
 * slots type's decoration, with a gradient image over the right edge. The style record from the
 * background option sets margins, a maximum content width and gradient corner radii once, at
 * construction. Each measure pass clamps the width, fits the RecyclerView inside the margins,
 * shows or hides the gradient by a width threshold, and records the size. When a later pass sees a
 * different size, a posted task notifies the adapter with a size-changed payload, and detaching
 * cancels that task.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.ui.NasImageView
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.internal.BaseGridDecoration
import com.naver.gfpsdk.internal.SlotsType
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel.SmartChannelLayout
import com.naver.gfpsdk.mediation.nda.R

class SmartChannelSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    resolvedTheme: ResolvedTheme = ResolvedTheme.SYSTEM,
    nativeSimpleBackgroundOption: ResolvedAdStyleResolver? = null
) : SlotsView(context, attrs, defStyleAttr, resolvedTheme) {
    companion object {
        const val PAYLOAD_SIZE_CHANGED = "size_changed"
        /**
         * The gradient's width is its height times this ratio; a height of 160 px gives a width of
         * 100 px.
         */
        const val ASPECT_RATIO = 0.625f
    }

    /**
     * 550 dp in pixels, scaled by the first slot's scale before it is compared with the measured
     * width.
     */
    private val widthThreshold = dpToPx(550f)
    /**
     * Posted from updateSizeCache and removed in onDetachedFromWindow.
     */
    private val remeasureTask = Runnable { applyPendingSizeChange() }

    private lateinit var recyclerView: RecyclerView
    override val gridLayout: GridLayout
        get() = slotGridView
    override val recyclerViewLayout: RecyclerView
        get() = recyclerView
    private lateinit var slotGridView: GridLayout
    private lateinit var rightGradientView: NasImageView
    var lastWidth = 0
        private set
    var lastHeight = 0
        private set
    /**
     * True while remeasureTask is posted; it blocks further posts and cache updates until the task
     * runs.
     */
    private var layoutPending = false
    var startMargin = 0
        private set
    var endMargin = 0
        private set
    var maxContentWidth = 0
        private set

    init {
        inflate(context, R.layout.gfp__ad__smart_channel_slots_view, this)
        recyclerView = findViewById(R.id.gfp__ad__recycler_view)
        slotGridView = findViewById(R.id.gfp__ad__slot_grid_view)
        rightGradientView = findViewById(R.id.gfp__ad__slot_right_gradient)
        rightGradientView.setImageDrawable(
            loadDrawable(
                if (resolvedTheme.isDarkMode(context)) {
                    R.drawable.gfp__ad__smartchannel_right_gradient_dark
                } else {
                    R.drawable.gfp__ad__smartchannel_right_gradient_light
                }
            )
        )
        // With no option or no record, the margins and maxContentWidth stay 0, so clampWidth and
        // the margin fitting in measureRecyclerView do nothing.
        nativeSimpleBackgroundOption?.resolveStyleRecord(context)?.let { record ->
            startMargin = dpToPx(record.startMargin.toFloat())
            endMargin = dpToPx(record.endMargin.toFloat())
            maxContentWidth = dpToPx(record.maxWidth.toFloat())
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    startMargin,
                    this@SmartChannelSlotsView.dpToPx(record.topMargin.toFloat()),
                    endMargin,
                    this@SmartChannelSlotsView.dpToPx(record.bottomMargin.toFloat())
                )
                this@SmartChannelSlotsView.recyclerView.layoutParams = this
            }
            // With a bottom background the radius is applied to one corner only; without it, all
            // corners are rounded.
            val hasBottomBackground = nativeSimpleBackgroundOption.getBottomHeightPx(context, false) > 0
            if (hasBottomBackground) {
                rightGradientView.setCornerRadius(
                    0f,
                    dpToPxCorner(record.cornerRadius.toFloat()),
                    0f,
                    0f
                )
            } else {
                rightGradientView.setCornerRadius(dpToPxCorner(record.cornerRadius.toFloat()))
            }
            // The gradient fills the height between the top and bottom margins and sits on the
            // right, inset by endMargin so that it lines up with the list's end.
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                setMargins(
                    0,
                    this@SmartChannelSlotsView.dpToPx(record.topMargin.toFloat()),
                    endMargin,
                    this@SmartChannelSlotsView.dpToPx(record.bottomMargin.toFloat())
                )
                gravity = Gravity.RIGHT
                rightGradientView.layoutParams = this
            }
        }
    }
    private fun applyPendingSizeChange() {
        layoutPending = false
        adapter?.let {
            // The payload goes to the adapter's bind calls so items can react to the new size
            // without a plain full change.
            it.notifyItemRangeChanged(0, it.itemCount, PAYLOAD_SIZE_CHANGED)
        }
    }
    private fun clampWidth() {
        // A value of 0 or less means there is no width limit.
        if (maxContentWidth <= 0) return
        val width = measuredWidth
        if (width > maxContentWidth) {
            setMeasuredDimension(maxContentWidth, measuredHeight)
        }
    }
    private fun measureRecyclerView() {
        MeasureUtils.measureAtMost(recyclerView, measuredWidth, measuredHeight)
        if (startMargin <= 0 && endMargin <= 0) return
        // With a measured width of 400 and margins of 16 and 16, 368 is left; a RecyclerView
        // measured wider than that is remeasured to exactly 368 at its own height.
        val availableWidth = measuredWidth - startMargin - endMargin
        if (availableWidth > 0 && recyclerView.measuredWidth > availableWidth) {
            MeasureUtils.measureExactly(recyclerView, availableWidth, recyclerView.measuredHeight)
        }
    }
    private fun updateSizeCache() {
        if (layoutPending) return
        val w = measuredWidth
        val h = measuredHeight
        // The first measurement only records the size; a later, different size posts remeasureTask
        // once and records the new size.
        if (lastWidth > 0 && lastHeight > 0) {
            if (lastWidth == w && lastHeight == h) return
            layoutPending = true
            post(remeasureTask)
        }
        lastWidth = w
        lastHeight = h
    }
    private fun updateGradientVisibility() {
        val view = slotGrid?.getSlot(0)
        // Takes the scale from the first slot if it is a SmartChannelLayout, otherwise 1; at 2x
        // density, a threshold of 1100 px at scale 0.8 becomes 880 px.
        val scale = (view as? SmartChannelLayout)?.scale ?: 1f
        val scaledThreshold = widthThreshold * scale

        if (measuredWidth >= scaledThreshold) {
            rightGradientView.visibility = GONE
        } else {
            rightGradientView.visibility = VISIBLE
            MeasureUtils.measureExactly(
                rightGradientView, (measuredHeight * ASPECT_RATIO).toInt(), measuredHeight
            )
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is clamped first so that the RecyclerView, the gradient check and the size
        // cache all use the final width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        clampWidth()
        measureRecyclerView()
        updateGradientVisibility()
        updateSizeCache()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(remeasureTask)
        // Reset so that a view attached again can post the task again.
        layoutPending = false
    }
    class Factory(private val backgroundOption: ResolvedAdStyleResolver) : SlotsView.SlotsViewFactory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): SlotsView {
            return SmartChannelSlotsView(context, resolvedTheme = resolvedTheme, nativeSimpleBackgroundOption = backgroundOption)
        }
    }
    override fun createSlotGrid(
        slotsType: SlotsType,
        slots: List<ResolvedAd3>
    ): AdLogBindable {
        // Decorations of type BaseGridDecoration use the RecyclerView; any other decoration uses
        // the GridLayout.
        val container = if (slotsType.decoration is BaseGridDecoration) recyclerView else slotGridView
        return AdLogBindable(container, slotsType, slots)
    }
}
