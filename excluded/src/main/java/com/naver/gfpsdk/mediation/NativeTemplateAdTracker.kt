/*
 * Tracker for template ads whose trackView and untrackView both have empty bodies, so passing a
 * view through either call has no effect on it.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

class NativeTemplateAdTracker(nativeSimpleAdOptions: GfpNativeSimpleAdOptions) :
    NativeSimpleAdTracker(nativeSimpleAdOptions) {
    override fun trackView(
        adView: GfpNativeSimpleAdView,
        friendlyObstructionViews: Set<View>,
        localExtras: Map<String, Any>
    ) {
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
    }
}
