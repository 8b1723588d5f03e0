/*
 * Maps each ad format to the mediation adapter interface it uses, so an adapter class can be
 * classified by which interface it is assignable to. Lookup walks the entries in declaration order
 * and returns the first match, or null when the class implements none of them.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter
import com.naver.gfpsdk.mediation.GfpVideoAdAdapter

enum class AdapterType(val adapterClass: Class<out GfpAdAdapter>) {
    BANNER(GfpBannerAdAdapter::class.java),
    NATIVE(GfpNativeAdAdapter::class.java),
    NATIVE_SIMPLE(GfpNativeSimpleAdAdapter::class.java),
    REWARDED(GfpRewardedAdAdapter::class.java),
    INTERSTITIAL(GfpInterstitialAdAdapter::class.java),
    INSTREAM(GfpVideoAdAdapter::class.java);

    fun isAdapterType(clx: Class<out Any>): Boolean {
        return adapterClass.isAssignableFrom(clx)
    }

    companion object {
        fun fromAdapterClass(adapterClass: Class<out Any>): AdapterType? {
            // Declaration order breaks ties, so a class implementing both banner and native
            // interfaces resolves to BANNER.
            return values().firstOrNull {
                it.isAdapterType(adapterClass)
            }
        }
    }
}
