/*
 * Shows a panel, inflated from a layout, with a title and a positive and a negative button. The
 * caller attaches listeners through setOnClickListener, which goes to the positive button, and
 * setNegativeClickListener. onMeasure runs the normal FrameLayout pass first and then sizes the
 * inner button container: its width is capped at 374dp, its height follows the measured title, and
 * the two buttons split the width. startFadeInAnimation fades the whole view from transparent to
 * opaque.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.mediation.nda.R

internal class RewardPreventLeaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdLogBindable {
    private val maxWidth = 374f.dpToPx(this)
    private val minHeight = 136f.dpToPx(this)
    private val verticalPadding: Int = 30f.dpToPx(this)
    private val horizontalPadding = 20f.dpToPx(this)
    private val buttonPadding = 20f.dpToPx(this)
    private val buttonSpacing = 5f.dpToPx(this)

    private val buttonWidth = 34f.dpToPx(this)

    private val buttonContainer: LinearLayout
    private val positiveButton: TextView
    private val negativeButton: TextView
    private val titleView: TextView

    init {
        View.inflate(context, R.layout.gfp__ad__reward_video_prevent_leave, this)
        buttonContainer =
            findViewById(R.id.gfp__ad__reward_video_prevent_leave_container)
        positiveButton =
            findViewById(R.id.gfp__ad__reward_video_prevent_leave_positive_btn)
        negativeButton =
            findViewById(R.id.gfp__ad__reward_video_prevent_leave_negative_btn)
        titleView =
            findViewById(R.id.gfp__ad__reward_video_prevent_leave_title)

        // The weight-taking Typeface.create overload exists from API 28, so older devices keep the
        // layout's typeface. A null family means the default family at weight 500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.typeface = Typeface.create(null, 500, false)
        }
    }

    fun setNegativeClickListener(listener: OnClickListener?) {
        negativeButton.setOnClickListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal pass runs first so titleView.measuredHeight is known below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The resolved width minus 20dp on each side, capped at 374dp, becomes the container
        // width.
        val width =
            View.resolveSize(suggestedMinimumWidth, widthMeasureSpec) - (horizontalPadding * 2)
        val height = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        val containerWidth = if (width > maxWidth) maxWidth else width
        // Height is the title plus 30dp above and below, a 20dp button gap and the 34dp button
        // height, and never below 136dp. Example at density 1: a 50px title gives 164. An
        // unmeasured title falls back to the resolved height.
        val containerHeight = if (titleView.measuredHeight > 0) {
            (titleView.measuredHeight + (verticalPadding * 2) + buttonPadding + buttonWidth).coerceAtLeast(
                minHeight
            )
        } else {
            height
        }

        // Each button gets half of the inner width less 5dp. At 374dp that is (374 − 40)/2 − 5 =
        // 162dp.
        val buttonAreaWidth = containerWidth - (horizontalPadding * 2)

        positiveButton.layoutParams.apply {
            this.width = (buttonAreaWidth / 2f - buttonSpacing).toInt()
            this.height = buttonWidth
        }

        negativeButton.layoutParams.apply {
            this.width = (buttonAreaWidth / 2f - buttonSpacing).toInt()
            this.height = buttonWidth
        }

        // Only the button container is measured again at the computed size. This view keeps the
        // size set by super.onMeasure.
        MeasureUtils.measureExactly(buttonContainer, containerWidth, containerHeight)
    }

    /**
     * Click listeners set on this view go to the positive button, not to the view itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        positiveButton.setOnClickListener(listener)
    }

    /**
     * Each call starts a new 300ms ease-in animator that writes the animated fraction into alpha.
     * On cancel, alpha is set to 1 so the view is not left partly transparent.
     */
    fun startFadeInAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { alpha = animatedFraction }
            duration = 300
            interpolator = CubicBezierInterpolator.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }
}
