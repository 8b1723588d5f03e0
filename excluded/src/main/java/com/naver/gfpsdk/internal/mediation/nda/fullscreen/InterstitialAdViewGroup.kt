/*
 * Builds the overlay drawn over an interstitial video ad and decides whether the ad can be closed
 * early. bindView inflates the layout and fills the base overlay's shared view fields.
 * bindTrackingData then either keeps the close button's own countdown or swaps in a
 * SkipCountdownView, and sets initialProgressMillis, which updateProgress reads on every progress
 * tick. bindView must run first, since closeButton is lateinit and both later methods read it.
 * When the countdown ends, finished is set; nothing here resets it, and it stops further updates
 * and drops the close label from the accessibility description.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.AnimatorSet
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.SkipCountdownView
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAdActivity.FullScreenAdOption
import com.naver.gfpsdk.mediation.nda.R
import kotlin.math.roundToInt

internal class InterstitialAdViewGroup @JvmOverloads constructor(
    context: Context,
    private val fullScreenAdOption: FullScreenAdOption? = null
) : FullScreenVideoAdOverlay(context) {
    private lateinit var closeButton: InterstitialCloseButton

    private var finished: Boolean = false
    private var countdownView: SkipCountdownView? = null

    /**
     * The description is the interstitial text followed by the close button's label. The label is
     * blank while the countdown view is visible or once finished is set, which leaves a trailing
     * space.
     */
    override fun onInitializeAccessibilityNodeInfo(accessibilityNodeInfo: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo)
        val isCountdownShown = countdownView?.visibility == View.VISIBLE
        val closeText = if (isCountdownShown || finished) {
            ""
        } else {
            closeButton.getVisibleLabel()
        }
        accessibilityNodeInfo?.contentDescription =
            "${resources.getString(R.string.gfp__ad__interstitial_ad_desc)} $closeText"
    }

    /**
     * Every view except closeButton goes into a field of the base overlay.
     */
    override fun bindView() {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__interstitial_overlay, this)
        muteControlButton = rootView.findViewById(R.id.gfp__ad__interstitial_mute_control_button)
        closeButton = rootView.findViewById(R.id.gfp__ad__interstitial_close_button)
        timeBar = rootView.findViewById(R.id.gfp__ad__interstitial_time_bar)
        ctaButton = rootView.findViewById(R.id.gfp__ad__interstitial_cta_button)
        adChoicesView = rootView.findViewById(R.id.gfp__ad__interstitial_privacy_icon)
    }

    override fun onCtaDismissed() {
        closeButton.visibility = View.GONE
        // Hides all descendants from accessibility services together with the close button.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }

    override fun bindCtaClick() {
        super.bindCtaClick()
        // Close goes straight to the player. Skip passes a non-null event to
        // runDisappearComponentsAnimation, so the base animation runs.
        closeButton.setCloseClickListener {
            dispatchEvent(PlayerEvent.Close)
        }
        closeButton.setSkipClickListener {
            runDisappearComponentsAnimation(PlayerEvent.Skip)
        }
    }

    // Hides the close button and shows a countdown view in its parent until the ad may be closed.
    private fun addCountdownButton() {
        closeButton.visibility = View.GONE
        // If the parent is not a FrameLayout, the new view is never attached, yet countdownView is
        // still set, so updateProgress takes the countdown branch.
        val parentLayout = closeButton.parent as? FrameLayout
        val skipCountdownView = SkipCountdownView(context)
        val margin = skipCountdownView.context
            .resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_icon_margin)
        val horizontalMargin = skipCountdownView.context
            .resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin)
        skipCountdownView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.RIGHT
            topMargin = margin
            // The right margin stacks both dimensions; for example, an icon margin of 8 px and a
            // horizontal margin of 12 px give 20 px.
            rightMargin = horizontalMargin + margin
            bottomMargin = margin
        }
        skipCountdownView.visibility = View.VISIBLE
        skipCountdownView.setOnClickListener(null)
        countdownView = skipCountdownView
        parentLayout?.addView(skipCountdownView)
    }

    override fun bindTrackingData(trackingProvider: ResolvedAd, adsRequest: VideoAdsRequest) {
        val creativeDuration = trackingProvider.getCreativeDuration() ?: 0L
        // Both values are seconds; a null extra gives 0.
        val skipAfter = adsRequest.extra?.getInt("skipAfter") ?: 0
        val skipMin = adsRequest.extra?.getInt("skipMin") ?: 0
        // For example, a 15000 ms creative with skipMin 10 compares 15000 >= 10000, which is true;
        // with skipMin 0, every creative qualifies.
        val isSkippable = creativeDuration >= skipMin * 1000L
        // The countdown view is used unless the creative is skippable, an option was given, and
        // its interstitialInfo marks the ad skippable.
        if (!isSkippable || fullScreenAdOption == null || fullScreenAdOption.interstitialInfo?.isAdSkippable != true) {
            addCountdownButton()
        }
        // For example, skipAfter 5 on a skippable creative gives 5000 ms; otherwise the whole
        // creative must play.
        initialProgressMillis = if (skipAfter > 0 && isSkippable) {
            skipAfter * 1000L
        } else {
            creativeDuration
        }

        if (initialProgressMillis > 0) {
            // The value is capped at the creative duration and truncated, so 5000 ms gives 5 and
            // 15500 ms gives 15.
            val remainingSec = initialProgressMillis.coerceAtMost(creativeDuration) / 1000

            if (countdownView != null) {
                countdownView?.initCountdown(remainingSec.toInt(), 0f)
            } else {
                closeButton.setInitialState(false, remainingSec.toInt())
            }
        }
    }

    override fun updateProgress(currentTimeMillis: Long, durationTimeMillis: Long) {
        if (finished) return

        // A positive initialProgressMillis shorter than the playing duration ends the countdown
        // early. A value of 0, or one at or past the duration, falls back to durationTimeMillis.
        val effectiveDuration = if (initialProgressMillis in 1 until durationTimeMillis) {
            initialProgressMillis
        } else {
            durationTimeMillis
        }

        val remainingMs = (effectiveDuration - currentTimeMillis).coerceAtLeast(0)
        // Rounds to the nearest second: 4400 ms shows 4 and 4600 ms shows 5.
        val remainingSec = (remainingMs / 1000f).roundToInt()

        if (countdownView != null) {
            val progress = if (effectiveDuration > 0) {
                minOf(1f, currentTimeMillis.toFloat() / effectiveDuration.toFloat())
            } else 0f

            countdownView?.setCountdown(remainingSec, progress)

            // Both conditions must hold. With 5000 ms effective, at 4600 ms the remainder of 400
            // rounds to 0 and progress is 0.92, so the countdown finishes. With 2000 ms effective,
            // it waits until 1800 ms for progress to reach 0.9.
            if (remainingSec <= 0 && progress >= 0.9f) {
                finished = true
                countdownView?.fadeOut()
                closeButton.visibility = View.VISIBLE
                closeButton.animateInCloseIcon(isCtaShown())
            }
            return
        }

        // Without the countdown view, the button turns into its icon only when no milliseconds
        // remain, not when the rounded seconds reach 0.
        if (remainingMs <= 0) {
            finished = true
            closeButton.animateToIcon(isCtaShown())
            return
        }

        closeButton.updateCountText(remainingSec)
    }

    override fun runDisappearComponentsAnimation(eventToDispatch: PlayerEvent?) {
        // With no event and no companionDisplayWithoutSkip, an empty AnimatorSet is stored and the
        // close icon fades in instead of the components fading out.
        if (companionDisplayWithoutSkip || eventToDispatch != null) {
            super.runDisappearComponentsAnimation(eventToDispatch)
            return
        }
        disappearAnimatorSet = AnimatorSet()
        closeButton.animateInCloseIcon(isCtaShown())
    }
}
