package com.zalraren.mini.ui.onair

import androidx.recyclerview.widget.DiffUtil
import com.zalraren.mini.data.model.Song

/**
 * Songs are the same entry when their sequence number matches; the row is redrawn when the title,
 * artist or broadcast time changes.
 */
class SongDiff(
    private val oldItems: List<Song.SongInfo>,
    private val newItems: List<Song.SongInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].seqNum == newItems[newItemPosition].seqNum

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.trackTitle == newItem.trackTitle &&
                oldItem.artistName == newItem.artistName &&
                oldItem.broadDate == newItem.broadDate
    }
}
