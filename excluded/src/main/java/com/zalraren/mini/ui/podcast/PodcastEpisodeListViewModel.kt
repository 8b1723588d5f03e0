/*
 * Turns a request to play a podcast episode into commands on the media browser service connection.
 * playMedia reads the current metadata and playback state, then either toggles pause and play for
 * the episode already loaded or starts the requested episode by media id. Factory builds this view
 * model with both dependencies.
 */
package com.zalraren.mini.ui.podcast

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.ui.podcast_subscribe.PodcastSubscribeViewModel
import com.zalraren.mini.utils.Log.MyLog

class PodcastEpisodeListViewModel (
    podcastRepository: PodcastRepository,
    private val serviceConnection: MiniMediaBrowserServiceConnection
): PodcastSubscribeViewModel(podcastRepository) {

    fun playMedia(mediaId: String){
        // A null value here means nothing is loaded or no state is published yet, which leads to
        // the playFromMediaId branch.
        val nowPlaying = serviceConnection.nowPlaying.value as MediaMetadataCompat?
        val transportControls = serviceConnection.transportControls
        val playbackState = serviceConnection.playbackState.value as PlaybackStateCompat?

        // 같은 미디어가 버퍼링(6), 재생 중(3), 일시 정지(2) 상태이면 재생/일시 정지를 전환하고, 아니면 새로 재생합니다.
        if (playbackState != null
            && (playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                    || playbackState.state == PlaybackStateCompat.STATE_PLAYING
                    || playbackState.state == PlaybackStateCompat.STATE_PAUSED)
            && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {

            // The state is read again rather than reusing playbackState, so if it is null by now,
            // no command is sent.
            serviceConnection.playbackState.value?.let { currentState ->
                val enabled =
                    currentState.state == PlaybackStateCompat.STATE_BUFFERING ||
                            currentState.state == PlaybackStateCompat.STATE_PLAYING

                if (enabled) {
                    transportControls.pause()
                } else {
                    // In this branch the state is paused. Play is sent only if the session
                    // advertises ACTION_PLAY or ACTION_PLAY_PAUSE; otherwise the call does
                    // nothing.
                    if (
                        currentState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                                (
                                        currentState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                                                currentState.state == PlaybackStateCompat.STATE_PAUSED
                                        )
                    ) {
                        transportControls.play()
                    }
                }
            }
        } else {
            MyLog.print("[update test]","here4");
            // A different episode, or any other state such as stopped, starts the given id with no
            // extras.
            transportControls.playFromMediaId(mediaId, null)
        }
    }

    class Factory(
        private val podcastRepository: PodcastRepository,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever modelClass is requested, a PodcastEpisodeListViewModel is returned.
            @Suppress("UNCHECKED_CAST")
            return PodcastEpisodeListViewModel(podcastRepository, serviceConnection) as T
        }
    }
}
