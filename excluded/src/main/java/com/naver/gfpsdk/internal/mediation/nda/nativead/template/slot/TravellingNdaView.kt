/*
 * Builds a native ad card: a square media image with discount and address badges over it, then
 * title, price and a star-rating or review row stacked below. bindAd copies the resources of a
 * ResolvedAd3 into the child views, sets their visibility and registers them with GfpNativeAdView.
 * measureAllChildrenWithRatio then sizes every child from the template case returned by
 * getTemplate and the pixel values cached by updateDimensions, and onLayout stacks them top to
 * bottom. The visibility set in bindAd drives both measure and layout, and the rating icon span is
 * only applied while measuring, so text must be bound before measuring.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.text.Spannable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.naver.ads.ui.CenteredImageSpan
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd3
import com.naver.gfpsdk.mediation.nda.R

class TravellingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseTemplateView<TravellingNdaView.BaseCase>(context, attrs, defStyleAttr), AdLogBindable {

    // The layout must be inflated before the child views are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__travelling_nda_view, this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups only
     * succeed because the inflate in the init block above has already run.
     */
    private val mediaContainer: NasFrameLayout = findViewById(R.id.media_container)
    private val mediaView: GfpMediaView = findViewById(R.id.media)
    private val titleView: TextView = findViewById(R.id.title)
    private val priceView: TextView = findViewById(R.id.price)
    private val discountBadge: TextView = findViewById(R.id.overlay_discount_badge)
    private val addressBadge: TextView = findViewById(R.id.overlay_address_badge)
    private val moreImageIcon: ImageView = findViewById(R.id.overlay_more_image_icon)
    private val starBadge: TextView = findViewById(R.id.star_badge)
    private val reviewBadge: TextView = findViewById(R.id.review_badge)

    /**
     * Starts at 0 so the first updateDimensions call always fills the pixel fields below, because
     * any real screen density differs from 0.
     */
    private var cachedDensity: Float = 0f
    private var titleHeight: Int = 0
    private var priceHeight: Int = 0
    private var reviewHeight: Int = 0
    private var badgeHeight: Int = 0
    private var ratingStarSize: Int = 0

    // Gaps and paddings (px)
    private var mediaTitleGap: Int = 0       // 10dp
    private var titlePriceGap: Int = 0       // 4dp
    private var priceBadgeGap: Int = 0       // 6dp
    private var badgePaddingH: Int = 0       // 8dp (horizontal padding)
    private var edgeMargin: Int = 0          // 8dp
    private var badgeGap: Int = 0            // 4dp (discount-to-address gap)
    // Text sizes and star span metrics (px)
    private var titleTextSize: Float = 0f
    private var priceTextSize: Float = 0f
    private var badgeTextSize: Float = 0f
    private var starTextSize: Float = 0f
    private var starBaselineOffset: Float = 0f
    private var starSpacing: Float = 0f

    /**
     * Runs after the child lookups so every pixel field is ready before the first measure pass.
     */
    init {
        updateDimensions()
    }

    /**
     * The media is a square whose side is the case's minHeight in px, or the whole parentWidth
     * when there is no case. With the 250 case at density 2 that is 144dp, so 288px. Title, price
     * and badge rows all take that same width, not parentWidth.
     */
    override fun measureAllChildrenWithRatio(parentWidth: Int, parentHeight: Int) {
        updateDimensions()
        val case = getTemplate()
        val mediaSize = if (case != null) dpToPxInt(case.minHeight) else parentWidth
        MeasureUtils.measureExactly(
            /* child = */ mediaContainer,
            /* widthSize = */ mediaSize,
            /* heightSize = */ mediaSize,
        )

        /**
         * discount badge measure
         */
        if (discountBadge.isVisible) {
            // Both overlay badges share one row inside the media, inset by edgeMargin on each
            // side; with a 288px media and a 16px margin the badge may be at most 256px wide.
            val constraint = mediaSize - edgeMargin * 2
            discountBadge.setPadding(
                /* left = */ badgePaddingH,
                /* top = */ discountBadge.paddingTop,
                /* right = */ badgePaddingH,
                /* bottom = */ discountBadge.paddingBottom,
            )
            discountBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
            // The first, at-most pass finds the text's natural width; the exact pass then fixes
            // the height at badgeHeight and caps the width at the constraint.
            MeasureUtils.measureAtMost(
                /* child = */ discountBadge,
                /* width = */ constraint,
                /* height = */ badgeHeight,
            )
            MeasureUtils.measureExactly(
                /* child = */ discountBadge,
                /* width = */ discountBadge.measuredWidth.coerceAtMost(constraint),
                /* height = */ badgeHeight,
            )
        }

        /**
         * address badge measure
         */
        if (addressBadge.isGone.not()) {
            // The address badge gets whatever the discount badge and the gap leave over: 288 -
            // 2*16 - (100 + 8) = 148px for a 100px-wide discount badge.
            val discountWidth = if (discountBadge.isVisible) discountBadge.measuredWidth + badgeGap else 0
            val constraint = mediaSize - edgeMargin * 2 - discountWidth
            // If no more than the two paddings would fit, the badge is made invisible, not gone;
            // an invisible badge still passes the isGone check above, so a later measure with more
            // room can show it again.
            if (constraint > badgePaddingH * 2) {
                addressBadge.isVisible = true
                addressBadge.setPadding(
                    /* left = */ badgePaddingH,
                    /* top = */ addressBadge.paddingTop,
                    /* right = */ badgePaddingH,
                    /* bottom = */ addressBadge.paddingBottom,
                )
                addressBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
                MeasureUtils.measureAtMost(
                    /* child = */ addressBadge,
                    /* width = */ constraint,
                    /* height = */ badgeHeight,
                )
                MeasureUtils.measureExactly(
                    /* child = */ addressBadge,
                    /* width = */ addressBadge.measuredWidth.coerceAtMost(constraint),
                    /* height = */ badgeHeight,
                )
            } else {
                addressBadge.isInvisible = true
            }
        }
        // The more-images icon is a square sized by the case's topOffset: 28dp for the 250 case
        // and 32dp for the others. It collapses to 0 when there is no case.
        val iconCase = getTemplate()
        val imageIconSize = if (iconCase != null) dpToPxInt(iconCase.topOffset) else 0
        MeasureUtils.measureExactly(
            /* child = */ moreImageIcon,
            /* widthSize = */ imageIconSize,
            /* heightSize = */ imageIconSize,
        )

        // Title — full width
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        // Exactly titleHeight (17dp) tall, which leaves room for one line of text at 14dp.
        MeasureUtils.measureExactly(
            /* child = */ titleView,
            /* widthSize = */ mediaSize,
            /* heightSize = */ titleHeight,
        )

        // Price — full width
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        MeasureUtils.measureExactly(
            /* child = */ priceView,
            /* widthSize = */ mediaSize,
            /* heightSize = */ priceHeight,
        )

        // Star badge — full width
        if (starBadge.isVisible) {
            starBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, starTextSize)
            // The span covers the first six characters, the length of "{star}". This relies on
            // bindAd having built the text from STAR_FORMAT, and the length check skips empty
            // text.
            val length = starBadge.text.length
            if (length > 0) {
                // Replace the {star} placeholder with the rating icon
                (starBadge.text as Spannable).setSpan(
                    CenteredImageSpan(
                        /* context = */ starBadge.context,
                        /* drawableRes = */ R.drawable.gfp__ad__badge_yellow_rating_star,
                        /* size = */ Rect(0, 0, ratingStarSize, ratingStarSize),
                        /* offset = */ PointF(0f, starBaselineOffset),
                        spacingMargin = starSpacing,
                    ),
                    /* start = */ 0,
                    /* end = */ "{star}".length,
                    /* flags = */ Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // The star row uses reviewHeight (14dp), the same height as the review-only row.
            MeasureUtils.measureExactly(
                /* child = */ starBadge,
                /* widthSize = */ mediaSize,
                /* heightSize = */ reviewHeight,
            )
        }

        // Review badge (optional) — full width
        if (reviewBadge.isVisible) {
            reviewBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, starTextSize)
            MeasureUtils.measureExactly(
                /* child = */ reviewBadge,
                /* widthSize = */ mediaSize,
                /* heightSize = */ reviewHeight,
            )
        }
    }

    /**
     * Each child is placed below the previous one's bottom. With density 2 and a 144dp case, a
     * child that takes its measured height gives a media bottom of 288, a title at 308 to 342, a
     * price at 350 to 384 and the badge row at 396.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Media positioned at left edge
        layoutChild(mediaContainer, 0, 0)

        // Discount badge — top-left corner
        layoutChild(discountBadge, edgeMargin, edgeMargin)

        // Address badge — right of discount badge
        if (addressBadge.isVisible) {
            // With no discount badge the gap is dropped, so the address badge starts right at the
            // discount badge's right edge.
            val gap = if (discountBadge.isVisible) badgeGap else 0
            layoutChild(addressBadge, discountBadge.right + gap, edgeMargin)
        }

        // Title
        layoutChild(titleView, 0, mediaContainer.bottom + mediaTitleGap)

        // Price
        layoutChild(priceView, 0, titleView.bottom + titlePriceGap)

        // Star/Review badge below the price, or below the title when there is no price
        val badgeTop = (if (priceView.isVisible) priceView.bottom else titleView.bottom) + priceBadgeGap
        // bindAd never shows both rows, so at most one of these is placed and the star row takes
        // precedence.
        if (starBadge.isVisible) {
            layoutChild(starBadge, 0, badgeTop)
        } else if (reviewBadge.isVisible) {
            layoutChild(reviewBadge, 0, badgeTop)
        }
    }

    /**
     * Joins, in a fixed order and separated by spaces, the media's content description and the
     * text of each view, skipping null or blank entries. The star badge text still holds the
     * literal "{star}" characters, since the span only changes how they are drawn.
     */
    override fun getAccessibilityDescription(): CharSequence {
        return listOf(
            mediaView.contentDescription,
            titleView.getTextOrNull(),
            priceView.getTextOrNull(),
            discountBadge.getTextOrNull(),
            addressBadge.getTextOrNull(),
            starBadge.getTextOrNull(),
            reviewBadge.getTextOrNull(),
        ).filterNot { it.isNullOrBlank() }.joinToString(" ")
    }

    /**
     * Every optional view is first made gone, then shown and registered only when its resource
     * exists, so binding a second ad into the same view leaves none of the first ad's views
     * visible. The "body" resource fills the price view, which is registered as the body view.
     */
    override fun bindAd(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd3,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ) {
        nativeAdView.setMediaView(mediaView)

        val mainImage = resolvedAdForTemplate.findImageResource("main_image")
        val title = resolvedAdForTemplate.findTextResource("title")
        val price = resolvedAdForTemplate.findTextResource("body")
        val discount = resolvedAdForTemplate.findTextResource("discount")
        val address = resolvedAdForTemplate.findTextResource("address")
        val star = resolvedAdForTemplate.findTextResource("star")
        val review = resolvedAdForTemplate.findTextResource("review")

        // Null when the ad has no main image, which clears any previous description.
        mediaView.contentDescription = mainImage?.getDescription()

        // Text color for title and price
        val fontColor = if (isDarkMode) {
            getColorCompat(R.color.gfp__ad__bon_ui_foreground_static_white)
        } else {
            getColorCompat(R.color.gfp__ad__bon_ui_foreground_static_black)
        }

        // Same hide-then-show pattern as the other optional views below.
        titleView.isGone = true
        if (title != null) {
            titleView.isVisible = true
            titleView.text = title.text
            titleView.setTextColor(fontColor)
            nativeAdView.setTitleView(titleView)
        }

        priceView.isGone = true
        if (price != null) {
            priceView.isVisible = true
            priceView.text = price.text
            priceView.setTextColor(fontColor)
            nativeAdView.setBodyView(priceView)
        }

        discountBadge.isGone = true
        if (discount != null) {
            // The discount background follows dark mode, while the title and price switch only
            // their text color.
            val backgroundColor = if (isDarkMode) {
                ContextCompat.getColor(context, R.color.gfp__ad__bon_ui_negative_text_color_dark)
            } else {
                ContextCompat.getColor(context, R.color.gfp__ad__bon_ui_negative_text_color_light)
            }
            discountBadge.isVisible = true
            discountBadge.text = discount.text
            discountBadge.setBackgroundColor(backgroundColor)
            // Overlay badges are registered under string keys, since GfpNativeAdView has no
            // dedicated slot for them.
            nativeAdView.setExtraTextView(DISCOUNT_KEY, discountBadge)
        }

        addressBadge.isGone = true
        if (address != null) {
            addressBadge.isVisible = true
            addressBadge.text = address.text
            nativeAdView.setExtraTextView(ADDRESS_KEY, addressBadge)
        }

        starBadge.isGone = true
        reviewBadge.isGone = true
        // The subtitle color is the light variant whether or not dark mode is on.
        val subtitleColor = getColorCompat(R.color.gfp__ad__bon_ui_subtitle_text_color_light)

        // A star rating wins over a lone review count: the review badge is only used when there is
        // no star resource.
        if (star != null) {
            // Without a review resource the count shows as "0", so "4.5" gives "{star}4.5 (0)",
            // and with review "120" it gives "{star}4.5 (120)".
            val rv = review?.text ?: "0"

            starBadge.isVisible = true
            // The text starts with the literal "{star}" placeholder, then the rating and the review
            // count. measureAllChildrenWithRatio covers the placeholder with the rating icon span.
            starBadge.text = STAR_FORMAT.format(star.text, rv)
            starBadge.setTextColor(subtitleColor)
            nativeAdView.setExtraTextView(STAR_KEY, starBadge)
        } else if (review != null) {
            // Review only
            reviewBadge.isVisible = true
            reviewBadge.text = review.text
            reviewBadge.setTextColor(subtitleColor)
            nativeAdView.setExtraTextView(REVIEW_KEY, reviewBadge)
        }
    }

    // Recomputes pixel sizes only when the display density has changed
    fun updateDimensions() {
        // Called from init and again on every measure pass, so a density change between passes is
        // picked up. With an unchanged density the cached pixel values are kept.
        val newDensity = getDisplayMetrics().density
        if (cachedDensity == newDensity) return
        cachedDensity = newDensity

        // Overlay badges
        badgeTextSize = dpToPx(12f)
        // At density 3 this is 66px; the same factor applies to every value below.
        badgeHeight = dpToPxInt(22f)

        // Badge padding horizontal: left=8, right=8
        badgePaddingH = dpToPxInt(8f)
        edgeMargin = dpToPxInt(8f)
        badgeGap = dpToPxInt(4f)

        // Title text style
        titleHeight = dpToPxInt(17f)
        titleTextSize = dpToPx(14f)

        priceHeight = dpToPxInt(17f)
        priceTextSize = dpToPx(13f)

        // Star/Review badge
        reviewHeight = dpToPxInt(14f)
        starTextSize = dpToPx(12f)
        ratingStarSize = dpToPxInt(12f)
        starBaselineOffset = dpToPx(-0.5f)
        starSpacing = dpToPx(2f)

        // Inter-element gaps
        mediaTitleGap = dpToPxInt(10f)
        titlePriceGap = dpToPxInt(4f)
        priceBadgeGap = dpToPxInt(6f)
    }

    /**
     * contentHeight adds a 27dp base, 21dp when a price is shown and 20dp when a badge row is
     * shown. With both, that is 27 + 21 + 20 = 68dp.
     */
    abstract class BaseCase : BaseTemplateView.SlotItem {
        /**
         * Used as the more-images icon size in dp.
         */
        open val topOffset: Float = SIZE_32

        // Height in dp of the text area below the media
        val contentHeight: Float
            get() = (if (isPriceVisible) 21f else 0f) + 27f + (if (isBadgeVisible) 20f else 0f)

        abstract val isBadgeVisible: Boolean
        abstract val isPriceVisible: Boolean
    }

    // Layout variants chosen by the container size in dp
    data class TravellingNda250Case(
        val hasPrice: Boolean,
        val hasBadge: Boolean,
    ) : BaseCase() {
        override val minHeight = SIZE_144
        /**
         * Computed once at construction. This is safe because the constructor values hasPrice and
         * hasBadge are assigned before the class body runs. With a price and no badge this gives
         * 48 + 144 = 192dp.
         */
        override val totalHeight = contentHeight + SIZE_144
        /**
         * Only this smallest case shrinks the icon below the default of 32dp.
         */
        override val topOffset: Float = SIZE_28
        override val isPriceVisible: Boolean
            get() = hasPrice
        override val isBadgeVisible: Boolean
            get() = hasBadge
    }

    data class TravellingNda320Case(
        val hasPrice: Boolean,
        val hasBadge: Boolean,
    ) : BaseCase() {
        override val minHeight = SIZE_162
        /**
         * With price and badge this is 162 + 68 = 230dp, the same height createTemplate requires
         * for this case; the 360 and 375 cases give 252 and 276 the same way.
         */
        override val totalHeight = contentHeight + SIZE_162
        override val isPriceVisible: Boolean
            get() = hasPrice
        override val isBadgeVisible: Boolean
            get() = hasBadge
    }

    data class TravellingNda360Case(
        val hasPrice: Boolean,
        val hasBadge: Boolean,
    ) : BaseCase() {
        override val minHeight = SIZE_184
        override val totalHeight = contentHeight + SIZE_184
        override val isPriceVisible: Boolean
            get() = hasPrice
        override val isBadgeVisible: Boolean
            get() = hasBadge
    }

    data class TravellingNda375Case(
        val hasPrice: Boolean,
        val hasBadge: Boolean,
    ) : BaseCase() {
        override val minHeight = SIZE_208
        override val totalHeight = contentHeight + SIZE_208
        override val isPriceVisible: Boolean
            get() = hasPrice
        override val isBadgeVisible: Boolean
            get() = hasBadge
    }

    companion object {
        // Spacing and size constants (dp)
        const val MEDIA_TITLE_GAP = 10f
        const val TITLE_LINE_HEIGHT = 17f
        const val SUBTITLE_LINE_HEIGHT = 14f
        const val TITLE_PRICE_GAP_SMALL = 4f
        const val BADGE_LINE_HEIGHT = 17f
        const val PRICE_TEXT_SIZE_13 = 13f
        const val PRICE_BADGE_GAP_SMALL = 6f
        const val SUBTITLE_SPACING = 14f

        const val BADGE_TEXT_SIZE_12 = 12f
        const val RATING_TEXT_SIZE_12 = 12f
        const val BASELINE_OFFSET_NEG = -0.5f

        const val BADGE_MARGIN_8 = 8f
        const val BASELINE_SPACING = 2f

        const val MEDIA_SIZE_22 = 22f
        const val BADGE_TEXT_SIZE_LARGE = 12f
        const val BADGE_GAP_4 = 4f
        const val BADGE_PADDING_8 = 8f

        // Case sizes (dp)
        const val SIZE_144 = 144f
        const val SIZE_162 = 162f
        const val SIZE_184 = 184f
        const val SIZE_208 = 208f
        const val SIZE_32 = 32f
        const val SIZE_28 = 28f

        // Template string constants
        const val STAR_FORMAT = "{star}%s (%s)"

        // ExtraView keys
        const val DISCOUNT_KEY = "discount"
        const val STAR_KEY = "star"
        const val REVIEW_KEY = "review"
        const val ADDRESS_KEY = "address"

        /**
         * Converts the container's measured size to dp. An unmeasured container reports 0 px,
         * which leads createTemplate to the 250 case.
         */
        fun getSizeDp(viewGroup: ViewGroup): Pair<Int, Int> = viewGroup.run {
            DeviceUtils.pixelsToDp(context, measuredWidth) to DeviceUtils.pixelsToDp(context, measuredHeight)
        }

        @JvmStatic
        fun createTemplate(viewGroup: ViewGroup, resolvedAd: ResolvedAd3): BaseCase {
            val (width, height) = getSizeDp(viewGroup)
            val price = resolvedAd.findTextResource("body")
            val star = resolvedAd.findTextResource("star")
            val review = resolvedAd.findTextResource("review")

            val hasPrice = price != null
            val hasBadge = star != null || review != null

            return when {
                width >= 375 && height >= 276 -> TravellingNda375Case(hasPrice, hasBadge)
                width >= 360 && height >= 252 -> TravellingNda360Case(hasPrice, hasBadge)
                width >= 320 && height >= 230 -> TravellingNda320Case(hasPrice, hasBadge)
                else -> TravellingNda250Case(hasPrice, hasBadge)
            }
        }
    }
}
