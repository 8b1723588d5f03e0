package com.naver.ads.util

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One time action to do.
 * You can start and stop one time action and after delay time it dispatches the given [OneTimeActionCallback].
 */
internal class OneTimeAction(private val handler: Handler) {

    /**
     * Guards start so that only the first call posts. Later starts are ignored while it is set,
     * and their callback is discarded.
     */
    internal val scheduled = AtomicBoolean(false)

    /**
     * Reads callback when it runs, so it does nothing once stop has cleared it.
     */
    internal val dispatcher = Runnable {
        callback?.doAction()
    }

    private var callback: OneTimeActionCallback? = null

    fun start(delayTimeMillis: Long, callback: OneTimeActionCallback) {
        if (scheduled.compareAndSet(false, true)) {
            this.callback = callback
            handler.postDelayed(dispatcher, delayTimeMillis)
        }
    }

    fun stop() {
        // Removes the pending runnable and drops the callback only when something was scheduled.
        if (scheduled.compareAndSet(true, false)) {
            handler.removeCallbacks(dispatcher)
            callback = null
        }
    }

    internal fun interface OneTimeActionCallback {
        fun doAction()
    }
}
