/*
 * Renders a markup ad in a web view. The constructor requires a main_markup resource; load
 * combines it with the rendering options into web-view options, creates a WebViewController,
 * attaches a listener and fills in the markup. The listener turns controller callbacks into ad
 * events, clicks, mutes or errors on the renderer, and any throwable during setup becomes a load
 * error. clearCallback detaches the listener and destroys the controller, so events flow only
 * between load and clearCallback.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.ResolvedTheme

/**
 * @suppress
 */
internal class WebViewAdRenderer(resolvedAd: ResolvedAd) :
    AbstractNativeRenderer<WebViewRenderingOptions>(resolvedAd) {
    var webViewController: WebViewController? = null
        private set

    /**
     * If resolvedAd has no main_markup entry, the checkNotNull call fails here, at construction.
     */
    private val mainMarkup: WebViewResource =
        Validate.checkNotNull(resolvedAd["main_markup"], "Main markup is required.")

    override fun load(
        context: Context,
        renderingOptions: WebViewRenderingOptions,
        callback: RenderCallback
    ) {
        // Base setup runs before the controller exists, so it precedes any listener callback.
        super.load(context, renderingOptions, callback)
        try {
            val baseUrl = mainMarkup.baseUrl
            val mraidPlacementType = renderingOptions.mraidPlacementType
            val size = mainMarkup.size
            val clickHandler = renderingOptions.clickHandler
            val webViewOptions =
                AdWebViewRenderingOptions(baseUrl, size, mraidPlacementType, clickHandler)

            val view = renderingOptions.containerView
            val bannerViewLayoutType =
                renderingOptions.bannerViewLayoutType
            // Host parameters and the theme both come from the response transformation arguments.
            val hostParam = HostParamResolver.getHostParam(renderingOptions.responseTransformationArgs)
            val resolvedTheme: ResolvedTheme? =
                HostParamResolver.getThemeProvider(renderingOptions.responseTransformationArgs).resolvedTheme
            val createWebViewOptions = NdaAdWebViewRenderingOptions(
                view,
                bannerViewLayoutType,
                hostParam,
                resolvedTheme
            )

            val adWebViewController = WebViewController(context, webViewOptions, createWebViewOptions)
            // Stored before fillContent so clearCallback can still destroy the controller if a
            // later step throws.
            webViewController = adWebViewController

            // The listener is set before filling content so load events raised by the markup are
            // not missed.
            adWebViewController.setControllerListener(WebViewListener())
            adWebViewController.fillContent(mainMarkup.markup)
        } catch (e: Throwable) {
            val code: String
            val message: String
            // Only a message containing "webview" in any letter case counts as a missing provider;
            // any other throwable, or one with no message, is an internal error.
            if (e.message?.contains("webview", ignoreCase = true) == true) {
                code = "GFP_MISSING_WEBVIEW_PROVIDER"
                message = "Missing WebView provider."
            } else {
                code = "GFP_INTERNAL_ERROR"
                message = "Unable to create AdWebViewController."
            }
            // Either case is reported as LOAD_ERROR; for example, a throwable whose message
            // mentions "WebView" yields GFP_MISSING_WEBVIEW_PROVIDER.
            onAdError(GfpError(GfpErrorType.LOAD_ERROR, code, message))
        }
    }

    override fun clearCallback() {
        super.clearCallback()
        // The listener is removed before destroy so teardown sends nothing back; clearing the
        // field makes a repeated call do nothing.
        webViewController?.run {
            setControllerListener(null)
            destroy()
            webViewController = null
        }
    }

    /**
     * As an inner class it reads the renderer's current callback, and the safe calls drop events
     * once that callback is null.
     */
    inner class WebViewListener : AdWebViewControllerListener {
        override fun onAdUnloaded() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_UNLOADED))
        }

        override fun onAdLoaded() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_LOADED))
        }

        override fun onAdMuted() {
            this@WebViewAdRenderer.onAdMuted()
        }

        override fun onAdResize() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_RESIZED))
        }

        override fun onAdClicked() {
            this@WebViewAdRenderer.onAdClicked()
        }

        override fun onAdMetaChanged(params: Map<String, String>) {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_META_CHANGED, params))
        }

        override fun onAdError(errorCode: AdWebViewErrorCode) {
            val code: String
            val type: GfpErrorType
            // Every AdWebViewErrorCode must be listed, because code and type have to be assigned
            // on each path. FAILED_TO_LOAD is a no-fill load error; the others are internal
            // errors. The enum's own message is passed on.
            when (errorCode) {
                AdWebViewErrorCode.FAILED_TO_LOAD -> {
                    code = "GFP_NO_FILL"
                    type = GfpErrorType.LOAD_ERROR
                }
                AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE,
                AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH,
                AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED ->
                {
                    code = "GFP_INTERNAL_ERROR"
                    type = GfpErrorType.INTERNAL_ERROR
                }
            }
            this@WebViewAdRenderer.onAdError(
                GfpError(type, code, errorCode.message)
            )
        }
    }
}
