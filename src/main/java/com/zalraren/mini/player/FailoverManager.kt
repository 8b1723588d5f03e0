/*
 * Retries playback after a failure, within a time window. The first handleFailover call stores the
 * current time and posts the failover Runnable on the main looper right away. Later calls repost
 * it after FAILOVER_INTERVAL_MS while the window lasts. Once the window has passed, they clear the
 * start time and stop playback. The Runnable runs the action and shows a toast only while
 * playWhenReady is still true. Otherwise it clears the start time, as cancelFailover does, so the
 * next failure opens a new window.
 */
package com.zalraren.mini.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.media3.common.Player

internal class FailoverManager(
    val player: Player,
    val context: Context,
    failoverAction: () -> Unit
) {

    private var failoverToast: Toast? = null

    // Retries only while playback is still requested; otherwise the failover window is reset.
    private val failover = Runnable {
        if (!player.playWhenReady) {
            failoverStartTime = FAILOVER_INITIAL_TIME
        } else {
            failoverAction()
            showFailoverToast()
        }
    }

    private val failoverHandler = Handler(Looper.getMainLooper())
    /**
     * Holds FAILOVER_INITIAL_TIME when no window is open; otherwise it holds the wall-clock millis
     * of the first failure.
     */
    private var failoverStartTime = FAILOVER_INITIAL_TIME

    fun handleFailover() {
        when (failoverStartTime) {
            FAILOVER_INITIAL_TIME -> {
                failoverStartTime = System.currentTimeMillis()
                scheduleFailover(0)
            }

            else -> {
                // The second pair of parentheses calls the lambda that isInFailoverPeriod returns.
                if (isInFailoverPeriod()()) {
                    scheduleFailover(FAILOVER_INTERVAL_MS)
                } else {
                    failoverStartTime = FAILOVER_INITIAL_TIME
                    player.playWhenReady = false
                }
            }
        }
    }

    fun cancelFailover() {
        failoverHandler.removeCallbacks(failover)
        failoverStartTime = FAILOVER_INITIAL_TIME
    }

    private fun scheduleFailover(delay: Long) {
        // Removing first keeps at most one pending failover queued.
        failoverHandler.removeCallbacks(failover)
        failoverHandler.postDelayed(failover, delay)
    }

    private fun showFailoverToast() {
        failoverToast?.cancel()
        failoverToast = Toast.makeText(context, FAILOVER_TOAST_MESSAGE, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    fun isInFailoverPeriod(): () -> Boolean = {
        (System.currentTimeMillis() - failoverStartTime) <= FAILOVER_PERIOD_MS
    }
}
