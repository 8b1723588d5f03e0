/*
 * Singleton deep-link action for opening settings, carrying no data.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcel
import android.os.Parcelable

data object ShowSetting : ActionData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A placeholder int is written for createFromParcel to consume and discard before it
        // returns the single instance.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<ShowSetting> {
        override fun createFromParcel(parcel: Parcel): ShowSetting {
            parcel.readInt()
            return ShowSetting
        }

        override fun newArray(size: Int): Array<ShowSetting?> {
            return arrayOfNulls(size)
        }
    }
}
