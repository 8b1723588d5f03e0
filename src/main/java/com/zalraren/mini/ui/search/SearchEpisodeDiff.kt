package com.zalraren.mini.ui.search

import androidx.recyclerview.widget.DiffUtil
import com.zalraren.mini.data.model.PodcastSearchEpisode

/**
 * Two hits are the same episode when their item index matches; the row is redrawn when the
 * titles or the publish date change.
 */
object SearchEpisodeDiff : DiffUtil.ItemCallback<PodcastSearchEpisode>() {
    override fun areItemsTheSame(oldItem: PodcastSearchEpisode, newItem: PodcastSearchEpisode): Boolean {
        return oldItem.podcastIdx == newItem.podcastIdx
    }

    override fun areContentsTheSame(oldItem: PodcastSearchEpisode, newItem: PodcastSearchEpisode): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.contentTitle == newItem.contentTitle &&
                oldItem.pubDate == newItem.pubDate
    }
}
