/*
 * Base template view that fits its content and reports an aspect ratio of base width over base
 * height, so 320 by 100 dp gives 3.2; subclasses bind assets with dark mode.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import com.naver.gfpsdk.GfpNativeAdView

abstract class NativeSimpleTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {
    init {
        setResizeMode(ResizeMode.FIT)
    }

    override val aspectRatio: Float
        get() = baseWidthInDp / baseHeightInDp

    abstract fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean
    )
}
