/*
 * Main-screen state holder that loads schedules, a podcast entry, now-playing songs, notices,
 * guest-corner data, promotions and a program schedule through repository callbacks, and publishes
 * each result as LiveData for the UI. loadScheduleList fetches the channel list, appends one
 * podcast entry and sorts by position, so list index can stand for page position.
 * updateCurrentOnAir and clickChannel read that list, and loadGuestCorner then keys off the chosen
 * entry. The page index passed to setCurrentPosition is shared by loadScheduleList, loadNotice and
 * refreshAll. refreshAll is a tick handler that picks at most one refresh tier per call from
 * elapsed-time stamps.
 */
package com.zalraren.mini.ui.main

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.Bora
import com.zalraren.mini.data.model.GuestCorner
import com.zalraren.mini.data.model.Notice
import com.zalraren.mini.data.model.Promotion
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.data.source.ScheduleRepository
import com.zalraren.mini.data.source.SettingRepository
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.liveData.SingleLiveEvent
import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Every repository is nullable and reached only through safe calls, so an instance built without
 * arguments loads nothing; only Factory supplies real repositories.
 */
class MainViewModel(
    private val scheduleRepository: ScheduleRepository? = null,
    private val podcastRepository: PodcastRepository? = null,
    internal val settingRepository: SettingRepository? = null
) : ViewModel() {

    //promotion popup
    private val _promotionList = MutableLiveData<List<Promotion>>()

    val promotionList: LiveData<List<Promotion>>
        get() = _promotionList

    //channelPageList
    private val _onAirList = MutableLiveData<List<MainInfo>>()
    val onAirList: LiveData<List<MainInfo>> get() = _onAirList

    //current OnAir Data
    private val _currentOnAirInfo = MutableLiveData<MainInfo>()
    val currentOnAirInfo: LiveData<MainInfo> get() = _currentOnAirInfo


    //current OnAir position
    private val _currentOnAirPosition = MutableLiveData(-1)
    val currentOnAirPosition: LiveData<Int> get() = _currentOnAirPosition

    //현재 탭 position
    private val _currentTabPosition = MutableLiveData(-1)
    val currentTabPosition: LiveData<Int> get() = _currentTabPosition

    //podcast Data (리스닝티켓 or 현재일 최신)
    private val _currentPodcast = MutableLiveData<MainInfo>()
    val currentPodcast: LiveData<MainInfo> get() = _currentPodcast

    //podcast view visibility
    private val _isPodcastViewVisible = MutableLiveData(false)
    val isPodcastViewVisible: LiveData<Boolean> get() = _isPodcastViewVisible

    //now Song data
    private val _songMap = MutableLiveData<Map<String, String>>()
    val songMap: LiveData<Map<String, String>> get() = _songMap

    //notice data
    internal val _notice = MutableLiveData<Notice>()
    val notice: LiveData<Notice> get() = _notice

    //guest Corner Data
    private val _guestCorner = MutableLiveData<GuestCorner>()
    val guestCorner: LiveData<GuestCorner> get() = _guestCorner

    //guest Corner Visibility
    private val _isGuestCornerVisible = MutableLiveData(false)
    val isGuestCornerVisible: LiveData<Boolean> get() = _isGuestCornerVisible

    //playingAudioAd
    private val _playingAudioAd = MutableLiveData<Boolean>()
    val playingAudioAd: LiveData<Boolean> get() = _playingAudioAd

    //정보 탭 view
    private val _isDrawerOpen = MutableLiveData<Boolean>()

    //change Tab
    private val _changeTab = MutableLiveData(0)
    val changeTab: LiveData<Int> get() = _changeTab


    /**
     * Passes false for the schedule, so inside the hourly window it only re-filters the stored
     * schedule instead of fetching it.
     */
    fun refreshPlayerData() {
        loadCurrentBoraSchedule(false)
        loadNowSongList()
        loadGuestCorner()
    }


    /**
     * Seeds the value from the repository's showAudioAd on the first read only; after that only
     * updateAdState changes it.
     */
    fun getPlayingAudioAdLiveData(): LiveData<Boolean> {
        if (_playingAudioAd.value == null) {
            _playingAudioAd.value = scheduleRepository?.showAudioAd
        }
        return _playingAudioAd
    }

    //saveLastPosition
    fun saveLastPosition(lastPosition: Int) {
        MyLog.print("[pager test]", "saveLastPosition: $lastPosition")
        settingRepository?.saveLastTabPosition(lastPosition)
    }

    //getLastPosition
    fun getLastPosition(): Int {
        // Falls back to the STFM page when there is no repository or no stored value.
        return settingRepository?.lastTabPosition ?: Channel.OnAir.STFM.position
    }

    //스케줄 로드 (채널리스트 / 팟캐스트 위치에 뿌려줄 데이터 로드)
    fun loadScheduleList(isUpdate: Boolean) {
        // The existing podcast entry is handed to the podcast request only when the list already
        // reaches the podcast index and the visible page is not the podcast page; otherwise null
        // is passed.
        scheduleRepository?.getMainList(isUpdate, object : LoadDataCallback<List<MainInfo>> {
            override fun onDataLoaded(data: List<MainInfo>) {
                try {
                    var podcastInfo: MainInfo? = null
                    if (_onAirList.value != null
                        && _onAirList.value!!.size > Channel.Podcast.PODCAST.position
                        && currentPosition != Channel.Podcast.PODCAST.position
                    ) {

                        podcastInfo = onAirList.value!![Channel.Podcast.PODCAST.position] ?: null
                    }

                    podcastRepository?.getListenOrRecentEpisode(
                        podcastInfo,
                        object : LoadDataCallback<MainInfo> {
                            override fun onDataLoaded(mainInfo: MainInfo) {
                                setOnAirList(
                                    data as MutableList<MainInfo>,
                                    mainInfo
                                )
                            }

                            // A placeholder with an empty channel is placed at the podcast
                            // position, so the merged list still fills that slot.
                            override fun onDataNotAvailable() {
                                val podcastInfo = MainInfo()
                                podcastInfo.channel = ""

                                podcastInfo.position = Channel.Podcast.PODCAST.position
                                setOnAirList(
                                    data as MutableList<MainInfo>,
                                    podcastInfo
                                )
                            }
                        })
                } catch (e: Exception) {
                    //To list item Error. podcast
                    val podcastInfo = MainInfo()
                    podcastInfo.channel = ""

                    podcastInfo.position = Channel.Podcast.PODCAST.position
                    setOnAirList(
                        data as MutableList<MainInfo>,
                        podcastInfo
                    )
                }
            }

            // A failed load leaves the previously published list unchanged.
            override fun onDataNotAvailable() {}
        })
    }

    //scheduleList + podcastData in _onAirList
    // position Order 순으로 정렬
    internal fun setOnAirList(onAirList: MutableList<MainInfo>, podcastInfo: MainInfo) {
        // Mutates the caller's list. If the schedule entries hold positions 0, 1 and 3 and the
        // podcast entry holds 2, the result is ordered 0, 1, 2, 3, so index equals position
        // whenever positions run contiguously from 0.
        onAirList.add(podcastInfo)
        // The podcast entry is published before the merged list.
        _currentPodcast.value = podcastInfo
        onAirList.sortBy { it.position }
        _onAirList.value = onAirList
    }

    //Player 편성
    private var boraIntervalCounter = 0L

    /**
     * Starting from 0, each non-forced call adds 5000 while the counter is below 3,600,000. After
     * 720 such calls it reaches 3,600,000, so the 721st call fetches. A forced call always
     * fetches.
     */
    fun loadCurrentBoraSchedule(isForce: Boolean) {

        //강제 갱신이 아니고 1시간이 지나지 않았으면 저장된 편성에서 현재 방송만 추림
        if (!isForce && boraIntervalCounter < INTERVAL_1H) {
            boraIntervalCounter += TIMER_INTERVAL_MAIN
            _currentBoraList.value =
                boraSchedule?.filterNotNull()?.filter { it.isOnAir } ?: emptyList()
            return
        }
        // The repository request always passes true, whether or not isForce was set.
        scheduleRepository?.getBoraScheduleList(true, object : LoadDataCallback<List<Bora>> {
            override fun onDataLoaded(data: List<Bora>) {
                _boraSchedule.value = data //All Schedule
                _currentBoraList.value =
                    data.filter { it.isOnAir }//current Player view
                boraIntervalCounter = 0L
            }

            override fun onDataNotAvailable() {}
        })
    }

    //now song load
    fun loadNowSongList() {
        scheduleRepository?.getNowSongList(object : LoadDataCallback<Map<String, String>> {
            override fun onDataLoaded(data: Map<String, String>) {
                _songMap.value = data
            }

            // An empty map is published on failure, so observers clear stale song data instead of
            // keeping it.
            override fun onDataNotAvailable() {
                _songMap.value = HashMap()
            }
        })
    }


    fun loadNotice() {
        MyLog.print("[notice test]", "MainViewModel.loadNotice() called.")
        // Uses the page index from setCurrentPosition, not currentOnAirPosition. Indexes with no
        // matching OnAir channel, such as -1, publish EMPTY_NOTICE without a request.
        val currentOnAir = Channel.OnAir.searchByPosition(currentPosition)
        if (currentOnAir != null) {
            scheduleRepository?.getNotice(
                currentOnAir.channelCode,
                object : LoadDataCallback<Notice> {
                    override fun onDataLoaded(data: Notice) {
                        MyLog.print(
                            "[notice test]",
                            "onDataLoaded(${currentOnAir.channelName}) -> ${data.notice} / ${data.notice.length > 0}"
                        )
                        _notice.value = data
                    }

                    override fun onDataNotAvailable() {
                        MyLog.print("[notice test]", "onDataLoaded Failed" + currentOnAir.channelName)
                        _notice.value = EMPTY_NOTICE
                    }
                })
        } else {
            _notice.value = EMPTY_NOTICE
        }
    }


    fun loadGuestCorner() {
        // Channel ids are upper-cased and ordered by OnAir declaration order, so the current
        // on-air position doubles as an index into them.
        val channelIdList =
            Channel.OnAir.values().map { it.channelId.uppercase() }

        // Position 0 is used while no on-air info exists. The elvis branch hides the corner when
        // the position has no id or when there is no repository, because let then yields null.
        channelIdList.getOrNull(currentOnAirInfo.value?.position ?: 0)?.let { channelId ->
            scheduleRepository?.getGuestCorner(
                channelId,
                DateUtils.getCurrentTime("yyyy-MM-dd"),
                object : LoadDataCallback<GuestCorner> {
                    override fun onDataLoaded(data: GuestCorner) {
                        MyLog.print(javaClass.simpleName, "getGuestCorner loadGuestCorner data = $data")
                        _guestCorner.value = data
                        // The corner shows only when its broadcast ID equals the current on-air
                        // entry's bid and DateUtils accepts its start and end times.
                        val isMatchBroadcastID =
                            currentOnAirInfo.value?.bid == data.broadcastID
                        MyLog.print(
                            javaClass.simpleName,
                            "getGuestCorner loadGuestCorner getCurrentOnAirInfo().getValue().getBid() = ${_currentOnAirInfo.value?.bid}"
                        )
                        MyLog.print(
                            javaClass.simpleName,
                            "getGuestCorner loadGuestCorner data.BroadcastID = ${data.broadcastID}"
                        )
                        MyLog.print(
                            javaClass.simpleName,
                            "getGuestCorner loadGuestCorner isMatchBroadcastID = $isMatchBroadcastID"
                        )
                        updateGuestCornerVisibility(
                            isMatchBroadcastID && DateUtils.isVailedGuestCornerTime(
                                data.startTime,
                                data.endTime
                            )
                        )
                    }

                    override fun onDataNotAvailable() {
                        MyLog.print(
                            javaClass.simpleName,
                            "getGuestCorner loadGuestCorner onDataNotAvailable "
                        )
                        updateGuestCornerVisibility(false)
                    }
                })
        } ?: updateGuestCornerVisibility(false)
    }

    /**
     * Loads only while no value exists, so a stored empty list counts as loaded and is never
     * re-requested.
     */
    fun getPromotionData(): LiveData<List<Promotion>> {
        if (_promotionList.value == null) {
            loadPromotion()
        }
        return promotionList
    }

    /**
     * A disabled setting, a missing repository, an unavailable callback or no answer within
     * PROMOTION_LOAD_TIMEOUT_MS all end as an empty list.
     */
    private fun loadPromotion() {
        // 광고가 보이지 않도록 설정되어 있으면 빈 리스트 반환
        if (settingRepository?.promotionVisibility == false) {
            _promotionList.value = emptyList()
            return
        }

        // ViewModelScope를 사용하여 코루틴 실행
        viewModelScope.launch {
            // 5초 타임아웃 설정
            val fetchedList = withTimeoutOrNull(PROMOTION_LOAD_TIMEOUT_MS) {
                // Callback 함수를 코루틴으로 랩핑
                suspendCancellableCoroutine<List<Promotion>?> { continuation ->
                    val repository = settingRepository
                    if (repository != null) {
                        // 콜백 등록
                        repository.requestPromotion(object : LoadDataCallback<List<Promotion>> {
                            override fun onDataLoaded(data: List<Promotion>) {
                                // After the 5000 ms timeout, withTimeoutOrNull cancels the
                                // continuation and yields null. The isActive checks keep a late
                                // callback from resuming a continuation that is already finished.
                                if (continuation.isActive) {
                                    continuation.resume(data) // 데이터를 코루틴으로 반환
                                }
                            }

                            override fun onDataNotAvailable() {
                                if (continuation.isActive) {
                                    continuation.resume(null) // 데이터가 없으면 null 반환
                                }
                            }
                        })
                    } else if (continuation.isActive) {
                        continuation.resume(null) // repository가 null인 경우
                    }
                }
            }

            // 결과를 LiveData에 할당하거나, 실패 시 빈 리스트 할당
            _promotionList.value = fetchedList ?: emptyList()
        }
    }


    //save Promotion Visible
    fun savePromotionVisibility(isChecked: Boolean) {
        // When checked, today's date is stored as yyyyMMdd; otherwise the literal "0" is stored.
        val lastDate: String =
            if (isChecked)
                DateUtils.getCurrentTime("yyyyMMdd")
            else
                "0"
        settingRepository?.savePromotionNotShowDate(lastDate)
    }

    //refresh handler position
    private var currentPosition: Int = -1 //default -1
    private val POSITION_NONE = -1
    /**
     * Timestamps from elapsedRealtime. A zero last1hAtMs marks the first refreshAll call.
     */
    private var last1hAtMs = 0L
    private var last20sAtMs = 0L
    private var last15sAtMs = 0L

    /**
     * Each call runs at most one tier, in the order first call, then hourly, then 20 s, then 15 s.
     * With calls 5000 ms apart starting at now=100000, the calls at 100000 (first-call branch),
     * 105000 (20 s tier, because last20sAtMs is 0), 110000 (15 s tier), 125000 (20 s) and 130000
     * (15 s) do work, while 115000 and 120000 do nothing. A call that runs the 20 s tier skips the
     * 15 s tier.
     */
    fun refreshAll() {
        val now = SystemClock.elapsedRealtime()

        // 최초 호출 시
        if (last1hAtMs == 0L) {
            last1hAtMs = now
            loadScheduleList(false)
            loadCurrentBoraSchedule(true)
            return
        }

        // 1시간 타이머
        if (now - last1hAtMs >= INTERVAL_1H) {
            last1hAtMs = now
            loadScheduleList(true)
            loadCurrentBoraSchedule(true)
            return
        }

        // 20초 타이머
        if (now - last20sAtMs >= INTERVAL_20S) {
            last20sAtMs = now
            // Notice and schedule refreshes wait until a page index has been set through
            // setCurrentPosition.
            if (currentPosition != POSITION_NONE) {
                loadNotice()
                loadScheduleList(false)
            }
            return
        }


        // 15초 타이머
        if (now - last15sAtMs >= INTERVAL_15S) {
            last15sAtMs = now
            loadGuestCorner()
        }


    }


    /**
     * Triggers the first notice load lazily; later refreshes come from refreshAll.
     */
    fun getNoticeLiveData(): LiveData<Notice> {
        if (_notice.value == null) {
            loadNotice()
        }
        return notice
    }

    /**
     * Reads the repository cache synchronously. boraSchedule reads back the value just assigned,
     * so both LiveData come from the same cached list.
     */
    fun fetchBoraCacheData() {
        _boraSchedule.value = scheduleRepository?.boraCacheData
        _currentBoraList.value = boraSchedule?.filter { it.isOnAir }
    }

    /**
     * Ignored until some on-air info has been published. The update is forced, so reselecting the
     * same page still republishes, and the tab position follows.
     */
    fun clickChannel(position: Int) {
        if (currentOnAirInfo.value != null) {
            if (position != POSITION_NONE) {
                updateCurrentOnAir(true, position)
                _currentTabPosition.value = position
            }
        }
    }

    fun updateAdState(bAdPlayState: Boolean) {
        _playingAudioAd.value = bAdPlayState
    }

    /**
     * The podcast position never becomes the current on-air entry.
     */
    fun updateCurrentOnAir(currentPosition: Int) {
        MyLog.print("[position test]", "updateCurrentOnAir ---> $currentPosition")

        if (currentPosition != Channel.Podcast.PODCAST.position) {
            updateCurrentOnAir(false, currentPosition)
        }
    }

    /**
     * When not forced, a position equal to the current one is skipped. Otherwise the entry is
     * taken by index from onAirList, which relies on the sorted order from setOnAirList. Nothing
     * happens before that list is loaded.
     */
    fun updateCurrentOnAir(isForce: Boolean, currentPosition: Int) {
        if (!isForce && currentOnAirPosition.value != null && currentOnAirPosition.value!! == currentPosition) {
            //  nothing
        } else if (currentPosition != Channel.Podcast.PODCAST.position) {
            if (onAirList.value != null) {
                MyLog.print("[position test]", "currentOnAirPosition = $currentPosition")
                _currentOnAirPosition.value = currentPosition
                _currentOnAirInfo.value = onAirList.value!![currentPosition]
            }
        }
    }

    private fun updateGuestCornerVisibility(isVisible: Boolean) {
        _isGuestCornerVisible.value = isVisible
    }


    fun start() {
        loadScheduleList(false)
    }

    //정보 탭 view
    val isDrawerOpen: LiveData<Boolean>
        get() = _isDrawerOpen

    fun setIsDrawerOpen(changeVal: Boolean) {
        MyLog.print("[drawer test]", "setIsDrawerOpen $changeVal")
        _isDrawerOpen.value = changeVal
    }

    /**
     * This index feeds loadScheduleList, loadNotice and refreshAll's 20 s tier.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setChangeTab(currentTabPosition: Int) {
        _changeTab.value = currentTabPosition
    }

    fun updatePodcastViewVisibility(visible: Boolean) {
        _isPodcastViewVisible.value = visible
    }

    /**
     * Creates the three repositories once, when the factory is built. create ignores modelClass
     * and always returns a MainViewModel through an unchecked cast.
     */
    class Factory(context: Context) : ViewModelProvider.NewInstanceFactory() {
        val scheduleRepository: ScheduleRepository =
            RepositoryInjection.provideScheduleRepository(context)
        val podcastRepository: PodcastRepository =
            RepositoryInjection.providePodcastRepository(context)
        val settingRepository: SettingRepository =
            RepositoryInjection.provideSettingRepository(context)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainViewModel(scheduleRepository, podcastRepository, settingRepository) as T
        }
    }

    /**
     * These fields are declared after the methods that use them. Property initializers run in
     * declaration order during construction, and no initializer calls those methods, so they are
     * set before first use.
     */
    private val _currentBoraList = MutableLiveData<List<Bora>>(emptyList())
    val currentBoraList: LiveData<List<Bora>> get() = _currentBoraList

    private val _boraSchedule = MutableLiveData<List<Bora>>(emptyList())
    /**
     * A read-through of the full stored schedule, kept private; the UI sees only currentBoraList.
     */
    private val boraSchedule: List<Bora>? get() = _boraSchedule.value

    val refreshContent = SingleLiveEvent<Boolean>()


    companion object {
        private const val INITIAL_TIMER_INTERVAL = 0L
        private const val PROMOTION_LOAD_TIMEOUT_MS = 5000L
        const val TIMER_INTERVAL_MAIN = 5000L
        const val TIMER_INTERVAL_CORNER = 15000L
        // 60 * 60 * 1000 = 3,600,000 ms. It is the threshold for both refreshAll's hourly tier and
        // boraIntervalCounter, and MAIN_CACHE_DURATION equals it.
        private const val INTERVAL_1H = 60 * 60 * 1000L
        const val INTERVAL_20S = 20000L        // 20초
        private const val INTERVAL_15S = 15 * 1000L
        const val INTERVAL_5S = 5000L
        const val MAIN_CACHE_DURATION = INTERVAL_1H

        // One shared instance serves as the no-notice value for both a failed load and a page with
        // no channel.
        internal val EMPTY_NOTICE = Notice()
    }


}
