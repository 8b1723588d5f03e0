/*
 * Holds rewarded-ad settings with an optional server-to-server callback and moves them through two
 * formats: JSON, through toJSONObject and the companion createFromJSONObject, and Android Parcels,
 * through writeToParcel and the nested Creator classes. Each read path mirrors its write path
 * field by field, so the outer parcel carries a presence flag before the nested callback's own
 * fields. JSON parsing fills defaults for missing keys and turns any exception into null.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONObject

data class RewardedInfo(
    val rewardGrantSec: Long,
    val showCloseButton: Int,
    val preventLeave: Int,
    val s2sCallback: S2SCallback?,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Keys match those createFromJSONObject reads; a null s2sCallback makes put drop the key,
     * which reads back as a null callback.
     */
    fun toJSONObject() = JSONObject().apply {
        put(KEY_REWARD_GRANT, rewardGrantSec)
        put(KEY_SHOW_CLOSE_BUTTON, showCloseButton)
        put(KEY_PREVENT_LEAVE, preventLeave)
        put(KEY_S2S_CALLBACK, s2sCallback?.toJSONObject())
    }

    /**
     * Write order is long, int, int, presence flag, then the callback's fields.
     * RewardedInfoCreator reads in exactly this order, so any change must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rewardGrantSec)
        parcel.writeInt(showCloseButton)
        parcel.writeInt(preventLeave)
        // The flag tells the reader whether callback fields follow: 0 means absent and 1 means
        // present.
        if (s2sCallback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            s2sCallback.writeToParcel(parcel, flags)
        }
    }

    data class S2SCallback(
        val url: String,
        val callTimeoutMillis: Long,
    ) : Parcelable {
        override fun describeContents() = 0
        fun toJSONObject() = JSONObject().apply {
            put(KEY_URL, url)
            put(KEY_CALL_TIMEOUT_MILLIS, callTimeoutMillis)
        }

        /**
         * url is non-null here, which lets S2SCallbackCreator assert the result of readString()
         * with !!.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeLong(callTimeoutMillis)
        }

        companion object : JSONUnmarshallable<S2SCallback> {
            const val KEY_URL = "url"
            const val KEY_CALL_TIMEOUT_MILLIS = "callTimeoutMillis"
            /**
             * Used when the callTimeoutMillis key is missing or not numeric, so JSON holding only
             * a url parses to a 1000 ms timeout.
             */
            const val DEFAULT_CALL_TIMEOUT_MILLIS = 1000L

            @JvmField
            val CREATOR: Parcelable.Creator<S2SCallback> = S2SCallbackCreator()

            // Returns null when the JSON is missing or cannot be parsed.
            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): S2SCallback? {
                return runCatching {
                    json?.let {
                        S2SCallback(
                            url = it.optString(KEY_URL),
                            callTimeoutMillis = it.optLong(KEY_CALL_TIMEOUT_MILLIS, DEFAULT_CALL_TIMEOUT_MILLIS),
                        )
                    }
                }.getOrNull()
            }
        }

        class S2SCallbackCreator : Parcelable.Creator<S2SCallback> {
            override fun createFromParcel(parcel: Parcel) = S2SCallback(
                url = parcel.readString()!!,
                callTimeoutMillis = parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<S2SCallback>(size)
        }
    }

    companion object : JSONUnmarshallable<RewardedInfo> {
        const val KEY_REWARD_GRANT = "rewardGrant"
        const val KEY_SHOW_CLOSE_BUTTON = "showCloseButton"
        const val KEY_PREVENT_LEAVE = "preventLeave"
        const val KEY_S2S_CALLBACK = "s2sCallback"

        @JvmField
        val CREATOR: Parcelable.Creator<RewardedInfo> = RewardedInfoCreator()

        // Returns null when the JSON is missing or cannot be parsed.
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): RewardedInfo? {
            return runCatching {
                json?.let {
                    // A missing rewardGrant reads as 0 seconds, and the two missing flags default
                    // to 0.
                    RewardedInfo(
                        rewardGrantSec = it.optLong(KEY_REWARD_GRANT),
                        showCloseButton = it.optInt(KEY_SHOW_CLOSE_BUTTON, 0),
                        preventLeave = it.optInt(KEY_PREVENT_LEAVE, 0),
                        s2sCallback = S2SCallback.createFromJSONObject(it.optJSONObject(KEY_S2S_CALLBACK)),
                    )
                }
            }.getOrNull()
        }
    }

    class RewardedInfoCreator : Parcelable.Creator<RewardedInfo> {
        override fun createFromParcel(parcel: Parcel) = RewardedInfo(
            rewardGrantSec = parcel.readLong(),
            showCloseButton = parcel.readInt(),
            preventLeave = parcel.readInt(),
            s2sCallback = if (parcel.readInt() == 0) {
                null
            } else {
                S2SCallback.CREATOR.createFromParcel(parcel)
            },
        )

        /**
         * Creates the typed array that Parcel needs for arrays of this type, filled with nulls.
         */
        override fun newArray(size: Int) = arrayOfNulls<RewardedInfo>(size)
    }
}
