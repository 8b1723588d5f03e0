package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.webview.JavascriptBridge

internal class AdMuteBridge internal constructor() : JavascriptBridge() {
    /**
     * Matches the scheme of the URLs that the injected listeners navigate to, and the key of
     * BridgeType.GLAD_AD_MUTE.
     */
    override val prefix: String = "gladAdMute"

    // Each listener reports its event back by navigating to a URL with this bridge's prefix
    fun registerEventListeners() {
        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('AD_MUTE_COMPLETED', () => {\n    window.location = 'gladAdMute://adMuteCompleted';});"
        )

        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('TOUCH_STARTED', () => {\n    window.location = 'gladAdMute://touchStarted';});"
        )

        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('TOUCH_ENDED', () => {\n    window.location = 'gladAdMute://touchEnded';});"
        )
    }

    fun setAdTheme2(theme: String) {
        // The theme is placed inside a single-quoted JavaScript string literal.
        injectJavascriptIfAttached("setAdTheme('$theme');")
    }
}
