/*
 * Works out the pixel and dp geometry of a slot made of a square media area stacked over a
 * fixed-height band for the icon row, a spacing gap and a CTA container. The companion create
 * reads the parent's measured size, falling back to the screen width and then a default width, and
 * removes a RecyclerSlotsView's inner padding. The constructor then shrinks the square so that
 * media plus fixed band fit the height limit. The getters turn fixed dp constants into pixels for
 * the current context on each read, and the view uses them to measure and place its children.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Px
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.RecyclerSlotsView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView.SlotItem

internal class NaverTodayLayoutSpec private constructor(
    private val context: Context,
    maxWidthInPixels: Float,
    maxHeightInPixels: Float
) : SlotItem {

    /**
     * Reported through getWidth in dp, and always taken from the unshrunk maximum width even when
     * the media square below is made narrower.
     */
    private val widthInDp = DeviceUtils.pixelsToDpAsFloat(context, maxWidthInPixels)
    private val widthInPixels: Float
    private val heightInDp: Float

    override val aspectRatio: Float

    /**
     * fixedHeights reads the pixel getters below, which only need context, so they already work
     * inside init; a max height of zero or less means no height limit.
     */
    init {
        val fixedHeights = iconSize + descSpacing + ctaContainerHeight
        // At a density of 3, fixed heights are 120 + 36 + 138 = 294 px; with a max of 1000 x 1100
        // px, 1294 > 1100, so the square shrinks to 806 px and the total height becomes 1100.
        widthInPixels = if (maxHeightInPixels > 0 &&
            maxWidthInPixels + fixedHeights > maxHeightInPixels
        ) {
            maxHeightInPixels - fixedHeights
        } else {
            maxWidthInPixels
        }
        val heightInPixels = widthInPixels + fixedHeights
        // With the numbers above this gives 1000 / 1100, about 0.91, because it divides the full
        // max width and not the shrunk square width.
        aspectRatio = maxWidthInPixels / heightInPixels
        heightInDp = DeviceUtils.pixelsToDpAsFloat(context, heightInPixels)
    }

    override fun getWidth() = widthInDp

    override fun getHeight() = heightInDp

    /**
     * Truncated to whole pixels; the view uses it as both the side of the media square and the
     * width of every child.
     */
    val widthPixels get() = widthInPixels.toInt()
    val iconSize
        @Px get() = DeviceUtils.dpToPixels(context, ICON_SIZE_DP)
    val descSpacing
        @Px get() = DeviceUtils.dpToPixelsAsFloat(context, DESC_SPACING_DP)
    val paddingTop
        @Px get() = DeviceUtils.dpToPixels(context, PADDING_TOP_DP)
    val paddingBottom
        @Px get() = DeviceUtils.dpToPixels(context, PADDING_BOTTOM_DP)
    val descTextSize
        @Px get() = DeviceUtils.dpToPixelsAsFloat(context, DESC_TEXT_SIZE_DP)

    val ctaContainerHeight
        @Px get() = DeviceUtils.dpToPixels(context, CTA_CONTAINER_HEIGHT_DP)

    val paddingStart
        @Px get() = DeviceUtils.dpToPixels(context, PADDING_START_DP)
    val paddingEnd
        @Px get() = DeviceUtils.dpToPixels(context, PADDING_END_DP)
    val titleTextSize
        @Px get() = DeviceUtils.dpToPixelsAsFloat(context, 16f)

    companion object {
        private const val DEFAULT_WIDTH_DP = 393F
        private const val ICON_SIZE_DP = 40f
        private const val DESC_MARGIN_TOP_DP = 16f
        private const val DESC_SPACING_DP = 12f
        private const val PADDING_START_DP = DESC_MARGIN_TOP_DP
        private const val PADDING_END_DP = DESC_MARGIN_TOP_DP
        private const val PADDING_TOP_DP = DESC_MARGIN_TOP_DP
        private const val PADDING_BOTTOM_DP = DESC_MARGIN_TOP_DP
        private const val DESC_TEXT_SIZE_DP = 14f
        private const val CTA_CONTAINER_HEIGHT_DP = 46f

        @JvmStatic
        fun create(viewGroup: ViewGroup): NaverTodayLayoutSpec {
            val context = viewGroup.context
            var layoutWidthInPixels = viewGroup.measuredWidth
            // An unmeasured parent reports 0, so the screen width is used, or 393 dp when the
            // screen width is null.
            if (layoutWidthInPixels <= 0) {
                layoutWidthInPixels = DeviceUtils.getScreenWidthInPixels(context)
                    ?: DeviceUtils.dpToPixels(context, DEFAULT_WIDTH_DP)
            }
            var layoutHeightInPixels = viewGroup.measuredHeight
            // Padding is only removed from sizes that are positive, so an unmeasured height of 0
            // stays 0 and still means no height limit in init.
            if (viewGroup is RecyclerSlotsView) {
                val recyclerView = viewGroup.recyclerView
                val paddingHorizontal = recyclerView.paddingLeft + recyclerView.paddingRight
                val paddingVertical = recyclerView.paddingTop + recyclerView.paddingBottom
                if (layoutWidthInPixels > 0) {
                    layoutWidthInPixels -= paddingHorizontal
                }
                if (layoutHeightInPixels > 0) {
                    layoutHeightInPixels -= paddingVertical
                }
            }
            return NaverTodayLayoutSpec(
                context,
                layoutWidthInPixels.toFloat(),
                layoutHeightInPixels.toFloat()
            )
        }
    }
}
