package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.naver.ads.NasLogger
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.NativeAdTouchHandler
import com.naver.gfpsdk.mediation.NativeNormalApi

/**
 * FrameLayout holding the ad's asset views. additionalContainer is kept as the last, topmost child
 * through every add, reorder and removal below.
 */
class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AdLogBindable, InspectorEventProvider {

    companion object {
        internal const val LOG_TAG = "GfpNativeAdView"

        internal const val ASSETS_CONTAINER_NOT_ASSIGNED_MESSAGE =
            "Assets container(ViewGroup) has not been assigned yet."
        internal const val ADCHOICES_NOT_ASSIGNED_MESSAGE =
            "AdChoicesView has not been assigned yet."
        internal const val API_REQUIRED_MESSAGE = "NativeNormalApi object is required."
    }

    /** The view that will display the text of the advertiser name.
     * The corresponding key is `advertiser`. */
    var advertiserView: View? = null

    /** The view that will display the text of the ad title.
     * The corresponding key is `title`. */
    var titleView: View? = null

    /** The view that will display the text of the ad body.
     * The corresponding key is `body`. */
    var bodyView: View? = null

    /** The view that will display the text of the call to action.
     * The corresponding key is `call_to_action`. */
    var callToActionView: View? = null

    /** The view that will display the icon.
     * The corresponding key is `icon`. */
    var iconView: ImageView? = null

    /** The view that will display the main media content.
     * The corresponding key is `main_image`. */
    var mediaView: GfpMediaView? = null

    /** The view that will display the social context text.
     * The corresponding key is `social_context`. */
    var socialContextView: View? = null

    /** The view that will display the AdChoices logo. Must be assigned before [setNativeAd]. */
    var adChoicesView: GfpAdChoicesView? = null

    /** The container of the ad assets. Must be assigned before [setNativeAd]. */
    var assetsContainer: ViewGroup? = null

    /** The view that display the ad notice.
     * The corresponding key is `notice`. */
    var noticeView: View? = null

    internal var api: NativeNormalApi? = null

    private val extraTextViews = LinkedHashMap<String, View>()
    private val extraImageViews = LinkedHashMap<String, ImageView>()

    /**
     * Fills the whole view. It is the only child this class creates, and it is kept above every
     * other child.
     */
    val additionalContainer: FrameLayout = FrameLayout(context).also {
        it.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    private val touchHandler = NativeAdTouchHandler(this)

    /**
     * Null until setNativeAd has assigned an api.
     */
    override val inspectorEventId: String?
        get() = api?.inspectorEventId

    init {
        addView(additionalContainer)
    }

    /**
     * Every child added after construction is placed under additionalContainer. Moving the
     * container back to the top here keeps it above the new child, whatever index was requested.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(additionalContainer)
    }

    /**
     * A caller asking to raise its own child still ends up one below additionalContainer.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // the additional container always stays on top
        if (additionalContainer != child) {
            super.bringChildToFront(additionalContainer)
        }
    }

    /**
     * The touch handler sees every event first, even ones a child later consumes. Its result is
     * ignored, so dispatch to children always goes ahead.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchHandler.onTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Searches direct children only and returns the first ViewGroup whose tag equals key, or null
     * if none matches.
     */
    fun findInnerAdView(key: String): ViewGroup? {
        return children.filterIsInstance<ViewGroup?>()
            .find { it?.tag == key }
    }

    /**
     * Extras are inserted after the fixed keys, so an extra whose key matches one (e.g. "title")
     * replaces that view. Image extras go last and win over text extras with the same key.
     * Unassigned views are skipped, so this can be empty.
     */
    fun getClickableViews(): Map<String, View> {
        val views = mutableMapOf<String, View>()

        advertiserView?.let {
            views["advertiser"] = it
        }

        titleView?.let {
            views["title"] = it
        }

        bodyView?.let {
            views["body"] = it
        }

        callToActionView?.let {
            views["call_to_action"] = it
        }

        iconView?.let {
            views["icon"] = it
        }

        socialContextView?.let {
            views["social_context"] = it
        }

        mediaView?.let {
            views["main_image"] = it
        }

        noticeView?.let {
            views["notice"] = it
        }

        extraTextViews.forEach {
            views[it.key] = it.value
        }

        extraImageViews.forEach {
            views[it.key] = it.value
        }

        return views
    }

    fun getExtraImageView(key: String): ImageView? {
        return extraImageViews[key]
    }

    fun getExtraTextView(key: String): View? {
        return extraTextViews[key]
    }

    /**
     * Clearing all children must not lose additionalContainer, so it is re-added straight away.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        super.addView(additionalContainer)
    }

    /**
     * additionalContainer is never removed through this call; the request is silently ignored.
     */
    override fun removeView(view: View?) {
        if (additionalContainer != view) {
            super.removeView(view)
        }
    }

    /**
     * Passing null removes the key, so it drops out of getClickableViews.
     */
    fun setExtraImageView(key: String, view: ImageView?) {
        if (view == null) {
            extraImageViews.remove(key)
        } else {
            extraImageViews[key] = view
        }
    }

    fun setExtraTextView(key: String, view: View?) {
        if (view == null) {
            extraTextViews.remove(key)
        } else {
            extraTextViews[key] = view
        }
    }

    /**
     * Throws unless assetsContainer, adChoicesView and the ad's NativeNormalApi are all present.
     * The api is first detached from any other view, then this view's old api is released, and
     * only then is the new one tracked.
     */
    fun setNativeAd(nativeAd: GfpNativeAd) {
        Validate.checkNotNull(assetsContainer, ASSETS_CONTAINER_NOT_ASSIGNED_MESSAGE)
        Validate.checkNotNull(adChoicesView, ADCHOICES_NOT_ASSIGNED_MESSAGE)

        val nativeApi = Validate.checkNotNull(nativeAd.nativeNormalApi, API_REQUIRED_MESSAGE)
        val trackedView = nativeApi.trackedAdView

        // Already bound to this exact ad, so tracking again is skipped.
        if (trackedView == this) {
            NasLogger.i(LOG_TAG, "Same 'GfpNativeAdView' and 'NativeNormalApi', so no need to track it back.")
            return
        }

        if (trackedView != null) {
            NasLogger.i(LOG_TAG, "There is a 'GfpNativeAdView' that was previously tracked by the given 'GfpNativeAd'.")
            val trackedNativeApi = trackedView.api
            // The flag is true when the two apis use different innerAdViewClass values.
            trackedNativeApi?.untrackView(
                trackedView,
                trackedNativeApi?.innerAdViewClass != nativeApi.innerAdViewClass
            )
            // The other view must not keep pointing at an api that now belongs here.
            trackedView.api = null
        }

        api?.also {
            it.untrackView(this, it.innerAdViewClass != nativeApi.innerAdViewClass)
            // Clears the icon background left over from the previous ad.
            iconView?.background = null
        }

        api = nativeApi

        // Alt texts are only applied when present. A null leaves the previous contentDescription
        // in place.
        nativeApi.iconAltText?.let {
            iconView?.contentDescription = it
        }

        nativeApi.mediaAltText?.let {
            mediaView?.contentDescription = it
        }

        // Takes a snapshot of the clickable views at this moment. Views assigned later are not
        // tracked until setNativeAd runs again with a different ad.
        nativeApi.trackView(this, getClickableViews())
    }
}
