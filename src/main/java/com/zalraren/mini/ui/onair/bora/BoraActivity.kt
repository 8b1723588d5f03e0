/*
 * Plays a live HLS stream for one program passed in the launching intent and shows a content
 * fragment beside the player while that program is on air. onCreate reads the BoraNavModel extra,
 * finishing at once when it is missing, then builds the ExoPlayer and asks OnAirRemoteDataSource
 * for a stream URL that is loaded into an HLS source. While the activity is resumed, a
 * TimerManager listener asks the view model to reload the current schedule. The currentBoraList
 * observer picks the entry with the initial bid and decides whether the program is still on air,
 * showing or hiding the fragment or finishing with a toast. isFullscreen is shared by the
 * fullscreen button, configuration changes and back handling, and playerHeight from setPlayerView
 * is the height restored when fullscreen ends.
 */
package com.zalraren.mini.ui.onair.bora

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.PlayerControlView
import com.zalraren.mini.R
import com.zalraren.mini.data.model.Bora
import com.zalraren.mini.data.model.BoraNavModel
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.remote.OnAirRemoteDataSource
import com.zalraren.mini.databinding.ActivityBoraBinding
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.login.data.model.AuthResult
import com.zalraren.mini.ui.BaseActivity
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.onair.ContentFragment
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.softInput.SoftInputUtils
import com.zalraren.mini.utils.timer.TimerManager
import java.util.Observable
import kotlin.math.ceil

/**
 * 보이는라디오 화면을 담당하는 Activity
 * 보이는 라디오 실행, 스케줄에 따른 자동 종료, 방송 컨텐츠 표시
 */
class BoraActivity : BaseActivity<ActivityBoraBinding>() {

    /**
     * Created on first read, which is the observeBoraData call at the end of onCreate. The factory
     * ignores modelClass and always builds a MainViewModel, so it only suits the MainViewModel
     * request made here.
     */
    private val viewModel: MainViewModel by lazy {
        val repository = RepositoryInjection.provideScheduleRepository(this)
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MainViewModel(repository) as T
            }
        })[MainViewModel::class.java]
    }

    // 보이는 라디오 관련 데이터
    private var boraPlayer: ExoPlayer? = null
    /**
     * Written only by releasePlayer, which copies the player's playWhenReady just before release.
     */
    private var playWhenReady = true

    /**
     * Starts as the Bora converted from the intent model. It is replaced whenever an observed
     * schedule list holds an entry with the initial bid, and otherwise keeps its last value.
     */
    private var boraData: Bora? = null
    /**
     * Set by toggleFullScreen after each switch, set true when a landscape configuration arrives,
     * and cleared by back().
     */
    private var isFullscreen = false
    /**
     * Stays 0 until setPlayerView runs; closeFullScreen uses it as the height to restore.
     */
    private var playerHeight = 0

    /**
     * Assigned before the intent data is checked, so it is set even when onCreate finishes early.
     */
    private var contentFragment: ContentFragment? = null
    /**
     * Null whenever no timer runs: startTimer sets it and stopTimer clears it.
     */
    private var timerManager: TimerManager? = null

    /**
     * 레이아웃 리소스 ID 반환
     * @return 레이아웃 리소스 ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_bora
    }

    // Lazy 초기화를 사용한 UI 컴포넌트들
    private val playPauseButton: ImageView by lazy {
        // Looked up inside the player view on first use, which happens in setupPlayerControls
        // during onCreate.
        binding.boraPlayerView.findViewById(R.id.bora_play_pause_button)
    }

    /**
     * First used by setupPlayerControls, which runs before setupFullScreenToggle attaches its
     * click listener.
     */
    private val fullscreenButton: ImageView by lazy {
        binding.boraPlayerView.findViewById(R.id.exo_fullscreen_icon)
    }

    /**
     * First used by setupPlayerControllerBehavior during initializePlayer.
     */
    private val playerController: FrameLayout by lazy {
        binding.boraPlayerView.findViewById(R.id.exo_controller)
    }

    /**
     * 액티비티 생성 시 초기화
     * @param savedInstanceState 이전 상태 저장 데이터
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Firebase 로그 기록
        FirebaseUtils.getInstance(this).setFirebaseLog("보이는 라디오")

        // 컨텐츠 프래그먼트 초기화
        val fragment = ContentFragment.newInstance(true)
        // The fragment is added before the extra is checked, so it is attached even when the
        // activity then finishes.
        ActivityUtils.addFragmentToActivity(supportFragmentManager, fragment, R.id.view_content, "ONAIR_CONTENT")
        contentFragment = fragment

        // 보이는 라디오 데이터 초기화 및 검증
        if (!initBoraData()) {
            // Returning here skips all further setup. When finish() is called inside onCreate,
            // Android goes straight to onDestroy without onStart or onResume, so no timer starts,
            // and releasePlayer and stopTimer only see null fields.
            finish()
            return
        }

        // 화면 구성 초기화
        initBannerAd()
        // initializePlayer reads boraInitialData in loadBoraStream, so it must come after
        // initBoraData has succeeded.
        initializePlayer()
        initFullScreenMode()
        // This sets playerHeight. Before it runs, closeFullScreen would give the player a height
        // of 0.
        setPlayerView()

        binding.boraTitle.isSelected = true

        // 닫기 버튼 클릭 처리
        binding.closeBtn.setOnClickListener {
            finish()
        }

        // 뒤로가기 버튼 처리
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                back()
            }
        }
        // The callback is always enabled, so the system back action goes through back(), which
        // leaves fullscreen before it finishes.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Registered last because the observer reads boraInitialData and contentFragment, which
        // are both set by now.
        observeBoraData()
    }

    /**
     * Read by loadBoraStream, the schedule observer and the UI update methods. Reading it before
     * initBoraData succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var boraInitialData: BoraNavModel

    private fun initBoraData(): Boolean {
        // API 33 and later use the typed overload. Either branch gives null when the extra is
        // absent, and the caller then finishes.
        val boraNavModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_bora_data", BoraNavModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("extra_bora_data")
        }

        if (boraNavModel == null) return false

        boraInitialData = boraNavModel
        // Converting the nav model gives the UI a Bora before the first schedule update arrives.
        boraData = boraInitialData.toBora()

        return true
    }

    /**
     * 플레이어 뷰 크기 설정
     */
    private fun setPlayerView() {
        val displayMetrics = DisplayMetrics()
        // The metrics reflect the orientation at creation time, so the width used below is the
        // current screen width.
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val deviceHeight = displayMetrics.heightPixels
        val deviceWidth = displayMetrics.widthPixels

        // 16:9 비율로 플레이어 높이 계산
        playerHeight = ceil(deviceWidth / 1.78).toInt()

        // 플레이어 뷰 크기 설정
        binding.boraPlayerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = playerHeight
        }.also {
            // Assigning layoutParams back to the view requests a new layout. Changing the fields
            // on their own would not.
            binding.boraPlayerView.layoutParams = it
        }
    }

    /**
     * 화면 회전 변경 시 처리
     * @param newConfig 새로운 설정
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Branch order matters. While isFullscreen is true, any configuration change, including a
        // return to portrait, reapplies fullscreen. Landscape sets the flag and enters fullscreen,
        // and portrait closes fullscreen only when the flag is false.
        when {
            isFullscreen -> openFullScreen()
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                isFullscreen = true
                openFullScreen()
            }
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT -> closeFullScreen()
        }
    }

    /**
     * 전체 화면 모드 초기화
     */
    private fun initFullScreenMode() {
        setupFullScreenToggle()
        setInitialOrientation()
    }

    private fun setupFullScreenToggle() {
        fullscreenButton.setOnClickListener {
            toggleFullScreen()
        }
    }

    private fun toggleFullScreen() {
        // The direction is chosen from the current flag, and the flag is flipped only after the
        // switch. From false, the call enters fullscreen and leaves the flag true.
        if (isFullscreen) exitFullScreen() else enterFullScreen()
        isFullscreen = !isFullscreen
    }

    private fun enterFullScreen() {
        setOrientationMode(true)
        openFullScreen()
    }

    private fun exitFullScreen() {
        // forcePortrait locks the activity to portrait, so leaving fullscreen rotates a landscape
        // device back.
        setOrientationMode(false, forcePortrait = true)
        closeFullScreen()
    }

    private fun setInitialOrientation() {
        // A value of 1 for ACCELEROMETER_ROTATION means auto-rotate is on. In that case the sensor
        // may rotate the screen, which leads to fullscreen through onConfigurationChanged.
        // Otherwise the screen is locked to portrait.
        val initialOrientation = if (isAutoRotateEnabled()) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A failure while setting the orientation is ignored, and the previous request stays in
        // effect.
        runCatching { requestedOrientation = initialOrientation }
    }

    private fun isAutoRotateEnabled(): Boolean {
        // A read failure counts as auto-rotate being off, which gives the portrait lock.
        return runCatching {
            Settings.System.getInt(
                contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 1
        }.getOrDefault(false)
    }

    /**
     * Both callers are shown: enter passes (true), which gives FULL_USER, and exit passes (false,
     * true), which gives PORTRAIT. The UNSPECIFIED branch is not reached by them.
     */
    private fun setOrientationMode(fullscreen: Boolean, forcePortrait: Boolean = false) {
        val orientation = when {
            fullscreen -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            forcePortrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        runCatching { requestedOrientation = orientation }
    }

    /**
     * 보이는 라디오 상태에 따른 UI 업데이트
     * 현재 프로그램 정보, 컨텐츠 표시 여부 업데이트
     * @param isBoraTime 보이는 라디오 실행 시간 여부
     * @param boraData 현재 보이는 라디오 데이터
     */
    private fun updateBoraUI(isBoraTime: Boolean, boraData: Bora?) {
        // 프로그램 제목 설정
        binding.title = if (isBoraTime && boraData != null) boraData.programTitle ?: "보이는 라디오" else "보이는 라디오"

        // 보이는 라디오 시간일 때 컨텐츠 표시
        binding.viewContent.visibility = if (isBoraTime) View.VISIBLE else View.GONE
        // The content and empty views are mutually exclusive. The title falls back to the fixed
        // label when the program is off air, when there is no data, or when programTitle is null.
        binding.emptyView.visibility = if (isBoraTime) View.GONE else View.VISIBLE

        if (isBoraTime) {
            // The fragment gets the initial nav model's bid and pid, not those of the updated
            // boraData. Both must be numeric strings, because toLong and toInt throw otherwise.
            if (boraData != null) {
                // 콘텐츠 프래그먼트에 현재 방송 정보 전달
                contentFragment?.changeOnAirData(boraInitialData.bid.toLong(), boraInitialData.pid.toInt())
            }

            viewModel.refreshContent.value = true

            // 숨겨진 콘텐츠 표시
            contentFragment?.also {
                // commitNow applies the show synchronously. The transaction runs only when the
                // fragment is actually hidden.
                it.takeIf { frag -> frag.isHidden }?.let { hiddenContentFragment ->
                    supportFragmentManager.beginTransaction()
                        .show(hiddenContentFragment)
                        .commitNow()
                }
            }

        } else {
            // 콘텐츠 숨김
            contentFragment?.also {
                // Any added fragment is hidden here. Hiding one that is already hidden changes
                // nothing visible.
                it.takeIf { frag -> frag.isAdded }?.let { addedContentFragment ->
                    supportFragmentManager.beginTransaction()
                        .hide(addedContentFragment)
                        .commitNow()
                }
            }
        }

        // This runs after the views are updated, so the off-air state is laid out before the
        // activity may finish.
        handleInvalidBoraState(isBoraTime, boraData)
    }

    /**
     * 유효하지 않은 보이는 라디오 상태 처리
     * @param isBoraTime 보이는 라디오 실행 시간 여부
     * @param boraData 현재 보이는 라디오 데이터
     */
    private fun handleInvalidBoraState(isBoraTime: Boolean, boraData: Bora?) {
        // Only the off-air case with data goes on to show a toast and finish.
        if (isBoraTime || boraData == null) return

        // The same bid as the initial model gives the "has ended" message. A different bid gives
        // the "not in the schedule now" message.
        val message = if (boraData.bid == boraInitialData.bid) {
            "보이는 라디오가 종료되었습니다."
        } else {
            "지금은 보이는 라디오 편성 시간이 아닙니다."
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // finish() is overridden below, so this also sets RESULT_OK and plays the slide-down exit.
        finish()
    }

    private fun observeBoraData() {
        // 현재 보이는 라디오 스케줄 데이터 관찰
        viewModel.currentBoraList.observe(this, Observer { boraList ->
            boraList?.firstOrNull { it?.bid == boraInitialData.bid }?.also {
                boraData = it
            }

            // On air means the matched entry's startTime equals the initial one and
            // hasOnAirBoraByRunDay is true for the initial bid; a null boraData counts as off air.
            // For example, if the schedule's entry for this bid later carries a different
            // startTime, the check is false, so the activity shows the empty view and finishes.
            updateBoraUI(boraInitialData.startTime == boraData?.startTime && (boraData?.hasOnAirBoraByRunDay(boraInitialData.bid.toLong()) ?: false), boraData)
        })
    }

    /**
     * 배너 광고 초기화
     */
    private fun initBannerAd() {
        // The banner goes into bannerContainer's root view, which setVisibility also hides or
        // shows.
        with(BannerAdManager) { setupBannerAd(binding.bannerContainer.root) }
    }

    /**
     * ExoPlayer 초기화 및 설정
     */
    private fun initializePlayer() {
        // The player must exist before the listener, the view binding and the stream load, because
        // each of them works through boraPlayer.
        createExoPlayer()
        setupPlayerListener()
        setupPlayerView()
        loadBoraStream()
        setupPlayerControllerBehavior()
        setupPlayerControls()
    }

    /**
     * ExoPlayer 생성 및 오디오 설정
     */
    private fun createExoPlayer() {
        // The true argument to setAudioAttributes makes ExoPlayer handle audio focus itself.
        boraPlayer = ExoPlayer.Builder(this).apply {
            // 오디오 포커스 설정
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            // 이어폰 분리 시 재생 중지 설정
            setHandleAudioBecomingNoisy(true)
        }.build()
    }

    /**
     * 플레이어 이벤트 리스너 설정
     * - 오류 처리
     * - 재생 상태 변화 처리
     * - 화면 켜짐 상태 관리
     */
    private fun setupPlayerListener() {
        boraPlayer?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)

                MyLog.print("devuser : bora player Error[" + error.errorCode + "] " + error.message)
                // This error means playback fell behind the live window. Seeking to the default
                // position jumps to the live edge, and prepare is posted 500 ms later to recover
                // from the error state. If the player has been released by then, the null-safe
                // call skips it.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // 라이브 스트림 동기화 오류 처리
                    boraPlayer?.seekToDefaultPosition()
                    Handler(Looper.getMainLooper()).postDelayed({
                        boraPlayer?.prepare()
                    }, 500)

                } else {
                    // After this the field is null, so the play/pause button does nothing and the
                    // icon stays on play.
                    playPauseButton.setImageResource(R.drawable.ic_btn_player_bora_play)
                    releasePlayer()
                }
            }

            // The screen is kept on only while the state is BUFFERING or READY and playWhenReady
            // is true. Both callbacks compute the same value because either input can change
            // alone. For example, pausing in READY lets the screen sleep.
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 화면 켜짐 상태 유지 여부 설정
                binding.boraPlayerView.keepScreenOn = !(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && boraPlayer?.playWhenReady == true
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                // With no player, the state counts as IDLE, which turns keepScreenOn off.
                val state = boraPlayer?.playbackState ?: Player.STATE_IDLE
                binding.boraPlayerView.keepScreenOn = !(state == Player.STATE_IDLE || state == Player.STATE_ENDED) && playWhenReady
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // setPlayBtn reads boraPlayer.isPlaying rather than this parameter.
                setPlayBtn() // 재생 버튼 아이콘 갱신
            }
        })
    }

    /**
     * 플레이어 뷰 설정
     */
    private fun setupPlayerView() {
        // The library's default show timeout is applied to the controller here.
        binding.boraPlayerView.player = boraPlayer
        // While playing, the controller hides after the library's default time unless it is tapped.
        binding.boraPlayerView.controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
    }

    /**
     * 보이는 라디오 스트림 로드
     */
    private fun loadBoraStream() {
        val programType = boraInitialData.pid
        val broadcastId = boraInitialData.bid
        val channelCode = boraInitialData.channelCode
        val startTime = boraInitialData.startTime

        // The program id and start time are required, plus at least one of bid and channelCode.
        // For example, an empty bid with a non-empty channelCode still loads. When a check fails,
        // nothing is loaded and the player stays idle without reporting an error.
        if (programType.isEmpty() || (broadcastId.isEmpty() && channelCode.isEmpty()) || startTime.isEmpty()) {
            MyLog.print("devuser : 보이는 라디오 필수 정보가 없음 $programType, $broadcastId , $channelCode , $startTime")
            return
        }

        OnAirRemoteDataSource().getBoraPlayUrl(channelCode, broadcastId, startTime,
            object : LoadDataCallback<String> {
                override fun onDataLoaded(liveUrl: String) {
                    // The trimmed URL is the one that gets played. The log shows the raw value
                    // between brackets, so stray whitespace is visible there.
                    val currentUrl = liveUrl.trim()
                    MyLog.print("devuser : Bora stream URL = [" + liveUrl + "]")

                    val mediaItem = MediaItem.Builder()
                        .setUri(Uri.parse(currentUrl))
                        .build()

                    // Segments and playlists are fetched over HTTP with the fixed user agent
                    // "mini".
                    val mediaSource = HlsMediaSource.Factory(
                        DefaultHttpDataSource.Factory().setUserAgent("mini")
                    ).createMediaSource(mediaItem)

                    // playWhenReady is never set before this point, and ExoPlayer's default is
                    // false. The stream therefore prepares without starting until the play/pause
                    // button is pressed. A released player makes this block a no-op.
                    boraPlayer?.apply {
                        setMediaSource(mediaSource)
                        prepare()
                    }
                }

                override fun onDataNotAvailable() {
                }
            })
    }

    /**
     * 플레이어 컨트롤러 동작 설정
     */
    private fun setupPlayerControllerBehavior() {
        // A tap on the controller area hides the controls only while playing. While paused, the
        // tap leaves them shown.
        playerController.setOnClickListener {
            boraPlayer?.takeIf { it.isPlaying }?.also {
                binding.boraPlayerView.hideController()
            }
        }
    }

    /**
     * 플레이어 컨트롤 버튼 설정
     */
    private fun setupPlayerControls() {
        // 초기 상태 설정
        playPauseButton.setImageResource(R.drawable.ic_btn_player_bora_play)
        // The icon matches isFullscreen, which is still false at this point in onCreate.
        fullscreenButton.setImageResource(
            if (isFullscreen) R.drawable.ic_btn_player_bora_normal
            else R.drawable.ic_btn_player_bora_full
        )

        // 재생/일시정지 버튼
        playPauseButton.setOnClickListener {
            boraPlayer?.also { player ->
                if (player.isPlaying) {
                    // Pausing through playWhenReady keeps the prepared stream and its buffer.
                    player.playWhenReady = false
                } else {
                    // Seeking to C.TIME_UNSET moves to the item's default position, which for a
                    // live stream is the live edge, so playback resumes live rather than where it
                    // paused.
                    player.seekTo(C.TIME_UNSET)
                    player.playWhenReady = true
                }
            }
        }
    }

    /**
     * 플레이어 리소스 해제
     */
    private fun releasePlayer() {
        // The null check makes a second call harmless. The error handler and onDestroy may both
        // reach this method.
        boraPlayer?.also {
            playWhenReady = it.playWhenReady
            it.release()
        }
        boraPlayer = null
    }

    /** 전체화면 모드 진입 */
    private fun openFullScreen() {
        // The toolbar is hidden so the player can fill the window. The isFullscreen flag is left
        // to the callers.
        binding.toolbarBora.visibility = View.GONE

        // 플레이어 뷰를 전체 화면으로 설정
        binding.boraPlayerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.also {
            binding.boraPlayerView.layoutParams = it
        }

        // 키보드 숨김 및 시스템 바 숨김
        SoftInputUtils.hideKeyboard(this)
        hideSystemAndStatusBar()

        // 전체화면 해제 아이콘으로 변경
        fullscreenButton.setImageResource(R.drawable.ic_btn_player_bora_normal)
    }

    /**
     * 시스템 바와 상태 바 숨김
     */
    private fun hideSystemAndStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and later use the insets controller, where a swipe shows the bars
            // temporarily. Older versions use immersive-sticky flags.
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    /** 전체화면 모드 해제 */
    private fun closeFullScreen() {
        // Restores the toolbar and the playerHeight computed in setPlayerView.
        binding.toolbarBora.visibility = View.VISIBLE

        // 플레이어 뷰 크기 원래대로
        binding.boraPlayerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = playerHeight
        }.also {
            binding.boraPlayerView.layoutParams = it
        }

        // 시스템 바 표시
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            // On older versions, replacing the flags with LAYOUT_STABLE clears every fullscreen
            // flag set in hideSystemAndStatusBar. The window background is also reset there.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.setBackgroundDrawableResource(R.color.color_main)
        }

        // 전체화면 아이콘으로 변경
        fullscreenButton.setImageResource(R.drawable.ic_btn_player_bora_full)
    }

    /** 뷰 표시 상태 설정 */
    fun setVisibility(isVisible: Boolean) {
        // Hides or shows the toolbar, the banner and the content container together. The player
        // view is not affected.
        val viewVisibility = if (isVisible) View.VISIBLE else View.GONE
        binding.toolbarBora.visibility = viewVisibility
        binding.bannerContainer.root.visibility = viewVisibility
        binding.containerContent.visibility = viewVisibility
    }

    /** 뒤로가기 처리 */
    fun back() {
        // Back first leaves fullscreen and clears the flag. Only a second back finishes the
        // activity.
        if (isFullscreen) {
            isFullscreen = false
            closeFullScreen()
        } else {
            finish()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        if (o is LoginManager) {
            val result = arg as AuthResult
            // Only a login success and a logout error (202) can mark the user as logged in, and only when the stored name
            // is non-empty. Every other code reports logged out.
            if (result.code == LoginManager.RC_LOGIN_SUCCESS || result.code == 202) {
                contentFragment?.updateLogin(LoginManager.getInstance().loginInfo.name.isNotEmpty())

            } else {
                contentFragment?.updateLogin(false)
            }
        }
        // The base class still gets every notification, from login and from any other observable.
        super.update(o, arg)
    }

    private fun startTimer() {
        try {
            // Stopping first keeps repeated onResume calls from stacking timers.
            stopTimer()

            viewModel.fetchBoraCacheData()

            // After a successful stopTimer the field is null, so a new TimerManager is built. The
            // old one is reused only if stopTaskTimer threw.
            val manager = timerManager ?: TimerManager()

            // Each time the timer fires, the listener asks the view model to reload the current
            // schedule with false.
            manager.setListener { viewModel.loadCurrentBoraSchedule(false) }
            manager.startTaskTimer(5000L, 5000L, 0)
            // Stored only after startTaskTimer returns without throwing.
            timerManager = manager
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.print(e.message.toString())
        }
    }

    private fun stopTimer() {
        try {
            // The field is cleared only after stopTaskTimer returns, so a throw leaves it set.
            timerManager?.also {
                it.stopTaskTimer()
                timerManager = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        startTimer()
        // The view lifecycle is split by API level. Up to API 24 the view resumes here, and above
        // API 23 it resumes in onStart, so API 24 runs both. On newer versions this call also runs
        // when the player has been released.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || boraPlayer == null) {
            binding.boraPlayerView.onResume()
            setPlayBtn()
        }
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
        // Up to API 23 the view pauses here. Newer versions pause it in onStop, matching where
        // onStart resumed it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            binding.boraPlayerView.onPause()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            binding.boraPlayerView.onResume()
            setPlayBtn()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            binding.boraPlayerView.onPause()
        }
    }

    /** 콤포넌트 제거 */
    override fun onDestroy() {
        super.onDestroy()

        // The timer is stopped again and the player released, so nothing keeps running after
        // destruction.
        stopTimer()
        releasePlayer()
    }

    override fun finish() {
        // RESULT_OK is set on every finish, including the early exit for a missing extra and the
        // off-air exit. The transition has no enter animation and slides the activity down on
        // exit.
        setResult(RESULT_OK)
        super.finish()
        overridePendingTransition(0, R.anim.slide_down_out)
    }

    /**
     * A null or non-playing player shows the play icon.
     */
    private fun setPlayBtn() {
        playPauseButton.setImageResource(
            if (boraPlayer?.isPlaying == true) R.drawable.ic_btn_player_bora_pause
            else R.drawable.ic_btn_player_bora_play
        )
    }
}
