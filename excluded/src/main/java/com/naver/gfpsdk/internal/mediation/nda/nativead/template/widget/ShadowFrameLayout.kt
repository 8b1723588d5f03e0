/*
 * Paints a blurred, rounded-rectangle shadow under the layout's own content. draw() paints the
 * shadow first and then lets the parent draw on top. The blur and offset setters store dpToPx of
 * the assigned value, so reading them back gives the converted value. scale multiplies the offsets
 * and blur only at draw time.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.internal.AdLogBindable
import kotlin.math.roundToInt

internal class ShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NasFrameLayout(context, attrs, defStyleAttr), AdLogBindable {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var scale: Float = 1.0f
    var shadowColor = 0xFF000000.toInt() // black
    /**
     * This initial value is passed through dpToPx directly; the setter is not involved in
     * initialisation.
     */
    var blurRadius = dpToPx(8f)
        set(value) {
            field = dpToPx(value)
        }
    var shadowAlpha = 0.3f // 30% opacity
    var offsetX = dpToPx(0f)
        set(value) {
            field = dpToPx(value)
        }
    var offsetY = dpToPx(4f)
        set(value) {
            field = dpToPx(value)
        }
    // When null, half of the view height is used as the corner radius.
    var cornerRadius: Float? = null
        set(value) {
            field = value?.let { dpToPx(it) }
        }

    /**
     * The shadow must come before super.draw so the children are painted over it rather than under
     * it.
     */
    override fun draw(canvas: Canvas) {
        drawShadow(canvas)
        super.draw(canvas)
    }

    fun drawShadow(canvas: Canvas?) {
        val scaledOffsetX = offsetX * scale
        val scaledOffsetY = offsetY * scale
        val width = width.toFloat()
        val height = height.toFloat()
        // The view's own bounds shifted by the offsets; with the defaults the shadow sits 0
        // horizontally and 4dp (times scale) lower.
        val rectF = RectF(scaledOffsetX, scaledOffsetY, width + scaledOffsetX, height + scaledOffsetY)
        // For example, a 40px-tall view with no cornerRadius gets a 20px radius, which gives
        // pill-shaped ends.
        val radius = cornerRadius ?: (height / 2)

        shadowPaint.color = shadowColor
        shadowPaint.maskFilter = BlurMaskFilter(blurRadius * scale, BlurMaskFilter.Blur.NORMAL)
        // Opacity fraction to a 0–255 alpha: the default 0.3 gives 76.5, which rounds to 77.
        shadowPaint.alpha = (shadowAlpha * 255).roundToInt()
        shadowPaint.style = Paint.Style.FILL
        canvas?.drawRoundRect(rectF, radius, radius, shadowPaint)
    }
}
