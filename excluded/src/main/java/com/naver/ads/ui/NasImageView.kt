/*
 * An ImageView whose measuring, drawing and size changes are all handed to a NasViewDecorator,
 * which applies aspect ratio, corner radii and a border around the image. Construction reads the
 * styled attributes into the decorator, and the setters then forward to it unchanged. The
 * decorator reaches ImageView's own onMeasure, draw and dispatchDraw only through the lambdas it
 * holds, so the image itself is still drawn by ImageView inside the decorator's handling.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.naver.ads.common.R

open class NasImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), NasDecorator {

    /**
     * Created lazily the first time the init block touches it. The lambdas wrap ImageView's own
     * implementations, so the decorator can run them without looping back into this class's
     * overrides.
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
        // Every decorator setting is assigned from an attribute or its default, then the typed
        // array is recycled.
        context.obtainStyledAttributes(attrs, R.styleable.NasImageView).run {
            AspectRatioDecorator.ResizeMode.parse(
                getInt(
                    R.styleable.NasImageView_naver__ads__resize_mode,
                    AspectRatioDecorator.ResizeMode.FIT.key
                )
            ).let {
                // A null result from parse falls back to FIT, matching the default key used when
                // the attribute is missing.
                nasViewDecorator.setResizeMode(it ?: AspectRatioDecorator.ResizeMode.FIT)
            }

            // -1 is used when aspect_ratio is not set.
            nasViewDecorator.setAspectRatio(
                getFloat(
                    R.styleable.NasImageView_naver__ads__aspect_ratio,
                    -1f
                )
            )

            // Each corner attribute falls back to this value, which is 0 when absent. For example,
            // corner_radius 6px plus bottom_left 20px gives corners 6, 6, 6, 20 in top-left,
            // top-right, bottom-right, bottom-left order.
            val cornerRadius =
                getDimension(R.styleable.NasImageView_naver__ads__corner_radius, 0f)
            nasViewDecorator.setCornerRadius(
                getDimension(
                    R.styleable.NasImageView_naver__ads__corner_radius_top_left,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasImageView_naver__ads__corner_radius_top_right,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasImageView_naver__ads__corner_radius_bottom_right,
                    cornerRadius
                ),
                getDimension(
                    R.styleable.NasImageView_naver__ads__corner_radius_bottom_left,
                    cornerRadius
                )
            )
            // Absent border attributes leave both color and width at 0.
            @ColorInt val borderColor = 0
            nasViewDecorator.setBorderColor(
                getColor(
                    R.styleable.NasImageView_naver__ads__border_color,
                    borderColor
                )
            )
            nasViewDecorator.setBorderWidth(
                getDimension(R.styleable.NasImageView_naver__ads__border_width, 0f)
            )
            recycle()
        }
    }

    final override fun setCornerRadius(cornerRadius: Float) {
        nasViewDecorator.setCornerRadius(cornerRadius)
    }


    /**
     * Left open to subclasses, unlike the other setters. The init block bypasses it by calling the
     * decorator directly.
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
     * The decorator owns the full draw, dispatchDraw and measure calls, and calls ImageView's
     * versions through the dispatchers given when it was built.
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
        // ImageView handles the size change first, and the decorator then receives the same
        // dimensions.
        super.onSizeChanged(w, h, oldw, oldh)
        nasViewDecorator.onSizeChanged(w, h, oldw, oldh)
    }
}
