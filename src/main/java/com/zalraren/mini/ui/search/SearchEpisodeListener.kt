/*
 * Callbacks an episode row uses: the keyword to highlight and the selected episode.
 */
package com.zalraren.mini.ui.search

import com.zalraren.mini.data.model.PodcastEpisodeInfo

interface SearchEpisodeListener {
    fun selectEpisode(episode: PodcastEpisodeInfo)

    fun getKeyword(): String
}
