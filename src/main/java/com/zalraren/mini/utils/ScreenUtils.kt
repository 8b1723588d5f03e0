package com.zalraren.mini.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

/**
 * dp to px with this context's display density, rounded (e.g. 4dp at 2.75x gives 11px).
 */
fun Context.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).roundToInt()

/**
 * Height in px of the bottom system bar (navigation bar): the window insets once the window is
 * attached, otherwise the system dimension.
 */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun getSystemBarHeight(activity: Activity): Int {
    val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
    val bottom = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
    if (bottom > 0) return bottom
    val resId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
}
