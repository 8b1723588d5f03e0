/*
 * Deep-link action payload holding an on-air position as text; it is parcelled as a single string
 * and resolved to a channel code only when read.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.zalraren.mini.player.media.Channel

data class PlayOnAirData(
    val position: String,
) : ActionData() {
    /**
     * Parsed with toInt on every access, so a non-numeric position throws NumberFormatException; a
     * position with no matching on-air channel yields an empty string.
     */
    val channelCode: String
        get() = Channel.OnAir.searchByPosition(position.toInt())?.channelCode ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayOnAirData> {
            override fun createFromParcel(parcel: Parcel): PlayOnAirData {
                return PlayOnAirData(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PlayOnAirData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
