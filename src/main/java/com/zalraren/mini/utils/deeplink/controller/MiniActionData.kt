/*
 * Pairs a Destination with optional ActionData and makes the pair Parcelable. writeToParcel writes
 * the destination's name and then the data, and CREATOR reads them back in the same order, so the
 * two must stay in step.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.os.Parcel
import android.os.Parcelable
import com.zalraren.mini.utils.deeplink.model.ActionData

data class MiniActionData(
    val destination: Destination,
    val data: ActionData?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniActionData> = object : Parcelable.Creator<MiniActionData> {
            // Destination.valueOf throws if the stored name no longer matches a constant; this
            // class's loader is passed so that the ActionData subclass can be found.
            override fun createFromParcel(parcel: Parcel) = MiniActionData(
                destination = Destination.valueOf(parcel.readString()!!),
                data = parcel.readParcelable<ActionData>(MiniActionData::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<MiniActionData>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destination.name)
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
