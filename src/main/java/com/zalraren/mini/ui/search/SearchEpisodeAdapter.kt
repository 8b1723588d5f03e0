/*
 * Shows episode search results as rows, highlights the search keyword in each row and hands clicks
 * to the listener. ListAdapter diffs the rows with SearchEpisodeDiff, so the list is set through
 * submitList and not kept here. Both the keyword and what happens on selection come from the
 * SearchEpisodeListener.
 */
package com.zalraren.mini.ui.search

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.databinding.ItemSearchEpisodeBinding
import com.zalraren.mini.network.NetworkUtils
import java.util.regex.PatternSyntaxException

class SearchEpisodeAdapter(val listener: SearchEpisodeListener) :
    ListAdapter<PodcastSearchEpisode, SearchEpisodeAdapter.ViewHolder>(SearchEpisodeDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSearchEpisodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    /**
     * The id is the row's position, so it follows the slot rather than the episode.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class ViewHolder(val binding: ItemSearchEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        // Writes the highlighted strings into the episode model itself before binding. Matching is
        // literal and case-sensitive: keyword "news" on the title "Morning news" gives "Morning
        // <font ...>news</font>", while "News" is left alone.
        fun bind(episode: PodcastSearchEpisode, listener: SearchEpisodeListener) {
            val keyword = listener.getKeyword()
            // The plain values are set first, so they remain if the highlighting step throws
            // PatternSyntaxException.
            episode.htmlTitle = episode.title
            episode.htmlContentTitle = episode.contentTitle
            try {
                episode.htmlTitle = episode.title!!.replace(
                    keyword,
                    "<font color='#7742cc'>${keyword}</font>", false
                )
                episode.htmlContentTitle = episode.contentTitle!!.replace(
                    keyword,
                    "<font color='#7742cc'>${keyword}</font>",
                    false
                )
            } catch (e: PatternSyntaxException) {
                e.printStackTrace()
            }
            binding.data = episode

            binding.containerSearch.setOnClickListener {
                val episodeInfo = PodcastEpisodeInfo(episode)
                //모바일 네트워크이고 사용자 설정에 따라 안내 다이얼로그를 표시
                if (!NetworkUtils.canNotUseMobileNetwork(
                        binding.root.context,
                        DialogInterface.OnClickListener { _, _ ->
                            listener.selectEpisode(episodeInfo)
                        })
                ) {
                    listener.selectEpisode(episodeInfo)
                }
            }
        }
    }
}
