// Stand-in for the NAVER GFP ad SDK core's GridContext, GridItemSpacing and BaseGridDecoration (com.naver.gfpsdk.internal), written from the SDK files' calls only.
package com.naver.gfpsdk.internal

/** Types only: the grid spacing the SDK's slot views use. */
class GridContext {
    enum class Orientation
}

open class GridItemSpacing(
    orientation: GridContext,
    horizontalItemSpaceInDp: Float,
    verticalItemSpaceInDp: Float,
    spanCount: Int,
    applyRichMediaPaddingToParent: Boolean,
) {
    open fun getSpanSize(position: Int): Int = 1

    open fun isFullSpan(spanGroupIndex: Int): Boolean = false
}

open class BaseGridDecoration(
    orientation: GridContext.Orientation,
    horizontalItemSpaceInDp: Float,
    verticalItemSpaceInDp: Float,
    spanCount: Int,
)
