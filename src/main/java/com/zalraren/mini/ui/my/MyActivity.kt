/*
 * Hosts a tabbed pager of personal list pages together with a player area whose fragments swap
 * whenever the view model's player mode changes. The intent flag `extra_go_to_download` puts the
 * screen in download-only mode. In that mode it skips the banner ad, the schedule timer and the
 * network-check prompt, and it asks for confirmation before leaving. A network-failure LiveData
 * pauses or resumes the download tracker. Outside download mode, a timer reloads the schedule
 * every five seconds while the activity is resumed.
 */
package com.zalraren.mini.ui.my

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ActivityMyBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.login.data.model.AuthResult
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.ui.main.AppFinishManager
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.player.BasePlayerActivity
import com.zalraren.mini.ui.player.PlayerFragmentSwitcher
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.timer.TimerManager
import java.util.Observable

class MyActivity: BasePlayerActivity<ActivityMyBinding>(), OnEditModeListener {

    /**
     * Read once from the intent in onCreate. It then decides how back/close exit, whether ads, the
     * timer and network prompts run, and how an app-finish notification is handled.
     */
    private var goToDownload: Boolean = false
    /**
     * Non-null only while a timer runs. startTimer calls stopTimer first, which nulls this field,
     * so each start builds a fresh TimerManager.
     */
    private var timerManager: TimerManager? = null

    private val myViewModel by viewModels<MyViewModel> { InjectorUtils.provideMyViewModel(this) }
    private val viewModel by viewModels<MainViewModel> { InjectorUtils.provideMainViewModel(this) }

    companion object {
        /**
         * The tab index is read back in onCreate as the initial pager page, defaulting to 0 when
         * absent.
         */
        fun getIntent(context: Context, myTabPosition: Int): Intent {
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("extra_my_position", myTabPosition)
            return intent
        }
    }

    /**
     * Returns RESULT_CANCELED, while close returns RESULT_FIRST_USER, so the caller can tell them
     * apart. In download mode both show the dialog instead and set no result.
     */
    fun back() {
        if (goToDownload) showGoToDownloadDialog()
        else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    fun close() {
        if (goToDownload) showGoToDownloadDialog()
        else {
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }

    /**
     * Confirm stops the service and finishes without setting a result. Cancel only dismisses,
     * leaving the user on this screen.
     */
    private fun showGoToDownloadDialog() {
        val builder = AlertDialog.Builder(this@MyActivity)

        builder.setIcon(applicationInfo.icon)
            .setTitle(applicationInfo.labelRes)
            .setMessage(R.string.my_download_finish_message)
            .setPositiveButton(R.string.text_confirm) { dialog, _ ->
                myViewModel.stopMiniService()
                dialog.dismiss()
                finish()
            }
            .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                dialog.dismiss()
            }

        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DownloadUtil.getDownloadManager(this)

        goToDownload = intent.getBooleanExtra("extra_go_to_download", false)

        binding?.handler = this@MyActivity
        // Checked once at creation. The back button stays hidden even if the connection returns
        // later.
        binding?.backBtn?.visibility = if (NetworkUtils.isNetworkConnected(this)) View.VISIBLE else View.GONE

        // The switcher returns a pair of fragments used as first/second. It is applied once with
        // the current mode (MODE_NONE if unset) and then on every change. The player area shows
        // only when the switcher reports visible and the view model is prepared.
        with(PlayerFragmentSwitcher.ensurePlayerFragments(supportFragmentManager, R.id.view_player, "ONAIR_PLAYER", "PODCAST_PLAYER_MY")) {
            // 플레이어 감지
            val currentMode = myViewModel.playerMode.value ?: MiniMediaBrowserService.MODE_NONE
            PlayerFragmentSwitcher.switchByPlayerMode(supportFragmentManager, currentMode, first, second, {
                    visibility -> binding?.setIsPlayerVisibility(visibility && myViewModel.isPrepared) })
            myViewModel.playerMode.observe(this@MyActivity, Observer { mode ->
                PlayerFragmentSwitcher.switchByPlayerMode(supportFragmentManager, mode ?: MiniMediaBrowserService.MODE_NONE, first, second, { visibility -> binding?.setIsPlayerVisibility(visibility && myViewModel.isPrepared) })
            })
        }

        myViewModel.setOnlyDownloadMode(goToDownload)

        val adapter = MyAdapter(this, supportFragmentManager, goToDownload)
        val position = intent.getIntExtra("extra_my_position", 0)

        binding?.myPager?.adapter = adapter
        // Keeps every page alive, so switching tabs never recreates a page's fragment.
        binding?.myPager?.offscreenPageLimit = adapter.count
        binding?.myPager?.currentItem = position
        binding?.tabLayoutMy?.setupWithViewPager(binding?.myPager)
        // The tab listener is added only further down, so the initial tab's colour and glow are
        // set by hand here.
        changeTab(position, true)

        // The page title is logged with apostrophes stripped. Each later selection is logged the
        // same way.
        NetThruLogger.sendMyMiniLog(adapter.getPageTitle(position).toString().replace("'", ""))

        binding?.tabLayoutMy?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTab(tab.position, true)
                NetThruLogger.sendMyMiniLog(adapter.getPageTitle(tab.position).toString().replace("'", ""))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Unselected tabs are repainted black. Reselecting a tab does nothing.
                changeTab(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        myViewModel.networkFailure.observe(this@MyActivity, Observer { error ->
            MyLog.print("[dialog test]", "MainActivity :: networkFailure "+ error)
            // On failure, downloads are paused and, outside download mode, a network check is
            // shown whose callback asks the view model to check again. Recovery resumes the
            // downloads.
            if (error) {
                DownloadUtil.getDownloadTracker(this@MyActivity).pauseDownload()
                if (!goToDownload)
                    checkNetwork { _, _ -> myViewModel.requestNetworkCheck() }
            } else
                DownloadUtil.getDownloadTracker(this@MyActivity).resumeDownload()
        })

        // Routes the system back gesture through back(), so the download-mode confirmation also
        // applies there.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                back()
            }
        })

        if (!this.goToDownload)
            initBannerAd()
    }

    override fun onResume() {
        super.onResume()
        // Outside download mode, the timer restarts on every resume. It is stopped only in
        // onDestroy and by the restart itself.
        if (!this.goToDownload)
            startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    private fun startTimer() {
        try {
            stopTimer()
            viewModel.fetchBoraCacheData()

            val timerManager = this.timerManager ?: TimerManager()
            timerManager.setListener {
                viewModel.loadCurrentBoraSchedule(false)
            }
            // First reload after 5000 ms, then every 5000 ms, calling
            // loadCurrentBoraSchedule(false) each time.
            timerManager.startTaskTimer(5000L,5000L,0)
            this.timerManager = timerManager
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.print(e.message.toString())
        }
    }

    private fun stopTimer() {
        try {
            timerManager?.let {
                it.stopTaskTimer()
                timerManager = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Depends on the TabLayout's internal views: child 0 is the tab strip, each tab is a
     * LinearLayout, and its child 1 is the label. Any other structure throws, and the exception is
     * only printed. POSITION_LISTEN_EPISODE hides the start glow, POSITION_LIKE_SONG hides the end
     * glow, and any other position shows both.
     */
    private fun changeTab(position: Int, isSelected: Boolean) {
        try {
            val color = if (isSelected) ContextCompat.getColor(this, R.color.color_main)
                        else ContextCompat.getColor(this, R.color.black_my)

            val vg = binding?.tabLayoutMy?.getChildAt(0) as ViewGroup
            val tabView = vg.getChildAt(position) as LinearLayout

            val tabTextView = tabView.getChildAt(1) as TextView
            tabTextView.setTextColor(color)

            when (position) {
                MyAdapter.POSITION_LISTEN_EPISODE -> {
                    binding?.glowStart?.visibility = View.GONE
                    binding?.glowEnd?.visibility = View.VISIBLE
                }
                MyAdapter.POSITION_LIKE_SONG -> {
                    binding?.glowEnd?.visibility = View.GONE
                    binding?.glowStart?.visibility = View.VISIBLE
                }
                else -> {
                    binding?.glowStart?.visibility = View.VISIBLE
                    binding?.glowEnd?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId() = R.layout.activity_my

    /**
     * Swiping the pager is disabled while a page is in edit mode, so a drag edits rather than
     * changes tabs.
     */
    override fun isEditMode(editMode: Boolean) {
        binding?.myPager?.setTouchEnable(!editMode)
    }

    /**
     * Only MyListFragment and MyDownloadFragment report edit mode here. Other fragments are
     * ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is MyListFragment) {
            fragment.setEditModeListener(this)
        } else if (fragment is MyDownloadFragment) {
            fragment.setEditModeListener(this)
        }
    }

    /**
     * An AppFinishManager notice closes the task only in download mode; otherwise it reaches only
     * the superclass. A login result counts as logged in for RC_LOGIN_SUCCESS or code 202.
     * super.update runs in every case.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is AppFinishManager && goToDownload) {
            moveTaskToBack(true)
            finishAndRemoveTask()
        } else if (o is LoginManager) {
            val result = arg as AuthResult
            myViewModel.updateLoginState(result.code == LoginManager.RC_LOGIN_SUCCESS || result.code == 202)
        }
        super.update(o, arg)
    }

    /**
     * No ad is set up when the binding or its banner container is missing.
     */
    private fun initBannerAd() {
        binding?.bannerContainer?.root?.let { container ->
            with(BannerAdManager) { this@MyActivity.setupBannerAd(container) }
        }
    }
}
