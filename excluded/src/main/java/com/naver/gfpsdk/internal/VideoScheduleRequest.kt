/*
 * Describes a GET request to the GFP server that fetches a video ad schedule. The URL is the GFP
 * server URL plus one path segment and five query parameters taken from VideoAdScheduleParam, and
 * the request carries the SDK user agent. All properties are built once, in the constructor, and
 * are kept in an already-completed Deferred that getRawRequestProperties returns on every call.
 * RequestFactory keeps only the schedule parameters, so the network layer can create a fresh
 * request for each cancellation token. As a data class, two requests are equal when both the
 * parameters and the token are equal.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.Nas
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Validate
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.VideoAdScheduleParam

internal data class VideoScheduleRequest(
    val videoAdScheduleParam: VideoAdScheduleParam,
    override val cancellationToken: CancellationToken?
) : BaseRequest(cancellationToken) {

    /**
     * Set only in init and never rebuilt, so a change to the server URL takes effect only in
     * requests created later.
     */
    private val requestProperties: Deferred<HttpRequestProperties>

    class RequestFactory(private val videoAdScheduleParam: VideoAdScheduleParam) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return VideoScheduleRequest(videoAdScheduleParam, cancellationToken)
        }
    }

    init {
        // forResult wraps a value that is already computed, so URL building runs on the calling
        // thread. A null URI is rejected here, at construction, rather than when the request is
        // sent.
        requestProperties = Deferrer.forResult(
            HttpRequestProperties.Builder()
                .uri(
                    Validate.checkNotNull(
                        HttpUrlBuilder.from(Gfp.Api.getGfpServerUrl())
                            .addPathSegments(PATH_SEGMENT)
                            .addQueryParam(PARAM_SCHEDULE_ID, videoAdScheduleParam.adScheduleId)
                            .addQueryParam(PARAM_POLICY, videoAdScheduleParam.adSchedulePolicy)
                            .addQueryParam(PARAM_CHANNEL_TYPE, videoAdScheduleParam.channelType)
                            .addQueryParam(PARAM_DURATION, videoAdScheduleParam.duration)
                            .addQueryParam(PARAM_START_OFFSET, videoAdScheduleParam.contentStartOffset)
                            .toUri()
                    )
                )
                .method(HttpMethod.GET)
                .headers(("User-Agent" to Nas.getUserAgent()))
                .build()
        )
    }

    override fun getRawRequestProperties(): Deferred<HttpRequestProperties> {
        return requestProperties
    }

    companion object {
        /**
         * Added after the server URL, so the result is the server URL followed by "/vas" and then,
         * in the order added below, the vsi, rl, ct, vcl and so parameters.
         */
        private const val PATH_SEGMENT = "vas"

        /**
         * These names are the query keys the server reads, so renaming them changes the request
         * that is sent.
         */
        private const val PARAM_SCHEDULE_ID = "vsi"
        private const val PARAM_POLICY = "rl"
        private const val PARAM_CHANNEL_TYPE = "ct"
        private const val PARAM_DURATION = "vcl"
        private const val PARAM_START_OFFSET = "so"
    }
}
