/*
 * Receives deep links from the intro deep link manager: direct links, deferred links with
 * attribution data, and alarm links.
 */
package com.zalraren.mini.ui.intro.manager

import android.content.Context
import android.net.Uri

/**
 * 인트로 Activity에서 사용하는 딥링크 콜백
 */
interface DeepLinkCallback {
    fun handleDeepLink(context: Context, uri: Uri)
    fun handleDeferredDeepLink(uri: String, data: Map<String, Any>)
    fun handleAutoPlayAlarm(context: Context, uri: Uri)
}
