package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdView

interface NativeTemplateAdView {
    interface Factory {
        /**
         * A new template view is requested for each context passed in.
         */
        fun create(context: Context): NativeTemplateAdView
    }

    /**
     * A data class, so equality compares all three fields. Options that differ only in isDarkMode
     * are not equal.
     */
    data class RenderingOptions(
        val visualKey: String?,
        val mediaData: GfpMediaData,
        val isDarkMode: Boolean
    )

    fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions
    )

    /**
     * This method provides developers or publishers with a way for customizing the action after user show interest.
     */
    fun onUserShowInterestChanged(
        showInterest: Boolean,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions
    )
}
