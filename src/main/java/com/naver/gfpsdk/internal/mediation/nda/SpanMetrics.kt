/*
 * Gives float widths and heights for span groups, spans of a given size and a single slot.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal interface SpanMetrics {
    fun getSpanGroupWidth(spanGroupIndex: Int): Float
    fun getSpanWidth(spanSize: Int): Float
    fun getSpanGroupHeight(spanGroupIndex: Int): Float
    fun getSpanHeight(spanSize: Int): Float
    fun getSlotWidth(): Float
    fun getSlotHeight(): Float
}
