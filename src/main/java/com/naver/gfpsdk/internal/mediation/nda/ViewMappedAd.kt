package com.naver.gfpsdk.internal.mediation.nda

import android.view.View

/**
 * A native ad whose assets are mapped to View instances.
 */
internal interface ViewMappedAd : NativeAdBase {
    /**
     * Returns a mapping of native ad asset identifiers to their associated View instances.
     *
     * @return A map where the key is the asset identifier and the value is the corresponding View.
     */
    fun getViews(): Map<String, View>
}
