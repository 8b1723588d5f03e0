/*
 * Exposes downloaded podcast episodes as a media source. load marks the source as initializing and
 * asks the repository for the download list. The repository callback maps each entry to a
 * MediaItem and then sets the state, which releases any listeners waiting in whenReady.
 */
package com.zalraren.mini.player.source

import androidx.media3.common.MediaItem

import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.download.DownloadEpisode
import com.zalraren.mini.player.mapper.toMediaItem

class DownloadPodcastSource(
    private val podcastRepository: PodcastRepository
) : DownloadMediaSource() {

    private var downloadEpisodes: List<MediaItem> = emptyList()

    override fun load() {
        state = STATE_INITIALIZING
        updateDownloadEpisode()
    }

    override fun iterator(): Iterator<MediaItem> = downloadEpisodes.iterator()

    private fun updateDownloadEpisode() {
        podcastRepository.getDownloadEpisodeList(object :
            LoadDataCallback<List<DownloadEpisode>> {
            override fun onDataLoaded(data: List<DownloadEpisode>) {
                // The list is replaced before state is set, so listeners woken by the setter
                // iterate the new items.
                downloadEpisodes = data.map { PodcastEpisodeInfo(it).toMediaItem() }
                state = STATE_INITIALIZED
            }

            override fun onDataNotAvailable() {
                // On failure the list is emptied so iteration yields nothing, and STATE_ERROR
                // makes waiting listeners receive false.
                downloadEpisodes = emptyList()
                state = STATE_ERROR
            }
        })
    }
}
