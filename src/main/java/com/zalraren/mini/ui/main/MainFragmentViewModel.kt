/*
 * Drives the main screen: on construction it connects to the media browser through the service
 * connection, maps the loaded children into MediaItemData and publishes them as mediaItems. It
 * also observes the connection's now-playing item, turning that item's index in the loaded list
 * into tabPosition and its album title into isOnAir. The list must be loaded before a now-playing
 * change can update either value. Observers added in init are removed in onCleared, which also
 * unsubscribes the mediaId given through Factory.
 */
package com.zalraren.mini.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.utils.Log.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Main화면의 비지니스 로직을 담당합니다.
 */
class MainFragmentViewModel(
    private val mediaId: String,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : ViewModel() {

    /**
     * Stays null until a now-playing item matches the loaded list; then true only when its album
     * title is exactly "ONAIR".
     */
    private val _isOnAir = MutableStateFlow<Boolean?>(null)
    val isOnAir: StateFlow<Boolean?> = _isOnAir.asStateFlow()

    private val _mediaItems = MutableLiveData<List<MediaItemData>>()
    val mediaItems: LiveData<List<MediaItemData>>
        get() = _mediaItems

    /**
     * Index of the now-playing item within mediaItems.
     */
    private val _tabPosition = MutableLiveData<Int>()
    val tabPosition: LiveData<Int>
        get() = _tabPosition

    /**
     * initBrowser yields the browser and parent id that loadChildren then uses; any exception is
     * only logged, so mediaItems stays unset.
     */
    private fun connectToBrowser(serviceConnection: MiniMediaBrowserServiceConnection) {
        viewModelScope.launch {
            try {
                val (mediaBrowser, parentId) = serviceConnection.initBrowser(mediaBrowserListener)
                val children: List<MediaItem> =
                    serviceConnection.loadChildren(mediaBrowser, parentId)
                onChildrenLoaded(children)
            } catch (e: Exception) {
                MyLog.print("hyomk : connect exception $e")
            }
        }
    }

    /**
     * Declared above init, so it is already built when init passes it to initBrowser.
     */
    internal val mediaBrowserListener = object : MediaBrowser.Listener {
        override fun onChildrenChanged(
            browser: MediaBrowser,
            parentId: String,
            itemCount: Int,
            params: MediaLibraryService.LibraryParams?
        ) {
            // Reloading is left to the service connection, which hands the new children back to
            // onChildrenLoaded.
            serviceConnection.onChildrenChanged(
                browser, parentId, itemCount, params, ::onChildrenLoaded
            )
        }
    }

    internal fun onChildrenLoaded(children: List<MediaItem>) {
        MyLog.print("hyomk : onChildrenLoaded ${children.size}")

        // A null title becomes the text "null", a null subtitle becomes "", and a null isBrowsable
        // counts as false.
        val list = children.map {
            MyLog.print(
                "[update time test]",
                "* mediaId: ${it.mediaId}\n" +
                        "* title: ${it.mediaMetadata.title}\n" +
                        "* iconUri: ${it.mediaMetadata.artworkUri}\n")
            MediaItemData(
                it.mediaId,
                it.mediaMetadata.title.toString(),
                it.mediaMetadata.subtitle?.toString() ?: "",
                it.mediaMetadata.artworkUri,
                it.mediaMetadata.isBrowsable == true,
                -1
            )
        }

        // postValue allows calls off the main thread; if posts come quickly, only the latest is
        // delivered.
        _mediaItems.postValue(list)
    }

    /**
     * 현재 재생 중인 MediaItem의 변화를 추적한다.
     *
     * 변화가 감지되면 목록에서 해당 항목의 tab위치를 갱신하고 생방송 여부를 반영한다.
     */
    private val mediaMetadataObserver = Observer<MediaItem> {
        if (it.mediaId.isEmpty()) return@Observer

        // Returns before isOnAir is touched if the list is not loaded yet; with ids [a, b, c] and
        // b playing, the index is 1.
        val currentTabPosition = mediaItems.value?.indexOfFirst { item ->
            item.mediaId == it.mediaId
        } ?: return@Observer

        if (currentTabPosition != -1) {
            // Posts only on change, but tabPosition.value does not yet show a post still pending.
            if (tabPosition.value == null || tabPosition.value != currentTabPosition) {
                _tabPosition.postValue(currentTabPosition)
            }
        }
        _isOnAir.value = it.mediaMetadata.albumTitle?.toString() == "ONAIR"
    }

    /**
     * 재생 상태 변화를 관찰한다.
     */
    private val playbackStateObserver = Observer<Int> {
        val playingPosition = serviceConnection.nowPlaying.value ?: NOTHING_PLAYING
        if (playingPosition.mediaId.isNotEmpty()) {

        }
    }

    /**
     * Runs after every property initializer above, so both observers and the listener exist.
     */
    init {
        // Kick off the initialisation
        connectToBrowser(serviceConnection)

        // Start watching for PlaybackState and MediaItem changes.
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        // observeForever ignores lifecycles, so these observers stay attached until onCleared
        // removes them.
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
    }

    override fun onCleared() {
        super.onCleared()
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)

        serviceConnection.unsubscribe(mediaId)
    }

    class Factory(
        private val mediaId: String,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns this ViewModel whatever modelClass asks for.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainFragmentViewModel(mediaId, serviceConnection) as T
    }
}
