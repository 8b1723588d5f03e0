/*
 * Reads the socialEvents array into a SocialEvents value. Only entries with a non-blank type and
 * url are kept. Their urls are grouped by lowercased type into the like, like_cancel and share
 * lists, and other types are dropped. Returns null when the array is absent.
 */
package com.kakao.adfit.tracking

import com.kakao.adfit.core.optStringOrNull
import org.json.JSONObject

internal fun JSONObject.parseSocialEvents(): SocialEvents? {
    val array = optJSONArray("socialEvents") ?: return null
    val events = ArrayList<Pair<String, String>>(array.length())
    for (i in 0 until array.length()) {
        parseSocialEvent(array.optJSONObject(i))?.let { events.add(it) }
    }
    // Types differing only in case merge, so "Like" and "like" entries form one "like" list in
    // array order.
    return events
        .groupBy { it.first.lowercase() }
        .mapValues { it.value.map(Pair<String, String>::second) }
        .toSocialEvents()
}

private fun parseSocialEvent(json: JSONObject?): Pair<String, String>? {
    if (json == null) return null
    val type = json.optStringOrNull("type")?.takeIf { it.isNotBlank() } ?: return null
    val url = json.optStringOrNull("url")?.takeIf { it.isNotBlank() } ?: return null
    return type to url
}

private fun Map<String, List<String>>.toSocialEvents() =
    SocialEvents(
        like = get("like").orEmpty(),
        likeCancel = get("like_cancel").orEmpty(),
        share = get("share").orEmpty(),
    )
