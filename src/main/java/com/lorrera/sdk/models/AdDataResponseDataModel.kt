/*
 * Parses an ad payload's metadata strings and count, each given a default when missing, and builds
 * its ad list from the "data" array; getFirstAd then exposes the first entry.
 */
package com.lorrera.sdk.models

import org.json.JSONObject

class AdDataResponseDataModel(json: JSONObject) {
    val zone = json.optString("zone", "")
    val adType: String
    val adCnt: Int
    @JvmField
    val logoDefault: String
    val logoSub: String
    @JvmField
    val logoUrl: String
    val siteUrl: String
    @JvmField
    val impUrl: String
    /**
     * Stays null when the JSON has no "data" array, but becomes an empty list when the array
     * exists and holds no object entries.
     */
    var data: List<AdDataModel>? = null

    // Methods
    fun getFirstAd(): AdDataModel? {
        // Returns null both for a missing list and for an empty one.
        if (data != null && data!!.size > 0) return data!![0]
        return null
    }

    // Constructors
    init {
        adType = json.optString("adType", "")
        adCnt = json.optInt("adCnt", 0)
        logoDefault = json.optString("logoDefault", "")
        logoSub = json.optString("logoSub", "")
        logoUrl = json.optString("logoUrl", "")
        siteUrl = json.optString("siteUrl", "")
        impUrl = json.optString("impUrl", "")
        val dataArr = json.optJSONArray("data")
        if (dataArr != null) {
            val ads: MutableList<AdDataModel> = ArrayList()
            for (i in 0 until dataArr.length()) {
                val dataJson = dataArr.optJSONObject(i)
                if (dataJson != null) {
                    ads.add(AdDataModel(dataJson))
                }
            }
            data = ads
        }
    }
}
