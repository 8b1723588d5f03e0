/*
 * Accepts a tracker only while isFired() is false; picks which 1px impression trackers an entry
 * change sends.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NonProgressEventTracker

internal object Impression1pxPendingPredicate : (NonProgressEventTracker) -> Boolean {
    override fun invoke(tracker: NonProgressEventTracker): Boolean {
        return !tracker.isFired()
    }
}
