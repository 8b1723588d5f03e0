/*
 * Shows call-to-action text that can carry an arrow image in place of a placeholder token, on an
 * optional translucent background. The constructor reads the background flag, arrow drawable and
 * arrow margins from XML attributes and only then sets initialized. setText checks that flag: text
 * that arrives earlier is shown raw and re-applied by a posted Runnable once the view is ready.
 * After that, setText turns the first placeholder match into a CenteredImageSpan built from those
 * fields.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.naver.ads.R
import com.naver.ads.util.DeviceUtils
import java.util.regex.Pattern

open class CtaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : NasTextView(context, attrs, defStyleAttrs) {

    private val showBackground: Boolean

    @DrawableRes
    private val arrowDrawable: Int

    /**
     * Pixel margins around the arrow span; when the attributes are absent, defaultMarginLeft and
     * defaultMarginRight are converted from dp.
     */
    private val arrowMarginLeft: Float
    private val arrowMarginRight: Float
    /**
     * Stays false until every attribute-backed field is assigned; setText uses it to decide
     * whether the arrow settings can be read yet.
     */
    private var initialized = false
    /**
     * Runnable posted by an early setText call and cleared by a later call that runs after
     * initialization.
     */
    private var pendingUpdate: Runnable? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtaTextView)
        showBackground = typedArray.getBoolean(
            R.styleable.CtaTextView_naver__ads__show_background,
            true
        )
        arrowDrawable = typedArray.getResourceId(
            R.styleable.CtaTextView_naver__ads__arrow_drawable, R.drawable.naver__ads__cta_arrow
        )
        arrowMarginLeft = typedArray.getDimension(
            R.styleable.CtaTextView_naver__ads__arrow_marginLeft,
            DeviceUtils.dpToPixelsAsFloat(context, defaultMarginLeft)
        )
        arrowMarginRight = typedArray.getDimension(
            R.styleable.CtaTextView_naver__ads__arrow_marginRight,
            DeviceUtils.dpToPixelsAsFloat(context, defaultMarginRight)
        )
        typedArray.recycle()
        showBackground(showBackground)
        // Clearing both minimums lets the view shrink to its text and arrow instead of keeping any
        // minimum taken from a style or theme.
        setMinWidth(0)
        setMinHeight(0)
        // Set last, so setText only builds spans once the arrow drawable and margins hold their
        // attribute values.
        initialized = true
    }

    /**
     * Passing false removes any background; true installs a PaintDrawable filled with the fixed
     * backgroundColor.
     */
    fun showBackground(showBackground: Boolean) {
        @ColorInt val color = Color.parseColor(backgroundColor)
        background = if (showBackground) PaintDrawable(color) else null
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (!initialized) {
            // Text set before the arrow attributes are read is applied again once initialized.
            super.setText(text, type)
            // Re-enters setText with the same arguments. When the message queue runs it,
            // initialized is true, so the span path is taken.
            pendingUpdate = Runnable {
                setText(text, type)
            }
            post(pendingUpdate)
            return
        }
        // Drops any queued re-application from an earlier call before this text is applied.
        removeCallbacks(pendingUpdate)
        pendingUpdate = null
        var processedText: CharSequence? = text
        text?.let {
            val matcher = imagePlaceholderPattern.matcher(it)
            // Only the first match is replaced. For "Install %%GT_IMG%%", the match starts at 8
            // and is 10 chars long, so the span covers 8 to 18 and the token characters stay in
            // the string under it.
            if (matcher.find()) {
                val replaceTarget = matcher.group()
                val spannableString = SpannableString(it)
                spannableString.setSpan(
                    CenteredImageSpan(
                        context = context,
                        drawableRes = arrowDrawable,
                        marginLeft = arrowMarginLeft,
                        marginRight = arrowMarginRight
                    ),
                    matcher.start(),
                    matcher.start() + replaceTarget.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                processedText = spannableString
            }
        }
        // Null text, or text with no match, goes through unchanged.
        super.setText(processedText, type)
    }

    companion object {
        private const val defaultMarginLeft = 0f
        private const val defaultMarginRight = 4f
        private const val backgroundColor = "#66000000"
        /**
         * Matches the literal %%GT_IMG%% token, with each percent sign escaped.
         */
        private val imagePlaceholderPattern = Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }
}
