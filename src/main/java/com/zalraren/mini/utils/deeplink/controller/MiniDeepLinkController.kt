/*
 * Turns an incoming deep-link Uri into a MiniActionData, which pairs a Destination with an action
 * payload. parseDeepLink matches the Uri scheme against three scheme strings from resources and
 * hands the Uri to the parser for that source. parseDeferredDeepLink rebuilds a Uri from an
 * AppsFlyer path and data map through OneLinkController, then reuses the same OneLink parser.
 * Links that cannot be mapped come back as null instead of a MiniActionData.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.zalraren.mini.R
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.deeplink.model.PlayOnAirData

object MiniDeepLinkController {
    /**
     * 딥링크 URI를 파싱하여 MiniActionData로 변환합니다.
     * 딥링크의 출처(카카오/앱스플라이어/로컬)에 따라 적절한 처리 로직을 호출합니다.
     */
    @JvmStatic
    fun parseDeepLink(context: Context, uri: Uri): MiniActionData? {
        // The resolved scheme alone picks the parser; UNKNOWN falls to the else branch, which logs
        // the scheme and yields null.
        return when (getDeepLinkSource(context, uri)) {
            MiniDeepLinkScheme.KAKAO -> parseKakaoDeepLink(uri)
            MiniDeepLinkScheme.ONELINK -> parseAppsFlyerDeepLink(uri)
            MiniDeepLinkScheme.RECEIVER -> parseLocalReceiverDeepLink(context, uri)
            else -> {
                MyLog.print("hyomk : unknown scheme ${uri.scheme}")
                null
            }
        }
    }

    /**
     * 지연 딥링크(Deferred Deep Link)를 처리합니다.
     * 앱 설치 후 첫 실행 시 AppsFlyer로부터 전달받은 데이터를 처리합니다.
     */
    @JvmStatic
    public fun parseDeferredDeepLink(link: String, dataSet: Map<String, Any?>): MiniActionData? {
        // Only the path of the link is kept; its own query string is dropped, and the query values
        // come from dataSet instead.
        val uri = link.toUri()
        val path = uri.path ?: return null
        // Null when the path is not a known OneLink route or dataSet fails that route's checks.
        // The rebuilt Uri has no scheme, which is fine because parseAppsFlyerDeepLink reads only
        // uri.path and the query.
        val deepLinkUri = OneLinkController.validateDataAndBuildUri(path, dataSet)
        return if (deepLinkUri != null) {
            parseAppsFlyerDeepLink(deepLinkUri)
        } else {
            null
        }
    }

    /**
     * 딥링크의 scheme을 기반으로 출처를 판별합니다.
     * 판별 가능한 출처: 카카오톡, AppsFlyer OneLink, 로컬 리시버
     */
    private fun getDeepLinkSource(context: Context, uri: Uri): MiniDeepLinkScheme {
        // The comparison is exact and case-sensitive, with branches tried in order, so a null
        // scheme or any spelling variant ends in UNKNOWN.
        return when (uri.scheme) {
            context.getString(R.string.kakao_scheme) -> {
                MiniDeepLinkScheme.KAKAO
            }

            context.getString(R.string.appsflyer_scheme) -> {
                MiniDeepLinkScheme.ONELINK
            }

            context.getString(R.string.receiver_scheme) -> {
                MiniDeepLinkScheme.RECEIVER
            }

            else -> {
                MiniDeepLinkScheme.UNKNOWN
            }
        }
    }

    /**
     * 카카오톡 딥링크를 파싱합니다.
     * KAKAKODeepLinkController를 통해 딥링크를 처리합니다.
     */
    private fun parseKakaoDeepLink(uri: Uri): MiniActionData? {
        // The Kakao link is checked before mapping, so an invalid one returns null without being
        // converted.
        if (!KAKAKODeepLinkController.isValidateUri(uri)) {
            return null
        }
        return KAKAKODeepLinkController.getMiniActionDataByKAKAOType(uri)
    }

    /**
     * AppsFlyer OneLink 딥링크를 파싱합니다.
     * 경로에 따라 적절한 Destination과 ActionData를 매핑합니다.
     */
    private fun parseAppsFlyerDeepLink(uri: Uri): MiniActionData? {
        // The route is picked from the path alone. createActionDataFromUri resolves the same path
        // again and can return null for bad parameters, so a malformed query still yields a
        // destination with null action data.
        return when (OneLinkPath.Companion.fromUriPath(uri.path)) {
            OneLinkPath.OnAir -> {
                MiniActionData(Destination.MAIN, OneLinkController.createActionDataFromUri(uri))
            }

            OneLinkPath.PodcastEpisode -> {
                MiniActionData(
                    Destination.PODCAST_EPISODE,
                    OneLinkController.createActionDataFromUri(uri)
                )
            }

            OneLinkPath.PodcastProgram -> {
                MiniActionData(
                    Destination.PODCAST_PROGRAM,
                    OneLinkController.createActionDataFromUri(uri)
                )
            }

            OneLinkPath.Schedule -> {
                MiniActionData(Destination.SCHEDULE, OneLinkController.createActionDataFromUri(uri))
            }

            OneLinkPath.Setting -> {
                MiniActionData(Destination.SETTING, OneLinkController.createActionDataFromUri(uri))
            }

            // A path that matches no OneLink route gives no MiniActionData at all.
            null -> {
                null
            }
        }
    }

    /**
     * 로컬 리시버를 통해 들어온 딥링크를 파싱합니다.
     */
    private fun parseLocalReceiverDeepLink(context: Context, uri: Uri): MiniActionData? {
        // Stays null unless the path is exactly "/onair"; a null path is ignored silently and
        // other paths are only logged.
        var miniActionData: MiniActionData? = null
        when (uri.path) {
            "/onair" -> {
                val channel = uri.getQueryParameter("channel")
                var position: Int
                // With a channel parameter, the code is looked up and an unrecognised code falls
                // back to the STFM position. Without one, the last tab position saved in the
                // setting repository is reused.
                if (channel != null) {
                    position = Channel.OnAir.Companion.searchByChannelCode(channel)?.position
                        ?: Channel.OnAir.STFM.position
                } else {
                    position = RepositoryInjection.provideSettingRepository(
                        context.applicationContext
                    ).lastTabPosition
                }
                // The tab position, not the channel code, is what goes into PlayOnAirData, as a
                // decimal string.
                val actionData = PlayOnAirData(position.toString())
                miniActionData = MiniActionData(Destination.MAIN, actionData)
            }

            null -> {
            }

            else -> {
                MyLog.print("hyomk : other path :${uri.path}")
            }
        }
        return miniActionData
    }
}
