/*
 * Runs the request, refresh and tracking cycle for one banner view. View and lifecycle events
 * update BannerStateHolder, and its update callback runs updateRequestState, which either
 * schedules request() through RequestScheduler or cancels it. request() passes a chain of gates
 * before startLoading launches the loader coroutine. On success the ad is stored in pendingAd and
 * rendered; on failure the error is recorded and a retry is scheduled after the refresh interval.
 * onAdLoaded and onViewableUpdate drive ViewabilityTracker subscriptions that fire tracking events
 * and schedule the next refresh, and destroy() tears all of this down.
 */
package com.kakao.adfit.banner

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.kakao.adfit.core.AdFitLogger
import com.kakao.adfit.core.ActivityUtils
import com.kakao.adfit.core.DeferredJobGuard
import com.kakao.adfit.core.Disposable
import com.kakao.adfit.core.TimeSource
import com.kakao.adfit.core.ViewabilityTracker
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.ba.BannerAd
import com.kakao.adfit.ads.ba.BannerAdLoader
import com.kakao.adfit.tracking.AdTracker
import com.kakao.adfit.tracking.LoadFailure
import com.kakao.adfit.tracking.LoadSuccess
import com.kakao.adfit.tracking.TrackerDispatcher
import com.kakao.adfit.tracking.ViewUtils

import kotlinx.coroutines.launch

/**
 * timeProvider supplies the clock used only to time viewability windows; the view is read for
 * attachment, visibility, context and rendering.
 */
internal open class BannerAdPresenter(
    private val view: BannerView,
    val config: BannerConfig = BannerConfig(view),
    private val stateHolder: BannerStateHolder = BannerStateHolder(),
    private val scheduler: RequestScheduler = DefaultRequestScheduler(),
    private val viewableTracker: ViewabilityTracker,
    private val loaderFactory: BannerAdLoaderFactory = DefaultBannerAdLoaderFactory(),
    private val timeProvider: () -> Long = TimeSource.elapsedSource,
) {

    /**
     * Last successfully loaded ad, set before it is rendered. While it is null, shouldRequest
     * always allows a request; once set, requests follow the refresh policy. destroy() does not
     * clear it.
     */
    private var pendingAd: BannerAd? = null

    /**
     * Created lazily and cached by getAdLoader; cleared in destroy().
     */
    private var adLoader: BannerAdLoader? = null

    /**
     * Subscription waiting for the first non-zero visible ratio of the current ad.
     */
    private var impressionDisposable: Disposable? = null
    /**
     * Subscription waiting for the current ad to meet its viewability ratio for the required
     * duration.
     */
    private var showDisposable: Disposable? = null
    /**
     * Subscription that holds back a refresh until the ad is viewable. shouldRequest subscribes
     * only while this is null, which keeps it from subscribing twice.
     */
    private var refreshDisposable: Disposable? = null

    init {
        // Every state change in the holder ends up in updateRequestState; destroy() removes this
        // callback.
        stateHolder.setUpdateCallback { updateRequestState() }
    }

    fun onViewAttached() {
        stateHolder.setAttached(ViewUtils.isAttached(view))
    }

    fun onVisibilityChanged() {
        // A detached view is passed to onDetached instead of reporting window geometry that has no
        // meaning.
        if (view.isAttached) {
            stateHolder.onWindowChanged(
                isVisible = view.isVisible,
                rect = view.getWindowRect(),
                windowVisibility = view.getWindowVisibility(),
                isAttached = ViewUtils.isAttached(view)
            )
        } else {
            stateHolder.onDetached()
        }
    }

    fun updateVisibility() {
        stateHolder.setVisible(view.isVisible)
    }

    fun updateWindowVisibility() {
        stateHolder.setWindowVisibility(view.getWindowVisibility())
    }

    fun getStateHolder(): BannerStateHolder = stateHolder

    fun destroy() {
        // A second call returns here. The callback is removed right after reset, so later state
        // changes no longer reach updateRequestState.
        if (stateHolder.isDestroyed()) return

        stateHolder.reset()
        stateHolder.setUpdateCallback(null)

        viewableTracker.setActive(false)

        impressionDisposable?.dispose()
        impressionDisposable = null
        showDisposable?.dispose()
        showDisposable = null
        refreshDisposable?.dispose()
        refreshDisposable = null

        // The scheduler is destroyed before the loader is cleared, so no queued request() can
        // start a new load on a loader being released.
        scheduler.destroy()

        view.onDestroyed()

        adLoader?.clear()
        adLoader = null
    }

    fun onResume() {
        stateHolder.onResume()
    }

    fun onPause() {
        stateHolder.onPause()
    }

    /**
     * The gates run in order: not ready does nothing; a pending refresh delay reschedules instead
     * of loading; then the pendingAd and refresh policy decide; a stopped Activity pauses the
     * state holder instead of loading. forced is true only when the viewability gate in
     * shouldRequest has been met.
     */
    protected open fun request(forced: Boolean = false) {
        if (!canRequest()) return
        if (hasRefreshDelay()) {
            postRequest()
            return
        }
        if (!shouldRequest(forced)) return
        if (!checkActivityStarted()) {
            onPause()
            return
        }
        startLoading()
    }

    fun setAdUnitId(newAdUnitId: String?): Boolean {
        val currentAdUnitId = config.getAdUnitId()
        // Returns false for a null or blank id, for the id already set, or after execute(); it
        // returns true only when the id is stored.
        val isInvalidAdUnitId = newAdUnitId.isNullOrBlank() || newAdUnitId == currentAdUnitId
        if (isInvalidAdUnitId) return false
        if (stateHolder.isExecuted()) {
            AdFitLogger.w("adUnitId cannot be changed after `execute()` is called.")
            return false
        }
        config.setAdUnitId(newAdUnitId)
        return true
    }

    fun execute() {
        val adUnitId = config.getAdUnitId()
        // Without an ad unit id, the error is logged and the state holder is never executed.
        if (adUnitId.isNullOrBlank()) {
            AdError.UNKNOWN_CLIENT_ID.toString().let(AdFitLogger::e)
            return
        }
        stateHolder.execute()
    }

    private fun updateRequestState() {
        if (stateHolder.isDestroyed()) return

        // Ready schedules a request with the scheduler's current delay; any other state cancels
        // the pending one. The tracker runs only while the holder reports a visible state.
        if (stateHolder.isReady()) {
            postRequest()
        } else {
            stopRequest()
        }

        viewableTracker.setActive(stateHolder.getVisibleState())
    }

    fun onAdLoaded(bannerAd: BannerAd) {
        if (stateHolder.isDestroyed()) return

        // A new ad drops the refresh gate of the previous ad before fresh impression and
        // viewability observers are attached.
        refreshDisposable?.dispose()
        refreshDisposable = null

        if (AdFitLogger.isDebug()) {
            AdFitLogger.d(
                "${bannerAd.adType} is loaded. " +
                        "[id = ${bannerAd.id}] " +
                        "[dsp = ${bannerAd.dsp}] " +
                        "[elapsed = ${scheduler.elapsed} ms]"
            )
        }

        observeImpression(bannerAd)
        observeViewability(bannerAd)

        config.onLoaded()
    }

    fun onViewableUpdate(bannerAd: BannerAd) {
        if (stateHolder.isDestroyed()) return

        // The render callback is cleared before its trackers are read.
        // config.onImpressionDispatched runs even when the tracker list is empty.
        bannerAd.adTrackingManager.renderEvent.setCallback(null)
        val impTrackers = bannerAd.adTrackingManager.renderEvent.value
        if (impTrackers.isNotEmpty()) {
            val callback =
                AdTracker.Callback {
                    AdTracker.create(view, bannerAd.adTrackingManager, view.getTrackingOptions())
                }
            TrackerDispatcher.instance(view.context)
                .dispatch(impTrackers, callback, null)
        }

        config.onImpressionDispatched()
    }

    fun onAdError(
        bannerAd: BannerAd?,
        error: AdError,
        message: String,
    ) {
        // The AdError is reduced to its numeric code so that every failure takes the same path.
        onAdLoadFailed(
            bannerAd = bannerAd,
            errorCode = error.errorCode,
            message = message
        )
    }

    private fun canRequest(): Boolean = stateHolder.isReady()

    private fun hasRefreshDelay(): Boolean {
        // A positive delay counts only while refresh is enabled.
        return scheduler.delay > 0L && !config.isRefreshDisabled()
    }

    protected open fun startLoading() {
        // Returns null when the ad unit id is missing; getAdLoader has already reported that
        // error.
        val loader = getAdLoader() ?: return

        when {
            // A destroyed or already-loading loader is only logged; no retry is scheduled from
            // here.
            loader.isDestroyed -> {
                AdFitLogger.e("${loader.loaderName} owner is destroyed.")
            }

            loader.isLoading -> {
                AdFitLogger.w("${loader.loaderName} loading is already started.")
            }

            else -> {
                AdFitLogger.i("Request ${loader.adTypeName}")
                AdFitLogger.d("${loader.loaderName} loading is started.")
                loader.startTime = SystemClock.elapsedRealtime()
                stateHolder.markLoading()
                scheduler.startTiming()
                // The job is launched first, then attached to the guard, then started is
                // completed. awaitLoading takes the guard, and a result is dropped if it is
                // invalid or the presenter was destroyed meanwhile.
                val guard = DeferredJobGuard()
                val requestJob = loader.scope.launch {
                    loader.onPrepare()
                    val result = loader.fetchAd(adCount = 1)
                    val isValid = loader.awaitLoading(guard, result)
                    if (!isValid || stateHolder.isDestroyed()) {
                        return@launch
                    }
                    stateHolder.markResponded()
                    when (result) {
                        is LoadSuccess -> {
                            val bannerAd = result.data as BannerAd
                            setPendingAd(bannerAd)
                            // An interval sent with the ad overrides the refresh delay in the
                            // config.
                            bannerAd.refreshInterval?.let { interval ->
                                config.setRefreshDelay(interval)
                            }
                            renderAd(bannerAd)
                        }

                        is LoadFailure -> {
                            onAdLoadFailed(null, result.errorCode, result.message)
                        }
                    }
                }
                guard.attach(requestJob)
                guard.started.complete(Unit)
                // The loader only keeps the guard while its job is still running.
                loader.currentRequest = if (guard.isActive) guard else null
            }
        }
    }


    protected fun setPendingAd(bannerAd: BannerAd?) {
        this.pendingAd = bannerAd
    }

    protected open fun onAdLoadFailed(
        bannerAd: BannerAd?,
        errorCode: Int,
        message: String,
    ) {
        if (stateHolder.isDestroyed()) return

        // Only a known ad is reported; loader failures pass null.
        bannerAd?.let { AdEventReporter.reportError(it.adUnitId, it.id) }
        config.setErrorCode(errorCode)
        // A retry is scheduled after the refresh interval. For example, an interval of 60000 sets
        // the scheduler delay to 60000 before postRequest.
        scheduler.setDelay(config.getRefreshInterval())
        postRequest()
    }

    private fun renderAd(bannerAd: BannerAd) {
        view.render(bannerAd)
    }

    private fun shouldRequest(forced: Boolean): Boolean {
        // No ad yet means the first load always proceeds.
        if (pendingAd == null) return true

        val refreshInterval = config.getRefreshInterval()
        // A non-positive interval turns refresh off, so once an ad is shown it is never replaced
        // through this path.
        if (refreshInterval <= 0L) return false

        if (!scheduler.isReady()) return false

        if (forced) {
            return true
        } else {
            if (refreshDisposable == null) {
                // Instead of refreshing now, the presenter subscribes once to the viewability
                // gate. Meeting the gate calls request(true), which skips this branch.
                scheduleViewableCallback(onDelayElapsed = { request(true) })
            }
            return false
        }
    }

    private fun checkActivityStarted(): Boolean {
        // A level of zero or less turns the check off. A non-Activity context always passes.
        if (config.getActivityCheckLevel() <= 0) return true

        val context: Context = view.context
        val activity = context as? Activity ?: return true

        // Lifecycle owners are checked with their lifecycle state; other Activities use
        // ActivityUtils.
        if (activity is LifecycleOwner) {
            val currentState = activity.lifecycle.currentState
            if (!currentState.isAtLeast(Lifecycle.State.STARTED)) {
                AdFitLogger.w(
                    "Activity is not started. [adUnitId = ${config.getAdUnitId()}] " +
                            "[activity = ${activity.javaClass.name}] [state = $currentState]"
                )
                AdFitLogger.e("AdFit publisher should call \"pause()\" API when \"BannerAdView\" is running in the background.")
                return false
            }
        } else if (!ActivityUtils.isStarted(activity)) {
            AdFitLogger.w(
                "Activity is not started. [adUnitId = ${config.getAdUnitId()}] " +
                        "[activity = ${activity.javaClass.name}]"
            )
            AdFitLogger.e("AdFit publisher should call \"pause()\" API when \"BannerAdView\" is running in the background.")
            return false
        }
        return true
    }

    private fun stopRequest() {
        if (AdFitLogger.isDebug()) {
            AdFitLogger.v("${getViewName()}#stopRequest()")
        }
        scheduler.cancel()
    }

    private fun postRequest() {
        if (AdFitLogger.isDebug()) {
            // Clamping affects only the log line; schedule receives the raw delay.
            val delayTime = maxOf(scheduler.delay, 0L)
            AdFitLogger.v("${getViewName()}#postRequest(): $delayTime ms")
        }
        scheduler.schedule(delay = scheduler.delay) {
            request()
        }
    }

    protected open fun getAdLoader(): BannerAdLoader? {
        val adUnitId = config.getAdUnitId()
        if (!adUnitId.isNullOrBlank()) {
            // The loader is created once and cached. The lambda lets it ask whether the presenter
            // has been destroyed.
            return adLoader ?: loaderFactory.create(
                view.context.applicationContext,
                adUnitId,
                config,
            ) { stateHolder.isDestroyed() }.also { adLoader = it }
        }
        // A missing id goes through onAdError, which reaches onAdLoadFailed and so schedules a
        // retry.
        onAdError(null, AdError.UNKNOWN_CLIENT_ID, "\"adUnitId\" is null")
        return null
    }

    private fun getViewName(): String = view.getName()

    private fun observeViewability(bannerAd: BannerAd) {
        showDisposable?.dispose()

        val adTrackingManager = bannerAd.adTrackingManager
        if (adTrackingManager.viewableEvent.isDisposed) {
            showDisposable = null
            return
        }

        val policy = bannerAd.viewabilityPolicy

        // Without a policy, the defaults are half the ad visible for one second.
        val ratioThreshold = policy?.ratio ?: 0.5f
        val durationThresholdMs = policy?.durationMs ?: 1000L

        // The ad counts as shown once it stays above the ratio for the whole duration.
        var firstWindowElapsed = 0L
        // Worked example with the defaults: ratio 0.6 at t=1000 opens the window, and 0.7 at
        // t=1500 waits (500 < 1000). Ratio 0.4 resets the window, 0.6 at t=3000 reopens it, and
        // 0.6 at t=4000 meets the duration (1000 >= 1000) and fires.
        showDisposable = viewableTracker.observe { ratio ->
            if (ratio >= ratioThreshold) {
                val nowElapsed = timeProvider.invoke()
                if (firstWindowElapsed <= 0L) {
                    firstWindowElapsed = nowElapsed
                    return@observe
                }

                val windowDuration = nowElapsed - firstWindowElapsed
                if (windowDuration < durationThresholdMs) {
                    return@observe
                }

                // The subscription is disposed before handling, so the ad is reported as shown at
                // most once.
                showDisposable?.dispose()
                showDisposable = null

                handleAdShown(bannerAd)
            } else {
                firstWindowElapsed = 0L
            }
        }
    }

    private fun handleAdShown(bannerAd: BannerAd) {
        val viewableEvent = bannerAd.adTrackingManager.viewableEvent
        if (!viewableEvent.isDisposed) {
            viewableEvent.emitProvided { createAdTracker(bannerAd) }
        }

        // Being shown starts the refresh countdown: the next request is scheduled after the
        // refresh interval.
        scheduler.setDelay(config.getRefreshInterval())
        postRequest()
    }

    private fun observeImpression(bannerAd: BannerAd) {
        impressionDisposable?.dispose()

        val adTrackingManager = bannerAd.adTrackingManager
        if (adTrackingManager.viewEvent.isDisposed) {
            impressionDisposable = null
        } else {
            // Any visible pixel counts. The subscription disposes itself on the first non-zero
            // ratio, so the view event fires once per ad.
            impressionDisposable = viewableTracker.observe { ratio ->
                if (ratio > 0f) {
                    impressionDisposable?.dispose()
                    impressionDisposable = null
                    fireViewEvent(bannerAd)
                }
            }
        }
    }

    private fun fireViewEvent(bannerAd: BannerAd) {
        val viewEvent = bannerAd.adTrackingManager.viewEvent
        if (!viewEvent.isDisposed) {
            viewEvent.emitProvided { createViewTracker(bannerAd) }
        }
    }

    private fun scheduleViewableCallback(onDelayElapsed: () -> Unit) {
        refreshDisposable?.dispose()
        // With no loaded ad, the old gate is disposed and no new one is created.
        val bannerAd = pendingAd ?: return

        val policy = bannerAd.viewabilityPolicy

        val ratioThreshold = policy?.ratio ?: 0.5f
        val durationThresholdMs = policy?.durationMs ?: 1000L

        var firstWindowElapsed = 0L
        // Uses the same windowing as observeViewability, but calls onDelayElapsed once the window
        // is met instead of emitting a tracking event.
        refreshDisposable = viewableTracker.observe { ratio ->
            if (ratio >= ratioThreshold) {
                val nowElapsed = timeProvider.invoke()
                if (firstWindowElapsed <= 0L) {
                    firstWindowElapsed = nowElapsed
                    return@observe
                }

                val windowDuration = nowElapsed - firstWindowElapsed
                if (windowDuration < durationThresholdMs) {
                    return@observe
                }

                refreshDisposable?.dispose()
                refreshDisposable = null

                onDelayElapsed.invoke()
            } else {
                firstWindowElapsed = 0L
            }
        }
    }

    private fun createAdTracker(
        bannerAd: BannerAd,
    ): AdTracker {
        val trackingManager = bannerAd.adTrackingManager
        // Unlike the render trackers in onViewableUpdate, no tracking options are passed here.
        return AdTracker.create(view, trackingManager)
    }

    private fun createViewTracker(
        bannerAd: BannerAd,
    ): AdTracker {
        val trackingManager = bannerAd.adTrackingManager
        // Builds the tracker the same way as createAdTracker, for the view event.
        return AdTracker.create(view, trackingManager)
    }
}
