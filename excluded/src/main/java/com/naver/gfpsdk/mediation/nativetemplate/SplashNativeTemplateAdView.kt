/*
 * Renders a splash-style native ad template by inflating a fixed layout once at construction. On
 * bind, it applies the ad's background color and shows or hides the icon. It then registers the
 * icon, AdChoices and media views with the native ad view. The media width is set later by a
 * posted task, because it depends on this view's laid-out height and the media aspect ratio. The
 * nested Factory builds instances from a context alone.
 */
package com.naver.gfpsdk.mediation.nativetemplate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeTemplateAdView

class SplashNativeTemplateAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), NativeTemplateAdView {

    class Factory : NativeTemplateAdView.Factory {
        override fun create(context: Context): NativeTemplateAdView {
            return SplashNativeTemplateAdView(context)
        }
    }

    private val iconView: ImageView
    private val mediaView: GfpMediaView
    private val adChoicesView: GfpAdChoicesView

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.gfp__ad__splash_native_template_ad_view, this)
        adChoicesView = findViewById(R.id.ad_choices)
        iconView = findViewById(R.id.ad_icon)
        mediaView = findViewById(R.id.ad_media)
    }

    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions
    ) {
        // background color
        val adStyleOption = nativeAssetProvider.adStyleOption
        // Falls back to white when there is no style option or it yields no color.
        val bgColor =
            adStyleOption?.getBackgroundColor(context) ?: Color.WHITE
        setBackgroundColor(bgColor)

        // icon
        val icon = nativeAssetProvider.icon
        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
            nativeAdView.setIconView(iconView)
        } else {
            iconView.visibility = View.GONE
        }

        // media
        val aspectRatio = renderingOptions.mediaData.aspectRatio
        // Posted so the height is read after layout; reading it here could give 0 and so a zero
        // media width.
        this.post {
            updateMediaViewWidth(this, aspectRatio)
        }
        // AdChoices stays hidden but is still registered with the native ad view.
        adChoicesView.visibility = View.GONE
        nativeAdView.setAdChoicesView(adChoicesView)
        nativeAdView.setMediaView(mediaView)
    }

    override fun onUserShowInterestChanged(
        showInterest: Boolean,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions
    ) {
    }

    companion object {
        private fun updateMediaViewWidth(view: SplashNativeTemplateAdView, aspectRatio: Float) {
            val height = view.height
            // Example: height 1000 gives a media height of 450, and ratio 1.5 gives width 675;
            // each step truncates toward zero.
            val width = ((height * 0.45f).toInt() * aspectRatio).toInt()
            val params = view.mediaView.layoutParams
            params.width = width
            view.mediaView.layoutParams = params
        }
    }
}
