/*
 * Shows a podcast program's episodes in a RecyclerView, with each row inflated from the episode
 * item layout through data binding. addData swaps the whole backing list and redraws every row.
 * Each holder only hands its episode to the binding's data variable, so the layout's binding
 * expressions do all the field display.
 */
package com.zalraren.mini.ui.podcast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.databinding.ItemPodcastProgramEpisodeBinding

class PodcastEpisodeListAdapter : RecyclerView.Adapter<PodcastEpisodeListAdapter.EpisodeViewHolder>() {
    /**
     * The adapter owns this list and only addData fills it; addAll copies the elements in, so
     * later changes to the caller's list don't reach the adapter.
     */
    private val podcastEpisodeInfoList: MutableList<PodcastEpisodeInfo> = ArrayList()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val binding = DataBindingUtil.inflate<ItemPodcastProgramEpisodeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_podcast_program_episode, parent, false
        )
        return EpisodeViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(podcastEpisodeInfoList[position])
    }

    override fun getItemCount(): Int {
        return podcastEpisodeInfoList.size
    }

    fun addData(dataSet: List<PodcastEpisodeInfo>) {
        podcastEpisodeInfoList.clear()
        podcastEpisodeInfoList.addAll(dataSet)
        notifyDataSetChanged()
    }

    class EpisodeViewHolder(private val binding: ItemPodcastProgramEpisodeBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(podcastEpisodeInfo: PodcastEpisodeInfo) {
            binding.data = podcastEpisodeInfo
        }
    }
}
