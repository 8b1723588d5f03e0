/*
 * Hosts the main screen: a navigation drawer, on-air tabs, promotion ads, background podcast
 * downloads, a repeating refresh timer and routing of incoming action intents. onCreate builds the
 * repositories and MainViewModel, registers observers, starts the view model and auto-login, then
 * routes the launch intent; onNewIntent routes later intents the same way. Between onResume and
 * onPause the showDialog flag lets a network failure pause downloads and ask for a network check.
 * Login results come in through update() and are passed to the main and menu fragments. onDestroy
 * saves the current on-air tab and stops the timer, alarms, downloads and ads.
 */
package com.zalraren.mini.ui.main

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.data.model.Promotion
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.ScheduleRepository
import com.zalraren.mini.data.source.SettingRepository
import com.zalraren.mini.databinding.ActivityMainBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.login.data.model.AuthResult
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.player.onair.OnAirPlayerManager
import com.zalraren.mini.ui.ad.PromotionAdDialogFragment
import com.zalraren.mini.ui.menu.MenuFragment
import com.zalraren.mini.ui.player.BasePlayerActivity
import com.zalraren.mini.ui.podcast.PodcastProgramActivity
import com.zalraren.mini.ui.schedule.ScheduleActivity
import com.zalraren.mini.ui.setting.SettingActivity
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ToolbarUtils
import com.zalraren.mini.utils.ad.NativeAdManager
import com.zalraren.mini.utils.ad.PopupBannerAdManager
import com.zalraren.mini.utils.alarm.SettingAlarmManager
import com.zalraren.mini.utils.deeplink.controller.Destination
import com.zalraren.mini.utils.deeplink.controller.MiniActionData
import com.zalraren.mini.utils.deeplink.controller.miniActionData
import com.zalraren.mini.utils.deeplink.controller.putMiniActionData
import com.zalraren.mini.utils.deeplink.model.PlayOnAirData
import com.zalraren.mini.utils.deeplink.model.ShowSchedule
import com.zalraren.mini.utils.liveData.observeOnce
import com.zalraren.mini.utils.timer.TimerManager
import com.zalraren.mini.view.dialog.EndingDialog
import java.util.Observable

class MainActivity : BasePlayerActivity<ActivityMainBinding>() {
    /**
     * Created lazily through the injector factory; supplies the network-failure and on-air-loaded
     * LiveData and finish().
     */
    private val mainActivityViewModel: MainActivityViewModel by viewModels {
        InjectorUtils.provideMainActivityViewModel(this)
    }
    /**
     * Built in onCreate rather than by delegate because its factory needs the repositories
     * assigned first.
     */
    private lateinit var viewModel: MainViewModel

    /**
     * True from onResume until onPause; only then can a network failure pause downloads and prompt
     * a check.
     */
    private var showDialog = true
    /**
     * Null when no timer runs; stopTimer clears it, so each startTimer call creates a new one.
     */
    private var timerManager: TimerManager? = null

    private lateinit var scheduleRepository: ScheduleRepository
    private lateinit var settingRepository: SettingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both repositories must be assigned before the factory below runs, because create() reads
        // them.
        this.scheduleRepository = RepositoryInjection.provideScheduleRepository(this)
        this.settingRepository = RepositoryInjection.provideSettingRepository(this)

        // The factory ignores modelClass and always returns a MainViewModel, so the unchecked cast
        // holds only for the MainViewModel class requested here.
        this.viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MainViewModel(scheduleRepository, podcastRepository, settingRepository) as T
            }
        }).get(MainViewModel::class.java)

        initializeAdPopCornAd()
        initializeDownloadUtils()
        // observe() runs before viewModel.start(), so the drawer and promotion LiveData have
        // observers when start() runs.
        observe()

        viewModel.start()
        LoginManager.getInstance().autoLogin(this)

        handleLaunchData(intent)
    }

    override fun onResume() {
        super.onResume()
        startTimer()
        ToolbarUtils.setCollapsingToolbar(this)
        // Volume keys on this screen adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
        showDialog = true
        MyLog.print("[dialog test]", "MainActivity :: onResume")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleLaunchData(intent)
    }

    private fun initializeDownloadUtils() {
        DownloadUtil.getDownloadTracker(this).startPodcastDownloadService()

        // A failure while showDialog is true pauses downloads and shows the network check, whose
        // callback ignores its two arguments and requests a new check. Any other emission,
        // including a failure while paused, resumes downloads.
        mainActivityViewModel.networkFailure.observe(this, Observer {
            MyLog.print("[dialog test]", "MainActivity :: networkFailure $it")
            if(showDialog && it) {
                DownloadUtil.getDownloadTracker(this).pauseDownload()
                checkNetwork { _, _ ->
                    mainActivityViewModel.requestNetworkCheck()
                }
            }
            else {
                DownloadUtil.getDownloadTracker(this).resumeDownload()
            }
        })
    }

    private fun initializeAdPopCornAd() {
        // When ads are hidden, the ad manager is not initialized at all.
        if (PopupBannerAdManager.isAdHidden()) {
            return
        }
        // Inflated without a parent; the cast throws if the layout root is not an
        // AdPopcornSSPNativeAd.
        val namAdView = LayoutInflater.from(this)
            .inflate(R.layout.adpopcorn_native_ad, null, false) as AdPopcornSSPNativeAd

        PopupBannerAdManager.initialize(
            this,
            object : PopupBannerAdManager.PopupBannerAdListener {
                // The native ad is requested only after initialization has finished.
                override fun onInitializationFinished() {
                    PopupBannerAdManager.loadNamAd()
                }

                override fun onNativeAdLoadSuccess() {
                    // don't need
                }

                override fun onNativeAdLoadFailed() {
                    MyLog.print("devuser : AdPopcorn fail")
                }

                override fun onClicked() {
                    // don't need
                }
            },
            namAdView
        )
    }

    private fun observe() {
        // The drawer only follows this LiveData; onBackPressed and the MAIN deep link close it by
        // setting the value to false.
        viewModel.isDrawerOpen.observe(this, Observer { isOpen ->
            if (isOpen) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            } else {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })

        viewModel.getPromotionData().observe(this, Observer {
            showPromotionAndAd(it)
        })
    }

    override fun onBackPressed() {
        // With the drawer open, back closes it through the view model; otherwise the ending dialog
        // is shown instead of finishing right away.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            MyLog.print("[drawer test]", "here 1")
            viewModel.setIsDrawerOpen(false)
        } else {
            createDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        showDialog = false
    }

    override fun onDestroy() {
        super.onDestroy()
        PopupBannerAdManager.clear()
        // The !! throws if currentOnAirPosition has no value when the activity is destroyed.
        val position = viewModel.currentOnAirPosition.value!!
        viewModel.saveLastPosition(position)
        stopTimer()

        val onAirPlayerManager = OnAirPlayerManager.getInstance()
        onAirPlayerManager.setSavedTabPositionTabPosition(false)
        SettingAlarmManager.getInstance().cancelFinishAlarm(false)
        DownloadUtil.getDownloadTracker(this).stopAllDownload()
        NativeAdManager.getInstance().clear()
    }

    /**
     * Depth-first over the whole fragment tree: each fragment's children are cleaned before the
     * fragment itself.
     */
    private fun disposeMainBoundViews(fm: FragmentManager) {
        for (fragment in fm.fragments) {
            disposeMainBoundViews(fragment.childFragmentManager)
            if (fragment is MainNavigationCleanable) {
                fragment.cleanBeforeMainNavigation()
            }
        }
    }

    private fun handleLaunchData(intent: Intent) {
        // An intent without action data is ignored.
        val miniActionData = intent.miniActionData

        miniActionData?.let {
            // Missing data shows an error toast ("An error occurred while loading information")
            // and returns before any fragment is cleaned.
            it.data ?: kotlin.run {
                Toast.makeText(this, "정보를 불러오는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
                return
            }

            disposeMainBoundViews(supportFragmentManager);
            handleMiniActionData(it)
        }
    }

    private fun showPromotionAndAd(promotionList: List<Promotion>) {
        // The promotion dialog is shown only through runWhenAdLoaded, not directly when the list
        // arrives.
        with(PopupBannerAdManager) { runWhenAdLoaded {
            PromotionAdDialogFragment.show(supportFragmentManager, promotionList)
        } }
    }

    /**
     * The when is an expression covering the four destinations; its value is discarded.
     */
    private fun handleMiniActionData(miniActionData: MiniActionData) =
        when (miniActionData.destination) {
            Destination.MAIN -> {
                (miniActionData.data as? PlayOnAirData)?.position?.toInt()?.let {
                    viewModel.saveLastPosition(it)
                    viewModel.setChangeTab(it)
                    viewModel.setIsDrawerOpen(false)
                }
            }

            Destination.PODCAST_PROGRAM,
            Destination.PODCAST_EPISODE -> {
                // Loading is shown only when onAirLoaded has no value yet.
                mainActivityViewModel.onAirLoaded.value?.let { /** do Nothing */ }
                    ?: run {
                        showLoading()
                    }

                // Waits for a single emission. On true, with data present, it turns off ad state,
                // switches to the podcast tab and opens the program. Loading is hidden in every
                // case.
                mainActivityViewModel.onAirLoaded.observeOnce { value ->
                    if (value) {
                        miniActionData.data?.let {
                            viewModel.updateAdState(false)
                            viewModel.saveLastPosition(Channel.Podcast.PODCAST.position)
                            viewModel.setChangeTab(Channel.Podcast.PODCAST.position)

                            startProgramActivityByDeepLink(miniActionData)
                        }
                    }
                    hideLoading()
                }
            }

            Destination.SCHEDULE -> {
                val intent = Intent(this, ScheduleActivity::class.java)
                intent.putMiniActionData(miniActionData)
                (miniActionData.data as? ShowSchedule)?.let { intent.putExtra("extra_schedule_position", it.position) }
                startActivity(intent)
            }

            Destination.SETTING -> {
                val intent = Intent(this, SettingActivity::class.java)
                intent.putMiniActionData(miniActionData)
                startActivity(intent)
            }
        }

    private fun startProgramActivityByDeepLink(miniActionData: MiniActionData) {
        try {
            // When offline, a toast is shown and no activity starts; any exception while starting
            // becomes a generic error toast.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show()
                return
            }

            PodcastProgramActivity.startPodcastProgramActivity(this, miniActionData)
        } catch (e: Exception) {
            MyLog.print("devuser : 잘못된 data 전달 ${e.message}")
            Toast.makeText(this, R.string.text_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun createDialog() {
        // No dialog after state is saved, since show() would then throw; an existing tagged dialog
        // blocks a second one.
        if (supportFragmentManager.isStateSaved) return

        if (supportFragmentManager.findFragmentByTag("ENDING_DIALOG") != null) return

        @Suppress("LocalVariableName")
        val dialog = EndingDialog.newInstance().apply {
            setOnButtonClickListener {
                // Only the finish button calls finish() and the default back handling; every
                // button dismisses the dialog.
                if (it.id == R.id.finish_btn) {
                    mainActivityViewModel.finish()
                    super.onBackPressed()
                }
                dismissAllowingStateLoss()
            }
        }
        if (supportFragmentManager.findFragmentByTag("ENDING_DIALOG") == null) {
            dialog.show(supportFragmentManager, "ENDING_DIALOG")
        }
    }

    private fun startTimer() {
        try {
            // Stopping first keeps a single timer even when onResume runs repeatedly.
            stopTimer()

            this.timerManager ?: run { this.timerManager = TimerManager() }
            this.timerManager!!.run {
                setListener {
                    try {
                        // A failed refresh is retried once; a second exception escapes the
                        // listener.
                        viewModel.refreshAll()

                    } catch (e: Exception) {
                        viewModel.refreshAll()
                    }
                }
                startTaskTimer(0, 5 * 1000, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopTimer() {
        try {
            timerManager?.stopTaskTimer()
            timerManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        if (o is LoginManager) {
            // The argument is cast to AuthResult, which throws for any other type.
            val authResult = arg as AuthResult

            // Only these two result codes load the subscribed programs; any other code shows the
            // logged-out state and empties the local subscriptions.
            if (authResult.code == LoginManager.RC_LOGIN_SUCCESS || authResult.code == 202) {
                podcastRepository.getSubscribeProgramListByRemoteDataSource(object :
                    LoadDataCallback<List<PodcastProgram>> {
                    override fun onDataLoaded(data: List<PodcastProgram>) {
                        try {
                            // Logged in means the login info has a name; an exception while
                            // checking logs the user out, as does a failed remote load.
                            val loginState = LoginManager.getInstance().loginInfo.name != null
                            updateLogin(loginState)
                        } catch (e: Exception) {
                            LoginManager.getInstance().logout(this@MainActivity)
                        }
                    }
                    override fun onDataNotAvailable() {
                        LoginManager.getInstance().logout(this@MainActivity)
                    }
                })
            } else {
                podcastRepository.deleteSubscribeProgramList()
                updateLogin(false)
            }

        } else if (o is AppFinishManager) {
            // A finish notice sends the task to the back and removes it from recents.
            moveTaskToBack(true)
            finishAndRemoveTask()
        }
        // The base class receives every notification, whichever branch ran.
        super.update(o, arg)
    }

    private fun updateLogin(isLogin: Boolean) {
        // Fragments are found by the tags "/" and "MENU_SCREEN"; a missing fragment or one of
        // another type is skipped.
        val mainFragment = supportFragmentManager.findFragmentByTag("/")
        val menuFragment = supportFragmentManager.findFragmentByTag("MENU_SCREEN")

        if (mainFragment is MainFragment) {
            mainFragment.updateLogin(isLogin)
        }

        if (menuFragment is MenuFragment) {
            menuFragment.updateLogin(isLogin)
        }
    }

    /**
     * Gives the base class the layout it inflates for the binding.
     */
    override fun getLayoutId(): Int = R.layout.activity_main
}
