/*
 * Describes how an activity relates to the system bars: None leaves it untouched, and Full holds
 * whether the top padding covers the status bar plus a colour resource for the background and
 * navigation bar. Presets names three Full combinations.
 */
package com.zalraren.mini.utils

import androidx.annotation.ColorRes
import com.zalraren.mini.R

// Activity 별 Edge-to-Edge 모드 설정
sealed class EdgeToEdgeMode {
    data object None : EdgeToEdgeMode()
    data class Full(
        val showStatusBar: Boolean = true,
        @param:ColorRes val backgroundColor: Int = R.color.color_main,
    ) : EdgeToEdgeMode()

    companion object Presets {
        val purpleBackgroundView = Full()
        val noStatusBarView = Full(showStatusBar = false)
        val whiteBackgroundView = Full(showStatusBar = false, backgroundColor = R.color.white)
    }
}
