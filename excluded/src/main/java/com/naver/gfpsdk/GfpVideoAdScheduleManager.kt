/*
 * Drives a video ad schedule through its lifetime and passes its callbacks on to listeners. load
 * clears earlier state, checks for a schedule id and runs a VideoScheduleProcessor.
 * loadWithAdSchedule hands a ready response straight to adScheduleLoaded, which builds a
 * VideoAdBreakManager, applies the options, listeners and remind-text settings stored so far, and
 * starts it. Several setters both store their value and forward it to the current break manager,
 * so they work before and after loading. The ad and content methods relay events to the registered
 * listeners, and destroy tears both helpers down.
 */
package com.naver.gfpsdk

import android.content.Context
import android.widget.FrameLayout
import com.naver.ads.NasLogger
import com.naver.ads.util.Validate
import com.naver.gfpsdk.VideoAdScheduleParam.SchedulePolicy
import com.naver.gfpsdk.internal.EventUrlLogListener
import com.naver.gfpsdk.mediation.AdVideoPlayer
import org.json.JSONException
import org.json.JSONObject

/**
 * adScheduleParam and adParam are vars so setAdvertiseParams can replace them before the next
 * load.
 */
class GfpVideoAdScheduleManager(
    private val context: Context,
    internal var adScheduleParam: VideoAdScheduleParam,
    internal var adParam: AdParam,
    private val adVideoPlayer: AdVideoPlayer,
    private var adContainer: FrameLayout,
) {
    companion object {
        private val LOG_TAG: String = "GfpVideoAdScheduleManager"
    }

    internal var adScheduleListener: VideoAdScheduleListener? = null
    internal var adListener: VideoAdListener? = null
    internal var qoeListener: GfpVideoAdQoeListener? = null
    internal var eventUrlLogListener: EventUrlLogListener? = null
    internal var videoAdOptions: GfpVideoAdOptions? = null
    internal var outerRemindTextAdViewContainer: FrameLayout? = null
    internal var remindTextAdViewAttributes: RemindTextAdViewAttributes? = null

    internal var scheduleProcessor: VideoScheduleProcessor? = null
    internal var adBreakManager: VideoAdBreakManager? = null

    /**
     * Remembered so that a break manager created after pause() also starts paused.
     */
    internal var isSchedulePaused = false

    var gfpVideoProperties: GfpVideoProperties? = null

    fun load() {
        NasLogger.i(LOG_TAG, "load")
        // destroy nulls scheduleProcessor, so the block below creates a new VideoScheduleProcessor
        // on each load.
        destroy()

        val adScheduleId = adScheduleParam.getAdScheduleId()
        // Null, empty or whitespace-only ids go to adScheduleError, and nothing is fetched.
        if (adScheduleId.isNullOrBlank()) {
            adScheduleError(
                GfpError.invoke(
                    GfpErrorType.VIDEO_SCHEDULE_MISSING_AD_SCHEDULE_ID_ERROR,
                    "GFP_MISSING_PARAM",
                    "adScheduleId param is null."
                )
            )
            return
        }

        scheduleProcessor?.let {
            it.execute()
        } ?: run {
            scheduleProcessor = VideoScheduleProcessor(
                adScheduleParam,
                this
            ).apply {
                execute()
            }
        }
    }

    fun loadWithAdSchedule(adScheduleResponse: VideoScheduleResponse) {
        NasLogger.i(LOG_TAG, "loadWithAdSchedule")

        // Drops any running schedule before using the given response; no schedule id check is done
        // on this path.
        destroy()
        adScheduleLoaded(adScheduleResponse)
    }

    fun clickVideoAd() {
        NasLogger.i(LOG_TAG, "clickVideoAd")
        adBreakManager?.click()
    }

    fun skip() {
        NasLogger.i(LOG_TAG, "skip")
        adBreakManager?.skip()
    }

    fun resume() {
        NasLogger.i(LOG_TAG, "resume")
        // The flag is set even when no break manager exists yet, so adScheduleLoaded can apply it
        // later.
        isSchedulePaused = false
        adBreakManager?.resume()
    }

    fun pause() {
        NasLogger.i(LOG_TAG, "pause")
        isSchedulePaused = true
        adBreakManager?.pause()
    }

    fun hideLinearAdOverlayUi() {
        adBreakManager?.hideLinearAdOverlayUi()
    }

    fun showLinearAdOverlayUi() {
        adBreakManager?.showLinearAdOverlayUi()
    }

    fun hideNonLinearAdContainer() {
        adBreakManager?.hideNonLinearAdContainer()
    }

    fun showNonLinearAdContainer() {
        adBreakManager?.showNonLinearAdContainer()
    }

    fun setAdScheduleListener(listener: VideoAdScheduleListener?) {
        adScheduleListener = listener
    }

    fun setAdListener(listener: VideoAdListener?) {
        adListener = listener
    }

    fun setVideoAdOptions(videoAdOptions: GfpVideoAdOptions) {
        this.videoAdOptions = videoAdOptions
        // Forwarded only when a break manager exists; otherwise adScheduleLoaded applies the
        // stored value.
        adBreakManager?.setVideoAdOptions(videoAdOptions)
    }

    fun setAdContainer(adContainer: FrameLayout) {
        this.adContainer = adContainer
        adBreakManager?.setAdContainer(adContainer)
    }

    fun setQoeListener(listener: GfpVideoAdQoeListener?) {
        this.qoeListener = listener
    }

    fun setOuterRemindTextAdViewContainer(container: FrameLayout?) {
        this.outerRemindTextAdViewContainer = container
        // A null container is stored but not forwarded, so an existing break manager keeps its
        // previous container.
        container?.let {
            adBreakManager?.setOuterRemindTextAdViewContainer(container)
        }
    }

    fun setOuterRemindTextAdViewAttributes(attributes: RemindTextAdViewAttributes) {
        this.remindTextAdViewAttributes = attributes
        adBreakManager?.setRemindTextAdViewAttributes(attributes)
    }

    fun setAdvertiseParams(advertiseParams: String?) {
        try {
            // Expects a JSON object holding scheduleParam and adRequestParam objects; a
            // JSONException from parsing or a missing key is logged and ends the update.
            val adParams = JSONObject(Validate.checkNotNull(advertiseParams))
            val scheduleParamJson = adParams.getJSONObject("scheduleParam")
            // A null result keeps the previous schedule param.
            jsonToVideoAdScheduleParam(scheduleParamJson)?.let {
                adScheduleParam = it
            }

            // Read only after adScheduleParam may already have been replaced, so if this key is
            // missing the new schedule param is paired with the old adParam.
            val adRequestParamJson = adParams.getJSONObject("adRequestParam")
            // Builds on the current adParam and sets the JSON pairs as its custom params.
            adParam = jsonToAdParam(adRequestParamJson, adParam)
        } catch (e: JSONException) {
            NasLogger.w(LOG_TAG, e.message)
        }
    }

    fun adClicked(ad: GfpVideoAd) {
        adListener?.onAdClicked(ad)
    }

    fun adCompleted(ad: GfpVideoAd) {
        adListener?.onAdCompleted(ad)
    }

    fun adError(ad: GfpVideoAd, error: GfpError) {
        adListener?.onError(ad, error)
    }

    fun adLoaded(ad: GfpVideoAd) {
        adListener?.onAdLoaded(ad)
    }

    fun adNonLinearStartReady(ad: GfpVideoAd) {
        adListener?.onAdNonLinearStartReady(ad)
    }

    fun adStartReady(ad: GfpVideoAd) {
        adListener?.onAdStartReady(ad)
    }

    fun adStarted(ad: GfpVideoAd) {
        adListener?.onAdStarted(ad)
    }

    /**
     * Both helpers are destroyed before the listener hears that the schedule is complete.
     */
    fun adScheduleCompleted() {
        destroy()
        adScheduleListener?.onScheduleCompleted()
    }

    internal fun adScheduleError(error: GfpError) {
        NasLogger.w(LOG_TAG, "adScheduleError: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]")
        adScheduleListener?.onError(error)
    }

    internal fun adScheduleLoaded(videoScheduleResponse: VideoScheduleResponse) {
        NasLogger.i(LOG_TAG, "Video schedule loaded")

        // Both public load paths call destroy first, so no earlier manager is left running when
        // this one replaces the field.
        adBreakManager = VideoAdBreakManager(this, adVideoPlayer).apply {
            // Order: options before ready, then the QoE listener and remind-text settings, then
            // the pause check, then start.
            videoAdOptions?.let { setVideoAdOptions(it) }
            ready(
                context,
                videoScheduleResponse,
                adParam,
                adContainer,
                adScheduleParam,
                eventUrlLogListener
            )
            qoeListener?.let { setQoeListener(it) }
            outerRemindTextAdViewContainer?.let { setOuterRemindTextAdViewContainer(it) }
            remindTextAdViewAttributes?.let { setRemindTextAdViewAttributes(it) }

            // Applies a pause() that came before this manager existed; it runs before start().
            if (isSchedulePaused) {
                NasLogger.i(LOG_TAG, "adBreakManager.pause()")
                pause()
            }

            start()
        }

        // The schedule listener hears of the load only after the break manager has started.
        adScheduleListener?.onScheduleLoaded(videoScheduleResponse)
    }

    /**
     * Each helper is destroyed and then nulled, so the forwarding methods do nothing until the
     * next load.
     */
    fun destroy() {
        scheduleProcessor?.destroy()
        scheduleProcessor = null

        adBreakManager?.destroy()
        adBreakManager = null
    }

    fun contentPauseRequest() {
        adScheduleListener?.onContentPauseRequest()
    }

    fun contentResumeRequest() {
        adScheduleListener?.onContentResumeRequest()
    }

    // A missing or mutable previous policy is replaced by the value from the JSON.
    internal fun getPolicy(prevPolicy: SchedulePolicy?, currentPolicy: Boolean): SchedulePolicy {
        // Example: with an immutable previous pre-roll policy, JSON "pre": false is ignored and
        // the old policy is returned; a mutable or null one becomes valueOf(false, true).
        return prevPolicy?.let {
            if (it.isMutable) SchedulePolicy.valueOf(currentPolicy, true)
            else prevPolicy
        } ?: SchedulePolicy.valueOf(currentPolicy, true)
    }

    internal fun jsonToAdParam(adRequestParam: JSONObject, reqAdPram: AdParam?): AdParam {
        val adCustomParams = HashMap<String, String>()
        try {
            // Every value is read as a string; if an exception stops the loop, the pairs read
            // before it stay in the map.
            adRequestParam.keys().forEach {
                val value = adRequestParam.getString(it)
                adCustomParams[it] = value
            }
        } catch (e: JSONException) {
            NasLogger.w(LOG_TAG, e.message)
        }

        // With no previous AdParam, a fresh builder is used.
        return (reqAdPram?.buildUpon() ?: AdParam.Builder()).setCustomParam(adCustomParams).build()
    }

    internal fun jsonToVideoAdScheduleParam(scheduleParam: JSONObject): VideoAdScheduleParam? {
        try {
            // Needs adScheduleId, contentsDuration and an adSchedulePolicy object with pre, mid
            // and post booleans; any missing or mistyped key leads to the catch and a null result.
            val adScheduleId = scheduleParam.getString("adScheduleId")
            val contentDuration = scheduleParam.getLong("contentsDuration")
            val scheduleParams = scheduleParam.getJSONObject("adSchedulePolicy")
            // Each policy is merged with the current adScheduleParam's matching policy, so an
            // immutable policy already set there outlasts the JSON.
            return VideoAdScheduleParam.Builder(adScheduleId).setDuration(contentDuration)
                .setAdSchedulePolicy(
                    getPolicy(
                        adScheduleParam.getParam()?.getPreRollPolicy(),
                        scheduleParams.getBoolean("pre")
                    ),
                    getPolicy(
                        adScheduleParam.getParam()?.getMidRollPolicy(),
                        scheduleParams.getBoolean("mid")
                    ),
                    getPolicy(
                        adScheduleParam.getParam()?.getPostRollPolicy(),
                        scheduleParams.getBoolean("post")
                    ),
                ).build()
        } catch (e: JSONException) {
            NasLogger.w(LOG_TAG, e.message)
        }
        return null
    }
}
