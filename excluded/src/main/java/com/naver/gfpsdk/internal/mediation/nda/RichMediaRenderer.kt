/*
 * Renders a rich-media ad. The base class renders first, then a slots view from the factory is
 * added to the media view and bound to the ad's slots. The renderer remembers the last slots view
 * it created, so the next render can remove it and destroy can clear it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.ViewGroup
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.SlotsType

internal class RichMediaRenderer(
    resolvedAd: ResolvedAd,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val slotsType: SlotsType,
    private val slotsViewFactory: SlotsView.SlotsViewFactory = RecyclerSlotsView.DefaultViewFactory()
) : BaseRichMediaAd(resolvedAd = resolvedAd) {

    final override val mediaType: GfpMediaType = GfpMediaType.RICH_MEDIA
    /**
     * Null until the first render, then holds the most recently created slots view.
     */
    private var slotsView: SlotsView? = null

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        renderCallback: AdRenderCallbacks.RenderCallback
    ) {
        // The base render runs before the slots view is built and added.
        super.render(context, renderingOptions, renderCallback)
        // Replaces any previously attached slots view with a freshly bound one
        renderingOptions.mediaView.also {
            // On the first render slotsView is null, so nothing is removed.
            slotsView?.also(it::removeView)
        }.addView(
            slotsViewFactory.create(context, renderingOptions.resolvedTheme)
                .also(this@RichMediaRenderer::slotsView::set)
                .apply {
                    // The new view is stored in slotsView and bound here, before addView attaches
                    // it to the media view.
                    bindSlots(
                        slotsType,
                        resolvedAd.slots,
                        renderingOptions.clickHandler,
                        nativeAdOptions,
                        renderCallback,
                    )
                }
        )
    }

    override fun destroy() {
        super.destroy()
        // Only the most recently created slots view is cleared. If render never ran, this does
        // nothing.
        slotsView?.clear()
    }
}
