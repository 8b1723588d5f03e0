/*
 * Carries two ad-choice strings, privacy and mute. They are read from and written back to JSON
 * under the keys priv and mute, and they are passed between components as a Parcelable.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONObject

internal data class AdChoice(
    private val privacy: String,
    private val mute: String,
) : Parcelable {

    companion object : JSONUnmarshallable<AdChoice> {

        private const val KEY_PRIVACY = "priv"
        private const val KEY_MUTE = "mute"

        @JvmField
        val CREATOR = AdChoiceCreator()

        /**
         * A null object or any exception gives null, and missing keys become empty strings through
         * optString.
         */
        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdChoice? {
            return jsonObject?.runCatching {
                AdChoice(
                    privacy = optString(KEY_PRIVACY),
                    mute = optString(KEY_MUTE),
                )
            }?.getOrNull()
        }
    }

    fun toMuteString(): String {
        return mute
    }

    fun toPrivacyString(): String {
        return privacy
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_PRIVACY, privacy)
            put(KEY_MUTE, mute)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel, which reads privacy and then mute and throws if
     * either read returns null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privacy)
        dest.writeString(mute)
    }

    class AdChoiceCreator : Parcelable.Creator<AdChoice> {
        override fun createFromParcel(source: Parcel) = AdChoice(
            privacy = source.readString()!!,
            mute = source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<AdChoice>(size)
    }
}
