package com.zalraren.mini.ui.intro

/**
 * 앱 시작 시 사용할 상태 값들을 모아두는 데이터 클래스입니다.
 *
 * @property api API 응답 관련 상태
 * @property deeplink 딥링크 처리 관련 상태
 */
data class IntroLaunchState(
    val api: ApiState = ApiState(),
    val deeplink: DeeplinkState = DeeplinkState(),
    var isAutoPlayAlarm: Boolean = false
) {

    private fun shouldShowAd(): Boolean {
        // A null showAd (no API response yet) counts as no ad, and a received deeplink always
        // suppresses the ad.
        return !deeplink.received && api.showAd == true
    }

    fun isReady(): Boolean {
        return api.checked && deeplink.checked
    }

    /**
     * Mutates the shared ApiState in place, so a copy() of this state sees the change too.
     */
    fun setApiResult(result: Boolean) {
        api.checked = true
        api.showAd = result
    }

    fun setDeepLinkResult(received: Boolean) {
        deeplink.checked = true
        deeplink.received = received
    }

    fun setAutoPlayResult(isAutoPlayAlarm: Boolean) {
        this.isAutoPlayAlarm = isAutoPlayAlarm
        // Marks both checks done with false, so isReady() turns true at once and any later API or
        // deeplink result overwrites these values.
        setSkipState()
    }

    private fun setSkipState() {
        setApiResult(false)
        setDeepLinkResult(false)
    }

    fun getLaunchAction(isAppRunning: Boolean, isAccessibilityEnabled: Boolean): LaunchAction {
        // Order matters: app running and auto-play win before any ad check, and enabled
        // accessibility also suppresses the ad.
        return when {
            // 앱이 이미 실행 중이면 광고 없이 바로 메인으로
            isAppRunning -> LaunchAction.GO_TO_MAIN_DIRECTLY

            // 자동 재생 모드면 광고 없이 바로 메인으로
            isAutoPlayAlarm -> LaunchAction.GO_TO_MAIN_DIRECTLY

            // 광고 보여야 하고 접근성 미활성화면 광고와 함께 시작
            shouldShowAd() && !isAccessibilityEnabled -> LaunchAction.START_WITH_AD

            // 그 외는 광고 없이 시작
            else -> LaunchAction.START_WITHOUT_AD
        }
    }

    /**
     * API 체크 상태와 결과값
     * @property checked API 호출이 완료되었는지 여부
     * @property showAd API 결과 - 광고 표시 여부 (null: 아직 응답 안옴, true: 광고 표시, false: 광고 미표시)
     */
    data class ApiState(
        var checked: Boolean = false,
        var showAd: Boolean? = null
    )

    /**
     * 딥링크 체크 상태와 결과값
     * @property checked 딥링크 체크가 완료되었는지 여부
     * @property received 딥링크가 성공적으로 수신되었는지 여부
     */
    data class DeeplinkState(
        var checked: Boolean = false,
        var received: Boolean = false
    )

    /**
     * 앱 시작 시 수행할 액션을 정의하는 열거형
     */
    enum class LaunchAction {
        /**
         * 광고 없이 즉시 메인 화면으로 이동
         * 사용 케이스: 이미 실행 중인 앱 재진입, 자동 재생 모드
         */
        GO_TO_MAIN_DIRECTLY,

        /**
         * 광고와 함께 시작
         * 사용 케이스: 앱 최초 시작, 딥링크 없음, 광고 표시 필요
         */
        START_WITH_AD,

        /**
         * 광고 없이 시작
         * 사용 케이스: 딥링크로 진입, 광고 표시 불필요
         */
        START_WITHOUT_AD
    }
}
