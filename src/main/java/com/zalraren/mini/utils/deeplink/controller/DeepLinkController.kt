/*
 * Base for the per-channel share controllers: each subclass decides which URIs it accepts and how
 * it shares, and link creation by default passes the share data's data to OneLinkController.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.content.Context
import android.net.Uri
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData

abstract class DeepLinkController {
    /**
     * Open, so a channel may build its link differently; the result is nullable when no link is
     * produced.
     */
    open fun createOnelink(context: Context, deepLinkShareData: DeepLinkShareData): String? =
        OneLinkController.createOneLink(context, deepLinkShareData.data)

    abstract fun isValidateUri(uri: Uri): Boolean
    abstract fun share(context: Context, deepLinkShareData: DeepLinkShareData)
}
