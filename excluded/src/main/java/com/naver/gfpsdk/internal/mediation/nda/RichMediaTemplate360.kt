/*
 * Fixes the template dimensions for a layout 360 units wide. Its preferred height is hard-coded
 * and depends on whether the CTA is shown.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

internal class RichMediaTemplate360(context: Context, hasCta: Boolean) :
    SimpleTemplateView(context, hasCta) {
    override val width: Float = 360.0f
    override val horizontalPadding: Float = 17.0f
    override val verticalPadding: Float = 17.0f
    override val titleSize: Float = 14.0f
    override val iconSize: Float = 45.0f
    override val mediaWidth: Float = 108.0f
    override val buttonHeight: Float = 56.0f
    override val ctaTextSize: Float = 14.0f
    override val mediaHeight: Float = 192.0f
    override val ctaHeight: Float = 56.0f
    override val bodyHeight: Float = 176.0f
    override val contentHeight: Float = 196.0f
    /**
     * Compared with contentHeight of 196, a shown CTA adds 50 (246) and a hidden one adds 16
     * (212).
     */
    override val preferredHeight: Float
        get() = if (shouldShowCta()) 246.0f else 212.0f
    override val templateHeight: Float = 196.0f
    override val layoutWidth: Int = 360
}
