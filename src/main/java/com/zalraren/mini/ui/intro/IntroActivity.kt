/*
 * Runs the app's launch screen: it plays a looping-free intro video, starts the opening and native
 * ad requests, passes launch-intent links to the deep link manager, and waits for the view model's
 * launch event. That event picks one of three routes: straight to MainActivity, via the opening
 * ad, or without the ad. The ad and no-ad routes join navigateToMainWithCheck, which runs a fixed
 * chain: rooting check, permission screen, battery-optimization request, version check and update
 * dialog, then navigateToMain. navigateToMain starts MainActivity when a network is connected and
 * otherwise routes to the downloads screen. hasNavigatedToMain is the shared flag that lets the
 * chain start only once and stops ad reloads afterwards. The video player is created and released
 * in different lifecycle callbacks depending on the API level.
 */
package com.zalraren.mini.ui.intro

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zalraren.mini.MiniApplication
import com.zalraren.mini.R
import com.zalraren.mini.data.DefineData
import com.zalraren.mini.data.model.Version
import com.zalraren.mini.databinding.ActivityIntroBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.intro.manager.DeepLinkCallback
import com.zalraren.mini.ui.intro.manager.IntroDeepLinkManager
import com.zalraren.mini.ui.intro.model.IntroLaunchState
import com.zalraren.mini.ui.intro.model.VersionState
import com.zalraren.mini.ui.main.MainActivity
import com.zalraren.mini.ui.my.MyActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.ToolbarUtils
import com.zalraren.mini.utils.ad.NativeAdManager
import com.zalraren.mini.utils.ad.OpeningAdManager
import com.zalraren.mini.utils.deeplink.controller.putMiniActionData
import com.zalraren.mini.utils.liveData.observeOnce
import com.zalraren.mini.utils.rooting.RootingCheckUtil
import com.zalraren.mini.utils.waitUntilResumed
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Implements DeepLinkCallback so IntroDeepLinkManager can hand parsed links back, and every
 * callback just forwards to the view model.
 */
class IntroActivity : AppCompatActivity(), DeepLinkCallback {

    private lateinit var binding: ActivityIntroBinding
    private lateinit var viewModel: IntroViewModel
    /**
     * Created in onCreate only after viewModel exists, because its callbacks reach the view model
     * through this activity.
     */
    private lateinit var deepLinkManager: IntroDeepLinkManager

    private var introAnimationPlayer: ExoPlayer? = null
    /**
     * playWhenReady and playbackPosition outlive each player instance, so a rebuilt player resumes
     * at the same point and in the same play/pause state.
     */
    private var playWhenReady = true
    private var playbackPosition: Long = 0

    private val TAG = "[INTRO_ACTIVITY]"

    /**
     * Set to true only by navigateToMainWithCheck. Once true, later calls to that method return at
     * once and onConfigurationChanged no longer restarts the ad preload.
     */
    private var hasNavigatedToMain = false

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. The result is ignored, so allowing or denying the
     * exemption both continue to checkVersion.
     */
    private val batteryOptimizationCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            MyLog.print("Intro_Process", "batteryOptimizationCallback 인데 뭘 눌러도 checkVersion() 호출")
            checkVersion()
        }

    /**
     * Lazy because applicationContext can't be read until the activity is attached. The manager is
     * held by the application, so its ad state is shared with anything else that uses it.
     */
    private val openingAdManager: OpeningAdManager by lazy {
        (applicationContext as MiniApplication).openingAdManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyLog.print("hyomk : intent data : ${intent.data} | ${intent.flags}")
        // If this calls finish(), the rest of onCreate still runs, and the activity is torn down
        // only after onCreate returns.
        verifyValidLaunch() //카카오 인앱브라우저 등으로 인한 잘못된 진입 체크

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro)

        viewModel = ViewModelProvider(
            this,
            IntroViewModel.IntroViewModelFactory(this)
        ).get(IntroViewModel::class.java)

        // Starts the work whose result arrives as viewModel.launchEvent. That event is observed by
        // handleNavigationAfterAdCheck at the end of onCreate.
        viewModel.startLaunchProcess()

        // Wakes the screen and shows the intro over the lock screen, so a launch while the device
        // is locked is visible.
        setDeviceScreenOn()
        FirebaseUtils.getInstance(this).setFirebaseLog("인트로")

        // Called before the launch event is observed, so the opening ad may already be LOADED when
        // showAdAndNavigateToMain checks its state.
        initAd()

        deepLinkManager = IntroDeepLinkManager(this, this)
        deepLinkManager.handleMiniActionData(intent)     // 1. 액션 파라미터 처리
        deepLinkManager.setupAppsFlyerListener()         // 2. AppsFLyer 딥링크 리스너 등록
        // Called last, after deep link data has been handed to the view model. The launch decision
        // can then take that data into account, and startMainActivity can forward it.
        handleNavigationAfterAdCheck()
    }

    private fun setDeviceScreenOn() {
        // From API 27 the activity methods replace the window flags used in the else branch.
        // requestDismissKeyguard with a null callback asks the system to remove the keyguard,
        // which prompts for credentials on a secure lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    /**
     * Only logs. setIntent is not called, so verifyValidLaunch and startMainActivity keep reading
     * the original launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MyLog.print("hyom", "onNewIntent in Intro ${intent?.data}")
    }

    public override fun onStart() {
        super.onStart()

        // Above API 23 the player lives from onStart to onStop, so video keeps playing while the
        // activity is visible but paused, for example in multi-window. At API 23 and below,
        // onResume and onPause own the player instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            MyLog.print(TAG, "onStart")
            initializePlayer()
            binding.introPlayerView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        ToolbarUtils.setFullScreenToolbar(this)

        // On newer API levels the player built in onStart is normally non-null here. The null
        // check builds one only when none exists, so two players are not stacked on the same view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || introAnimationPlayer == null) {
            MyLog.print(TAG, "onResume")
            initializePlayer()
            binding.introPlayerView.onResume()
        }
    }

    /**
     * Once navigation has started, the configuration change is ignored. Before that, the current
     * opening ad is discarded and a new preload begins on the lifecycle scope.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (hasNavigatedToMain) {
            return
        }

        openingAdManager.removeAd()
        startAdPreload()
    }

    /**
     * Decides, before any layout is set, whether this launch should be dropped or have its link
     * data stripped.
     */
    private fun verifyValidLaunch() {
        // True when this activity isn't the task root and carries no link data. In that case the
        // app already runs in this task and the intro was brought up with nothing to handle.
        fun isExistingTaskLaunch(activity: IntroActivity): Boolean {
            val hasData = activity.intent.data != null
            return !activity.isTaskRoot && !hasData
        }

        // 카카오 인앱브라우저의 잘못된 진입 플래그
        fun isKakaoBrowserWrongLaunch(activity: IntroActivity): Boolean {
            // Uses equality, not a bit test, so it matches only when NEW_TASK is the sole flag.
            // For example, NEW_TASK combined with CLEAR_TOP does not match.
            return !activity.isTaskRoot &&
                    activity.intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Matches a relaunch from the recents list, whose intent still carries the data of the
        // original launch.
        fun isLaunchedFromHistory(activity: IntroActivity): Boolean {
            return activity.isTaskRoot &&
                    (activity.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
        }

        // The wrong-launch checks come first. A non-root launch with NEW_TASK alone, or a non-root
        // launch without data, finishes. A root launch from history keeps running with its data
        // cleared, so startMainActivity, which copies intent.data, does not replay an old link.
        if (isKakaoBrowserWrongLaunch(this) || isExistingTaskLaunch(this)) {
            intent.data = null
            finish()
        } else if (isLaunchedFromHistory(this)) {
            MyLog.print("hyomk : clearing intent data for history launch")
            intent.data = null
        }
    }

    private fun initAd() {
        createNativeAd()
        startAdPreload()
    }

    /**
     * An exception from startPreload marks the ad FAILED, so showAdAndNavigateToMain takes the
     * no-ad branch instead of waiting on LOADING.
     */
    private fun startAdPreload() {
        lifecycleScope.launch {
            MyLog.print("Intro_Process", "onCreate - starting opening ad preload")

            runCatching {
                openingAdManager.startPreload()
            }.onFailure {
                openingAdManager.setAdState(OpeningAdManager.AdState.FAILED)
                MyLog.print("Intro_Process : AdMob Request Internal Error $it")
            }
        }
    }

    private fun handleNavigationAfterAdCheck() {
        // observeOnce handles only the first launch event. The action depends on whether this
        // activity is not the task root and on whether a screen reader is active.
        viewModel.launchEvent.observeOnce { launchEvent ->
            val accessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(this)
            MyLog.print("Intro_Process : ScreenReader 활성 여부 $accessibilityEnabled")
            val launchAction =
                launchEvent.getLaunchAction(!isTaskRoot, isAccessibilityEnabled = accessibilityEnabled)
            MyLog.print("Intro_Process : LaunchAction = $launchAction")

            when (launchAction) {
                // This route calls navigateToMain directly. It skips the rooting, permission,
                // battery and version steps, and hasNavigatedToMain stays false.
                IntroLaunchState.LaunchAction.GO_TO_MAIN_DIRECTLY -> {
                    MyLog.print("Intro_Process", "앱 메인으로 바로 실행")
                    navigateToMain()
                }
                IntroLaunchState.LaunchAction.START_WITH_AD -> {
                    MyLog.print("Intro_Process", "광고와 함께 시작 ${this.hashCode()}, showAdAndNavigateToMain() 호출")
                    showAdAndNavigateToMain()
                }
                IntroLaunchState.LaunchAction.START_WITHOUT_AD -> {
                    MyLog.print("Intro_Process", "광고 없이 시작, navigateToMainWithCheck() 호출")
                    navigateToMainWithCheck()
                }
            }
        }
    }

    /**
     * Both native ad requests run on the activity's lifecycle scope, so that coroutine ends when
     * the activity is destroyed.
     */
    private fun createNativeAd() {
        lifecycleScope.launch {
            NativeAdManager.getInstance().createEndingAd(this@IntroActivity)
            NativeAdManager.getInstance().createNativeAd(this@IntroActivity)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            MyLog.print(TAG, "onStop")
            binding.introPlayerView.onPause()
            releasePlayer()
        }
    }

    override fun onPause() {
        super.onPause()

        // Records the position on every API level, including above 23, where the player itself
        // stays alive until onStop.
        introAnimationPlayer?.let {
            playbackPosition = it.currentPosition
        }


        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            MyLog.print(TAG, "onPause")
            binding.introPlayerView.onPause()
            releasePlayer()
        }
    }

    /**
     * Handles results of screens started with startActivityForResult. The battery request normally
     * goes through batteryOptimizationCallback instead of this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MyLog.print("[permission test]", "requestCode = $requestCode")

        when (requestCode) {
            DefineData.RequestCode.REQ_CODE_PERMISSION -> {
                MyLog.print("[permission test]", "resultCode = $resultCode")
                // Any result other than RESULT_OK from the permission screen ends the app launch
                // by finishing this activity.
                if (resultCode == Activity.RESULT_OK) {
                    MyLog.print(
                        "Intro_Process",
                        "PermissionActivity에서 돌아옴 checkBatteryOptimizationsSettings() 호출"
                    )
                    checkBatteryOptimizationsSettings()
                    // Saves false through the view model. checkPermissions reads this flag back
                    // through checkPermissionVisible.
                    viewModel.savePermissionVisible(false)
                } else {
                    finish()
                }
            }

            DefineData.RequestCode.REQ_CODE_BATTERY_OPTIMIZATIONS -> {
                checkVersion()
            }

            DefineData.RequestCode.REQ_CODE_VERSION_UPDATE -> {//버전체크 업데이트하고 왔을때..이후 메인으로 이동.
                MyLog.print("Intro_Process", "스토어 다녀옴 goToMainActivity() 호출")
                // Runs whether or not the user actually updated in the store, and it skips any
                // remaining checks.
                navigateToMain()
            }
        }
    }

    /**
     * 프리로드된 광고가 있으면 즉시 표시, 없으면 타임아웃 내에서 대기 후 표시
     */
    private fun showAdAndNavigateToMain() {
        // Every exit path calls navigateToMainWithCheck except SHOWING_STOP and a cancellation
        // that handleAdCancellation keeps pending.
        MyLog.print("Intro_Process", "startWithAd() - checking preload status")

        lifecycleScope.launch {
            try {
                val adState = openingAdManager.getAdState()
                MyLog.print("Intro_Process", "current ad state: $adState")


                when (adState) {
                    OpeningAdManager.AdState.LOADED -> {
                        MyLog.print("Intro_Process", "preloaded ad available, showing immediately")
                        // This suspends until the ad is dismissed, so navigation follows the ad. A
                        // show failure is rethrown and caught by the generic Exception branch,
                        // which navigates without an ad.
                        showAdWithSplashHandling()
                        navigateToMainWithCheck()
                    }

                    OpeningAdManager.AdState.LOADING -> {
                        // 8000 ms is passed to the manager, and the returned value is treated as
                        // the milliseconds still left to wait.
                        val remainingTimeout =
                            openingAdManager.getRemainingTimeout(8000L)
                        MyLog.print(
                            "Intro_Process",
                            "ad loading, remaining timeout: ${remainingTimeout}ms"
                        )

                        // For example, 3000 returned means waiting up to 3000 ms for the load. 400
                        // returned means the state is marked FAILED and navigation happens at once
                        // without an ad.
                        if (remainingTimeout > 500) {
                            waitForAdOrTimeout(remainingTimeout)
                        } else {
                            MyLog.print("Intro_Process", "timeout expired, proceeding without ad")
                            openingAdManager.setAdState(OpeningAdManager.AdState.FAILED)
                        }
                        navigateToMainWithCheck()
                    }

                    OpeningAdManager.AdState.FAILED, OpeningAdManager.AdState.NONE -> {
                        MyLog.print(
                            "Intro_Process",
                            "no ad available (state: $adState), proceeding without ad"
                        )
                        navigateToMainWithCheck()

                    }

                    OpeningAdManager.AdState.SHOWING -> {
                        MyLog.print("Intro_Process", "ad already showing, this shouldn't happen")
                        navigateToMainWithCheck()
                    }

                    // No navigation happens here. handleAdCancellation set this state when an
                    // earlier run was cancelled mid-show.
                    OpeningAdManager.AdState.SHOWING_STOP -> {
                        MyLog.print("Intro_Process", "광고 표시가 중단되었던 상태. launch 취소됨")
                    }
                }
            } catch (e: TimeoutCancellationException) {
                MyLog.print("Intro_Process", "광고 처리 타임아웃: ${e.message}")
                navigateToMainWithCheck()
            } catch (e: CancellationException) {
                handleAdCancellation(e)
            } catch (e: Exception) {
                MyLog.print("Intro_Process", "광고 예외 발생: ${e.message}")
                navigateToMainWithCheck()
            }
        }
    }

    /**
     * 광고 처리 중 취소 예외 처리
     * 로딩 중이면 상태를 유지하고, 표시 중이면 SHOWING_STOP 상태로 바꾸며,
     * 그 외에는 메인으로 이동합니다.
     */
    private fun handleAdCancellation(e: CancellationException) {
        when (openingAdManager.getAdState()) {
            OpeningAdManager.AdState.LOADING -> {
                MyLog.print("Intro_Process", "광고 로딩 중 일시정지됨, 포그라운드 복귀 시 재개")
            }

            OpeningAdManager.AdState.SHOWING -> {
                MyLog.print("Intro_Process", "광고 표시 중 일시정지됨, 포그라운드 복귀 시 재개")
                // Because of SHOWING_STOP, a later showAdAndNavigateToMain run ends without
                // navigating.
                openingAdManager.setAdState(OpeningAdManager.AdState.SHOWING_STOP)
            }

            else -> {
                MyLog.print("Intro_Process", "광고 처리 취소됨: ${e.message}")
                navigateToMainWithCheck()
            }
        }
    }

    /**
     * Hides the video view behind the ad and waits for RESUMED before showing, because a
     * full-screen ad shown while in the background would not display. The video view is made
     * visible again on success and on failure. A failure is logged and rethrown, so the caller's
     * catch blocks choose how to navigate.
     */
    private suspend fun showAdWithSplashHandling(): Result<Unit> =
        runCatching {
            binding.introPlayerView.visibility = View.GONE
            waitUntilResumed()
            showPreloadedAd()
        }.also {
            binding.introPlayerView.visibility = View.VISIBLE
        }.onFailure {
            MyLog.print("Intro_Process", "광고 노출 에러 : ${it.message}")
            throw it
        }

    /**
     * Turns the ad's callbacks into a suspend call. It resumes on dismissal and throws when the ad
     * fails to show. Showing does not resume, so the coroutine stays suspended while the ad is on
     * screen. The isActive checks stop a second resume, which would throw, and a resume after
     * cancellation.
     */
    private suspend fun showPreloadedAd() = suspendCancellableCoroutine<Unit> { continuation ->
        openingAdManager.showAd(object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                MyLog.print("Intro_Process", "preloaded ad failed to show: ${error.message}")
                if (continuation.isActive) {
                    continuation.resumeWithException(Exception("노출 실패: ${error.message}"))
                }
            }

            override fun onAdDismissedFullScreenContent() {
                MyLog.print(
                    "Intro_Process",
                    "preloaded ad dismissed : active=${continuation.isActive}"
                )
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }

            override fun onAdShowedFullScreenContent() {
                MyLog.print("Intro_Process", "preloaded ad shown")
            }
        })
    }

    /**
     * Suspends until the manager reports a load result or the timeout passes. A load error becomes
     * an Exception, and the caller navigates without an ad. A timeout surfaces as
     * TimeoutCancellationException. Only a successful load reaches showAdWithSplashHandling.
     */
    private suspend fun waitForAdOrTimeout(remainingTimeMs: Long) {
        withTimeout(remainingTimeMs) {
            suspendCancellableCoroutine<Unit> { continuation ->
                openingAdManager.setAdLoadListener(object : OpeningAdManager.AdLoadListener {
                    override fun onAdLoadSuccess() {
                        MyLog.print("Intro_Process", "ad loaded during wait, showing now")
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onAdLoadError(e: Exception) {
                        MyLog.print("Intro_Process", "ad load failed during wait: ${e?.message}")
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception("로드 실패: ${e?.message}"))
                        }
                    }
                })
            }
        }
        // 대기 완료 후 광고 표시
        showAdWithSplashHandling()
    }

    /**
     * This is the single entry to the check chain. The flag is set before any step runs, so
     * repeated calls from the ad branches and from cancellation handling start the chain once.
     */
    private fun navigateToMainWithCheck() {
        if (hasNavigatedToMain) {
            MyLog.print("Intro_Process", "Already navigated to main, skipping")
            return
        }
        hasNavigatedToMain = true
        MyLog.print("Intro_Process", "start()에서 편성 정보 저장 후 observeRooting() 호출")
        // The rooting observer is registered before refreshSchedule runs, so a value that refresh
        // produces is already observed.
        observeRooting()
        viewModel.refreshSchedule()
    }

    private fun observeRooting() {
        // Uses observe, not observeOnce, so each emitted value runs the branch again. A null value
        // skips the check and goes to permissions. false on a rooted device shows a blocking
        // dialog whose confirm button finishes the activity. true, or false on a non-rooted
        // device, continues to permissions.
        viewModel.isRootingCheckOff.observe(this) { isRootingCheckOff ->
            if (isRootingCheckOff == null) {
                MyLog.print("Intro_Process", "observeRooting() 루팅 정보 null, checkPermissions() 호출")
                checkPermissions()
            } else {
                if (!isRootingCheckOff && RootingCheckUtil.getInstance().isRooted) {
                    MyLog.print("Intro_Process", "observeRooting() 루팅 된 기기, Dialog 노출")
                    AlertDialog.Builder(this)
                        .setTitle(applicationInfo.labelRes)
                        .setIcon(applicationInfo.icon)
                        .setMessage("루팅된 단말기에서는 'MBC mini' 서비스를 이용하실 수 없습니다.")
                        .setPositiveButton(R.string.text_confirm) { di: DialogInterface, _: Int ->
                            di.dismiss()
                            finish()
                        }
                        .create()
                        .show()
                } else {
                    MyLog.print("Intro_Process", "observeRooting()에서 checkPermissions() 호출")
                    checkPermissions()
                }
            }
        }
    }

    /**
     * An exception anywhere in the permission check falls through to the battery step, so the
     * chain still moves on.
     */
    private fun checkPermissions() {
        try {
            MyLog.print("[permission test]", "checkPermission")
            if (viewModel.checkPermissionVisible()) {
                MyLog.print("[permission test]", "PermissionActivity 띄우기")
                startActivityForResult(
                    Intent(this, PermissionActivity::class.java),
                    DefineData.RequestCode.REQ_CODE_PERMISSION
                )
            } else checkBatteryOptimizationsSettings()
        } catch (e: Exception) {
            checkBatteryOptimizationsSettings()
        }
    }

    /**
     * Auto-play alarm launches skip the prompt. An app already exempt from battery optimization
     * goes to checkVersion. Otherwise the system exemption dialog opens, and its callback calls
     * checkVersion. Any exception, such as no activity handling the settings intent, also
     * continues to checkVersion.
     */
    private fun checkBatteryOptimizationsSettings() {
        try {
            if (viewModel.isAutoPlayAlarm()) {
                MyLog.print("Intro_Process", "자동예약 실행으로 배터리 최적화 다이얼로그 스킵, checkVersion() 호출")
                checkVersion()
            } else {
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                val packageName = packageName

                when {
                    pm.isIgnoringBatteryOptimizations(packageName) -> {
                        MyLog.print(
                            "Intro_Process",
                            "checkBatteryOptimizationsSettings(), 이미 배터리 최적화 되어있음"
                        )
                        checkVersion()
                    }

                    else -> {
                        MyLog.print("Intro_Process", "checkBatteryOptimizationsSettings(), 배터리 최적화 Dialog 노출")
                        val intent = Intent()
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:$packageName")
                        batteryOptimizationCallback.launch(intent)
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.print(
                "Intro_Process",
                "checkBatteryOptimizationsSettings() 에서 오류로 checkVersion() 호출"
            )
            checkVersion()
        }
    }

    /**
     * Yes opens version.androidUrl for a result, and the return is handled by
     * REQ_CODE_VERSION_UPDATE in onActivityResult. No, or cancelling the dialog, goes to
     * navigateToMain at once.
     */
    private fun showUpdateDialog(version: Version) {
        AlertDialog.Builder(this)
            .setTitle(version.title)
            .setIcon(applicationInfo.icon)
            .setMessage(version.content)
            .setPositiveButton(R.string.text_yes) { di, _ ->
                MyLog.print("Intro_Process", "checkVersion(), 업뎃 할래요 스토어 다녀올께요")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(version.androidUrl))
                startActivityForResult(intent, DefineData.RequestCode.REQ_CODE_VERSION_UPDATE)
                di.dismiss()
            }
            .setNegativeButton(R.string.text_no) { di, _ ->
                MyLog.print("Intro_Process", "checkVersion(), 업뎃 안할래  goToMainActivity() 호출")
                navigateToMain()
                di.dismiss()
            }
            .setCancelable(true)
            .setOnCancelListener { di: DialogInterface ->
                MyLog.print(
                    "Intro_Process",
                    "checkVersion(), 아무데나 눌러서 취소  goToMainActivity() 호출"
                )
                navigateToMain()
                di.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The observer is attached before loadAppVersion, so the loaded state is delivered to it. Idle
     * leaves the screen waiting. The try only covers the registration and the load call.
     * Exceptions thrown later inside the observer callback are not caught here.
     */
    private fun checkVersion() {
        MyLog.print(javaClass.simpleName, "checkVersion()", "called.")

        try {
            viewModel.versionState.observe(this) { versionState ->
                when (versionState) {
                    is VersionState.Idle -> {
                        MyLog.print("Intro_Process", "checkVersion(), Idle 상태 - 대기 중")
                    }

                    is VersionState.Success -> {
                        val version = versionState.version
                        when {
                            // On an update, the store URL is saved before the dialog opens.
                            version.hasVersionUpdate(this) -> {
                                MyLog.print("Intro_Process", "checkVersion(), 업데이트 대상이라 Dialog 노출")
                                viewModel.saveRecentVersion(version.androidUrl)
                                showUpdateDialog(version)
                            }

                            else -> {
                                MyLog.print(
                                    "Intro_Process",
                                    "checkVersion(), 업데이트 대상이 아니야 goToMainActivity() 호출"
                                )
                                viewModel.saveRecentVersion("")
                                navigateToMain()
                            }
                        }
                    }

                    is VersionState.Fail -> {
                        MyLog.print(
                            "Intro_Process",
                            "checkVersion(), Fail 상태 - goToMainActivity() 호출"
                        )
                        viewModel.saveRecentVersion("")
                        navigateToMain()
                    }
                }
            }
            viewModel.loadAppVersion()
        } catch (e: Exception) {
            MyLog.print("Intro_Process", "checkVersion(), 에러 발생 goToMainActivity() 호출")
            viewModel.saveRecentVersion("")
            navigateToMain()
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking a
     * new one. Any mini action data from the view model and the launch intent's data are
     * forwarded. finish() then drops the intro from the back stack.
     */
    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            viewModel.miniActionData.value?.let { putMiniActionData(it) }
            data = this@IntroActivity.intent.data
        }
        startActivity(intent)
        finish()
    }

    /**
     * Confirming opens the downloads screen and finishes this activity. Cancelling the dialog only
     * finishes it.
     */
    private fun showNetworkDialog() {
        AlertDialog.Builder(this)
            .setIcon(applicationInfo.icon)
            .setTitle(applicationInfo.labelRes)
            .setMessage(R.string.network_disconnect_my)
            .setOnCancelListener { finish() }
            .setPositiveButton(R.string.text_confirm) { _, _ ->
                startDownloadActivity()
                finish()
            }
            .create()
            .show()
    }

    /**
     * Hands ActivityUtils the MyActivity class with the key extra_go_to_download set to true.
     */
    private fun startDownloadActivity() {
        Toast.makeText(this, R.string.network_disconnect_my, Toast.LENGTH_SHORT).show()
        ActivityUtils.startActivity(this, MyActivity::class.java, "extra_go_to_download", true)
    }

    /**
     * With a connection, MainActivity starts. Without one, a live activity shows the offline
     * dialog. A finishing activity goes straight to the downloads screen, because a dialog can't
     * be shown for a window that is going away.
     */
    private fun navigateToMain() {
        MyLog.print(javaClass.simpleName, "goToMainActivity()", "called.")
        when {
            NetworkUtils.isNetworkConnected(this) -> {
                startMainActivity()
            }

            !isFinishing -> {
                MyLog.print("Intro_Process", "goToMainActivity(), !isFinishing 마이로")
                showNetworkDialog()
            }

            else -> {
                MyLog.print("Intro_Process", "goToMainActivity(), else 마이로")
                startDownloadActivity()
                finish()
            }
        }
    }

    /**
     * Builds a new player each time and binds it to the view. It restores the saved play flag and
     * position before prepare, so a player released at 1500 ms starts again at 1500 ms.
     */
    private fun initializePlayer() {
        MyLog.print(TAG, "INIT Player")

        introAnimationPlayer = ExoPlayer.Builder(this).build()
        binding.introPlayerView.player = introAnimationPlayer

        val mediaItem =
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.app_intro))
        introAnimationPlayer?.let { exoPlayer ->
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.playWhenReady = playWhenReady
            exoPlayer.seekTo(playbackPosition)
            exoPlayer.prepare()
        }
    }

    /**
     * Saves the play flag and position before release, because they are read from the live player.
     * Setting the field to null lets onResume's null check build a fresh player later.
     */
    private fun releasePlayer() {
        introAnimationPlayer?.let { exoPlayer ->
            MyLog.print(TAG, "Release Player")
            playWhenReady = exoPlayer.playWhenReady
            playbackPosition = exoPlayer.currentPosition
            exoPlayer.release()
        }
        introAnimationPlayer = null
    }

    /**
     * These forward unchanged to the view model, which holds the link state that startMainActivity
     * reads back as miniActionData.
     */
    override fun handleDeepLink(context: Context, uri: Uri) {
        viewModel.handleDeepLink(context, uri)
    }

    override fun handleDeferredDeepLink(uri: String, data: Map<String, Any>) {
        viewModel.handleDeferredDeepLink(uri, data)
    }

    override fun handleAutoPlayAlarm(context: Context, uri: Uri) {
        viewModel.handleAutoPlayAlarm(context, uri)
    }

    companion object {
        // 카카오 인앱브라우저 전용 플래그
        private const val KAKAO_WRONG_LAUNCH_FLAG = 0x10000000  // FLAG_ACTIVITY_NEW_TASK 단독
    }
}
