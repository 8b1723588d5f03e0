/*
 * Backs a tabbed personal library screen: it loads recently listened episodes, subscribed
 * programs, downloads, liked episodes and liked songs from two repositories into LiveData, and
 * starts playback through the media browser service connection. Each load reports through a
 * callback; the four podcast lists get an empty list on failure, while liked songs keep their old
 * value. The play methods build a Bundle and, once transport controls are ready, request playback
 * and then record the selected episode. The network observer added in init is removed in
 * onCleared, because observeForever has no lifecycle owner to detach it.
 */
package com.zalraren.mini.ui.my

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.Song.SongInfo
import com.zalraren.mini.data.model.SubscribeProgram
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.OnAirRepository
import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.download.DownloadEpisode
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.ui.podcast_subscribe.PodcastSubscribeViewModel
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.liveData.SingleLiveEvent

/**
 * Passes podcastRepository up to PodcastSubscribeViewModel and also keeps it as a public property,
 * so both layers share the same repository.
 */
class MyViewModel (
    private val onAirRepository: OnAirRepository,
    val podcastRepository: PodcastRepository,
    private val serviceConnection : MiniMediaBrowserServiceConnection
): PodcastSubscribeViewModel(podcastRepository) {


    var listenPodcast : SingleLiveEvent<Void?> = SingleLiveEvent()


    private val _selectedEpisode = MutableLiveData<PodcastEpisodeInfo>()
    val selectedEpisode: LiveData<PodcastEpisodeInfo>
        get() = _selectedEpisode

    /**
     * Not stored here: each read returns the connection's own LiveData, so every observer sees the
     * service's current mode.
     */
    val playerMode : LiveData<Int>
        get() = serviceConnection.playerMode

    private val _listenEpisodeList = MutableLiveData<List<PodcastEpisodeInfo>>()
    val listenEpisodeList : LiveData<List<PodcastEpisodeInfo>>
        get() = _listenEpisodeList


    private val _subscribeProgramList2 = MutableLiveData<List<PodcastProgram>>()
    val subscribeProgramList2 : LiveData<List<PodcastProgram>>
        get() = _subscribeProgramList2


    private val _subscribeProgramList = MutableLiveData<List<PodcastProgram>>()
    /**
     * The get…Value methods read this property's value, and the load methods write the private
     * backing field it starts out pointing at, so observers only get updates while it still points
     * there.
     */
    var subscribeProgramList : LiveData<List<PodcastProgram>> = _subscribeProgramList

    private val _downloadEpisodeList = MutableLiveData<List<DownloadEpisode>>()
    var downloadEpisodeList : LiveData<List<DownloadEpisode>> = _downloadEpisodeList

    private val _likeEpisodeList = MutableLiveData<List<PodcastEpisodeInfo>>()
    var likeEpisodeList : LiveData<List<PodcastEpisodeInfo>> = _likeEpisodeList


    private val _songList = MutableLiveData<List<SongInfo>>()
    var songList : LiveData<List<SongInfo>> = _songList

    /**
     * Starts with no value (null) until the screen sets it.
     */
    var isEditMode : MutableLiveData<Boolean> = MutableLiveData()
    var isLoginState : MutableLiveData<Boolean> = MutableLiveData(false)

    val isPrepared: Boolean get() = serviceConnection.isPrepared()




    val convertPodcastDownloadList = ArrayList<PodcastEpisodeInfo>()


    val networkFailure = MutableLiveData(false)
    /**
     * postValue lets the connection report failures from any thread; the value reaches
     * networkFailure on the main thread.
     */
    private val networkStateObserver = Observer<Boolean> { isNetworkFailure -> networkFailure.postValue(isNetworkFailure) }

    fun requestNetworkCheck() {
        serviceConnectionNetwork.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
    }
    /**
     * Same object as serviceConnection. Properties initialise in source order, so it is set before
     * the init block runs.
     */
    private val serviceConnectionNetwork = serviceConnection


    override fun onCleared() {
        super.onCleared()

        // Comparing with true treats a null mode the same as false, so the connection stays
        // subscribed unless download-only mode was switched on.
        if(serviceConnection.isOnlyDownloadMode.value == true) {
            serviceConnection.unsubscribe()
        }
        // Removes the same observer from the same LiveData that init registered, so the connection
        // no longer holds this cleared ViewModel.
        serviceConnectionNetwork.networkFailure.removeObserver(networkStateObserver)



    }

    init {
        serviceConnection.networkFailure.observeForever(networkStateObserver)
    }


    /**
     * Assigning value must happen on the main thread. Passing false only updates the flag and
     * sends no command to the service.
     */
    fun setOnlyDownloadMode(isOnlyDownload: Boolean) {
        serviceConnection.isOnlyDownloadMode.value = isOnlyDownload

        if(isOnlyDownload) {
            serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_ONLY_DOWNLOAD_MODE", null)
        }



    }



    /**
     * Unlike the like and recent methods, no episode list is attached. The item index serves as
     * both media id and position, so the service plays a single downloaded file.
     */
    fun playDownloadEpisode(podcastEpisode: PodcastEpisodeInfo){

            MyLog.print("[DownDown]", "setSelectEpisode: ${podcastEpisode.downloadUrl}")
            val bundle = Bundle()
            bundle.putBoolean("is_download_podcast", true)
            bundle.putString("podcast_position", podcastEpisode.itemIndex)

            // The selected episode is set only after the play request, inside the callback, so
            // observers never see a selection for playback that was never requested.
            serviceConnection.requestTransportControls {
                serviceConnection.playFromMediaId(podcastEpisode.itemIndex, bundle)
                _selectedEpisode.value = podcastEpisode
            }


    }


    fun playLikeEpisode(podcastEpisode: PodcastEpisodeInfo) {

        val bundle = Bundle()
        bundle.putBoolean("is_podcast", true)
        // If the liked list has not loaded yet, this stores null instead of an array, so the
        // service receives no playlist.
        bundle.putParcelableArray("my_episode_list", likeEpisodeList.value?.toTypedArray())

        serviceConnection.requestTransportControls {
            serviceConnection.playFromMediaId(podcastEpisode.itemIndex, bundle)
            _selectedEpisode.value = podcastEpisode
        }

    }

    fun playRecentListenEpisode(podcastEpisode: PodcastEpisodeInfo) {

        val bundle = Bundle()
        bundle.putBoolean("is_podcast", true)
        bundle.putParcelableArray("my_episode_list", listenEpisodeList.value?.toTypedArray())
        serviceConnection.requestTransportControls {
            serviceConnection.playFromMediaId(podcastEpisode.itemIndex, bundle)
            _selectedEpisode.value = podcastEpisode
        }

    }


    fun updateLoginState(isLogin: Boolean) {
        isLoginState.value = isLogin
    }

    /**
     * Loads only while the value is still null. Once any list is stored, even an empty one, later
     * calls return the cached LiveData and reload only through refresh.
     */
    fun getSubscribeProgramListValue(): LiveData<List<PodcastProgram>> {
        if (subscribeProgramList.value == null) {
            loadSubscribeProgramList()
        }
        return subscribeProgramList
    }

    fun getDownloadEpisodeListValue(): LiveData<List<DownloadEpisode>> {
        if (downloadEpisodeList.value == null) {
            loadDownloadEpisodeList()
        }
        return downloadEpisodeList
    }

    fun getLikeEpisodeListValue(): LiveData<List<PodcastEpisodeInfo>> {
        if (likeEpisodeList.value == null) {
            loadLikeEpisodeList()
        }
        return likeEpisodeList
    }

    /**
     * A failed song load leaves the value null, so the next call here tries again, unlike the
     * podcast lists, which cache an empty list.
     */
    fun getSongListValue(): LiveData<List<SongInfo>> {
        if (songList.value == null) {
            loadLikeSongList()
        }
        return songList
    }

    private fun loadListenEpisodeList() {
        // The repository is asked for at most 50 recently listened episodes; the subscribed
        // program request below uses the same 50.
        podcastRepository.getListenEpisodeList(50,object : LoadDataCallback<List<PodcastEpisodeInfo>> {
            override fun onDataLoaded(data: List<PodcastEpisodeInfo>) {
                try {
                    _listenEpisodeList.value = data
                } catch (e: Exception) {
                    _listenEpisodeList.value = ArrayList()
                }
            }

            override fun onDataNotAvailable() {
                _listenEpisodeList.value = ArrayList()
            }
        })
    }

    private fun loadSubscribeProgramList() {
        podcastRepository.getSubscribeProgramList(50,object : LoadDataCallback<List<PodcastProgram>> {
            override fun onDataLoaded(data: List<PodcastProgram>) {
                try {
                _subscribeProgramList.value = data
                } catch (e: Exception) {
                    _subscribeProgramList.value = ArrayList()
                }
            }

            override fun onDataNotAvailable() {
                _subscribeProgramList.value = ArrayList()
            }
        })
    }


    private fun loadDownloadEpisodeList() {
        podcastRepository.getDownloadEpisodeList(object : LoadDataCallback<List<DownloadEpisode>> {
            override fun onDataLoaded(data: List<DownloadEpisode>) {
                try {
                    _downloadEpisodeList.value = data
                } catch (e: Exception) {
                    _downloadEpisodeList.value = ArrayList()
                }
            }

            override fun onDataNotAvailable() {
                _downloadEpisodeList.value = ArrayList()
            }
        })
    }

    private fun loadLikeEpisodeList() {
        podcastRepository.getLikeEpisodeList(object : LoadDataCallback<List<PodcastEpisodeInfo>> {
            override fun onDataLoaded(data: List<PodcastEpisodeInfo>) {
                try {
                    _likeEpisodeList.value = data
                } catch (e: Exception) {
                    _likeEpisodeList.value = ArrayList()
                }
            }

            override fun onDataNotAvailable() {
                _likeEpisodeList.value = ArrayList()
            }
        })
    }

    private fun loadLikeSongList() {
        onAirRepository.getLikeSongList(object : LoadDataCallback<List<SongInfo>> {
            override fun onDataLoaded(data: List<SongInfo>) {
                // Keeps the first song for each trackNum, in order: A(1), B(2), C(1) becomes A, B.
                _songList.value = data.distinctBy{ it.trackNum }
            }

            // Leaves songList unchanged, null if no load has ever worked.
            override fun onDataNotAvailable() {

            }
        })
    }

    /**
     * Changes the caller's object in place and saves it; likeEpisodeList is not reloaded here, so
     * the tab shows the change only after refresh.
     */
    fun deleteLikeEpisode(data: PodcastEpisodeInfo) {
        data.like = false
        podcastRepository.updateLikeEpisode(data)
    }

    /**
     * Clears the listen flag on the passed object and hands it to the repository; the listen list
     * updates only after a later refresh.
     */
    fun deleteRecentListenEpisode(data: PodcastEpisodeInfo) {
        data.listen = false
        podcastRepository.listenEpisode(false, data)
    }



    fun deleteDownloadEpisode(index: String) { podcastRepository.deleteDownloadEpisode(index) }
    fun updateDownloadEpisodes(updateInfos:  List<DownloadEpisode>) { podcastRepository.updateDownloadEpisodes(updateInfos) }


    /**
     * Unchecks the song and saves it; songList keeps the old entry until loadLikeSongList runs
     * again.
     */
    fun deleteSong(songInfo: SongInfo) {
        songInfo.isCheck = false
        onAirRepository.updateSong(songInfo)

    }

    /**
     * Sets check to false before sending, so the request unsubscribes. Both callback outcomes are
     * ignored, and subscribeProgramList updates only after a refresh.
     */
    fun unsubscribeProgram(program: SubscribeProgram) {
        program.check = false

        podcastRepository.subscribeProgram(program, object : LoadDataCallback<Result> {
            override fun onDataLoaded(data: Result) {

            }
            override fun onDataNotAvailable() {

            }
        })


    }

    // position is the index of the selected tab
    fun refresh(position: Int) {
        // Any other position does nothing.
        when(position){
            // Unlike the get…Value methods, each branch reloads even when a value is already
            // cached.
            MyAdapter.POSITION_LISTEN_EPISODE -> loadListenEpisodeList()
            MyAdapter.POSITION_SUBSCRIBE_PROGRAM -> loadSubscribeProgramList()
            MyAdapter.POSITION_DOWNLOAD_EPISODE -> loadDownloadEpisodeList()
            MyAdapter.POSITION_LIKE_EPISODE -> loadLikeEpisodeList()
            MyAdapter.POSITION_LIKE_SONG -> loadLikeSongList()

        }
    }
    fun stopMiniService() {
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_FINISH", null)
    }


    /**
     * create ignores modelClass and always builds a MyViewModel; because of the unchecked cast, a
     * request for any other class fails only when the result is used.
     */
    class Factory(private val onAirRepository: OnAirRepository, private val podcastRepository: PodcastRepository, private val serviceConnection: MiniMediaBrowserServiceConnection) :  ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MyViewModel(onAirRepository, podcastRepository, serviceConnection) as T
        }
    }



}
