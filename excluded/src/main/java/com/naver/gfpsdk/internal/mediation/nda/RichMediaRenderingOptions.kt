/*
 * Carries callbacks the rich media renderer uses to update the background's size and padding,
 * title and body alpha, and shadow radius. It also holds the background color and alpha and a
 * minimum height provider.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.GfpNativeSimpleAdOptions

public data class RichMediaRenderingOptions(
    public val updateBackgroundMargins: (
        backgroundHeight: Int,
        backgroundWidth: Int,
        backgroundStartPadding: Int,
        backgroundTopPadding: Int,
        backgroundEndPadding: Int,
        backgroundBottomPadding: Int
    ) -> Unit,
    public val updateBackgroundAlpha: (titleAlpha: Float, bodyAlpha: Float) -> Unit,
    public val updateBackgroundShadowRadius: (shadowRadius: Float) -> Unit,
    public val ndaBackgroundColor: Int?,
    public val ndaBackgroundAlpha: Float,
    public val minHeightProvider: GfpNativeSimpleAdOptions.MinHeightProvider
)
