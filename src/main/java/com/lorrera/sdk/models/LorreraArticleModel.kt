/*
 * Reads an article's fields from JSON, each defaulting to an empty string when absent; only the
 * title and link URL are public, and the URL is taken from the "link" key.
 */
package com.lorrera.sdk.models

import org.json.JSONObject

class LorreraArticleModel(json: JSONObject) {
    // Variables
    private var zone: String = json.optString("zone", "")
    private var description: String = json.optString("description", "")
    private var category: String = json.optString("category", "")
    private var logo: String = json.optString("logo", "")
    private var adType: String = json.optString("adType", "")
    private var pubDate: String = json.optString("pubDate", "")
    var title: String? = json.optString("title", "")
    var linkUrl: String? = json.optString("link", "")
}
