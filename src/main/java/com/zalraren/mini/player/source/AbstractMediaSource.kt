/*
 * Provides the readiness mechanism that media sources share. Subclasses assign state, and a caller
 * of whenReady either runs its callback at once or has it queued until the state setter reaches a
 * value that drains the queue under a lock.
 */
package com.zalraren.mini.player.source

import android.os.Bundle

import androidx.media3.common.MediaItem

import com.zalraren.mini.utils.Log.MyLog

abstract class AbstractMediaSource : MediaSource {

    /**
     * Only STATE_INITIALIZED, STATE_ERROR and STATE_PODCAST_LOADING_COMPLETE flush the waiting
     * listeners. Each one runs once and gets true unless the state is STATE_ERROR. The list is then
     * cleared.
     */
    var state: Int = STATE_CREATED
        set(value) {
            if (value == STATE_INITIALIZED || value == STATE_ERROR || value == STATE_PODCAST_LOADING_COMPLETE) {
                synchronized(onReadyListeners) {
                    // The field is assigned before the listeners run, so a listener that reads
                    // state already sees the new value.
                    field = value
                    onReadyListeners.forEach { it(state != STATE_ERROR) }
                    MyLog.print("[podcast loading test]", "onReadyListeners.clear()")
                    onReadyListeners.clear()
                }
            } else field = value
        }

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        when (state) {
            // These three states mean loading is still in progress, so the callback is queued and
            // false is returned. STATE_PODCAST_FINISHED falls to the else branch and runs the
            // callback at once.
            STATE_CREATED, STATE_INITIALIZING, STATE_PODCAST_LOADING -> {
                onReadyListeners += performAction
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        }

    override fun search(query: String, extras: Bundle): List<MediaItem> = emptyList()

    override fun iterator(): Iterator<MediaItem> =
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
