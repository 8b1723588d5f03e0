/*
 * Shares links through the Facebook share dialog. share posts the onelink only when
 * OneLinkController accepts its parsed URI, while shareWithWebLink posts linkUrl with no such
 * check. Both need an Activity as the context, and with any other Context they return without
 * showing anything.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData

object FacebookDeepLinkController : DeepLinkController() {
    override fun isValidateUri(uri: Uri): Boolean =
        OneLinkController.isValidateUri(uri)

    override fun share(context: Context, deepLinkShareData: DeepLinkShareData) {
        // The onelink string is parsed first so validation runs on the same link that is shared
        // below.
        val uri = Uri.parse(deepLinkShareData.onelink)
        if (isValidateUri(uri)) {
            // ShareDialog is built from an Activity, so an application or service context ends the
            // call here with no dialog and no error.
            val activity: Activity? = if (context is Activity) context else null
            if (activity != null) {
                val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(deepLinkShareData.onelink))
                    .build()
                ShareDialog(activity).show(content)
            }
        }
    }

    /**
     * Skips the onelink validation used by share and sends linkUrl as the content URL directly.
     */
    fun shareWithWebLink(context: Context, deepLinkShareData: DeepLinkShareData) {
        if(context is Activity){
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(deepLinkShareData.linkUrl))
                .build()
            ShareDialog(context).show(content)
        }
    }

}
