/*
 * Supplies the fixed dimensions of the 414-wide large native template by overriding each size
 * getter of SimpleTemplateView, whose constructor receives the context, the CTA flag and null.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

internal class LargeNativeTemplateSpec(
    context: Context,
    hasCta: Boolean,
) : SimpleTemplateView(
    context,
    hasCta,
    null
) {
    override fun getWidth(): Float = 414f

    override fun getIconPaddingStart(): Float = 19f

    override fun getIconPaddingTop(): Float = 19f

    override fun getTitlePaddingTop(): Float = 16f

    override fun getMediaHeightSmall(): Float = 47f

    override fun getMediaWidthSmall(): Float = 114f

    override fun getCtaHeight(): Float = 58f

    override fun getBodyPaddingStart(): Float = 16f

    override fun getMediaViewHeight(): Float = 203f

    /**
     * Height grows by 34 when the inherited renderCta flag is set: 257 with a CTA, 223 without.
     */
    override fun getHeightForCta(): Float = if (renderCta) 257f else 223f

    override fun getCtaTopMargin(): Float = 58f

    override fun getContentHeight(): Float = 187f

    override fun getBackgroundHeight(): Float = 211f

    override fun getBackgroundHeightBase(): Float = 211f

    override fun getTemplateWidthInt(): Int = 414
}
