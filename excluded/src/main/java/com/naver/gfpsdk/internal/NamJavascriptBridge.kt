/*
 * Exposes one shared JavaScript interface object to web content under the name "namAppSDKBridge".
 * It supports both the platform WebView and the xwhale WebView and throws for any other view type.
 * isBridgeInjected checks for the bridge by evaluating a script in the page. The listener
 * callbacks it receives from the page only log their arguments.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.webkit.WebView
import com.naver.ads.NasLogger

internal object NamJavascriptBridge : GfpJavascriptInterface.Listener {
    private const val LOG_TAG = "t0"

    /**
     * A single instance is shared by every web view this object injects into.
     */
    val bridge = GfpJavascriptInterface(this)

    @JvmStatic
    fun isBridgeInjected(webView: View, resultCallback: (Boolean)->Unit) {
        val js = "javascript:Boolean(window.namAppSDKBridge)"
        // evaluateJavascript hands back the script result as a JSON string, so only the text
        // "true" becomes true and anything else is treated as false.
        evaluateScript(webView, js) { result ->
            resultCallback(result.toBoolean())
        }
    }

    @JvmStatic
    fun injectBridge(webView: View) {
        // With the platform WebView, an interface added this way is visible to page scripts only
        // after the next page load.
        addBridgeInterface(webView)
    }

    private fun addBridgeInterface(webView: View) {
        when (webView) {
            is WebView -> webView.addJavascriptInterface(bridge, "namAppSDKBridge")
            is com.naver.xwhale.WebView -> webView.addJavascriptInterface(bridge, "namAppSDKBridge")
            else -> throw IllegalArgumentException("${webView::class.simpleName} is not a supported WebView.")
        }
    }

    private fun evaluateScript(webView: View, script: String, resultCallback: (String)->Unit) {
        when (webView) {
            is WebView -> webView.evaluateJavascript(script, resultCallback)
            is com.naver.xwhale.WebView -> webView.evaluateJavascript(script) { result -> resultCallback(result as String) }
            else -> throw IllegalArgumentException("${webView::class.simpleName} is not a supported WebView.")
        }
    }

    override fun onUpdateNac(nac: String?) {
        NasLogger.i(LOG_TAG, "onUpdateNac($nac)")
    }

    override fun onPostAppEnvironment(appEnvParam: GfpJavascriptInterface.AppEnvParam) {
        NasLogger.i(LOG_TAG, "onPostAppEnvironment($appEnvParam)")
    }
}
