/*
 * Connects AppsFlyer attribution and launch intents to a DeepLinkCallback. setupAppsFlyerListener
 * registers two listeners. The conversion listener forwards a first-launch af_dp value as a
 * deferred link. The deep link subscription turns each non-deferred link into a Uri through
 * resolveDeeplinkUri and passes it to handleDeepLink. handleMiniActionData is called separately
 * with an Intent and sends an "alarm" host to handleAutoPlayAlarm. Errors on each path are caught
 * and logged, so a failed link reaches no callback.
 */
package com.zalraren.mini.ui.intro.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.zalraren.mini.R
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.deeplink.controller.KAKAKODeepLinkController
import org.json.JSONObject

/**
 * IntroActivity에서 사용하는 딥링크 관리자
 */
class IntroDeepLinkManager(
    private val context: Context,
    private val callback: DeepLinkCallback
) {
    companion object {
        /**
         * JSON keys read from the deep link object: link holds a ready URI string, and scheme is
         * compared with the Kakao scheme resource.
         */
        private const val DEEPLINK_KEY = "link"
        private const val DEEPLINK_SCHEME = "scheme"
    }

    /**
     * AppsFlyer 딥링크 연결 및 콜백 설정
     */
    fun setupAppsFlyerListener() {
        // Both listeners go on the shared AppsFlyer instance. Conversion data carries deferred
        // links and the subscription carries direct ones, so registering only one loses that kind
        // of link.
        setupConversionListener()
        setupDeepLinkListener()
    }

    /**
     * Conversion data (deferred deep link)
     */
    private fun setupConversionListener() {
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                // A null map is ignored without logging.
                data?.let { handleConversionData(it) }
            }

            override fun onConversionDataFail(error: String?) {
                MyLog.print("DeepLink_Manager", "Conversion data failed: $error")
            }

            override fun onAppOpenAttribution(data: Map<String, String>?) = Unit

            override fun onAttributionFailure(error: String?) = Unit
        }

        AppsFlyerLib.getInstance().registerConversionListener(context, conversionListener)
    }

    /**
     * AppsFlyer deep link subscription
     */
    private fun setupDeepLinkListener() {
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            when (result.status) {
                DeepLinkResult.Status.FOUND -> handleDeepLinkResult(result)
                DeepLinkResult.Status.ERROR -> {
                    MyLog.print("DeepLink_Manager", "Deep Link error: ${result.error}")
                }
                else -> {
                    MyLog.print("DeepLink_Manager", "Deep Link status: ${result.status}")
                }
            }
        }
    }

    /**
     * Handle Conversion Data (deferred deep link detection)
     */
    private fun handleConversionData(conversionData: Map<String, Any>) {
        // A missing or non-Boolean is_first_launch counts as false, and a non-String af_dp counts
        // as absent.
        val isFirstLaunch = conversionData["is_first_launch"] as? Boolean ?: false
        val afDp = conversionData["af_dp"] as? String
        
        // Both conditions must hold, so a later launch that still has af_dp set forwards nothing.
        if (isFirstLaunch && afDp != null) {
            MyLog.print("DeepLink_Manager", "Processing deferred deep link: $afDp")
            handleDeferredDeepLink(afDp, conversionData)
        }
    }

    /**
     * Handle Deep Link Result
     */
    private fun handleDeepLinkResult(deepLinkResult: DeepLinkResult) {
        try {
            val deepLink = deepLinkResult.deepLink
            MyLog.print("DeepLink_Manager", "AppsFlyer deeplink: $deepLink")
            
            // 첫 실행 시 데퍼드 딥링크인 경우 아래 콜백을 통과한뒤 처리.
            // onConversionDataSuccess > isFirstLaunch == true 
            if (deepLink.isDeferred == false) {
                // Reached only when isDeferred is exactly false; a null value skips direct
                // handling, as true does.
                handleDirectDeepLink(deepLink)
            }

        } catch (e: Exception) {
            MyLog.print("DeepLink_Manager", "Error processing deep link result: ${e.message}")
        }
    }

    /**
     * 직접 딥링크 처리 (IntroActivity용)
     */
    private fun handleDirectDeepLink(deepLink: DeepLink) {
        try {
            // The DeepLink's string form is parsed as JSON. If it is not valid JSON, the
            // constructor throws and the catch below logs the error.
            val deepLinkJson = JSONObject(deepLink.toString())
            MyLog.print("DeepLink_Manager", "Processing direct DeepLink: $deepLinkJson")
            
            // URI로 변환하여 처리
            val uri = resolveDeeplinkUri(deepLinkJson)
            // A null result means the format was unrecognized or resolution failed, and both cases
            // are already logged, so the callback is not called.
            if (uri != null) {
                val parsedUri = Uri.parse(uri)
                MyLog.print("DeepLink_Manager", "Resolved URI: $parsedUri")
                callback.handleDeepLink(context, parsedUri)
            }
        } catch (e: Exception) {
            MyLog.print("DeepLink_Manager", "Error handling direct deep link: ${e.message}")
        }
    }

    /**
     * 지연 딥링크 처리 (IntroActivity용 콜백 위임)
     */
    private fun handleDeferredDeepLink(uri: String, data: Map<String, Any>) {
        try {
            MyLog.print("DeepLink_Manager", "Processing deferred DeepLink: $uri")
            // Exceptions thrown by the callback itself are caught here and only logged.
            callback.handleDeferredDeepLink(uri, data)
        } catch (e: Exception) {
            MyLog.print("DeepLink_Manager", "Error handling deferred deep link: ${e.message}")
        }
    }

    /**
     * 미니 액션 데이터 처리 (인텐트에서)
     */
    fun handleMiniActionData(intent: Intent) {
        intent.data?.let { deeplinkUrl ->
            MyLog.print("DeepLink_Manager", "Processing mini action data: $deeplinkUrl")
            // Only the URI host is checked. A URI whose host is alarm, with any path or query,
            // goes to handleAutoPlayAlarm as the full Uri, and an intent without data does
            // nothing.
            when (deeplinkUrl.host) {
                "alarm" -> {
                    MyLog.print("DeepLink_Manager", "Handling auto play alarm")
                    callback.handleAutoPlayAlarm(context, deeplinkUrl)
                }
                else -> MyLog.print("DeepLink_Manager", "Unknown host: ${deeplinkUrl.host}")
            }
        }
    }

    /**
     * 딥링크 URI 해석
     */
    private fun resolveDeeplinkUri(deeplinkObj: JSONObject): String? {
        return try {
            // The Kakao check runs first, so an object with the Kakao scheme and a service key is
            // converted even if it also has a link key.
            when {
                isKakaoIosDeepLink(deeplinkObj) -> {
                    MyLog.print("DeepLink_Manager", "Converting iOS Kakao deep link")
                    KAKAKODeepLinkController.convertIosJsonToAndroidUrl(deeplinkObj)
                }
                deeplinkObj.has(DEEPLINK_KEY) -> {
                    MyLog.print("DeepLink_Manager", "Using standard deep link key")
                    deeplinkObj.getString(DEEPLINK_KEY)
                }
                else -> {
                    MyLog.print("DeepLink_Manager", "Unrecognized deep link format")
                    null
                }
            }
        } catch (e: Exception) {
            MyLog.print("DeepLink_Manager", "Error resolving deep link URI: ${e.message}")
            null
        }
    }

    /**
     * 카카오 iOS 딥링크 여부 확인
     */
    private fun isKakaoIosDeepLink(deeplinkObj: JSONObject): Boolean {
        return try {
            // A missing scheme makes getString throw, which returns false here, so resolution
            // falls through to the link key check.
            deeplinkObj.getString(DEEPLINK_SCHEME) == context.getString(R.string.kakao_scheme) &&
                    deeplinkObj.has("service")
        } catch (e: Exception) {
            false
        }
    }
}
