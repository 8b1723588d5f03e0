/*
 * Abstract tracker for simple native ad views; subclasses attach tracking in trackView, given
 * friendly obstruction views and local extras, and detach it in untrackView.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

abstract class NativeSimpleAdTracker(val nativeSimpleAdOptions: GfpNativeSimpleAdOptions) {
    abstract fun trackView(
        adView: GfpNativeSimpleAdView,
        friendlyObstructionViews: Set<View>,
        localExtras: Map<String, Any>
    )

    abstract fun untrackView(adView: GfpNativeSimpleAdView)
}
