/*
 * Keeps the raw ad response JSON for re-serialization and parses its optional "data" object into
 * the payload model.
 */
package com.lorrera.sdk.models

import org.json.JSONObject

class AdDataResponseModel(private val jsonObj: JSONObject) {
    val code: String? = jsonObj.optString("code", "")
    val message: String = jsonObj.optString("message", "")
    @JvmField
    var data: AdDataResponseDataModel? = null

    // Methods
    fun getJsonString(): String = jsonObj.toString()

    /**
     * A missing code parses as empty, so it counts as failure.
     */
    fun isSuccess() = code != null && code == "0000"

    // Constructors
    init {
        val jsonDataObject = jsonObj.optJSONObject("data")
        if (jsonDataObject != null) {
            data = AdDataResponseDataModel(jsonDataObject)
        }
    }
}
