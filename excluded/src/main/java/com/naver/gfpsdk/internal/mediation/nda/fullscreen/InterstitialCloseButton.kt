/*
 * A FrameLayout for fullscreen ads that inflates a countdown text, a close icon, a skip icon and a
 * skip text, and switches between them. Callers pick a start state with setInitialState, push
 * remaining seconds through updateCountText, then end the countdown at once with
 * hideCountAndShowCloseIcon or with a fade via animateToIcon or animateInCloseIcon. Click
 * listeners are kept in fields and are attached to an icon when an animation starts, or right away
 * if that icon is already fully shown. The animatorSet field is shared by both animation methods,
 * and textAlpha is shared by all count-text drawing.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.naver.gfpsdk.mediation.nda.R
import java.text.MessageFormat
import kotlin.math.roundToInt

/**
 * The JvmOverloads constructor gives the usual view constructors, so the view can be built from
 * code or inflated from XML.
 */
internal class InterstitialCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * This single interpolator is shared by every animator below, so all transitions ease the same
     * way.
     */
    private val interpolator = AccelerateInterpolator(1.3f)
    /**
     * While non-null, both animation methods return without doing anything. animateToIcon sets it
     * back to null on end or cancel, but animateInCloseIcon never clears it, so after that runs no
     * later animation can start.
     */
    private var animatorSet: AnimatorSet? = null
    private val counterTextColor: Int =
        ResourcesCompat.getColor(
            resources,
            R.color.gfp__ad__fullscreen_video_close_counter,
            null
        )
    private val buttonTextColor: Int =
        ResourcesCompat.getColor(resources, R.color.gfp__ad__fullscreen_video_button_text, null)
    /**
     * The template is filled by MessageFormat with the seconds, passed as a string, as its only
     * argument.
     */
    private val countTextTemplate =
        resources.getString(R.string.gfp__ad__interstitial_count_text)
    private val countText: TextView
    private val closeIcon: ImageView
    private val skipIcon: ImageView
    private val skipText: TextView
    private var skipClickListener: OnClickListener? = null
    private var closeClickListener: OnClickListener? = null
    /**
     * This ratio scales the alpha of both count-text colors. It stays 1 until animateToIcon fades
     * it to 0, and nothing resets it.
     */
    private var textAlpha = 1f

    fun showCloseIcon() {
        closeIcon.visibility = VISIBLE
        closeIcon.alpha = 1.0f
        closeIcon.setOnClickListener(closeClickListener)
        skipIcon.visibility = GONE
    }

    fun hideCountAndShowCloseIcon() {
        countText.visibility = GONE
        showCloseIcon()
    }

    /**
     * Formats the message, then colors the first match of the number in it with the counter color.
     * For 5, the span covers the first "5" found. If the number is not found, the text is left
     * unchanged.
     */
    private fun setCountText(secNumber: Int) {
        val numberString = secNumber.toString()
        val message = MessageFormat.format(
            countTextTemplate,
            numberString
        )
        val index = message.indexOf(numberString, 0, false)
        if (index > -1) {
            val colored = SpannableString(message)
            colored.setSpan(
                ForegroundColorSpan(
                    withAlpha(
                        counterTextColor,
                        textAlpha
                    )
                ), index, index + numberString.length, 0
            )
            countText.setText(
                SpannableStringBuilder().append(colored),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    internal fun getSkipIcon(): ImageView {
        return skipIcon
    }

    fun getCloseIcon(): ImageView {
        return closeIcon
    }

    /**
     * Values of 0 or below are drawn as 1, so a tick can never show zero. Only animateToIcon draws
     * 0.
     */
    fun updateCountText(remainingSeconds: Int) {
        setCountText(remainingSeconds.coerceAtLeast(1))
        countText.setTextColor(
            withAlpha(
                buttonTextColor,
                textAlpha
            )
        )
    }

    /**
     * Scales only the alpha channel and keeps RGB. For example, alpha 255 with ratio 0.5 gives
     * 127.5, which rounds to 128.
     */
    private fun withAlpha(color: Int, alphaRatio: Float): Int {
        val alpha = (Color.alpha(color) * alphaRatio).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Cross-fades from skip to close: after a 190 ms delay and over 300 ms, the close icon goes
     * from 0 to 1 while the skip icon and text go from 1 to 0. useSkipClick makes the close icon
     * call the skip listener.
     */
    fun animateInCloseIcon(useSkipClick: Boolean) {
        if (animatorSet == null) {
            val closeIconAnimation = AnimatorSet()
            val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener { animator ->
                    val alpha = animator.animatedValue as Float
                    closeIcon.alpha = alpha
                    skipIcon.alpha = 1f - alpha
                    skipText.alpha = 1f - alpha
                }
                duration = 300
                startDelay = 190
                interpolator = this@InterstitialCloseButton.interpolator
            }
            closeIconAnimation.play(valueAnimator)
            closeIconAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    closeIcon.visibility = VISIBLE
                    closeIcon.setOnClickListener(
                        if (useSkipClick) {
                            skipClickListener
                        } else {
                            closeClickListener
                        }
                    )
                    countText.visibility = GONE
                    // If the skip icon is already almost transparent, it is hidden now instead of
                    // waiting for the fade to finish.
                    if (skipIcon.alpha < 0.1f) {
                        skipIcon.visibility = GONE
                        skipText.visibility = GONE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    skipIcon.visibility = GONE
                    skipText.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            animatorSet = closeIconAnimation
            closeIconAnimation.start()
        }
    }

    /**
     * Shows either the close icon or the countdown. The two are not reset against each other, so
     * this is meant for the first setup.
     */
    fun setInitialState(showCloseButton: Boolean, initRemainSeconds: Int) {
        if (showCloseButton) {
            showCloseIcon()
        } else {
            showCountText(initRemainSeconds)
        }
    }

    /**
     * Unlike updateCountText, this does not clamp the seconds. It also sets the right padding used
     * while text is shown.
     */
    fun showCountText(remainSeconds: Int) {
        countText.visibility = VISIBLE
        setCountText(remainSeconds)
        countText.setTextColor(
            withAlpha(
                buttonTextColor,
                textAlpha
            )
        )
        val newPaddingRight = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_button_text_padding)
        countText.setPadding(
            countText.paddingLeft,
            countText.paddingTop,
            newPaddingRight,
            countText.paddingBottom
        )
    }


    /**
     * Checks in a fixed order: a visible skip icon gives an empty string, then the close icon's
     * content description, and otherwise the current countdown text.
     */
    fun getVisibleLabel(): String {
        return (
            if (skipIcon.visibility == VISIBLE) {
                ""
            } else if (closeIcon.visibility == VISIBLE) {
                closeIcon.contentDescription
            } else {
                countText.text
            }
            ).toString()
    }

    /**
     * Runs three animators together: a1 fades the count text out over 200 ms; a2 widens the text
     * frame and moves its right padding over 500 ms; a3 fades in the target icon and the skip text
     * after 200 ms, over 300 ms.
     */
    internal fun animateToIcon(useSkipButton: Boolean) {
        if (animatorSet == null) {
            val targetIcon = if (useSkipButton) skipIcon else closeIcon
            val targetClickListener = if (useSkipButton) skipClickListener else closeClickListener
            val params = targetIcon.layoutParams as? ViewGroup.MarginLayoutParams
            val marginRight: Int = params?.rightMargin ?: 0
            val rightPaddingWhenImageOnly = context.resources.getDimensionPixelSize(
                R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image
            )
            // Widths are read when this is called, so if the view has not been laid out yet they
            // are 0. If countText is 120 px and skipText is 180 px, the frame grows by 60 px.
            val countTextFrameWidth: Int = countText.width
            val scaleTextWidth = skipText.width - countTextFrameWidth
            val paddingScale: Int = rightPaddingWhenImageOnly - marginRight
            val set = AnimatorSet()
            val a1: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                addUpdateListener { valueAnimator ->
                    textAlpha = valueAnimator.animatedValue as Float
                    // Passing 0 skips the clamp in updateCountText, so the faded-out text shows 0.
                    setCountText(0)
                    countText.setTextColor(
                        withAlpha(
                            buttonTextColor,
                            textAlpha
                        )
                    )
                }
                duration = 200
                interpolator = this@InterstitialCloseButton.interpolator
            }
            val a2: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {

                addUpdateListener { valueAnimator ->
                    val factor = valueAnimator.animatedValue as Float
                    val addedWidth: Int = (scaleTextWidth * factor).toInt()
                    val newWidth: Int = countTextFrameWidth + addedWidth
                    countText.width = newWidth
                    // Padding moves from marginRight toward rightPaddingWhenImageOnly. For
                    // example, with a margin of 8 and image padding of 20, paddingScale is 12, and
                    // at factor 0.5 the padding is 14.
                    val paddingRight: Int = marginRight + (factor * paddingScale).toInt()
                    countText.setPadding(
                        countText.paddingLeft,
                        countText.paddingTop,
                        paddingRight,
                        countText.paddingBottom
                    )
                }
                duration = 500
                interpolator = this@InterstitialCloseButton.interpolator
            }
            val a3: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener { valueAnimator ->
                    val alpha = valueAnimator.animatedValue as Float
                    targetIcon.alpha = alpha
                    // The skip text fades in whichever icon is the target.
                    skipText.alpha = alpha
                }
                duration = 300
                startDelay = 200
                interpolator = this@InterstitialCloseButton.interpolator
            }
            set.playTogether(a1, a2, a3)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    targetIcon.visibility = VISIBLE
                    targetIcon.setOnClickListener(targetClickListener)
                    if (useSkipButton) {
                        closeIcon.visibility = GONE
                    } else {
                        skipIcon.visibility = GONE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the guard lets a later call start a new animation.
                    animatorSet = null
                }

                // On cancel, only the right padding jumps to its final value. Width and alpha stay
                // wherever the cancel left them.
                override fun onAnimationCancel(animation: Animator) {
                    countText.setPadding(
                        countText.paddingLeft,
                        countText.paddingTop,
                        rightPaddingWhenImageOnly,
                        countText.paddingBottom
                    )
                    animatorSet = null
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet = set
            set.start()
        }
    }

    /**
     * The listener is attached now only if the skip icon is visible and fully opaque. Otherwise it
     * is attached when an animation shows that icon.
     */
    fun setSkipClickListener(clickListener: OnClickListener) {
        skipClickListener = clickListener
        if (skipIcon.visibility == VISIBLE) {
            if (skipIcon.alpha == 1.0f) {
                skipIcon.setOnClickListener(skipClickListener)
            }
        }
    }

    fun setCloseClickListener(clickListener: OnClickListener) {
        closeClickListener = clickListener
        closeIcon.apply {
            if (visibility == VISIBLE && alpha == 1.0f) {
                setOnClickListener(closeClickListener)
            }
        }
    }

    /**
     * Inflates the layout into this frame and binds the four child views. Those vals get their
     * values only here, so no method may touch them before construction is finished.
     */
    init {
        View.inflate(context, R.layout.gfp__ad__interstitial_close_button, this)
        countText = findViewById(R.id.gfp__ad__interstitial_count_text_button)
        closeIcon = findViewById(R.id.gfp__ad__interstitial_close_icon)
        skipIcon = findViewById(R.id.gfp__ad__interstitial_skip_button)
        skipText = findViewById(R.id.gfp__ad__interstitial_skip_text_button)
    }
}
