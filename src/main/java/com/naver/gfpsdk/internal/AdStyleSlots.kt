/*
 * Slot settings of an ad style that hold only a type; they are Parcelable and convert to and from
 * JSONObject.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyleSlots(
    val type: String,
): Parcelable {
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put(KEY_TYPE, type)
    }

    companion object : JSONUnmarshallable<AdStyleSlots> {
        override fun createFromJSONObject(jsonObject: JSONObject?): AdStyleSlots? =
            jsonObject?.runCatching {
                // getString throws when type is missing, so such input yields null.
                AdStyleSlots(getString(KEY_TYPE))
            }?.getOrNull()

        const val KEY_TYPE = "type"
    }
}
