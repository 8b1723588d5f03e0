/*
 * Builds the overlay for a rewarded video ad and ties its close button to the reward result
 * delivered through RewardCallback. bindTrackingData reads request extras for the reward time,
 * close-button visibility and leave prevention. It sets initialProgressMillis, which
 * updateProgress forwards to the button's countdown, and may create a RewardDialog. While a dialog
 * exists and the reward has not failed, close and text clicks show the dialog instead of closing;
 * the dialog's own close dispatches PlayerEvent.Close. bindView must run first, since closeButton
 * is lateinit.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.internal.ResultStatus
import com.naver.gfpsdk.internal.mediation.nda.RewardCallback
import com.naver.gfpsdk.internal.mediation.nda.RewardDialog
import com.naver.gfpsdk.mediation.nda.R
import kotlin.math.ceil

internal class RewardVideoAdViewGroup @JvmOverloads constructor(
    context: Context
) : FullScreenVideoAdOverlay(context), RewardCallback {
    private lateinit var closeButton: RewardVideoCloseButton

    private var rewardStatus: ResultStatus? = null
    var showCloseButton: Boolean = true
    var rewardDialog: RewardDialog? = null

    override fun bindTrackingData(trackingProvider: ResolvedAd, adsRequest: VideoAdsRequest) {
        closeButton.setCloseClickListener {
            // rewardStatus stays null until onRewardStatus runs, and null counts as not failed.
            if (rewardStatus == ResultStatus.FAIL || rewardDialog == null) {
                dispatchEvent(PlayerEvent.Close)
                return@setCloseClickListener
            }

            rewardDialog?.show()
        }
        closeButton.setTextClickListener {
            if (rewardStatus == ResultStatus.FAIL || rewardDialog == null) {
                // With the CTA shown, the text click skips through the disappear animation instead
                // of closing.
                if (isCtaShown()) {
                    runDisappearComponentsAnimation(PlayerEvent.Skip)
                } else {
                    dispatchEvent(PlayerEvent.Close)
                }
                return@setTextClickListener
            }
            rewardDialog?.show()
        }

        // Milliseconds; 0 when extras are null.
        initialProgressMillis = adsRequest.extra?.getLong("reward_grant") ?: 0L
        showCloseButton = adsRequest.extra?.getBoolean("show_close_button", true) ?: true
        val preventLeave = adsRequest.extra?.getBoolean("prevent_leave") ?: false
        val creativeDuration = trackingProvider.getCreativeDuration() ?: 0L
        // For example, reward_grant 10000 on a 30000 ms creative counts down 10000 ms. A value of
        // 0, or one at or past the creative duration, uses the whole creative.
        val duration = if (initialProgressMillis in 1 until creativeDuration) {
            initialProgressMillis
        } else {
            creativeDuration
        }
        // Rounds up to whole seconds, so 10500 ms gives 11.
        closeButton.applyCloseIconState(showCloseButton, ceil(duration / 1000.0).toLong())

        // A confirmation dialog is shown on close when leaving before the reward is prevented.
        if (preventLeave) {
            // Without an activity, rewardDialog stays null and clicks close directly.
            val activity = FullScreenAdActivity.getActivity()
            activity?.let {
                rewardDialog = RewardDialog(activity).apply {
                    this.setCloseClickListener {
                        this.dismiss()
                        dispatchEvent(PlayerEvent.Close)
                    }
                }
            } ?: run {
                NasLogger.w("RewardVideoAdViewGroup", "Could not create dialog due to empty activity")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // If a cast fails, the exception is caught and requestLayout is skipped, but margins set
        // before the failure remain.
        runCatching {
            val ctaButtonLayoutParams = ctaButton.layoutParams as ViewGroup.MarginLayoutParams
            // Only the CTA and mute left margins and the close button's right margin are reread
            // from dimensions, so values for the new configuration take effect.
            ctaButtonLayoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_cta_button_left_margin),
                ctaButtonLayoutParams.topMargin,
                ctaButtonLayoutParams.rightMargin,
                ctaButtonLayoutParams.bottomMargin
            )

            val muteControlButtonLayoutParams =
                muteControlButton.layoutParams as ViewGroup.MarginLayoutParams
            muteControlButtonLayoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin),
                muteControlButtonLayoutParams.topMargin,
                muteControlButtonLayoutParams.rightMargin,
                muteControlButtonLayoutParams.bottomMargin,
            )

            val rewardCloseButtonLayoutParams =
                closeButton.layoutParams as ViewGroup.MarginLayoutParams
            rewardCloseButtonLayoutParams.setMargins(
                rewardCloseButtonLayoutParams.leftMargin,
                rewardCloseButtonLayoutParams.topMargin,
                resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin),
                rewardCloseButtonLayoutParams.bottomMargin
            )
        }.onSuccess {
            requestLayout()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(accessibilityNodeInfo: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo)
        // Appends whatever text the close button currently displays.
        accessibilityNodeInfo?.contentDescription = "${
            resources.getString(R.string.gfp__ad__reward_video_reward_ad_desc)
        } ${closeButton.displayedText}"
    }

    override fun bindView() {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__reward_video_overlay, this)
        muteControlButton = rootView.findViewById(R.id.gfp__ad__reward_video_mute_control_button)
        closeButton = rootView.findViewById(R.id.gfp__ad__reward_video_close_button)
        timeBar = rootView.findViewById(R.id.gfp__ad__reward_video_time_bar)
        ctaButton = rootView.findViewById(R.id.gfp__ad__reward_video_cta_button)
        adChoicesView = rootView.findViewById(R.id.gfp__ad__reward_video_privacy_icon)
        dimmingImage = rootView.findViewById(R.id.gfp__ad__reward_video_dimmed_layer)
    }

    override fun onCtaDismissed() {
        closeButton.visibility = View.GONE
        // With the dialog gone, later close and text clicks close or skip directly.
        rewardDialog = null
    }

    override fun updateProgress(currentTimeMillis: Long, durationTimeMillis: Long) {
        // The countdown and its rounding happen inside the button; initialProgressMillis is passed
        // unchanged.
        closeButton.startCountdown(
            currentTimeMillis,
            durationTimeMillis,
            initialProgressMillis
        )
    }

    override fun onRewardStatus(rewardStatus: ResultStatus, hasRewardCallback: Boolean) {
        // Later clicks check the stored status to decide between closing and showing the dialog.
        this.rewardStatus = rewardStatus
        closeButton.updateRewardStatus(rewardStatus, hasRewardCallback, showCloseButton)
    }

}
