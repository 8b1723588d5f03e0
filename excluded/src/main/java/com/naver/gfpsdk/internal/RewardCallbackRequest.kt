/*
 * Builds a GET request to a reward callback URL that carries all reward details in a single query
 * parameter, k. That value is an &-joined key=value string of the reward fields plus app and SDK
 * metadata, encoded as Base64. The request properties are computed when the object is constructed,
 * and the nested factory creates a new request for each cancellation token.
 */
package com.naver.gfpsdk.internal

import android.util.Base64
import com.naver.ads.Nas
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Validate

internal class RewardCallbackRequest(
    rewardCallbackParam: RewardCallbackParam,
    override val cancellationToken: CancellationToken,
) : BaseRequest(cancellationToken) {

    companion object {
        private const val KEY_SEPARATOR = "&"
        private const val KEY_RID = "rid"
        private const val KEY_RT = "rt"
        private const val KEY_APP_VERSION = "av"
        private const val KEY_APP_NAME = "an"
        private const val KEY_URL = "u"
        private const val KEY_APP_PACKAGE_NAME = "apn"
        private const val KEY_PI = "pi"
        private const val KEY_CID = "cid"
        private const val KEY_CRID = "crid"
        private const val KEY_OS_NAME = "sn"
        private const val KEY_SDK_VERSION = "sv"
        private const val KEY_STORE_NAME = "stn"
        private const val KEY_QUERY = "k"
    }

    /**
     * Evaluated eagerly at construction and wrapped in an already-resolved deferred result;
     * Validate.checkNotNull guards against toUri returning null.
     */
    override val rawRequestProperties = rewardCallbackParam.callbackUrl.let { requestUri ->
        Deferrer.forResult(
            HttpRequestProperties.Builder()
                .uri(
                    Validate.checkNotNull(
                        HttpUrlBuilder.from(requestUri)
                            .addQueryParam(KEY_QUERY, buildEncodedQuery(rewardCallbackParam)).toUri(),
                    ),
                )
                .method(HttpMethod.GET).headers(
                    HttpHeaders().put(
                        "Content-Type",
                        "application/json;charset=UTF-8",
                    ),
                )
                .build(),
        )
    }

    /**
     * mapOf keeps insertion order, so the query string lists keys in this order. Null fields stay
     * in the map here and are removed in buildEncodedQuery.
     */
    fun buildParams(rewardCallbackParam: RewardCallbackParam): Map<String, Any?> {
        val applicationProperties = Nas.applicationProperties
        val breadcrumbs = Breadcrumbs.sdkProperties
        return mapOf(
            KEY_RID to rewardCallbackParam.rid,
            KEY_RT to rewardCallbackParam.rt,
            KEY_APP_VERSION to applicationProperties.version,
            KEY_APP_NAME to applicationProperties.name,
            KEY_URL to rewardCallbackParam.url,
            KEY_APP_PACKAGE_NAME to rewardCallbackParam.appPackageName,
            KEY_PI to rewardCallbackParam.pi,
            KEY_CID to rewardCallbackParam.cid,
            KEY_CRID to rewardCallbackParam.crid,
            KEY_OS_NAME to "Android",
            KEY_SDK_VERSION to breadcrumbs.sdkVersion,
            KEY_STORE_NAME to rewardCallbackParam.storeName,
        )
    }

    /**
     * Null values are filtered out first, so no key=null pair appears; for example, rid=a with rt
     * null gives rid=a&av=... with no rt entry. Values are not escaped one by one. Instead, the
     * URL-safe Base64 alphabet, with no padding and no line wrapping, lets the whole encoded
     * string work as one query value.
     */
    fun buildEncodedQuery(rewardCallbackParam: RewardCallbackParam): String {
        val params = buildParams(rewardCallbackParam)
        val queryString = params
            .filterValues { it != null }
            .map { (key, value) -> "$key=$value" }
            .joinToString(KEY_SEPARATOR)
        val encryptedString =
            Base64.encodeToString(
                queryString.toByteArray(),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
            )
        return encryptedString
    }

    internal class RewardCallbackRequestFactory(
        private val rewardCallbackParam: RewardCallbackParam,
    ) : Request.Factory {
        /**
         * Each call builds a new request from the same reward parameters.
         */
        override fun create(cancellationToken: CancellationToken): Request {
            return RewardCallbackRequest(
                rewardCallbackParam,
                cancellationToken,
            )
        }
    }
}
