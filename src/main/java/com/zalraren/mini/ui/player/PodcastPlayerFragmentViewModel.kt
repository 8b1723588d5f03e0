/*
 * Mirrors the media service connection's state into LiveData for a podcast player screen. The init
 * block registers observers for playback state, the current item and player mode, and onCleared
 * removes them. Item and state changes both go through updateState, which rebuilds the podcast
 * metadata and refreshes the play button and buffering flag. A main-looper handler separately
 * polls the playback position every second until onCleared clears updatePosition.
 */
package com.zalraren.mini.ui.player

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import com.zalraren.mini.R
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.player.NowPlayingMetadata
import com.zalraren.mini.utils.DateUtils

class PodcastPlayerFragmentViewModel(
    app: Application,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : AndroidViewModel(app) {

    /**
     * Extends the common now-playing fields with podcast values taken from the item's extras
     * bundle.
     */
    data class PodcastPlayerNowPlayingMetadata(
        override val id: String,
        override val title: String?,
        override val subtitle: String?,
        override val albumArtUri: Uri?,
        override val duration: Long,
        val album: String?,
        val date: String?,
        val downloadUrl: String?,
        val pubDate: String?,
        val linkUrl: String?
    ) : NowPlayingMetadata(id, title, subtitle, albumArtUri, duration)

    /**
     * Read by each polling tick to decide whether to schedule the next one; onCleared sets it
     * false to end the loop.
     */
    private var updatePosition = true
    private val handler = Handler(Looper.getMainLooper())

    val isDownloadPlayer = MutableLiveData(false)
    val mediaMetadata = MutableLiveData<PodcastPlayerNowPlayingMetadata>()
    /**
     * Set with postValue, so the initial 0 arrives on the main thread later rather than being
     * readable right after construction.
     */
    val mediaPosition = MutableLiveData<Long>().apply {
        postValue(0L)
    }
    val mediaButtonRes = MutableLiveData(R.drawable.ic_btn_player_podcast_play)

    private val _isBuffering = MutableLiveData<Boolean>(false)
    val isBuffering: LiveData<Boolean> = _isBuffering


    private val mediaMetadataObserver = Observer<MediaItem> { updateState(it) }

    /**
     * The item may not change when playback pauses or buffers, so the current item, or
     * NOTHING_PLAYING if there is none, is re-run to refresh the button and buffering flag.
     */
    private val playbackStateObserver = Observer<Int> {
        updateState(serviceConnection.nowPlaying.value ?: NOTHING_PLAYING)
    }

    /**
     * Any mode other than MODE_DOWNLOAD maps to false.
     */
    private val playerModeObserver = Observer<Int> {
        if (it == MiniMediaBrowserService.MODE_DOWNLOAD)
            isDownloadPlayer.postValue(true)
        else
            isDownloadPlayer.postValue(false)
    }

    /**
     * observeForever is used because a ViewModel has no lifecycle owner, so each registration must
     * be matched by removeObserver in onCleared.
     */
    init {
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        serviceConnection.playerMode.observeForever(playerModeObserver)

        checkPlaybackPosition()
    }

    /**
     * Each tick posts the position only when it differs from the last value, then re-posts itself,
     * so at most one callback is pending at a time; the Boolean returned by postDelayed is
     * ignored.
     */
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        val currPosition = serviceConnection.currentPositionMs
        if (mediaPosition.value != currPosition) {
            mediaPosition.postValue(currPosition)
        }
        if (updatePosition) {
            checkPlaybackPosition()
        }
    }, POSITION_UPDATE_INTERVAL_MILLIS)


    override fun onCleared() {
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        serviceConnection.playerMode.removeObserver(playerModeObserver)
        // This does not cancel a callback already queued; that tick still runs once, then skips
        // rescheduling.
        updatePosition = false
    }

    class Factory(
        private val app: Application,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so this factory only yields this view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            @Suppress("UNCHECKED_CAST")
            return PodcastPlayerFragmentViewModel(app, serviceConnection) as T
        }
    }


    private fun updateState(mediaItem: MediaItem) {
        // An item with an empty id leaves mediaMetadata as it was but still refreshes the button
        // and buffering state below.
        if (mediaItem.mediaId.isNotEmpty()) {
            val date =
                mediaItem.mediaMetadata.extras?.getString("com.zalraren.mini.BROAD_DATE")?.let {
                    // Reduces a "yyyy-MM-dd HH:mm:ss" value to its "yyyy-MM-dd" part.
                    DateUtils.changeDateFormat(it, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                }

            // Without the broadcast-date extra nothing is posted, so the previously shown metadata
            // stays.
            if (mediaItem.mediaMetadata.extras?.getString("com.zalraren.mini.BROAD_DATE") != null) {
                this.mediaMetadata.postValue(
                    PodcastPlayerNowPlayingMetadata(
                        id = mediaItem.mediaId,
                        album = mediaItem.mediaMetadata.albumTitle?.toString(),
                        albumArtUri = mediaItem.mediaMetadata.artworkUri,
                        title = mediaItem.mediaMetadata.title?.toString()?.trim(),
                        subtitle = mediaItem.mediaMetadata.subtitle?.toString()?.trim(),
                        duration = mediaItem.mediaMetadata.durationMs ?: 0L,
                        date = date,
                        downloadUrl = mediaItem.mediaMetadata.extras?.getString("com.zalraren.mini.DOWNLOAD_URL"),
                        pubDate = mediaItem.mediaMetadata.extras?.getString("com.zalraren.mini.PUB_DATE"),
                        linkUrl = mediaItem.mediaMetadata.extras?.getString("com.zalraren.mini.LINK_URL")
                    )
                )
            }
        }

        // Assigned with setValue, unlike the postValue calls above, so updateState must run on the
        // main thread, as LiveData observer callbacks do.
        mediaButtonRes.value = getMediaButtonResId(
            MediaButtonStyle.PODCAST,
            serviceConnection.isBuffering(),
            serviceConnection.isPlayingByState()
        )

        _isBuffering.value = serviceConnection.isBuffering()
    }
}

private const val POSITION_UPDATE_INTERVAL_MILLIS = 1000L
