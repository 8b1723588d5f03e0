/*
 * Collects the ad API result, the deep link result and the auto-play alarm flag for the intro
 * screen, then turns them into one LaunchAction. Callers record results through the setters, wait
 * until isReady is true, then call getLaunchAction.
 */
package com.zalraren.mini.ui.intro.model

/**
 * 인트로 실행 상태 모델 (광고 API, 딥링크, 자동재생 알람)
 */
data class IntroLaunchState (

    private val api: AdApiState = AdApiState(),
    private val deeplink: DeeplinkState = DeeplinkState(),
    private var _isAutoPlayAlarm: Boolean = false,

) {
    data class AdApiState(
        var checked: Boolean = false,
        var showAd: Boolean? = null
    )
    data class DeeplinkState(
        var checked: Boolean = false,
        var received: Boolean = false,
    )

    enum class LaunchAction {
        GO_TO_MAIN_DIRECTLY,               // 메인으로 바로 이동
        START_WITH_AD,                     // 광고 있음 모드 시작
        START_WITHOUT_AD                   // 일반(광고 없음) 모드 시작
    }

    val isAutoPlayAlarm: Boolean
        get() = _isAutoPlayAlarm

    /**
     * A received deep link suppresses the ad, and a showAd that is still null counts as no ad.
     */
    private val shouldShowAd: Boolean
        get() = !deeplink.received && api.showAd == true

    fun isReady(): Boolean = api.checked && deeplink.checked

    fun setApiResult(result: Boolean) {
        api.apply {
            checked = true
            showAd = result
        }
    }

    fun setDeepLinkResult(received: Boolean) {
        deeplink.apply {
            checked = true
            this.received = received
        }
    }

    fun setAutoPlayResult(isAutoPlayAlarm: Boolean) {
        _isAutoPlayAlarm = isAutoPlayAlarm
        // Marking both checks done with false makes isReady true at once, so the alarm path does
        // not wait for the API or the deep link.
        setSkipState()
    }

    private fun setSkipState() {
        setApiResult(false)
        setDeepLinkResult(false)
    }

    fun getLaunchAction(isAppRunning: Boolean, isAccessibilityEnabled: Boolean): LaunchAction {
        // The order of the branches decides the result. For example, an alarm launch with showAd
        // true still starts without an ad, and ads start only when accessibility is off.
        return when {
            isAppRunning -> LaunchAction.GO_TO_MAIN_DIRECTLY
            isAutoPlayAlarm -> LaunchAction.START_WITHOUT_AD
            shouldShowAd -> {
                if (isAccessibilityEnabled) {
                    // 💡 접근성까지 켜져 있다면 → 그냥 Ad 없이 시작
                    LaunchAction.START_WITHOUT_AD
                } else {
                    // 💡 접근성 꺼져 있으면 → 일반 Ad 모드로 시작
                    LaunchAction.START_WITH_AD
                }
            }
            else -> LaunchAction.START_WITHOUT_AD
        }
    }
}
