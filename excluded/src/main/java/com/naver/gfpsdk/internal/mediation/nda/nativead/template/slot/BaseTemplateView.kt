/*
 * Provides the shared base for slot-style native ad templates, which are sized from a typed slot
 * case and a resolved ad. bind stores the resolved ad and an optional forced height before calling
 * the subclass's renderView, so the size getters and onMeasure read the new ad during and after
 * rendering. bindAndRender creates a NativeNormalAd, registers the callback as a listener, binds
 * the view and then renders the ad. Any error along that path is logged and swallowed.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.mediation.nda.AdRenderCallbacks
import com.naver.gfpsdk.internal.mediation.nda.HostParamResolver
import com.naver.gfpsdk.internal.mediation.nda.ImageAdAsset
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAdForTemplate
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeTemplateView

internal abstract class BaseTemplateView<TAspectRatioCase : BaseTemplateView.SlotItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {

    /**
     * Slot dimensions in dp, with pixel values converted through DeviceUtils. The aspect ratio is
     * width over height, guarded: 300x0 dp gives Infinity and 0x0 gives NaN, and both fall back to
     * 1f.
     */
    internal interface SlotItem {
        fun widthDp(): Float
        fun heightDp(): Float

        fun widthPixels(context: Context): Int = DeviceUtils.dpToPixels(context, widthDp())
        fun heightPixels(context: Context): Int = DeviceUtils.dpToPixels(context, heightDp())

        fun getAspectRatio(): Float =
            (widthDp() / heightDp()).validOrElse(1f)

        fun Float.validOrElse(defaultVal: Float = 0f): Float =
            if (isNaN() || isInfinite()) defaultVal else this
    }

    /**
     * Stays null until bind runs. While it is null, the aspect ratio getter returns -1f and the
     * width and height getters return 0f.
     */
    internal var resolvedAd: ResolvedAdForTemplate? = null
    internal var forceBaseHeight: Float? = null

    /**
     * The type parameter is erased, so the as? check only rejects results of f() that are not a
     * SlotItem. The warning suppression covers that unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getAspectRatioCase(): TAspectRatioCase? =
        resolvedAd?.f() as? TAspectRatioCase

    override fun getAspectRatio(): Float = getAspectRatioCase()?.getAspectRatio() ?: -1f
    /**
     * A forced height takes priority over the slot case's height, which in turn takes priority
     * over 0f.
     */
    override fun getBaseHeightInDp(): Float = forceBaseHeight ?: getAspectRatioCase()?.heightDp() ?: 0f
    override fun getBaseWidthInDp(): Float = getAspectRatioCase()?.widthDp() ?: 0f

    /**
     * Uses the sizes from g() only when both truncate to positive ints. For example, a width of
     * 0.5 becomes 0 and falls back to default measuring. Otherwise the incoming measure specs are
     * ignored, children are measured against the fixed size, and that size is set as the view's
     * own.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizes = resolvedAd?.g()
        if (sizes == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val width = sizes.width.toInt()
        val height = sizes.height.toInt()

        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        measureAllChildrenWithRatio(width, height)
        setMeasuredDimension(width, height)
    }

    /**
     * Subclasses fill nativeAdView here. It is called from bind after the resolved ad and forced
     * height are stored.
     */
    internal abstract fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAd: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    )

    /**
     * Both fields are overwritten on every call, so leaving out forceBaseHeight clears any earlier
     * forced height.
     */
    internal fun bind(
        nativeAdView: GfpNativeAdView,
        resolvedAd: ResolvedAdForTemplate,
        nativeAdOptions: GfpNativeAdOptions,
        forceBaseHeight: Float? = null
    ) {
        this.resolvedAd = resolvedAd
        this.forceBaseHeight = forceBaseHeight

        // Dark mode is decided by the resolved theme against the ad view's own context.
        val resolvedTheme = HostParamResolver.resolve(nativeAdOptions).resolvedTheme

        renderView(
            nativeAdView,
            resolvedAd,
            resolvedTheme.isDarkMode(nativeAdView.context),
            nativeAdOptions.e()
        )
        // A null or blank description leaves accessibility alone. Otherwise only direct children
        // are hidden from accessibility, and the ad view becomes focusable and carries the
        // description.
        contentDescriptionText()
            ?.takeUnless { it.isNullOrBlank() }
            ?.let {
                // children should return no description to avoid overlapping with parent's
                for (i in 0 until nativeAdView.childCount) {
                    nativeAdView.getChildAt(i).importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                nativeAdView.setContentDescription(it)
                nativeAdView.isFocusable = true
            }
    }

    /**
     * Subclasses override this to supply a spoken description. The default of null leaves the ad
     * view's accessibility unchanged.
     */
    internal open fun contentDescriptionText(): CharSequence? = null

    /**
     * The callback is registered before bind and renderAd so it receives their events. If anything
     * throws, inflateView is still returned, possibly only partly bound.
     */
    internal fun bindAndRender(
        inflateView: GfpNativeAdView,
        nativeAdOptions: GfpNativeAdOptions,
        callback: AdRenderCallbacks.RenderCallback,
        resolvedAd: ResolvedAdForTemplate,
        clickHandler: ClickHandler
    ): GfpNativeAdView {
        try {
            NativeNormalAd.create(
                resolvedAd,
                nativeAdOptions
            ).apply {
                addAdEventListener(callback)
                addAdListener(callback)
                this@BaseTemplateView.bind(inflateView, resolvedAd, nativeAdOptions)
                renderAd(
                    inflateView.context,
                    NativeNormalAdRenderingOptions(
                        clickHandler,
                        inflateView.clickableViews,
                        inflateView,
                        nativeAdOptions
                    )
                )
            }
        } catch (e: Throwable) {
            NasLogger.w("SlotNativeTemplateView", "Error on bindAndRenderingView(${e.message})")
        }

        return inflateView
    }

    /**
     * Returns h() when it is non-null and not blank, otherwise the generic image ad description
     * string.
     */
    protected fun ImageAdAsset.imageAdDescription(): String =
        h()?.takeUnless { it.isBlank() }
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)

    /**
     * Returns null when the view is INVISIBLE or GONE, so hidden text stays out of descriptions.
     */
    protected fun TextView.visibleText(): CharSequence? = text.takeIf { visibility == View.VISIBLE }
}
