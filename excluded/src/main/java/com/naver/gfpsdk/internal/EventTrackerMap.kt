/*
 * Groups event trackers into lists keyed by ControlItem over a delegated mutable map; lists are
 * made on first add and handed back live.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.internal.EventTracker.ControlItem

class EventTrackerMap :
    MutableMap<ControlItem, MutableList<EventTracker>> by mutableMapOf<ControlItem, MutableList<EventTracker>>() {

    /**
     * Takes any key and returns null for non-ControlItem keys rather than needing a cast by the
     * caller.
     */
    fun findTrackers(key: Any?) = if (key is ControlItem) {
        this[key]
    } else {
        null
    }

    // Removes and returns the trackers of the key, if it is a ControlItem.
    fun findTrackersToRemove(key: Any?): MutableList<EventTracker>? = if (key is ControlItem) {
        remove(key)
    } else {
        null
    }

    fun addTracker(key: ControlItem, eventTracker: EventTracker): MutableList<EventTracker> {
        // The new list is stored before adding, so the returned list is the map's own and later
        // edits show there.
        val trackers = this[key] ?: mutableListOf<EventTracker>().also {
            this[key] = it
        }

        trackers.add(eventTracker)
        return trackers
    }

    fun addAllTrackers(
        key: ControlItem,
        eventTrackers: List<EventTracker>
    ): MutableList<EventTracker> {
        val nextTrackers = this[key] ?: mutableListOf<EventTracker>().also {
            this[key] = it
        }
        nextTrackers.addAll(eventTrackers)
        return nextTrackers
    }

    /**
     * A missing key yields a fresh list that is not stored, so adding to it leaves the map
     * unchanged.
     */
    fun getTrackersOrEmpty(key: ControlItem): MutableList<EventTracker> =
        this[key] ?: mutableListOf()

    fun appendPostfix(postfix: String): EventTrackerMap {
        return apply {
            // Copies are built before clear() empties the entries being read; video and
            // non-progress trackers become non-one-time with the postfix, and others stay as they
            // are.
            val clone = mapValues { (_, list) ->
                list.map { event ->
                    when (event) {
                        is VideoEventTracker -> event.copy(
                            oneTime = false,
                            postfixPath = postfix
                        )
                        is NonProgressEventTracker -> event.copy(
                            oneTime = false,
                            postfixPath = postfix
                        )
                        else -> event
                    }
                }.toMutableList()
            }.toMutableMap()
            clear()
            putAll(clone)
        }
    }
}
