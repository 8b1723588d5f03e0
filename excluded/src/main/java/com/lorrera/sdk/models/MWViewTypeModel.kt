/*
 * Holds a JSON frame code, empty when absent, and resolves it to a banner-with-article view type.
 */
package com.lorrera.sdk.models

import com.lorrera.sdk.custom.witharticle.BannerWithArticleViewModel
import org.json.JSONObject

class MWViewTypeModel(json: JSONObject) {
    // Variables
    var frameCode: String = json.optString("frameCode", "")

    fun getViewType() = BannerWithArticleViewModel.ViewType.findBy(frameCode)
}
