/*
 * Drives the full-screen podcast player by binding a view model's now-playing metadata, playback
 * position and button-resource LiveData to an expanded control view, and by routing that view's
 * button presses back to the view model. A second view model, PodcastViewModel, answers whether
 * the current episode is liked and its program subscribed, and it performs the like, subscribe and
 * download-completion calls. Download state reaches the screen in two ways: it is read from the
 * download tracker on each metadata change, and it is pushed by PodcastDownloadManager, which this
 * activity observes from onCreate until onDestroy. Losing the network pauses downloads and hides
 * the menu and list button, and regaining it reverses both and re-queries like and subscribe
 * state.
 */
package com.zalraren.mini.ui.player

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.SubscribeProgram
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.databinding.ActivityPodcastPlayerExpandedBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.download.PodcastDownloadManager
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.podcast.MiniMediaPodcastExpandedControlView
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivityViewModel.ExpandedPodcastPlayerNowPlayingMetadata
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.ad.BannerAdCallback
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.alarm.SettingAlarmManager
import com.zalraren.mini.utils.deeplink.controller.MiniActionData
import com.zalraren.mini.utils.deeplink.controller.putMiniActionData
import com.zalraren.mini.utils.deeplink.model.toShareData
import com.zalraren.mini.utils.effect.EffectManager
import com.zalraren.mini.view.dialog.ExpandPlayerProgramListDialog
import com.zalraren.mini.view.dialog.FinishAlarmDialog
import com.zalraren.mini.view.dialog.ShareDialog
import java.util.Observable
import java.util.Observer
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * Implements java.util.Observer so that PodcastDownloadManager can push Download updates into
 * update(). update() also forwards every call to super.update, so the base activity still receives
 * the events it handles itself.
 */
class PodcastPlayerExpandedActivity : BasePlayerActivity<ActivityPodcastPlayerExpandedBinding>(), Observer {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen. The
         * action data is attached to the intent only when it is non-null.
         */
        fun startActivityWithMiniActionData(context: Context, miniActionData: MiniActionData? = null) {
            val intent = Intent(context, PodcastPlayerExpandedActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                miniActionData?.let {
                    putMiniActionData(it)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Obtained through the activity's ViewModel store, so the same instance survives configuration
     * changes; InjectorUtils supplies the factory.
     */
    private val podcastPlayerExpandedActivityViewModel: PodcastPlayerExpandedActivityViewModel by viewModels {
        InjectorUtils.providePodcastPlayerExpandedActivityViewModel(this)
    }

    /**
     * Assigned in initPlayerView. Every use goes through a safe call, so a call made before
     * assignment does nothing.
     */
    private var playerView: MiniMediaPodcastExpandedControlView? = null
    /**
     * The tracker is fetched lazily, on first use, instead of at construction time.
     */
    private val downloadTracker by lazy { DownloadUtil.getDownloadTracker(this) }

    /**
     * Used here only for like, subscribe and download-completion bookkeeping, not for playback.
     */
    private val podcastViewModel: PodcastViewModel by viewModels {
        InjectorUtils.providePodcastProgramActivityViewModel(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_podcast_player_expanded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view setup so that no download event is missed; onDestroy removes
        // this activity again, otherwise the Observable would keep holding it after it is
        // destroyed.
        PodcastDownloadManager.addObserver(this)

        // Must run before the observers below, because those observers write through playerView
        // and the binding listeners that initView sets up.
        initView()
        // 다운로드로 이동한 경우 광고를 요청하지 않음.
        if (!podcastPlayerExpandedActivityViewModel.isDownloadPodcast) {
            initBannerAd()
        }

        // Each non-null metadata emission refreshes the control view, the download indicator and
        // the like and subscribe icons; null emissions are skipped.
        podcastPlayerExpandedActivityViewModel.mediaMetadata.observe(this) { metadata ->
            metadata?.let { updatePlayerView(it) }
        }

        // On failure, downloads are paused and the network-dependent controls are hidden; for
        // streamed (not downloaded) episodes, checkNetwork is also shown with a callback that
        // requests a fresh check. On recovery, the same steps are reversed and the like and
        // subscribe state is re-queried.
        podcastPlayerExpandedActivityViewModel.networkFailure.observe(this) { networkFailure ->
            if (networkFailure) {
                DownloadUtil.getDownloadTracker(this).pauseDownload()
                setViewNetworkDisabled(true)

                if (!podcastPlayerExpandedActivityViewModel.isDownloadPodcast) {
                    checkNetwork { _, _ ->
                        podcastPlayerExpandedActivityViewModel.requestNetworkCheck()
                    }
                }
            } else {
                DownloadUtil.getDownloadTracker(this).resumeDownload()
                setViewNetworkDisabled(false)
                updatePodcastEpisodeState()
            }
        }
    }

    private fun updatePlayerView(metadata: ExpandedPodcastPlayerNowPlayingMetadata) {
        playerView?.setNowPlayingMetadata(metadata)

        // When downloadUrl is null the Download is null, and updateDownloadState then shows the
        // plain "save" state.
        val download = metadata.downloadUrl?.let {
            downloadTracker.getDownloadItem(it.toUri())
        }
        updateDownloadState(download)
        updatePodcastEpisodeState()
    }

    /**
     * 팟캐스트 화면 전체 설정.
     */
    private fun initView() {
        initPlayerView()
        initMediaButtons()
        setDownloadButton()

        // Wires the bottom-menu buttons to their handlers, each of which is defined further down
        // in this class.
        binding.run {
            shareBtn.setOnClickListener {
                showShareDialog()
            }

            subscribeBtn.setOnClickListener {
                subscribeProgram()
            }

            likeBtn.setOnClickListener {
                likeEpisode()
            }

            finishBtn.setOnClickListener {
                showFinishAlarmDialog()
            }

            // 상태바 인셋을 플레이어 상단 패딩에 적용
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                root.run {
                    // Only the top padding is set from the status-bar inset, so the player content
                    // starts below the status bar.
                    playerPodcastExpand.setPadding(0, systemBars.top, 0, 0)
                }
                // The insets are returned as received, not consumed, so setting this padding is
                // the listener's only effect.
                insets
            }
        }
        // Starts the first network check; its result arrives through the networkFailure observer
        // that onCreate registers.
        podcastPlayerExpandedActivityViewModel.requestNetworkCheck()

        // 자동 종료 알람 설정값에 따라 텍스트 설정
        val isFinishAlarmSet = SettingAlarmManager.getInstance().isFinishAlarmSetting
        binding.alarmText.run {
            text = if (isFinishAlarmSet) {
                SettingAlarmManager.getInstance().finishAlarmText
            } else {
                getString(R.string.podcast_player_expand_bottom_menu_auto_finish)
            }

            contentDescription = if (isFinishAlarmSet) {
                getString(
                    R.string.player_finish_alarm,
                    SettingAlarmManager.getInstance().finishAlarmText
                )
            } else {
                // With no alarm set, the format argument is the fixed word "설정" instead of a time,
                // which is the same value that the cancel path in showFinishAlarmDialog restores.
                getString(R.string.player_finish_alarm, "설정")
            }
        }
    }

    /**
     * The episode list dialog's height includes the banner's height, so the dialog is resized
     * whenever the banner's size settles. After a load, the resize waits for the next layout,
     * since the new height is only measured then; after a load error, it runs at once with the
     * banner's current height.
     */
    private fun initBannerAd() {
        binding.run {
            with(BannerAdManager) { this@PodcastPlayerExpandedActivity.setupBannerAd(bannerContainer.root,
                object : BannerAdCallback {
                    override fun onAdLoaded() {
                        bannerContainer.root.doOnNextLayout { updateEpisodeListDialogHeight() }
                    }

                    override fun onAdLoadError(errorCode: Int) {
                        updateEpisodeListDialogHeight()
                    }
                }
            ) }
        }
    }

    /**
     * 네트워크 연결 상태를 뷰에 반영한다.
     */
    private fun setViewNetworkDisabled(makeDisable: Boolean) {
        // isInvisible keeps the hidden views' space, so the layout does not shift when the network
        // comes and goes. The list button lives inside the control view's layout, so it is looked
        // up by id instead of through the binding.
        binding.run {
            containerPlayerMenu.isInvisible = makeDisable
            playerPodcastExpand.findViewById<ImageButton>(R.id.listBtn).isInvisible = makeDisable
        }
    }

    /**
     * Runs two independent asynchronous lookups. Each callback sets both the icon's selected state
     * and its accessibility text, and each not-available path resets to the "off" state. When
     * there is no metadata or no bid, the subscribe lookup is skipped and the subscribe icon keeps
     * whatever state it had.
     */
    private fun updatePodcastEpisodeState() {
        // 좋아요가 되어있는 에피소드인지 체크
        podcastViewModel.isLikeEpisode(podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.id, object : LoadDataCallback<Boolean> {
            override fun onDataLoaded(data: Boolean) {
                binding.likeIcon.isSelected = data
                binding.likeBtn.contentDescription =
                    if (data) getString(R.string.podcast_btn_like_on) else getString(R.string.podcast_btn_like_off)
            }

            override fun onDataNotAvailable() {
                binding.likeIcon.isSelected = false
                binding.likeBtn.contentDescription = getString(R.string.podcast_btn_like_off)
            }
        })

        // 구독한 팟캐스트인지 체크
        podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.bid?.toLong()?.let { bid ->
            podcastViewModel.isSubscribedProgram(bid, object : LoadDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    binding.subscribeIcon.isSelected = data
                    binding.subscribeBtn.contentDescription =
                        if (data) resources.getString(R.string.podcast_btn_subscribe_on) else resources.getString(R.string.podcast_btn_subscribe)
                }

                override fun onDataNotAvailable() {
                    binding.subscribeIcon.isSelected = false
                    binding.subscribeBtn.contentDescription = resources.getString(R.string.podcast_btn_subscribe)
                }
            })
        }
    }

    /**
     * 자동 종료 알람을 설정하는 다이얼로그를 보여준다
     */
    private fun showFinishAlarmDialog() {
        // When an alarm is already set, a tap only offers to cancel it: confirming calls
        // cancelFinishAlarm(true) and restores the default label. Otherwise FinishAlarmDialog
        // opens, and the chosen hour and minute are formatted by DateUtils for both the label and
        // the accessibility text.
        if (SettingAlarmManager.getInstance().isFinishAlarmSetting) {
            val builder = AlertDialog.Builder(this@PodcastPlayerExpandedActivity)
            builder.setIcon(applicationInfo.icon)
                .setTitle(applicationInfo.labelRes)
                .setMessage(R.string.setting_auto_finish_cancel_msg)

                .setPositiveButton(R.string.text_confirm) { _: DialogInterface, _: Int ->
                    SettingAlarmManager.getInstance().cancelFinishAlarm(true)
                    binding.alarmText.text =
                        getString(R.string.podcast_player_expand_bottom_menu_auto_finish)
                    binding.alarmText.contentDescription =
                        getString(R.string.player_finish_alarm, "설정")
                }

                .setNegativeButton(R.string.text_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }

            val dialog = builder.create()
            dialog.show()
        } else {
            val finishAlarmDialog = FinishAlarmDialog()
            finishAlarmDialog.setOnTimeChangedListener(object :
                FinishAlarmDialog.OnTimeChangedListener {
                override fun onChanged(hour: Int, minute: Int) {
                    var strHour = hour.toString()

                    if (hour < 10) {
                        strHour = "0$strHour"
                    }
                    binding.alarmText.run {
                        text = DateUtils.getFinishAlarmString(hour, minute)
                        contentDescription = getString(
                            R.string.player_finish_alarm, DateUtils.getFinishAlarmString(hour, minute)
                        )
                    }
                }
            })
            // Shown under the tag "ALARM_FINISH" in the support fragment manager.
            finishAlarmDialog.show(supportFragmentManager, "ALARM_FINISH")
        }
    }

    /**
     * 구독하기 API 호출
     */
    private fun subscribeProgram() {
        // 구독하기 토글값
        val isCheck = !binding.subscribeIcon.isSelected
        // Users who are not logged in are sent to LoginActivity and no request is made.
        if (LoginManager.getInstance().isLogin(this)) {
            // API 연동
            val metadata = podcastPlayerExpandedActivityViewModel.mediaMetadata.value
            // The request carries the program's bid, a timestamp in the pattern
            // yyyyMMddHHmmssSSSS, the title, the description (or "Example Radio" when it is null),
            // the album art URI as a string, and the subtitle.
            val subscribeProgram = SubscribeProgram(
                metadata?.bid.toString(),
                DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"),
                metadata?.title,
                metadata?.description ?: "Example Radio",
                metadata?.albumArtUri.toString(),
                metadata?.subtitle
            )
            // The target state is the opposite of the icon's current state, computed before the
            // call. The icon only flips on success, so a failed call leaves the UI unchanged and
            // shows a toast chosen by the direction that was attempted.
            subscribeProgram.setCheck(isCheck)

            podcastViewModel.subscribe(subscribeProgram, object : LoadDataCallback<Result> {
                override fun onDataLoaded(data: Result) {
                    // 접근성 글자 설정
                    binding.subscribeBtn.contentDescription = if (binding.subscribeIcon.isSelected)
                        resources.getString(R.string.podcast_btn_subscribe) else resources.getString(R.string.podcast_btn_subscribe_on)

                    binding.subscribeIcon.run {
                        isSelected = !isSelected
                    }

                    // The vibration fires only when a subscription was added, not when one was
                    // removed.
                    if (isCheck) {
                        // 구독 추가되면 진동 처리
                        EffectManager.vibrate(this@PodcastPlayerExpandedActivity)
                    }
                }

                override fun onDataNotAvailable() {
                    Toast.makeText(
                        this@PodcastPlayerExpandedActivity,
                        if (isCheck) R.string.fail_subscribe_on else R.string.fail_subscribe_off,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            ActivityUtils.startActivity(this, LoginActivity::class.java)
        }
    }

    /**
     * 좋아요 API 호출
     */
    private fun likeEpisode() {
        // 좋아요 토글값
        val isCheck = !binding.likeIcon.isSelected
        val nowPlayingMetadata =
            podcastPlayerExpandedActivityViewModel.mediaMetadata.value

        // With no metadata there is no episode info, and the tap is ignored without a request or a
        // toast.
        val episodeInfo: PodcastEpisodeInfo? =
            nowPlayingMetadata?.let {
                metaMediaToEpisodeInfo(nowPlayingMetadata)
            }
        // Like subscribe, the icon is flipped only inside onDataLoaded, so it reflects server
        // success rather than the tap itself.
        episodeInfo?.setLike(isCheck)

        episodeInfo?.let {
            podcastViewModel.likeEpisode(episodeInfo, object : LoadDataCallback<Result> {
                override fun onDataLoaded(data: Result) {
                    // 접근성 글자 설정
                    binding.likeBtn.contentDescription = if (binding.likeIcon.isSelected)
                        getString(R.string.podcast_btn_like_off) else getString(R.string.podcast_btn_like_on)

                    binding.likeIcon.run {
                        isSelected = !isSelected
                    }

                    if (isCheck) {
                        // 좋아요 추가되면 진동 처리
                        EffectManager.vibrate(this@PodcastPlayerExpandedActivity)
                    }
                }

                override fun onDataNotAvailable() {
                    Toast.makeText(
                        this@PodcastPlayerExpandedActivity,
                        if (isCheck) R.string.fail_like_episode_on else R.string.fail_like_episode_off,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }

    /**
     * Builds the PodcastEpisodeInfo that the like, share and download bookkeeping calls use. A
     * missing bid becomes 0, a missing description becomes "Example Radio", and the album art URI
     * is passed through toString.
     */
    private fun metaMediaToEpisodeInfo(nowPlayingMetadata: ExpandedPodcastPlayerNowPlayingMetadata): PodcastEpisodeInfo {
        return PodcastEpisodeInfo(
            nowPlayingMetadata.bid?.toLong() ?: 0L,
            nowPlayingMetadata.id,
            nowPlayingMetadata.title,
            nowPlayingMetadata.subtitle,
            nowPlayingMetadata.description ?: "Example Radio",
            nowPlayingMetadata.albumArtUri.toString(),
            nowPlayingMetadata.linkUrl,
            nowPlayingMetadata.downloadUrl,
            nowPlayingMetadata.pubDate,
            nowPlayingMetadata.date
        )
    }

    /**
     * 공유하기
     */
    private fun showShareDialog() {
        val nowPlayingMetadata =
            podcastPlayerExpandedActivityViewModel.mediaMetadata.value
        val episodeInfo: PodcastEpisodeInfo? =
            nowPlayingMetadata?.let { metaMediaToEpisodeInfo(nowPlayingMetadata) }

        // Any exception while building the share data or showing the dialog becomes a "send
        // failed" toast. With no metadata, nothing is shown at all.
        try {
            episodeInfo?.let {
                val shareDialog = ShareDialog.newInstance(it.toShareData(this))
                shareDialog.show(supportFragmentManager, "ShareDialog")
            }
        } catch (e: Exception) {
            Toast.makeText(
                this,
                getString(R.string.send_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun initPlayerView() {
        binding.run {
            playerPodcastExpand.apply {
                // playOrPause works in three steps. If the view model reports that it is playing,
                // playMedia is called directly. Otherwise, if play is enabled, downloaded episodes
                // play at once, while streamed ones play only when canNotUseMobileNetwork returns
                // false; that method's callback requests a network check. If play is not enabled,
                // only a network check is requested.
                setMediaButtonListener(
                    object : MiniMediaPodcastExpandedControlView.MediaButtonListener {
                        override fun playOrPause() {
                            if (podcastPlayerExpandedActivityViewModel.isPlayingByState()) {
                                podcastPlayerExpandedActivityViewModel.playMedia()
                            } else if (podcastPlayerExpandedActivityViewModel.isPlayEnabled()) {
                                // 다운로드한 팟캐스트는 네트워크 체크를 하지 않음.
                                if (podcastPlayerExpandedActivityViewModel.isDownloadPodcast ||
                                    !NetworkUtils.canNotUseMobileNetwork(this@PodcastPlayerExpandedActivity) { _, _ ->
                                        podcastPlayerExpandedActivityViewModel.requestNetworkCheck()
                                    }
                                ) {
                                    podcastPlayerExpandedActivityViewModel.playMedia()
                                }
                            } else {
                                podcastPlayerExpandedActivityViewModel.requestNetworkCheck()
                            }
                        }

                        override fun rew() {
                            podcastPlayerExpandedActivityViewModel.rewind()
                        }

                        override fun ffwd() {
                            podcastPlayerExpandedActivityViewModel.fastForward()
                        }

                        override fun seekTo(position: Long) {
                            podcastPlayerExpandedActivityViewModel.seekTo(position)
                        }

                        override fun mute() {
                            podcastPlayerExpandedActivityViewModel.mute()
                        }

                        override fun changeSpeed() {
                            podcastPlayerExpandedActivityViewModel.changeSpeed()
                        }
                    }
                )
                // The list dialog is given the combined height of the banner, the menu and the
                // player container, and it opens for the current program's bid, or 0 when there is
                // none.
                setEpisodeListDialog {
                    val height = getEpisodeListDialogHeight()
                    val dialog = ExpandPlayerProgramListDialog().newInstance(
                        podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.bid?.toLong()
                            ?: 0L,
                        height
                    )
                    dialog.show(supportFragmentManager, "ExpandPlayerProgramListDialog")
                    // Forwards the inner Dialog's dismiss event to the fragment's onDismiss,
                    // provided the inner Dialog already exists at this point.
                    dialog.dialog?.setOnDismissListener { dialog.onDismiss(it) }
                }
                setCloseButtonListener {
                    // Closing finishes the activity; playback state stays in the view model layer.
                    finish()
                }
            }
            playerView = binding.playerPodcastExpand
        }

    }

    private fun initMediaButtons() {
        // Progress is drawn only when the duration is positive, so metadata with an unknown or
        // zero length never sets the seek bar.
        podcastPlayerExpandedActivityViewModel.mediaPosition.observe(this) {
            val duration = podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.duration ?: 0L
            if (duration > 0) {
                playerView?.setProgress(it, duration)
            }
        }

        // Each observer forwards one piece of view-model state to the control view; because they
        // are bound to this activity, they stop when it is destroyed.
        podcastPlayerExpandedActivityViewModel.mediaButtonRes.observe(this) {
            playerView?.setMediaButtonRes(it)
        }

        podcastPlayerExpandedActivityViewModel.isBuffering.observe(this) { isBuffering ->
            playerView?.setMediaBufferingVisible(isBuffering)
        }

        podcastPlayerExpandedActivityViewModel.mediaMuteButtonRes.observe(this) {
            playerView?.setMuteButtonRes(it)
        }

        podcastPlayerExpandedActivityViewModel.mediaSpeedButtonRes.observe(this) {
            playerView?.setSpeedButtonRes(it)
        }
    }

    private fun setDownloadButton() {
        // Handles two cases. If this episode's download is queued or running, all downloads are
        // paused while a stop dialog is shown. Otherwise, when the URL is non-blank, the item is
        // toggled directly, or from canNotUseMobileNetwork's callback when that method returns
        // true. A blank or missing URL makes the button do nothing.
        binding.downloadBtn.setOnClickListener {
            val renderersFactory = DownloadUtil.buildRenderersFactory(this)
            val url = podcastPlayerExpandedActivityViewModel.mediaMetadata.value
                ?.downloadUrl?.takeIf { it.isNotBlank() }
            val download = url?.toUri()?.let { downloadTracker.getDownloadItem(it) }

            // Only the queued and downloading states offer the stop dialog; completed or failed
            // downloads fall through to the toggle branch.
            if (download != null && (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING)) {
                downloadTracker.pauseDownload()

                val builder = AlertDialog.Builder(
                    this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                )
                builder.setIcon(applicationInfo.icon)
                    .setTitle(applicationInfo.labelRes)
                    .setMessage(R.string.download_stop_message)

                    .setPositiveButton(R.string.text_confirm) { dialog: DialogInterface, _: Int ->
                        downloadTracker.resumeDownload()
                        downloadTracker.toggleDownload(
                            podcastPlayerExpandedActivityViewModel.mediaMetadata.value!!.toMediaItem(),
                            renderersFactory
                        )
                        dialog.dismiss()
                    }

                    .setNegativeButton(R.string.text_cancel) { dialog: DialogInterface, _: Int ->
                        downloadTracker.resumeDownload()
                        dialog.dismiss()
                    }

                    .setOnDismissListener {
                        // The dismiss listener also resumes downloads, so every way of leaving the
                        // dialog, including back or an outside tap, ends with the queue resumed.
                        downloadTracker.resumeDownload()
                    }

                val downloadStopAlertDialog = builder.create()

                downloadStopAlertDialog.show()
            } else if (url != null) {
                if (!NetworkUtils.canNotUseMobileNetwork(this) { _, _ ->
                        downloadTracker.toggleDownload(
                            podcastPlayerExpandedActivityViewModel.mediaMetadata.value!!.toMediaItem(),
                            renderersFactory
                        )
                    })
                    downloadTracker.toggleDownload(
                        podcastPlayerExpandedActivityViewModel.mediaMetadata.value!!.toMediaItem(),
                        renderersFactory
                    )
            }
        }
    }

    /**
     * Maps a Download to the save button's label and accessibility text. Every branch uses the
     * same icon, so the state shows only through the text. A null Download means the episode was
     * never saved, and it gets the default "save" label.
     */
    private fun updateDownloadState(download: Download?) {
        if (download == null) {
            binding.apply {
                downloadIcon.setImageResource(R.drawable.ic_btn_save_podcast_off)
                downloadText.setText(R.string.podcast_player_expand_bottom_menu_save)
                downloadBtn.contentDescription = resources.getString(R.string.podcast_btn_save)

                downloadText.isVisible = true
            }
        } else {
            val episodeInfo =
                podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.let {
                    metaMediaToEpisodeInfo(it)
                }
            when (download.state) {
                Download.STATE_DOWNLOADING -> {
                    binding.apply {
                        downloadIcon.setImageResource(R.drawable.ic_btn_save_podcast_off)
                        downloadText.apply {
                            isVisible = true
                            // The percentage is rounded to a whole number: 37.6 becomes "38 %".
                            // While it is still 0 the label stays blank instead of showing "0 %".
                            val percentDownloaded = download.percentDownloaded.roundToInt()
                            text = if (percentDownloaded > 0) "$percentDownloaded %" else ""
                        }
                    }
                    // Running and queued downloads refresh the recent-download record with the
                    // current episode info.
                    episodeInfo?.let {
                        downloadTracker?.updateRecentDownload(it)
                    }
                }
                Download.STATE_QUEUED -> {
                    binding.apply {
                        downloadIcon.setImageResource(R.drawable.ic_btn_save_podcast_off)
                        downloadText.isVisible = true
                        downloadText.setText(R.string.download_queue)
                    }

                    episodeInfo?.let {
                        downloadTracker.updateRecentDownload(it)
                    }
                }
                Download.STATE_COMPLETED -> {
                    binding.apply {
                        downloadIcon.setImageResource(R.drawable.ic_btn_save_podcast_off)
                        downloadText.setText(R.string.text_complete)
                        downloadBtn.contentDescription = resources.getString(R.string.podcast_btn_save_complete)
                    }

                    episodeInfo?.let {
                        // A completed download is reported to PodcastViewModel together with the
                        // episode info built from the current metadata.
                        podcastViewModel.completeDownload(it)
                    }
                }
                else -> {
                    binding.apply {
                        downloadIcon.setImageResource(R.drawable.ic_btn_save_podcast_off)
                        downloadText.apply {
                            isVisible = true
                            setText(R.string.podcast_player_expand_bottom_menu_save)
                        }
                    }
                }
            }
        }
    }

    /**
     * 에피소드 리스트 다이얼로그 높이 계산
     */
    private fun getEpisodeListDialogHeight(): Int {
        // Sums the current heights of the three views; a view that has not been laid out yet
        // counts as 0. For example, a banner of 150, a menu of 200 and a player of 900 give 1250.
        return getEpisodeListDialogHeightViews().sumOf { it.height }.coerceAtLeast(0)
    }

    /**
     * These are the views that stay visible under the list dialog; the player container lives
     * inside the control view, so it is looked up by id.
     */
    private fun getEpisodeListDialogHeightViews(): List<View> {
        return listOf(
            binding.bannerContainer.root,
            binding.containerPlayerMenu,
            binding.playerPodcastExpand.findViewById<ViewGroup>(R.id.container_player)
        )
    }

    // 광고 크기 변경에 따른 에피소드 리스트 높이 변경
    internal fun updateEpisodeListDialogHeight() {
        // Uses the same tag that setEpisodeListDialog shows the dialog under. When the dialog is
        // not showing, the lookup is null and nothing happens.
        val dialog =
            supportFragmentManager.findFragmentByTag("ExpandPlayerProgramListDialog")
                    as? ExpandPlayerProgramListDialog
        dialog?.updateHeight(getEpisodeListDialogHeight())
    }

    /**
     * Builds the MediaItem that the download tracker toggles. The episode subtitle becomes the
     * media title and the program title becomes the album title. downloadUrl serves as both the
     * URI and the media id, and the id falls back to an empty string.
     */
    private fun ExpandedPodcastPlayerNowPlayingMetadata.toMediaItem(): MediaItem {
        return MediaItem.Builder()
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(subtitle)
                    .setAlbumTitle(title)
                    .build()
            )
            .setUri(Uri.parse(downloadUrl))
            .setMediaId(downloadUrl ?: "")
            .build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer that was added in onCreate.
        PodcastDownloadManager.deleteObserver(this)
    }

    override fun update(observable: Observable, arg: Any?) {
        // Only PodcastDownloadManager events are handled here, and only when the request URI, as a
        // string, equals the current episode's downloadUrl; updates about other episodes are
        // ignored.
        if (observable is PodcastDownloadManager) {
            val download = arg as Download?
            val requestUri = download?.request?.uri

            val requestUriStr = requestUri.toString()
            if (requestUriStr == podcastPlayerExpandedActivityViewModel.mediaMetadata.value?.downloadUrl ?: null) {
                updateDownloadState(download)
            }
        }
        super.update(observable, arg) // the sleep timer's end (AppFinishManager) closes this screen
    }
}
