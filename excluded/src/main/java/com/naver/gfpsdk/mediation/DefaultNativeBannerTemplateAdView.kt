/*
 * Inflates a fixed native-banner layout and fills it in bind() from a NativeAssetProvider. Each
 * colour and the badge drawable come in a light and a dark variant, chosen by
 * RenderingOptions.isDarkMode. Each asset that is present is shown and registered with the
 * GfpNativeAdView. An asset that is absent only has its view hidden. Factory is the entry point
 * that creates instances, and changes in user interest are ignored.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.ads.ui.NasImageView
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R

/**
 * Native banner ad view for template rendering.
 */
internal class DefaultNativeBannerTemplateAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), NativeTemplateAdView {

    /**
     * Returns a new, unbound view on every call; bind must be called before it shows anything.
     */
    internal class Factory : NativeTemplateAdView.Factory {
        override fun create(context: Context): NativeTemplateAdView {
            return DefaultNativeBannerTemplateAdView(context)
        }
    }

    private val iconView: NasImageView
    private val titleAdvertiserView: TextView
    private val bodyView: TextView
    private val badgeView: ImageView
    private val adChoicesView: GfpAdChoicesView
    private val callToActionContainer: ViewGroup
    private val callToActionView: TextView
    private val callToActionArrow: ImageView

    /**
     * Inflating with this as the root attaches the layout's children here. The lookups below must
     * follow it, because the ids exist only in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__default_native_banner_template_ad_view, this)
        iconView = findViewById(R.id.ad_icon)
        titleAdvertiserView = findViewById(R.id.ad_title_advertiser)
        bodyView = findViewById(R.id.ad_body)
        badgeView = findViewById(R.id.ad_badge)
        adChoicesView = findViewById(R.id.ad_choices_view)
        callToActionContainer = findViewById(R.id.ad_call_to_action_container)
        callToActionView = findViewById(R.id.ad_call_to_action)
        callToActionArrow = findViewById(R.id.ad_call_to_action_arrow)
    }

    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions,
    ) {
        val darkMode = renderingOptions.isDarkMode
        setBackgroundColor(
            if (darkMode) {
                ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_background_color_dark)
            } else {
                ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_background_color_light)
            },
        )

        val headline = nativeAssetProvider.title
        val advertiser = nativeAssetProvider.advertiserName

        // One TextView serves both the title and the advertiser name, and the headline takes
        // priority. For example, with a null title and advertiser "Acme" it shows "Acme" and is
        // registered as advertiserView. If both are null it is hidden and registered as neither.
        titleAdvertiserView.isVisible = headline != null || advertiser != null
        if (headline != null || advertiser != null) {
            titleAdvertiserView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_advertiser_font_color_dark)
                } else {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_advertiser_font_color_light)
                },
            )
            titleAdvertiserView.text = headline ?: advertiser
            // With a headline present, the advertiser name is neither shown nor registered.
            if (headline != null) {
                nativeAdView.titleView = titleAdvertiserView
            } else {
                nativeAdView.advertiserView = titleAdvertiserView
            }
        }

        // The badge is set on every bind, whatever assets are present.
        val adBadgeDrawable = if (darkMode) {
            ContextCompat.getDrawable(context, R.drawable.gfp__ad__ad_badge_dark)
        } else {
            ContextCompat.getDrawable(context, R.drawable.gfp__ad__ad_badge_light)
        }
        badgeView.setImageDrawable(adBadgeDrawable)

        val body = nativeAssetProvider.body
        if (body != null) {
            bodyView.isVisible = true
            bodyView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_body_font_color_dark)
                } else {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_body_font_color_light)
                },
            )
            bodyView.text = body
            nativeAdView.bodyView = bodyView
        } else {
            bodyView.isVisible = false
        }

        val callToAction = nativeAssetProvider.callToAction
        if (callToAction != null) {
            callToActionContainer.isVisible = true
            callToActionView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_cta_font_color_dark)
                } else {
                    ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_cta_font_color_light)
                },
            )
            callToActionView.text = callToAction
            // The container, not the text view, is registered, so the text and the arrow together
            // form the call-to-action view.
            nativeAdView.setCallToActionView(callToActionContainer)
        } else {
            callToActionContainer.isVisible = false
        }

        val icon = nativeAssetProvider.icon
        if (icon != null) {
            iconView.isVisible = true
            // The border colour follows the mode, and the icon's drawable is shown as provided.
            iconView.borderColor = if (darkMode) {
                ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_icon_border_color_dark)
            } else {
                ContextCompat.getColor(context, R.color.gfp__ad__native_banner_template_icon_border_color_light)
            }
            iconView.setImageDrawable(icon.drawable)
            nativeAdView.iconView = iconView
        } else {
            iconView.isVisible = false
        }

        // The AdChoices view is registered on every bind, independent of the other assets.
        nativeAdView.setAdChoicesView(adChoicesView)
    }

    /**
     * Has no effect: this template shows the same content whatever the interest state.
     */
    override fun onUserShowInterestChanged(
        showInterest: Boolean,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions,
    ) {
        // Nothing to handle
    }
}
