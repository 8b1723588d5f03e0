package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeSimpleBackgroundStyle
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.internal.StyleColors
import com.naver.gfpsdk.mediation.NativeAdResolveResult

/**
 * 배경 스타일과 서버 스타일로 NDA Ad 레벨 스타일을 확정하는 역할.
 *
 * GFP의 [GfpNativeSimpleBackgroundStyle]을 NDA 내부에서 사용하는
 * [StyleColors] 형태로 변환한다.
 */
internal class ResolvedAdStyleResolver(
    private val adExtension: NativeData.Extension?,
    private val theme: GfpTheme,
    private val resolveResult: NativeAdResolveResult,
    private val defaultBackgroundStyle: GfpNativeSimpleBackgroundStyle? = null,
    private val darkBackgroundStyle: GfpNativeSimpleBackgroundStyle? = null,
) {
    private var cachedDarkMode: Boolean? = null
    private var cachedStyleRecord: StyleColors? = null
    private var cachedBottomHeightDp: Float? = null
    private var cachedBottomHeightPx: Int? = null
    private var cachedBottomMarginPx: Int? = null

    /**
     * [StyleColors]를 반환한다.
     * 서버 스타일이 있으면 우선 적용하고,
     * 없으면 [GfpNativeSimpleBackgroundStyle]을 변환하여 사용한다.
     *
     * @param context Context
     * @return 변환된 [StyleColors]. GfpNativeSimpleBackgroundStyle도 서버 스타일도 없으면 null
     */
    fun resolveStyleRecord(context: Context): StyleColors? {
        val isDarkMode = isDarkMode(theme.resolvedTheme, context)

        // 1. 서버 Ad extension 스타일이 있으면 우선 적용
        val serverStyle = adExtension?.style
        // A server style always wins and is resolved on every call without touching the cache.
        if (serverStyle != null) {
            return Style.resolveStyleWithResult(
                serverStyle,
                context,
                theme,
                resolveResult,
            )
        }

        // 2. GfpNativeSimpleBackgroundStyle을 StyleColors로 변환
        if (cachedDarkMode != isDarkMode || cachedStyleRecord == null) {
            cachedStyleRecord = selectBackgroundStyle(isDarkMode)?.toStyleRecord()
            cachedDarkMode = isDarkMode
        }

        return cachedStyleRecord
    }

    private fun selectBackgroundStyle(isDarkMode: Boolean): GfpNativeSimpleBackgroundStyle? {
        // 다크 모드 전용 스타일이 있고 다크 모드이면 우선 사용
        if (isDarkMode && darkBackgroundStyle != null) {
            return darkBackgroundStyle
        }
        return defaultBackgroundStyle
    }

    /**
     * 하단 확장 배경의 높이를 픽셀로 반환한다.
     * [isNeededBottomMargin]이면 하단 margin 픽셀을 더한다.
     *
     * @param context Context
     * @param isNeededBottomMargin 하단 margin 포함 여부
     * @return 픽셀 값 (캐시됨)
     */
    fun getBottomHeightPx(
        context: Context,
        isNeededBottomMargin: Boolean,
    ): Int {
        val isDarkMode = isDarkMode(theme.resolvedTheme, context)
        val heightDp = getBottomBackgroundHeightDp(isDarkMode)

        // The cached pixels are keyed on the dp value only. For example, 40 dp with margin at
        // density 2 gives 80 + 16 = 96 px.
        if (cachedBottomHeightDp != heightDp || cachedBottomHeightPx == null) {
            cachedBottomHeightDp = heightDp
            cachedBottomHeightPx = DeviceUtils.dpToPixels(context, heightDp)
        }

        // 하단 margin 픽셀 (캐시됨)
        val marginPx = if (isNeededBottomMargin) {
            if (cachedBottomMarginPx == null) {
                cachedBottomMarginPx = DeviceUtils.dpToPixels(context, DEFAULT_BOTTOM_MARGIN_DP)
            }
            cachedBottomMarginPx!!
        } else {
            0
        }

        return (cachedBottomHeightPx ?: 0) + marginPx
    }

    /**
     * 배경 스타일에서 [GfpNativeSimpleBackgroundStyle.getExtendedBottomBackgroundHeight]을 추출.
     *
     * @param isDarkMode 다크 모드 여부
     * @return 배경 높이 (dp). 스타일이 없으면 0.
     */
    private fun getBottomBackgroundHeightDp(isDarkMode: Boolean): Float {
        // 다크 모드 전용 스타일의 높이가 0보다 크면 우선 사용
        if (isDarkMode && darkBackgroundStyle != null) {
            val height = darkBackgroundStyle.extendedBottomBackgroundHeight
            // A dark style with height 0 or less falls back to the default style's height, and to
            // 0 when there is none.
            if (height > 0) return height
        }

        return defaultBackgroundStyle?.extendedBottomBackgroundHeight ?: 0f
    }

    fun clearCache() {
        cachedDarkMode = null
        cachedStyleRecord = null
        cachedBottomHeightDp = null
        cachedBottomHeightPx = null
        cachedBottomMarginPx = null
    }

    companion object {
        /**
         * 하단 margin dp.
         */
        private const val DEFAULT_BOTTOM_MARGIN_DP = 8f
    }
}
