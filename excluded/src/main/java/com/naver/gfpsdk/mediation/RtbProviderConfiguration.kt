/*
 * Extends a provider configuration with RTB signal collection, a check that matches adapter
 * classes against its own adapter slots, and a formatted bidding-token failure message.
 */
package com.naver.gfpsdk.mediation

/**
 * RTB ad provider configuration
 */
abstract class RtbProviderConfiguration : ProviderConfiguration() {

    /**
     * Collect signals for RTB
     * @param signalData signal data
     * @param signalListener signal listener
     */
    abstract fun collectSignals(signalData: SignalData?, signalListener: SignalListener?)

    internal fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean {
        // Returns true if any class equals one of the seven adapter properties; an empty set
        // yields false.
        return adapterClasses.any {
            (it == bannerAdAdapter
                    || it == videoAdAdapter
                    || it == nativeAdAdapter
                    || it == nativeSimpleAdAdapter
                    || it == combinedAdAdapter
                    || it == rewardedAdAdapter
                    || it == interstitialAdAdapter)
        }
    }

    fun getErrorMessage(error: Throwable?): String {
        // A null error puts "null" in the message.
        return "Failed to get BiddingToken from $providerType: ${error?.message}"
    }

}
