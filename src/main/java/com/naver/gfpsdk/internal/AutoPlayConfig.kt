/*
 * Carries an ad's autoplay settings, a time limit in seconds and a control type. The settings can
 * be read from JSON, written back with toJSON, and passed through a Parcel. Int.MAX_VALUE is the
 * default time and is used when the JSON time is missing or negative. An unknown control type
 * value falls back to DEFAULT.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONObject

public data class AutoPlayConfig internal constructor(
    val timeInSeconds: Int = Int.MAX_VALUE,
    val controlType: ControlType = ControlType.DEFAULT
) : Parcelable {

    val timeInMillis: Int
        get() = when (timeInSeconds) {
            // Int.MAX_VALUE is passed through unchanged because multiplying it by 1000 would
            // overflow; otherwise, for example, 5 becomes 5000.
            Int.MAX_VALUE -> Int.MAX_VALUE
            else -> timeInSeconds * 1000
        }

    public enum class ControlType(internal val value: Int) {
        DEFAULT(1),
        CENTER_VERTICAL_LINE_MET(2);

        companion object {
            @JvmStatic
            fun findByValue(value: Int): ControlType {
                // For example, a value of 3 matches no constant and yields DEFAULT.
                return values().firstOrNull { it.value == value } ?: DEFAULT
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The write order must match the read order in createFromParcel. The control type is
        // written by its name and read back with valueOf.
        writeInt(timeInSeconds)
        writeString(controlType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object : JSONUnmarshallable<AutoPlayConfig> {
        const val TIME_KEY = "time"
        const val CONTROL_TYPE_KEY = "controlType"

        @JvmField
        val CREATOR: Parcelable.Creator<AutoPlayConfig> = object : Parcelable.Creator<AutoPlayConfig> {
            override fun createFromParcel(parcel: Parcel): AutoPlayConfig {
                return AutoPlayConfig(
                    parcel.readInt(),
                    ControlType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AutoPlayConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromJSONObject(autoPlayConfigJson: JSONObject?): AutoPlayConfig? {
            // Any parsing failure yields null
            return autoPlayConfigJson?.runCatching {
                // A missing key and a value such as -1 both end up as Int.MAX_VALUE. A null
                // argument skips parsing and returns null.
                val optTime = optInt(TIME_KEY, Int.MAX_VALUE)
                AutoPlayConfig(
                    timeInSeconds = if (optTime >= 0) optTime else Int.MAX_VALUE,
                    controlType = ControlType.findByValue(
                        optInt(
                            CONTROL_TYPE_KEY,
                            ControlType.DEFAULT.value
                        )
                    )
                )
            }?.getOrNull()
        }
    }

    internal fun toJSON(): JSONObject {
        return JSONObject().apply {
            put(TIME_KEY, timeInSeconds)
            // The numeric value is stored, which is the form createFromJSONObject reads back.
            put(CONTROL_TYPE_KEY, controlType.value)
        }
    }
}
