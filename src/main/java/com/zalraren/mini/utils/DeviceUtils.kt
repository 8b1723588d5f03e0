/*
 * Sorts the current device into a DeviceType using configuration dp sizes and the build
 * manufacturer and model strings. getDeviceType first tests for a foldable, which is a Samsung
 * model containing "fold" or "flip" or any screen with an aspect ratio under 1.2. It then splits
 * foldables at a smallest width of 600 dp and other devices at widths of 1600 and 800 dp.
 */
package com.zalraren.mini.utils

import android.content.Context
import android.os.Build
import kotlin.math.max
import kotlin.math.min

object DeviceUtils {
    private fun isFoldableDevice(context: Context): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()
        val aspectRatio = getAspectRatio(context)

        // 갤럭시 Z Fold, Z Flip 시리즈 모델명 패턴
        val samsungFoldablePatterns =
            listOf(
                "fold",
                "flip",
            )

        // The checks run in order, so any near-square screen also counts as foldable; for example,
        // 800x900 dp gives 1.125.
        return when {
            // 삼성 폴더블 디바이스 확인
            manufacturer.contains("samsung") &&
                samsungFoldablePatterns.any { pattern ->
                    model.contains(pattern)
                } -> true

            // 일반적인 폴더블 디바이스 특징 확인
            aspectRatio < 1.2f -> {
                // 화면 비율이 정사각형에 가까운 경우
                true
            }

            else -> false
        }
    }

    /**
     * 기기의 화면 비율을 계산합니다.
     */
    private fun getAspectRatio(context: Context): Float {
        val configuration = context.resources.configuration
        val width = configuration.screenWidthDp
        val height = configuration.screenHeightDp
        // Divides the long side by the short side, so the ratio is at least 1 in either
        // orientation: 673x841 gives about 1.25. A zero side gives Infinity or NaN, and neither
        // passes the < 1.2 test.
        return max(width, height).toFloat() / min(width, height)
    }

    /**
     * 상세한 기기 정보를 Enum 형태로 반환합니다.
     */
    fun getDeviceType(context: Context): DeviceType {
        val configuration = context.resources.configuration
        val widthDp = configuration.screenWidthDp
        val smallestWidthDp = configuration.smallestScreenWidthDp

        return when {
            isFoldableDevice(context) -> {
                // For example, an unfolded inner screen with smallest width 673 gives
                // FOLDABLE_EXPANDED, and a 360 dp cover screen gives FOLDABLE_COVER.
                if (smallestWidthDp >= 600) DeviceType.FOLDABLE_EXPANDED else DeviceType.FOLDABLE_COVER
            }

            // screenWidthDp follows the current orientation, so a phone in landscape at 850 dp is
            // reported as TABLET.
            widthDp >= 1600 -> DeviceType.DESKTOP
            widthDp >= 800 -> DeviceType.TABLET
            else -> DeviceType.PHONE
        }
    }

    /**
     * 기기 타입을 나타내는 Enum
     */
    enum class DeviceType {
        PHONE,
        TABLET,
        FOLDABLE_EXPANDED,
        FOLDABLE_COVER,
        DESKTOP,
    }
}
