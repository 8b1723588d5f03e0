/*
 * Renders a native ad into the ad view held by NativeNormalAdRenderingOptions, supplying the
 * view-specific pieces the AbstractNdaRenderer base asks for: which view holds the assets, where
 * the mute view and ad-choices icon go, and how media content is built inside the media view. A
 * non-null slotIndex marks the renderer as one slot of a multi-slot ad. Then clicks also send an
 * AD_SLOT_CLICKED event carrying the index, and media uses the slot lazy-loading options with no
 * lazy-loading listener. After any click, the active media renderer is released if it implements
 * Releasable.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpTheme

/**
 * slotIndex defaults to null, which selects the non-slot behaviour in onAdClicked and
 * attachAdMuteView.
 */
internal class NativeAdSlotRenderer(
    resolvedAd: ResolvedAd,
    adChoicesData: GfpAdChoicesData?,
    theme: GfpTheme,
    mediaRenderer: RichMediaAdRenderer?,
    mediaExtensionRenderer: MediaExtensionAdRenderer<ExtensionRenderingOptions>?,
    val slotIndex: Int? = null,
) : AbstractNdaRenderer<NativeNormalAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer
) {
    override fun destroyMedia() {
        getActiveMediaRenderer()?.destroy()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // The slot event is sent only when slotIndex is set, after the base click handling has
        // run.
        slotIndex?.let {
            sendSlotClickEvent()
        }

        (getActiveMediaRenderer() as? Releasable)?.release()
    }

    /**
     * If this is called directly while slotIndex is null, the map value is the string "null",
     * because Kotlin's toString on a null Int? returns that. Nothing is sent when eventListener is
     * null.
     */
    fun sendSlotClickEvent() {
        eventListener?.onAdEvent(
            createAdEvent(
                AdEvent.AdEventType.AD_SLOT_CLICKED,
                mapOf("slotIndex" to slotIndex.toString())
            )
        )
    }

    override fun shouldSkipAdMute(renderingOptions: NativeNormalAdRenderingOptions): Boolean {
        return renderingOptions.nativeOptions.isAdMuteSkipped()
    }

    override fun getAdAssetsView(renderingOptions: NativeNormalAdRenderingOptions): View {
        return renderingOptions.adView.assetsContainer
    }

    override fun bindMuteViewAndAdChoices(
        adMuteView: AdMuteView,
        renderingOptions: NativeNormalAdRenderingOptions,
        adChoicesData: GfpAdChoicesData
    ) {
        // The ad view must provide an adChoicesView. Validate.checkNotNull is given the message
        // used when it is missing.
        val adChoicesView = Validate.checkNotNull(
            renderingOptions.adView.adChoicesView,
            "AdChoicesView is required."
        )
        // The ad-choices view is emptied and handed to the feedback listener rather than filled
        // here, so a second bind does not keep icons from the first.
        adChoicesView.removeAllViews()
        adMuteView.setFeedbackListener(
            AdMuteView.Options.Listener(
                adChoicesData, theme.resolvedTheme,
                adChoicesView,
                renderingOptions.renderSingleIcon()
            )
        )
        // The additional container is cleared first, so it holds only this mute view after each
        // bind.
        renderingOptions.adView.additionalContainer.apply {
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun attachAdMuteView(
        context: Context,
        renderingOptions: NativeNormalAdRenderingOptions,
        adMuteView: AdMuteView?,
        callback: AdRenderCallbacks.RenderCallback
    ) {
        // Nothing is rendered without an active media renderer. setMediaView still runs when the
        // ad view has no mediaView, recording null.
        getActiveMediaRenderer()?.let { mediaRenderer ->
            renderingOptions.adView.mediaView.let { mediaView ->
                setMediaView(mediaView)
                if (mediaView != null) {
                    // A new media view is created on every render, filling the media view and
                    // centred, and it replaces any earlier content.
                    val mediaContent = mediaRenderer.createView(context)
                    mediaContent.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                    mediaView.removeAllViews()
                    mediaView.addView(mediaContent)


                    val options = renderingOptions.nativeOptions
                    // Blur behind the media is the only background choice. Any other setting gives
                    // NONE.
                    val backgroundType = if (options.isMediaBackgroundBlurEnabled) {
                        MediaRenderingOptions.BackgroundType.BLUR
                    } else {
                        MediaRenderingOptions.BackgroundType.NONE
                    }
                    // The set collects the caller's friendly obstruction views plus the additional
                    // container that holds the mute view. Being a set, a container passed in both
                    // ways appears once.
                    val overlappingViews = HashSet<View>().apply {
                        renderingOptions.friendlyObstructionViews?.let { addAll(it) }
                        add(renderingOptions.adView.additionalContainer)
                    }

                    // The pair holds the lazy-loading options first and the lazy-loading listener
                    // second. Slot renderers never receive a listener.
                    val option = if (slotIndex != null) {
                        options.getSlotsMediaViewLazyLoadingOptions() to null
                    } else {
                        options.getMediaViewLazyLoadingOptions() to options.getMediaViewLazyLoadingListener()
                    }

                    mediaRenderer.render(
                        context,
                        MediaRenderingOptions(
                            clickHandler = renderingOptions.clickHandler,
                            mediaView = mediaContent,
                            mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
                                theme = theme.resolvedTheme,
                                marginBottom = 0
                            ),
                            backgroundType = backgroundType,
                            isMediaVolumeEnabled = options.isMediaVolumeEnabled(),
                            theme = theme.resolvedTheme,
                            adMuteView = adMuteView,
                            mediaViewLazyLoadingOptions = option.first,
                            mediaViewLazyLoadingListener = option.second,
                            friendlyObstructionViews = overlappingViews
                        ),
                        callback
                    )
                }
            }
        }
    }
}
