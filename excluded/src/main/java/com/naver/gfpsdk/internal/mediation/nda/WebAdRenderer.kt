/*
 * Displays a web ad through a WebViewAdRenderer. pause, resume, bannerAdSize and webViewContainer
 * pass through to that renderer's current webViewController and do nothing or return null when it
 * has none. create checks an AdInfo and builds the renderer from it. Full HTML markup is used
 * unchanged, while a fragment is placed into the ad's template after the template's placeholders
 * are filled. The result goes into one "main_markup" web resource with a positive width and
 * height.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.AdInfo
import java.util.regex.Pattern

internal class WebAdRenderer(
    resolvedAd: ResolvedAd,
    private val renderer: WebViewAdRenderer
) : AbstractRenderer<WebViewRenderingOptions>(resolvedAd) {

    override fun getRenderer(): AdRenderCallbacks<WebViewRenderingOptions> {
        return renderer
    }


    val webViewController: WebViewController?
        get() = renderer.webViewController

    fun pause() {
        webViewController?.pause()
    }

    fun resume() {
        webViewController?.resume()
    }

    val bannerAdSize: GfpBannerAdSize?
        get() = webViewController?.bannerAdSize

    val webViewContainer: View?
        get() = webViewController?.adWebViewContainer

    companion object {
        private const val ADM_PLACEHOLDER = "{{adm}}"
        private const val SDK_INIT_PLACEHOLDER = "<!--{{SDK_INIT_CODE}}-->"
        private const val BRIDGE_SCRIPT = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>"

        private const val PRIV_URL_PLACEHOLDER = "%%PRIV_URL%%"
        private const val MUTE_URL_PLACEHOLDER = "%%MUTE_URL%%"
        /**
         * matches() must cover the whole markup. Because `.` stops at line breaks, text before
         * "<html" or after "</html>" is accepted only on that same line, while [\s\S] lets the
         * body span any lines.
         */
        private val HTML_PATTERN = Pattern.compile(".*<html[\\s\\S]+</html>.*")

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun create(adInfo: AdInfo): WebAdRenderer {
            // The markup is trimmed before the blank check and the pattern match, so surrounding
            // whitespace affects neither.
            var mediaMarkup = Validate.checkStringNotBlank(
                adInfo.getMarkup().trim(),
                "Ad Markup is blank."
            )

            val isHtml = HTML_PATTERN.matcher(mediaMarkup).matches()
            if (!isHtml) {
                // Without ad-choice data, both URL placeholders are filled with empty strings.
                val (privUrl, muteUrl) = adInfo.getAdChoice()?.let {
                    it.toPrivacyString() to it.getMute()
                } ?: ("" to "")

                // The template must not be blank. The init, privacy and mute placeholders are
                // filled before the markup goes in, so text inside the markup that looks like a
                // placeholder is never replaced.
                val template = Validate.checkStringNotBlank(
                    adInfo.getTemplate(),
                    "Template is blank."
                )
                    .replace(SDK_INIT_PLACEHOLDER, BRIDGE_SCRIPT)
                    .replace(PRIV_URL_PLACEHOLDER, privUrl)
                    .replace(MUTE_URL_PLACEHOLDER, muteUrl)
                // A template without the {{adm}} marker is rejected, since the fragment would
                // otherwise be dropped.
                Validate.checkState(
                    template.contains(ADM_PLACEHOLDER),
                    "Template has no target string for replacing adm."
                )
                mediaMarkup = template.replace(ADM_PLACEHOLDER, mediaMarkup)
            }

            // A missing size and any width or height of zero or less are both rejected.
            val size = Validate.checkNotNull(
                adInfo.getAdSize(),
                "Response size is null."
            )
            Validate.checkState(
                size.getWidth() > 0 && size.getHeight() > 0,
                "Invalid response size."
            )

            val resolvedAd = DefaultResolvedAd(
                resources = mapOf(
                    "main_markup" to WebViewResource(
                        resourceId = "main_markup",
                        markup = mediaMarkup,
                        adWebViewSize = AdWebViewSize(size.getWidth(), size.getHeight()),
                        baseUrl = adInfo.getBaseUrl()
                    )
                )
            )

            // The same resolved ad goes to this wrapper and to the inner WebViewAdRenderer.
            return WebAdRenderer(resolvedAd, WebViewAdRenderer(resolvedAd))
        }
    }
}
