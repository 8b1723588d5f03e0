/*
 * Records podcast listening state through the repository. `listen` sets the current episode and
 * saves it as being listened to. After that, `updateProgress` or `completeToListen` saves the
 * final progress and clears the current episode. As a result, only the first of those calls after
 * each `listen` is saved, and an ONAIR item clears the episode without saving anything.
 */
package com.zalraren.mini.player.podcast

import androidx.media3.common.MediaItem
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.source.PodcastRepository

class RecentListenPodcastHandler(private val podcastRepository: PodcastRepository) {
    /**
     * 현재 청취 중인 팟캐스트 에피소드입니다.
     */
    private var currentPodcast: PodcastEpisodeInfo? = null

    /**
     * 현재 팟캐스트의 Progress를 업데이트하여 저장합니다.
     */
    fun updateProgress(currentPosition: Long, duration: Long) {
        if(currentPodcast != null) {
            // Progress is a percentage of the duration: a position of 30000 with a duration of
            // 120000 gives 25f.
            val progress = (currentPosition.toFloat() / duration) * 100
            currentPodcast?.progress = progress
            podcastRepository.listenEpisode(true, currentPodcast)
            // Clearing the episode means later progress updates are ignored until the next
            // `listen`.
            currentPodcast = null
        }
    }

    /**
     * 현재 팟캐스트를 청취 완료 상태로 저장합니다.
     */
    fun completeToListen() {
        with(currentPodcast){
            if(this != null) {
                this.progress = 100f
                podcastRepository.listenEpisode(true, this)
                currentPodcast = null
            }
        }

    }

    /**
     * 다음 팟캐스트를 청취 중 상태로 저장합니다. ONAIR 항목은 저장하지 않습니다.
     */
    fun listen(nextMediaItem: MediaItem?) {
        try {
            // A null item leaves the current episode unchanged.
            if (nextMediaItem != null) {
                if(nextMediaItem.mediaMetadata.albumTitle != "ONAIR") {
                    currentPodcast = PodcastEpisodeInfo(nextMediaItem)
                    podcastRepository.listenEpisode(true, currentPodcast)
                } else {
                    currentPodcast = null
                }
            }
        }
        catch (e: Exception) {

        }
    }
}
