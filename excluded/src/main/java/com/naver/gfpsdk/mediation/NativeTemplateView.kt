/*
 * Provides a FrameLayout base that forces a subclass-defined aspect ratio onto its own size, then
 * lets the subclass lay out children for that final size. onMeasure measures normally, re-measures
 * with exact specs chosen by resizeMode when the ratio is off by more than the tolerance, and
 * always ends by calling measureAllChildrenWithRatio. The dp and pixel properties convert base and
 * measured sizes for subclasses.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.gfpsdk.internal.AdLogBindable
import kotlin.math.abs

internal abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdLogBindable {

    enum class ResizeMode {
        FIT,

        /**
         * fixed width
         */
        FIXED_WIDTH,

        /**
         * fixed height
         */
        FIXED_HEIGHT
    }

    abstract val aspectRatio: Float

    abstract val baseWidthInDp: Float

    abstract val baseHeightInDp: Float

    /**
     * Defaults to keeping the measured width and deriving the height from it.
     */
    var resizeMode: ResizeMode = ResizeMode.FIXED_WIDTH

    abstract fun measureAllChildrenWithRatio(width: Int, height: Int)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero or negative ratio turns off resizing and also skips measureAllChildrenWithRatio.
        if (aspectRatio <= 0f) {
            return
        }

        var newWidth = measuredWidth
        var newHeight = measuredHeight
        // Positive when the view is taller than the target ratio, negative when wider. Example:
        // ratio 2.0, measured 300x200 gives 2.0/1.5-1 = 0.33; under FIT the height becomes 300/2 =
        // 150. A zero height gives -1, so the view is still re-measured.
        val widthToAspectRatio = aspectRatio / (newWidth.toFloat() / newHeight.toFloat()) - 1
        if (abs(widthToAspectRatio) > ASPECT_TOLERANCE) {
            when (resizeMode) {
                ResizeMode.FIT -> {
                    if (widthToAspectRatio > 0) {
                        newHeight = (newWidth / aspectRatio).toInt()
                    } else {
                        newWidth = (newHeight * aspectRatio).toInt()
                    }
                }

                ResizeMode.FIXED_WIDTH -> {
                    newHeight = (newWidth / aspectRatio).toInt()
                }

                ResizeMode.FIXED_HEIGHT -> {
                    newWidth = (newHeight * aspectRatio).toInt()
                }
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            )
        }

        // Runs with the final size whether or not a second measure pass happened.
        measureAllChildrenWithRatio(measuredWidth, measuredHeight)
    }

    open val baseWidthInPixels: Int
        get() = dpToPixels(this, baseWidthInDp)

    open val baseHeightInPixels: Int
        get() = dpToPixels(this, baseHeightInDp)

    val measuredWidthInDp: Float
        get() = pixelsToDp(this, measuredWidth.toFloat())

    val measuredHeightInDp: Float
        get() = pixelsToDp(this, measuredHeight.toFloat())

    companion object {
        private const val ASPECT_TOLERANCE = 0.01f
    }
}
