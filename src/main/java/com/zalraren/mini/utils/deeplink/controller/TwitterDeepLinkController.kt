/*
 * Opens a tweet composer by launching an ACTION_VIEW intent on a Twitter web-intent URL whose text
 * is the share message followed by a link. share first validates the one-link through
 * OneLinkController and sends the link from createOnelink. shareWithWebLink skips validation and
 * sends linkUrl instead. Both do nothing unless the context is an Activity, and any exception
 * while building or launching is logged rather than thrown.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object TwitterDeepLinkController : DeepLinkController() {

    /**
     * The encoded text is appended right after "text=", so this prefix must keep ending with that
     * parameter.
     */
    private const val TWITTER_URL_PREFIX = "http://twitter.com/intent/tweet?text="

    override fun isValidateUri(uri: Uri): Boolean {
        return OneLinkController.isValidateUri(uri)
    }

    override fun share(context: Context, deepLinkShareData: DeepLinkShareData) {
        if (context is Activity) {
            val uri = Uri.parse(deepLinkShareData.onelink)

            // When the one-link fails validation, nothing is shared and nothing is logged.
            if (this.isValidateUri(uri)) {
                try {
                    val onelink  = createOnelink(context, deepLinkShareData)

                    // URLEncoder form-encodes, so a space becomes "+" and each newline "%0A"; for
                    // example, "A B" becomes "text=A+B".
                    val url = TWITTER_URL_PREFIX + URLEncoder.encode("${deepLinkShareData.buildShareMessage()}\n$onelink\n", StandardCharsets.UTF_8.toString())

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)

                } catch (e: Exception) {
                    MyLog.print("Twitter error : ${e.message}")
                }
            }
        }
    }

    fun shareWithWebLink(context: Context, deepLinkShareData: DeepLinkShareData) {
        if (context is Activity) {
                try {

                    // Same message layout as share, but carries the web player URL in place of the
                    // one-link.
                    val url = TWITTER_URL_PREFIX + URLEncoder.encode("${deepLinkShareData.buildShareMessage()}\n${deepLinkShareData.linkUrl}\n", StandardCharsets.UTF_8.toString())

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)

                } catch (e: Exception) {
                    MyLog.print("Twitter error : ${e.message}")
                }
        }
    }
}
