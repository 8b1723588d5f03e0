/*
 * Runs one ad request cycle for subclasses. fetchAd records the start time, calls onBeforeRequest,
 * requests a response and branches on its type. A data response goes through onResponseReceived
 * and handleResponse, which converts, prepares and shows the ad. An error response goes through
 * onRequestError and becomes an error result. awaitLoading and cancelLoading share the
 * currentRequest guard: awaitLoading stores it while waiting, and cancelLoading clears it only
 * when the guard accepts cancellation. elapsedTime counts from the most recent fetchAd call, so it
 * is meaningful only after one.
 */
package com.kakao.adfit.tracking

import android.os.SystemClock
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.core.AdFitLogger
import com.kakao.adfit.core.DeferredJobGuard
import kotlinx.coroutines.CoroutineScope

internal abstract class BaseAdLoader(
    val name: String,
    val adTypeName: String,
    val adUnitId: String,
    private val scope: CoroutineScope,
) {
    abstract val isDestroyed: Boolean

    private var currentRequest: DeferredJobGuard? = null

    private var startTime = 0L

    /**
     * True only when a guard is stored and its isIdle is true, so with no stored guard this is
     * false.
     */
    val isLoading: Boolean
        get() = currentRequest?.isIdle == true

    protected val elapsedTime: Long
        get() = SystemClock.elapsedRealtime() - startTime

    protected abstract suspend fun requestAdResponse(requestId: Int): ResponseResult

    protected abstract fun onResponseReceived(response: AdResponseData)

    protected abstract fun onRequestError(error: ErrorResponse)

    protected abstract fun onBeforeRequest()

    protected abstract suspend fun convertResponse(response: AdResponseData): LoadedAd?

    protected abstract suspend fun showAd(ad: LoadedAd)

    protected open suspend fun onPrepare() {}

    /**
     * @return 로딩이 완료되었고, 소유자가 파괴되지 않은 상태인지 여부
     */
    protected open suspend fun awaitLoading(request: DeferredJobGuard, placeholder: LoadResult): Boolean {
        // Returns before the guard is stored, so a destroyed owner never gets a current request.
        if (isDestroyed) {
            return false
        }

        currentRequest = request
        // When the wait does not complete, the guard stays stored as currentRequest and false is
        // returned without logging.
        val completed = request.awaitReady()
        if (completed) {
            currentRequest = null
            AdFitLogger.info("$name loading is finished. ${placeholder.describe()} [elapsed = ${elapsedTime}ms]")
            // Destroyed state is checked again because the owner can be destroyed while this call
            // is suspended; the guard is already cleared by this point.
            if (isDestroyed) {
                AdFitLogger.warn("$name owner is destroyed during loading.")
                return false
            }
        }

        return completed
    }

    protected open suspend fun loadAd(requestId: Int): LoadResult {
        return fetchAd(requestId)
    }

    fun cancelLoading() {
        if (isLoading) {
            // The guard is cleared only when tryCancel returns true; otherwise it stays stored and
            // nothing is logged.
            if (currentRequest?.tryCancel() == true) {
                currentRequest = null
                AdFitLogger.info("$name loading is finished. Loading canceled. [elapsed = ${elapsedTime}ms]")
            }
        }
    }

    protected open fun createFailure(
        model: LoadedAd,
        message: String,
    ): LoadResult {
        return LoadResult.fromModel(model, message)
    }

    protected open fun createErrorResult(
        code: Int,
        errorMessage: String,
    ): LoadResult {
        return LoadResult.fromError(code, errorMessage)
    }

    protected open suspend fun fetchAd(requestId: Int): LoadResult {
        startTime = SystemClock.elapsedRealtime()
        onBeforeRequest()

        // Any result type other than the two handled ones maps to an INVALID_AD error result.
        return when (val response = requestAdResponse(requestId)) {
            is AdResponseData -> {
                onResponseReceived(response)
                handleResponse(response)
            }

            is ErrorResponse -> {
                onRequestError(response)
                createErrorResult(response.error.errorCode, "Request failed. [e = ${response.error.errorCode}, ${response.detail()}]")
            }

            else -> {
                createErrorResult(AdError.INVALID_AD.errorCode, "Unexpected response type.")
            }
        }
    }

    protected suspend fun handleResponse(response: AdResponseData): LoadResult {
        val ad = convertResponse(response)
        if (ad == null) {
            return createErrorResult(AdError.INVALID_AD.errorCode, "Unexpected response type.")
        }

        if (AdFitLogger.isDebugEnabled()) {
            AdFitLogger.d(
                "$name receive $adTypeName. [id = ${ad.id}] [dsp = ${ad.dsp}] [elapsed = ${elapsedTime}ms]"
            )
        }

        // A prepare failure is reported as NO_AD rather than INVALID_AD, and showAd is skipped.
        if (!ad.prepare()) {
            return createErrorResult(AdError.NO_AD.errorCode, "Preparing failed.")
        }

        showAd(ad)

        // Reached only after showAd returns; the result is built from the ad model through the
        // overridable createFailure.
        return createFailure(ad, "$adTypeName is loaded. [id = ${ad.id}] [dsp = ${ad.dsp}]")
    }
}
