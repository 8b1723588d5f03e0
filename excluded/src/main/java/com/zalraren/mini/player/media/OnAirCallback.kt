/*
 * Turns a callback-style schedule load into a coroutine result, resuming the continuation with the
 * programs on air now, or with null when no data is available.
 */
package com.zalraren.mini.player.media

import com.zalraren.mini.data.model.Schedule
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.utils.DateUtils

import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * [LoadDataCallback] implementation whose success call-back returns a collection of live programs.
 */
class OnAirCallback(val continuation: CancellableContinuation<List<Schedule>?>) :
    LoadDataCallback<List<Schedule>> {

    override fun onDataLoaded(data: List<Schedule>?) {
        // Null data stays null; schedules whose channel matches no OnAir entry get a null
        // position, which sortedBy puts first.
        val list = data?.filter { DateUtils.isOnAirTime("HHmm", it.startTime, it.endTime, it.liveDays) }
            ?.sortedBy { schedule ->
                Channel.OnAir.values().find { it.channelId == schedule.channel.toLowerCase(Locale.ROOT) }?.position
            }
        // A continuation may be resumed only once, so each load must end in exactly one callback.
        continuation.resume(list)
    }

    override fun onDataNotAvailable() {
        continuation.resume(null)
    }
}
