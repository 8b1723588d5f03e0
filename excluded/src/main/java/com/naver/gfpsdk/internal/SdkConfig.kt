/*
 * Holds SDK settings received at initialization, namely a last-update timestamp plus optional
 * viewable-impression and auto-play settings, and converts them to and from JSON and Parcel forms.
 * createFromJSONObject reads the same keys that toJson writes. CREATOR reads fields in the exact
 * order that writeToParcel writes them.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONException
import org.json.JSONObject

internal data class SdkConfig(
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
    val autoPlayConfig: AutoPlayConfig?
) : Parcelable {

    override fun toString(): String {
        return "Config(" +
            "sdkInitLastUpdateMillis=$sdkInitLastUpdateMillis, " +
            "viewableImpConfig=$viewableImpConfig" +
            ", autoPlayConfig=$autoPlayConfig" +
            ")"
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(SDK_INIT_LAST_UPDATE_MILLIS_KEY, sdkInitLastUpdateMillis)
            // A null nested config passed to put removes the key instead of storing a JSON null,
            // so the key is simply absent in the output.
            put(IMP_KEY, viewableImpConfig?.toJson())
            put(AUTO_PLAY_KEY, autoPlayConfig?.toJSON())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sdkInitLastUpdateMillis)
        // Each optional field is preceded by an int flag, 0 for null and 1 for present, so the
        // reader knows whether nested data follows.
        if (viewableImpConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            viewableImpConfig.writeToParcel(parcel, flags)
        }
        if (autoPlayConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoPlayConfig.writeToParcel(parcel, flags)
        }
    }

    companion object : JSONUnmarshallable<SdkConfig> {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<SdkConfig> {
            override fun createFromParcel(parcel: Parcel): SdkConfig {
                // Reads must follow the write order: the long first, then a flag and optional
                // impression data, then a flag and optional auto-play data. A single mismatch
                // shifts every later read.
                return SdkConfig(
                    sdkInitLastUpdateMillis = parcel.readLong(),
                    viewableImpConfig = if (parcel.readInt() != 0) {
                        ViewableImpConfig.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    autoPlayConfig = if (parcel.readInt() != 0) {
                        AutoPlayConfig.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                )
            }

            override fun newArray(size: Int): Array<SdkConfig?> {
                return arrayOfNulls(size)
            }
        }

        const val SDK_INIT_LAST_UPDATE_MILLIS_KEY = "sdkInitLastUpdateMillis"
        const val IMP_KEY = "imp"
        const val AUTO_PLAY_KEY = "autoPlay"

        override fun createFromJSONObject(jsonObject: JSONObject?): SdkConfig? {
            // A null argument yields null, and any exception thrown while building the config is
            // caught by runCatching and also yields null.
            return jsonObject?.runCatching {
                // A missing or non-numeric timestamp reads as 0 through optLong, and a missing
                // nested object is handed to its parser as null.
                SdkConfig(
                    sdkInitLastUpdateMillis = optLong(SDK_INIT_LAST_UPDATE_MILLIS_KEY),
                    viewableImpConfig = ViewableImpConfig.createFromJSONObject(optJSONObject(IMP_KEY)),
                    autoPlayConfig = AutoPlayConfig.JSON_PARSER.createFromJSONObject(optJSONObject(AUTO_PLAY_KEY)),
                )
            }?.getOrNull()
        }
    }
}
