/*
 * Shows one podcast program's episodes, subscribe button, search box and player area, all keyed by
 * a bid read from the launching Intent. The companion methods build that Intent from a deeplink or
 * an episode. onCreate asks the view model for page 1 and observes program, episode and
 * now-playing LiveData. Each emitted episode page is appended to podcastEpisodeInfoList and the
 * whole list is handed to the adapter, while search() and reset() clear that list and the
 * pagination state before asking again. The screen also reacts to player-mode changes, download
 * progress and login changes, and runs a 5-second schedule timer only between onResume and
 * onPause.
 */
package com.zalraren.mini.ui.podcast

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.util.toPodcastEpisode
import com.zalraren.mini.databinding.ActivityPodcastProgramBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.download.PodcastDownloadManager
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.player.BasePlayerActivity
import com.zalraren.mini.ui.player.PlayerFragmentSwitcher
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.deeplink.controller.Destination
import com.zalraren.mini.utils.deeplink.controller.MiniActionData
import com.zalraren.mini.utils.deeplink.controller.miniActionData
import com.zalraren.mini.utils.deeplink.controller.putMiniActionData
import com.zalraren.mini.utils.deeplink.model.PlayPodcastEpisodeData
import com.zalraren.mini.utils.deeplink.model.ShowProgramData
import com.zalraren.mini.utils.deeplink.model.toShareData
import com.zalraren.mini.utils.effect.EffectManager
import com.zalraren.mini.utils.liveData.observeOnce
import com.zalraren.mini.utils.pagination.PaginationListener
import com.zalraren.mini.utils.timer.TimerManager
import com.zalraren.mini.view.dialog.ShareDialog
import kotlinx.coroutines.launch
import java.util.Observable

/**
 * Besides binding the layout, the class receives Observable notifications through update(), from
 * PodcastDownloadManager and LoginManager.
 */
class PodcastProgramActivity : BasePlayerActivity<ActivityPodcastProgramBinding>() {

    /**
     * Holds every episode page received since the last search or reset; the episodeList observer
     * only ever appends to it.
     */
    private var podcastEpisodeInfoList: MutableList<PodcastEpisodeInfo> = mutableListOf()
    /**
     * Created in setUpAdapter(); the episode observer and update() dereference it with !!, so
     * setUpAdapter() must run before any data or download event arrives.
     */
    private var adapter: PodcastProgramEpisodeListAdapter? = null
    /**
     * search() and reset() call init() on it so page counting restarts with the new list.
     */
    private var paginationListener: PaginationListener? = null
    /**
     * Non-null only between startTimer() and stopTimer().
     */
    private var timerManager: TimerManager? = null
    /**
     * Also handed to the layout through binding.viewModel.
     */
    public val viewModel: PodcastViewModel by viewModels {
        InjectorUtils.providePodcastProgramActivityViewModel(this)
    }
    /**
     * Used only by the timer, to fetch and refresh the schedule data.
     */
    private val mainViewModel: MainViewModel by viewModels {
        InjectorUtils.provideMainViewModel(this)
    }

    /**
     * Each return to the foreground re-queries the subscription state, redraws every row and
     * restarts the timer that onPause stopped.
     */
    override fun onResume() {
        super.onResume()

        checkSubscribe()

        adapter?.notifyDataSetChanged()

        startTimer()
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    companion object {

        private const val PARAM_BID = "bid"
        private const val PARAM_PROGRAM_DATA = "program_data"

        /**
         * 팟캐스트 프로그램 화면의 시작을 정의하는 영역
         */
        @JvmStatic
        fun startPodcastProgramActivity(context: Context, miniActionData: MiniActionData?) {
            val intent = Intent(context, PodcastProgramActivity::class.java)
            if (miniActionData != null) {
                // Only the two known data types carry a bid; any other type stores none, so
                // getBID() later returns 0.
                when (val data = miniActionData.data) {
                    is PlayPodcastEpisodeData -> {
                        setBID(intent, data.bid)
                    }

                    is ShowProgramData -> {
                        setBID(intent, data.bid)
                        // The program header is stored only when the deeplink includes a program.
                        data.podcastProgram?.apply {
                            setProgramData(intent, toPodcastEpisode())
                        }
                    }
                    else -> Unit
                }
                intent.putMiniActionData(miniActionData)
            }
            // NEW_TASK allows starting from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun startPodcastProgramActivity(context: Context, episode: PodcastEpisode) {
            val intent = Intent(context, PodcastProgramActivity::class.java)
            setBID(intent, episode.broadCatID)
            setProgramData(intent, episode)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        private fun getBID(intent: Intent): Long {
            // Falls back to 0 when the extra is absent, and 0 is then passed to every load,
            // subscribe and search call.
            return intent.extras?.getLong(PARAM_BID) ?: 0
        }

        private fun setBID(intent: Intent, bid: Long) {
            intent.putExtra(PARAM_BID, bid)
        }

        /**
         * Copies five episode fields into a PodcastProgram parcelable under PARAM_PROGRAM_DATA.
         */
        private fun setProgramData(intent: Intent, podcastEpisode: PodcastEpisode) {
            intent.putExtra(
                PARAM_PROGRAM_DATA, PodcastProgram(
                    podcastEpisode.broadCatID,
                    podcastEpisode.title,
                    podcastEpisode.description,
                    podcastEpisode.iTunesImageURL,
                    podcastEpisode.link
                )
            )
        }

        private fun getProgramData(intent: Intent): PodcastProgram? {
            // API 33 and later use the typed getParcelable overload; older releases use the
            // untyped one.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable(PARAM_PROGRAM_DATA, PodcastProgram::class.java)
            } else {
                intent.extras?.getParcelable(PARAM_PROGRAM_DATA)
            }
        }
    }

    /******************************************************************
     ************************ Override           **********************
     ******************************************************************/

    /**
     * 화면 첫 시작시 호출
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter is created before the first load request, because the episode observer needs
        // it as soon as a page arrives.
        super.onCreate(savedInstanceState)

        FirebaseUtils.getInstance(this@PodcastProgramActivity)
            .setFirebaseLog("팟캐스트 프로그램 에피소드")
        // Kept for update(), which uses it to refetch subscriptions after a LoginManager
        // notification.
        podcastRepository = RepositoryInjection.providePodcastRepository(this)

        binding.handler = this
        binding.viewModel = viewModel
        // The player area stays hidden until switchByPlayerMode reports a visible mode.
        binding.isPlayerVisibility = false

        checkSubscribe()
        setUpAdapter()
        // update() refreshes a row from the download progress this sends.
        PodcastDownloadManager.addObserver(this)

        //데이터 로드
        viewModel.loadProgramData(getBID(intent), 1)
        setObserveData()

        // Looks up the on-air and podcast player fragments by tag inside view_player; the same
        // pair is reused for every later switch.
        val (onAirFragment, podcastFragment) = PlayerFragmentSwitcher.ensurePlayerFragments(
            supportFragmentManager,
            R.id.view_player,
            "ONAIR_PLAYER",
            "PODCAST_PLAYER"
        )
        // Applies the current mode right away, so the player container is set up before the first
        // observer callback.
        val currentMode = viewModel.playerMode.value ?: MiniMediaBrowserService.MODE_NONE
        PlayerFragmentSwitcher.switchByPlayerMode(
            supportFragmentManager,
            currentMode,
            onAirFragment,
            podcastFragment,
            { visible -> binding.isPlayerVisibility = visible }
        )
        // Re-applies the switch on each later mode change, treating null as MODE_NONE.
        viewModel.playerMode.observe(this) { mode ->
            PlayerFragmentSwitcher.switchByPlayerMode(
                supportFragmentManager,
                mode ?: MiniMediaBrowserService.MODE_NONE,
                onAirFragment,
                podcastFragment,
                { visible -> binding.isPlayerVisibility = visible }
            )
        }

        // Routes the keyboard's search action through the search button's click, so both paths run
        // the same handler; returning true consumes the action.
        binding.searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.searchBtn.performClick()
                    return true
                }
                return false
            }
        })

        val bannerContainer = binding.bannerContainer.root
        with(BannerAdManager) { setupBannerAd(bannerContainer) }

        // Deeplink handling runs last, after the observers and adapter exist.
        intent.miniActionData?.let {
            handleMiniActionData(it)
        }
    }

    private fun setObserveData() {
        viewModel.programData.observe(this@PodcastProgramActivity) { item ->

            if (item.broadCatID == 0L) {
                Toast.makeText(
                    this@PodcastProgramActivity,
                    "정보를 불러오는 중 오류가 발생했습니다.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                //구독자 수 업데이트
                binding.subscribeCount.text =
                    getString(R.string.podcast_program_subscribe_cnt, item.subscribeCntString)
                // The spoken description adds the person-count word after the formatted count.
                binding.subscribeCount.contentDescription =
                    "${
                        getString(
                            R.string.podcast_program_subscribe_cnt,
                            item.subscribeCntString
                        )
                    }명"

                // NetThru 로그
                NetThruLogger.sendPodcastLog(item.title, true)
            }
        }

        // A null list means the load failed, and the message is chosen by the current
        // connectivity: a generic error when the device is connected, a disconnect notice
        // otherwise. A non-null list is one page, appended to the accumulated list before the
        // adapter is refreshed.
        viewModel.episodeList.observe(this, { episodeList: List<PodcastEpisodeInfo>? ->
            if (episodeList == null) { //network 연결 오류
                binding.emptyView.setText(
                    if (NetworkUtils.isNetworkConnected(this)) R.string.text_error else R.string.network_disconnect
                )
                setVisibility(false)
            } else {
                binding.emptyView.setText(if (viewModel.isSearchMode) R.string.podcast_program_empty_search else R.string.podcast_program_empty)
                podcastEpisodeInfoList.addAll(episodeList)
                adapter!!.notifyDatas(podcastEpisodeInfoList)
                setVisibility(episodeList.isNotEmpty())

                if (episodeList.isEmpty()) {
                    binding.emptyView.setText(R.string.podcast_program_empty)
                }
            }
        })

        // An empty id is ignored; otherwise the matching row is highlighted.
        viewModel.nowPlayingId.observe(this) { id: String ->
            if (id.isNotEmpty()) {
                adapter?.selectEpisode(id)
            }
        }
    }

    /**
     * Acts only on PODCAST_EPISODE. The work runs in lifecycleScope, so it is cancelled with the
     * activity.
     */
    private fun handleMiniActionData(miniActionData: MiniActionData) {

        when (miniActionData.destination) {
            Destination.PODCAST_EPISODE -> {
                lifecycleScope.launch {
                    // A mismatched data type returns before showLoading(), so there is nothing to
                    // hide.
                    var data = miniActionData.data as? PlayPodcastEpisodeData
                    if (data == null) {
                        MyLog.print("devlog 데이터 변환 실패: PlayPodcastEpisodeData가 아닙니다.")
                        return@launch
                    }

                    try {
                        showLoading()
                        // A bid of 0 in the returned info is turned into an exception, so it takes
                        // the same toast path as a failed request.
                        viewModel.getEpisodeInfo(data.bid, data.itemIndex).apply {
                            if (bid == 0L) {
                                throw Exception("잘못된 정보 요청")
                            }

                            // The episode is selected first, then the expanded player opens once
                            // loading finishes.
                            viewModel.setSelectSingleEpisode(this@apply)

                            startPodcastExpandPlayerActivity(miniActionData)
                        }
                    } catch (e: Throwable) {
                        Log.e("devlog", e.message.toString())
                        Toast.makeText(
                            this@PodcastProgramActivity,
                            "정보를 불러오는 중 오류가 발생했습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Placed after try/catch so the loading indicator is hidden on both success
                    // and failure.
                    hideLoading()
                }
            }

            else -> {

            }
        }
    }

    /**
     * 설명 : PodcastPlayerExpandedActivity로 시작
     */
    private fun startPodcastExpandPlayerActivity(miniActionData: MiniActionData) {
        //로드가 완료된 후에 넘어간다.
        viewModel.isLoaded.observeOnce {
            // A false value launches nothing.
            if (it) {
                adapter?.notifyDataSetChanged()
                PodcastPlayerExpandedActivity.startActivityWithMiniActionData(
                    this@PodcastProgramActivity,
                    miniActionData
                )
            }
        }
    }

    /**
     * 구독하기
     */
    fun subscribe(view: View) {
        // A selected button means currently subscribed, so the request asks for the opposite
        // state; the button flips only in onDataLoaded.
        val checkSubscribed = !view.isSelected
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLogin(this)) {
            // The bid is sent as a string, e.g. 1234 becomes "1234".
            viewModel.subscribeProgram(getBID(intent).toString(),
                checkSubscribed,
                object : LoadDataCallback<com.zalraren.mini.data.model.Result> {
                    override fun onDataLoaded(result: com.zalraren.mini.data.model.Result) {
                        // The label is chosen from the pre-flip state: a selected (subscribed)
                        // button becomes unsubscribed, so it gets the plain subscribe label.
                        binding.subscribeBtn.contentDescription = if (view.isSelected)
                            resources.getString(R.string.podcast_btn_subscribe)
                        else
                            resources.getString(R.string.podcast_btn_subscribe_on)
                        view.isSelected = !view.isSelected
                        // Vibration only confirms a subscribe, never an unsubscribe.
                        if (checkSubscribed) EffectManager.vibrate(this@PodcastProgramActivity)
                    }

                    override fun onDataNotAvailable() {
                        Toast.makeText(
                            this@PodcastProgramActivity,
                            if (checkSubscribed) R.string.fail_subscribe_on else R.string.fail_subscribe_off,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } else {
            // Without a login no request is sent; the login screen opens instead.
            ActivityUtils.startActivity(this, LoginActivity::class.java)
        }
    }

    fun search() {
        // An empty query only shows a toast; otherwise the list and pagination are cleared so
        // results replace the current rows instead of being appended.
        if (binding.searchEdit.text == null || binding.searchEdit.text.length == 0) {
            Toast.makeText(this@PodcastProgramActivity, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show()
        } else {
            podcastEpisodeInfoList = mutableListOf()
            paginationListener?.init()
            viewModel.search(getBID(intent))
            hideSoftKeyBoard(binding.searchEdit)
        }
    }

    /**
     * Clears the list and pagination the same way search() does, then reloads the program's
     * unfiltered episodes.
     */
    fun reset() {
        podcastEpisodeInfoList = mutableListOf()
        paginationListener?.init()
        viewModel.reset(getBID(intent))
        hideSoftKeyBoard(binding.searchEdit)
    }

    fun shareSNS() {
        // Does nothing until program data has loaded.
        viewModel.programData.value?.apply {
            ShareDialog.newInstance(this.toShareData(this@PodcastProgramActivity))
                .show(supportFragmentManager, "ShareDialog")
        }
    }

    /******************************************************************
     ************************ Private Function   **********************
     ******************************************************************/

    private fun setUpAdapter() {
        (binding.programEpisodeList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // The tracker lets each row show its download state.
        val downloadTracker = DownloadUtil.getDownloadTracker(this)
        adapter = PodcastProgramEpisodeListAdapter(this, downloadTracker, viewModel).apply {
            // Stable ids, together with the disabled change animations above, let per-row progress
            // updates from notifyItemPercent redraw in place.
            setHasStableIds(true)
        }
        binding.programEpisodeList.adapter = adapter
        paginationListener = object : PaginationListener() {
            // Normal mode requests pageNo + 1 and search mode requests pageNo itself. For example,
            // with pageNo 2 and totalPage 3, normal mode loads page 3 and search mode page 2; with
            // pageNo 3 in normal mode, 4 > 3, so nothing is requested. It returns true in every
            // case.
            override fun onLoadMore(pageNo: Int, totalItemsCount: Int): Boolean {
                var nextPage = pageNo
                if (!viewModel.isSearchMode) {
                    nextPage += 1
                }
                if (nextPage <= viewModel.totalPage) viewModel.refresh(
                    getBID(intent),
                    nextPage
                )
                return true
            }
        }
        binding.programEpisodeList.addOnScrollListener(paginationListener!!)
    }

    private fun hideSoftKeyBoard(view: View?) {
        // A null view is a no-op; focus is cleared before the keyboard is hidden through the
        // view's window token.
        if (view == null) return
        view.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun checkSubscribe() {
        // On failure the button shows the unsubscribed state and label.
        viewModel.isSubscribedProgram(getBID(intent), object : LoadDataCallback<Boolean> {
            override fun onDataLoaded(subscribed: Boolean) {
                binding.subscribeBtn.isSelected = subscribed
                binding.subscribeBtn.contentDescription = if (subscribed)
                    resources.getString(R.string.podcast_btn_subscribe_on)
                else
                    resources.getString(R.string.podcast_btn_subscribe)
            }

            override fun onDataNotAvailable() {
                binding.subscribeBtn.isSelected = false
                binding.subscribeBtn.isSelected = false
                binding.subscribeBtn.contentDescription =
                    resources.getString(R.string.podcast_btn_subscribe)
            }
        })
    }

    /**
     * The list and the empty view are always shown one at a time.
     */
    private fun setVisibility(isListVisible: Boolean) {
        binding.programEpisodeList.visibility = if (isListVisible) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (isListVisible) View.GONE else View.VISIBLE
    }

    /**
     * The base class handles the notification first. Download events carry a Download that updates
     * its row's progress.
     */
    override fun update(o: Observable?, arg: Any?) {
        super.update(o, arg)
        if (o is PodcastDownloadManager) {
            val download = arg as Download
            adapter!!.notifyItemPercent(download)
        } else if (o is LoginManager) {
            // After a login change the subscription list is refetched from the remote source and
            // then re-checked; the returned list itself is not used here, and failure is ignored.
            podcastRepository!!.getSubscribeProgramListByRemoteDataSource(object :
                LoadDataCallback<List<PodcastProgram>> {
                override fun onDataLoaded(subscribedNowProgramList: List<PodcastProgram>) {
                    checkSubscribe()
                }

                override fun onDataNotAvailable() {}
            })
        }
    }

    /**
     * Stops any running timer first, so only one timer exists at a time. Because stopTimer()
     * clears the field, a new TimerManager is created on every start. Cached schedule data is
     * fetched once, then loadCurrentBoraSchedule(false) runs on the timer, with both timing
     * arguments set to 5,000 ms.
     */
    private fun startTimer() {
        try {
            stopTimer()
            mainViewModel.fetchBoraCacheData()
            val manager = timerManager ?: TimerManager()
            manager.setListener {
                mainViewModel.loadCurrentBoraSchedule(false)
            }
            manager.startTaskTimer(5 * 1000L, 5 * 1000L, 0)
            timerManager = manager
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.print(e.message.toString())
        }
    }

    /**
     * Safe to call repeatedly; the field is null afterwards, so startTimer() builds a fresh
     * manager.
     */
    private fun stopTimer() {
        try {
            if (timerManager != null) {
                timerManager?.stopTaskTimer()
                timerManager = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer registered in onCreate so the download manager no longer calls into
        // this activity.
        PodcastDownloadManager.deleteObserver(this)

        stopTimer()
    }

    override fun getLayoutId() = R.layout.activity_podcast_program
}
