/*
 * Builds the on-air channel list as Media3 MediaItems from the programs that the schedule
 * repository reports as airing now, and keeps per-channel play URLs and a failover flag in each
 * item's metadata extras Bundle. load rebuilds the list, carries earlier URLs and failover flags
 * over by list index, and returns the earliest program end time. loadPlayUrls fills one channel's
 * URLs from the play-URL API, and changeNowPlayUrl toggles that channel between its main and sub
 * URL. Every per-channel lookup matches mediaId to channelCode, so these calls change nothing
 * until load has filled channelList.
 */
package com.zalraren.mini.player.source.onair

import android.os.Build
import android.os.Bundle
import androidx.media3.common.MediaItem
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.gson.Gson
import com.zalraren.mini.data.model.Schedule
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.ScheduleRepository
import com.zalraren.mini.player.mapper.toMediaItem
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.player.source.DefaultMediaSource
import com.zalraren.mini.player.source.STATE_ERROR
import com.zalraren.mini.player.source.STATE_INITIALIZED
import com.zalraren.mini.player.source.STATE_INITIALIZING
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class OnAirSource(
    private val scheduleRepository: ScheduleRepository
): DefaultMediaSource() {

    /**
     * Replaced as a whole by load and emptied while loading or on error, so iterator yields
     * nothing in those states.
     */
    private var channelList: List<MediaItem> = emptyList()

    override fun iterator(): Iterator<MediaItem> {
        return channelList.iterator()
    }

    override suspend fun load(): Int {
        state = STATE_INITIALIZING

        // Each entry is [now, main, sub] at the old item's index; they are restored by position,
        // not mediaId, so this relies on the new list ordering channels like the old one.
        val oldNowPlayUrls = channelList.map {
            val extras = it.mediaMetadata.extras
            val oldNowPlayUrl = extras?.getString(NOW_PLAY_URL)
            val oldMainPlayUrl = extras?.getString(MAIN_PLAY_URL)
            val oldSubPlayUrl = extras?.getString(SUB_PLAY_URL)
            listOf(oldNowPlayUrl, oldMainPlayUrl, oldSubPlayUrl)
        }
        val oldIsFailover = channelList.map {
            val extras = it.mediaMetadata.extras
            extras?.getBoolean(IS_FAILOVER) ?: false
        }
        channelList = emptyList()

        // Stays Int.MAX_VALUE when the load returns null or no item carries an end time.
        var nearestEndTime = Int.MAX_VALUE
        val updatedChannelList = loadCurrentOnAir()
        if (updatedChannelList != null) {
            setCrashLogging(updatedChannelList)
            updatedChannelList.forEachIndexed { idx, mediaItem ->
                val extras = mediaItem.mediaMetadata.extras

                if (extras != null) {
                    // Positions beyond the old list keep whatever extras toMediaItem produced.
                    if (idx < oldNowPlayUrls.size) {
                        extras.putString(NOW_PLAY_URL, oldNowPlayUrls[idx].getOrNull(0))
                        extras.putString(MAIN_PLAY_URL, oldNowPlayUrls[idx].getOrNull(1))
                        extras.putString(SUB_PLAY_URL, oldNowPlayUrls[idx].getOrNull(2))
                    }
                    if (idx < oldIsFailover.size){
                        extras.putBoolean(IS_FAILOVER, oldIsFailover[idx])
                    }
                }
            }

            channelList = updatedChannelList

            updatedChannelList.forEach { mediaItem: MediaItem ->
                val extras = mediaItem.mediaMetadata.extras

                // A 0 end time is read as 2400 so a program ending at midnight counts as the
                // latest, e.g. "0000" parses to 0, becomes 2400, and loses to an end time of 1330.
                var endTime = extras?.getString(END_TIME_KEY)?.toInt() ?: Int.MAX_VALUE
                if (endTime == 0) {
                    endTime = 2400
                }
                if (nearestEndTime > endTime) {
                    nearestEndTime = endTime
                }
            }

            // May be overridden to STATE_ERROR by the size check below.
            state = STATE_INITIALIZED
        }

        // The list is kept only when it has at least one item per Channel.OnAir entry. A null load
        // also lands here and sets STATE_ERROR.
        if (channelList.size < Channel.OnAir.entries.size) {
            channelList = emptyList()
            state = STATE_ERROR
        }

        // Returned even when the size check has set the error state.
        return nearestEndTime
    }

    suspend fun loadPlayUrls(channel: Channel.OnAir) {
        // Returns without change when the channel is not in the list or the API call fails.
        val playUrls = getOnAirMediaUrls(channel) ?: return
        val nowPlayUrl = playUrls?.getOrNull(0)
        val subPlayUrl = playUrls?.getOrNull(1)
        val mediaItem =
            channelList.find { it.mediaId == channel.channelCode } ?: return

        // Writes into the Bundle held by the item in channelList, which a later load copies
        // forward.
        mediaItem.mediaMetadata.extras?.run {
            putString(NOW_PLAY_URL,nowPlayUrl)
            // Main starts equal to now, so the first changeNowPlayUrl moves playback to the sub
            // URL.
            putString(MAIN_PLAY_URL,nowPlayUrl)
            putString(SUB_PLAY_URL,subPlayUrl)
        }
    }

    // 주와 보조 URL 전환
    internal fun changeNowPlayUrl(channel: Channel.OnAir){
        val mediaItem =
            channelList.find { it.mediaId == channel.channelCode } ?: return
        val extras = mediaItem.mediaMetadata.extras
        val oldNowPlayUrl = extras?.getString(NOW_PLAY_URL)
        val mainPlayUrl = extras?.getString(MAIN_PLAY_URL)
        val subPlayUrl = extras?.getString(SUB_PLAY_URL)

        // When now equals main it becomes sub, otherwise it becomes main; with no URLs stored,
        // null equals null and now is set to a null sub.
        if (oldNowPlayUrl == mainPlayUrl)
            extras?.putString(NOW_PLAY_URL, subPlayUrl)
        else
            extras?.putString(NOW_PLAY_URL, mainPlayUrl)
    }

    // 재생 URL이 있을 때만 페일오버 여부 반환
    internal fun getIsFailover(channel: Channel.OnAir): Boolean {
        val mediaItem =
            channelList.find { it.mediaId == channel.channelCode } ?: return false
        val extras = mediaItem.mediaMetadata.extras
        val mainPlayUrl = extras?.getString(MAIN_PLAY_URL)
        val subPlayUrl = extras?.getString(SUB_PLAY_URL)
        val isFailover = extras?.getBoolean(IS_FAILOVER) ?: false

        // A failover flag left from an earlier load is reported only once at least one URL is
        // stored.
        return if (mainPlayUrl != null || subPlayUrl != null) {
            isFailover
        } else {
            false
        }
    }

    private suspend fun loadCurrentOnAir(): List<MediaItem>? {
        MyLog.print("[update time test]", "loadCurrentOnAir() start")
        // Converts the repository callback into a suspend call; each callback method resumes the
        // continuation with either the list or null.
        val scheduleList = suspendCancellableCoroutine { continuation: CancellableContinuation<List<Schedule>?> ->
            scheduleRepository.getScheduleList(object : LoadDataCallback<List<Schedule>> {
                override fun onDataLoaded(data: List<Schedule>?) {
                    // Keeps schedules airing now per DateUtils.isOnAirTime, grouped by the
                    // position of the Channel.OnAir entry whose channelId equals the lowercased
                    // schedule channel; unmatched channels fall under one null key and still yield
                    // an item.
                    val channelGroupByPosition = data
                        ?.filter { DateUtils.isOnAirTime("HHmm", it.startTime, it.endTime, it.liveDays) }
                        ?.groupBy { schedule -> Channel.OnAir.entries.find { it.channelId == schedule.channel.lowercase() }?.position }

                    val filteredScheduleList = channelGroupByPosition
                        ?.map {
                            // Among overlapping programs on one channel, the largest startTime
                            // wins, e.g. a "1000" start is kept over a "0900" start.
                            it.value.maxBy { schedule ->
                                schedule.startTime
                            }
                        }
                        ?.sortedBy {
                            Channel.OnAir.entries.find { entry -> entry.channelId == it.channel.lowercase() }?.position
                        }

                    filteredScheduleList?.onEach { schedule ->
                        val position = Channel.OnAir.entries.find { it.channelId == schedule.channel.lowercase() }?.position
                        MyLog.print("tester : channelist pos=${position}, ${schedule.channel} [${schedule.startTime}]")
                    }
                    continuation.resume(filteredScheduleList)
                }

                override fun onDataNotAvailable() {
                    continuation.resume(null)
                }
            })
        }

        // Null when the repository reports no data, which load turns into STATE_ERROR.
        return scheduleList?.map { it.toMediaItem() }.also {
            MyLog.print("[update time test]", "loadCurrentOnAir() finish: ${it?.size}")
        }
    }

    private suspend fun getOnAirMediaUrls(onAirChannel: Channel.OnAir): List<String>? {
        val mediaItem = channelList.find { it.mediaId == onAirChannel.channelCode } ?: return null

        return try {
            // Sends the channel code and the device SDK level.
            val response = OnAirPlayUrlApiClient.onAirPlayUrlApi.getOnAirPlayUrl(
                onAirChannel.channelCode,
                sdkVersion = Build.VERSION.SDK_INT.toString()
            )

            // Stored even when no URLs come back; a missing body counts as false.
            val isFailover = response.body()?.isFailover
            mediaItem.mediaMetadata.extras?.run {
                putBoolean(IS_FAILOVER, isFailover ?: false)
            }

            MyLog.print(
                "[uri test]",
                "getOnAirMediaUrls: ${onAirChannel.channelName} -> ${response.body()?.aacLiveUrl.toString()}"
            )
            return response.body()?.aacLiveUrl
        } catch (e: IOException) {
            MyLog.print("[uri test]", "getOnAirMediaUrls failed: ${onAirChannel.channelName} -> ${e.message}")
            null
        } catch (e: CancellationException) { 
            throw e
        } catch (e: Exception) {
            MyLog.print("[uri test]", "getOnAirMediaUrls failed: ${onAirChannel.channelName} -> ${e.message}")
            null
        }
    }

    /**
     * Keys into each MediaItem's metadata extras, shared by load, the URL methods and the mapper
     * output.
     */
    companion object {
        // MediaMetadata key
        const val BROADCAST_ID_KEY = "com.zalraren.mini.BROADCAST_ID_KEY"
        const val DURATION_KEY = "com.zalraren.mini.DURATION_KEY"
        const val HD_ALBUM_ART_KEY = "com.zalraren.mini.HD_ALBUM_ART_KEY"
        const val PROGRAM_GROUP_ID_KEY = "com.zalraren.mini.PROGRAM_GROUP_ID_KEY"
        const val START_TIME_KEY = "com.zalraren.mini.START_TIME_KEY"
        const val END_TIME_KEY = "com.zalraren.mini.END_TIME_KEY"
        const val NOW_PLAY_URL = "com.zalraren.mini.ONAIR_NOW_PLAY_URL"
        const val MAIN_PLAY_URL = "com.zalraren.mini.ONAIR_MAIN_PLAY_URL"
        const val SUB_PLAY_URL = "com.zalraren.mini.ONAIR_SUB_PLAY_URL"
        const val IS_FAILOVER = "com.zalraren.mini.ONAIR_IS_FAILOVER"

        const val ONAIR_ALBUM = "ONAIR"
    }

    // 갱신된 채널 목록을 Crashlytics 커스텀 키로 기록
    private fun setCrashLogging(updatedChannelList: List<MediaItem>) {
        // Each entry is the broadcast id, or "empty_id", joined with the title; the JSON array
        // overwrites one Crashlytics key on every successful load.
        Gson().toJson(
            updatedChannelList.map {
                "${(it.mediaMetadata.extras ?: Bundle.EMPTY).getString(BROADCAST_ID_KEY, "empty_id")}${it.mediaMetadata.title}"
            }
        ).also { listJson ->
            Firebase.crashlytics.setCustomKeys {
                key("onair_list_exception_key", listJson)
            }
        }
    }
}
