/*
 * Keeps one cached ad per ad unit id in memory. An entry is evicted when a lookup finds it
 * expired, either by the subclass's staleness check or because its lifetime has passed.
 */
package com.kakao.adfit.tracking

import com.kakao.adfit.core.Clock
import java.util.HashMap

internal object AdCache {

    abstract class CachedAd(id: String, dspId: String, durationMillis: Long, createdAtMillis: Long = Clock.CLOCK.now().millis()) {

        private val adId: String = id

        val dspId: String = dspId

        /**
         * Created at 1000 with a duration of 500, the ad expires at 1500 and counts as expired
         * once the clock reads 1500 or later.
         */
        private val expiresAtMillis: Long = createdAtMillis + durationMillis

        protected abstract val isStale: Boolean

        val isExpired: Boolean
            get() = isStale || isTimeExpired

        private val isTimeExpired: Boolean
            get() = expiresAtMillis <= Clock.CLOCK.now().millis()

        val id: String
            get() = adId
    }

    private val cache: HashMap<String, CachedAd> = HashMap()

    fun put(adUnitId: String, item: CachedAd) {
        cache[adUnitId] = item
    }

    fun get(adUnitId: String): CachedAd? {
        val item = cache[adUnitId] ?: return null
        if (item.isExpired) {
            cache.remove(adUnitId)
            return null
        }
        return item
    }

    /**
     * A non-null dspId removes the entry only if it exists and its id equals that value; a null
     * dspId removes it unconditionally.
     */
    fun remove(adUnitId: String, dspId: String?) {
        if (dspId != null) {
            val item = cache[adUnitId]
            if (item?.id != dspId) return
        }
        cache.remove(adUnitId)
    }
}
