/*
 * Sends tracking URLs as background GET requests with the SDK user agent. A one-time tracker that
 * has already fired is skipped. Otherwise the tracker is marked fired first, and its full URI is
 * used in place of the plain one when present.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import com.naver.ads.Nas
import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties

object TrackingSender {

    /**
     * 두 개의 url이 있을 때(fullUri, uri), fullUri가 있으면 fullUri를, 없으면 uri를 사용
     */
    @JvmStatic
    fun send(tracker: EventTracker) {
        (if (tracker.oneTime && tracker.fired) null else tracker)?.run {
            // Marking before the request is sent means a one-time tracker is not sent again even
            // if this request fails.
            fire()

            sendUri(fullUri ?: uri)
        }
    }

    @JvmStatic
    fun sendUri(uri: String) {
        // If building the request throws, the exception is swallowed and nothing is sent.
        // Execution runs off the calling thread.
        runCatching {
            AdRequestFactory.createCaller(
                HttpRequestProperties.Builder()
                    .uri(Uri.parse(uri))
                    .method(HttpMethod.GET)
                    .headers("User-Agent" to Nas.getUserAgent())
                    .build()
            )
        }.getOrNull()?.let { caller ->
            Deferrer.callInBackground { caller.execute() }
        }
    }

    @JvmStatic
    fun sendAll(trackers: List<EventTracker>) {
        trackers.forEach { send(it) }
    }
}
