/*
 * Renders a template slot as a centered column: a square media area, then a CTA row, a gap, and a
 * description block with title and body, all sized from a NaverTodayLayoutSpec. bindAd registers
 * the child views with GfpNativeAdView, fills text and colors from the ad's labels, and picks a
 * light or dark style. It also attaches a visibility observer that replays an alpha fade on the
 * non-highlighted CTA button. measureAllChildrenWithRatio fixes each child's size from the spec,
 * and onLayout stacks the children vertically in that order. The child lookups are lazy, so they
 * resolve against the layout inflated in init.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class NaverTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTemplateView<NaverTodayLayoutSpec>(context, attrs, defStyleAttr), AdLogBindable {

    private val mediaContainer by lazy { findViewById<NasFrameLayout>(R.id.media_container) }
    private val media by lazy { findViewById<GfpMediaView>(R.id.media) }
    private val desc1Text by lazy { findViewById<TextView>(R.id.gfp__ad__naver_today_desc1_text) }
    private val desc2Text by lazy { findViewById<TextView>(R.id.gfp__ad__naver_today_desc2_text) }
    private val ctaContainer by lazy {
        findViewById<ViewGroup>(R.id.gfp__ad__naver_today_cta_container)
    }
    private val ctaNotHighlighted by lazy {
        findViewById<NaverTodayCtaButton>(R.id.gfp__ad__naver_today_cta_not_highlighted)
    }
    private val ctaHighlighted by lazy {
        findViewById<NaverTodayCtaButton>(R.id.gfp__ad__naver_today_cta_highlighted)
    }
    private val descContainer by lazy { findViewById<ViewGroup>(R.id.desc_container) }
    private val descQuoteImage by lazy {
        findViewById<ImageView>(R.id.gfp__ad__naver_today_desc_quote)
    }
    /**
     * Falls back to 0 while no spec is set, so layout before a spec exists centers zero-width
     * content.
     */
    private val pixelWidth get() = spec?.widthPixels ?: 0

    /**
     * Fades the non-highlighted CTA from fully opaque to transparent over 400 ms; only
     * restartAnimation starts it.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = ANIMATION_DURATION
        interpolator = CubicBezierInterpolator.EASE_IN
        addUpdateListener {
            ctaNotHighlighted.alpha = it.animatedValue as Float
        }
    }

    private var viewObserver: ViewObserver? = null

    init {
        inflate(context, R.layout.gfp__ad__naver_today_view, this)
    }

    /**
     * Cancel before start so that a replay always begins again from alpha 1, even if a previous
     * fade is still running.
     */
    private fun restartAnimation() {
        animator.cancel()
        animator.start()
    }

    private fun resetCtaAlpha() {
        ctaNotHighlighted.alpha = 1F
    }

    /**
     * The heights used here are the spec's iconSize for the CTA row and ctaContainerHeight for the
     * description block; together with the media square and descSpacing they add up to the height
     * the spec computed. Change them together.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        val spec = spec ?: return
        MeasureUtils.measureExactly(mediaContainer, pixelWidth, pixelWidth)
        ctaNotHighlighted.radius(spec)
        ctaHighlighted.radius(spec)
        MeasureUtils.measureExactly(ctaContainer, pixelWidth, spec.iconSize)
        descContainer.setPadding(spec.paddingStart, 0, spec.paddingEnd, 0)
        desc1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.titleTextSize)
        desc2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.titleTextSize)
        MeasureUtils.measureExactly(descContainer, pixelWidth, spec.ctaContainerHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the content column; for example, 1080 px of space with an 806 px column gives
        // startX = 137.
        val startX = (right - left - pixelWidth) / 2

        // media
        layout(mediaContainer, startX, 0)

        // cta
        layout(ctaContainer, startX, getLayoutHeight(mediaContainer))

        // desc
        val descSpacing = spec?.descSpacing ?: 0f
        // The description block starts below the media square and the CTA row plus the spacing,
        // truncated to whole pixels.
        val parts = getLayoutHeight(mediaContainer) + getLayoutHeight(ctaContainer) +
                descSpacing.toInt()
        layout(descContainer, startX, parts)
    }

    /**
     * Skips null or blank parts and joins the rest with single spaces, so a missing body leaves no
     * double space.
     */
    override fun getAdLogText(): CharSequence {
        return listOf(
            media.contentDescription,
            ctaNotHighlighted.getAdLogText(),
            desc1Text.text,
            desc2Text.text
        ).filter { !it.isNullOrBlank() }
            .joinToString(" ")
    }

    override fun bindAd(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ) {
        // Runs first, so the CTA row and description block are hidden or shown before their
        // contents are filled.
        updateVisibility(resolvedAdForTemplate)

        nativeAdView.setMediaView(media)
        nativeAdView.setCallToActionView(ctaContainer)
        nativeAdView.setTitleView(desc1Text)
        nativeAdView.setBodyView(desc2Text)

        // media
        media.contentDescription = resolvedAdForTemplate.findImage("main_image")
            ?.let { contentDescriptionOf(it) }

        // cta
        val cta = resolvedAdForTemplate.findLabel("call_to_action")
        ctaNotHighlighted.setText(cta)
        // Resets alpha on rebind, because a fade from the previous ad may have left this button
        // transparent.
        ctaNotHighlighted.isHighlighted = false
        ctaNotHighlighted.alpha = 1F
        // The highlighted button always uses the dark theme, whatever the dark-mode flag; the
        // non-highlighted one gets its theme from the style at the end of bindAd.
        ctaHighlighted.setTheme(NaverTodayCtaButton.Theme.DARK)
        ctaHighlighted.setText(cta)
        ctaHighlighted.isHighlighted = true

        // Disconnects the observer from an earlier bind, so a reused view never keeps two
        // callbacks driving the same animator.
        viewObserver?.disconnect()
        viewObserver = ViewObserver.addInterestObserver(this, 0.5, ZERO) { _, newEntry ->
            if (newEntry.isIntersecting) {
                restartAnimation()
            } else {
                resetCtaAlpha()
            }
        }.apply { observe() }

        // desc
        val style = if (isDarkMode) DarkStyle else LightStyle
        val themeTextColor = getColor(style.textColor)
        val title = resolvedAdForTemplate.findLabel("title")
        desc1Text.text = title?.getText()
        // A text color in the label's metadata overrides the theme color; if there is no title
        // label, the text is cleared and the theme color is used.
        desc1Text.setTextColor(title?.metaData?.getTextColor(context) ?: themeTextColor)
        val body = resolvedAdForTemplate.findLabel("body")
        desc2Text.text = body?.getText()
        desc2Text.setTextColor(body?.metaData?.getTextColor(context) ?: themeTextColor)

        style.applyToView(this)
    }

    /**
     * A label counts as present only when its text is non-null. The CTA row needs the
     * call-to-action text, while the description block stays visible if either the title or the
     * body has text.
     */
    private fun updateVisibility(resolvedAd: ResolvedAd) {
        val cta = resolvedAd.findLabel("call_to_action")?.getText()
        ctaContainer.isVisible = cta != null

        val title = resolvedAd.findLabel("title")?.getText()
        val body = resolvedAd.findLabel("body")?.getText()
        val hasDesc = title != null || body != null
        descContainer.isVisible = hasDesc
    }

    private interface Style {
        @get:ColorRes
        val textColor: Int

        val ctaStyle: NaverTodayCtaButton.Theme

        @get:DrawableRes
        val quoteImageRes: Int

        /**
         * Sets the non-highlighted CTA theme and the quote image. It is called last in bindAd,
         * after that button's text is set.
         */
        fun applyToView(view: NaverTodayView) {
            view.ctaNotHighlighted.setTheme(ctaStyle)
            view.descQuoteImage.setImageResource(quoteImageRes)
        }
    }

    private object LightStyle : Style {
        override val textColor = R.color.gfp__ad__bon_ui_text_color_light
        override val ctaStyle = NaverTodayCtaButton.Theme.LIGHT
        override val quoteImageRes = R.color.gfp__ad__naver_today_desc_quote_color_light
    }

    private object DarkStyle : Style {
        override val textColor = R.color.gfp__ad__bon_ui_text_color_dark
        override val ctaStyle = NaverTodayCtaButton.Theme.DARK
        override val quoteImageRes = R.color.gfp__ad__naver_today_desc_quote_color_dark
    }

    companion object {
        const val ZERO = 0L
        private const val ANIMATION_DURATION = 400L

        /**
         * Returns the layout spec computed from the parent's measured size, as described in
         * NaverTodayLayoutSpec.create.
         */
        @JvmStatic
        fun create(
            parent: ViewGroup,
            resolvedAd: ResolvedAd
        ) = NaverTodayLayoutSpec.create(parent)
    }
}
