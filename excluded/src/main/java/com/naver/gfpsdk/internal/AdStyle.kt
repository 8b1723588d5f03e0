/*
 * Describes an ad style by type and id, with optional visual and slot parts, and converts it to
 * and from JSONObject. The nested parts are converted by AdStyleVisual and AdStyleSlots. It is
 * Parcelable so it can pass through Android bundles.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyle(
    val type: String,
    val id: String,
    val visual: AdStyleVisual?,
    val slots: AdStyleSlots?,
): Parcelable {
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put(KEY_TYPE, type)
        put(KEY_ID, id)
        put(KEY_VISUAL, visual?.toJSONObject())
        put(KEY_SLOTS, slots?.toJSONObject())
    }

    companion object : JSONUnmarshallable<AdStyle> {
        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdStyle? =
            jsonObject?.runCatching {
                AdStyle(
                    optString(KEY_TYPE),
                    optString(KEY_ID),
                    AdStyleVisual.createFromJSONObject(optJSONObject(KEY_VISUAL)),
                    AdStyleSlots.createFromJSONObject(optJSONObject(KEY_SLOTS)),
                )
            }?.getOrNull()

        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_VISUAL = "visual"
        const val KEY_SLOTS = "slots"
    }
}
