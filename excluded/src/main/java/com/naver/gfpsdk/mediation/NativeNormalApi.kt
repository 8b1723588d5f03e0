/*
 * Base for a mediated native ad: it exposes assets, wraps text assets into label options, and
 * links one ad view to a tracker. trackView stores the view weakly and reports
 * onStartTrackingView. It then hands the view, the clickable views and the live friendly
 * obstruction views to the tracker, and reports onTrackViewSuccess. untrackView drops the
 * reference, calls the tracker and reports onUntrackView. An exception in either path reaches the
 * callback through onApiError as a NATIVE_RENDERING_ERROR instead of propagating. Friendly
 * obstruction views must be registered before trackView, since untrackView clears them.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.AdProviderType
import com.naver.gfpsdk.internal.DefaultLabelOption
import java.lang.ref.WeakReference

/**
 * NOTE: If a class or interface member has the internal keyword, it should not be used outside the GFP SDK.
 */
abstract class NativeNormalApi(
    val nativeAdOptions: GfpNativeAdOptions,
    internal val callback: Callback
) : NativeAssetProvider {

    var inspectorEventId: String? = null

    /**
     * Held weakly so this object does not keep the ad view alive; trackedAdView reads null after
     * untrackView or once the view is collected.
     */
    private var trackedAdViewReference: WeakReference<GfpNativeAdView>? = null
    internal val trackedAdView: GfpNativeAdView?
        get() = trackedAdViewReference?.get()

    /**
     * Weak references let registered views be collected; dead entries are skipped when collecting,
     * and untrackView empties the whole list.
     */
    private val listOfFriendlyObstructionViews = arrayListOf<WeakReference<View>>()

    abstract val renderType: AdProviderType
    abstract val mediaData: GfpMediaData

    override val notice: String?
        get() = null

    override val noticeWithOption: LabelOption?
        get() = null
    /**
     * Each WithOption getter wraps its plain text asset through toLabelOption, so a null asset
     * gives null and a title of "Sale" gives a DefaultLabelOption holding "Sale".
     */
    override val advertiserNameWithOption: LabelOption?
        get() = toLabelOption(advertiserName)
    override val titleWithOption: LabelOption?
        get() = toLabelOption(title)
    override val bodyWithOption: LabelOption?
        get() = toLabelOption(body)
    override val callToActionWithOption: LabelOption?
        get() = toLabelOption(callToAction)
    override val socialContextWithOption: LabelOption?
        get() = toLabelOption(socialContext)

    override val adStyleOption: AdStyleOption?
        get() = null

    open val adChoicesData: GfpAdChoicesData?
        get() = null
    abstract val iconAltText: String
    abstract val mediaAltText: String
    open val visualKey: String?
        get() = null

    /**
     * Read through the tracker, so it depends on the subclass's tracker value.
     */
    val innerAdViewClass: Class<out View>
        get() = tracker.innerAdViewClass
    abstract val isAdInvalidated: Boolean
    abstract val tracker: NativeNormalAdTracker<out ViewGroup>

    open val isCustomAdChoicesEnabled: Boolean
        get() = false
    override fun getExtraText(key: String): String? = null
    override fun getExtraTextWithOption(key: String): LabelOption? = null
    override fun getExtraImage(key: String): Image? = null

    /** Wraps a non-null text into a [LabelOption]. */
    fun toLabelOption(text: String?): LabelOption? {
        return if (text != null) DefaultLabelOption(text) else null
    }

    fun registerFriendlyObstructionView(view: View) {
        listOfFriendlyObstructionViews.add(WeakReference(view))
    }

    /**
     * Registers an [View] to this mediation ad.
     */
    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // A view that is already tracked only logs a warning; it is replaced without being
            // untracked.
            trackedAdView?.run {
                NasLogger.w(LOG_TAG, "A 'GfpNativeAdView' already exists that has been tracked.")
            }
            // Set before the tracker runs, so the reference stays on adView even if tracking then
            // throws.
            trackedAdViewReference = WeakReference(adView)
            callback.onStartTrackingView()
            tracker.trackView(adView, clickableViews, collectFriendlyObstructionViews())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            // Reached when the callback or the tracker throws; onTrackViewSuccess is then skipped.
            callback.onApiError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        try {
            // A different view only logs a warning; the given view is still untracked and the
            // stored reference is still cleared.
            if (trackedAdView != adView) {
                NasLogger.w(
                    LOG_TAG,
                    "Attempt to 'untrackView' with a different View than previously tracked."
                )
            }
            trackedAdViewReference = null
            tracker.untrackView(adView, removeInnerAdView)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.message
                )
            )
        }
        // Outside the try, so registered obstruction views are dropped whether untracking
        // succeeded or failed.
        listOfFriendlyObstructionViews.clear()
    }

    fun collectFriendlyObstructionViews(): Set<View> {
        // A LinkedHashSet keeps registration order and collapses repeated registrations of the
        // same view into one entry.
        val friendlyObstructionViews = LinkedHashSet<View>()
        listOfFriendlyObstructionViews.forEach { weakRef ->
            // If the reference is no longer pointing to a View just skip it as it is no longer needed
            weakRef.get()?.also { view -> friendlyObstructionViews.add(view) }
        }
        return friendlyObstructionViews
    }

    /**
     * Request ad mute
     * @param feedback ad mute feedback
     */
    open fun muteAd(feedback: AdMuteFeedback) {
    }

    /**
     * Receives the events of a native API.
     */
    interface Callback {
        fun onPrepared(nativeApi: NativeNormalApi)
        fun onApiError(error: GfpError)

        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
    }

    companion object {
        private const val LOG_TAG = "NativeNormalApi"
    }
}
