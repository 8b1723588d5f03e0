/*
 * Reads config entries from JSON, and parse maps an array to a list of them.
 */
package com.lorrera.sdk.models

import org.json.JSONArray
import org.json.JSONObject

class LorreraConfigModel(json: JSONObject?) {
    @JvmField
    var zoneId: String = ""
    var refreshInterval: Int = 0
    var cacheInterval: Int = 0

    init {
        // With a null object every field keeps its default: empty zoneId and zero intervals.
        json?.let {
            zoneId = it.optString("zoneId", "")
            refreshInterval = it.optInt("refreshInterval", 0)
            cacheInterval = it.optInt("cacheInterval", 0)
        }
    }

    companion object {
        @JvmStatic
        fun parse(jsonArray: JSONArray?): ArrayList<LorreraConfigModel> {
            val items = ArrayList<LorreraConfigModel>()
            if (jsonArray == null || jsonArray.length() == 0) return items

            for (i in 0 until jsonArray.length()) {
                // Elements that are not objects give null and are skipped, so the list can be
                // shorter than the array.
                jsonArray.optJSONObject(i)?.let { json ->
                    items.add(LorreraConfigModel(json))
                }
            }
            return items
        }
    }
}
