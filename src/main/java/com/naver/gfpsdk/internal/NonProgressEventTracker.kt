/*
 * An event tracker holding a URI, a one-time flag, a fired state and a postfix path. It can be
 * written to a Parcel and rebuilt from one, with fields restored in write order.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

internal data class NonProgressEventTracker @JvmOverloads constructor(
    override val uri: String,
    override val oneTime: Boolean,
    override var fired: Boolean = false,
    override var postfixPath: String = ""
) : EventTracker(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        // Booleans are stored as ints, 1 or 0. The creator reads any nonzero value as true.
        parcel.writeInt(if (oneTime) 1 else 0)
        parcel.writeInt(if (fired) 1 else 0)
        parcel.writeString(postfixPath)
    }

    class Creator : Parcelable.Creator<NonProgressEventTracker> {
        override fun createFromParcel(parcel: Parcel): NonProgressEventTracker {
            return NonProgressEventTracker(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NonProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonProgressEventTracker> = Creator()
    }
}
