/*
 * Callbacks the episode list uses to delete or select an episode.
 */
package com.zalraren.mini.ui.my

import com.zalraren.mini.data.model.PodcastEpisodeInfo

interface MyEpisodeHandler {
    fun deleteEpisode(info: PodcastEpisodeInfo)
    fun selectEpisode(info: PodcastEpisodeInfo)
}
