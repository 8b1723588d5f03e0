/*
 * Shows play/pause, mute, rewind, a time bar and a position text over a video ad, and keeps them
 * in step with the player. The player calls initialize once to set the starting selections and
 * click listeners, then calls internalUpdate on each state or progress change. A button click
 * flips that button's selected flag and sends a PlayerEvent back. The play/pause button's
 * visibility follows ControlsState: Show records when it appeared, Hiding starts the optional
 * animator, and Hidden removes it. The auto-hide check runs only inside internalUpdate, so the
 * button hides only while updates keep arriving.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.naver.ads.video.TimeUtils
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
abstract class VideoControlsView(context: Context, @param:LayoutRes private val layoutResId: Int) : ResolvedAdViewGroup(context), View.OnClickListener {

    /**
     * Show carries the uptime it was entered at. Long.MAX_VALUE makes the elapsed time negative,
     * so auto-hide never fires.
     */
    sealed interface ControlsState {
        object Hidden : ControlsState
        object Hiding : ControlsState
        data class Show(val lastUpdateTimeMillis: Long) : ControlsState
    }

    protected lateinit var playbackButton: ImageButton
    protected lateinit var rewindButton: ImageView
    protected lateinit var muteButton: ImageButton
    protected lateinit var timeBar: VideoTimeBar
    protected lateinit var progressText: TextView

    /**
     * Set from outside. While it is null, hideAfterDelay returns at once and the button stays
     * shown until the player state changes.
     */
    private var animator: Animator? = null
    protected var state: ControlsState = ControlsState.Hidden
        private set

    /**
     * The inflated layout must contain every id that bindViews looks up, because the lateinit
     * fields are read by later calls.
     */
    init {
        LayoutInflater.from(context).inflate(layoutResId, this)
        bindViews()
    }

    fun setAnimator(animator: Animator?) {
        this.animator = animator
    }

    fun getAnimator(): Animator? = animator

    protected fun bindViews() {
        playbackButton = findViewById(R.id.playback_control_button)
        rewindButton = findViewById(R.id.rewind_button)
        muteButton = findViewById(R.id.mute_control_button)
        timeBar = findViewById(R.id.time_bar)
        progressText = findViewById(R.id.position)
    }

    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
        // Compared with lastState from the base class, so the branch runs only when the state
        // differs. Progress ticks in the same state do not reset the Show timestamp.
        if (lastState != state) {
            if (state == VideoAdState.STATE_ENDED) {
                rewindButton.visibility = VISIBLE
                cancelAnimator()
                applyState(ControlsState.Hidden)
            } else {
                rewindButton.visibility = GONE

                applyState(
                    when (state) {
                        VideoAdState.STATE_PLAYING -> {
                            playbackButton.isSelected = true
                            // Playing starts the auto-hide clock now, while pausing keeps the
                            // button on screen indefinitely.
                            ControlsState.Show(SystemClock.uptimeMillis())
                        }

                        VideoAdState.STATE_PAUSED -> {
                            playbackButton.isSelected = false
                            ControlsState.Show(Long.MAX_VALUE)
                        }

                        else -> {
                            ControlsState.Hidden
                        }
                    }
                )
            }

            updatePlayPauseContentDescription()
        }

        muteButton.isSelected = muted
        updateMuteContentDescription()
        progressText.text =
            TimeUtils.convertMillisToString(adProgress.currentTimeMillis).replace(":", "\uee01")
        hideAfterDelay()
    }

    private fun updateMuteContentDescription() {
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_mute_description)
        }
    }

    private fun hideAfterDelay() {
        if (animator == null) return
        val state = this.state as? ControlsState.Show ?: return
        // Example: the button is shown at uptime 10 000. An update at 12 000 gives 2 000 and
        // changes nothing, while one at 13 000 gives 3 000 and moves to Hiding. Hiding is not
        // Show, so later updates skip this check.
        if (SystemClock.uptimeMillis() - state.lastUpdateTimeMillis >= AUTO_HIDE_DELAY_MILLIS) {
            applyState(ControlsState.Hiding)
        }
    }

    private fun updatePlayPauseContentDescription() {
        playbackButton.contentDescription = if (playbackButton.isSelected) {
            context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_pause_description)
        } else {
            context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_play_description)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Once lastState is anything other than STATE_NONE, the group declines to intercept, so
        // touches reach the child buttons.
        return if (lastState != VideoAdState.STATE_NONE) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    protected fun onRewindClicked(view: View) {
        dispatchEvent(PlayerEvent.Rewind)
    }

    protected fun onMuteClicked(view: View) {
        // The flag is read before it is flipped: selected means muted now, so the click sends
        // Unmute.
        val muted = view.isSelected
        view.isSelected = !view.isSelected

        dispatchEvent(if (muted) PlayerEvent.Unmute else PlayerEvent.Mute)

        updateMuteContentDescription()
    }

    private fun applyState(value: ControlsState) {
        // A running hide animation is stopped first, so it does not keep going after a new state
        // is applied.
        cancelAnimator()
        when (value) {
            is ControlsState.Show -> {
                playbackButton.alpha = 1f
                playbackButton.visibility = VISIBLE
            }

            is ControlsState.Hiding -> {
                playbackButton.visibility = VISIBLE
                // This only starts the animator; the button's fade depends on how the animator was
                // built. The state stays Hiding until another state is applied.
                animator?.start()
            }

            is ControlsState.Hidden -> {
                playbackButton.alpha = 0f
                playbackButton.visibility = GONE
            }
        }
        state = value
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val adWillAutoPlay: Boolean = adsRequest.adWillAutoPlay
        val adWillPlayMuted: Boolean = adsRequest.adWillPlayMuted
        playbackButton.run {
            isSelected = adWillAutoPlay
            setOnClickListener { onPlaybackClicked(it) }
            updatePlayPauseContentDescription()
        }
        rewindButton.setOnClickListener { onRewindClicked(it) }
        muteButton.run {
            isSelected = adWillPlayMuted
            setOnClickListener { onMuteClicked(it) }
            updateMuteContentDescription()
        }
        // Registers this view itself as its click listener, through the OnClickListener it
        // implements.
        setOnClickListener(this)
    }

    protected fun onPlaybackClicked(view: View) {
        // Selected means playing now, so the click sends Pause, and the flipped flag shows the
        // play icon state.
        val playing = view.isSelected
        view.isSelected = !view.isSelected

        dispatchEvent(if (playing) PlayerEvent.Pause else PlayerEvent.Play)

        updatePlayPauseContentDescription()
    }

    private fun cancelAnimator() {
        animator?.run {
            if (isStarted) cancel()
        }
    }

    private companion object {
        private const val AUTO_HIDE_DELAY_MILLIS = 3_000L
    }
}
