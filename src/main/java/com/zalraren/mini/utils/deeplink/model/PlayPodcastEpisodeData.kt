/*
 * Deep-link action payload for playing a podcast episode: a numeric id, an item index string and
 * optional episode details, written to and rebuilt from a Parcel in one fixed field order.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import com.zalraren.mini.data.model.PodcastEpisodeInfo

data class PlayPodcastEpisodeData(
    val bid: Long,
    val itemIndex: String,
    val episodeInfo: PodcastEpisodeInfo?,
) : ActionData() {
    override fun describeContents(): Int = 0

    /**
     * The write order (long, then string, then parcelable) must match the read order in
     * createFromParcel. A null episodeInfo is written as a null marker and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(bid)
        dest.writeString(itemIndex)
        dest.writeParcelable(episodeInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayPodcastEpisodeData> {
            override fun createFromParcel(parcel: Parcel): PlayPodcastEpisodeData {
                return PlayPodcastEpisodeData(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readParcelable(PlayPodcastEpisodeData::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<PlayPodcastEpisodeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
