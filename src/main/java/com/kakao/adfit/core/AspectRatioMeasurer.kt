/*
 * Computes width and height measure specs that keep a view at a set aspect ratio, sized against
 * the screen area left after system bar insets. The owning view calls measure with its incoming
 * specs and then reads the results from extraWidth and extraHeight. Listeners registered in init
 * track the current Display while the view is attached. After a layout, they post a new layout if
 * the ratio or offset differs from those last used by measure. The ratio and default-size setters
 * request a layout only when the value actually changes.
 */
package com.kakao.adfit.core

import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowInsets
import kotlin.math.min

internal class AspectRatioMeasurer @JvmOverloads constructor(
    private val view: View,
    aspectRatio: Float = 16f / 9f,
    defaultWidth: Int = 0,
    defaultHeight: Int = 0,
) {
    /**
     * Reused by measure for both the real and the app display metrics, so no object is allocated
     * per pass.
     */
    private val metrics = DisplayMetrics()
    private var display: Display? = null
    /**
     * Ratio and offset recorded by the last measure call; isRatioChanged compares the current
     * values against them.
     */
    private var appliedAspectRatio: Float = 0f
    private var appliedVerticalOffset: Int = 0
    private var verticalOffset: Int = 0

    /**
     * Holds a measure spec, not a plain pixel size, and is written only by updateState.
     */
    var extraWidth = 0
        private set

    var extraHeight = 0
        private set

    var aspectRatio = aspectRatio
        set(value) {
            if (field == value) return
            field = value
            view.requestLayout()
        }

    var defaultWidth = defaultWidth
        set(value) {
            if (field != value) {
                field = value
                view.requestLayout()
            }
        }

    var defaultHeight = defaultHeight
        set(value) {
            if (field != value) {
                field = value
                view.requestLayout()
            }
        }

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                updateDisplay(v.display)
            }

            // A null display while detached makes measure return the specs without ratio sizing.
            override fun onViewDetachedFromWindow(v: View) {
                updateDisplay(null)
            }

        })
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            requestLayoutIfChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun updateDisplay(display: Display?) {
        this.display = display
    }

    private fun isRatioChanged(): Boolean {
        return appliedAspectRatio != aspectRatio || appliedVerticalOffset != verticalOffset
    }

    private fun requestLayoutIfChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Posting moves requestLayout out of the layout pass that fired this listener, and it
        // happens only when measure has not yet seen the current ratio or offset.
        if (isRatioChanged()) {
            v.post {
                v.requestLayout()
            }
        }
    }

    /**
     * Each property setter requests its own layout, so changing both sizes may request two.
     */
    fun setDefaultSize(width: Int, height: Int) {
        this.defaultWidth = width
        this.defaultHeight = height
    }

    fun setAspectRatioFromDimensions(width: Float, height: Float) {
        // A zero or negative side yields ratio 0, which makes measure leave the specs unsized; for
        // example, 1920 by 0 gives 0 rather than an infinite ratio.
        this.aspectRatio = if (width > 0f && height > 0f) {
            width / height
        } else {
            0f
        }
    }

    fun setAspectRatioFromPixels(width: Int, height: Int) {
        setAspectRatioFromDimensions(width.toFloat(), height.toFloat())
    }

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // 너비와 높이가 정확히 결정된 경우 비율을 따로 지정할 필요 없다.
            updateState(aspectRatio, verticalOffset, widthMeasureSpec, heightMeasureSpec)
            return
        }

        var resolvedWidth = applyMaxSpec(widthMeasureSpec, widthMode, defaultWidth)
        var resolvedHeight = applyMaxSpec(heightMeasureSpec, heightMode, defaultHeight)

        val aspectRatio = this.aspectRatio
        val verticalOffset = this.verticalOffset

        if (aspectRatio <= 0f) {
            // 화면 비율이 지정되지 않음. 측정할 수 없다.
            updateState(aspectRatio, verticalOffset, resolvedWidth, resolvedHeight)
            return
        }

        val d = display
        if (d == null) {
            // 윈도우에 부착되어 있지 않아 Display를 알 수 없다.
            updateState(aspectRatio, verticalOffset, resolvedWidth, resolvedHeight)
            return
        }

        // Real metrics include the system bars, so insets are subtracted below. The later
        // getMetrics call overwrites this same object, so width and height must be read before it.
        d.getRealMetrics(metrics)
        var width = metrics.widthPixels
        var height = metrics.heightPixels

        val sdkVersion = Build.VERSION.SDK_INT
        view.rootWindowInsets?.let { insets ->
            if (insets.hasInsets()) {
                // 시스템 바 인셋을 제외한 실제 사용 가능 영역을 구한다.
                when {
                    // Android R and later query insets by type, below Q the per-side
                    // systemWindowInset getters are used, and Q itself uses the systemWindowInsets
                    // object; R must be tested first for this split to hold.
                    sdkVersion >= Build.VERSION_CODES.R -> {
                        val insetsCompat = insets.getInsets(
                            WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars()
                        )
                        width -= insetsCompat.left + insetsCompat.right
                        height -= insetsCompat.top + insetsCompat.bottom
                    }

                    sdkVersion < Build.VERSION_CODES.Q -> {
                        width -= insets.systemWindowInsetLeft + insets.systemWindowInsetRight
                        height -= insets.systemWindowInsetTop + insets.systemWindowInsetBottom
                    }

                    else -> {
                        val systemWindowInsets = insets.systemWindowInsets
                        width -= systemWindowInsets.left + systemWindowInsets.right
                        height -= systemWindowInsets.top + systemWindowInsets.bottom
                    }
                }
            }
        }

        d.getMetrics(metrics)
        val displayWidth = metrics.widthPixels
        val displayHeight = metrics.heightPixels

        // 디스플레이 크기로 컨테이너 제한.
        width = min(min(width, height), displayWidth)
        if (widthMode != View.MeasureSpec.UNSPECIFIED) {
            // 너비 제약이 지정되었으면 그 크기로도 제한한다.
            width = min(width, View.MeasureSpec.getSize(resolvedWidth))
        }

        // Falls back to the constraint size, which for an UNSPECIFIED spec with a positive default
        // is that default from applyMaxSpec.
        if (width <= 0) {
            width = View.MeasureSpec.getSize(resolvedWidth)
            if (width <= 0) {
                // 너비 계산 불가
                updateState(aspectRatio, verticalOffset, resolvedWidth, resolvedHeight)
                return
            }
        }

        // Example: width 1000 with ratio 16/9 gives 562.5, plus 0.5 truncates to 563, and then
        // verticalOffset is added.
        height = ((width / aspectRatio) + ROUNDING_BIAS).toInt() + verticalOffset

        if (heightMode != View.MeasureSpec.UNSPECIFIED) {
            // 뷰 제약이 있다.
            val specHeight = min(View.MeasureSpec.getSize(resolvedHeight), displayHeight)
            // Example: height 563 against an AT_MOST 400 spec clamps height to 400 and width to
            // (400 minus offset) times 16/9 plus 0.5, which is 711 with offset 0.
            if (height > specHeight) {
                // 뷰 제약 높이에 모두 담을 수 없는 경우. 너비와 높이 비율을 유지해야 한다.
                height = specHeight
                width = (((height - verticalOffset) * aspectRatio) + ROUNDING_BIAS).toInt()
            }
        }

        // Only non-EXACTLY specs are replaced, so a size fixed by the parent is never overridden.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            // MeasureSpec 지정에 따라 너비 측정 제약을 변경한다.
            resolvedWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            // MeasureSpec 지정에 따라 높이 측정 제약을 변경한다.
            resolvedHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        }

        updateState(aspectRatio, verticalOffset, resolvedWidth, resolvedHeight)
    }

    private fun updateState(
        aspectRatio: Float,
        verticalOffset: Int,
        resolvedWidth: Int,
        resolvedHeight: Int,
    ) {
        this.appliedAspectRatio = aspectRatio
        this.appliedVerticalOffset = verticalOffset
        this.extraWidth = resolvedWidth
        this.extraHeight = resolvedHeight
    }

    /**
     * Returns the spec unchanged when there is no positive default or the mode is EXACTLY.
     * Otherwise it returns AT_MOST the default, lowered to the spec size unless the mode is
     * UNSPECIFIED: default 300 with AT_MOST 500 gives AT_MOST 300, and with AT_MOST 200 gives
     * AT_MOST 200. The caller's widthMode still holds the original mode afterwards.
     */
    private fun applyMaxSpec(spec: Int, mode: Int, defaultSize: Int): Int {
        val needsMax = defaultSize > 0 && mode != View.MeasureSpec.EXACTLY
        if (!needsMax) {
            return spec
        }

        val maxSize = when (mode) {
            View.MeasureSpec.UNSPECIFIED -> defaultSize
            else -> min(defaultSize, View.MeasureSpec.getSize(spec))
        }
        return View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST)
    }

    private companion object {
        // 반올림을 위해 더하는 값
        const val ROUNDING_BIAS = 0.5f
    }
}
