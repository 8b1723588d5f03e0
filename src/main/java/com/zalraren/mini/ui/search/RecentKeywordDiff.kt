/*
 * Tells `DiffUtil` how two keyword lists differ. Rows count as the same when their keyword text
 * matches. They count as unchanged when the whole objects are equal.
 */
package com.zalraren.mini.ui.search

import androidx.recyclerview.widget.DiffUtil
import com.zalraren.mini.data.model.SearchKeyword

class RecentKeywordDiff(
    private val oldList: List<SearchKeyword>,
    private val newList: List<SearchKeyword>
) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Two entries with the same text are treated as one moved or updated row, not a removal
        // plus an insertion.
        return oldItem.keyword == newItem.keyword
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses `equals`, so any field difference between the two objects marks the row as changed.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
