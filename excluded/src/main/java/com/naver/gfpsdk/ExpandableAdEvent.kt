/*
 * Describes the event passed to ExpandableAdEventListener when an expandable ad starts or ends
 * expanding or collapsing, or changes size, carrying a ratio, a size and the rectangles before and
 * after. Ratio maps a numeric width/height value onto one of its constants within a 0.1 tolerance,
 * falling back to RATIO_UNKNOWN, and fromVast derives that value from the first media file of a
 * resolved VAST response. create wraps the given values in a local implementation of the
 * interface.
 */
package com.naver.gfpsdk

import android.graphics.Rect
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * Event describing expand, collapse and size changes of an expandable ad.
 */
interface ExpandableAdEvent {
    enum class Type {
        EXPAND_STARTED,
        EXPAND_ENDED,
        COLLAPSE_STARTED,
        COLLAPSE_ENDED,
        SIZE_CHANGED;
    }

    enum class Ratio(val value: Float) {
        RATIO_16_9(16f / 9f),
        RATIO_9_16(9f / 16f),
        RATIO_1_1(1f),
        RATIO_UNKNOWN(-1f);

        companion object {
            private const val RATIO_TOLERANCE = 0.1f

            fun of(ratio: Float?): Ratio {
                return ratio?.let {
                    fromRatio(it)
                } ?: RATIO_UNKNOWN
            }

            /**
             * Constants are checked in declaration order and the first within tolerance wins. For
             * example, 1.7 differs from 16/9 ≈ 1.778 by 0.078, giving RATIO_16_9, while 1.3
             * differs from 1 by 0.3 and gives RATIO_UNKNOWN. Inputs near -1 also match
             * RATIO_UNKNOWN.
             */
            fun fromRatio(ratio: Float): Ratio {
                return values().firstOrNull {
                    abs(it.value - ratio) < RATIO_TOLERANCE
                } ?: RATIO_UNKNOWN
            }

            @JvmStatic
            fun fromVast(vast: ResolvedVast, default: Ratio = RATIO_16_9): Ratio {
                // Only the first media file of the first linear creative across all resolved ads
                // is considered.
                val mediaFile = vast.resolvedAds
                    .flatMap { it.creatives }
                    .filterIsInstance<ResolvedLinear>()
                    .flatMap { it.mediaFiles }
                    .firstOrNull()
                // A zero height gives Infinity or NaN from float division, which matches no
                // constant and so falls back to the default.
                val parsedRatio = mediaFile
                    ?.let { it.width.toFloat() / it.height }
                    ?.let { fromRatio(it) }
                // The default is used when there is no media file or the ratio is unknown; for
                // example, 1080x1920 gives 0.5625, which maps to RATIO_9_16.
                return if (parsedRatio != null && parsedRatio != RATIO_UNKNOWN) parsedRatio else default
            }
        }
    }

    val type: Type
    val ratio: Ratio
    val width: Int
    val height: Int
    val oldRect: Rect
    val newRect: Rect

    companion object {
        fun create(
            type: Type,
            ratio: Ratio,
            width: Int,
            height: Int,
            oldRect: Rect,
            newRect: Rect
        ): ExpandableAdEvent {
            // Properties are fixed at creation, but the Rect arguments are stored by reference, so
            // later changes the caller makes to them show through the event.
            class Event(
                override val type: Type,
                override val ratio: Ratio,
                override val width: Int,
                override val height: Int,
                override val oldRect: Rect,
                override val newRect: Rect
            ) : ExpandableAdEvent

            return Event(
                type, ratio, width, height, oldRect, newRect
            )
        }
    }

    fun interface ExpandableAdEventListener {
        /**
         * Invoked when an expandable ad event occurs.
         */
        fun onExpandableAdEvent(event: ExpandableAdEvent)
    }
}
