package com.naver.gfpsdk.internal

import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import java.util.Collections
import java.util.WeakHashMap

/**
 * Playback options for native video ads.
 *
 * Controls autoplay behavior, overlay views, buffer duration,
 * bitrate settings and QoE tracking.
 *
 * To build a new instance of [GfpNativeVideoOptions], use [GfpNativeVideoOptions.Builder].
 *
 * ```
 * val videoOptions = GfpNativeVideoOptions.Builder()
 *     .setAutoPlayBehaviorProvider(GfpNativeVideoOptions.AutoPlayBehavior.Always())
 *     .setMaxBitrateKbps(1000)
 *     .build()
 * ```
 */
data class GfpNativeVideoOptions @JvmOverloads constructor(
    /**
     * A provider for the autoplay behavior, defining when a video ad automatically plays.
     * See [GfpNativeVideoOptions.AutoPlayBehavior] for all available behaviors.
     *
     * The default value is [GfpNativeVideoOptions.AutoPlayBehavior.Always].
     */
    internal val autoPlayBehaviorProvider: AutoPlayBehaviorProvider = AutoPlayBehavior.Always(),
    /**
     * The amount of previously buffered media to retain in the back buffer, in milliseconds.
     */
    val backBufferDurationMillis: Int = 0,
    /**
     * A factory for creating a custom overlay view group that is displayed on top of a native video ad
     * Use this to render additional ad elements above the video.
     */
    val adOverlayViewFactory: ResolvedAdViewGroup.Factory? = null,
    /**
     * The maximum preferred video bitrate in kbps.
     *
     * The default value is 800.
     */
    val maxBitrateKbps: Int = DEFAULT_MAX_BITRATE_KBPS,
    /**
     * Additional information for QoE tracking.
     */
    val qoeTrackingInfo: QoeTrackingInfo? = null
) {

    /**
     * Creates a new [Builder] pre-populated with the properties of this instance,
     * allowing further modification.
     */
    fun toBuilder(): Builder = Builder(this)

    /**
     * Internally used autoplay behavior provider.
     */
    sealed interface AutoPlayBehaviorProvider {
        /**
         * Returns the autoplay behavior to be used at a given moment.
         *
         * If the underlying configuration is dynamic (e.g. changed via [AutoPlayBehaviorController]),
         * the returned value may change over time, depending on updates emitted by the controller.
         */
        fun getAutoPlayBehavior(): AutoPlayBehavior
    }

    /**
     * Defines how the ad player is handled when the application is left.
     */
    enum class BackgroundPlaybackMode {
        /**
         * Pauses the ad player when it leaves the foreground,
         * and resumes it when it returns to the foreground.
         */
        USE_PAUSE_RESUME,

        /**
         * Suspends the ad player when it leaves the foreground,
         * and restores it when it returns to the foreground.
         */
        USE_SUSPEND_RESTORE
    }

    /**
     * Defines behaviors for video autoplay.
     */
    sealed interface AutoPlayBehavior : AutoPlayBehaviorProvider {
        /**
         * An [AutoPlayBehavior] resolves to itself.
         */
        override fun getAutoPlayBehavior(): AutoPlayBehavior = this

        /**
         * Ads are never played automatically.
         */
        object Never : AutoPlayBehavior

        /**
         * Ads are automatically played only when the user is on Wi-Fi.
         */
        data class OnlyWifi @JvmOverloads constructor(
            override val leftApplicationBehavior: BackgroundPlaybackMode =
                BackgroundPlaybackMode.USE_SUSPEND_RESTORE
        ) : LeftApplicationBehaviorProvider

        /**
         * Ads are automatically played regardless of the network type.
         */
        data class Always @JvmOverloads constructor(
            override val leftApplicationBehavior: BackgroundPlaybackMode =
                BackgroundPlaybackMode.USE_SUSPEND_RESTORE
        ) : LeftApplicationBehaviorProvider

        /**
         * Extension of [AutoPlayBehavior] that includes the [BackgroundPlaybackMode] to use
         * when the application is left.
         */
        sealed interface LeftApplicationBehaviorProvider : AutoPlayBehavior {
            /**
             * The playback mode to use when leaving the application.
             */
            val leftApplicationBehavior: BackgroundPlaybackMode
        }
    }

    /**
     * Builder for [GfpNativeVideoOptions].
     */
    class Builder @JvmOverloads constructor(
        videoOptions: GfpNativeVideoOptions = GfpNativeVideoOptions()
    ) {
        /**
         * Each field starts from the source instance's value. Only references are copied, so the
         * factory and the tracking info are shared with the source instance, which itself stays
         * unchanged.
         */
        private var autoPlayBehaviorProvider: AutoPlayBehaviorProvider =
            videoOptions.autoPlayBehaviorProvider
        private var backBufferDurationMillis: Int = videoOptions.backBufferDurationMillis
        private var adOverlayViewFactory: ResolvedAdViewGroup.Factory? =
            videoOptions.adOverlayViewFactory
        private var maxBitrateKbps: Int = videoOptions.maxBitrateKbps
        private var qoeTrackingInfo: QoeTrackingInfo? = videoOptions.qoeTrackingInfo

        /**
         * Sets the autoplay behavior. See [GfpNativeVideoOptions.AutoPlayBehavior].
         */
        fun setAutoPlayBehaviorProvider(
            autoPlayBehaviorProvider: AutoPlayBehaviorProvider
        ) = apply {
            // Passing an AutoPlayBehaviorController instead of a fixed behavior makes the built
            // options resolve a behavior that can change after build().
            this.autoPlayBehaviorProvider = autoPlayBehaviorProvider
        }

        /**
         * Sets the maximum preferred bitrate in kbps for the video.
         */
        fun setMaxBitrateKbps(maxBitrateKbps: Int) = apply {
            // Stored as given, with no range check, so zero or negative values reach the built
            // options unchanged.
            this.maxBitrateKbps = maxBitrateKbps
        }

        /**
         * Sets the amount of previously buffered media to retain in the back buffer, in milliseconds.
         */
        fun setBackBufferDurationMillis(backBufferDurationMillis: Int) = apply {
            // Stored as given, with no range check.
            this.backBufferDurationMillis = backBufferDurationMillis
        }

        /**
         * Sets a factory for creating a custom overlay view displayed on top of a native video ad.
         */
        fun setAdOverlayViewFactory(
            adOverlayViewFactory: ResolvedAdViewGroup.Factory
        ) = apply {
            this.adOverlayViewFactory = adOverlayViewFactory
        }

        /**
         * Sets additional QoeTrackingInfo for playback quality monitoring.
         */
        fun setQoeTrackingInfo(qoeTrackingInfo: QoeTrackingInfo) = apply {
            this.qoeTrackingInfo = qoeTrackingInfo
        }

        /**
         * Builds a [GfpNativeVideoOptions] instance.
         */
        fun build(): GfpNativeVideoOptions = GfpNativeVideoOptions(
            autoPlayBehaviorProvider = autoPlayBehaviorProvider,
            backBufferDurationMillis = backBufferDurationMillis,
            adOverlayViewFactory = adOverlayViewFactory,
            maxBitrateKbps = maxBitrateKbps,
            qoeTrackingInfo = qoeTrackingInfo
        )
    }

    /**
     * Controller for updating [AutoPlayBehavior] and propagating changes to observers.
     */
    internal class AutoPlayBehaviorController(
        initialResolvedAutoPlayBehavior: AutoPlayBehavior
    ) : AutoPlayBehaviorProvider {

        /**
         * Callback interface for receiving autoplay behavior update notifications.
         */
        interface AutoPlayBehaviorListener {
            /**
             * Called only when old and new differ by equals(), after the controller already
             * returns new.
             */
            fun onAutoPlayBehaviorChanged(old: AutoPlayBehavior, new: AutoPlayBehavior)
        }

        /**
         * The only mutable state; getAutoPlayBehavior() returns it, so readers see the initial
         * behavior until the first differing update.
         */
        private var autoPlayBehavior: AutoPlayBehavior = initialResolvedAutoPlayBehavior

        /**
         * The weak-keyed set drops a listener once nothing else references it strongly, so callers
         * must keep their own reference or updates silently stop. Membership follows equals(), so
         * a repeat registration is ignored.
         */
        private val callbacks = Collections.newSetFromMap(WeakHashMap<AutoPlayBehaviorListener, Boolean>())

        /**
         * Updates the resolved autoplay behavior and notifies registered listeners when it changes.
         */
        fun updateAutoPlayBehavior(newResolvedAutoPlayBehavior: AutoPlayBehavior) {
            // Data class behaviors compare by value, so replacing Always() with another Always()
            // in the same mode notifies nobody. Never is a single object and equals only itself.
            if(autoPlayBehavior != newResolvedAutoPlayBehavior) {
                // Captured before overwriting so listeners receive the previous value.
                val old = autoPlayBehavior
                autoPlayBehavior = newResolvedAutoPlayBehavior
                // Listeners run synchronously on the calling thread while the set is being
                // iterated, so registering or unregistering from inside a callback changes the set
                // mid-loop.
                callbacks.forEach {
                    it.onAutoPlayBehaviorChanged(old, newResolvedAutoPlayBehavior)
                }
            }
        }

        /**
         * Unregisters an [AutoPlayBehaviorListener] from receiving autoplay behavior updates.
         * If the provided [callback] is not currently registered, this call has no effect.
         */
        fun unregisterAutoPlayBehaviorListener(callback: AutoPlayBehaviorListener) {
            callbacks.remove(callback)
        }

        /**
         * Registers an [AutoPlayBehaviorListener] to receive autoplay behavior updates.
         * Adding the same callback multiple times has no effect.
         */
        fun registerAutoPlayBehaviorListener(callback: AutoPlayBehaviorListener) {
            callbacks.add(callback)
        }

        override fun getAutoPlayBehavior(): AutoPlayBehavior {
            return autoPlayBehavior
        }
    }

    /**
     * DEFAULT_MAX_BITRATE_KBPS is the constructor default, so both direct construction and an
     * empty Builder get 800.
     */
    companion object {
        /** Default maximum video bitrate in kbps. */
        const val DEFAULT_MAX_BITRATE_KBPS = 800
        const val DEFAULT_BACK_BUFFER_DURATION_MILLIS = 100
    }
}
