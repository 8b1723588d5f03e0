/*
 * Computes, once at construction, every pixel size and offset a smart-channel slot view needs. The
 * inputs are the parent ViewGroup's measured size (falling back to screen size), the slot index
 * and the product text. The height sets a scale factor capped at 1, which multiplies each dp
 * constant before conversion to pixels. The width either reserves a fixed amount or uses a
 * fallback width to give widthDp, from which the text width is derived. The title is then measured
 * against that text width to choose one or two lines. The init steps must keep their order,
 * because the extension helpers read fields assigned earlier.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.text.TextPaint
import android.view.ViewGroup
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.TextViewUtils
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd3
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView

internal class SmartChannelLayout(
    viewGroup: ViewGroup,
    val slotIndex: Int,
    val productText: String
) : BaseTemplateView.SlotItem {

    /**
     * This is the measured height in dp when the container has been measured, else the screen
     * height, else 80, and never above 100; for example, a measured 120 dp gives 100.
     */
    override val heightDp: Float = (viewGroup.measuredHeight.takeIf { it > 0 }
        ?.let { DeviceUtils.pixelsToDpAsFloat(viewGroup.context, it) }
        ?: DeviceUtils.getScreenHeight(viewGroup.context)?.toFloat()
        ?: BASE_HEIGHT_DP).coerceAtMost(MAX_HEIGHT_DP)
    override val widthDp: Float

    var scale = 1f
    var leftInset: Float = 0f
    var leftPadding: Float = 0f
    var mediaSize: Float = 0f
    var topPadding: Float = 0f
    var mediaGap: Float = 0f
    var textSize: Float = 0f
    var productTextWidth: Float = 0f
    var productTextHeight: Float = 0f
    var maxLines: Int = 1

    init {
        // For example, heightDp 60 gives 0.75, while 80 and 100 both give 1, so taller slots never
        // scale up.
        scale = clampScale(heightDp / BASE_HEIGHT_DP)
        // This is the measured width less the horizontal margins, else the screen width, else 0.
        val textWidth = viewGroup.measuredWidth
            .takeIf { it > 0 }
            ?.let {
                DeviceUtils.pixelsToDpAsFloat(
                    viewGroup.context,
                    it
                        .minus((viewGroup.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                        .minus((viewGroup.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                )
            }
            ?: DeviceUtils.getScreenWidth(viewGroup.context)?.toFloat()
            ?: 0f
        // Only slot 0 gets left padding, 20 dp times scale.
        leftPadding = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, getLeftPaddingDp() * scale)
        leftInset = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, getInsetForWidth(textWidth, scale) * scale)
        // For example, at scale 1 a width of 300 reserves 100, so widthDp is 200; a width of 600
        // reserves 0, so widthDp is (240 + 24) * 1 = 264.
        val reservedWidth = calculateReserveWidth(textWidth, scale)
        val fallbackWidth = (MAX_CONTENT_WIDTH_DP + getInsetForWidth(textWidth, scale)) * scale
        widthDp = if (reservedWidth > 0f) {
            textWidth - reservedWidth
        } else {
            fallbackWidth
        }
        // The media is square: the slot height less 11 dp of padding on top and bottom. At 80 dp
        // and scale 1 this is 58 dp.
        mediaSize = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, heightDp) -
                DeviceUtils.dpToPixelsAsFloat(viewGroup.context, MEDIA_PADDING_DP * scale * 2)
        topPadding = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, MEDIA_PADDING_DP * scale)
        mediaGap = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, PADDING_DP_12 * scale)
        // This must follow widthDp, mediaSize, leftPadding and leftInset, which
        // getAvailableTextWidth reads.
        productTextWidth = viewGroup.context.getAvailableTextWidth() * scale
        textSize = DeviceUtils.dpToPixelsAsFloat(viewGroup.context, TEXT_SIZE_DP * scale)
        // textSize and productTextWidth are set first because getLineCount measures with both.
        maxLines = viewGroup.context.getLineCount(productText)
        // The height fits the line count: 32 dp for two lines and 16 dp otherwise, scaled.
        productTextHeight = DeviceUtils.dpToPixelsAsFloat(
            viewGroup.context,
            if (maxLines == 2) TWO_LINE_HEIGHT_DP * scale else LINE_HEIGHT_DP * scale
        )
    }

    fun getLeftPaddingDp(): Float {
        return if (slotIndex == 0) LEFT_PADDING_DP else 0f
    }

    /**
     * Slot 1 always uses 20 dp whatever the width; other slots switch from 16 to 24 dp once the
     * width reaches 550 dp times scale.
     */
    fun getInsetForWidth(width: Float, scale: Float): Float {
        return when {
            slotIndex == 1 -> LEFT_PADDING_DP
            width >= scale * WIDE_WIDTH_BREAKPOINT_DP -> WIDE_INSET_DP
            else -> DEFAULT_INSET_DP
        }
    }

    // Width subtracted from the available width; 0 means the fixed fallback width is used instead.
    fun calculateReserveWidth(width: Float, scale: Float): Float {
        // Cases are checked in order, so the narrow-width limits take precedence over the wide
        // breakpoint even when scale is very small.
        return when {
            width <= 250f -> 50f
            width <= 320f -> 100f
            width >= WIDE_WIDTH_BREAKPOINT_DP * scale -> 0f
            else -> 126f
        }
    }

    fun Context.getAvailableTextWidth(): Float {
        val availableTextWidth =
            DeviceUtils.dpToPixelsAsFloat(this, widthDp - PADDING_DP_12) - mediaSize - leftPadding - leftInset
        // The result is clamped so that large media or insets never produce a negative width.
        return availableTextWidth.coerceAtLeast(0f)
    }

    fun Context.getLineCount(productText: String): Int {
        // Measurement parameters come from a fresh NasTextView, with only the paint and the width
        // replaced.
        val textMeasurementParams = TextViewUtils.toTextMeasurementParams(NasTextView(this))
        val textPaint = TextPaint()
        textPaint.setTextSize(textSize)
        val textLineCount = TextViewUtils.getTextLineCount(
            textMeasurementParams.copy(textPaint = textPaint, width = productTextWidth.toInt()),
            productText
        )
        // The count is capped at 2 because productTextHeight provides only one- and two-line
        // heights.
        return textLineCount.coerceAtMost(2)
    }

    fun clampScale(scale: Float): Float {
        // Non-positive or NaN ratios fall back to 1, so a zero height never collapses the slot.
        return if (scale <= 0f || scale.isNaN()) 1f else scale.coerceAtMost(1f)
    }

    companion object {

        const val PADDING_DP_12 = 12f
        const val MAX_CONTENT_WIDTH_DP = 240f
        const val LEFT_PADDING_DP = 20f
        const val DEFAULT_INSET_DP = 16f
        const val WIDE_INSET_DP = 24f
        const val WIDE_WIDTH_BREAKPOINT_DP = 550f
        const val MAX_HEIGHT_DP = 100f
        const val BASE_HEIGHT_DP = 80f
        const val MEDIA_PADDING_DP = 11f
        const val LINE_HEIGHT_DP = 16f
        const val TWO_LINE_HEIGHT_DP = 32f
        const val TEXT_SIZE_DP = 14f

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd3): SmartChannelLayout {
            return SmartChannelLayout(
                viewGroup,
                resolvedAd.slotIndex,
                (resolvedAd.findAsset("title")?.text ?: "")
            )
        }
    }
}
