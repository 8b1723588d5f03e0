package com.zalraren.mini.utils.timer

import android.os.Handler
import android.os.Looper

/**
 * Runs a task on the main thread after a delay and then at a fixed period, until stopTaskTimer().
 */
class TimerManager {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: (() -> Unit)? = null
    private var runCount = 0

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * @param delay first run after this many ms
     * @param period then every this many ms
     * @param repeat how many runs in all; 0 or less runs until stopTaskTimer()
     */
    fun startTaskTimer(delay: Long, period: Long, repeat: Int) {
        stopTaskTimer()
        runCount = 0
        val task = object : Runnable {
            override fun run() {
                listener?.invoke()
                runCount++
                if (repeat <= 0 || runCount < repeat) {
                    handler.postDelayed(this, period)
                }
            }
        }
        handler.postDelayed(task, delay.coerceAtLeast(0L))
    }

    fun stopTaskTimer() {
        handler.removeCallbacksAndMessages(null)
    }
}
