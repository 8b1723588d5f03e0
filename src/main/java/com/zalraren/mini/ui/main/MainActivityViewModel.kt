/*
 * Links a screen to the media service connection. It mirrors the connection's network-failure and
 * on-air-loaded LiveData through observers registered forever in init and removed in onCleared. It
 * turns UI requests into transport-control calls that pick between starting a media ID, stopping,
 * or resuming by checking the prepared, playing, paused and play-enabled state. requestedMediaID
 * holds the last ID started by the item-based path, so a repeat request is not sent again while
 * nothing is playing. Network checks and finishing go to the service as custom commands.
 */
package com.zalraren.mini.ui.main

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.MediaItem
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.utils.Log.MyLog

/**
 * [MainActivityViewModel] mirrors the network and on-air loading state of the
 * [MiniMediaBrowserServiceConnection] and sends playback requests to it.
 */
class MainActivityViewModel(
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : ViewModel() {

    /**
     * Starts as false and then follows the connection's network-failure value.
     */
    val networkFailure = MutableLiveData<Boolean>(false)

    /**
     * postValue lets the connection report from any thread; the value is delivered on the main
     * thread.
     */
    private val networkStateObserver = Observer<Boolean> {
        networkFailure.postValue(it)
    }

    /**
     * Keeps only the first value received; later changes are ignored. For example, true then false
     * leaves onAirLoaded at true.
     */
    private val onAirLoadedObserver = Observer<Boolean> {
        if (_onAirLoaded.value == null) {
            _onAirLoaded.value = it
        }
    }

    private val _onAirLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val onAirLoaded: LiveData<Boolean> get() = _onAirLoaded

    /**
     * This runs after _onAirLoaded is initialized, which matters because observeForever delivers
     * an already-set value immediately and the observer writes _onAirLoaded.
     */
    init {
        serviceConnection.networkFailure.observeForever(networkStateObserver)
        serviceConnection.isOnAirSourceLoaded.observeForever(onAirLoadedObserver)
    }

    /**
     * Set only by the private item-based playMedia when it asks the service to play an ID.
     */
    private var requestedMediaID: String? = null

    /**
     * Ignored while something is playing, so an automatic start never interrupts current playback.
     */
    fun selectMediaItemToStart(item: MediaItemData) {
        if (serviceConnection.isPlayingByState()) {
            return
        }
        mediaItemClicked(item)
    }

    /**
     * Browsable items are ignored, and pauseAllowed = false means a click never stops playback.
     */
    fun mediaItemClicked(clickedItem: MediaItemData) {
        if (!clickedItem.browsable) {
            serviceConnection.requestTransportControls {
                playMedia(clickedItem, pauseAllowed = false)
            }
        }
    }

    fun requestNetworkCheck() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
    }

    /**
     * With a new ID, or when nothing is prepared, it starts that ID. With the same prepared ID it
     * stops if playing and pauseAllowed is set, otherwise it replays the ID when play is enabled.
     */
    fun playMedia(mediaId: String?, pauseAllowed: Boolean = true) {
        serviceConnection.requestTransportControls {
            val nowPlaying = serviceConnection.nowPlaying.value
            MyLog.print("[aduri test]", "play media -> $mediaId / ")
            if (!serviceConnection.isPrepared() || mediaId != nowPlaying?.mediaId) {
                if (!mediaId.isNullOrEmpty()) {
                    MyLog.print("[update time test]", "playFromMediaId 1")
                    serviceConnection.playFromMediaId(mediaId, null)
                }
            } else if (serviceConnection.isPlayingByState()) {
                if (pauseAllowed) {
                    serviceConnection.stop()
                }
            } else {
                if (serviceConnection.isPlayEnabled()) {
                    serviceConnection.playFromMediaId(mediaId, null)
                }
            }
        }
    }

    fun pauseMedia() {
        serviceConnection.requestTransportControls {
            if (serviceConnection.isPlayingByState()) {
                serviceConnection.stop()
            }
        }
    }

    /**
     * The MainInfo travels to the service in the extras bundle under the "main_info" key.
     */
    fun playMediaByUri(uri: Uri, mainInfo: MainInfo) {
        serviceConnection.requestTransportControls {
            val bundle = Bundle()
            bundle.putParcelable("main_info", mainInfo)
            serviceConnection.playFromUri(uri, bundle)
        }
    }

    private fun playMedia(
        mediaItem: MediaItemData,
        pauseAllowed: Boolean = true
    ) {
        // nowPlaying is read before the transport-control block runs, not inside it.
        val nowPlaying = serviceConnection.nowPlaying.value
        serviceConnection.requestTransportControls {
            MyLog.print("[update time test]", "playMedia: mediaItem = ${mediaItem.mediaId} | nowPlaying = ${nowPlaying?.mediaId}")
            if (!serviceConnection.isPrepared() || mediaItem.mediaId != nowPlaying?.mediaId) {
                // When nowPlaying has no ID and the item equals requestedMediaID, nothing is sent.
                // For example, tapping "a" twice before playback begins sends only one
                // playFromMediaId("a").
                if (nowPlaying?.mediaId != null || mediaItem.mediaId == requestedMediaID) {
                    if (nowPlaying?.mediaId != null) {
                        MyLog.print("[update time test]", "playFromMediaId 3")
                        serviceConnection.playFromMediaId(mediaItem.mediaId, null)
                        requestedMediaID = mediaItem.mediaId
                    }
                } else{
                    MyLog.print("[update time test]", "playFromMediaId 2")
                    serviceConnection.playFromMediaId(mediaItem.mediaId, null)
                    requestedMediaID = mediaItem.mediaId
                }
            } else if (serviceConnection.isPlayingByState()) {
                if (pauseAllowed) {
                    serviceConnection.stop()
                }
            } else if (serviceConnection.isPaused()) {
                if (pauseAllowed) {
                    serviceConnection.stop()
                } else if (serviceConnection.isPlayEnabled()) {
                    serviceConnection.play()
                }
            } else {
                if (serviceConnection.isPlayEnabled()) {
                    serviceConnection.play()
                }
            }
        }
    }

    /**
     * Does nothing when there is no now-playing item, it has no ID, or it is already prepared and
     * playing.
     */
    fun resumeLastMedia() {
        serviceConnection.requestTransportControls {
            val item = serviceConnection.nowPlaying.value ?: return@requestTransportControls
            item.mediaId?.let { mediaId ->
                if (!mediaId.isNullOrEmpty()) {
                    if (!(serviceConnection.isPrepared() && serviceConnection.isPlayingByState())) {
                        // Prepared media resumes in place; otherwise the ID is requested again
                        // from the service.
                        if (serviceConnection.isPrepared() && serviceConnection.isPlayEnabled()) {
                            serviceConnection.play()
                        } else {
                            serviceConnection.playFromMediaId(mediaId, null)
                        }
                    }
                }
            }
        }
    }

    fun finish() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_FINISH", null)
    }

    /**
     * The observers are removed by hand because observeForever is not tied to any lifecycle, so
     * the connection would otherwise keep referencing this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        serviceConnection.networkFailure.removeObserver(networkStateObserver)
        serviceConnection.isOnAirSourceLoaded.removeObserver(onAirLoadedObserver)
    }

    /**
     * [Factory] for creating [MainActivityViewModel] objects bound to the given
     * [MiniMediaBrowserServiceConnection].
     */
    class Factory (
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ): ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked because create returns a MainActivityViewModel whatever modelClass
         * is asked for.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return MainActivityViewModel(
                serviceConnection
            ) as T
        }
    }
}
