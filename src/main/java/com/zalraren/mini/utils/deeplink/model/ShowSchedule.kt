/*
 * Deep-link action payload for showing a schedule; it pairs an on-air position with a day and maps
 * the position to a channel code.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.zalraren.mini.player.media.Channel

data class ShowSchedule(
    val position: Int,
    val day: Day,
) : ActionData() {
    /**
     * Falls back to "sfm" when searchByPosition finds no channel, so this never returns an empty
     * code.
     */
    val channelCode: String
        get() = Channel.OnAir.searchByPosition(position)?.channelCode ?: "sfm"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        // The day is stored by constant name, and on read valueOf throws IllegalArgumentException
        // for an unknown name.
        dest.writeString(day.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowSchedule> {
            override fun createFromParcel(parcel: Parcel): ShowSchedule {
                return ShowSchedule(
                    parcel.readInt(),
                    Day.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<ShowSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
