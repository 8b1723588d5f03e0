/*
 * A call-to-action button view that inflates its layout into itself and is styled by a light or
 * dark theme. The nativeAd setter copies the label text, the theme setter applies the background,
 * text color and arrow, and isHighlighted switches the background. Order matters: assigning theme
 * resets the background, so a highlight set earlier is lost.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.internal.CtaView
import com.naver.gfpsdk.internal.mediation.nda.NativeAdAsset
import com.naver.gfpsdk.mediation.nda.R

internal class NaverTodayCtaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CtaView {

    companion object {
        /**
         * The highlight background used when the ad supplies no highlighted color.
         */
        val DEFAULT_BG_COLOR: Int = ColorUtils.parseRGBAColor("#6f9dd7")
    }

    /**
     * Only the label is updated here. A null value clears the text, and the background is not
     * recalculated.
     */
    internal var nativeAd: NativeAdAsset? = null
        set(value) {
            field = value
            ctaText.text = value?.i()
        }

    /**
     * When true, the background uses the ad's highlighted color or the default. When false, it
     * uses the current theme's background color.
     */
    var isHighlighted: Boolean = false
        set(value) {
            field = value
            val color = if (value) {
                nativeAd?.g()?.highlightedBgColor ?: DEFAULT_BG_COLOR
            } else {
                ContextCompat.getColor(context, theme.backgroundColorRes())
            }
            background = ColorDrawable(color)
        }

    /**
     * An initializer does not run the setter, so LIGHT styling is not applied until theme is
     * assigned.
     */
    var theme: Theme = Theme.LIGHT
        set(value) {
            field = value
            value.applyTo(this)
        }

    /**
     * Looked up on first use, which is after init has inflated the layout into this view.
     */
    private val ctaText: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_text) }
    private val ctaArrow: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_arrow) }

    internal val text: CharSequence
        get() = ctaText.text

    init {
        View.inflate(context, R.layout.gfp__ad__naver_today_cta_button, this)
    }

    internal fun applyLayoutSpec(layoutSpec: NaverTodayLayoutSpec) {
        setPadding(layoutSpec.paddingTop, 0, layoutSpec.paddingBottom, 0)
        // The spec's text size is applied in raw pixels.
        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutSpec.descTextSize)
    }

    enum class Theme {

        LIGHT {
            override fun backgroundColorRes(): Int = R.color.gfp__ad__naver_today_cta_bg_color_light
            override fun textColorRes(): Int = R.color.gfp__ad__bon_ui_text_color_light
            override fun arrowRes(): Int = R.drawable.gfp__ad__naver_today_arrow_light
        },

        DARK {
            override fun backgroundColorRes(): Int = R.color.gfp__ad__naver_today_cta_bg_color_dark
            override fun textColorRes(): Int = R.color.gfp__ad__bon_ui_text_color_dark
            override fun arrowRes(): Int = R.drawable.gfp__ad__naver_today_arrow_dark
        };

        @ColorRes
        abstract fun backgroundColorRes(): Int

        @ColorRes
        abstract fun textColorRes(): Int

        @DrawableRes
        abstract fun arrowRes(): Int

        /**
         * The background is replaced with the theme color, which drops any highlight.
         */
        fun applyTo(view: NaverTodayCtaButton) {
            with(view) {
                background = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes()))
                ctaText.setTextColor(ContextCompat.getColor(context, textColorRes()))
                ctaArrow.setImageResource(arrowRes())
            }
        }
    }
}
