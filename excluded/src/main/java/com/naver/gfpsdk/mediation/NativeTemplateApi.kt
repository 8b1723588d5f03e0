/*
 * Renders a simple native ad as a native template while handing nearly all ad data and tracking to
 * a wrapped NativeNormalApi. Callbacks raised through the parent NativeSimpleApi are forwarded to
 * nativeNormalApi's callback, and the inspector event id is copied from it at construction.
 * trackView picks a template factory, creates the template view, binds it into a fresh
 * GfpNativeAdView placed inside the simple ad view's media view, and only then passes that
 * GfpNativeAdView to nativeNormalApi.trackView. An interest observer and a weak reference to the
 * template view live from trackView until untrackView clears them and restores the media view's
 * layout.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.ads.util.Validate
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.R
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.nativetemplate.SplashNativeTemplateAdView
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * The anonymous callback given to the superclass forwards each event unchanged to
 * nativeNormalApi.callback; onPrepared reports nativeNormalApi, not this wrapper, as the prepared
 * api.
 */
internal class NativeTemplateApi(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    private val nativeNormalApi: NativeNormalApi,
) : NativeSimpleApi(
    nativeSimpleAdOptions,
    object : NativeSimpleApi.Callback {
        override fun onPrepared(nativeApi: NativeSimpleApi) {
            nativeNormalApi.callback.onPrepared(nativeNormalApi)
        }

        override fun onApiError(error: GfpError) {
            nativeNormalApi.callback.onApiError(error)
        }

        override fun onStartTrackingView() {
            nativeNormalApi.callback.onStartTrackingView()
        }

        override fun onTrackViewSuccess(adView: View) {
            nativeNormalApi.callback.onTrackViewSuccess(adView)
        }

        override fun onUntrackView() {
            nativeNormalApi.callback.onUntrackView()
        }

    }
) {
    init {
        // Shares the wrapped api's inspector event id so both report under the same id.
        inspectorEventId = nativeNormalApi.inspectorEventId
    }

    companion object {
        const val NORMAL_IMAGE_VISUAL_KEY = "NORMAL_IMAGE_CUSTOM"

        @JvmStatic
        fun getBuiltinNativeTemplateAdViewFactory(
            visualKey: String?,
            nativeAdOptions: GfpNativeAdOptions
        ): NativeTemplateAdView.Factory {
            // Order matters: the "NORMAL_IMAGE_CUSTOM" key wins even when a media view is
            // requested; otherwise a media view selects the default template and its absence
            // selects the banner template.
            return when {
                visualKey == NORMAL_IMAGE_VISUAL_KEY -> {
                    SplashNativeTemplateAdView.Factory()
                }

                nativeAdOptions.hasMediaView() -> {
                    DefaultNativeTemplateAdView.Factory()
                }

                else -> {
                    DefaultNativeBannerTemplateAdView.Factory()
                }
            }
        }

        /**
         * Reads the template view through the weak reference, so nothing happens once the view is
         * collected or untrackView has cleared adViewRef; passes true while the entry intersects
         * and false otherwise.
         */
        private fun onInterestChanged(
            api: NativeTemplateApi,
            options: NativeTemplateAdView.RenderingOptions,
            newEntry: DefaultViewObserverEntry
        ) {
            val adView = api.adViewRef?.get()
            if (newEntry.isIntersecting()) {
                adView?.onUserShowInterestChanged(true, api.nativeNormalApi, options)
            } else {
                adView?.onUserShowInterestChanged(false, api.nativeNormalApi, options)
            }
        }
    }

    private val nativeTemplateAdTracker = NativeTemplateAdTracker(nativeSimpleAdOptions)

    private var interestObserver: ViewObserver? = null

    private var adViewRef: WeakReference<NativeTemplateAdView>? = null

    // Replaces the parent's tracker with the template-specific one built from the same options.
    override val tracker: NativeSimpleAdTracker
        get() = nativeTemplateAdTracker

    // All ad content below is read straight from the wrapped api, so this wrapper keeps no copy of
    // it.
    override val adStyleOption: AdStyleOption
        get() = nativeNormalApi.adStyleOption

    override val visualKey: String
        get() = nativeNormalApi.visualKey

    override val image: Image?
        get() = nativeNormalApi.image

    override val mediaData: GfpMediaData
        get() = nativeNormalApi.mediaData

    override val mediaAltText: String?
        get() = nativeNormalApi.mediaAltText

    override fun getExtraText(key: String): String? {
        return nativeNormalApi.getExtraText(key)
    }

    override fun getExtraTextWithOption(key: String): LabelOption {
        return nativeNormalApi.getExtraTextWithOption(key)
    }

    override fun getExtraImage(key: String): Image? {
        return nativeNormalApi.getExtraImage(key)
    }

    override fun isAdInvalidated(): Boolean {
        return nativeNormalApi.isAdInvalidated()
    }

    override fun registerFriendlyObstructionView(view: View) {
        nativeNormalApi.registerFriendlyObstructionView(view)
    }

    override fun trackView(adView: GfpNativeSimpleAdView) {
        val context = adView.context
        val gfpNativeAdView = GfpNativeAdView(context)
        // Any exception from factory lookup, view creation, binding or view insertion becomes a
        // NATIVE_RENDERING_ERROR, and the method returns without starting nativeNormalApi
        // tracking.
        try {
            val visualKey = visualKey
            // NativeTemplate
            val nativeTemplateOptions = Validate.checkNotNull(
                nativeSimpleAdOptions.nativeTemplateOptions, "NativeTemplateOptions is required."
            )
            val visualKeyFactory =
                nativeTemplateOptions.nativeTemplateAdViewFactories[visualKey]
            val defaultFactory =
                nativeTemplateOptions.nativeTemplateAdViewFactories["default_visual_key"]
            // Lookup order: a factory registered for this visual key, then one registered under
            // "default_visual_key", then the built-in choice from
            // getBuiltinNativeTemplateAdViewFactory.
            val builtinFactory = visualKeyFactory ?: defaultFactory
                ?: getBuiltinNativeTemplateAdViewFactory(
                    visualKey,
                    nativeTemplateOptions.nativeAdOptions
                )

            val gfpNativeTemplateAdView = builtinFactory.create(context)
            // The factory returns a NativeTemplateAdView, but it is also added as a child and used
            // as assetsContainer, so it must be a ViewGroup.
            if (gfpNativeTemplateAdView !is ViewGroup) {
                throw IllegalStateException("NativeTemplateAdView must be View.")
            }

            val mediaData = mediaData
            val isDarkMode = isDarkMode(context)

            // The same options object is given to bind and captured by the interest callback, so
            // both see the same visual key, media data and dark-mode flag.
            val renderingOptions = NativeTemplateAdView.RenderingOptions(
                visualKey = visualKey,
                mediaData = mediaData,
                isDarkMode = isDarkMode
            )
            // Held weakly so this api does not keep the template view alive after it leaves the
            // hierarchy.
            adViewRef = WeakReference(gfpNativeTemplateAdView)
            // The observer is started right away, before bind, and its callback routes through
            // onInterestChanged with the renderingOptions above.
            interestObserver = ViewObserver.addInterestObserver(
                target = gfpNativeTemplateAdView,
                threshold = 0.5,
                timeInView = 1000
            ) { _, newEntry ->
                onInterestChanged(this, renderingOptions, newEntry)
            }.apply { observe() }
            gfpNativeTemplateAdView.bind(
                nativeAdView = gfpNativeAdView,
                nativeAssetProvider = nativeNormalApi,
                renderingOptions = renderingOptions
            )
            gfpNativeAdView.apply {
                // Keeps any container set during bind and falls back to the whole template view
                // only when none was set.
                if (assetsContainer == null) {
                    assetsContainer = gfpNativeTemplateAdView
                }

                // set description of iconView
                val iconImgAltText = nativeNormalApi.iconAltText
                    ?: context.getString(R.string.gfp__ad__native_image_ad_desc)
                // Falls back to a localized description when the ad supplies no icon alt text.
                iconView?.contentDescription = iconImgAltText
            }
            // Removing first means that if bind already attached the template view, it is not
            // added twice and ends up as the last child.
            gfpNativeAdView.removeView(gfpNativeTemplateAdView as View)
            gfpNativeAdView.addView(gfpNativeTemplateAdView as View)

            // The media view is stretched and emptied before hosting the ad view; untrackView
            // reverts it to WRAP_CONTENT.
            adView.mediaView.apply {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                removeAllViews()
                addView(gfpNativeAdView)
            }
        } catch (e: Exception) {
            callback.onApiError(
                GfpError.invoke(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
            return
        }
        // Outside the try block, so failures here are not reported as rendering errors.
        nativeNormalApi.trackView(gfpNativeAdView, gfpNativeAdView.clickableViews)
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // Stops interest callbacks and drops the view reference before views are detached.
        interestObserver?.disconnect()
        interestObserver = null
        adViewRef = null
        val mediaView = adView.mediaView
        // Found before the children are removed, because removeAllViews below would leave nothing
        // to find.
        val nativeAdView = mediaView.findAdView()
        adView.additionalContainer.removeAllViews()
        mediaView.removeAllViews()
        mediaView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mediaView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Skipped when no GfpNativeAdView child exists, for example when trackView failed before
        // adding it.
        nativeAdView?.let { nativeNormalApi.untrackView(it, forceUntrack = true) }
    }

    // Checks only direct children and returns the first GfpNativeAdView, or null when none is
    // present.
    private fun GfpMediaView.findAdView(): GfpNativeAdView? {
        for (index in 0 until childCount) {
            getChildAt(index).let {
                if (it is GfpNativeAdView) {
                    return it
                }
            }
        }
        return null
    }

    // Theme precedence: simple-ad options, then the template's native ad options, then the
    // SDK-wide property.
    private fun isDarkMode(context: Context): Boolean {
        val theme =
            nativeSimpleAdOptions.theme ?: nativeSimpleAdOptions.nativeTemplateOptions?.nativeAdOptions?.theme
            ?: GfpSdk.getSdkProperties().theme
        return theme.resolvedTheme.isDarkMode(context)
    }

    // Returns null whatever has been tracked.
    override fun getTrackedAdView(): GfpNativeSimpleAdView? = null
}
