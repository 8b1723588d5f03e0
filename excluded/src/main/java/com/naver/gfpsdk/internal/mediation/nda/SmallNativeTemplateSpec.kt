package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

internal class SmallNativeTemplateSpec(
    context: Context,
    hasCta: Boolean,
) : SimpleTemplateView(
    context,
    hasCta,
    null
) {
    /**
     * Supplies the fixed dimensions of the 375-wide small native template, overriding the same
     * SimpleTemplateView size getters as the large spec with slightly smaller values.
     */
    override fun getWidth(): Float = 375f

    override fun getIconPaddingStart(): Float = 18f

    override fun getIconPaddingTop(): Float = 18f

    override fun getTitlePaddingTop(): Float = 15f

    override fun getMediaHeightSmall(): Float = 46f

    override fun getMediaWidthSmall(): Float = 112f

    override fun getCtaHeight(): Float = 57f

    override fun getBodyPaddingStart(): Float = 15f

    override fun getMediaViewHeight(): Float = 198f

    /**
     * Height grows by 34 when the inherited renderCta flag is set: 251 with a CTA, 217 without,
     * against 257 and 223 in the large spec.
     */
    override fun getHeightForCta(): Float = if (renderCta) 251f else 217f

    override fun getCtaTopMargin(): Float = 57f

    override fun getContentHeight(): Float = 181f

    override fun getBackgroundHeight(): Float = 201f

    override fun getBackgroundHeightBase(): Float = 201f

    override fun getTemplateWidthInt(): Int = 375
}
