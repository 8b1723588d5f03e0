/*
 * Renders one smart-channel slot: a square media container with the product title to its right.
 * Sizes and positions come only from the pixel values precomputed in SmartChannelLayout. The
 * companion create builds that layout from the parent ViewGroup and the resolved ad.
 * measureAllChildrenWithRatio and onLayout read it through slotItem and do nothing while it is
 * null. bindAd does not use the layout: it hands the media view, and the product text view when a
 * title asset exists, to the GfpNativeAdView.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.mediation.nda.NativeAdAsset
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd3
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.BaseTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class SmartChannelFlickingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTemplateView<SmartChannelLayout>(context, attrs, defStyleAttr), AdLogBindable {

    val mediaContainer: NasFrameLayout
    val mediaView: GfpMediaView
    val productView: NasTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__smart_channel_flicking_view, this)
        mediaContainer = findViewById(R.id.gfp__ad__media_container)
        mediaView = findViewById(R.id.gfp__ad__media)
        productView = findViewById(R.id.gfp__ad__product)
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // With no slot item, the children stay unmeasured; the width and height arguments are
        // ignored and every size comes from the layout's precomputed pixels.
        slotItem?.let { layout: SmartChannelLayout ->
            val mediaSize = layout.mediaSize.toInt()
            MeasureUtils.measureExactly(mediaContainer, mediaSize, mediaSize)
            val productTextWidth = layout.productTextWidth.toInt()
            val productTextHeight = layout.productTextHeight.toInt()
            val maxLines = layout.maxLines
            // Text size and max lines are applied before measuring, so the view matches the text
            // size and width SmartChannelLayout used when it counted lines.
            productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.textSize)
            productView.setMaxLines(maxLines)
            MeasureUtils.measureExactly(productView, productTextWidth, productTextHeight)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        slotItem?.let { layout: SmartChannelLayout ->
            val mediaLeft = layout.leftPadding.toInt()
            val mediaTop = layout.topPadding.toInt()
            layoutChild(mediaContainer, mediaLeft, mediaTop)
            // The pixel gap is added as a float and then truncated; for example, a right edge of
            // 200 with a 12.5 px gap puts the text at 212.
            val productViewLeft = (mediaContainer.getRight() + layout.mediaGap).toInt()
            // Vertically centers the product text on the media container.
            val productViewTop =
                mediaContainer.getBottom() - mediaContainer.measuredHeight / 2 - productView.measuredHeight / 2
            layoutChild(productView, productViewLeft, productViewTop)
        }
    }

    /**
     * Accessibility text is taken only from the product title view.
     */
    override fun getAccessibilityText(): CharSequence {
        return getTextOf(productView)
    }

    override fun bindAd(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd3,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ) {
        nativeAdView.setMediaView(mediaView)
        // The text view starts hidden, so it stays gone whenever the ad has no title asset.
        productView.visibility = GONE
        resolvedAdForTemplate.findAsset("title")?.let { titleAsset: NativeAdAsset ->
            productView.visibility = VISIBLE
            productView.setText(titleAsset.text)
            val textColorRes = if (isDarkMode) {
                R.color.gfp__ad__bon_ui_text_color_dark
            } else {
                R.color.gfp__ad__bon_ui_text_color_light
            }
            productView.setTextColor(resolveTextColor(productView, textColorRes))
            // The text view is registered as the title view only in the branch where the title
            // asset exists.
            nativeAdView.setTitleView(productView)
        }
    }

    companion object {

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd3): SmartChannelLayout {
            return SmartChannelLayout.create(
                viewGroup,
                resolvedAd
            )
        }
    }
}
