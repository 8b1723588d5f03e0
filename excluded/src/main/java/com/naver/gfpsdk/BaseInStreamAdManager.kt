/*
 * Runs one in-stream video ad. It places an overlay layer in a host container, starts mediation
 * through VideoAdMediator in loadAd, and forwards playback commands to the
 * InStreamVideoPlayerController that mediation hands back through successToLoad. The mediator
 * reports results through successToLoad, failedToLoad and the ad* methods, which fan out to the ad
 * listener and the QoE listener; each QoE callback gets a fresh snapshot from the controller.
 * Playback calls do nothing until a controller is stored, and clear drops both the mediator and
 * the controller before every load.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.EventUrlLogListener
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.OpenActionDetector
import com.naver.gfpsdk.internal.ProviderManager
import com.naver.gfpsdk.internal.TrackingSender
import com.naver.gfpsdk.internal.VideoAdMutableParam
import com.naver.gfpsdk.mediation.AdVideoPlayer
import com.naver.gfpsdk.mediation.InStreamVideoPlayerController

/**
 * Subclasses supply the request parameters and video properties. linearAdType is written into the
 * options on every getVideoAdOptions call, and playTimeOffsetMillis is exposed unchanged as
 * timeOffsetMillis.
 */
abstract class BaseInStreamAdManager(
    val context: Context,
    adParamArg: AdParam,
    val adVideoPlayer: AdVideoPlayer,
    adContainer: FrameLayout?,
    internal val linearAdType: LinearAdType = LinearAdType.PRE_ROLL,
    internal val playTimeOffsetMillis: Long = 0L
) : GfpVideoAd {

    companion object {
        private val logTag = BaseInStreamAdManager::class.java.simpleName
    }

    override val adParam: AdParam = adParamArg

    internal var adMediator: VideoAdMediator? = null

    internal var adListener: VideoAdListener? = null
    internal var qoeListener: GfpVideoAdQoeListener? = null
    internal var videoAdOptions: GfpVideoAdOptions? = null

    internal var eventUrlLogListener: EventUrlLogListener? = null

    internal var startListener: OnStartListener? = null
    internal var inStreamVideoPlayerController: InStreamVideoPlayerController? = null

    /**
     * The layer is created once per manager and moved between containers rather than recreated, so
     * its touch detector keeps its state across container changes.
     */
    val uiContainer: FrameLayout = GfpAdInspectorOpenActionDetectLayer(context)

    override var noticeDurationMillis: Long = 0L
    var timeoutMillis: Long = 0L
    override val timeOffsetMillis: Long get() = playTimeOffsetMillis

    internal var adContainer: FrameLayout? = adContainer

    /**
     * With a non-null container the layer is attached full-size at construction; with null it
     * stays detached until setAdContainer is called.
     */
    init {
        adContainer?.addView(
            uiContainer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL
            )
        )
    }

    // Moves the UI layer from the current container to the new one
    fun setAdContainer(adContainer: FrameLayout?) {
        // Skipping the same container avoids removing and re-adding the layer, which would move it
        // to the end of the child list and so on top of later siblings.
        if (this.adContainer === adContainer) return

        // The layer must be detached first, because Android throws IllegalStateException when a
        // view that still has a parent is added to another.
        this.adContainer?.removeView(uiContainer)

        this.adContainer = adContainer

        adContainer?.addView(
            uiContainer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL
            )
        )
    }

    abstract fun getMutableParam(): VideoAdMutableParam

    abstract fun setGfpVideoProperties(gfpVideoProperties: GfpVideoProperties)

    fun setVideoAdOptions(videoAdOptions: GfpVideoAdOptions?) {
        this.videoAdOptions = videoAdOptions
    }

    fun getVideoAdOptions(): GfpVideoAdOptions {
        // Default options are created lazily and cached. The returned object is stored and
        // mutated, so any linearAdType a caller set on it is overwritten with this manager's
        // value.
        val options = videoAdOptions ?: GfpVideoAdOptions().also { videoAdOptions = it }
        options.linearAdType = linearAdType

        return options
    }

    open fun loadAd() {
        clear()
        // clear runs first, so a reload destroys the previous mediator and controller. The new
        // mediator gets this manager as its callback target, and
        // ProviderManager.videoAdapterClasses supplies the adapters it may try.
        adMediator = VideoAdMediator(context, adParam, this).apply {
            mediate(ProviderManager.videoAdapterClasses, getMutableParam())
        }
    }

    fun setAdListener(listener: VideoAdListener?) {
        this.adListener = listener
    }

    fun setEventUrlLogListener(eventUrlLogListener: EventUrlLogListener?) {
        this.eventUrlLogListener = eventUrlLogListener
    }

    fun setOnStartListener(startListener: OnStartListener) {
        this.startListener = startListener
    }

    fun setQoeListener(listener: GfpVideoAdQoeListener?) {
        qoeListener = listener
    }

    /**
     * Listeners are left in place, so a later loadAd still reports to them.
     */
    internal fun clear() {
        adMediator?.destroy()
        adMediator = null

        inStreamVideoPlayerController?.destroy()
        inStreamVideoPlayerController = null
    }

    /**
     * Listeners are nulled before clear, so any callback fired while the mediator or controller is
     * torn down reaches no listener.
     */
    fun destroy() {
        eventUrlLogListener = null
        qoeListener = null
        startListener = null
        adListener = null

        clear()

        adContainer?.removeView(uiContainer)
        adContainer = null
    }

    /**
     * startListener is notified even when no controller has been loaded yet.
     */
    override fun start(enabled: Boolean) {
        startListener?.onStart(enabled)
        inStreamVideoPlayerController?.start(enabled)
    }

    override fun pause() {
        inStreamVideoPlayerController?.pause()
    }

    override fun resume() {
        inStreamVideoPlayerController?.resume()
    }

    override fun skip() {
        inStreamVideoPlayerController?.skip()
    }

    override fun clickVideoAd() {
        inStreamVideoPlayerController?.clickVideoAd()
    }

    override fun getAdContextInfo(): AdContextInfo? {
        return adMediator?.getAdContextInfo()
    }

    override fun getAdProviderName(): String? {
        return adMediator?.getAdProviderName()
    }

    override fun getResponseInfo(): GfpResponseInfo? {
        return adMediator?.getResponseInfo()
    }

    override fun getAdQoeInfo(): GfpVideoAdQoeInfo? {
        return inStreamVideoPlayerController?.getGfpVideoAdQoeInfo()
    }

    override fun getNonLinearAdInfo(): NonLinearAdInfo? {
        return inStreamVideoPlayerController?.getNonLinearAdInfo()
    }

    override fun showNonLinearAd(containerType: GfpNonLinearAdView.ContainerType) {
        // The creative-view URL is sent before the view is looked up, so it is tracked even when
        // the view is missing and only the warning is logged.
        getNonLinearAdInfo()?.let { it ->
            it.getCreativeViewUrl()?.let { TrackingSender.sendUri(it) }
            it.getView()?.apply {
                show(containerType)
            } ?: NasLogger.w(
                logTag,
                "GfpNonLinearAdView is null. (${linearAdType.name} - NonLinearAd ID: ${getNonLinearAdInfo()?.getId()})"
            )
        } ?: NasLogger.w(
            logTag,
            "NonLinearAdInfo is null. (${linearAdType.name} - NonLinearAd ID: ${getNonLinearAdInfo()?.getId()})"
        )
    }

    override fun getLoudnessInfo(): String? {
        return inStreamVideoPlayerController?.getLoudnessInfo()
    }

    override fun showOverlayUi() {
        inStreamVideoPlayerController?.showOverlayUi()
    }

    override fun hideOverlayUi() {
        inStreamVideoPlayerController?.hideOverlayUi()
    }

    @Deprecated("May be removed next version", ReplaceWith(""))
    override fun getVideoMediaInfo(): VideoMediaInfo? = null

    /**
     * The controller is stored before listeners are notified, so getAdQoeInfo and playback calls
     * made inside onAdLoaded already reach it.
     */
    fun successToLoad(controller: InStreamVideoPlayerController) {
        inStreamVideoPlayerController = controller
        adListener?.onAdLoaded(this)
        qoeListener?.onAdLoaded(getAdQoeInfo())
    }

    /**
     * The mediator and controller are kept; the error reaches both listeners the same way adError
     * reports it.
     */
    fun failedToLoad(error: GfpError) {
        NasLogger.w(
            logTag,
            "failedToLoad: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]"
        )
        adListener?.onError(this, error)
        qoeListener?.onError(error)
    }

    fun successToLog(url: String?) {
        @Suppress("NAME_SHADOWING")
        val url = url?.takeIf { it.isNotBlank() }
        eventUrlLogListener?.onSuccessToLogEvent(url)
    }

    fun failedToLog(url: String?, errorMessage: String?) {
        eventUrlLogListener?.onFailedToLogEvent(url, errorMessage)
    }

    fun adStarted() {
        adListener?.onAdStarted(this)
        qoeListener?.onAdStarted(getAdQoeInfo())
    }

    fun adCompleted() {
        adListener?.onAdCompleted(this)
        qoeListener?.onAdCompleted(getAdQoeInfo())
    }

    /**
     * Resume, pause and skip reach only the QoE listener; no VideoAdListener callback is made for
     * them here.
     */
    fun adResumed() {
        qoeListener?.onAdResumed(getAdQoeInfo())
    }

    fun adPaused() {
        qoeListener?.onAdPaused(getAdQoeInfo())
    }

    fun adSkipped() {
        qoeListener?.onAdSkipped(getAdQoeInfo())
    }

    fun adClicked() {
        adListener?.onAdClicked(this)
        qoeListener?.onAdClicked(getAdQoeInfo())
    }

    fun adError(error: GfpError) {
        NasLogger.w(
            logTag,
            "adError: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]"
        )
        adListener?.onError(this, error)
        qoeListener?.onError(error)
    }

    override fun getInspectorEventId(): String? {
        // Null before loadAd, after clear, or when the mediator has no ad call event.
        return adMediator?.adCallEvent?.id
    }

    interface OnStartListener {
        fun onStart(isStarted: Boolean)
    }

    // Layer over the ad that detects the inspector open gesture and pauses the ad
    inner class GfpAdInspectorOpenActionDetectLayer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs), InspectorEventProvider {

        /**
         * On a detected gesture the ad is paused before the base detector handling runs.
         */
        private val inspectorOpenActionDetector = object : OpenActionDetector(this) {
            override fun onPatternDetected() {
                this@BaseInStreamAdManager.pause()
                super.onPatternDetected()
            }
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            // Running the detector in dispatchTouchEvent, before normal dispatch, lets it see
            // touches that children later consume; its result never changes the return value.
            inspectorOpenActionDetector.onTouch(this, ev)
            return super.dispatchTouchEvent(ev)
        }

        /**
         * Delegates to the outer manager, so the ID always reflects the current mediator.
         */
        override fun getInspectorEventId(): String? {
            return this@BaseInStreamAdManager.getInspectorEventId()
        }
    }
}
