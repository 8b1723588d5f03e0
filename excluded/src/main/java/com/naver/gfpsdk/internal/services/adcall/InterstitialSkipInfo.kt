/*
 * Holds the skip settings for an interstitial ad. The companion builds them from JSON and
 * toJSONObject writes them back in the same keys. writeToParcel and ParcelCreator move them across
 * a Parcel, relying on a shared field order.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.BooleanUtils
import com.naver.ads.util.NumberUtils
import com.naver.ads.util.json.JSONUnmarshallable
import org.json.JSONException
import org.json.JSONObject

internal data class InterstitialSkipInfo(
    val adSkippAble: Boolean,
    val skipMin: Int,
    val skipAfter: Int,
) : Parcelable {

    companion object : JSONUnmarshallable<InterstitialSkipInfo?> {

        private const val KEY_AD_SKIPPABLE = "adSkippable"
        private const val KEY_SKIP_MIN = "skipMin"
        private const val KEY_SKIP_AFTER = "skipAfter"

        @JvmField
        val CREATOR: Parcelable.Creator<InterstitialSkipInfo> = ParcelCreator()

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): InterstitialSkipInfo? {
            // A missing object yields null instead of an instance with default values.
            if (jsonObject == null) return null
            // Any exception thrown while building turns into null rather than propagating to the
            // caller.
            return runCatching {
                val skipMin = jsonObject.optInt(KEY_SKIP_MIN, 0)
                val skipAfter = jsonObject.optInt(KEY_SKIP_AFTER, 0)
                // Absent keys read as 0, so an empty object gives a non-skippable ad with zero
                // times. Negative times are clamped: skipMin -5 becomes 0.
                InterstitialSkipInfo(
                    adSkippAble = NumberUtils.toTrueOrFalseBoolean(jsonObject.optInt(KEY_AD_SKIPPABLE, 0)),
                    skipMin = skipMin.coerceAtLeast(0),
                    skipAfter = skipAfter.coerceAtLeast(0),
                )
            }.getOrNull()
        }
    }

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            // The boolean is written as a 0/1 int, the same form createFromJSONObject reads back.
            put(KEY_AD_SKIPPABLE, BooleanUtils.toZeroOrOneInt(adSkippAble))
            put(KEY_SKIP_MIN, skipMin)
            put(KEY_SKIP_AFTER, skipAfter)
        }
    }

    override fun toString(): String =
        "InterstitialInfo(adSkippAble=$adSkippAble, skipMin=$skipMin, skipAfter=$skipAfter)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (flag, skipMin, skipAfter) must match the read order in
        // createFromParcel, or the fields swap.
        parcel.writeInt(if (adSkippAble) 1 else 0)
        parcel.writeInt(skipMin)
        parcel.writeInt(skipAfter)
    }

    private class ParcelCreator : Parcelable.Creator<InterstitialSkipInfo> {
        override fun createFromParcel(parcel: Parcel): InterstitialSkipInfo =
            InterstitialSkipInfo(
                adSkippAble = parcel.readInt() != 0,
                skipMin = parcel.readInt(),
                skipAfter = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<InterstitialSkipInfo?> = arrayOfNulls(size)
    }
}
