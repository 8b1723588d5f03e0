/*
 * Shares content through KakaoTalk and turns incoming Kakao links back into app actions. On the
 * way out, share builds a feed template. Its app button carries execution parameters made by
 * buildExecutionParams, once with the Android keys and once with the iOS keys, through
 * KakaoKeyProvider objects. On the way in, isValidateUri checks a URI's param_share_type and its
 * required params, and getMiniActionDataByKAKAOType rebuilds a MiniActionData from the same query
 * names. convertIosJsonToAndroidUrl rewrites iOS-keyed JSON into a URI of that kind, parsing back
 * the ServiceType names that buildExecutionParams writes as SERVICE.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.deeplink.model.ActionData
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData
import com.zalraren.mini.utils.deeplink.model.PlayOnAirData
import com.zalraren.mini.utils.deeplink.model.PlayPodcastEpisodeData
import com.zalraren.mini.utils.deeplink.model.ShowProgramData
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import org.json.JSONObject

/**
 * A singleton that holds no state between calls; the Kakao SDK is initialised again on every
 * share.
 */
object KAKAKODeepLinkController : DeepLinkController() {

    /**
     * Only the three known share types are accepted; a missing type or any other number gives
     * false. A non-numeric param_share_type also gives false.
     */
    override fun isValidateUri(uri: Uri): Boolean {
        MyLog.print("devlog : check kakao uri  => $uri")
        var isValidate = false
        uri.getQueryParameter("param_share_type")?.toIntOrNull()?.let {
            when (it) {
                // Each branch's result comes wholly from requireQueryParams on the same names that
                // getMiniActionDataByKAKAOType later reads with !!.
                Destination.MAIN.shareType -> {
                    isValidate = uri.requireQueryParams("param_share_onairposition")
                }

                Destination.PODCAST_PROGRAM.shareType -> {
                    isValidate = uri.requireQueryParams("param_share_bid")
                }

                Destination.PODCAST_EPISODE.shareType -> {
                    isValidate = uri.requireQueryParams(
                        "param_share_bid",
                        "param_share_itemindex"
                    )
                }
            }
        }
        return isValidate
    }

    /**
     * Reads the query names that isValidateUri checks and builds the matching action. A missing
     * param_share_type or an unknown number gives null. Because toInt, !! and toLong are used, a
     * non-numeric type or bid, or a missing bid, itemindex or onairposition, throws instead of
     * giving null. Example: a type equal to PODCAST_EPISODE.shareType with bid=12 and itemindex=3
     * gives MiniActionData(PODCAST_EPISODE, PlayPodcastEpisodeData(bid=12, itemIndex="3", ...)).
     */
    fun getMiniActionDataByKAKAOType(uri: Uri): MiniActionData? {
        return uri.getQueryParameter("param_share_type")?.toInt()?.let {
            // This return exits getMiniActionDataByKAKAOType itself from inside the let lambda.
            return when (it) {
                Destination.MAIN.shareType -> {
                    MiniActionData(
                        destination = Destination.MAIN,
                        data = PlayOnAirData(position = uri.getQueryParameter("param_share_onairposition")!!)
                    )
                }

                Destination.PODCAST_PROGRAM.shareType -> {
                    // The optional title, subtitle, image and url are passed as read, so any that
                    // are absent arrive as null.
                    val info = PodcastProgram(
                        uri.getQueryParameter("param_share_bid")!!.toLong(),
                        uri.getQueryParameter("param_share_title"),
                        uri.getQueryParameter("param_share_subtitle"),
                        uri.getQueryParameter("param_share_image"),
                        uri.getQueryParameter("param_share_url")
                    )
                    MiniActionData(
                        destination = Destination.PODCAST_PROGRAM,
                        data = ShowProgramData(bid = info.bid, podcastProgram = info)
                    )
                }

                Destination.PODCAST_EPISODE.shareType -> {
                    val episode = PodcastEpisodeInfo(
                        uri.getQueryParameter("param_share_bid")!!.toLong(),
                        uri.getQueryParameter("param_share_itemindex")!!,
                        uri.getQueryParameter("param_share_title"),
                        uri.getQueryParameter("param_share_subtitle"),
                        uri.getQueryParameter("param_share_description"),
                        uri.getQueryParameter("param_share_image"),
                        uri.getQueryParameter("param_share_url"),
                        uri.getQueryParameter("param_share_downloadUrl"),
                        uri.getQueryParameter("param_share_pubdate"),
                        uri.getQueryParameter("param_share_broaddate"),
                    )
                    MiniActionData(
                        destination = Destination.PODCAST_EPISODE,
                        data = PlayPodcastEpisodeData(
                            bid = episode.bid,
                            itemIndex = episode.itemIndex,
                            episodeInfo = episode
                        )
                    )
                }

                else -> null
            }
        }
    }

    override fun share(context: Context, deepLinkShareData: DeepLinkShareData) {
        // The SDK is initialised with the app key from resources before any ShareClient or
        // WebSharerClient call is made.
        val kakaoKey = context.getString(R.string.kakao_app_key)
        KakaoSdk.init(context, kakaoKey)

        val feedTemplate = createKAKAOTemplate(deepLinkShareData) ?: return

        // When KakaoTalk can take the share, shareDefault reports back asynchronously; otherwise
        // the template becomes a web sharer URL that is opened in a browser tab.
        if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
            // The callback gets either an error, which shows a toast and is logged, or a result
            // whose intent is started to hand the share to KakaoTalk; if both are null, nothing
            // happens.
            ShareClient.instance.shareDefault(context, feedTemplate) { sharingResult, error ->
                if (error != null) {
                    Toast.makeText(context, "카카오톡 공유에 실패 했습니다.", Toast.LENGTH_SHORT).show()
                    MyLog.print("DEV", "카카오톡 공유 실패 $error")
                } else if (sharingResult != null) {
                    context.startActivity(sharingResult.intent)

                    MyLog.print("DEV", "Warning Msg: ${sharingResult.warningMsg}")
                    MyLog.print("DEV", "Argument Msg: ${sharingResult.argumentMsg}")
                }
            }
        } else {
            // 웹링크

            val sharerUrl = WebSharerClient.instance.makeDefaultUrl(feedTemplate)

            // CustomTabs으로 카카오톡 실행
            try {
                // Falls back to open only on UnsupportedOperationException; if that finds no
                // activity either, the exception is swallowed and the share ends with no message
                // to the user.
                KakaoCustomTabsClient.openWithDefault(context, sharerUrl)
            } catch (e: UnsupportedOperationException) {
                // 지원하지 않는 기기는 외부 브라우저에서 사용자 계정으로 로그인 후, 카카오톡 실행
                try {
                    KakaoCustomTabsClient.open(context, sharerUrl)
                } catch (e: ActivityNotFoundException) {
                    // 디바이스에 웹 브라우저가 없는 등 예외처리
                }
            }
        }
    }

    /**
     * The content link and the web button both point at linkUrl for desktop and mobile web. The
     * app button has no URL; it carries execution parameters built twice from the same ActionData,
     * once for each key set, so the app on each platform reads its own key names. The web button
     * comes first, then the app button.
     */
    private fun createKAKAOTemplate(deepLinkShareData: DeepLinkShareData): FeedTemplate {
        val content = Content(
            title = deepLinkShareData.title,
            description = deepLinkShareData.subTitle,
            imageUrl = deepLinkShareData.imageUrl,
            link = Link(
                webUrl = deepLinkShareData.linkUrl,
                mobileWebUrl = deepLinkShareData.linkUrl
            )
        )

        val btnWeb = Button(
            title = "웹으로 보기",
            link = Link(
                webUrl = deepLinkShareData.linkUrl,
                mobileWebUrl = deepLinkShareData.linkUrl
            )
        )
        val btnApp = Button(
            title = "앱으로 보기",
            link = Link(
                androidExecutionParams = buildExecutionParams(
                    deepLinkShareData.data,
                    AndroidShareKakaoKeys
                ),
                iosExecutionParams = buildExecutionParams(
                    deepLinkShareData.data,
                    IosShareKakaoKeys
                ),
            )
        )
        return FeedTemplate(
            content = content,
            buttons = listOf(btnWeb, btnApp)
        )
    }

    /**
     * Flattens one ActionData into a map under the provider's key names. Each branch writes
     * SERVICE as a ServiceType name, then the ids needed to reopen the content, and adds optional
     * details only when they are present. Any other ActionData type is logged and gives an empty
     * map. Example: PlayOnAirData(position="3") with an OnAir channel at position 3 gives
     * SERVICE=ONAIR, CHANNEL=that channel's name, TYPE=MAIN.shareType and ONAIR_POSITION=3, each
     * under the provider's key where it has one.
     */
    private fun buildExecutionParams(
        actionData: ActionData,
        keyProvider: KakaoKeyProvider
    ): Map<String, String> {
        val map = mutableMapOf<String, String>()

        when (actionData) {
            is PlayOnAirData -> {
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.SERVICE,
                    value = ServiceType.ONAIR.name
                )
                // position is a String, so toInt throws NumberFormatException if it is not
                // numeric; a number that matches no channel just leaves CHANNEL out.
                val onAirChannel = Channel.OnAir.entries.find { it.position == actionData.position.toInt() }

                if (onAirChannel != null) {
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.CHANNEL,
                        value = onAirChannel.name
                    )
                }
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.TYPE,
                    value = Destination.MAIN.shareType.toString()
                )
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.ONAIR_POSITION,
                    value = actionData.position
                )
            }

            is ShowProgramData -> {
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.SERVICE,
                    value = ServiceType.PROGRAM.name
                )
                // BID and PROGRAM both carry the bid, each under the name the provider gives it.
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.BID,
                    value = actionData.bid.toString()
                )
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.PROGRAM,
                    value = actionData.bid.toString()
                )
                // TYPE is written only inside this block, so a null podcastProgram leaves the map
                // with just SERVICE, BID and PROGRAM.
                actionData.podcastProgram?.let {
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.TITLE,
                        value = it.title
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.SUBTITLE,
                        value = it.subTitle
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.URL,
                        value = it.homeUrl
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.IMAGE,
                        value = it.image
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.TYPE,
                        value = Destination.PODCAST_PROGRAM.shareType.toString()
                    )
                }
            }

            is PlayPodcastEpisodeData -> {
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.SERVICE,
                    value = ServiceType.PODCAST.name
                )
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.BID,
                    value = actionData.bid.toString()
                )
                map.putParam(
                    provider = keyProvider,
                    key = KakaoLogicalKey.ITEM_INDEX,
                    value = actionData.itemIndex
                )
                // With a null episodeInfo, only SERVICE, BID and ITEM_INDEX are written; TYPE is
                // the last entry of this block.
                actionData.episodeInfo?.let { ep ->
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.TITLE,
                        value = ep.programTitle
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.SUBTITLE,
                        value = ep.contentTitle
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.URL,
                        value = ep.linkUrl
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.IMAGE,
                        value = ep.image
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.DESCRIPTION,
                        value = ep.description
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.DOWNLOAD_URL,
                        value = ep.downloadUrl
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.PUB_DATE,
                        value = ep.pubDate
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.BROAD_DATE,
                        value = ep.broadDate
                    )
                    map.putParam(
                        provider = keyProvider,
                        key = KakaoLogicalKey.TYPE,
                        value = Destination.PODCAST_EPISODE.shareType.toString()
                    )
                }
            }

            else -> {
                MyLog.print("devlog : 알 수 없는 ActionData 타입입니다.")
            }
        }
        MyLog.print("devlog : " + map)
        return map
    }

    /**
     * Resolves the logical key through the provider and skips the entry when either the resolved
     * key or the value is null or blank. This is how a provider leaves a key out of its platform's
     * map and how absent optional fields drop out. Example: a value of "" or a provider that
     * returns null for TITLE adds nothing, and a repeated key string overwrites the earlier value.
     */
    private fun MutableMap<String, String>.putParam(
        provider: KakaoKeyProvider,
        key: KakaoLogicalKey,
        value: String?
    ) {
        val keyString = provider.getKey(key)
        if (!keyString.isNullOrBlank() && !value.isNullOrBlank()) {
            put(keyString, value)
        }
    }

    // iOS 키로 작성된 json 데이터를 안드로이드 스킴 URL로 변환해주는 함수
    fun convertIosJsonToAndroidUrl(iosJson: JSONObject): String {
        // optString gives an empty string for a missing scheme or host, and the builder takes them
        // as they are.
        val scheme = iosJson.optString("scheme")
        val host = iosJson.optString("host")

        val uriBuilder = Uri.Builder()
            .scheme(scheme)
            .authority(host)

        // service must be an exact ServiceType name, the form buildExecutionParams writes for
        // SERVICE. A missing or different name makes valueOf throw, and runCatching turns that
        // into an early empty-string result.
        val service =
            runCatching { ServiceType.valueOf(iosJson.optString("service")) }.getOrNull()
                ?: return ""

        // The number comes from ServiceType; for example, PODCAST gives param_share_type=2.
        uriBuilder.appendQueryParameter("param_share_type", service.shareType.toString())

        // Copies each logical key that both providers map, reading the iOS name and writing the
        // Android name. Entries are added in KakaoLogicalKey declaration order, and blank values
        // are dropped.
        KakaoLogicalKey.entries.forEach { logicalKey ->
            val iosKey = IosShareKakaoKeys.getKey(logicalKey)
            val androidKey = AndroidShareKakaoKeys.getKey(logicalKey)

            if (!iosKey.isNullOrBlank() && !androidKey.isNullOrBlank()) {
                val value = iosJson.optString(iosKey)
                if (!value.isNullOrBlank()) {
                    uriBuilder.appendQueryParameter(androidKey, value)
                }
            }
        }

        // An on-air link also needs the numeric position, which is looked up by matching the
        // channel field against Channel.OnAir names; an unknown name adds nothing.
        if (service == ServiceType.ONAIR) {
            val channelName = iosJson.optString("channel")
            val onAir = Channel.OnAir.entries.firstOrNull { it.name == channelName }
            if (onAir != null) {
                uriBuilder.appendQueryParameter("param_share_onairposition", onAir.position.toString())
            }
        }

        return uriBuilder.build().toString()
    }

    /**
     * Constant names are written and parsed as text, and shareType is emitted as param_share_type,
     * so renaming or renumbering a constant changes how links that were already shared are read.
     */
    enum class ServiceType(val shareType: Int) {
        ONAIR(0),
        PROGRAM(1),
        PODCAST(2)
    }
}
