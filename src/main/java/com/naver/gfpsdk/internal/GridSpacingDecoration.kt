/*
 * Exposes GridItemSpacing as an open class under this name and passes every argument through
 * unchanged. Rich-media padding on the parent is on by default.
 */
package com.naver.gfpsdk.internal

open class GridSpacingDecoration(
    orientation: GridContext,
    horizontalItemSpaceInDp: Float,
    verticalItemSpaceInDp: Float,
    spanCount: Int,
    applyRichMediaPaddingToParent: Boolean = true,
) : GridItemSpacing(
    orientation = orientation,
    horizontalItemSpaceInDp = horizontalItemSpaceInDp,
    verticalItemSpaceInDp = verticalItemSpaceInDp,
    spanCount = spanCount,
    applyRichMediaPaddingToParent = applyRichMediaPaddingToParent,
)
