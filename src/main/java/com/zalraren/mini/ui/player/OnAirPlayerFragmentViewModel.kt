/*
 * Keeps the on-air player screen's state in LiveData that mirrors the media service connection. On
 * creation it subscribes with observeForever to playback state, current item, network failure and
 * ad state, and onCleared removes those same four observers. Playback or item changes go through
 * updateState, which rebuilds the metadata from the item's extras and refreshes the button icon
 * and buffering flag. A main-looper handler reposts itself each second to turn the current
 * metadata's start time and duration into a progress value. Factory builds the view model from an
 * Application and the service connection.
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import com.zalraren.mini.R
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.player.NowPlayingMetadata
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.ad.ImaAudioAdController

/**
 * Delay between on-air progress refreshes: 1000 ms, so the bar moves once per second.
 */
private const val POSITION_UPDATE_INTERVAL_MILLIS = 1000L

class OnAirPlayerFragmentViewModel(
    private val app: Application,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : AndroidViewModel(app) {

    val networkFailure = MutableLiveData(false)
    val adState = MutableLiveData<ImaAudioAdController.AudioAdGateState>()
    val mediaMetadata = MutableLiveData<OnAirPlayerNowPlayingMetadata>()
    val mediaProgress = MutableLiveData<Int>()
    /**
     * Starts as the on-air play icon, the same drawable MediaButtonStyle.ON_AIR uses for play,
     * until the first updateState runs.
     */
    val mediaButtonRes = MutableLiveData(R.drawable.ic_btn_player_onair_play)

    private val _isBuffering = MutableLiveData(false)
    val isBuffering: LiveData<Boolean> = _isBuffering

    /**
     * Read by the repeating progress callback; onCleared sets it to false, so the callback already
     * queued runs once more and then stops rescheduling.
     */
    private var updatePosition = true
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A playback state change carries no item, so the current nowPlaying item is read, falling
     * back to NOTHING_PLAYING when it is null.
     */
    private val playbackStateObserver = Observer<Int> {
        val nowPlaying = serviceConnection.nowPlaying.value ?: NOTHING_PLAYING
        updateState(nowPlaying)
    }

    private val networkStateObserver = Observer<Boolean> {
        networkFailure.postValue(it)
    }

    private val mediaMetadataObserver = Observer<MediaItem> {
        updateState(it)
    }

    private val adStateObserver = Observer<ImaAudioAdController.AudioAdGateState> {
        adState.value = it
    }

    /**
     * Progress starts at 0 so the bar has a value before the first tick. LiveData observed with
     * observeForever has no lifecycle owner, so these subscriptions last until onCleared removes
     * them.
     */
    init {
        mediaProgress.postValue(0)
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        serviceConnection.networkFailure.observeForever(networkStateObserver)
        serviceConnection.audioAdState.observeForever(adStateObserver)
        checkPlaybackPosition()
    }

    /**
     * False while no ad state has arrived; otherwise true whenever the ad gate does not allow
     * content to play.
     */
    val isAdPlaying: Boolean get() = adState.value?.let { !it.canPlayContent() } ?: false

    val isAdPaused: Boolean get() = adState.value == ImaAudioAdController.AudioAdGateState.PAUSED

    fun requestNetworkCheck() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
    }

    // Refreshes the on-air progress every interval until the view model is cleared.
    private fun checkPlaybackPosition(): Boolean {
        // Reads metadata and posts progress on the main looper one interval later, then calls
        // itself again while updatePosition is true, forming a one-second loop.
        return handler.postDelayed({
            val currPosNowPlayingMetadata = mediaMetadata.value
            // Skips the tick when there is no metadata or no start time. A missing start-time
            // extra becomes "" in updateState, so it fails here, while a missing duration becomes
            // 0 and still passes.
            if (currPosNowPlayingMetadata != null && currPosNowPlayingMetadata.startTime.isNotEmpty() && currPosNowPlayingMetadata.duration >= 0) {
                val onAirProgress: Int = DateUtils.getOnAirProgress(
                    currPosNowPlayingMetadata.startTime,
                    currPosNowPlayingMetadata.duration.toString()
                )
                mediaProgress.postValue(onAirProgress)
            }
            if (updatePosition) {
                checkPlaybackPosition()
            }
        }, POSITION_UPDATE_INTERVAL_MILLIS)
    }

    override fun onCleared() {
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        serviceConnection.networkFailure.removeObserver(networkStateObserver)
        serviceConnection.audioAdState.removeObserver(adStateObserver)
        updatePosition = false
    }

    private fun updateState(mediaItem: MediaItem) {
        // With an empty mediaId the metadata is left unchanged and only the button and buffering
        // state are refreshed.
        if (mediaItem.mediaId.isNotEmpty()) {
            val album = mediaItem.mediaMetadata.albumTitle?.toString()
            val albumArtUri = mediaItem.mediaMetadata.artworkUri
            val title = mediaItem.mediaMetadata.title?.toString()?.trim()
            val subtitle = mediaItem.mediaMetadata.subtitle?.toString()?.trim()
            // A missing extras bundle falls back to Bundle.EMPTY, so getLong returns 0 and the
            // getString calls return null, which become "".
            val extras = mediaItem.mediaMetadata.extras ?: Bundle.EMPTY
            val duration = extras.getLong("com.zalraren.mini.DURATION_KEY")
            val startTime = extras.getString("com.zalraren.mini.START_TIME_KEY") ?: ""
            val endTime = extras.getString("com.zalraren.mini.END_TIME_KEY") ?: ""
            val bid = extras.getString("com.zalraren.mini.BROADCAST_ID_KEY") ?: ""
            val pid = extras.getString("com.zalraren.mini.PROGRAM_GROUP_ID_KEY") ?: ""

            val nowPlayingMetadata = OnAirPlayerNowPlayingMetadata(
                id = mediaItem.mediaId,
                albumArtUri = albumArtUri,
                title = title,
                subtitle = subtitle,
                duration = duration,
                album = album,
                startTime = startTime,
                endTime = endTime,
                bid = bid,
                pid = pid
            )

            MyLog.print(
                "[update time test]",
                "OnAirPlayerFragment.updateState -> title=${nowPlayingMetadata.title} | ${extras.getString("com.zalraren.mini.BROADCAST_ID_KEY")}"
            )

            // Data-class equality covers every field, start and end times included, so an item
            // with new broadcast times is posted even when its title is unchanged.
            if (this.mediaMetadata.value != nowPlayingMetadata) {
                this.mediaMetadata.postValue(nowPlayingMetadata)
            }
        }

        // Buffering wins over playing, so the loading icon shows even while the state reports
        // playing.
        val mediaButtonResId = getMediaButtonResId(
            style = MediaButtonStyle.ON_AIR,
            isBuffering = serviceConnection.isBuffering(),
            isPlayingByState = serviceConnection.isPlayingByState()
        )
        // setValue is used here, so updateState must run on the main thread, where LiveData calls
        // its observers.
        mediaButtonRes.value = mediaButtonResId
        _isBuffering.value = serviceConnection.isBuffering()
    }

    /**
     * Lets a ViewModelProvider build this view model with the service connection it needs.
     */
    class Factory(
        private val app: Application,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever class is asked for, so the cast only holds when the
            // provider requests OnAirPlayerFragmentViewModel.
            return OnAirPlayerFragmentViewModel(app, serviceConnection) as T
        }
    }

    /**
     * Extends the shared now-playing fields with the on-air schedule and broadcast data taken from
     * the item's extras. Start and end times stay as strings, and they are "" when the extras lack
     * them.
     */
    data class OnAirPlayerNowPlayingMetadata(
        override val id: String,
        override val albumArtUri: Uri?,
        override val title: String?,
        override val subtitle: String?,
        override val duration: Long,
        val album: String?,
        val startTime: String,
        val endTime: String,
        val bid: String,
        val pid: String
    ) : NowPlayingMetadata(
        id = id,
        title = title,
        subtitle = subtitle,
        albumArtUri = albumArtUri,
        duration = duration
    )
}
