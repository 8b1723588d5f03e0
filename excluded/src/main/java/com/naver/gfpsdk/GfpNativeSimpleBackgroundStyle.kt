/*
 * Holds background-view style settings with default values: color, alpha, corner radius, four
 * margins, maximum width, shadow settings and an extended bottom height. It can turn them into a
 * StyleColors record.
 */
package com.naver.gfpsdk

import android.graphics.Color
import com.naver.gfpsdk.internal.StyleColors

/*
 * A data class providing options for background view's style.
 * */
data class GfpNativeSimpleBackgroundStyle(
    val color: Int = Color.parseColor("#EDF0F4"),
    val alpha: Float = 0.74f,
    val cornerRadius: Int = 8,
    val leftMargin: Int = 8,
    val topMargin: Int = 0,
    val rightMargin: Int = 8,
    val bottomMargin: Int = 0,
    val maxWidth: Int = 414,
    val shadowColor: Int? = null,
    val shadowAlpha: Float = 0f,
    val shadowX: Int = 0,
    val shadowY: Int = 0,
    val shadowBlur: Int = 0,
    val extendedBottomBackgroundHeight: Float = 0f
) {
    /**
     * Fills StyleColors by named arguments from every field except extendedBottomBackgroundHeight.
     * color is passed as backgroundColorInt, and a null shadowColor is passed on as null.
     */
    fun toStyleRecord(): StyleColors = StyleColors(
        alpha = alpha,
        cornerRadius = cornerRadius,
        leftMargin = leftMargin,
        topMargin = topMargin,
        rightMargin = rightMargin,
        bottomMargin = bottomMargin,
        shadowAlpha = shadowAlpha,
        shadowX = shadowX,
        shadowY = shadowY,
        shadowBlur = shadowBlur,
        maxWidth = maxWidth,
        backgroundColorInt = color,
        shadowColor = shadowColor
    )
}
