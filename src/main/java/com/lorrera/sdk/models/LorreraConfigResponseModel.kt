/*
 * Parses a config response's code, message and config list from the "data" array; getConfigModel
 * searches that list by zone id.
 */
package com.lorrera.sdk.models

import android.text.TextUtils
import org.json.JSONObject

class LorreraConfigResponseModel(json: JSONObject) {
    // Variables
    var code: String = json.optString("code", "")
    var message: String = json.optString("message", "")
    var data = ArrayList<LorreraConfigModel>()

    fun getConfigModel(zoneId: String?) : LorreraConfigModel? {
        for (data in this.data) {
            // TextUtils.equals treats two nulls as equal, and the first matching entry is
            // returned.
            if (TextUtils.equals(data.zoneId, zoneId)) {
                return data
            }
        }
        return null
    }

    init {
        data = LorreraConfigModel.parse(json.optJSONArray("data"))
    }
}
