/*
 * A FrameLayout whose measuring, drawing and size changes are all handed to a NasViewDecorator,
 * which adds aspect ratio, rounded corners and a border. The constructor reads those settings from
 * XML attributes into the decorator. After that, the public setters just forward to it. The
 * decorator calls back into FrameLayout's own implementations through the dispatchers it is given,
 * so this class holds no decoration state of its own.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.naver.ads.common.R

open class NasFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), NasDecorator {

    /**
     * Built lazily on first use, which is the init block below. Its three dispatchers call
     * FrameLayout's own onMeasure, draw and dispatchDraw, so the decorator can run the stock
     * behavior without re-entering the overrides in this class, which forward back to it.
     */
    private val nasViewDecorator: NasViewDecorator by lazy {
        NasViewDecorator(
            view = this,
            measure = ViewDecorator.SuperOnMeasureDispatcher { widthMeasureSpec, heightMeasureSpec ->
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            },
            draw = ViewDecorator.SuperDrawDispatcher {
                super.draw(it)
            },
            dispatchDraw = {
                super.dispatchDraw(it)
            }
        )
    }

    init {
        // The styled attributes are read once and recycled at the end of the block. Every
        // decorator setting gets a value here, even when no attribute is given.
        context.obtainStyledAttributes(attrs, R.styleable.NasFrameLayout).run {
            AspectRatioDecorator.ResizeMode.parse(
                getInt(
                    R.styleable.NasFrameLayout_naver__ads__resize_mode,
                    AspectRatioDecorator.ResizeMode.FIT.key
                )
            ).let {
                // If parse yields null, FIT is used, the same as when the attribute is absent.
                nasViewDecorator.setResizeMode(it ?: AspectRatioDecorator.ResizeMode.FIT)
            }

            // -1 is passed when aspect_ratio is absent.
            nasViewDecorator.setAspectRatio(
                getFloat(
                    R.styleable.NasFrameLayout_naver__ads__aspect_ratio,
                    -1f
                )
            )

            // Shared fallback for each corner. For example, corner_radius of 12px with only
            // top_left set to 0 gives 0, 12, 12, 12 in top-left, top-right, bottom-right,
            // bottom-left order.
            val cornerRadius =
                getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius, 0f)
            nasViewDecorator.setCornerRadius(
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_top_left,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_top_right,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_right,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_left,
                    cornerRadius
                )
            )
            // Border color and width both default to 0 when their attributes are absent.
            @ColorInt val borderColor = 0
            nasViewDecorator.setBorderColor(
                getColor(
                    R.styleable.NasFrameLayout_naver__ads__border_color,
                    borderColor
                )
            )
            nasViewDecorator.setBorderWidth(
                getDimension(R.styleable.NasFrameLayout_naver__ads__border_width, 0f)
            )
            recycle()
        }
    }

    final override fun setCornerRadius(cornerRadius: Float) {
        nasViewDecorator.setCornerRadius(cornerRadius)
    }

    /**
     * Unlike the other setters, this four-corner overload is not final, so a subclass may override
     * it. The init block calls the decorator directly, so such an override does not see the XML
     * values.
     */
    override fun setCornerRadius(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        nasViewDecorator.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft)
    }

    final override fun setBorderColor(borderColor: Int) {
        nasViewDecorator.setBorderColor(borderColor)
    }

    final override fun setBorderWidth(borderWidth: Float) {
        nasViewDecorator.setBorderWidth(borderWidth)
    }

    final override fun setAspectRatio(aspectRatio: Float) {
        nasViewDecorator.setAspectRatio(aspectRatio)
    }

    final override fun setAspectRatioListener(aspectRatioListener: AspectRatioDecorator.AspectRatioListener?) {
        nasViewDecorator.setAspectRatioListener(aspectRatioListener)
    }

    final override fun setResizeMode(resizeMode: AspectRatioDecorator.ResizeMode) {
        nasViewDecorator.setResizeMode(resizeMode)
    }

    /**
     * draw, dispatchDraw and onMeasure hand the whole call to the decorator, which reaches
     * FrameLayout's version only through the dispatchers passed at construction.
     */
    override fun draw(canvas: Canvas) {
        nasViewDecorator.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        nasViewDecorator.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        nasViewDecorator.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The framework's own size handling runs first; the decorator then gets the same new and
        // old sizes.
        super.onSizeChanged(w, h, oldw, oldh)
        nasViewDecorator.onSizeChanged(w, h, oldw, oldh)
    }
}
