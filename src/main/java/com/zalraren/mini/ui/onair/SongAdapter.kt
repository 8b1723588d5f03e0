/*
 * Lists on-air songs with a like toggle and a song-info link, handing clicks back through the two
 * constructor lambdas. notifyDatas copies the new songs into datas, dispatches a DiffUtil result
 * and then clears likeSet. likeSet is a set of adapter positions that bind alone uses to decide
 * whether the like button shows as selected.
 */
package com.zalraren.mini.ui.onair

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.data.model.Song
import com.zalraren.mini.databinding.ItemOnairSongBinding
import com.zalraren.mini.utils.DateUtils

class SongAdapter(
    private val onClickSongLike: (Song.SongInfo, Int) -> Unit, //좋아요버튼 onClick
    private val onClickSongInfo: (Song.SongInfo) -> Unit, //곡정보 onClick
) : RecyclerView.Adapter<SongAdapter.ViewHolder>() {

    private val datas: MutableList<Song.SongInfo> = mutableListOf<Song.SongInfo>()
    /**
     * Holds adapter positions, not song ids, so it only matches rows while the list order stays
     * the same; notifyDatas resets it to empty.
     */
    var likeSet: MutableSet<Int> = mutableSetOf()

    override fun getItemCount(): Int = datas.size

    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position
    }

    fun notifyDatas(newDatas: List<Song.SongInfo>) {
        val result = DiffUtil.calculateDiff(SongDiff(datas, newDatas))
        // calculateDiff has already run against the old contents, so datas can be refilled in
        // place before the updates are dispatched.
        datas.clear()
        datas.addAll(newDatas)
        result.dispatchUpdatesTo(this)
        likeSet = mutableSetOf()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(var binding: ItemOnairSongBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        override fun onClick(v: View) {
            if (binding.data == null)
                return

            when (v.id) {
                R.id.song_like_btn -> {
                    // Toggles the selection, copies it into the song's isCheck and stamps date,
                    // then passes the song and its current position to onClickSongLike; likeSet is
                    // not updated here.
                    binding.songLikeBtn.isSelected = !binding.songLikeBtn.isSelected
                    binding.data!!.isCheck = binding.songLikeBtn.isSelected
                    binding.data!!.date = DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS")
                    onClickSongLike.invoke(binding.data!!, bindingAdapterPosition)
                }
                R.id.song_link_btn -> {
                    onClickSongInfo.invoke(binding.data!!)
                }
                else -> {}
            }
        }

        fun bind(songInfo: Song.SongInfo) {
            // Assigning data only when it differs skips rebinding the same object again.
            if (songInfo != binding.data) {
                binding.data = songInfo
            }
            binding.root.contentDescription =
                binding.root.context.getString(R.string.onair_song_item, songInfo.trackTitle, songInfo.artistName)
            binding.songLinkBtn.setOnClickListener(this)
            binding.songLikeBtn.setOnClickListener(this)
            binding.songLikeBtn.contentDescription =
                if (likeSet.contains(bindingAdapterPosition))
                    binding.root.context.getString(R.string.onair_song_like_on)
                else
                    binding.root.context.getString(R.string.onair_song_like_off)
            binding.songLikeBtn.isSelected = likeSet.contains(bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(ItemOnairSongBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position])
    }
}
