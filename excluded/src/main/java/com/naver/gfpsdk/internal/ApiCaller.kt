/*
 * Fetches the initialization response through the shared network caller base and parses each
 * response body string as a JSON object into an InitializationResponse.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseCaller
import org.json.JSONException
import org.json.JSONObject

internal class ApiCaller(
    requestFactory: NativeAdStyles.RequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any?>
) : BaseCaller<InitializationResponse>(requestFactory, cancellationToken, tags) {

    @Throws(JSONException::class)
    override fun unmarshalResponseBody(body: String): InitializationResponse {
        // A body that is not valid JSON object text makes the JSONObject constructor throw
        // JSONException, which the annotation declares to callers.
        return InitializationResponse.createFromJSONObject(JSONObject(body))
    }
}
