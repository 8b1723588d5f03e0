/*
 * Describes a recorded inspector event. Implementers supply the event, its name and its source.
 * The id, creation time, failure flag and formatted time are all read through getEvent(), and
 * toJSONObject puts them together.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.inspector.JSONObjectSerializable
import org.json.JSONObject

interface TrackedEvent<T : InspectorEvent> : JSONObjectSerializable {
    fun getEventName(): String

    fun getEventId(): String = getEvent().id

    fun getCreatedAt(): Long = getEvent().createdAtMillis

    fun isFailed(): Boolean = getEvent().isFailed()

    fun getCreatedAtText(): String = InspectorEvent.format(getCreatedAt())

    fun getEvent(): T

    fun getEventSource(): String

    override fun toJSONObject() = JSONObject().apply {
        put(JsonKeys.EVENT_ID, getEventId())
        put(JsonKeys.CREATED_AT, getCreatedAtText())
        // Stored inverted: a failed event writes false under the success key.
        put(JsonKeys.SUCCESS, !getEvent().isFailed())
        put(JsonKeys.EVENT, getEvent().toJSONObject())
    }

    object JsonKeys {
        const val EVENT_ID = "eventId"
        const val CREATED_AT = "createdAt"
        const val SUCCESS = "success"
        const val EVENT = "event"
    }
}
