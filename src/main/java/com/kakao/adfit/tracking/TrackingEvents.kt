/*
 * Sorts a JSON array of tracking events into URL lists by event type, matched case-insensitively.
 */
package com.kakao.adfit.tracking

import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray

internal class TrackingEvents {

    val hideUrls: ArrayList<String> = ArrayList()

    // - rendered
    val exposeUrls: ArrayList<String> = ArrayList()

    // - expose
    private val exposeEventUrls: ArrayList<String> = ArrayList()

    val clickUrls: ArrayList<String> = ArrayList()

    val viewableUrls: ArrayList<String> = ArrayList()

    constructor() {}

    /**
     * Elements that are not objects or have an empty url are skipped. A missing type reads as an
     * empty string from optString and matches no case, and unknown types are dropped. Duplicate
     * URLs are kept in array order.
     */
    constructor(events: JSONArray) {
        val count = events.length()
        for (index in 0 until count) {
            val eventObject = events.optJSONObject(index) ?: continue
            val type = eventObject.optString("type") ?: continue
            val url = eventObject.optString("url").takeIf { it.isNotEmpty() } ?: continue
            // Rendered events fill exposeUrls, while expose events go to the private
            // exposeEventUrls list.
            when (type.lowercase(Locale.ENGLISH)) {
                "rendered" -> exposeUrls.add(url)
                "expose" -> exposeEventUrls.add(url)
                "hide" -> hideUrls.add(url)
                "viewable" -> viewableUrls.add(url)
                "click" -> clickUrls.add(url)
                else -> continue
            }
        }
    }
}
