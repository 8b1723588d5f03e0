/*
 * Accepts a tracker only while isFired() is false; bindSlots uses it to decide whether observing
 * starts.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NonProgressEventTracker

internal object Impression1pxPendingCheck : (NonProgressEventTracker) -> Boolean {
    override fun invoke(tracker: NonProgressEventTracker): Boolean {
        return !tracker.isFired()
    }
}
