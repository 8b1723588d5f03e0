/*
 * Holds an ad's width and height in dp and carries them through Parcel and JSON. Pixel conversion
 * passes negative dimensions through as -1 instead of scaling them. The parcel writer and CREATOR
 * handle the two ints in the same order, width then height.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONObject

data class AdSize(
    val width: Int,
    val height: Int
): Parcelable {
    fun getWidthPixels(context: Context): Int {
        // Any negative width maps to -1, so -2 also gives -1. A width of 320 becomes 320 dp
        // converted to device pixels.
        return if (width < 0) -1 else DeviceUtils.dpToPixels(context, width.toFloat())
    }

    fun getHeightPixels(context: Context): Int {
        return if (height < 0) -1 else DeviceUtils.dpToPixels(context, height.toFloat())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // The keys match those createFromJSONObject reads, so this output parses back to an
            // equal AdSize.
            put(KEY_WIDTH, width)
            put(KEY_HEIGHT, height)
        }
    }

    companion object: JSONUnmarshallable<AdSize> {
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"

        @JvmField
        val CREATOR: Parcelable.Creator<AdSize> = object : Parcelable.Creator<AdSize> {
            // Reads in the order writeToParcel writes: width first, then height.
            override fun createFromParcel(parcel: Parcel) = AdSize(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<AdSize?> = arrayOfNulls(size)
        }

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdSize? {
            if (jsonObject == null) {
                return null
            }
            // optInt yields 0 for a missing or non-numeric key, so {"width":300} gives AdSize(300,
            // 0) instead of null.
            return runCatching {
                AdSize(
                    jsonObject.optInt(KEY_WIDTH),
                    jsonObject.optInt(KEY_HEIGHT)
                )
            }.getOrNull()
        }
    }
}
