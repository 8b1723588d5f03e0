/*
 * Lets a GridLayoutManager take each position's span size from the bound SlotGrid.
 */
package com.naver.gfpsdk.internal.mediation.nda

import androidx.recyclerview.widget.GridLayoutManager

internal class SlotSpanSizeLookup(private val slotGrid: SlotGrid) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = slotGrid.spanSizeAt(position)
}
