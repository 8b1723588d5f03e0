/*
 * Accepts a tracker only while isFired() is false; picks which viewable-impression trackers an
 * entry change sends.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NonProgressEventTracker

internal object ViewableImpPendingPredicate : (NonProgressEventTracker) -> Boolean {
    override fun invoke(tracker: NonProgressEventTracker): Boolean {
        return !tracker.isFired()
    }
}
