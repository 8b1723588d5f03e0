/*
 * Sends a reward callback HTTP request and turns its reply into a RewardCallbackResponse. execute
 * gets request properties from the factory, runs them through HttpClient, and passes the raw
 * response to parseResponse, which checks the status before parsing the body.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.RequestException
import com.naver.ads.network.UnmarshallException
import com.naver.ads.network.raw.HttpClient
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.util.Validate
import java.net.HttpURLConnection

internal object RequestExecutor {
    /**
     * The one cancellation token is handed both to the factory's create call and to the
     * HttpRequest, so it covers building and sending alike.
     */
    @JvmStatic
    fun execute(
        requestFactory: RewardCallbackRequest.RewardCallbackRequestFactory,
        timeoutMillis: Long?,
        cancellationToken: CancellationToken,
    ): RewardCallbackResponse {
        // Throws with this message when the factory yields no request properties.
        val properties: HttpRequestProperties = Validate.checkNotNull(
            requestFactory.create(cancellationToken).rawRequestProperties.result,
            "HttpRequestProperties is null.",
        )
        // A null timeout falls back to 1000 ms; any non-null value, even zero, is passed through
        // unchanged.
        val response = HttpClient.execute(
            HttpRequest(
                properties = properties,
                cancellationToken = cancellationToken,
            ),
            timeoutMillis ?: 1000L,
        )
        return parseResponse(response)
    }

    fun parseResponse(rawResponse: HttpResponse): RewardCallbackResponse {
        // Any status other than 200, including other 2xx codes, fails with that code before the
        // body is read.
        if (rawResponse.statusCode != HttpURLConnection.HTTP_OK) {
            throw RequestException(rawResponse.statusCode)
        }

        // Any Throwable from reading or parsing the body becomes an UnmarshallException, so a bad
        // status surfaces as RequestException and a bad body as UnmarshallException.
        try {
            return RewardCallbackResponse.parse(rawResponse.getBodyAsString())
        } catch (t: Throwable) {
            throw UnmarshallException(t)
        }
    }
}
