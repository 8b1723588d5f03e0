/*
 * Collects device and runtime facts for the SDK: build fields, locale, memory, storage, battery,
 * screen and settings values. Most helpers turn an exception into a fixed default such as null,
 * false, -1 or "unknown". The user agent is the one piece of shared state: resolveUserAgent fills
 * the webViewUserAgent cache from the main thread, background callers hand the lookup to the main
 * looper and wait on a latch, and getDefaultUserAgent caches a fallback built from a system
 * property. Battery helpers read the sticky intent from getBatteryIntent, and memory and storage
 * helpers take the objects returned by getMemoryInfo and getExternalStatFs.
 */
package com.kakao.adfit.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * 디바이스 및 런타임 환경의 기본 정보를 제공하는 유틸리티 모음.
 *
 * 주요 특징
 * - 빌드/모델/브랜드/매뉴팩처러 값 질의
 * - Locale/TimeZone/언어 문자열 획득
 * - User-Agent 조회: WebView 기본 UA를 우선 시도하고, 불가 시 대체 UA 생성
 * - 디스플레이/메모리/저장 공간/배터리 등 단순 상태값 확인 헬퍼
 *
 * 구현/동작
 * - 백그라운드 쓰레드에서는 메인 쓰레드에서 UA를 조회하도록 맡기고 최대 300ms 대기
 */
internal object DeviceInfo {

    /**
     * Holds the first non-empty WebView-derived agent with the SDK token appended. It is written
     * on the main thread and read from any thread, hence volatile. Once set, resolveUserAgent
     * returns it before doing any other work.
     */
    @Volatile
    private var webViewUserAgent: String? = null

    /**
     * Cache for getDefaultUserAgent; once set, the http.agent property is not read again.
     */
    @Volatile
    private var fallbackUserAgent: String? = null

    fun getSupportedAbis(): List<String> {
        return try {
            // Any exception while copying the ABI array yields an empty list instead.
            Build.SUPPORTED_ABIS.toList()
        } catch (e: Exception) {
            listOf()
        }
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    fun getLocale(): String {
        return Locale.getDefault().toString()
    }


    /**
     * WebView의 User-Agent를 반환한다.
     *
     * - 호출 쓰레드가 메인이면 기본 UA를 시도하고, 없으면 WebView 설정의 UA를 시도
     * - 백그라운드 쓰레드면 메인에서 UA를 조회하되 대기 시간을 300ms로 제한
     * - 문제 발생 시 대체 UA를 반환
     */
    fun getUserAgent(context: Context): String {
        // Passing no WebView lets resolveUserAgent build a temporary one on the main thread when
        // the default agent is unavailable.
        return resolveUserAgent(context, null)
    }

    fun getCpuCount(): Int {
        return Runtime.getRuntime().availableProcessors()
    }

    fun getExternalStatFs(context: Context): StatFs? {
        try {
            // Returns null when the app-specific external directory is unavailable or StatFs
            // construction throws.
            context.getExternalFilesDir(null)?.let {
                return StatFs(it.path)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Runs on the main thread through Handler.post. Counting down only after the set lets the
     * waiting background thread read the stored result as soon as the latch opens.
     */
    private fun fetchUserAgentOnMain(
        userAgentRef: java.util.concurrent.atomic.AtomicReference<String?>,
        context: Context,
        webView: WebView?,
        latch: java.util.concurrent.CountDownLatch,
    ) {
        userAgentRef.set(resolveUserAgent(context, webView))
        latch.countDown()
    }


    fun getBuildId(): String {
        return Build.ID
    }

    fun getDeviceName(context: Context): String {
        return try {
            // Any exception falls back to the literal "unknown".
            Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * Checks build fields in a fixed order and returns true on the first match. For example, a
     * PRODUCT of "sdk_gphone_x86" matches through the "sdk" substring.
     */
    fun isEmulator(): Boolean {
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        }
        if (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
        ) {
            return true
        }
        if (Build.MANUFACTURER.contains("Genymotion")
        ) {
            return true
        }
        if (Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
        ) {
            return true
        }
        return false
    }

    /**
     * 대체 UA를 조회한다.
     *
     * 1) http.agent 시스템 속성으로 대체 UA를 생성
     * 2) 결과를 캐시에 저장하고 반환
     */
    fun getDefaultUserAgent(): String {
        // A cached value wins. Otherwise the http.agent property, which may be null, goes through
        // appendSdkVersion, so a missing property still yields the SDK token alone.
        fallbackUserAgent?.let { return it }
        return appendSdkVersion(System.getProperty("http.agent"))
            .also { fallbackUserAgent = it }
    }


    fun getClockMillis(): Long {
        return Clock.CLOCK.elapsedClock().millis()
    }

    fun getAppId(context: Context): String {
        return AppInfoProvider.getAppId(context)
    }

    /** 다크모드 여부, 감지 불가 시 null */
    fun isDarkMode(context: Context): Boolean? {
        // Masks uiMode to its night bits, so only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and
        // NIGHT_UNDEFINED both give false.
        return try {
            (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            null
        }
    }

    /** USB 연결 여부 */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun isUsbConnected(context: Context): Boolean {
        return try {
            val filter = IntentFilter("android.hardware.usb.action.USB_STATE")
            // Registering a null receiver only returns the last sticky intent for this action. A
            // null intent or a missing "connected" extra gives false.
            val intent = context.registerReceiver(null, filter)
            intent?.extras?.getBoolean("connected") ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**0.0-1.0, 획득 실패 시 null */
    fun getScreenBrightness(context: Context): Float? {
        return try {
            // A missing setting throws and yields null; a stored 128, for example, becomes about
            // 0.502.
            val brightness = Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
            )
            brightness / 255f  // 0~255를 0~1로 정규화
        } catch (e: Exception) {
            null
        }
    }

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? {
        return try {
            // The service fills the MemoryInfo in place; getTotalMemory, getAvailableMemory and
            // isLowMemory later read its fields.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            memoryInfo
        } catch (e: Exception) {
            null
        }
    }

    fun getLanguage(): String {
        return Locale.getDefault().language
    }

    fun isAdbEnabled(context: Context): Boolean {
        return try {
            // A missing setting defaults to 0, so only a nonzero value reports ADB as enabled.
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
        } catch (e: Exception) {
            false
        }
    }

    fun getWebViewUserAgent(webView: WebView): String {
        // Uses the given WebView's own context. A cached agent still takes priority over this
        // WebView's settings.
        return resolveUserAgent(webView.context, webView)
    }

    fun getBrand(): String = Build.BRAND

    private fun resolveUserAgent(context: Context, webView: WebView?): String {
        webViewUserAgent?.let { return it }
        // Comparing against the main looper's thread decides whether WebView APIs are called
        // directly here or handed to the main thread.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            val defaultUserAgent = try {
                // Throwable is caught so errors raised while loading WebView also fall through to
                // the next source.
                WebSettings.getDefaultUserAgent(context)
            } catch (ignored: Throwable) {
                null
            }
            if (!defaultUserAgent.isNullOrEmpty()) {
                return appendSdkVersion(defaultUserAgent)
                    .also { webViewUserAgent = it }
            }
            var userAgent: String? = null
            if (webView == null) {
                // Without a caller WebView, a temporary one is built just to read its settings. It
                // is destroyed right after, whether or not the read succeeded.
                val tempWebView = try {
                    WebView(context)
                } catch (ignored: Throwable) {
                    null
                }
                if (tempWebView != null) {
                    try {
                        userAgent = tempWebView.settings.userAgentString
                    } catch (ignored: Throwable) {
                    }
                    tempWebView.destroy()
                }
            } else {
                try {
                    userAgent = webView.settings.userAgentString
                } catch (ignored: Throwable) {
                }
            }
            // If both sources are empty, the main-thread path falls through to the fallback agent
            // without caching it in webViewUserAgent.
            if (!userAgent.isNullOrEmpty()) {
                return appendSdkVersion(userAgent)
                    .also { webViewUserAgent = it }
            }
        } else {
            // Below Android P the default agent is read directly on this background thread. From P
            // on this step is skipped and the lookup goes to the main thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                val defaultUserAgent = try {
                    WebSettings.getDefaultUserAgent(context)
                } catch (ignored: Throwable) {
                    null
                }
                if (!defaultUserAgent.isNullOrEmpty()) {
                    return appendSdkVersion(defaultUserAgent)
                        .also { webViewUserAgent = it }
                }
            }

            val latch = CountDownLatch(1)
            val userAgentRef = AtomicReference<String?>(null)
            // Before UPSIDE_DOWN_CAKE the lookup waits until the main queue is idle; from that
            // level on it is posted as an ordinary message.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Looper.getMainLooper().queue.addIdleHandler {
                    fetchUserAgentOnIdle(userAgentRef, context, webView, latch)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    fetchUserAgentOnMain(userAgentRef, context, webView, latch)
                }
            }
            try {
                // Waits at most 300 ms. On timeout or interrupt userAgentRef is still null and the
                // fallback is returned. The queued task may still run later and fill the cache for
                // subsequent calls.
                latch.await(300, TimeUnit.MILLISECONDS)
            } catch (ignored: InterruptedException) {
            }
            // The main-thread call may itself have produced the fallback agent. That value is
            // returned here too, and neither thread stores it in webViewUserAgent.
            val userAgent = userAgentRef.get()
            if (!userAgent.isNullOrEmpty()) {
                return userAgent
            }
        }
        return getDefaultUserAgent()
    }

    fun isLowMemory(memoryInfo: ActivityManager.MemoryInfo): Boolean {
        return memoryInfo.lowMemory
    }

    fun getTotalMemory(memoryInfo: ActivityManager.MemoryInfo): Long {
        return memoryInfo.totalMem
    }

    fun getBatteryTemperature(batteryIntent: Intent): Float {
        return try {
            val temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // A missing extra (-1) or a non-positive reading gives -1; a reading of 305, for
            // example, becomes 30.5.
            if (temp > 0) {
                temp / 10f  // °C로 변환 (20° = 200)
            } else {
                -1f
            }
        } catch (e: Exception) {
            -1f
        }
    }

    fun getTotalStorage(stat: StatFs): Long {
        // Result is in bytes: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000.
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun getShortModel(): String {
        return try {
            // Keeps the text before the first space; for example "AB-100 Plus" gives "AB-100".
            Build.MODEL.split(" ".toRegex())
                .firstOrNull() ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }

    fun isKeyguardLocked(context: Context): Boolean {
        return try {
            val keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Reports true while the keyguard restricts input. A failure to get the service or to
            // call it gives false.
            keyguardManager.inKeyguardRestrictedInputMode()
        } catch (e: Exception) {
            false
        }
    }

    fun getBatteryIntent(context: Context): Intent? {
        return try {
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // ACTION_BATTERY_CHANGED is sticky, so a null receiver returns the latest battery
            // intent without keeping a registration. The battery helpers below read their extras
            // from this intent.
            context.registerReceiver(null, intentFilter)
        } catch (e: Exception) {
            return null
        }
    }

    fun getBatteryStatus(batteryIntent: Intent): Int {
        try {
            // A missing extra yields BATTERY_STATUS_UNKNOWN, the same value returned on failure.
            return batteryIntent.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN,
            )
        } catch (e: Exception) {
            return BatteryManager.BATTERY_STATUS_UNKNOWN
        }
    }

    fun isScreenInteractive(context: Context): Boolean {
        return try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            pm.isInteractive
        } catch (e: Exception) {
            false
        }
    }

    fun isPluggedIn(batteryIntent: Intent): Boolean {
        try {
            val status = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            // Only AC and USB count. Any other EXTRA_PLUGGED value, including -1 when the extra is
            // missing, gives false.
            return status == BatteryManager.BATTERY_PLUGGED_AC ||
                status == BatteryManager.BATTERY_PLUGGED_USB
        } catch (e: Exception) {
            return false
        }
    }

    private fun fetchUserAgentOnIdle(
        userAgentRef: AtomicReference<String?>,
        context: Context,
        webView: WebView?,
        latch: CountDownLatch,
    ): Boolean {
        // Runs as an idle handler; returning false removes it after this single run.
        userAgentRef.set(resolveUserAgent(context, webView))
        latch.countDown()
        return false
    }

    private fun appendSdkVersion(userAgent: String?): String {
        // Null or blank input yields the SDK token alone. Otherwise the token is appended after a
        // space, and trim removes whitespace at the edges.
        return if (userAgent.isNullOrBlank()) {
            "AdFitSDK/3.22.2".trim()
        } else {
            "$userAgent AdFitSDK/3.22.2".trim()
        }
    }

    fun getAvailableMemory(memoryInfo: ActivityManager.MemoryInfo): Long {
        return memoryInfo.availMem
    }

    fun getAvailableStorage(stat: StatFs): Long {
        // Counts only the blocks available to the app, multiplied by the block size in bytes.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * wallClock 과 elapsedClock 사이의 오프셋(ms)을 계산합니다.
     */
    fun getClockOffsetMillis(): Long {
        // 벽시계와 단조 시계 사이의 오프셋을 계산
        return Clock.CLOCK.wallClock().millis() - Clock.CLOCK.elapsedClock().millis()
    }

    /**
     * 배터리 잔량을 0-100 범위의 퍼센트로 반환
     */
    fun getBatteryLevelPercent(batteryIntent: Intent): Float {
        try {
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // Both extras must be present and scale must be positive; level 45 with scale 50 gives
            // 90.0. Any other case returns -1.
            if (level >= 0 && scale > 0) {
                // 정수 나눗셈 정밀도 손실 방지를 위해 Float 연산 사용
                return level * 100.0f / scale
            }
        } catch (e: Exception) {
        }
        return -1f
    }
}
