// Stand-in for the NAVER GFP ad SDK core (com.naver.gfpsdk), written from the SDK files' calls only.
package com.naver.gfpsdk.internal

/** A tracking URL the SDK fires once or on every event. */
abstract class EventTracker {
    abstract val uri: String
    abstract val oneTime: Boolean
    abstract var fired: Boolean
    abstract var postfixPath: String

    fun isFired(): Boolean = fired

    interface ControlItem {
        val key: String
        var progress: Boolean
        val isEnabled: Boolean
    }
}
