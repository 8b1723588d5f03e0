/*
 * Registers the NDA provider with the mediation layer by mapping each ad format to its adapter
 * class. Video and combined formats are left null, so they get no adapter. The provider reports
 * that it does not support initialization. Its initialize does no setup and reports success at
 * once.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

class NdaProviderConfiguration : ProviderConfiguration() {
    override val providerType: ProviderType = ProviderType.NDA
    /**
     * No SDK version is reported.
     */
    override var sdkVersion: String? = null
    override val bannerAdAdapter: Class<out GfpBannerAdAdapter> = NdaBannerAdapter::class.java
    override var videoAdAdapter: Class<out GfpVideoAdAdapter>? = null
    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> = NdaNativeNormalAdapter::class.java
    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter> = NdaNativeSimpleAdapter::class.java
    override var combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null
    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter> = NdaRewardedAdapter::class.java
    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter> = NdaInterstitialAdapter::class.java
    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        // A null listener is allowed; the call then does nothing.
        initializationListener?.onInitializationSucceeded()
    }

    companion object {
        const val TAG = "NdaProviderConfiguration"
    }
}
