/*
 * Open subclass passing orientation, dp spacings and span count unchanged to BaseGridDecoration,
 * adding no behavior of its own.
 */
package com.naver.gfpsdk.internal

internal open class OrientedGridDecoration internal constructor(
    orientation: GridContext.Orientation,
    horizontalItemSpaceInDp: Float,
    verticalItemSpaceInDp: Float,
    spanCount: Int
) : BaseGridDecoration(
    orientation,
    horizontalItemSpaceInDp,
    verticalItemSpaceInDp,
    spanCount
) {

}
