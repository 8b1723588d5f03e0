/*
 * Drives a native ad web view. On page load it sets up an exposure observer with the host meta
 * parameter and an ad-mute bridge with the theme key. It then routes URI commands from the page by
 * scheme, either to mediator handling or to ad-mute handling. Mediator commands resize the view,
 * switch exposure observing on or off, or report meta changes to the Listener. Ad-mute commands
 * report mute completion and block or release touch interception by the parent. Both helpers are
 * attached in init and detached in destroy.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import com.naver.ads.NasLogger
import com.naver.ads.util.StringUtils
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.ads.webview.JavascriptController
import com.naver.gfpsdk.BannerViewLayoutType

class NativeAdWebViewController(
    context: Context,
    adWebViewContainer: FrameLayout,
    adWebView: AdWebView,
    private val adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions,
    private val listener: Listener
) : JavascriptController(context, adWebViewContainer, adWebView) {

    /**
     * Implemented by the owner; onResize receives -1 as width when the page reports a fluid width.
     */
    interface Listener {
        fun onResize(width: Int, height: Int)
        fun onAdMuted()
        fun onAdMetaChanged(params: Map<String, String>)
    }

    private val exposureObserver = ExposureObserver()
    private val sessionTracker = AdMuteBridge()

    init {
        exposureObserver.attach(adWebView)
        sessionTracker.attach(adWebView)
    }

    override fun handlePageLoad() {
        exposureObserver.initialize()
        exposureObserver.setMetaParameter(ndaAdWebViewRenderingOptions.hostParam.metaParameter)
        // The page is asked whether it is fluid only for FLUID_WIDTH layouts; the answer arrives
        // asynchronously through notifyFluidWidth.
        if (ndaAdWebViewRenderingOptions.layoutTypeRef == BannerViewLayoutType.FLUID_WIDTH) {
            exposureObserver.checkFluidWidth { isFluidWidth -> notifyFluidWidth(isFluidWidth) }
        }
        sessionTracker.setThemeKey(ndaAdWebViewRenderingOptions.themeRef.key)
        sessionTracker.inject()
    }

    fun startExposureObserving() {
        exposureObserver.start()
    }

    fun stopExposureObserving() {
        exposureObserver.stop()
    }

    private fun notifyFluidWidth(isFluidWidth: String?) {
        // Only a value that StringUtils reads as true triggers a resize, to width -1 and the
        // configured web view height; otherwise nothing is sent.
        if (StringUtils.toTrueOrFalseBoolean(isFluidWidth)) {
            listener.onResize(-1, adWebViewRenderingOptions.adWebViewSize.height)
        }
    }

    override fun handleCommand(uri: Uri) {
        when (BridgeType.find(uri.scheme)) {
            BridgeType.GLAD_MEDIATOR -> handleMediatorCommand(uri)
            BridgeType.GLAD_AD_MUTE -> handleAdMuteCommand(uri)
            else -> {
                NasLogger.w(LOG_TAG, "Internal error.")
            }
        }
    }

    private fun handleMediatorCommand(uri: Uri) {
        val parameters = uri.resolveQueryParams()
        when (RenderingAction.fromKey(uri.host)) {
            RenderingAction.RESIZE -> {
                try {
                    // Values are parsed as float and then truncated, so "320.7" becomes 320; a
                    // missing or non-numeric value throws, is logged, and no resize is sent.
                    val width = Validate.checkNotNull(parameters["width"]).toFloat().toInt()
                    val height = Validate.checkNotNull(parameters["height"]).toFloat().toInt()
                    listener.onResize(width, height)
                } catch (e: Exception) {
                    NasLogger.w(LOG_TAG, e.message)
                }
            }

            RenderingAction.EXPOSURE_CHANGE_SETTING -> {
                // The enable parameter decides between observe and unobserve; a missing value goes
                // to StringUtils as null.
                if (StringUtils.toTrueOrFalseBoolean(parameters["enable"])) {
                    exposureObserver.observe()
                } else {
                    exposureObserver.unobserve()
                }
            }

            RenderingAction.AD_META_CHANGED -> {
                listener.onAdMetaChanged(parameters)
            }

            RenderingAction.NOT_SUPPORTED -> {
                NasLogger.w(
                    LOG_TAG,
                    uri.host + " is not supported GLAD Mediator command."
                )
            }
            else -> {
                //nothing
            }
        }
    }

    private fun handleAdMuteCommand(uri: Uri) {
        when (AdMuteCommand.findByKey(uri.host)) {
            AdMuteCommand.AD_MUTE_COMPLETED -> {
                listener.onAdMuted()
            }
            AdMuteCommand.TOUCH_STARTED -> {
                // While a touch inside the page is active, the parent is asked not to intercept
                // touch events so that scrolling containers do not take the gesture; TOUCH_ENDED
                // lifts this.
                requestDisallowIntercept(true)
            }
            AdMuteCommand.TOUCH_ENDED -> {
                requestDisallowIntercept(false)
            }
            AdMuteCommand.NOT_SUPPORTED -> {
                NasLogger.w(
                    LOG_TAG,
                    uri.host + " is not supported GLAD AdMute command."
                )
            }
            else -> {
                //nothing
            }
        }
    }

    private fun requestDisallowIntercept(disallow: Boolean) {
        // If the web view has no parent, the call is skipped.
        getAdWebView().parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    /**
     * Releases the two helpers that init attached to the web view.
     */
    override fun destroy() {
        exposureObserver.detach()
        sessionTracker.detach()
    }

    companion object {
        const val LOG_TAG = "y"
    }
}
