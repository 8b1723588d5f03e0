/*
 * Shows a list of MainInfo items in a RecyclerView, highlights the row at the now-playing position
 * and reports row taps as on-air channel codes. notifyDataList replaces the whole list, and
 * setNowPlayingChannel moves the highlight by redrawing only the old and new rows. Each bind reads
 * channelList and nowPlayingPosition when it runs, so both must be updated before the matching
 * notify call.
 */
package com.zalraren.mini.ui.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.databinding.ItemMenuChannelBinding
import com.zalraren.mini.player.media.Channel

class ChannelAdapter(
    val listener: OnChannelClickListener
) : RecyclerView.Adapter<ChannelAdapter.MenuOnAirHolder>() {

    private var channelList = ArrayList<MainInfo>()

    interface OnChannelClickListener {
        fun onClick(channelCode: String)
    }

    inner class MenuOnAirHolder(val binding: ItemMenuChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pos: Int) {
            val item = channelList[pos]
            binding.data = item
            // Both flags compare nowPlayingPosition with this row's position. A null position
            // highlights no row.
            binding.isOnAir = (nowPlayingPosition?.let { it == pos } ?: false)
            binding.channelName.isSelected = (nowPlayingPosition?.let { it == pos } ?: false)

            // Map the item's channel name to its on-air channel code
            binding.root.setOnClickListener {
                // Only the item's channel is lowercased, not channelId. A tap on an item with no
                // matching OnAir entry does nothing.
                val channelCode = Channel.OnAir.values().firstOrNull {
                    it.channelId == item.channel.lowercase()
                }?.channelCode
                if (channelCode != null) {
                    listener.onClick(channelCode)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuOnAirHolder {
        val binding = DataBindingUtil.inflate<ItemMenuChannelBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_menu_channel,
            parent,
            false
        )
        return MenuOnAirHolder(binding!!)
    }

    override fun onBindViewHolder(holder: MenuOnAirHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return channelList.size
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from bidLongType, so two items sharing that value get the same id.
        return channelList[position].bidLongType
    }

    init {
        setHasStableIds(true)
    }

    private var nowPlayingPosition: Int? = null

    fun setNowPlayingChannel(pos: Int?) {
        val lastPos = nowPlayingPosition
        nowPlayingPosition = pos
        // The range checks skip positions outside the current list, for example a stale index 5
        // after the list shrank to 3 rows.
        if (lastPos != null && lastPos in 0 until channelList.size) {
            notifyItemChanged(lastPos)
        }
        if (pos != null && pos in 0 until channelList.size) {
            notifyItemChanged(pos)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataList(data: List<MainInfo>) {
        channelList.clear()
        channelList.addAll(data)
        notifyDataSetChanged()
    }
}
