/*
 * Builds share messages for live channels, podcast programs and podcast episodes and sends them
 * through KakaoTalk, Facebook or Twitter. ShareSNSData carries the content, and its shareType
 * decides which fields are filled and which link is built. For KakaoTalk, sharedDataToMap flattens
 * the data into string execution params on the app button. convertShareIntentToBundle reads those
 * same keys back from an incoming intent's data URI into a Bundle. Live-channel links in KakaoTalk
 * and Twitter messages take their channel code from convertPositionToChannelCode, and
 * sendKakaoTalk initializes the Kakao SDK itself, so callers need no setup step.
 */
package com.zalraren.mini.utils.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.share.SNSManager.ShareSNSData.Companion.SAHRE_PODCAST_PROGRAM
import com.zalraren.mini.utils.share.SNSManager.ShareSNSData.Companion.SHARE_ONAIR
import com.zalraren.mini.utils.share.SNSManager.ShareSNSData.Companion.SHARE_PODCAST_EPISODE
import com.zalraren.mini.utils.share.twitter.TwitterManager
import com.zalraren.mini.utils.share.twitter.TwitterUser_Vo
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

/**
 * Holds no state, so each send method can be called on its own and in any order.
 */
object SNSManager {

    /**
     * 카카오톡으로 가져갈 수 있는 공유 데이터.
     */
    class ShareSNSData{
        var title: String
        var subTitle: String // 포드캐스트의 경우 에피소드 타이틀
        var url : String
        var image : String
        /**
         * Set only by the program and episode constructors, so it stays null for live shares.
         */
        var bid: Long? = null
        /**
         * Live channel index, left at 0 unless the live constructor sets it;
         * convertPositionToChannelCode turns it into the channel code used in links.
         */
        var onAirPosition: Int = 0
        /**
         * Compared against the SHARE_* constants in the companion; the constructors store the
         * value as given without checking it.
         */
        var shareType = 0 // 0: 온에어 , 1: 포드캐스트 프로그램 , 2:포드캐스트 에피소드

        /**
         * These five stay null unless the episode constructor copies them from PodcastEpisodeInfo.
         */
        var description: String? = null
        var downloadUrl: String? = null
        var pubDate :String? = null
        var broadDate : String? = null
        var itemIndex : String? =null

        /**
         * 온에어 공유
         */
        constructor(title: String, subTitle: String, url: String, image: String, onAirPosition:Int, shareType: Int){
            this.title = title
            this.subTitle = subTitle
            this.url = url
            this.image = image
            this.onAirPosition = onAirPosition
            this.shareType = shareType
        }

        /**
         * 포드캐스트 프로그램 공유
         */
        constructor(title: String, subTitle: String, url: String, image: String, bid: Long, shareType: Int){
            this.title = title
            this.subTitle = subTitle
            this.url = url
            this.image = image
            this.bid = bid
            this.shareType = shareType
        }

        /**
         * 포드캐스트 에피소드 공유
         */
        constructor(podcastEpisodeInfo: PodcastEpisodeInfo, shareType: Int){
            // programTitle becomes title and contentTitle becomes subTitle, so the message
            // headline is the program and the second line is the episode.
            this.title = podcastEpisodeInfo.programTitle
            this.subTitle = podcastEpisodeInfo.contentTitle
            this.url = podcastEpisodeInfo.linkUrl
            this.image = podcastEpisodeInfo.image
            this.bid = podcastEpisodeInfo.bid
            this.description = podcastEpisodeInfo.description
            this.downloadUrl = podcastEpisodeInfo.downloadUrl
            this.pubDate = podcastEpisodeInfo.pubDate
            this.broadDate = podcastEpisodeInfo.broadDate
            this.itemIndex = podcastEpisodeInfo.itemIndex
            this.shareType = shareType
        }


        companion object{
            /**
             * sharedDataToMap writes these keys and convertShareIntentToBundle reads them, so a
             * key renamed on one side breaks the round trip.
             */
            const val PARAM_SHARE_TYPE = "param_share_type"
            const val PARAM_SHARE_ONAIR_POSITION = "param_share_onairposition"
            const val PARAM_SHARE_TITLE = "param_share_title"
            const val PARAM_SHARE_SUBTITLE = "param_share_subTitle"
            const val PARAM_SHARE_URL = "param_share_url"
            const val PARAM_SHARE_IMAGE = "param_share_image"
            const val PARAM_SHARE_BID = "param_share_bid"
            const val PARAM_SHARE_DESCRIPTION = "param_share_description"
            const val PARAM_SHARE_DOWNLOADURL = "param_share_downloadUrl"
            const val PARAM_SHARE_PUBDATE = "param_share_pubdate"
            const val PARAM_SHARE_BROADDATE = "param_share_broaddate"
            const val PARAM_SHARE_ITEM_INDEX = "param_share_itemindex"

            const val SHARE_ONAIR = 0 //실시간 셰어타입
            const val SAHRE_PODCAST_PROGRAM = 1 // 팟캐스트 프로그램 셰어타임
            const val SHARE_PODCAST_EPISODE = 2 // 팟캐스트 에피소드 셰어타입

            /**
             * Copies the share parameters from the intent's data URI into b and returns b, so the
             * caller can pass in a Bundle it already holds.
             */
            fun convertShareIntentToBundle(b:Bundle, intent: Intent): Bundle{
                // Throws if the intent has no data URI. A missing type parameter also throws
                // through the second !!, and a non-numeric one throws in toInt.
                val uri = intent.data!!
                when (uri.getQueryParameter(PARAM_SHARE_TYPE)!!.toInt()) {
                    SHARE_ONAIR -> {
                        b.putString(PARAM_SHARE_ONAIR_POSITION, uri.getQueryParameter(PARAM_SHARE_ONAIR_POSITION))
                        // Every value stays a string in the Bundle, including type and position,
                        // so readers must parse them.
                        b.putString(PARAM_SHARE_TYPE, uri.getQueryParameter(PARAM_SHARE_TYPE))
                    }
                    // Both podcast types copy the same eleven keys, and a parameter absent from
                    // the URI is stored as null.
                    SHARE_PODCAST_EPISODE, SAHRE_PODCAST_PROGRAM -> run {
                        b.putString(PARAM_SHARE_TYPE, uri.getQueryParameter(PARAM_SHARE_TYPE))
                        b.putString(PARAM_SHARE_TITLE, uri.getQueryParameter(PARAM_SHARE_TITLE))
                        b.putString(PARAM_SHARE_SUBTITLE, uri.getQueryParameter(PARAM_SHARE_SUBTITLE))
                        b.putString(PARAM_SHARE_URL, uri.getQueryParameter(PARAM_SHARE_URL))
                        b.putString(PARAM_SHARE_IMAGE, uri.getQueryParameter(PARAM_SHARE_IMAGE))
                        b.putString(PARAM_SHARE_BID, uri.getQueryParameter(PARAM_SHARE_BID))
                        b.putString(PARAM_SHARE_DESCRIPTION, uri.getQueryParameter(PARAM_SHARE_DESCRIPTION))
                        b.putString(PARAM_SHARE_DOWNLOADURL, uri.getQueryParameter(PARAM_SHARE_DOWNLOADURL))
                        b.putString(PARAM_SHARE_PUBDATE, uri.getQueryParameter(PARAM_SHARE_PUBDATE))
                        b.putString(PARAM_SHARE_BROADDATE, uri.getQueryParameter(PARAM_SHARE_BROADDATE))
                        b.putString(PARAM_SHARE_ITEM_INDEX, uri.getQueryParameter(PARAM_SHARE_ITEM_INDEX))
                    }
                }

                // A type outside 0–2 copies nothing, and b comes back unchanged.
                return b
            }
        }

    }

    /**
     * Default Kakao Share
     */

    fun sendKakaoTalk(context: Context, shareSNSData: ShareSNSData){
        try {
            // Runs on every call with the app key from resources, so the SDK is ready before any
            // ShareClient use.
            val key: String = context.getString(R.string.kakao_app_key)
            KakaoSdk.init(context, key)
            // 기본(Default) 메시지
            val nextLine = "\n"
            // Live shares wrap the title in brackets after a fixed prefix, and podcast shares put
            // a different prefix before the bare title; both end with a newline.
            val title: String = if(shareSNSData.shareType == SHARE_ONAIR) "[MBC "+shareSNSData.title+"]" +nextLine else "[MBC 팟캐스트] "+shareSNSData.title + nextLine
            val description: String = shareSNSData.subTitle + nextLine

            // Live links carry the channel code, and both podcast types carry bid and itemIndex as
            // they stand.
            val deeplink = if(shareSNSData.shareType== SHARE_ONAIR) "https://miniwebapp.zalraren.com/index?channel="+convertPositionToChannelCode(shareSNSData.onAirPosition)
                else "https://miniwebapp.zalraren.com/index?service=podcast&program=${shareSNSData.bid}&episode=${shareSNSData.itemIndex}"
            // The feed and the first button both open the web deeplink, while the second button
            // instead carries sharedDataToMap's params so the app can rebuild the share.
            val defaultFeed = FeedTemplate(
                content = Content(
                    title = title,
                    description = description,
                    imageUrl = shareSNSData.image,
                    link = Link(
                        webUrl = deeplink, mobileWebUrl = deeplink
                    )
                ),
                buttons = Button("웹으로 보기", Link(webUrl = deeplink, mobileWebUrl = deeplink))
                    .let { buttonBrowser ->
                        listOf(
                            buttonBrowser,
                            Button("앱으로 보기", Link(
                                androidExecutionParams = sharedDataToMap(shareSNSData)
                            ))
                        )
                    }
            )
            // 카카오톡 설치여부 확인
            if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
                // 카카오톡으로 카카오톡 공유 가능
                ShareClient.instance.shareDefault(context, defaultFeed){ result, error ->
                    if (error != null) {
                        // An SDK error shows a toast and is logged, and nothing is started.
                        Toast.makeText(context,"카카오톡 공유에 실패 했습니다.",Toast.LENGTH_SHORT).show()
                        MyLog.print("SNSManager","카카오톡 공유 실패 $error")
                    } else if (result != null) {
                        // On success the SDK returns an intent that opens KakaoTalk with the
                        // message, and it is started here.
                        context.startActivity(result.intent)
                        MyLog.print("SNSManager","Warning Msg: ${result.warningMsg}")
                        MyLog.print("SNSManager","Argument Msg: ${result.argumentMsg}")
                    }
                }
            } else {
                // 카카오톡 미설치: 웹 공유 사용 권장
                val sharerUrl = WebSharerClient.instance.makeDefaultUrl(defaultFeed)
                // CustomTabs으로 웹 공유
                try {
                    // Reached only when KakaoTalk sharing isn't available. A Custom Tabs failure
                    // is swallowed so that the browser attempt below still runs.
                    KakaoCustomTabsClient.openWithDefault(context, sharerUrl)
                } catch(e: UnsupportedOperationException) {
                    // CustomTabs이 초기화되지 않았거나 사용할 수 없는 경우
                }
                // 디바이스의 브라우저로 공유
                try {
                    // Runs after the Custom Tabs attempt whatever its outcome, and a missing
                    // browser is caught and ignored.
                    KakaoCustomTabsClient.open(context, sharerUrl)
                } catch (e: ActivityNotFoundException) {
                    // 브라우저가 없는 경우
                }
            }
        }catch (e:Exception){
            // A failure from SDK init, template building or sharing is only printed, and the
            // caller gets no signal.
            e.printStackTrace()
        }

    }
    /**
     * Maps positions 0, 1 and 2 to their codes, and any other position falls back to the code for
     * 0.
     */
    private fun convertPositionToChannelCode(position: Int) : String{
        return when(position){
            0 ->{"sfm"}
            1 ->{"mfm"}
            2 ->{"chm"}
            else->"sfm"
        }
    }
    /**
     * Builds the KakaoTalk execution params that convertShareIntentToBundle later reads back, with
     * every value as a string.
     */
    private fun sharedDataToMap(shareSNSData: ShareSNSData): MutableMap<String, String>{
        val data = mutableMapOf<String, String>()
        // Any shareType outside 0–2 yields an empty map.
        when (shareSNSData.shareType) {
            SHARE_ONAIR -> {
                data[ShareSNSData.PARAM_SHARE_TYPE] = shareSNSData.shareType.toString()
                data[ShareSNSData.PARAM_SHARE_ONAIR_POSITION] = shareSNSData.onAirPosition.toString()
            }
            SHARE_PODCAST_EPISODE, SAHRE_PODCAST_PROGRAM -> run {
                data[ShareSNSData.PARAM_SHARE_TYPE] = shareSNSData.shareType.toString()
                data[ShareSNSData.PARAM_SHARE_TITLE] = shareSNSData.title
                data[ShareSNSData.PARAM_SHARE_SUBTITLE] = shareSNSData.subTitle
                data[ShareSNSData.PARAM_SHARE_URL] = shareSNSData.url
                data[ShareSNSData.PARAM_SHARE_IMAGE] = shareSNSData.image
                // toString on a nullable gives the text "null", so a missing bid or optional field
                // arrives as "null" and not as an absent key.
                data[ShareSNSData.PARAM_SHARE_BID] = shareSNSData.bid.toString()
                data[ShareSNSData.PARAM_SHARE_DESCRIPTION] = shareSNSData.description.toString()
                data[ShareSNSData.PARAM_SHARE_DOWNLOADURL] = shareSNSData.downloadUrl.toString()
                data[ShareSNSData.PARAM_SHARE_PUBDATE] = shareSNSData.pubDate.toString()
                data[ShareSNSData.PARAM_SHARE_BROADDATE] = shareSNSData.broadDate.toString()
                data[ShareSNSData.PARAM_SHARE_ITEM_INDEX] = shareSNSData.itemIndex.toString()
            }
        }
        return data
    }


    /**
     * Default Facebook Share
     */
    fun sendFacebook(context: Activity, shareSNSData: ShareSNSData){
        // The link is shareSNSData.url, and for episodes an episode query parameter is appended,
        // e.g. itemIndex 7 adds "&episode=7".
        var contentUrl = shareSNSData.url
        if(shareSNSData.shareType == SHARE_PODCAST_EPISODE){
            contentUrl += "&episode=${shareSNSData.itemIndex}"
        }
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(contentUrl))
            .build()
        // Only the link is passed, so the post preview comes from that page and not from title or
        // image.
        ShareDialog(context).show(content)
    }

    /**
     * Default Twitter Share
     */

    fun sendTwitter(context: Context, shareSNSData: ShareSNSData){
        try {
            // The cast throws for a non-Activity context, and the outer catch only prints it.
            val twitterManager = TwitterManager(context as Activity)
            twitterManager.setListener(object :TwitterManager.TwitterManagerListener{
                override fun onTwitterLoginSuccessListener(user_Vo: TwitterUser_Vo) {

                }
                override fun onTwitterLoginFailListener(errorDesc: String) {
                }

                override fun onTwitterLoginCancelListener(){
                }

                override fun onTwitterShareSuccessListener() {
                }

                // Only a share failure is reported to the user, as a toast. All other callbacks do
                // nothing.
                override fun onTwitterShareFailListener(errorDesc: String) {
                    Toast.makeText(context,errorDesc, Toast.LENGTH_SHORT).show()
                }

                override fun onTwitterShareCancelListener() {

                }

                override fun onTwitterLogoutListener() {

                }

            })
            val onAirUrl = "https://miniwebapp.zalraren.com/index?channel="
            // trimIndent strips the padding, so a live share reads as bracketed title, subtitle,
            // then the channel URL. A podcast share omits the bid when it is null and adds
            // "&episode=" only when itemIndex is set.
            val text = if(shareSNSData.shareType == SHARE_ONAIR) ("\n            " +
                                """
                  [MBC ${shareSNSData.title}]
                  ${shareSNSData.subTitle}
                  $onAirUrl
                  """.trimIndent() +
                    convertPositionToChannelCode(shareSNSData.onAirPosition) + "\n\n            ").trimIndent()
                        else
                            ("\n            " + """
    [MBC 팟캐스트] ${shareSNSData.title}
    ${shareSNSData.subTitle}
    """.trimIndent() +
             """
            https://miniwebapp.zalraren.com/index?service=podcast&program=${if(shareSNSData.bid != null) shareSNSData.bid else ""}${if(shareSNSData.itemIndex!=null)"&episode="+shareSNSData.itemIndex else ""}

            """).trimIndent()

            // Consumer key and secret are read from string resources on each call.
            twitterManager.sendMsg(context.resources.getString(R.string.TWITTER_CONSUMER_KEY), context.resources.getString(R.string.TWITTER_CONSUMER_SECRET),true,text, null, null)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }


}
