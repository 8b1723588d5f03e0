/*
 * Builds, once when the object is first used, a set of provider configurations by creating each
 * class named by ProviderClassNames.getClassNames() through reflection, and drops any that fail.
 * It also keeps a mutable active subset, which starts as the full set. The active set drives
 * provider initialization, the binding of provider data and RTB signal collection. The per-ad-type
 * adapter class sets are always taken from all providers, whether or not they are active. Signal
 * collection sends work to background tasks and blocks the caller until every provider answers or
 * the timeout passes.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.SynchronizedBundle
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter
import com.naver.gfpsdk.mediation.GfpVideoAdAdapter
import com.naver.gfpsdk.mediation.Provider
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import com.naver.gfpsdk.mediation.SignalData
import com.naver.gfpsdk.mediation.SignalListener
import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ProviderManager {
    private const val SIGNAL_TIMEOUT_MS = 5000L

    private val LOG_TAG: String = "y1"

    val allProviders: Set<ProviderConfiguration>

    private var activeProviders: Set<ProviderConfiguration>

    init {
        allProviders = ProviderClassNames.getClassNames()
            .mapNotNull {
                try {
                    val providerConfigClass = Class.forName(it)
                    // Each class needs a no-argument constructor. A missing class, a failing
                    // constructor or a failed cast is caught below, and that entry becomes null.
                    providerConfigClass.getDeclaredConstructor().newInstance() as ProviderConfiguration
                } catch (e: Exception) {
                    NasLogger.w(
                        LOG_TAG,
                        "Failed to instantiate a ProviderConfiguration. detail:${e.message}"
                    )
                    null
                }
            }
            .toSet()

        // Every loaded provider stays active until setActiveProviders or disableProviders replaces
        // this set.
        activeProviders = allProviders
    }

    fun getActiveProviders(): Set<ProviderConfiguration> {
        return activeProviders
    }

    fun setActiveProviders(providers: Set<ProviderConfiguration>) {
        activeProviders = providers
    }


    private val lock = Any()

    fun findProvider(clx: Class<out GfpAdAdapter>): Provider? {
        // getAnnotation returns null for an adapter without @Provider. Any exception is logged and
        // also turned into null.
        return runCatching {
            clx.getAnnotation(Provider::class.java)
        }.onFailure {
            NasLogger.w(LOG_TAG, "Failed to get an Adapter's Provider. detail: ${it.message}")
        }.getOrNull()
    }

    fun getProvider(adapterProvider: Class<out GfpAdAdapter>): Provider? {
        return findProvider(adapterProvider)
    }

    @JvmStatic
    fun initializeProviders(context: Context) = synchronized(lock) {
        activeProviders.forEach { providerConfig ->
            providerConfig.initialize(context)
        }
    }

    @JvmStatic
    fun bindProviderData(providers: List<InitializationResponse.ProviderData>) {
        providers.forEach { data ->
            activeProviders.firstOrNull {
                data.providerType == it.providerType
            }?.setProviderData(data)
        }
    }

    @JvmStatic
    fun disableProviders(disabledProviders: Collection<ProviderType>) {
        // The filter always starts again from allProviders, so calls do not add up. For example,
        // disabling [A] and then [B] leaves A active again, and it also overrides any earlier
        // setActiveProviders call.
        activeProviders = allProviders
            .filter { disabledProviders.contains(it.providerType).not() }
            .toSet()
        disabledProviders.forEach {
            NasLogger.i(LOG_TAG, "AP is disabled: ${it}")
        }
    }

    @JvmStatic
    fun collectSignalsForAdapters(
        signalData: SignalData,
        adapterClasses: Set<Class<out GfpAdAdapter>>
    ): Bundle {
        val signalConfigs = activeProviders
            .filterIsInstance<RtbProviderConfiguration>()
            .filter { it.checkAdapters(adapterClasses) }
        return collectSignals(signalData, signalConfigs)
    }

    @JvmStatic
    fun collectSignals(
        signalData: SignalData,
        rtbProviderConfigurations: List<RtbProviderConfiguration>
    ): Bundle {
        val signals = SynchronizedBundle()

        // With an empty list, an empty bundle is returned at once, without waiting.
        if (rtbProviderConfigurations.isNotEmpty()) {
            // The latch counts one per configuration, and each callback counts down once.
            // Providers that have not answered when the wait ends are missing from the result.
            val latch = CountDownLatch(rtbProviderConfigurations.size)

            rtbProviderConfigurations.forEach { rtbProviderConfiguration ->
                Deferrer.callInBackground {
                    rtbProviderConfiguration.collectSignals(
                        signalData,
                        object : SignalListener {
                            override fun onSuccess(signal: String) {
                                // The key is the provider type name, so two configurations of the
                                // same type overwrite each other.
                                signals.putString(rtbProviderConfiguration.providerType.name, signal)
                                latch.countDown()
                            }

                            override fun onFailure(message: String) {
                                NasLogger.w(LOG_TAG, "Failed to get signals: $message")
                                latch.countDown()
                            }
                        }
                    )
                }
            }
            // Waits for every provider to answer, but no longer than the timeout.
            latch.await(SIGNAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        }

        return signals.toBundle()
    }

    fun <T : GfpAdAdapter> getAdapterClasses(selector: (ProviderConfiguration) -> Class<out T>?): Set<Class<out T>> {
        // Drops selectors that return null and any adapter class that has no @Provider annotation.
        return allProviders.mapNotNull(selector).filter { getProvider(it) != null }
            .toSet()
    }

    /**
     * These run after the init block because Kotlin initializes properties in declaration order,
     * so allProviders is already filled.
     */
    val bannerAdapterClasses: Set<Class<out GfpBannerAdAdapter>> =
        getAdapterClasses { it.bannerAdAdapter }

    val videoAdapterClasses: Set<Class<out GfpVideoAdAdapter>> =
        getAdapterClasses { it.videoAdAdapter }

    val nativeAdapterClasses: Set<Class<out GfpNativeAdAdapter>> =
        getAdapterClasses { it.nativeAdAdapter }

    val combinedAdapterClasses: Set<Class<out GfpCombinedAdAdapter>> =
        getAdapterClasses { it.combinedAdAdapter }

    val nativeSimpleAdapterClasses: Set<Class<out GfpNativeSimpleAdAdapter>> =
        getAdapterClasses { it.nativeSimpleAdAdapter }

    val rewardedAdapterClasses: Set<Class<out GfpRewardedAdAdapter>> =
        getAdapterClasses { it.rewardedAdAdapter }

    val interstitialAdapterClasses: Set<Class<out GfpInterstitialAdAdapter>> =
        getAdapterClasses { it.interstitialAdAdapter }
}
