/*
 * Renders a rich media ad as a simple native template. It builds a binder from the template, the
 * native options and the normal ad, then places the binder's view in the media container. It wires
 * the render callback into the normal ad and binds the resolved ad, keeping the binder so that
 * release can detach it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions

internal class NativeSimpleAd2(
    resolvedAd: ResolvedAd2,
    private val simpleTemplate: NativeSimpleTemplate,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val normalAd: NativeNormalAd
) : BaseRichMediaAd(resolvedAd) {
    override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    private var renderedTemplate: NativeSimpleAdBinder? = null

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderCallbacks.RenderCallback
    ) {
        super.render(context, renderingOptions, callback)
        val mediaView = renderingOptions.mediaView
        val templateView = simpleTemplate.createBinder(mediaView, nativeAdOptions, normalAd)
        mediaView.removeAllViews()
        mediaView.addView(templateView.nativeAdView)
        // The same callback object is cast to two listener types, so it must implement both
        // AdEvent.AdEventListener and AdRenderEventListener, or a ClassCastException is thrown.
        normalAd.setAdEventListener(callback as AdEvent.AdEventListener)
        normalAd.setAdRenderEventListener(callback as AdRenderEventListener)
        // Binding happens after the listeners are set, so events raised during bind reach the
        // callback.
        templateView.bind(resolvedAd, renderingOptions.clickHandler)
        this.renderedTemplate = templateView
    }

    override fun release() {
        super.release()
        // This is a no-op when render never ran, because renderedTemplate is still null.
        renderedTemplate?.clearNormalAd()
        renderedTemplate = null
    }
}
