/*
 * Turns the playback service's state into menu state: which tab is selected and whether the
 * current item is on-air. It observes the service's playbackState and nowPlaying forever from
 * construction, so onCleared must remove both observers. A media ID is matched against the OnAir
 * channel codes to pick the tab. The album title "ONAIR" sets the on-air flag.
 */
package com.zalraren.mini.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.player.media.Channel

/**
 * Holds the [isOnAir] and [tabPosition] states of the main menu.
 * Manages the subscription to the playback service to get the current playing track.
 */
class MenuFragmentViewModel(
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : ViewModel() {

    private val playbackStateObserver = Observer<Int> {
        // The emitted state value is unused. Any state change re-reads the current item, falling
        // back to NOTHING_PLAYING when none is set.
        val playbackState = serviceConnection.nowPlaying.value ?: NOTHING_PLAYING
        if (playbackState.mediaId.isNotEmpty()) {
            updateState(playbackState)
        }
    }

    private val mediaMetadataObserver = Observer<MediaItem> { mediaItem ->
        if (mediaItem.mediaId.isNotEmpty()) {
            updateState(mediaItem)
        }
        // Posted for every item, including ones with an empty ID. It is true only when the album
        // title is exactly "ONAIR".
        _isOnAir.postValue(mediaItem.mediaMetadata.albumTitle?.toString() == "ONAIR")
    }

    private val _isOnAir = MutableLiveData<Boolean>()
    val isOnAir: LiveData<Boolean>
        get() = _isOnAir

    private val _tabPosition = MutableLiveData<Int>()
    val tabPosition: LiveData<Int>
        get() = _tabPosition

    init {
        // The menu starts on tab 0 until a playing channel is found.
        _tabPosition.postValue(0)
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
    }

    private fun updateState(mediaItem: MediaItem) {
        if(mediaItem.mediaId.isNotEmpty()) {
            val channel =
                Channel.OnAir.values().firstOrNull { it.channelCode == mediaItem.mediaId }
            _tabPosition.postValue(channel?.position)
        } else {
            return
        }
    }

    override fun onCleared() {
        super.onCleared()
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
    }

    /**
     * Helper class for creating [MenuFragmentViewModel].
     */
    class Factory(private val serviceConnection: MiniMediaBrowserServiceConnection) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The factory ignores modelClass and always returns a MenuFragmentViewModel.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            MenuFragmentViewModel(serviceConnection) as T
    }
}
