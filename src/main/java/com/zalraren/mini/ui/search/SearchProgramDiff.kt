/*
 * Compares two program lists for DiffUtil. Rows with the same bid count as the same program, and a
 * row is redrawn only when equals reports a difference. For example, old and new lists that each
 * hold bid 5 match as one row.
 */
package com.zalraren.mini.ui.search

import androidx.recyclerview.widget.DiffUtil
import com.zalraren.mini.data.model.PodcastSearchProgram

class SearchProgramDiff(
    private val oldItems: List<PodcastSearchProgram>,
    private val newItems: List<PodcastSearchProgram>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.bid == newItem.bid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
