/*
 * Keeps at most one app-open ad and tracks it through adState, appOpenAd and isShowingAd, which
 * are shared by the load path, the show path and the lifecycle hooks. startPreload() records a
 * start time and requests an ad. The load callback keeps the ad only if it arrived within
 * LOAD_TIMEOUT of that time, and it reports the result to the optional AdLoadListener. showAd()
 * then displays the ad on the activity most recently recorded by the lifecycle callbacks, and
 * dismissal or failure clears the ad again.
 */
package com.zalraren.mini.utils.ad

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.zalraren.mini.R
import com.zalraren.mini.ui.intro.IntroActivity
import com.zalraren.mini.utils.DeviceUtils
import com.zalraren.mini.utils.Log.MyLog
import java.util.Date

// Preloads and shows the app-open ad
class OpeningAdManager(private val application: Application) : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Callers can pass this to getRemainingTimeout(). The same value decides in onAdLoaded
         * whether a late ad is dropped.
         */
        const val LOAD_TIMEOUT = 8000L
        /**
         * A loaded ad counts as expired after 4 × 3,600,000 = 14,400,000 ms.
         */
        private const val AD_EXPIRE_HOURS = 4L
        private const val LOG_TAG = "[Opening ad test]"
    }

    /**
     * Transitions set in this class: NONE to LOADING on request, then LOADED or FAILED; LOADED to
     * SHOWING once the SDK reports display; back to NONE on dismissal or removeAd(); FAILED on a
     * show failure or an error while setting orientation.
     */
    enum class AdState {
        NONE,
        LOADING,
        LOADED,
        SHOWING,
        SHOWING_STOP,
        FAILED,
    }

    private var appOpenAd: AppOpenAd? = null
    /**
     * Epoch millis from when the last ad arrived; it stays 0 until the first load.
     */
    private var loadTime: Long = 0
    /**
     * Set to true just before show(), so a second showAd() is refused until dismissal or failure
     * clears it.
     */
    private var isShowingAd = false
    private var adState: AdState = AdState.NONE
    /**
     * A value of 0 means startPreload() never ran; elapsed-time checks measure from this stamp.
     */
    private var preloadStartTime: Long = 0L
    private var currentActivity: Activity? = null
        private var adRequestOrientation: Int? = null

    interface AdLoadListener {
        fun onAdLoadSuccess()
        fun onAdLoadError(e: Exception)
    }

    /**
     * Gets success when an unexpired ad already exists or a fresh one arrives in time. Gets an
     * error on load failure or a late arrival. Gets nothing when a request is skipped because one
     * is already loading.
     */
    private var adLoadListener: AdLoadListener? = null

    fun setAdLoadListener(listener: AdLoadListener?) {
        adLoadListener = listener
    }

    fun startPreload() {
        MyLog.print(LOG_TAG, "startPreload() called.")
        preloadStartTime = System.currentTimeMillis()
        try {
            // Only exceptions thrown while starting the request land here; asynchronous load
            // failures arrive through onAdFailedToLoad instead.
            loadAdMobAd(OpeningAdManager.LoadContext.PRELOAD)
        } catch (e: Exception) {
            MyLog.print(LOG_TAG, "Load Ad Fail ${e.message}")
            setAdState(AdState.FAILED)
        }
    }

    // Time passed since startPreload(), or 0 if no preload was started
    private fun getPreloadElapsedTime(): Long {
        return if (preloadStartTime > 0L) {
            System.currentTimeMillis() - preloadStartTime
        } else {
            0L
        }
    }

    // Time left of the given timeout, counted from the start of the preload
    fun getRemainingTimeout(timeoutMs: Long): Long {
        // Example: a timeout of 8000 with 3000 ms elapsed returns 5000, and with 9000 ms elapsed
        // it returns 0 rather than -1000. Without a preload, the full timeout is returned.
        return kotlin.math.max(0L, timeoutMs - getPreloadElapsedTime())
    }

    fun getAdState(): AdState = adState

    /**
     * Overwrites the state without touching appOpenAd or isShowingAd.
     */
    fun setAdState(state: AdState) {
        adState = state
    }

    enum class LoadContext {
        PRELOAD,
        ON_DEMAND
    }

    fun showAd(callback: FullScreenContentCallback?): Boolean {
        MyLog.print(this.javaClass.simpleName, "showAd()", "called. adState: $adState")

        // All three must hold: no ad on screen, an ad object present, and the state exactly
        // LOADED. An ad that is present but in another state is not shown.
        return if (!isShowingAd && appOpenAd != null && adState == AdState.LOADED) {
            MyLog.print(this.javaClass.simpleName, "showAd()", "showing ad")

            val fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    MyLog.print(this.javaClass.simpleName, "showAd()", "onAdFailedToShowFullScreenContent: ${adError.message}")

                    // The caller's callback runs before the fields below are reset, so during it
                    // the manager still reports the previous state.
                    callback?.onAdFailedToShowFullScreenContent(adError)

                    isShowingAd = false
                    appOpenAd = null
                    adState = AdState.FAILED
                }

                override fun onAdShowedFullScreenContent() {
                    MyLog.print(this.javaClass.simpleName, "showAd()", "onAdShowedFullScreenContent")
                    // SHOWING is set only here. Between show() and this call, the state stays
                    // LOADED while isShowingAd is already true.
                    adState = AdState.SHOWING
                }

                override fun onAdDismissedFullScreenContent() {
                    MyLog.print(this.javaClass.simpleName, "showAd()", "onAdDismissedFullScreenContent")

                    callback?.onAdDismissedFullScreenContent()

                    isShowingAd = false
                    appOpenAd = null
                    adState = AdState.NONE
                }
            }

            // The flag and the callback are set before show(), so no SDK event can be missed and a
            // re-entrant showAd() is rejected.
            isShowingAd = true
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback

            if (currentActivity != null) {
                appOpenAd?.show(currentActivity!!)
            }
            // True means the preconditions held; the real outcome comes through the callbacks.
            true
        } else {
            MyLog.print(this.javaClass.simpleName, "showAd()", "ad not available or already showing")
            false
        }
    }

    private fun loadAdMobAd(context: LoadContext) {
        val logPrefix = context.name.lowercase()

        // Skip loading while a loaded ad has not expired yet
        if (isAdAvailable()) {
            MyLog.print(LOG_TAG, "$logPrefix - ad already available")
            adLoadListener?.onAdLoadSuccess()
            return
        }

        // Repeat calls during a request return without notifying the listener and rely on the
        // pending request's callbacks.
        if (adState == AdState.LOADING) {
            MyLog.print(LOG_TAG, "$logPrefix - already loading")
            return
        }

        MyLog.print(LOG_TAG, "$logPrefix called. adState: $adState")

        // Set before the asynchronous load starts, so any call made meanwhile hits the LOADING
        // check above.
        adState = AdState.LOADING

        val request = AdRequest.Builder().build()
        val key = application.getString(R.string.admob_key_opening)

        currentActivity?.let {
             adRequestOrientation = it.resources.configuration.orientation
        }

        AppOpenAd.load(
            application, key, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    appOpenAd = ad
                    loadTime = Date().time
                    
                    // An ad that arrives after the timeout is dropped and reported as failed
                    val elapsedTime = System.currentTimeMillis() - preloadStartTime
                    // Example: an ad arriving 9000 ms after the preload start exceeds 8000, so it
                    // is discarded and reported as an error; at 7000 ms it becomes LOADED.
                    if (elapsedTime > LOAD_TIMEOUT) {
                        MyLog.print(LOG_TAG, "$logPrefix - Ad loaded after timeout (${elapsedTime}ms), marking as FAILED")
                        adState = AdState.FAILED
                        appOpenAd = null
                        adLoadListener?.onAdLoadError(Exception("Ad loaded after timeout"))
                    } else {
                        MyLog.print(LOG_TAG, "$logPrefix - onAdLoaded() called within timeout (${elapsedTime}ms).")
                        adState = AdState.LOADED
                        adLoadListener?.onAdLoadSuccess()
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    MyLog.print(LOG_TAG, "$logPrefix - onAdFailedToLoad() ${loadAdError.message}")
                    adState = AdState.FAILED
                    adLoadListener?.onAdLoadError(Exception(loadAdError.message))
                }
            }
        )
    }

    /**
     * Clears the ad and state but leaves isShowingAd as it is.
     */
    fun removeAd() {
        appOpenAd = null
        adState = AdState.NONE
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && !isAdExpired(AD_EXPIRE_HOURS)
    }

    /**
     * The comparison is strict. An ad exactly 4 h old is still valid, but 14,401,000 ms after
     * loading it is expired.
     */
    private fun isAdExpired(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference > numHours * numMilliSecondsPerHour
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Creation and each start update the target, so showAd() uses the most recently started activity.
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        lockScreenRotationForAd(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the destruction of an older activity from clearing a newer one
        // that has already started.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    // Sets the orientation of the intro and ad screens depending on the device type
    private fun lockScreenRotationForAd(activity: Activity) {
        try {
            // On API 27 (O_MR1) and below, orientation is left unchanged.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) return

            val deviceType = DeviceUtils.getDeviceType(activity)

            // Phones and foldable covers get a portrait intro, and other devices an unspecified
            // one. The ad screen is locked to its current orientation only on tablets and expanded
            // foldables. All other activities are untouched.
            when (activity) {
                is IntroActivity -> {
                    activity.requestedOrientation = when (deviceType) {
                        DeviceUtils.DeviceType.PHONE -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        DeviceUtils.DeviceType.FOLDABLE_COVER -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
                is AdActivity -> {
                    when (deviceType) {
                        DeviceUtils.DeviceType.FOLDABLE_EXPANDED,
                        DeviceUtils.DeviceType.TABLET -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.print("devuser : opening manager error ${e.message}")
            // An error while setting orientation also discards the ad and marks the state FAILED.
            appOpenAd = null
            adState = AdState.FAILED
        }
    }
}
