/*
 * Renders rich media ads whose content is an extension view supplied by a subclass, and builds
 * those ads reflectively from an ad's media details. The companion create method looks up the
 * ExtensionType registered for the details' extension type and instantiates that configuration's
 * class. The configuration supplies the ad factory and the event configuration used to load the
 * required assets. At render time the subclass's view factory creates the extension view. A
 * listener routes the view's clicks, expandable events and media events back into this ad, and
 * subclasses react through the open hooks. Release clears the click handler and the view
 * reference, after a hook for view cleanup.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.AdData.MediaDetails
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

/**
 * The ExtensionType that create matched is kept as availableConfiguration, and isSupported reads
 * from it.
 */
internal abstract class MediaExtensionAd<TMediaExtensionView : MediaExtensionView>(
    resolvedAd: ResolvedAd2,
    val availableConfiguration: ExtensionType
) : BaseRichMediaAd(resolvedAd, BaseRichMediaAd.ImpressionCondition.Viewable(50)) {

    interface MediaExtensionAdFactory<TMediaExtensionView : MediaExtensionView> {
        fun createAd(
            resolvedAd: ResolvedAd2,
            availableMediaExtensionAdConfiguration: ExtensionType
        ): MediaExtensionAd<TMediaExtensionView>
    }

    interface MediaExtensionViewFactory<TMediaExtensionView : MediaExtensionView> {
        fun createView(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: ExpandableViewListener
        ): TMediaExtensionView
    }

    interface MediaExtensionEventConfig {
        val startEvents: Set<String>
        val pausedEvents: Set<String>
        val eventActions: Map<String, List<MediaExtensionAction>>
        val skippedEvents: Set<String>
        val completeEvents: Set<String>
        val mediaResources: Map<String, VideoAdRequestFactory>
    }

    /**
     * Reflects only the matched configuration's isNeedsBottomMargin flag.
     */
    val isSupported: Boolean
        get() = availableConfiguration.isNeedsBottomMargin

    final override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    var mediaExtensionView: TMediaExtensionView? = null
        private set
    private var clickHandler: ClickHandler? = null

    final override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderCallbacks.RenderCallback
    ) {
        // The base render runs first, before the click handler is stored or any view is built.
        super.render(context, renderingOptions, callback)

        this.clickHandler = renderingOptions.clickHandler

        val mediaExtensionView: TMediaExtensionView = this.createViewFactory().createView(
            context,
            renderingOptions.mediaExtensionRenderingOptions,
            object : ExpandableViewListener {
                // Only resources that have a click target are bound. ClickListenerBinder(view)
                // lets handleLinkClick install the click action as the view's OnClickListener.
                override fun bindResource(view: View, resource: AdTrackingLink) {
                    (resource.clickEventTarget)?.let { clickEventTarget ->
                        handleLinkClick(
                            view.context,
                            clickEventTarget,
                            ClickListenerBinder(view)
                        )
                    }
                }

                override fun onExpandableAdEvent(event: ExpandableAdEvent) {
                    onExpandableAdEvent2(event)
                }

                override fun onEvent(context: Context, event: String) {
                    this@MediaExtensionAd.onMediaEvent(context, event)
                }
            })
        // Stored before the view is attached, so onMediaExtensionViewCreated and releaseView can
        // reach it through the property.
        this.mediaExtensionView = mediaExtensionView

        mediaExtensionView
            .getView()
            .apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                contentDescription = resources.getString(R.string.gfp__ad__native_image_ad_desc)
            }
            .let { mediaView: View ->
                renderingOptions.mediaView
                    .apply {
                        // Any earlier content of the media container is cleared, so the extension
                        // view becomes its only child.
                        removeAllViews()
                        addView(mediaView)
                    }
            }

        // Badges are gathered in BadgeType declaration order, and types with no entry in
        // imageBadgeViews are dropped. An entry that is present but is not an ImageView fails the
        // cast with a ClassCastException.
        MediaDetails.BadgeType.values().mapNotNull { badgeType ->
            renderingOptions.imageBadgeViews[badgeType.key] as ImageView?
        }.also { imageBadgeViews ->
            mediaExtensionView.bindImageBadgeViews(imageBadgeViews)
        }

        // This hook runs last, after the view is attached and its badges are bound.
        onMediaExtensionViewCreated(mediaExtensionView)
    }

    open fun onMediaEvent(context: Context, event: String) {
    }

    open fun onExpandableAdEvent2(expandableAdEvent: ExpandableAdEvent) {
    }

    abstract fun createViewFactory(): MediaExtensionViewFactory<TMediaExtensionView>

    open fun onMediaExtensionViewCreated(mediaExtensionView: TMediaExtensionView) {
    }

    /**
     * The order matters: releaseView runs while mediaExtensionView is still set, and only then is
     * the reference cleared.
     */
    final override fun release() {
        super.release()
        this.clickHandler = null
        releaseView()
        this.mediaExtensionView = null
    }

    open fun releaseView() {
    }

    companion object {
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        @JvmStatic
        fun create(
            mediaExtension: MediaDetails,
            videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionAd<*> {
            // The method rejects the main thread before awaiting the asset load.
            Validate.checkNotMainThread()
            val eventType = mediaExtension.extensionType
            // If no ExtensionType matches, the code skips straight to the IllegalStateException
            // below. Reflection failures and a class that is not a MediaExtensionAdConfiguration
            // propagate as exceptions instead.
            val availableMediaExtensionAdConfiguration = ExtensionType.findByExtensionType(eventType)
            if (availableMediaExtensionAdConfiguration != null) {
                // The configuration class registered for the extension type is instantiated reflectively.
                val mediaExtensionAdConfiguration = Class.forName(
                    availableMediaExtensionAdConfiguration.className
                ).asSubclass(MediaExtensionAdConfiguration::class.java).getDeclaredConstructor().newInstance()
                val factory = mediaExtensionAdConfiguration.createAdFactory()
                // The event configuration is built from videoAdCommonParam and drives
                // loadRequiredAssets. That load is awaited here to produce the ResolvedAd2 the
                // factory needs.
                val eventConfig = mediaExtensionAdConfiguration.createEventConfig(videoAdCommonParam)
                val resolvedAd = Deferrer.await(
                    with(NativeAd2) { mediaExtension.loadRequiredAssets(eventConfig) }
                )
                val mediaExtensionAd = factory.createAd(
                    Validate.checkNotNull(resolvedAd),
                    availableMediaExtensionAdConfiguration
                )
                // A null result from the factory also ends in the IllegalStateException below.
                if (mediaExtensionAd != null) {
                    return mediaExtensionAd
                }
            }
            throw IllegalStateException("Not found available MediaExtensionAdConfiguration.")
        }
    }
}
