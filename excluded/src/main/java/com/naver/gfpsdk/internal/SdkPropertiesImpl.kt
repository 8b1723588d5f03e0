/*
 * Holds SDK-wide settings: per-format ad request timeouts, audio muting, theme, player buffer
 * durations, a click handler and per-provider options. The constructor is private, so instances
 * come from create, which sets the constructor values and then assigns the two privately settable
 * properties. buildUpon hands the instance to a builder so that a modified copy can be made.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.video.player.BufferDurationsMs
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.SdkPropertiesBuilder
import java.util.concurrent.CopyOnWriteArraySet

internal class SdkPropertiesImpl private constructor(
    override val bannerAdRequestTimeout: Long,
    override val videoAdRequestTimeout: Long,
    override val unifiedAdRequestTimeout: Long,
    override val rewardedAdRequestTimeout: Long,
    override val interstitialAdRequestTimeout: Long,
    override val muteAudio: Boolean,
    override val theme: GfpTheme,
    override val bufferDurationsMs: BufferDurationsMs,
) : SdkProperties {

    companion object {

        /**
         * Each default request timeout is 60,000 ms, that is, 60 seconds.
         */
        const val DEFAULT_BANNER_TIMEOUT_MS = 60_000L
        const val DEFAULT_VIDEO_TIMEOUT_MS = 60_000L
        const val DEFAULT_UNIFIED_TIMEOUT_MS = 60_000L
        const val DEFAULT_REWARDED_TIMEOUT_MS = 60_000L
        const val DEFAULT_INTERSTITIAL_TIMEOUT_MS = 60_000L
        const val DEFAULT_MUTE_AUDIO = true

        @JvmStatic
        fun create(
            bannerAdRequestTimeout: Long,
            videoAdRequestTimeout: Long,
            unifiedAdRequestTimeout: Long,
            rewardedAdRequestTimeout: Long,
            interstitialAdRequestTimeout: Long,
            clickHandler: ClickHandler,
            providerOptionsSet: Set<GfpProviderOptions>,
            muteAudio: Boolean,
            theme: GfpTheme,
            bufferDurationsMs: BufferDurationsMs,
        ): SdkProperties = SdkPropertiesImpl(
            bannerAdRequestTimeout,
            videoAdRequestTimeout,
            unifiedAdRequestTimeout,
            rewardedAdRequestTimeout,
            interstitialAdRequestTimeout,
            muteAudio,
            theme,
            bufferDurationsMs,
        ).also {
            it.clickHandler = clickHandler
            // Copying into a new set detaches the stored options from the caller's set, so later
            // changes to that set do not show up here.
            val providerOptionsSetCopy = CopyOnWriteArraySet<GfpProviderOptions>()
            providerOptionsSetCopy.addAll(providerOptionsSet)
            it.providerOptionsSet = providerOptionsSetCopy
        }
    }

    override val phase: String
        get() = "real"

    override val sdkVersion: String
        get() = "8.10.3"

    /**
     * These are placeholder values that last only until create assigns the real handler and
     * options.
     */
    override var clickHandler: ClickHandler = DefaultClickHandler()
        private set

    override var providerOptionsSet: Set<GfpProviderOptions> =
        CopyOnWriteArraySet<GfpProviderOptions>()
        private set

    override val omidPartnerName: String
        get() = "Navercorp"

    override fun buildUpon(): SdkPropertiesBuilder = SdkPropertiesBuilder(this)

    /**
     * Scans the set in insertion order. If several options share a type, the first one wins, and
     * null means nothing matched.
     */
    override fun findProviderOptions(type: ProviderType): GfpProviderOptions? {
        return providerOptionsSet.firstOrNull { provider -> provider.providerType == type }
    }

}
