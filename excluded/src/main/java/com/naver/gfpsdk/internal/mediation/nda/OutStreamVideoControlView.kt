/*
 * A video control view for out-stream ads that fades out its playback button and shows the
 * controls when tapped. The init block hands the base class an animator that takes the button from
 * opaque to transparent over 500 ms with an ease-in curve. When the animation ends, the button is
 * set to GONE. A tap before playback ends shows the controls, stamped with the touch time. The
 * nested factory builds this view from its out-stream layout.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.mediation.nda.R

internal class OutStreamVideoControlView(
    context: Context,
    @LayoutRes layoutId: Int
) : VideoControlsView(context, layoutId) {

    init {
        val animator: ValueAnimator =
            ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1f, 0f).apply {
                duration = 500L
                interpolator = CubicBezierInterpolator.EASE_IN
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // GONE removes the faded button from layout as well as from sight.
                        playbackButton.visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            }
        setAnimator(animator)
    }

    override fun onClick(view: View?) {
        // Taps are ignored once the ad has ended.
        if (lastState != VideoAdState.STATE_ENDED) {
            applyState(
                ControlsState.Show(
                    touchTimeMillis = when {
                        // Only while playing does the touch carry the current uptime. In any other
                        // state it carries Long.MAX_VALUE, which no real uptime reading exceeds.
                        lastState == VideoAdState.STATE_PLAYING ->
                            SystemClock.uptimeMillis()

                        else ->
                            Long.MAX_VALUE
                    }
                )
            )
        }
    }

    class ControlViewFactory : ResolvedAdViewGroup.Factory {
        val layoutId: Int
            @LayoutRes get() = R.layout.gfp__ad__out_stream_video_control_view

        override fun create(context: Context): ResolvedAdViewGroup {
            return OutStreamVideoControlView(context, layoutId)
        }
    }
}
