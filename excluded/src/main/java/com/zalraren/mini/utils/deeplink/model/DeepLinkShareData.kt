package com.zalraren.mini.utils.deeplink.model

import android.content.Context
import com.zalraren.mini.utils.deeplink.controller.FacebookDeepLinkController
import com.zalraren.mini.utils.deeplink.controller.KAKAKODeepLinkController
import com.zalraren.mini.utils.deeplink.controller.TwitterDeepLinkController

data class DeepLinkShareData(
    val title: String,
    val subTitle: String,

    val onelink: String,
    val linkUrl: String,
    val imageUrl: String,

    val data: ActionData
) {

    fun share(context: Context, snsType: SNSType) {

        // This when must cover every SNSType, so adding a type requires mapping it to a controller
        // here.
        val controller = when(snsType) {
            SNSType.KAKAO -> KAKAKODeepLinkController
            SNSType.FACEBOOK -> FacebookDeepLinkController
            SNSType.TWITTER -> TwitterDeepLinkController
        }

        controller.share(context, this)
    }

    /**
     * Blank parts are dropped: title "T" with subTitle " " gives "T", and two blanks give "".
     */
    fun buildShareMessage(): String {
        return listOf(title, subTitle)
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }
}
