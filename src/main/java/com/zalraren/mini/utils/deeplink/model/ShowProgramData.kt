/*
 * Deep-link action payload for opening a podcast program, holding its id and an optional preloaded
 * program object, with hand-written Parcel serialization.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.zalraren.mini.data.model.PodcastProgram

data class ShowProgramData(
    val bid: Long,
    val podcastProgram: PodcastProgram?,
) : ActionData(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(bid)
        dest.writeParcelable(podcastProgram, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowProgramData> {
            // Reads must follow the write order of bid, then podcastProgram; named arguments do
            // not change that order. This class's loader is passed so the nested program type can
            // be instantiated.
            override fun createFromParcel(parcel: Parcel): ShowProgramData {
                return ShowProgramData(
                    bid = parcel.readLong(),
                    podcastProgram = parcel.readParcelable(ShowProgramData::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<ShowProgramData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
