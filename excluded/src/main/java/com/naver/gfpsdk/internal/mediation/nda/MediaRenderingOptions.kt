/*
 * Bundles what a media renderer needs to draw an ad into a host view: the target ViewGroup, click
 * handling, theme, background and dim settings, an optional ad-mute view, lazy-loading settings
 * and named image badge views.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.MediaViewLazyLoadingListener
import com.naver.gfpsdk.MediaViewLazyLoadingOptions
import com.naver.gfpsdk.ResolvedTheme

/**
 * Satisfies NativeAdBase through clickHandler and friendlyObstructionViews. The last four fields
 * default to null or empty, so callers may omit them.
 */
internal data class MediaRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: ViewGroup,
    val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    val mediaBackgroundType: BackgroundType,
    val enableMediaOverlayDim: Boolean,
    val resolvedTheme: ResolvedTheme,
    val adMuteView: AdMuteView?,
    val lazyLoadingOptions: MediaViewLazyLoadingOptions? = null,
    val lazyLoadingListener: MediaViewLazyLoadingListener? = null,
    val imageBadgeViews: Map<String, ImageView> = emptyMap(),
    override val friendlyObstructionViews: Set<View>? = null,
) : NativeAdBase {

    /**
     * The background treatment chosen for the media area.
     */
    enum class BackgroundType {
        NONE,
        BLACK,
        BLUR
    }
}
