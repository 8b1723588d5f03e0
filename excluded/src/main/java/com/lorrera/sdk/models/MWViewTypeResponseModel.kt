/*
 * Parses a response envelope's code and message and wraps its optional "data" object so a view
 * type can be read from it.
 */
package com.lorrera.sdk.models

import com.lorrera.sdk.custom.witharticle.BannerWithArticleViewModel
import org.json.JSONObject

class MWViewTypeResponseModel(json: JSONObject) {
    var code: String = json.optString("code", "")
    var message: String = json.optString("message", "")
    var viewTypeModel: MWViewTypeModel? = null

    /**
     * Without a data object the unknown banner variant is returned instead of null.
     */
    fun getViewType() = if (viewTypeModel != null) {
        viewTypeModel!!.getViewType()
    } else {
        BannerWithArticleViewModel.ViewType.BannerWithArticle_UNKNOWN
    }

    init {
        val jsonDataObject = json.optJSONObject("data")
        if (jsonDataObject != null) {
            viewTypeModel = MWViewTypeModel(jsonDataObject)
        }
    }
}
