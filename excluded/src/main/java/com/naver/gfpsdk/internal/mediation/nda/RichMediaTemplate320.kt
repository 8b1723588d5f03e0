/*
 * Fixes the template dimensions for a layout 320 units wide. The preferred height adds extra space
 * to the content height when a CTA is shown.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

internal class RichMediaTemplate320(
    context: Context,
    hasCta: Boolean
) : SimpleTemplateView(context, hasCta) {
    override val width: Float = 320.0f
    override val horizontalPadding: Float = 16.0f
    override val verticalPadding: Float = 16.0f
    override val titleSize: Float = 13.0f
    override val iconSize: Float = 44.0f
    override val mediaWidth: Float = 96.0f
    override val buttonHeight: Float = 55.0f
    override val ctaTextSize: Float = 13.0f
    override val mediaHeight: Float = 165.0f
    override val ctaHeight: Float = 55.0f
    override val bodyHeight: Float = 163.0f
    override val contentHeight: Float = 185.0f
    /**
     * With the CTA shown the height is 48 + 185 = 233. Without it the height is 14 + 185 = 199.
     */
    override val preferredHeight: Float
        get() = ((if (shouldShowCta()) 48.0f else 14.0f) + contentHeight)
    override val templateHeight: Float = 185.0f
    override val layoutWidth: Int = 320
}
