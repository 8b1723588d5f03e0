/*
 * Parcelable snapshot of a Bora program plus a pid, for passing in a Bundle; from builds it from a
 * Bora, and toBora rebuilds a Bora, translating the channel between code and id through
 * Channel.OnAir.
 */
package com.zalraren.mini.data.model

import android.os.Parcelable
import com.zalraren.mini.player.media.Channel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BoraNavModel(
    val channelCode: String,
    val bid: String,
    val pid: String,
    val title: String,
    val startTime: String,
    val endTime: String,
    val runDay: String?,
    val guest: String?
) : Parcelable {

    fun toBora(): Bora {
        val bora = Bora()
        // With no matching channelCode, ch is null and setChannel receives null; pid is not copied
        // into the Bora.
        val ch = Channel.OnAir.entries.find { it.channelCode == channelCode }
        bora.setChannel(ch?.channelId)
        bora.setBid(bid)
        bora.setProgramTitle(title)
        bora.setStartTime(startTime)
        bora.setEndTime(endTime)
        bora.setRunDay(runDay)
        bora.setGuest(guest)
        return bora
    }

    companion object {
        /** Bora와 pid를 조합하여 생성 */
        fun from(bora: Bora, pid: String): BoraNavModel {
            // The match uses the lowercased channel, and with no match channelCode becomes an
            // empty string.
            val ch = Channel.OnAir.entries.find { it.channelId == bora.channel.lowercase() }
            return BoraNavModel(
                channelCode = ch?.channelCode ?: "",
                bid = bora.bid,
                pid = pid,
                title = bora.programTitle,
                startTime = bora.startTime,
                endTime = bora.endTime,
                runDay = bora.runDay,
                guest = bora.guest
            )
        }
    }
}
