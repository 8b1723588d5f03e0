/*
 * Supplies an ad background color from a style. It uses the primary style's RGBA color, and the
 * dark style's color replaces it when the theme resolves to dark mode and a dark color is present.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.isDarkMode

internal class NativeAdStyleOption constructor(
    private val theme: GfpTheme?,
    private val style: Style?
) : AdStyleOption {

    override fun getBackgroundColor(context: Context): Int? {
        // A color that fails to parse makes the whole result null instead of throwing.
        return runCatching {
            var backgroundColor: Int? = style?.getPrimaryStyle()?.getBackgroundColor()?.let {
                ColorUtils.parseRGBAColor(it)
            }
            theme?.getResolvedTheme()?.takeIf { it.isDarkMode(context) }?.also {
                style?.getDarkStyle()?.getBackgroundColor()?.let { darkColor ->
                    backgroundColor = ColorUtils.parseRGBAColor(darkColor)
                }
            }
            backgroundColor
        }.getOrNull()
    }
}
