/*
 * Shows the close button and reward state of a reward video companion ad. onRewardStatus may
 * arrive at any time: it stores the status and passes it to the button only after the view has
 * been shown. onFirstVisible reads the request extras and picks the first success, fail or wait
 * state from the stored status.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.ResultStatus
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.AbstractCompanionAdView
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.RewardVideoCloseButton
import com.naver.gfpsdk.mediation.nda.R

internal class RewardVideoCompanionView @JvmOverloads constructor(
    context: Context,
    companionAdSlot: CompanionAdSlot,
    preSelectedCompanion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : AbstractCompanionAdView<RewardVideoCloseButton>(
    context, companionAdSlot, preSelectedCompanion, companionCreatives
), RewardCallback {

    override fun onFirstVisible() {
        val hasRewardCallback =
            videoAdsRequest?.extra?.getBoolean("exist_reward_callback") == true
        // A missing key, a null request or a null extra yields 0, which turns off the near-grant
        // check below. Example: a grant of 30000 with position 29960 differs by 40, which is under
        // 50, so the show calls get false.
        val rewardGrantTime =
            videoAdsRequest?.extra?.getLong("reward_grant") ?: 0L
        rewardGrant = rewardGrantTime

        // 재생 위치가 rewardGrantTime에 50ms 이내로 다가왔는지 여부.
        val playedTimeAlreadyOverRewardGrantTime =
            rewardGrantTime > 0 && rewardGrantTime - currentPosition < 50

        // The close button is on unless the extra holds an explicit false; a missing key, a null
        // request or a null extra all count as true.
        hasCloseButton =
            videoAdsRequest?.extra?.getBoolean("show_close_button", true) != false
        if (hasCloseButton) {
            contentView.applyCloseIconState(isEnabled = true, animationDuration = 1L)
        }

        when (rewardStatus) {
            ResultStatus.SUCCESS -> contentView.showSuccessState(
                !playedTimeAlreadyOverRewardGrantTime, hasRewardCallback
            )

            ResultStatus.FAIL -> contentView.showFailState(
                !playedTimeAlreadyOverRewardGrantTime
            )

            else -> {
                // With no reward callback the success state is shown even though no status has
                // arrived; with one, the wait state is shown until onRewardStatus updates it.
                if (hasRewardCallback.not()) {
                    contentView.showSuccessState(
                        !playedTimeAlreadyOverRewardGrantTime, false
                    )
                } else {
                    contentView.showWaitState(
                        !playedTimeAlreadyOverRewardGrantTime, hasCloseButton
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // If the layout params are not FrameLayout.LayoutParams the cast fails, the end margin
        // stays as it is and no layout is requested.
        runCatching {
            (contentView.layoutParams as FrameLayout.LayoutParams).let {
                val horizontalMargin =
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin)
                it.setMargins(
                    it.leftMargin,
                    it.topMargin,
                    horizontalMargin,
                    it.bottomMargin
                )
            }
        }.onSuccess { requestLayout() }
    }

    override fun createContentView(): RewardVideoCloseButton {
        // Attaching to this view lets findViewById below find the close button.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__reward_video_companion, this, true)
        return findViewById(R.id.gfp__ad__reward_video_close_button)
    }

    override fun setCloseListener(listener: () -> Unit) {
        contentView.setCloseClickListener { listener() }
    }

    override fun getAccessibilityLabel(): String? = buildString {
        append(resources?.getString(R.string.gfp__ad__fullscreen_companion_ad_desc))
        append(' ')
        append(contentView.getDisplayedText())
    }

    override fun onRewardStatus(
        rewardStatus: ResultStatus,
        hasRewardCallback: Boolean
    ) {
        this.rewardStatus = rewardStatus
        if (hasBeenShown) {
            contentView.updateRewardStatus(
                resultStatus = rewardStatus,
                rewardCallbackExisted = hasRewardCallback,
                hasCloseButton = hasCloseButton
            )
        }
    }

    /**
     * Starts as IDLE, so if no status has arrived onFirstVisible takes its else branch.
     */
    var rewardStatus: ResultStatus = ResultStatus.IDLE
    var rewardGrant: Long = 0L
    private var hasCloseButton: Boolean = false
}
