/*
 * Accepts a tracker only while isFired() is false; bindSlots uses it to find pending
 * viewable-impression trackers.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NonProgressEventTracker

internal object ViewableImpPendingCheck : (NonProgressEventTracker) -> Boolean {
    override fun invoke(tracker: NonProgressEventTracker): Boolean {
        return !tracker.isFired()
    }
}
