/*
 * Builds the callers used for ad, token and video schedule requests. Each method wraps a request
 * factory made from its input, with an optional cancellation token and a tag map, in a new caller;
 * no request is started here. Omitted tokens default to null and omitted tags to an empty map.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.DefaultCaller
import com.naver.ads.network.DefaultRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.VideoAdScheduleParam

internal object AdRequestFactory {
    /**
     * JvmStatic with JvmOverloads lets Java code call this as a static method and leave out the
     * trailing token and tags arguments.
     */
    @JvmStatic
    @JvmOverloads
    fun createCaller(
        httpRequestProperties: HttpRequestProperties,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap(),
    ): DefaultCaller {
        return DefaultCaller(DefaultRequest.Factory(httpRequestProperties), cancellationToken, tags)
    }

    @JvmStatic
    fun createTokenRequest(
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap(),
    ): ApiCaller {
        return ApiCaller(NativeAdStyles.RequestFactory(), cancellationToken, tags)
    }

    /**
     * The signals bundle is passed to the request factory still deferred; it is not awaited here.
     */
    @JvmStatic
    fun createAdRequest(
        adParam: AdParam,
        signalsBundleDeferred: Deferred<Bundle>,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): AdCallRequest {
        return AdCallRequest(
            AdCallHttpRequest.AdCallRequestFactory(adParam, signalsBundleDeferred),
            cancellationToken,
            tags
        )
    }

    @JvmStatic
    fun createVideoRequest(
        videoAdScheduleParam: VideoAdScheduleParam,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): VideoScheduleCaller {
        return VideoScheduleCaller(
            VideoScheduleRequest.RequestFactory(videoAdScheduleParam),
            cancellationToken,
            tags
        )
    }
}
