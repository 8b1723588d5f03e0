/*
 * Backs the expanded podcast player screen by turning the media service connection's LiveData
 * streams into LiveData the screen can show: metadata, position, play/buffering button art, mute
 * and speed icons, and a network-failure flag. Construction registers forever-observers on the
 * connection and starts a one-second main-thread polling loop for the playback position, and
 * onCleared removes those observers and stops the loop, so the two must stay paired. User actions
 * are forwarded to the connection as transport calls or custom commands, and the icons change when
 * the connection's streams report the new state.
 */
package com.zalraren.mini.ui.player

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.MediaItem
import com.zalraren.mini.R
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.player.NowPlayingMetadata

class PodcastPlayerExpandedActivityViewModel(
    app: Application,
    private val serviceConnection: MiniMediaBrowserServiceConnection,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(app) {

    /**
     * Data class equality compares every field, which lets updateState skip posting metadata
     * identical to the current value; title and subtitle are passed to the parent in its own
     * argument order.
     */
    data class ExpandedPodcastPlayerNowPlayingMetadata(
        override val id: String,
        override val albumArtUri: Uri?,
        override val title: String?,
        override val subtitle: String?,
        override val duration: Long,
        val bid: String?,
        val date: String?,
        val description: String?,
        val downloadUrl: String?,
        val linkUrl: String?,
        val pubDate: String?
    ) : NowPlayingMetadata(
        id,
        title,
        subtitle,
        albumArtUri,
        duration
    ) {

        companion object {
            /**
             * Example: 3725000 ms gives 3725 s, 1 hour, 125 s left, 2 minutes, 5 seconds, so
             * "1:02:05"; 65000 ms gives "1:05". A negative position still runs the arithmetic, but
             * the result is replaced by "--:--".
             */
            fun timestampToHMMSS(position: Long): String {
                val totalSeconds = Math.floor(position / 1000.0).toInt()
                val hours = totalSeconds / 3600
                val remainingSeconds = totalSeconds - hours * 3600
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds - minutes * 60
                return when {
                    position < 0L -> "--:--"
                    hours > 0 -> String.format("%d:%02d:%02d", hours, minutes, seconds)
                    else -> String.format("%d:%02d", minutes, seconds)
                }
            }
        }
    }

    companion object {
        /**
         * Cycle order used by changeSpeed, so after 0.8 the next step wraps back to 1.0; each
         * index matches the icon at the same index in playbackSpeedButtonResDatas.
         */
        val playbackSpeedDatas = floatArrayOf(1.0f, 1.2f, 1.5f, 2.0f, 0.5f, 0.8f)

        /**
         * Must keep the same length and order as playbackSpeedDatas, because updateSpeedState
         * indexes this array with a position found in that one.
         */
        private val playbackSpeedButtonResDatas = intArrayOf(
            R.drawable.ic_btn_player_1_play_off,
            R.drawable.ic_btn_player_time_12_on,
            R.drawable.ic_btn_player_time_15_on,
            R.drawable.ic_btn_player_time_2_on,
            R.drawable.ic_btn_player_time_05_on,
            R.drawable.ic_btn_player_time_08_on
        )
    }

    /**
     * Set ahead of time by changeSpeed, then overwritten by updateSpeedState once the connection
     * reports the actual rate.
     */
    private var currentPlaybackSpeedPosition = 0

    val mediaMetadata = MutableLiveData<ExpandedPodcastPlayerNowPlayingMetadata>()

    val mediaPosition = MutableLiveData<Long>().apply {
        postValue(0L)
    }

    val mediaButtonRes = MutableLiveData<Int>(R.drawable.ic_btn_player_podcast_expanded_play)

    private val _isBuffering = MutableLiveData<Boolean>(false)
    val isBuffering: LiveData<Boolean> = _isBuffering

    val mediaMuteButtonRes = MutableLiveData<Int>().apply {
        postValue(R.drawable.ic_btn_player_vol)
    }

    val mediaSpeedButtonRes = MutableLiveData<Int>().apply {
        postValue(R.drawable.ic_btn_player_1_play_off)
    }

    val networkFailure = MutableLiveData<Boolean>(false)

    /**
     * Read once at construction and defaults to false when the saved state has no such key.
     */
    val isDownloadPodcast =
        savedStateHandle.get<Boolean>("extra_is_download_podcast")
            ?: false

    /**
     * Read by each polling tick to decide whether to schedule the next one; clearing it lets an
     * already scheduled tick run once more but stops it from rescheduling.
     */
    private var updatePosition = true
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Ignores the reported state and rebuilds from the current item, so the button art refreshes
     * even when the item itself has not changed.
     */
    private val playbackStateObserver = Observer<Int> { state ->
        updateState(serviceConnection.nowPlaying.value ?: NOTHING_PLAYING)
    }

    private val mediaMetadataObserver = Observer<MediaItem> { mediaMetadata ->
        updateState(mediaMetadata)
    }

    private val muteStateObserver = Observer<Boolean> { isMute ->
        updateMuteState(isMute)
    }

    private val speedStateObserver = Observer<Float> { speedRate ->
        updateSpeedState(speedRate)
    }

    private val networkStateObserver = Observer<Boolean> { isNetworkFailure ->
        networkFailure.postValue(isNetworkFailure)
    }

    /**
     * A ViewModel has no lifecycle owner, hence observeForever; every observer added here must be
     * removed in onCleared or it keeps this instance reachable from the connection.
     */
    init {
        serviceConnection.networkFailure.observeForever(networkStateObserver)
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        serviceConnection.isMute.observeForever(muteStateObserver)
        serviceConnection.speedRate.observeForever(speedStateObserver)

        checkPlaybackPosition()
    }

    /**
     * Branch order matters: a playing item is paused first, an idle player must be prepared before
     * play, and otherwise play is sent only if the connection allows it, so nothing is sent when
     * no branch matches.
     */
    fun playMedia() {
        serviceConnection.requestTransportControls {
            when {
                serviceConnection.isPlayingByState() -> serviceConnection.pause()
                serviceConnection.isIdle() -> {
                    serviceConnection.prepare()
                    serviceConnection.play()
                }

                serviceConnection.isPlayEnabled() -> serviceConnection.play()
            }
        }
    }

    fun isPlayingByState() = serviceConnection.isPlayingByState()

    fun isPlayEnabled() = serviceConnection.isPlayEnabled()

    /**
     * Seeks 15 s back from the connection's current position, for example 60000 ms becomes 45000
     * ms; fastForward adds the same step.
     */
    fun rewind() {
        serviceConnection.currentPositionMs.also { pos ->
            serviceConnection.seekTo(pos - SEEK_INCREMENT_MS)
        }
    }

    fun fastForward() {
        serviceConnection.currentPositionMs.also { pos ->
            serviceConnection.seekTo(pos + SEEK_INCREMENT_MS)
        }
    }

    fun seekTo(position: Long) {
        serviceConnection.seekTo(position)
    }

    fun mute() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_MUTE", null)
    }

    /**
     * Example: at index 5 (0.8x), 6 % 6 wraps to index 0 and 1.0 is sent; the speed icon is not
     * changed here but when speedRate reports back.
     */
    fun changeSpeed() {
        currentPlaybackSpeedPosition += 1
        currentPlaybackSpeedPosition %= playbackSpeedDatas.size

        playbackSpeedDatas[currentPlaybackSpeedPosition].also {
            serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_SPEED_CHANGE", Bundle().apply {
                putFloat("com.zalraren.mini.player.ARG_SPEED", it)
            })
        }
    }

    fun requestNetworkCheck() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
    }

    /**
     * Schedules one tick after the interval; the tick posts the position only when it differs and
     * reschedules itself while updatePosition is true. The returned postDelayed result is not used
     * by the caller.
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

    /**
     * Metadata is rebuilt only for a non-empty media ID while the player is not idle, so otherwise
     * the last posted metadata stays; missing extras fall back to an empty Bundle so each extra
     * lookup yields null, and a missing duration becomes 0.
     */
    private fun updateState(mediaItem: MediaItem) {
        if (mediaItem.mediaId.isNotEmpty() && !serviceConnection.isIdle()) {
            val extras = mediaItem.mediaMetadata.extras ?: Bundle.EMPTY
            // The album title is shown as the title and the item title as the subtitle
            ExpandedPodcastPlayerNowPlayingMetadata(
                mediaItem.mediaId,
                mediaItem.mediaMetadata.artworkUri,
                mediaItem.mediaMetadata.albumTitle?.toString(),
                mediaItem.mediaMetadata.title?.toString(),
                mediaItem.mediaMetadata.durationMs ?: 0L,
                extras.getString("com.zalraren.mini.BROADCAST_ID"),
                extras.getString("com.zalraren.mini.BROAD_DATE"),
                mediaItem.mediaMetadata.description?.toString(),
                extras.getString("com.zalraren.mini.DOWNLOAD_URL"),
                extras.getString("com.zalraren.mini.LINK_URL"),
                extras.getString("com.zalraren.mini.PUB_DATE")
            ).also { metadata ->
                if (this.mediaMetadata.value != metadata) {
                    this.mediaMetadata.postValue(metadata)
                }
            }
        }

        // Button art and buffering flag are recomputed on every call, and set with value rather
        // than posted, which relies on the observers being dispatched on the main thread.
        serviceConnection.isBuffering().let { isBuffering ->
            mediaButtonRes.value = getMediaButtonResId(
                MediaButtonStyle.PODCAST,
                isBuffering,
                serviceConnection.isPlayingByState()
            )
            _isBuffering.value = isBuffering
        }
    }

    private fun updateMuteState(isMute: Boolean) {
        mediaMuteButtonRes.postValue(
            when (isMute) {
                true -> R.drawable.ic_btn_player_vol_mute
                false -> R.drawable.ic_btn_player_vol
            }
        )
    }

    private fun updateSpeedState(speedRate: Float) {
        // Matches the reported rate against the speed list by exact float equality.
        currentPlaybackSpeedPosition = playbackSpeedDatas.indexOfFirst { it == speedRate }

        mediaSpeedButtonRes.postValue(playbackSpeedButtonResDatas[currentPlaybackSpeedPosition])
    }

    /**
     * Undoes everything init started: the five observers and the polling loop.
     */
    override fun onCleared() {
        super.onCleared()

        serviceConnection.networkFailure.removeObserver(networkStateObserver)
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        serviceConnection.isMute.removeObserver(muteStateObserver)
        serviceConnection.speedRate.removeObserver(speedStateObserver)

        updatePosition = false
    }

    /**
     * Builds the ViewModel with a SavedStateHandle created from the creation extras, which is
     * where isDownloadPodcast is read from.
     */
    class Factory(
        private val app: Application,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return PodcastPlayerExpandedActivityViewModel(
                app,
                serviceConnection,
                extras.createSavedStateHandle()
            ) as T
        }
    }
}

/**
 * Interval between playback position polls.
 */
private const val POSITION_UPDATE_INTERVAL_MILLIS = 1_000L
/**
 * Step used by both rewind and fastForward.
 */
private const val SEEK_INCREMENT_MS = 15_000L
