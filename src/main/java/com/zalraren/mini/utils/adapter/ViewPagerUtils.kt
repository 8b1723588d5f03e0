/*
 * Moves a ViewPager2 to a page over a set duration by driving a fake drag from a ValueAnimator;
 * each frame drags by the change in the animated pixel offset, and the start and end callbacks
 * open and close the drag.
 */
package com.zalraren.mini.utils.adapter

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setCurrentItemWithDuration(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    // One page width per page moved: width 1080 going from page 1 to page 3 animates 0 to 2160,
    // and moving back gives a negative target.
    val animator = ValueAnimator.ofInt(0, pagePxWidth * (item - currentItem))
    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // The sign is flipped because a negative fake drag advances toward later pages.
        fakeDragBy(-(currentValue - previousValue).toFloat())
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) {
            if(!beginFakeDrag()) {
                animation.cancel()
            }
        }
        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
        override fun onAnimationCancel(animation: Animator) {
            endFakeDrag()
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
