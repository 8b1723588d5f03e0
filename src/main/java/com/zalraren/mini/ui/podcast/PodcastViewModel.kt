/*
 * Backs the podcast screens with LiveData: it mirrors the media service connection's playback,
 * now-playing and network-failure state, loads pages of a program's episodes from the repository,
 * and forwards play, subscribe and like requests. Three observers are attached forever in init and
 * detached in onCleared, so the view model gets service updates for its whole life. Episode
 * loading runs in one of two modes chosen by isSearchMode. Normal loads use one-based page
 * numbers, while search loads pass an item offset and track zero-based pages; both modes write
 * totalPage, episodeList and dataLoading. When an episode is played, its program id, page and any
 * search text go to the player in a Bundle.
 */
package com.zalraren.mini.ui.podcast

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import com.zalraren.mini.data.DefineData
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.SubscribeProgram
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.NOTHING_PLAYING
import com.zalraren.mini.ui.main.MediaItemData
import com.zalraren.mini.ui.podcast_subscribe.PodcastSubscribeViewModel
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.liveData.SingleLiveEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Passes the repository to PodcastSubscribeViewModel; the subscribe and isSubscribed calls below
 * go through that parent.
 */
class PodcastViewModel(
    mRepository: PodcastRepository,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : PodcastSubscribeViewModel(mRepository) {

    private val _isLogin = MutableLiveData(false)
    val isLogin: LiveData<Boolean>
        get() = _isLogin

    /**
     * Media id of the current item, posted by the service observers; items whose album title is
     * "ONAIR" leave it unchanged.
     */
    val nowPlayingId = MutableLiveData<String>()
    val networkFailure = MutableLiveData(false)

    val playerMode: LiveData<Int>
        get() = serviceConnection.playerMode

    /**
     * Page count of the latest load: a plain count after normal loads, but the last zero-based
     * page index after search loads.
     */
    var totalPage = 0
    /**
     * Stays true until the first successful normal load; only while it is set can a page-1 result
     * replace programData, so later page-1 refreshes keep the existing header data.
     */
    var isInit = true

    private val _programData = MutableLiveData<PodcastEpisode>()
    val programData: LiveData<PodcastEpisode>
        get() = _programData

    private val _episodeList = MutableLiveData<MutableList<PodcastEpisodeInfo>>()
    val episodeList: LiveData<MutableList<PodcastEpisodeInfo>>
        get() = _episodeList

    val isLoaded = serviceConnection.isPodcastSourceLoaded

    var listenPodcast = SingleLiveEvent<Void>()

    var isSearchMode: Boolean = false
    val searchText = MutableLiveData("")

    /**
     * Holds the result of the latest isLikeEpisode lookup.
     */
    private var isLike = false


    private val _dataLoading = MutableLiveData(false)
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    // 재생 상태
    private val playbackStateObserver = Observer<Int> {
        // Any playback-state change re-applies the current item, falling back to NOTHING_PLAYING
        // when none is set.
        updateState(serviceConnection.nowPlaying.value ?: NOTHING_PLAYING)
    }

    // 재생중인 재생목록 데이터
    private val mediaMetadataObserver = Observer<MediaItem> {
        updateState(it)
    }

    // 네트워크 실패 체크 값
    private val networkStateObserver = Observer<Boolean> {
        // postValue can be called from any thread and delivers the value on the main thread.
        networkFailure.postValue(it)
    }


    /**
     * observeForever has no lifecycle owner, so these registrations stay active until onCleared
     * removes them.
     */
    init {
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        serviceConnection.networkFailure.observeForever(networkStateObserver)
    }


    private fun updateState(mediaItem: MediaItem) {
        // The album-title check uses toString on a nullable value, so an item with no album title
        // still updates nowPlayingId.
        if (mediaItem.mediaMetadata.albumTitle?.toString() != "ONAIR") {
            nowPlayingId.postValue(mediaItem.mediaId)
        }
    }

    fun updateLoginState(loginState: Boolean) {
        MyLog.print("[login test]", "PodcastVM.updateLoginState = $loginState")
        _isLogin.value = loginState
    }


    /**
     * Tapping the current item toggles it: playing pauses, idle prepares then plays, otherwise
     * play if allowed. Any other id starts that item with no extras.
     */
    fun playMedia(mediaId: String) {
        serviceConnection.requestTransportControls {
            if (mediaId == serviceConnection.nowPlaying.value?.mediaId) {
                when {
                    serviceConnection.isPlayingByState() -> serviceConnection.pause()
                    serviceConnection.isIdle() -> {
                        serviceConnection.prepare()
                        serviceConnection.play()
                    }
                    serviceConnection.isPlayEnabled() -> serviceConnection.play()
                }
            } else {
                MyLog.print("[update test]", "here5")
                serviceConnection.playFromMediaId(mediaId, null)
            }
        }
    }

    /**
     * Acts only when the player is prepared and this item is already current; for any other item
     * nothing happens. A playing item is stopped only when pauseAllowed is true.
     */
    fun playMedia(mediaItem: MediaItemData, pauseAllowed: Boolean = true) {
        serviceConnection.requestTransportControls {
            val nowPlaying = serviceConnection.nowPlaying.value
            if (serviceConnection.isPrepared() && mediaItem.mediaId == nowPlaying?.mediaId) {
                when {
                    serviceConnection.isPlayingByState() -> if (pauseAllowed) serviceConnection.stop()
                    serviceConnection.isPlayEnabled() -> serviceConnection.play()
                }
            }
        }
    }

    fun mediaItemClicked(clickedItem: MediaItemData) {
        // Browsable items are never played; pauseAllowed is false, so tapping the item that is
        // already playing leaves it playing.
        if (!clickedItem.browsable) {
            playMedia(clickedItem, pauseAllowed = false)
        }
    }

    fun callListenPodcast() {
        listenPodcast.call()
    }

    /**
     * 프로그램 VIEW 데이터 초기화
     */
    fun initProgramEpisodeData(episode: PodcastEpisode) {
        _programData.value = episode
    }



    /**
     * 프로그램 상세 정보를 가져옵니다.
     */
    fun loadProgramData(bid: Long, page: Int) {
        // Cleared again by either callback. LiveData setValue must run on the main thread, so
        // these callbacks are expected there.
        _dataLoading.value = true

        mRepository.getProgramEpisodeList(bid, page, DefineData.EPISODE_LOADING_PAGE, object :
            LoadDataCallback<PodcastEpisode> {
            override fun onDataLoaded(data: PodcastEpisode) {

                // Only the first page-1 result fills programData, and only while isInit is still
                // true.
                if (page == 1) {
                    if (isInit)
                        _programData.value = data
                }

                // Rounds up: with a page size of 20 and 45 items, 45/20 is 2 and the remainder 5
                // adds one, giving 3. Any count up to one page, including 0, gives 1.
                if(data.totalCount <= DefineData.EPISODE_LOADING_PAGE) {
                    this@PodcastViewModel.totalPage = 1
                } else {
                    this@PodcastViewModel.totalPage = (data.totalCount/DefineData.EPISODE_LOADING_PAGE).toInt()
                    if(data.totalCount % DefineData.EPISODE_LOADING_PAGE != 0L){
                        this@PodcastViewModel.totalPage++
                    }
                }

                // The player reloads the list from the page each item came from.
                data.itemlist.forEach { it.page = page }
                _episodeList.value = data.itemlist
                _dataLoading.value = false
                isInit = false
            }

            // Clears the held list in place rather than assigning a new one.
            override fun onDataNotAvailable() {
                _episodeList.value?.clear()
                _dataLoading.value = false
            }
        })
    }

    /**
     * Same flow as loadProgramData, but the program id comes from the now-playing item's extras.
     */
    fun loadNowPlayingProgramEpisodeData(page: Int) {
        _dataLoading.value = true

        val nowPlaying = serviceConnection.nowPlaying.value

        // 메타데이터 extras가 없으면 빈 Bundle 사용
        val data = nowPlaying?.mediaMetadata?.extras ?: Bundle.EMPTY

        // 음원의 동영상 고유번호 [com.zalraren.mini.BROADCAST_ID]
        val bid = data.getString("com.zalraren.mini.BROADCAST_ID")?.toLong() ?: 0L

        // The program id is 0 when nothing is playing or the extras lack the key.
        mRepository.getProgramEpisodeList(bid, page, DefineData.EPISODE_LOADING_PAGE, object :
            LoadDataCallback<PodcastEpisode> {
            override fun onDataLoaded(data: PodcastEpisode) {

                if (page == 1) {
                    if (isInit)
                        _programData.value = data
                }

                if(data.totalCount <= DefineData.EPISODE_LOADING_PAGE) {
                    this@PodcastViewModel.totalPage = 1
                } else {
                    this@PodcastViewModel.totalPage = (data.totalCount/DefineData.EPISODE_LOADING_PAGE).toInt()
                    if(data.totalCount % DefineData.EPISODE_LOADING_PAGE != 0L){
                        this@PodcastViewModel.totalPage++
                    }
                }

                data.itemlist.forEach { it.page = page }
                _episodeList.value = data.itemlist
                _dataLoading.value = false
                isInit = false
            }

            override fun onDataNotAvailable() {
                _episodeList.value?.clear()
                _dataLoading.value = false
            }
        })
    }

    /**
     * 검색어로 프로그램 에피소드 목록을 가져옵니다.
     */
    private fun loadSearchProgramData(bid: Long, page: Int) {
        // Here page is an item offset (page * EPISODE_LOADING_PAGE from refresh), not a page
        // number. This load never touches programData or isInit.
        val text = searchText.value
        _dataLoading.value = true

        mRepository.getSearchProgramEpisodeList(text, bid, page, DefineData.EPISODE_LOADING_PAGE, object :
            LoadDataCallback<PodcastEpisode> {
            override fun onDataLoaded(data: PodcastEpisode) {

                // 검색 결과 페이지는 0부터 시작
                if(data.totalCount <= DefineData.EPISODE_LOADING_PAGE) {
                    // Stores the last zero-based index: with a page size of 20 and 45 items,
                    // 45/20-1 is 1, and the remainder adds one, so pages run 0 to 2. A single page
                    // gives 0.
                    this@PodcastViewModel.totalPage = 0
                } else {
                    this@PodcastViewModel.totalPage = (data.totalCount/DefineData.EPISODE_LOADING_PAGE).toInt()-1
                    if(data.totalCount % DefineData.EPISODE_LOADING_PAGE != 0L){
                        this@PodcastViewModel.totalPage++
                    }
                }

                data.itemlist.forEach {
                    // Turns the offset back into a zero-based page: offset 40 with a page size of
                    // 20 gives page 2.
                    it.page = page / DefineData.EPISODE_LOADING_PAGE
                }

                _episodeList.value = data.itemlist
                _dataLoading.value = false
            }

            override fun onDataNotAvailable() {
                _episodeList.value?.clear()
                _dataLoading.value = false
            }
        })
    }

    /**
     * 선택한 에피소드 정보로 추가 정보를 얻는다.
     */
    suspend fun getEpisodeInfo(bid: Long, itemIndex: String?): PodcastEpisodeInfo {
        // Turns the callback API into a suspending call: it resumes with the loaded episode, or
        // throws to the caller when the repository has no data.
        return suspendCoroutine{ continuation ->
            mRepository.getEpisodeInfo(bid, java.lang.Long.parseLong(itemIndex), object : LoadDataCallback<PodcastEpisodeInfo> {

                override fun onDataLoaded(data: PodcastEpisodeInfo) {
                    continuation.resume(data)
                }

                override fun onDataNotAvailable() {
                    continuation.resumeWithException(Exception("에피소드 데이터를 가져오지 못했습니다."))
                }
            })
        }
    }


    /**
     * 선택한 음원을 플레이어로 재생한다.
     */
    fun setSelectEpisode(podcastEpisode: PodcastEpisodeInfo) {
        serviceConnection.requestTransportControls {
            MyLog.print("[podcast test]","SELECT -> rowNum=${podcastEpisode.rowNum} idx=${podcastEpisode.itemIndex} page=${podcastEpisode.page}")

            // The player reads these keys to rebuild the list: the program id, the episode's page
            // and, in search mode only, the search text.
            val bundle = Bundle()
            bundle.putBoolean("is_podcast", true)
            if(isSearchMode) {
                bundle.putString("podcast_search", searchText.value)
            }
            bundle.putString("podcast_position", podcastEpisode.bid.toString())
            bundle.putInt("podcast_page", podcastEpisode.page)
            serviceConnection.playFromMediaId(podcastEpisode.itemIndex, bundle)
        }
    }

    /**
     * 선택한 음원을 플레이어로 재생한다. (단일 재생용)
     */
    fun setSelectSingleEpisode(podcastEpisode: PodcastEpisodeInfo) {
        serviceConnection.requestTransportControls {
            val bundle = Bundle()
            // Single play carries no list context; the whole episode goes as a Parcelable, and
            // playback uses its download URL.
            bundle.putParcelable("episode_info", podcastEpisode)
            serviceConnection.playFromUri(Uri.parse(podcastEpisode.downloadUrl), bundle)
        }
    }

    fun subscribeProgram(bid: String?, isCheck: Boolean, callback: LoadDataCallback<Result>) {

        // If no program header is loaded yet, the callback gets onDataNotAvailable and nothing is
        // subscribed.
        programData.value?.run {
            // The current time becomes the subscription timestamp, in year-to-fraction-of-second
            // order.
            val currentTime = DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS")

            val program = SubscribeProgram(bid!!, currentTime, title, description, iTunesImageURL, link)
            program.isCheck = isCheck
            super.subscribe(program, callback)

        } ?: callback.onDataNotAvailable()
    }

    fun isSubscribedProgram(bid: Long, callback: LoadDataCallback<Boolean>) {
        // Program ids are numbers here but strings in the parent's subscription lookup.
        super.isSubscribed(bid.toString(), object : LoadDataCallback<Boolean> {
            override fun onDataLoaded(data: Boolean) {
                callback.onDataLoaded(data)
            }

            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }

    fun likeEpisode(episode: PodcastEpisodeInfo, callback: LoadDataCallback<Result>) {
        mRepository.likeEpisode(episode, callback)
    }

    fun isLikeEpisode(index: String?, callback: LoadDataCallback<Boolean>) {
        mRepository.isLikeEpisode(index, object: LoadDataCallback<PodcastEpisodeInfo> {

            override fun onDataLoaded(data: PodcastEpisodeInfo?) {
                // Any non-null episode record counts as liked; a null result means not liked.
                isLike = data?.let{
                    true
                } ?: false

                callback.onDataLoaded(isLike)
            }

            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }


    fun completeDownload(episode: PodcastEpisodeInfo) {
        // Hands the finished download to the repository to be recorded.
        mRepository.insertDownloadEpisode(episode)
    }


    fun search(bid: Long) {
        // Search starts at page 0, which refresh turns into item offset 0.
        isSearchMode = true
        refresh(bid, 0)
    }

    fun reset(bid: Long) {
        // Leaves search mode and clears the text before reloading page 1 in normal mode.
        isSearchMode = false
        searchText.value = ""
        refresh(bid, 1)
    }

    fun refresh(bid: Long, page: Int) {
        if(isSearchMode) {
            // Search APIs take an item offset, so the page is multiplied by the page size; normal
            // loads pass the page unchanged.
            loadSearchProgramData(bid, page*DefineData.EPISODE_LOADING_PAGE)
        } else {
            loadProgramData(bid, page)
        }
    }

    fun refresh(page: Int) {
        // Uses the now-playing program id (0 if missing) instead of a caller-supplied one, then
        // loads the same way as refresh(bid, page).
        val nowPlaying = serviceConnection.nowPlaying.value

        // 메타데이터 extras가 없으면 빈 Bundle 사용
        val data = nowPlaying?.mediaMetadata?.extras ?: Bundle.EMPTY

        // 음원의 동영상 고유번호 [com.zalraren.mini.BROADCAST_ID]
        val bid = data.getString("com.zalraren.mini.BROADCAST_ID")?.toLong() ?: 0L


        if(isSearchMode) {
            loadSearchProgramData(bid, page*DefineData.EPISODE_LOADING_PAGE)
        } else {
            loadProgramData(bid, page)
        }
    }

    /**
     * 네트워크 상태를 확인한다.
     */
    fun requestNetworkCheck() {
        // The result arrives through the service's networkFailure LiveData, which
        // networkStateObserver copies into networkFailure.
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
    }


    /**
     * Unregisters the [Observer] objects previously registered with the
     * [MiniMediaBrowserServiceConnection] when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()

        // remove observes
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        // Removal is required because observeForever registrations would otherwise outlive this
        // view model.
        serviceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        serviceConnection.networkFailure.removeObserver(networkStateObserver)
    }

    class Factory(
        private val podcastRepository: PodcastRepository,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a PodcastViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PodcastViewModel(podcastRepository, serviceConnection) as T
        }
    }

}
