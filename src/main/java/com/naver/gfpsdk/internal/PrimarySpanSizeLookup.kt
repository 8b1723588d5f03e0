/*
 * Grid span lookup where position 0 gets span 3 and every later position gets span 1, and only
 * span group 0 is full-span.
 */
package com.naver.gfpsdk.internal

internal class PrimarySpanSizeLookup(
    gridContext: GridContext,
) : GridSpacingDecoration(
    gridContext,
    8f,
    11f,
    3,
    false,
) {
    override fun getSpanSize(position: Int): Int = when (position) {
        0 -> 3
        else -> 1
    }

    override fun isFullSpan(spanGroupIndex: Int): Boolean = when (spanGroupIndex) {
        0 -> true
        else -> false
    }
}
