package com.zalraren.mini.utils.Log

import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.login.data.model.AuthResult
import com.nethru.nlogger.NLogger

object NetThruLogger {
    private const val netThruAgent = "miniAPP__AOS"
    /**
     * Holds the last on-air log that was sent. It starts empty, so the first on-air call is always
     * sent.
     */
    private var exOnAirLogHashMap: HashMap<String, String> = HashMap()

    /**
     * 로그인 유저 아이디 관리
     */
    fun sendLoginLog(loginResult: AuthResult) {
        // Only a login success counts as a login and sets the user id. Any other code is logged as a
        // logout and the user id is replaced with an empty value.
        if (loginResult.code == LoginManager.RC_LOGIN_SUCCESS) {
            MyLog.print("login test", "SUCCESS ---> ${loginResult.id}")
            NLogger.setUserId(loginResult.id)
        } else {
            MyLog.print("login test", "LOGOUT <--- ")
            NLogger.setUserId("")
        }
    }

    /**
     * 온에어 화면 액션
     * @param channelPosition
     * 1 : FM4U
     * 2 : 올댓뮤직
     * @param tapName : 선택된 탭 정보
     */
    fun sendOnAirLog(channelPosition: Int, tapName: String) {
        // 직전 로그와 중복이 아닌 경우에만 발송.
        val logData = hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            // Any position other than 1 or 2 is reported as 표준FM. For example, 0 or 3 gives
            // "온에어__표준FM".
            put("nth_gubun2", "온에어__" + when (channelPosition) {
                1 -> "FM4U"
                2 -> "올댓뮤직"
                else -> "표준FM"
            })
            put("_A_depth1", tapName)
        }
        // HashMap equality compares entries, so repeating the same channel and tab sends nothing.
        // Only the last log is kept, so switching A, B, A sends all three.
        if (exOnAirLogHashMap != logData) {
            hashMapLogger("sendOnAirLog", logData)
            exOnAirLogHashMap = logData
        }
    }

    /**
     * mini 설정 화면 로그
     */
    fun sendSettingMenuLog() {
        hashMapLogger("sendSettingMenuLog", hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            put("nth_gubun1", "메뉴")
            put("_A_depth1", "첫화면")
        })
    }

    /**
     * mini 설정 화면 로그
     */
    fun sendSettingLog(optionType: Int, optionValue: Boolean) {
        hashMapLogger("sendSettingLog", hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            put("nth_gubun2", "메뉴__설정")
            // Any optionType outside 1..3 is reported as "mini 자동시작".
            put("_A_depth1", when (optionType) {
                1 -> "mini 예약종료"
                2 -> "네트워크 설정"
                3 -> "자동 로그인 설정"
                else -> "mini 자동시작"
            })
            put("_A_depth2", if (optionValue) {
                "on"
            } else {
                "off"
            })
        })
    }

    /**
     * mini 편성표 화면
     */
    fun sendScheduleTableLog(channelName: String) {
        hashMapLogger("sendScheduleTableLog", hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            put("nth_gubun2", "메뉴__편성표")
            put("_A_depth1", channelName)
            put("_A_depth2", "목록")
        })
    }

    /**
     * mini 팟캐스트
     */
    fun sendPodcastLog(programName: String, isList: Boolean) {
        val action = if (isList) {
            "목록"
        } else {
            "내용"
        }
        hashMapLogger("sendPodcastLog", hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            put("nth_gubun1", "팟캐스트")
            put("_A_depth1", programName)
            put("_A_depth2", action)
        })
    }

    /**
     * my mini 페이지에서 클릭로그
     */
    fun sendMyMiniLog(tabName: String) {
        hashMapLogger("sendPodcastLog", hashMapOf<String, String>().apply {
            put("nth_agent", netThruAgent)
            put("nth_gubun1", "My mini")
            put("_A_depth1", tabName)
            put("_A_depth2", "목록")
        })
    }

    /**
     * nethru 로거 발송
     */
    private fun hashMapLogger(methodName: String, logData: HashMap<String, String>) {
        // methodName only appears in the local print. NLogger receives just the map under the
        // "click" event.
        MyLog.print("NETTHRU_LOGGER", "$methodName ${logData.map { "${it.key}=${it.value}" }.joinToString(", ")}")
        NLogger.event("click", logData)
    }
}
