/*
 * Records an ad view's layout so it can be inspected as JSON or text. It captures the kind of
 * view, whether a banner is fluid-width, and the size, margin and padding of the view itself, of
 * its media view when it is a native view, and of its parent. Every value is read once in the
 * constructor, so later layout changes do not show up. LayoutData and SizeLayoutInfo serialize
 * themselves, and the outer methods nest their output under fixed keys or indented blocks.
 */
package com.naver.gfpsdk.internal

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.gfpsdk.GfpBannerAdViewBase
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdView
import org.json.JSONObject

internal class AdViewLayoutInfo(
    adView: View,
) : JSONObjectSerializable {
    enum class AdViewType {
        UNKNOWN,
        BANNER,
        NATIVE,
        NATIVE_SIMPLE,
        ;

        /**
         * The first matching type wins, and a view of none of these types gives UNKNOWN.
         */
        companion object AdViewTypeResolver {
            fun resolve(adView: View): AdViewType {
                return when (adView) {
                    is GfpBannerAdViewBase -> BANNER
                    is GfpNativeAdView -> NATIVE
                    is GfpNativeSimpleAdView -> NATIVE_SIMPLE
                    else -> UNKNOWN
                }
            }
        }
    }

    companion object MediaViewFinder {
        // Only native ad views carry a media view.
        private fun findMediaView(view: View): View? {
            return when (view) {
                is GfpNativeAdView -> view.mediaView
                is GfpNativeSimpleAdView -> view.mediaView
                else -> null
            }
        }
    }

    data class SizeLayoutInfo(
        val layoutParamSize: Point,
        val viewSize: Point,
    ) : JSONObjectSerializable {
        companion object SizeFormatter {
            // Shows the special layout param values by name instead of their raw numbers.
            private fun formatSide(side: Int): String {
                // For example, a layout param width of MATCH_PARENT (-1) becomes "MATCH_PARENT"
                // and 320 becomes "320". Measured view sizes skip this and stay plain numbers.
                return when (side) {
                    ViewGroup.LayoutParams.MATCH_PARENT -> "MATCH_PARENT"
                    ViewGroup.LayoutParams.WRAP_CONTENT -> "WRAP_CONTENT"
                    else -> { side.toString() }
                }
            }

            /**
             * The layout param size is what the view asked its parent for. The view size is its
             * current width and height, which are 0 before the first layout pass.
             */
            fun createSizeLayoutInfo(view: View): SizeLayoutInfo {
                return SizeLayoutInfo(
                    layoutParamSize = view.layoutParams.let { Point(it.width, it.height) },
                    viewSize = Point(view.width, view.height),
                )
            }
        }

        object SizeLayoutInfoKeys {
            const val layoutParamWidthKey = "layoutParamWidth"
            const val layoutParamHeightKey = "layoutParamHeight"
            const val viewWidthKey = "viewWidth"
            const val viewHeightKey = "viewHeight"
        }

        override fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                put(SizeLayoutInfoKeys.layoutParamWidthKey, formatSide(layoutParamSize.x))
                put(SizeLayoutInfoKeys.layoutParamHeightKey, formatSide(layoutParamSize.y))
                put(SizeLayoutInfoKeys.viewWidthKey, viewSize.x)
                put(SizeLayoutInfoKeys.viewHeightKey, viewSize.y)
            }
        }

        override fun toString(): String {
            return """
                layoutParam: ${formatSide(layoutParamSize.x)}, ${formatSide(layoutParamSize.y)}
                view: ${viewSize.x}, ${viewSize.y}
            """.trimIndent()
        }
    }

    data class LayoutData(
        val dimension: SizeLayoutInfo,
        val margin: Rect,
        val padding: Rect,
    ) : JSONObjectSerializable {
        companion object LayoutDataFactory {
            fun createLayoutData(view: View): LayoutData {
                // Only MarginLayoutParams carry margins, so any other kind of layout params, or
                // none, gives a margin of Rect(0, 0, 0, 0).
                val params: ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams
                // Rect only holds four side values here, not coordinates: margins of 8 left and 16
                // right give Rect(8, 0, 16, 0).
                return LayoutData(
                    dimension = SizeLayoutInfo.createSizeLayoutInfo(view),
                    margin = Rect(
                        params?.leftMargin ?: 0,
                        params?.topMargin ?: 0,
                        params?.rightMargin ?: 0,
                        params?.bottomMargin ?: 0,
                    ),
                    padding = Rect(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom,
                    ),
                )
            }
        }

        object LayoutDataKeys {
            const val sizeKey = "dimension"
            const val marginKey = "margin"
            const val paddingKey = "padding"
            const val leftKey = "left"
            const val topKey = "top"
            const val rightKey = "right"
            const val bottomKey = "bottom"
        }

        /**
         * Because this extension is declared inside LayoutData, it is only reachable there.
         * this@rectToJson is needed because inside apply a plain this means the JSONObject being
         * filled.
         */
        fun Rect.rectToJson(): JSONObject {
            return JSONObject().apply {
                put(LayoutDataKeys.leftKey, this@rectToJson.left)
                put(LayoutDataKeys.topKey, this@rectToJson.top)
                put(LayoutDataKeys.rightKey, this@rectToJson.right)
                put(LayoutDataKeys.bottomKey, this@rectToJson.bottom)
            }
        }

        override fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                put(LayoutDataKeys.sizeKey, dimension.toJSONObject())
                put(LayoutDataKeys.marginKey, margin.rectToJson())
                put(LayoutDataKeys.paddingKey, padding.rectToJson())
            }
        }

        override fun toString(): String {
            // The raw string starts at column zero, so trim only drops the leading and trailing
            // newlines. prependIndent moves each nested line two spaces in.
            return """
dimension: {
${dimension.toString().prependIndent("  ")}
}
margin: $margin
padding: $padding
""".trim()
        }
    }

    object AdViewLayoutInfoKeys {
        const val typeKey = "type"
        const val fluidWidthKey = "isFluidWidth"
        const val layoutDataKey = "layoutData"
        const val mediaLayoutDataKey = "mediaLayoutData"
        const val parentClassNameKey = "parentClassName"
        const val parentLayoutDataKey = "parentLayoutData"
        const val eventIdKey = "eventId"
    }

    val adViewType: AdViewType = AdViewType.resolve(adView)
    /**
     * Only banner views can be fluid-width. Any other view, or a banner whose bannerAdSize is
     * null, gives false.
     */
    val fluidWidth: Boolean = (adView as? GfpBannerAdViewBase)?.bannerAdSize?.isFluidWidth ?: false
    val layoutData: LayoutData = LayoutData.createLayoutData(adView)
    /**
     * This is null for banner and unknown views, and for native views whose mediaView is null.
     */
    val mediaLayoutData: LayoutData? =
        findMediaView(adView)
            ?.let { LayoutData.createLayoutData(it) }
    val parentClassName: String? = adView.parent?.javaClass?.simpleName
    /**
     * A parent that is not a ViewGroup still gives a class name but no layout data. A detached
     * view gives null for both.
     */
    val parentLayoutData: LayoutData? =
        (adView.parent as? ViewGroup)
            ?.let { LayoutData.createLayoutData(it) }
    val eventId: String? = (adView as? InspectorEventProvider)?.inspectorEventId

    /**
     * org.json's put with a null value removes the key, so a missing media view, parent or event
     * id leaves its key out instead of writing null.
     */
    override fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(AdViewLayoutInfoKeys.typeKey, adViewType.name)
            put(AdViewLayoutInfoKeys.fluidWidthKey, fluidWidth)
            put(AdViewLayoutInfoKeys.layoutDataKey, layoutData.toJSONObject())
            put(AdViewLayoutInfoKeys.mediaLayoutDataKey, mediaLayoutData?.toJSONObject())
            put(AdViewLayoutInfoKeys.parentClassNameKey, parentClassName)
            put(AdViewLayoutInfoKeys.parentLayoutDataKey, parentLayoutData?.toJSONObject())
            put(AdViewLayoutInfoKeys.eventIdKey, eventId)
        }
    }

    /**
     * Unlike the JSON form, a null nested value prints as the text "null", and eventId is not
     * printed.
     */
    override fun toString(): String {
        return """
type: $adViewType
isFluidWidth: $fluidWidth
layoutData: {
${layoutData.toString().prependIndent("  ")}
}
mediaLayoutData: {
${mediaLayoutData.toString().prependIndent("  ")}
}
---
parentClassName: $parentClassName
parentLayoutData: {
${parentLayoutData.toString().prependIndent("  ")}
}
""".trim()
    }
}
